/*
 * Like data for a Pai9WineModel: a count, a like string and the liking users in a list that starts
 * empty.
 */
package com.altanex.altanex.models.winedetail;

import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.user.UserInfoModel;

import java.util.ArrayList;

/**
 * 点过拍酒赞的用户
 * 
 */
public class Pai9LikeModel extends BaseDataModel {

   
    /**
     * count is an int starting at 0 and is set on its own, not computed from users.size().
     */
    public int count = 0;
    public String like;
    public ArrayList<UserInfoModel> users = new ArrayList<UserInfoModel>();
}
