/*
 * Model for a live room: its id, photo, title and a list of replay entries, each entry carrying
 * its own id, photo, title, user, time and live state text.
 */
package com.altanex.altanex.models.tabwine;

import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.PullRefreshDataModel;
import com.altanex.altanex.models.live.LiveBaseModel;
import com.altanex.altanex.models.user.UserInfoModel;

import java.util.ArrayList;
import java.util.List;

public class LiveModel extends PullRefreshDataModel
{
    /**
     * 直播间ID
     */
    public int id;
    /**
     * 直播间照片
     */
    public String pic;
    /**
     * 直播间标题
     */
    public String title = "";
    /**
     * 回放列表
     */
    public List<LivesEntity> lives = new ArrayList<>();

    /**
     * Replay entry. Its title stays null until set, unlike the outer title, which starts as an
     * empty string. Its live_state starts at the None state code of LiveBaseModel.LiveStateEnum.
     */
    public static class LivesEntity extends BaseDataModel
    {
        /**
         * 回放ID
         */
        public int id;
        /**
         * 回放照片
         */
        public String pic;
        /**
         * 回放标题
         */
        public String title;
        /**
         * 回放用户
         */
        public UserInfoModel user = new UserInfoModel();
        /**
         * 回放时间
         */
        public String time;
        /**
         * 回放直播状态
         */
        public String live_state = LiveBaseModel.LiveStateEnum.None.state;
    }
}
