/*
 * Discussion entry with an id, text and user; it inherits the UI style and extra model from
 * BaseCommentModel.
 */
package com.altanex.altanex.models.winedetail;

import com.altanex.altanex.models.user.UserInfoModel;

public class DiscussModel extends BaseCommentModel {
    public String id;
    public String discuss;

    public UserInfoModel user = new UserInfoModel();
}
