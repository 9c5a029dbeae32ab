package com.altanex.altanex.models.discover;

import com.altanex.altanex.models.winedetal.CommentModel;

/**
 * 问题回答Model
 */

public class QuestionCommentModel extends CommentModel {

    /**
     * 问题的回答内容
    */
    public String content;
    /**
     * 问题ID
     */
    public String qid;
    /**
     * 时间
     */
    public String time;

}
