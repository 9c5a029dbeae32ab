package com.altanex.altanex.models.saiyisai;

import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.models.winedetal.BaseCommentModel;

/**
 * 赛一赛评论Model
 */
public class SaiYiSaiCommentModel extends BaseCommentModel {

    /**
     * 评论ID
     */
    public String id;

    /**
     * 赛一赛ID
     */
    public String sid;

    /**
     * 评论发表时间
     */
    public String time;

    /**
     * 评论内容
     */
    public String content;

    /**
     * 用户信息
     */
    public UserInfoModel user = new UserInfoModel();

}
