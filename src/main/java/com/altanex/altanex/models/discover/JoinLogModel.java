/*
 * One user's participation record: the user, time, city and IP, with num and a list of nums;
 * sortId is inherited for paging.
 */
package com.altanex.altanex.models.discover;

import com.altanex.altanex.models.PullRefreshDataModel;
import com.altanex.altanex.models.user.UserInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 用户夺宝记录信息
 */
public class JoinLogModel extends PullRefreshDataModel {

    public UserInfoModel user = new UserInfoModel();

    public String time;

    public String city;

    public int num;

    public List<Integer> nums = new ArrayList<>();

    public String ip;
}
