/*
 * Plain data holder for one join log entry: user, time, ip, city, a count and a list of numbers;
 * the user and the list start non-null, so readers need no null checks.
 */
package com.altanex.altanex.models.tabwine;

import com.altanex.altanex.models.PullRefreshDataModel;
import com.altanex.altanex.models.user.UserInfoModel;

import java.util.ArrayList;
import java.util.List;

public class Duo9JoinLogModel extends PullRefreshDataModel
{
    public UserInfoModel user = new UserInfoModel();
    public String time;
    public String ip;
    public String city;
    public int num;
    public List<Integer> nums = new ArrayList<Integer>();
}
