/*
 * One private chat message. It records the direction as a SessionType, the content kind as a
 * BodyType, the two users, the text, an image URL and local path, a time, an unread count and
 * tracking data. Both enums hold int codes but offer no lookup from a code back to a case. The
 * no-argument constructor is private, so code outside this class must pass both enums and both
 * users. Every instance also builds an ExtraTrackModel through its field initializer.
 */
package com.altanex.altanex.models.tabwine;

import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.PullRefreshDataModel;
import com.altanex.altanex.models.user.UserInfoModel;

public class MessagePrvChatModel extends PullRefreshDataModel
{

    public enum SessionType
    {
        Unknow(-1), // 未知
        SendTo(1), // 消息发送
        ReceiverFrom(0); // 信息接收

        private int mTypeCode;

        SessionType(int type)
        {
            mTypeCode = type;
        }

        public int getTypeCode()
        {
            return mTypeCode;
        }
    }

    public enum BodyType
    {
        UnKnow(0),
        Text(1), //文字
        Image(2), //图片
        Ticket(3);//优惠券

        private int mTypeCode;

        BodyType(int type)
        {
            mTypeCode = type;
        }

        public int getTypeCode()
        {
            return mTypeCode;
        }
    }

    /**
     * Private, so only this class can create a message that keeps the Unknow session, the UnKnow
     * body and the empty users.
     */
    private MessagePrvChatModel()
    {

    }

    /**
     * Field initializers run before this body, and these assignments then replace them. Passing
     * null for a user therefore leaves that field null rather than holding an empty UserInfoModel.
     */
    public MessagePrvChatModel(SessionType sessionType, BodyType bodyType, UserInfoModel mineInfo, UserInfoModel toInto)
    {
        this.sessionType = sessionType;
        this.bodyType = bodyType;
        this.userInfoMine = mineInfo;
        this.userInfoTo = toInto;
    }

    public SessionType sessionType = SessionType.Unknow;

    public BodyType bodyType = BodyType.UnKnow;
    /**
     * 消息发送者
     */
    public UserInfoModel userInfoMine = new UserInfoModel();
    /**
     * 消息接收者
     */
    public UserInfoModel userInfoTo = new UserInfoModel();
    
    public ExtraTrackModel extraTrackModel = new ExtraTrackModel();

    public String chat_userid;

    public String chat_message_id;
    public String chat_message;
    public String chat_image_network_url;
    public String chat_image_local_path;
    public String chat_message_time;
    public int chat_message_unread;
    
    /**
     *   交互时候的埋点信息
     * extra = {
     *      trackUserLevel:    用户等级
     *      trackTitle:      //商品标题
     *      trackDesc:       //商品描述
     *      trackDisplayImageUrl:    //商品封面地址
     *      trackShopClickUrl:       //商品点击地址
     *      trackPrice:        //商品价格
     * }
     */
    public static class ExtraTrackModel extends BaseDataModel
    {
        /**
         * Evaluated each time an ExtraTrackModel is built, which includes every
         * MessagePrvChatModel construction through the extraTrackModel initializer. getUserInfo()
         * must return non-null at that moment, or construction throws a NullPointerException.
         */
        public String trackUserLevel = UserManager.getInstance().getUserInfo().vip;
        public String trackTitle;
        public String trackDesc;
        public String trackDisplayImageUrl;
        public String trackShopClickUrl;
        public String trackPrice;
    }
}
