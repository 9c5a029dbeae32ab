/*
 * Builds the private-message session list from the local ChatSessionManager rather than the
 * network, converting each ChatSessionModel into a MessagePrvChatModel for display.
 */
package com.altanex.altanex.providers.tabwine;

import com.altanex.altanex.manager.ChatSessionManager;
import com.altanex.altanex.models.message.chat.ChatSessionModel;
import com.altanex.altanex.models.tabwine.MessagePrvChatModel;
import com.altanex.altanex.providers.PullRefreshDataLocalProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息选项卡 - 私信列表界面的数据provider
 */
public class MsgPrvProvider extends PullRefreshDataLocalProvider {

    private List<MessagePrvChatModel> mSessionList = new ArrayList<MessagePrvChatModel>();

    public List<MessagePrvChatModel> getSessionList() {
        return mSessionList;
    }

    @Override
    public void loadData() {
        // The listener is told of the start, the list is then rebuilt synchronously, and success
        // is reported. No failure callback exists here, so an exception during copying escapes to
        // the caller.
        pageEventListener.onLoadStart();
        mSessionList.clear();
        for (ChatSessionModel session : ChatSessionManager.getInstance().getSessionList()) {
            // Enums are mapped by constant name, so each session and body type must exist under
            // the same name in MessagePrvChatModel, or valueOf throws IllegalArgumentException.
            MessagePrvChatModel model = new MessagePrvChatModel(MessagePrvChatModel.SessionType.valueOf(session.sessionType.name()),
                    MessagePrvChatModel.BodyType.valueOf(session.bodyType.name()), session.userInfoMine, session.userInfoTo);
            model.chat_userid = session.chat_userid;
            model.chat_message_id = session.chat_message_id;
            model.chat_message = session.chat_message;
            model.chat_image_network_url = session.chat_image_network_url;
            model.chat_image_local_path = session.chat_image_local_path;
            model.chat_message_time = session.chat_message_time;
            model.chat_message_unread = session.chat_message_unread;
            mSessionList.add(model);
        }
        pageEventListener.onLoadSuccess();
    }
}
