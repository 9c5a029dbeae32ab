/*
 * One pull-refresh list row pairing a time string with a user that starts non-null.
 */
package com.altanex.altanex.models.tabmine;

import com.altanex.altanex.models.PullRefreshDataModel;
import com.altanex.altanex.models.user.UserInfoModel;

public class InventLogModel extends PullRefreshDataModel {
    public String time;
    public UserInfoModel user = new UserInfoModel();
}
