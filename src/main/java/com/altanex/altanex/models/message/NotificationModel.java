/*
 * Models a pushed notification: its id, read flag, time and an extras object whose t field holds a
 * push type code, plus two UI flags for selection. The read flag and push type are kept as strings
 * and turned into enums by lookup methods that scan the enum values and fall back to a default
 * when no code matches.
 */
package com.altanex.altanex.models.message;

import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.PullRefreshDataModel;

/**
 * NotificationModel 推送的model
 */
public class NotificationModel extends PullRefreshDataModel {
    private static final long serialVersionUID = -8322479603252493805L;

    public String id;
    /**
     * Defaults to the unread code "0", so a notification with no read value counts as unread.
     */
    public String read = MessageReadState.UnRead.getStateCode();
    public String time;
    public NotificationExtraModel extras;
    public boolean isChecked = false; // 选中状态
    public boolean isVisibleCheckButton = false;// 勾选按钮是否可见

    public static class NotificationExtraModel extends BaseDataModel {
        private static final long serialVersionUID = 8103436273447256768L;

        public String t = PushType.None.getPushCode(); // 推送类型
        public String p;
        public String d;
        public String u;
        public String m;
        public String b;

    }

    /**
     * 未读取 ，已读取
     */
    public enum MessageReadState {
        UnRead("0"), Readed("1");

        private String mStateCode;

        MessageReadState(String stateCode) {
            this.mStateCode = stateCode;
        }

        /**
         * Compares codes by exact string equality, so "1" gives Readed, while null, "01" or any
         * other text falls through to UnRead.
         */
        public static MessageReadState valueOfCode(String stateCode) {
            for (MessageReadState state : MessageReadState.values()) {
                if (state.getStateCode().equals(stateCode)) {
                    return state;
                }
            }
            return MessageReadState.UnRead;
        }

        public String getStateCode() {
            return mStateCode;
        }
    }

    /**
     * 推送的类型
     */
    public enum PushType {
        /**
         * The codes are not contiguous (0, 100, 200, then 3 to 28) and are matched as strings,
         * never parsed as numbers.
         */
        SystemPush("0"),// 系统推送
        ActivityPush("100"), // 活动推送
        NewsPush("200"),// 新闻推送
        LiuYanPush("3"),
        WineIdentifySuccessPush("4"),
        FollowPush("5"),//关注
        TalkPush("8"),
        QuestionComment("9"),
        SaiYiSaiComment("11"), // 赛一赛评论
        Paimai("12"), // 补交保证金 12，通知有出价 13
        PaimaiList("13"),
        TemaiHomeTab("14"), // 特卖首页 14
        TemaiGroup("15"), // 特卖活动分组列表 15
        TemaiDetail("16"), // 特卖活动详情 16
        TemaiOrderDetail("17"),// 特卖订单详情 17
        DuobaoDetail("18"), //夺宝 详情 18
        DuobaoHome("19"), //夺宝首页 19
        LiveRecorder("25"), // 直播视频
        LiveViewer("26"),
        LivePlayBack("27"), // 直播回放
        LiveGroupList("28"),
        None("-1");

        private String mPushCode;

        PushType(String pushCode) {
            this.mPushCode = pushCode;
        }

        /**
         * Returns the first constant whose code equals the argument; an unknown or null code
         * yields None, whose "-1" is also the default of the extras type field.
         */
        public static PushType valueOfType(String pushCode) {
            for (PushType type : PushType.values()) {
                if (type.getPushCode().equals(pushCode)) {
                    return type;
                }
            }
            return PushType.None;
        }

        public String getPushCode() {
            return mPushCode;
        }
    }

}
