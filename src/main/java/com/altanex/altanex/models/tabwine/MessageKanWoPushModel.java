/*
 * One message record on top of BaseCommentModel, holding an id, a send time, the content, and the
 * sender and receiver users.
 */
package com.altanex.altanex.models.tabwine;

import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.models.winedetail.BaseCommentModel;

public class MessageKanWoPushModel extends BaseCommentModel
{

    public MessageKanWoPushModel()
    {
        // Both users are created here, so a new record always has a non-null sender and receiver.
        super();
        to = new UserInfoModel();
        from = new UserInfoModel();
    }


    /**
     * 消息ID
     */
    public String id;
    /**
     * 消息发送时间
     */
    public String create_time;
    /**
     * 消息接受者
     */
    public UserInfoModel to;
    /**
     * 消息发送者
     */
    public UserInfoModel from;
    /**
     * 消息内容
     */
    public String content;
    private static final long serialVersionUID = -3189449540406910478L;
}
