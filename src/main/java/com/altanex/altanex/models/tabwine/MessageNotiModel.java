/*
 * Notification list item with an id, a time, a read code, two check-box UI flags and an extras
 * block whose t field holds a push type code. PushType and MessageReadState map raw string codes
 * to named cases. PushType lookup falls back to None, and MessageReadState lookup falls back to
 * UnRead, so an unknown read code reads as unread. A new item starts unread and unchecked, with
 * its check button hidden.
 */
package com.altanex.altanex.models.tabwine;

import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.PullRefreshDataModel;

public class MessageNotiModel extends PullRefreshDataModel
{

    public enum PushType
    {

        SystemPush("0"), // 系统推送,会跳转到链接
        ActivityPush("100"),
        NewsPush("200"),
        LiuYanPush("3"),
        WineIdentifySuccessPush("4"), // 审酒成功推送,会跳转到审酒信息页
        FollowPush("5"), // 关注推送,会跳转到个人中心页
        TalkPush("8"), // 说推送,会跳转到说的详情页面
        QuestionComment("9"), // 问题评论,跳转到问题详情页面
        SaiYiSaiComment("11"), // SaiYiSai的回复,跳转到赛一赛的问题详情页面
        Paimai("12"), // 拍卖提醒推送
        PaimaiList("13"), // 拍卖列表
        TemaiHomeTab("14"), // 特卖Tab切换
        TemaiGroup("15"), // 特卖列表
        TemaiDetail("16"), // 特卖详情
        TemaiOrderDetail("17"), // 特卖订单详情
        DuobaoDetail("18"), // 夺宝详情
        DuobaoHome("19"), // 夺宝首页
        LiveRecorder("25"), // 直播视频
        LiveViewer("26"),
        QuesitonDetail("21"),
        QuesitonFAQList("22"),
        QuesitonDiscuze("23"),
        LivePlayBack("27"), // 直播回放
        LiveGroupList("28"),
        None("-1");


        private String mPushCode;

        PushType(String pushCode)
        {
            mPushCode = pushCode;
        }

        public String getPushCode()
        {
            return mPushCode;
        }

        /**
         * Scans the cases in declaration order and calls equals on each stored code, so null or an
         * unlisted code such as "20" returns None.
         */
        public static PushType valueOfType(String pushCode)
        {
            for (PushType item : values())
            {
                if (item.getPushCode().equals(pushCode))
                    return item;
            }
            return None;
        }
    }

    public enum MessageReadState
    {

        UnRead("0"), // 未读
        Readed("1");

        MessageReadState(String readState)
        {
            mStateCode = readState;
        }

        private String mStateCode;

        public String getStateCode()
        {
            return mStateCode;
        }

        /**
         * Any code other than "0" or "1", including null, returns UnRead, so a missing read flag
         * counts as unread.
         */
        public static MessageReadState valueOfCode(String stateCode)
        {
            for (MessageReadState item : values())
            {
                if (item.getStateCode().equals(stateCode))
                {
                    return item;
                }
            }
            return MessageReadState.UnRead;
        }
    }

    private static final long serialVersionUID = -8322479603252493805L;

    public String id;
    /**
     * Not initialized, so it is null until assigned; check it before reading t.
     */
    public NotificationExtraModel extras;

    public String time;

    public String read = MessageReadState.UnRead.getStateCode();

    public boolean isChecked = false;

    public boolean isVisibleCheckButton = false;

    /**
     * 推送附加信息,字段名与服务端一致
     */
    public static class NotificationExtraModel extends BaseDataModel
    {
        /**
         * Defaults to the None code, so valueOfType gives None when no type is set.
         */
        public String t = PushType.None.getPushCode(); // 推送类型
        
        private static final long serialVersionUID = 8103436273447256768L;

        public String u;
        public String d;
        public String p;
        public String b;
        public String m;
    }
}
