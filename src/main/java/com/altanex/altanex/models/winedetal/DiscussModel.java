/*
 * Holds one reply to a comment: its id, its text and the replying user's profile, which starts as
 * an empty UserInfoModel.
 */
package com.altanex.altanex.models.winedetal;

import com.altanex.altanex.models.user.UserInfoModel;

public class DiscussModel extends BaseCommentModel {
    /**
     * 回复这条评论的ID
     */
    public String id;
    /**
     * 回复内容
     */
    public String discuss;
    /**
     * 回复这条评论的用户信息
     */
    public UserInfoModel user = new UserInfoModel();
}
