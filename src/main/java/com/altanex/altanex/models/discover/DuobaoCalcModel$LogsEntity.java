package com.altanex.altanex.models.discover;

import com.altanex.altanex.models.user.UserInfoModel;

/**
 * Description : 记录模型
 */
public class DuobaoCalcModel$LogsEntity {

    /**
     * User starts as an empty object, so reading its fields never hits null.
     */
    public UserInfoModel user = new UserInfoModel();

    public String time;

    public int number;
}
