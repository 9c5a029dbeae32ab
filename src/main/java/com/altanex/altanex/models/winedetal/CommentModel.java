/*
 * Holds one comment: its id, text, like and reply counts, rating, purchase price, the author's
 * profile and pictures. It also inherits the list UI style from BaseCommentModel. The user and
 * pics fields start as an empty profile and an empty list.
 */
package com.altanex.altanex.models.winedetal;

import com.altanex.altanex.models.common.PicEntryModel;
import com.altanex.altanex.models.user.UserInfoModel;

import java.util.ArrayList;

public class CommentModel extends BaseCommentModel {
    private static final long serialVersionUID = 5457369262498759912L;
    /**
     * 评论的ID；
     */
    public String id = "";
    /**
     * 评论内容；
     */
    public String comment = "";
    /**
     * 该评论被点赞的个数；
     */
    public int likes;

    public String rating = "";
    public String wid = "";
    /**
     * 购买时的价格信息
     */
    public String buyprice = "";
    /**
     * 当前用户对该评论的评论ID
     */
    public String self = "";

    public String qid;
    public String sid;

    /**
     * 该评论被回复的个数
     */
    public int discuss;
    /**
     * like is an int separate from likes, and both default to 0.
     */
    public int like;

    /**
     * 点赞的时间
     */
    public String time;

    /**
     * 评论创建的时间
     */
    public String createTime = "";
    /**
     * 评论用户的信息
     */
    public UserInfoModel user = new UserInfoModel();
    /**
     * 评论图片的地址
     */
    public ArrayList<PicEntryModel> pics = new ArrayList<PicEntryModel>();
}
