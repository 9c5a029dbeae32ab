/*
 * Wraps the Easemob chat SDK behind a singleton that is created on first use. It starts the SDK,
 * logs in and registers, sends text, image and mixed messages, reads conversations and turns each
 * EMMessage into a ChatSessionModel for the UI. Every outgoing message carries the sender and
 * receiver profiles as JSON string attributes, and toChatSessionModel parses them back. The
 * "msgtype" attribute can also carry a product track. Incoming SDK events go to
 * MessageEventListener, which calls back into notifyMessageListeners, and markConversationRead
 * notifies the ReadListeners. Each per-user conversation lookup here lowercases the id first, and
 * LoginListener calls registerMessageListener and initChatOptions after a successful login.
 */
package com.altanex.altanex.manager;

import android.util.Pair;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.MessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.DateUtils;
import com.altanex.altanex.Pai9Application;
import com.altanex.altanex.chat.ChatHelper;
import com.altanex.altanex.chat.ChatOperation;
import com.altanex.altanex.chat.ConnectionListener;
import com.altanex.altanex.chat.LogoutCallback;
import com.altanex.altanex.controlls.main.message.chat.ChatWithType;
import com.altanex.altanex.gallery.AssetDataLoader;
import com.altanex.altanex.models.message.chat.ChatSessionModel;
import com.altanex.altanex.models.message.chat.ChatSessionModel.BodyType;
import com.altanex.altanex.models.message.chat.ChatSessionModel.SessionType;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.util.AppConfig;
import com.altanex.altanex.util.JsonModelParser;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.NotificationUtils;
import com.altanex.altanex.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天Session（多）管理器：单例对象
 */
public class ChatSessionManager {
    /**
     * Created by the first getInstance call and returned from this field on every later call.
     */
    private static ChatSessionManager instance = null;

    /**
     * Receivers of converted incoming messages. The add and remove methods lock on this list and
     * ignore null or duplicate listeners.
     */
    private ArrayList<MessageListener> messageListeners = new ArrayList<MessageListener>();
    /**
     * Receivers told which conversation id markConversationRead has just marked as read.
     */
    private ArrayList<ReadListener> readListeners = new ArrayList<ReadListener>();

    public static ChatSessionManager getInstance() {
        if (instance == null) {
            instance = new ChatSessionManager();
        }
        return instance;
    }

    /**
     * Reads back what toTrackJson writes. It takes the nested "track" object out of the "msgtype"
     * attribute and maps title, desc, price, img_url and item_url onto the model fields.
     */
    private ChatSessionModel.ExtraTrackModel parseTrackJson(JSONObject jsonObject) {
        jsonObject = JsonUtils.getJSONObject("track", jsonObject);
        ChatSessionModel.ExtraTrackModel model = new ChatSessionModel.ExtraTrackModel();
        model.trackTitle = JsonUtils.getString("title", jsonObject);
        model.trackDesc = JsonUtils.getString("desc", jsonObject);
        model.trackPrice = JsonUtils.getString("price", jsonObject);
        model.trackDisplayImageUrl = JsonUtils.getString("img_url", jsonObject);
        model.trackShopClickUrl = JsonUtils.getString("item_url", jsonObject);
        return model;
    }

