/*
 * Describes one chat entry: which direction it goes, what kind of body it carries, message text
 * and time, an unread count, image paths, the two users involved and a track model for shop item
 * cards. Instances can only be built through the public constructor, which sets the session type,
 * body type and both users up front.
 */
package com.altanex.altanex.models.message.chat;

import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.PullRefreshDataModel;
import com.altanex.altanex.models.user.UserInfoModel;

/**
 * ChatSessionModel 聊天Chatitem model
 */
public class ChatSessionModel extends PullRefreshDataModel {

    /**
     * 无参构造函数被禁用
     */
    private ChatSessionModel() {
    }

    /**
     * Field initializers run before this body, so the values passed here replace the Unknow,
     * UnKnow and fresh UserInfoModel defaults.
     */
    public ChatSessionModel(SessionType sessionType, BodyType bodyType, UserInfoModel
            userInfoMine, UserInfoModel userInfoTo) {
        this.sessionType = sessionType;
        this.bodyType = bodyType;
        this.userInfoMine = userInfoMine;
        this.userInfoTo = userInfoTo;
    }

    public SessionType sessionType = SessionType.Unknow;
    public BodyType bodyType = BodyType.UnKnow;
    public String chat_message_id;// 消息id
    public String chat_message;// 消息
    public int chat_message_unread;// 未读消息总数
    public String chat_message_time; // 消息时间
    public String chat_userid;// 跟哪个人聊

    public String chat_image_local_path;//本地的图片地址
    public String chat_image_network_url;//发送后服务器的图片上传路径

    public UserInfoModel userInfoMine = new UserInfoModel();
    public UserInfoModel userInfoTo = new UserInfoModel();
    /**
     * Created eagerly, so track fields can be read or set without a null check even on text or
     * image entries.
     */
    public ExtraTrackModel extraTrackModel = new ExtraTrackModel();
    //-------------------------------------------枚举----------------------------------

    /**
     * bodyType(1:文本,2:图片,3:订单轨迹)
     */
    public static enum BodyType {
        UnKnow(0), Text(1), Image(2), Ticket(3);

        private int mTypeCode;

        BodyType(int typeCode) {
            mTypeCode = typeCode;
        }

        public int getTypeCode() {
            return mTypeCode;
        }

    }

    /**
     * 从电商来的轨迹的model
     */
    public static class ExtraTrackModel extends BaseDataModel {
        /**
         * 轨迹 跳转的url
         */
        public String trackShopClickUrl;
        /**
         * 轨迹展示的图片地址
         */
        public String trackDisplayImageUrl;
        /**
         * 轨迹展示的标题
         */
        public String trackTitle;
        /**
         * 轨迹展示的简介
         */
        public String trackDesc;
        /**
         * 轨迹展示的 价格
         */
        public String trackPrice;
    }

    public static enum SessionType {
        /**
         * The codes are 1 for sending, 0 for receiving and -1 when unset; the sessionType field
         * starts as Unknow.
         */
        Unknow(-1), SendTo(1), ReceiverFrom(0);

        private int mTypeCode;

        SessionType(int typeCode) {
            mTypeCode = typeCode;
        }

        public int getTypeCode() {
            return mTypeCode;
        }
    }

}
