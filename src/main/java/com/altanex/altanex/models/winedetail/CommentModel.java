/*
 * Comment data model that extends BaseCommentModel, so each comment also carries a UI style and an
 * extra model.
 */
package com.altanex.altanex.models.winedetail;

import com.altanex.altanex.models.common.PicEntryModel;
import com.altanex.altanex.models.user.UserInfoModel;

import java.util.ArrayList;

public class CommentModel extends BaseCommentModel {
    private static final long serialVersionUID = 5457369262498759912L;

    /**
     * The string fields from id to createTime start as "" rather than null. content, sid, qid and
     * time below start null.
     */
    public String id = "";
    public String comment = "";
    public String rating = "";
    public String wid = "";
    public String buyprice = "";
    public String self = "";
    public String createTime = "";
    public String content;

    public String sid;
    public String qid;

    public int likes;
    public String time;

    /**
     * user and pics start as empty instances, so they can be read or iterated without a null check
     * until reassigned.
     */
    public UserInfoModel user = new UserInfoModel();
    
    public ArrayList<PicEntryModel> pics = new ArrayList<PicEntryModel>();
    
    public int like;
    
    public int discuss;
}
