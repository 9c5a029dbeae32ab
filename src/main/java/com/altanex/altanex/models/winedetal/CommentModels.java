/*
 * Holds a comment list response: message and state strings, a count kept as text, the user's own
 * comment and the comment list, each initialised non-null.
 */
package com.altanex.altanex.models.winedetal;

import com.altanex.altanex.models.BaseDataModel;

import java.util.ArrayList;

public class CommentModels extends BaseDataModel {
    private static final long serialVersionUID = 7038482944418981458L;
    public String msg = "";
    public String state = "";
    public String count = "";
    public MyCommentModel myComment = new MyCommentModel();
    public ArrayList<CommentModel> data = new ArrayList<CommentModel>();
}
