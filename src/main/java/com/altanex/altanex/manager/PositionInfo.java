/*
 * Pairs a user with its position in the danmu list; position must equal the entry's index there.
 */
package com.altanex.altanex.manager;

import com.altanex.altanex.models.user.UserInfoModel;

class PositionInfo {

    public int position;
    public UserInfoModel userInfo;

    public PositionInfo(int position, UserInfoModel userInfo) {
        this.position = position;
        this.userInfo = userInfo;
    }

}
