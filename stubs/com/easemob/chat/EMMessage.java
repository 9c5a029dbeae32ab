// Stand-in for the Easemob chat SDK: one chat message with its body and attributes, kept in memory.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class EMMessage {
    public enum Type { TXT, IMAGE }

    public enum Direct { SEND, RECEIVE }

    private static final AtomicLong ids = new AtomicLong(System.currentTimeMillis());

    public Direct direct;
    private final Type type;
    private final String msgId = String.valueOf(ids.incrementAndGet());
    private final Map<String, Object> attributes = new HashMap<String, Object>();
    private MessageBody body;
    private String from;
    private String to;
    private long msgTime = System.currentTimeMillis();
    boolean unread;

    private EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
    }

    public static EMMessage createSendMessage(Type type) {
        EMMessage m = new EMMessage(type, Direct.SEND);
        m.from = EMChatManager.getInstance().getCurrentUser();
        return m;
    }

    /** A message from another user; hand it in with {@link EMChatManager#receiveMessage}. */
    public static EMMessage createReceiveMessage(Type type) {
        EMMessage m = new EMMessage(type, Direct.RECEIVE);
        m.to = EMChatManager.getInstance().getCurrentUser();
        m.unread = true;
        return m;
    }

    public static EMMessage createTxtSendMessage(String text, String to) {
        EMMessage m = createSendMessage(Type.TXT);
        m.addBody(new TextMessageBody(text));
        m.setReceipt(to);
        return m;
    }

    /** The copy the receiver gets: unread, with the same body, attributes, sender and time. */
    synchronized EMMessage deliveredCopy() {
        EMMessage copy = new EMMessage(type, Direct.RECEIVE);
        copy.body = body instanceof ImageMessageBody ? ((ImageMessageBody) body).uploaded() : body;
        copy.attributes.putAll(attributes);
        copy.from = from;
        copy.to = to;
        copy.msgTime = msgTime;
        copy.unread = true;
        return copy;
    }

    public Type getType() { return type; }
    public String getMsgId() { return msgId; }
    public long getMsgTime() { return msgTime; }
    public String getFrom() { return from; }
    public String getTo() { return to; }
    public MessageBody getBody() { return body; }

    public void addBody(MessageBody body) { this.body = body; }
    public void setReceipt(String to) { this.to = to; }
    public void setFrom(String from) { this.from = from; }
    void setMsgTime(long time) { this.msgTime = time; }

    /** The other side of the conversation this message belongs to. */
    public String getUserName() {
        return direct == Direct.SEND ? to : from;
    }

    public synchronized void setAttribute(String key, String value) { attributes.put(key, value); }
    public synchronized void setAttribute(String key, JSONObject value) { attributes.put(key, value); }

    public synchronized String getStringAttribute(String key) throws EaseMobException {
        Object v = attributes.get(key);
        if (v == null) {
            throw new EaseMobException(-1, "no attribute " + key);
        }
        return v.toString();
    }

    public synchronized JSONObject getJSONObjectAttribute(String key) throws EaseMobException {
        Object v = attributes.get(key);
        if (v instanceof JSONObject) {
            return (JSONObject) v;
        }
        if (v == null) {
            throw new EaseMobException(-1, "no attribute " + key);
        }
        try {
            return new JSONObject(v.toString());
        } catch (JSONException e) {
            throw new EaseMobException(-1, "attribute " + key + " is not a JSON object");
        }
    }

    @Override
    public String toString() {
        return "msg{id=" + msgId + ", " + direct + ", from=" + from + ", to=" + to + ", " + body + "}";
    }
}