    /**
     * 将环信消息转换为聊天Session模型
     */
    ChatSessionModel toChatSessionModel(EMMessage emMessage) {
        // The "mine" profile is always the local user, so the two attributes are swapped by
        // direction. Example: A sends to B with mine=A and to=B. On B's device the message is
        // RECEIVE, so infoMine is parsed from "to" (B) and infoTo from "mine" (A).
        UserInfoModel infoMine = new UserInfoModel();
        try {
            if (emMessage.direct == EMMessage.Direct.RECEIVE)
                infoMine = JsonModelParser.parseModel(emMessage.getStringAttribute("extra_attr_user_json_to"), UserInfoModel.class);
            else
                infoMine = JsonModelParser.parseModel(emMessage.getStringAttribute("extra_attr_user_json_mine"), UserInfoModel.class);
        } catch (EaseMobException e) {
            // If the attribute read fails, the empty UserInfoModel created above is kept.
            e.printStackTrace();
        }
        UserInfoModel infoTo = new UserInfoModel();
        try {
            if (emMessage.direct == EMMessage.Direct.RECEIVE)
                infoTo = JsonModelParser.parseModel(emMessage.getStringAttribute("extra_attr_user_json_mine"), UserInfoModel.class);
            else
                infoTo = JsonModelParser.parseModel(emMessage.getStringAttribute("extra_attr_user_json_to"), UserInfoModel.class);
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
        // goods
        ChatSessionModel.ExtraTrackModel extraTrackModel = new ChatSessionModel.ExtraTrackModel();
        try {
            // Only messages built by sendMixedMessage set "msgtype". If it can't be read, the
            // blank ExtraTrackModel is kept and its fields keep their defaults.
            extraTrackModel = parseTrackJson(emMessage.getJSONObjectAttribute("msgtype"));
        } catch (EaseMobException e) {
            e.printStackTrace();
        }

        SessionType sessionType = SessionType.Unknow;
        BodyType bodyType = BodyType.UnKnow;
        // Neither profile nor a track title was found, so the message is treated as coming from
        // customer service. The other side becomes the customer-service profile loaded from
        // assets, and "mine" becomes the logged-in app user.
        if (StringUtils.isEmpty(infoMine.userId)
                && StringUtils.isEmpty(infoTo.userId)
                && StringUtils.isEmpty(extraTrackModel.trackTitle)) {
            // 客服定制
            sessionType = SessionType.ReceiverFrom;
            infoTo = AssetDataLoader.loadKefuUserInfo();
            infoMine = UserManager.getInstance().getUserInfo();
        } else if (infoTo.userId.equalsIgnoreCase(emMessage.getFrom())) {
            // 来自对方的消息
            sessionType = SessionType.ReceiverFrom;
        } else {
            // Reached when the sender id differs, ignoring case, from the other party's id, so the
            // local user is taken as the sender.
            sessionType = SessionType.SendTo;
        }

        // A text message with a track title becomes a Ticket, which is the shape sendMixedMessage
        // produces, and plain text becomes Text. Images become Image. Any other type becomes a
        // Ticket only if it has a track title, and otherwise stays UnKnow.
        if (emMessage.getType() == EMMessage.Type.TXT) {
            if (!StringUtils.isEmpty(extraTrackModel.trackTitle))
                bodyType = BodyType.Ticket;
            else
                bodyType = BodyType.Text;
        } else if (emMessage.getType() == EMMessage.Type.IMAGE) {
            bodyType = BodyType.Image;
        } else {
            if (!StringUtils.isEmpty(extraTrackModel.trackTitle))
                bodyType = BodyType.Ticket;
        }
        ChatSessionModel session = new ChatSessionModel(sessionType, bodyType, infoMine, infoTo);
        session.extraTrackModel = extraTrackModel;
        session.chat_userid = emMessage.getUserName();
        session.chat_message_id = emMessage.getMsgId();
        // Stored as the SDK's formatted timestamp string rather than raw epoch milliseconds.
        session.chat_message_time = DateUtils.getTimestampString(new Date(emMessage.getMsgTime()));
        MessageBody body = emMessage.getBody();
        if (body instanceof TextMessageBody) {
            TextMessageBody body2 = (TextMessageBody) body;
            session.chat_message = body2.getMessage();
        } else if (body instanceof ImageMessageBody) {
            ImageMessageBody body2 = (ImageMessageBody) body;
            // An outgoing image keeps its local file path. A received one keeps only the remote
            // URL, so the UI must read whichever field matches the session type.
            if (sessionType == SessionType.SendTo) {
                session.chat_image_local_path = body2.getLocalUrl();
            } else {
                session.chat_image_network_url = body2.getRemoteUrl();
            }
        }
        return session;
    }

    /**
     * Builds {"track":{title,price,desc,img_url,item_url}}, the shape parseTrackJson expects.
     * "track" is put last, so on a JSONException the returned object has no track entry.
     */
    private JSONObject toTrackJson(ChatSessionModel.ExtraTrackModel extraTrack) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject value = new JSONObject();
            value.put("title", extraTrack.trackTitle);
            value.put("price", extraTrack.trackPrice);
            value.put("desc", extraTrack.trackDesc);
            value.put("img_url", extraTrack.trackDisplayImageUrl);
            value.put("item_url", extraTrack.trackShopClickUrl);
            jsonObject.put("track", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Called by MessageEventListener only while the app is in the foreground. Null entries are
     * skipped.
     */
    void notifyMessageListeners(ChatSessionModel message) {
        for (MessageListener item : messageListeners) {
            if (item != null) {
                item.onMessage(message);
            }
        }
    }

    /**
     * Sort the chat list.
     */
    private void sortConversations(List<Pair<Long, EMConversation>> list) {
        // Uses ConversationComparator, which compares the Long last-message times so the newest
        // conversation comes first.
        Collections.sort(list, new ConversationComparator(this));
    }

    /**
     * Fired by markConversationRead with the already lowercased id, so listeners should compare
     * ids in lowercase.
     */
    private void notifyRead(String chat_userid) {
        for (ReadListener item : readListeners) {
            if (item != null) {
                item.onRead(chat_userid);
            }
        }
    }


    // ----------------------------------------Public Methods----------------------------------------
    public void addReadListener(ReadListener listener) {
        // The contains check keeps each listener in the list at most once, so it gets one callback
        // per event.
        synchronized (readListeners) {
            if (null != listener && !readListeners.contains(listener)) {
                readListeners.add(listener);
            }
        }
    }

    public void addMessageListener(MessageListener listener) {
        synchronized (messageListeners) {
            if (null != listener && !messageListeners.contains(listener)) {
                messageListeners.add(listener);
            }
        }
    }

    /**
     * Removing a listener that was never added, or passing null, does nothing.
     */
    public void removeReadListener(ReadListener listener) {
        synchronized (readListeners) {
            if (null != listener && readListeners.contains(listener)) {
                readListeners.remove(listener);
            }
        }
    }

    public void removeMessageListener(MessageListener listener) {
        synchronized (messageListeners) {
            if (null != listener && messageListeners.contains(listener)) {
                messageListeners.remove(listener);
            }
        }
    }

    // -------------REGISTER
    final void registerMessageListener() {
        // Routes SDK notifier events into a MessageEventListener, which converts each message and
        // calls back into this manager.
        EMChatManager.getInstance().registerEventListener(
                new MessageEventListener(this));
    }

    final void initChatOptions() {
        EMChat.getInstance().setAppInited(); // 通知app已初始化好,可以接受环信推送事件
        // Each history page is 20 messages, the same size that loadMoreChatSessions passes to
        // loadMoreMsgFromDB.
        EMChatManager.getInstance().getChatOptions()
                .setNumberOfMessagesLoaded(20);// 设置每次拿20条历史记录
    }

    // ----------------------------------------Private Methods----------------------------------------

    private List<EMConversation> getSortedConversations() {
        // The conversations are copied while holding the SDK table's lock. Conversations with no
        // messages are skipped, because they have no last message time to sort by.
        Hashtable<String, EMConversation> hashConversations = EMChatManager
                .getInstance().getAllConversations();
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
        synchronized (hashConversations) {
            for (EMConversation conversation : hashConversations.values()) {
                if (conversation.getAllMessages().size() != 0) {
                    sortList.add(new Pair<Long, EMConversation>(
                            conversation.getLastMessage().getMsgTime(),
                            conversation));
                }
            }
        }
        // If sorting throws, the error is only logged and the pairs come back in table order.
        try {
            sortConversations(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<EMConversation> list = new ArrayList<EMConversation>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }
        return list;
    }

    // ----------------------------------------Default Methods----------------------------------------

    final void logSessionSize() {
        // Debug log of how many conversations the SDK holds.
        LogUtil.log("HXinLog", "SessionSize" + EMChatManager.getInstance().getAllConversations().size());
    }

    // ----------------------------------------Public Methods----------------------------------------

    public List<ChatSessionModel> getChatSessions(String userId) {
        // Returns a model for each message that getAllMessages yields for this one-to-one
        // conversation, in the same order.
        userId = userId.toLowerCase();
        List<ChatSessionModel> chatSessions = new ArrayList<ChatSessionModel>();
        List<EMMessage> emMessages = EMChatManager.getInstance()
                .getConversationByType(userId, EMConversation.EMConversationType.Chat).getAllMessages();
        for (EMMessage emMessage : emMessages) {
            chatSessions.add(toChatSessionModel(emMessage));
        }
        return chatSessions;
    }

    public List<ChatSessionModel> loadMoreChatSessions(String userId, String startMessageId) {
        userId = userId.toLowerCase();
        List<ChatSessionModel> chatSessions = new ArrayList<ChatSessionModel>();
        // Loads up to 20 earlier messages from the local database, counted from startMessageId.
        List<EMMessage> emMessages = EMChatManager.getInstance()
                .getConversationByType(userId, EMConversation.EMConversationType.Chat).loadMoreMsgFromDB(startMessageId, 20);
        for (EMMessage emMessage : emMessages) {
            chatSessions.add(toChatSessionModel(emMessage));
        }
        return chatSessions;
    }


    /**
     * Picks the customer-service queue name from the chat type. Any other type, including null,
     * gives an empty {} object. sendMixedMessage sends the result as the "weichat" attribute.
     */
    public JSONObject buildKefuTypeJson(ChatWithType chatWithType) {
        JSONObject weichatJSONObject = new JSONObject();
        try {
            if (chatWithType == ChatWithType.WithKeFuProduct) {
                weichatJSONObject.put("queueName", "售前咨询");
            } else if (chatWithType == ChatWithType.WithKeFuOrder) {
                weichatJSONObject.put("queueName", "订单处理");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.log("getKefuTypeJSON=" + weichatJSONObject.toString());
        return weichatJSONObject;
    }

    public void sendTextMessage(String userId, final ChatSessionModel model, final EMCallBack callBack) {
        userId = userId.toLowerCase();
        // Null or empty text sends nothing and callBack is never called, so a caller waiting on it
        // gets no result.
        if (!StringUtils.isEmpty(model.chat_message)) {
            EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
            message.setAttribute(
                    "extra_attr_user_json_mine",
                    JsonModelParser.toJson(model.userInfoMine));
            message.setAttribute(
                    "extra_attr_user_json_to",
                    JsonModelParser.toJson(model.userInfoTo));
            TextMessageBody body = new TextMessageBody(model.chat_message);
            message.addBody(body);
            message.setReceipt(userId);
            // The message goes into the local conversation first and is then handed to the SDK,
            // which reports success or failure through callBack.
            EMChatManager.getInstance()
                    .getConversationByType(userId, EMConversation.EMConversationType.Chat)
                    .addMessage(message);
            EMChatManager.getInstance().sendMessage(message, callBack);
        }
    }

    public void sendMixedMessage(String userId, ChatSessionModel chatModel, ChatWithType chatWithType, EMCallBack callBack) {
        userId = userId.toLowerCase();
        // The text body is a fixed placeholder. The product details travel in the "msgtype" track
        // attribute, which toChatSessionModel turns into a Ticket body. Unlike sendTextMessage,
        // nothing here checks for empty content.
        final EMMessage emMessage = EMMessage.createTxtSendMessage("客服图文混排消息", userId);
        emMessage.setAttribute("extra_attr_user_json_mine",
                JsonModelParser.toJson(chatModel.userInfoMine));
        emMessage.setAttribute("extra_attr_user_json_to",
                JsonModelParser.toJson(chatModel.userInfoTo));
        emMessage.setAttribute("msgtype",
                toTrackJson(chatModel.extraTrackModel));
        emMessage.setAttribute("weichat", buildKefuTypeJson(chatWithType));
        EMChatManager.getInstance()
                .getConversationByType(userId, EMConversation.EMConversationType.Chat)
                .addMessage(emMessage);
        EMChatManager.getInstance().sendMessage(emMessage, callBack);
    }

    /**
     * Loads the customer-service profile from assets again on every call.
     */
    public String getKefuUserId() {
        return AssetDataLoader.loadKefuUserInfo().userId;
    }

    public void markConversationRead(String userId) {
        userId = userId.toLowerCase();
        EMChatManager.getInstance()
                .getConversationByType(userId, EMConversation.EMConversationType.Chat)
                .markAllMessagesAsRead();
        // Listeners are told only after the SDK has marked every message in the conversation as
        // read.
        notifyRead(userId);
    }

    public void sendImageMessage(String chat_userid, final ChatSessionModel chatSession, final EMCallBack callBack) {
        // Like the other methods this lowercases the id.
        chat_userid = chat_userid.toLowerCase();
        // Looks the conversation up with getConversation, not getConversationByType as the other
        // methods here do.
        EMConversation conversation = EMChatManager.getInstance().getConversation(chat_userid);
        EMMessage imgMessage = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
        imgMessage.setAttribute("extra_attr_user_json_mine",
                JsonModelParser.toJson(chatSession.userInfoMine));
        imgMessage.setAttribute("extra_attr_user_json_to",
                JsonModelParser.toJson(chatSession.userInfoTo));
        ImageMessageBody imageMsg = new ImageMessageBody(new File(chatSession.chat_image_network_url));
        imgMessage.addBody(imageMsg);
        imgMessage.setReceipt(chat_userid);
        conversation.addMessage(imgMessage);
        EMChatManager.getInstance().sendMessage(imgMessage, callBack);
    }

    /**
     * 计算未读消息数量
     *
     * @param userId 会话ID
     * @return
     */
    public int getUnreadCount(String userId) {
        userId = userId.toLowerCase();
        // Unread count for one conversation. getTotalUnreadCount gives the sum over all
        // conversations.
        return EMChatManager.getInstance().getConversationByType(userId,
                EMConversation.EMConversationType.Chat).getUnreadMsgCount();
    }

    // ----------------------------------------App Methods----------------------------------------

    /**
     * 初始化chat
     */
    public void initChat() {
        // Starts the SDK with the application context and sets debug mode from AppConfig. The SDK
        // calls elsewhere in this class rely on this having run first.
        EMChat.getInstance().init(Pai9Application.getInstance());
        EMChat.getInstance().setDebugMode(AppConfig.isDebugEnabled());
        // 设置环信连接状态监听
        EMChatManager.getInstance().addConnectionListener(new ConnectionListener());
    }

    public void cancelChatNotification() {
        // Uses the same notification id that MessageEventListener shows chat notifications under,
        // so this clears them.
        NotificationUtils.cancelNotification(1508191707);
    }

    // ----------------------------------------Login Methods----------------------------------------

    public void addToBlackList(String userId) {
        try {
            // Failures are only logged, and the caller gets no result.
            EMContactManager.getInstance().addUserToBlackList(userId, false);
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
    }

    public void deleteContact(String username) {
        try {
            EMContactManager.getInstance().deleteContact(username);
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
    }

    public boolean isChatLoggedIn() {
        return EMChat.getInstance().isLoggedIn();
    }

    public void logout() {
        // Runs the logout operation through ChatHelper, and LogoutCallback handles the outcome.
        ChatHelper.runOperation(ChatOperation.DoLogout, new LogoutCallback());
    }

    public void login() {
        // Does nothing unless the app user is logged in. LoginListener finishes setup on success,
        // and on a -1005 failure it registers and then calls login again.
        if (UserManager.getInstance().isLoggedIn()) {
            LogUtil.log("HXinLog", "登录ID=" + UserManager.getInstance().getUserInfo().userId);
            LogUtil.log("HXinLog", "登录Nick=" + UserManager.getInstance().getUserInfo().nickname);
            ChatHelper.runOperation(ChatOperation.DoLogin, new LoginListener(this));
        }
    }

    /**
     * 同步是否有未读消息数是否大于 0
     *
     * @return 有未读消息返回 true ， 反之，返回 false
     */
    public boolean hasUnreadMessages() {
        // Counts unread messages across all conversations, not just one.
        boolean isHavUnRead = EMChatManager.getInstance().getUnreadMsgsCount() > 0;
        LogUtil.log("HXinLog", "isHavUnRead=" + isHavUnRead);
        return isHavUnRead;
    }

    /**
     * 所有会话的未读消息总数
     */
    public int getTotalUnreadCount() {
        return EMChatManager.getInstance().getUnreadMsgsCount();
    }

    public List<ChatSessionModel> getSessionList() {
        // Gives one model per non-empty conversation, newest first. Each model is built from the
        // conversation's last message and also carries the conversation's unread count.
        List<ChatSessionModel> messages = new ArrayList<ChatSessionModel>();
        for (EMConversation conversation : getSortedConversations()) {
            EMMessage emMessage = conversation.getLastMessage();
            ChatSessionModel message = toChatSessionModel(emMessage);
            message.chat_message_unread = conversation.getUnreadMsgCount();
            messages.add(message);
        }
        return messages;
    }

}
