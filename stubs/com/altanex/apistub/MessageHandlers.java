// Stand-in for the app's API server: messages (board, visitors, notifications).
package com.altanex.apistub;

import com.altanex.altanex.api.endpoint.ApiAction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * The message board (HomePageMessageLists, HomePageComment, DeleteMessage), the visitors of a
 * user's page (WhoKanWo) and notifications (PushLog, ReadAllPush, DelAllPush, ReadPushLog). Board
 * messages and notifications are the store's "messages" (kind "liuyan" / "notice"), visits its
 * "visits" (recorded by HomePageMyInfo).
 */
final class MessageHandlers {

    private MessageHandlers() {
    }

    static void register(ApiStubServer server) {
        server.register(ApiAction.HomePageMessageLists.getPath(), new BoardList());
        server.register(ApiAction.HomePageComment.getPath(), new BoardSend());
        server.register(ApiAction.DeleteMessage.getPath(), new BoardDelete());
        server.register(ApiAction.WhoKanWo.getPath(), new Visitors());
        server.register(ApiAction.PushLog.getPath(), new NoticeList());
        server.register(ApiAction.ReadAllPush.getPath(), new NoticeRead(false));
        server.register(ApiAction.ReadPushLog.getPath(), new NoticeRead(true));
        server.register(ApiAction.DelAllPush.getPath(), new NoticeDelete());
    }

    // ---- helpers ----

    /** Seconds since loading, the way the seed writes times. */
    static String nowRelative(StubStore store) {
        return String.valueOf(store.nowSeconds() - store.loadedAtSeconds);
    }

    /** Gives each record of the list without a sortId the next one, oldest first. */
    static void numberRecords(StubStore store, List<JSONObject> list) throws JSONException {
        long max = 0;
        List<JSONObject> unnumbered = new ArrayList<JSONObject>();
        for (JSONObject item : list) {
            if (item.has("sortId")) {
                max = Math.max(max, TabHandlers.sortIdOf(item));
            } else {
                unnumbered.add(item);
            }
        }
        JSONObject[] byTime = unnumbered.toArray(new JSONObject[0]);
        Arrays.sort(byTime, (a, b) -> Long.compare(store.absoluteSeconds(a.optString("time")), store.absoluteSeconds(b.optString("time"))));
        for (JSONObject item : byTime) {
            item.put("sortId", String.valueOf(++max));
        }
    }

    static List<JSONObject> messagesOf(StubStore store, String kind, String userId) throws JSONException {
        numberRecords(store, store.messages);
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject message : store.messages) {
            if (kind.equals(message.optString("kind")) && message.optString("toUserId").equals(userId)) {
                list.add(message);
            }
        }
        return list;
    }

    /** A board message as MessageBoardModel reads it: id, sortId, content, create_time, from, to. */
    static JSONObject boardJson(StubStore store, JSONObject message, String viewer) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", message.optString("id"));
        json.put("sortId", message.optString("sortId"));
        json.put("content", message.optString("content"));
        json.put("create_time", TabHandlers.displayTime(store, message.optString("time")));
        json.put("from", store.userJson(store.findUser(message.optString("fromUserId")), viewer));
        json.put("to", store.userJson(store.findUser(message.optString("toUserId")), viewer));
        return json;
    }

    /** Called by HomePageMyInfo: the viewer's latest visit to the owner's page replaces the earlier one. */
    static void recordVisit(StubStore store, String ownerId, String visitorId) throws JSONException {
        if (visitorId.length() == 0 || visitorId.equals(ownerId) || store.findUser(visitorId) == null) {
            return;
        }
        numberRecords(store, store.visits);
        long max = 0;
        for (Iterator<JSONObject> it = store.visits.iterator(); it.hasNext();) {
            JSONObject visit = it.next();
            max = Math.max(max, TabHandlers.sortIdOf(visit));
            if (visit.optString("ownerId").equals(ownerId) && visit.optString("visitorId").equals(visitorId)) {
                it.remove();
            }
        }
        JSONObject visit = new JSONObject();
        visit.put("sortId", String.valueOf(max + 1));
        visit.put("ownerId", ownerId);
        visit.put("visitorId", visitorId);
        visit.put("time", nowRelative(store));
        store.visits.add(visit);
    }

    // ---- message board ----

    /**
     * A user's board ("userId"; "visitorId" empty when the user reads his own): the messages left
     * for him and the ones he left (replies), newest first, paged by sortId ("sortId"/"id").
     * Reading his own board marks the messages left for him read. {"data":[MessageBoardModel]}.
     */
    static class BoardList implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            StubStore store = request.store;
            String owner = request.userId();
            String visitor = request.param("visitorId");
            if (store.findUser(owner) == null) {
                return ApiStubServer.fail("用户不存在");
            }
            numberRecords(store, store.messages);
            List<JSONObject> board = new ArrayList<JSONObject>();
            for (JSONObject message : store.messages) {
                if ("liuyan".equals(message.optString("kind"))
                        && (message.optString("toUserId").equals(owner) || message.optString("fromUserId").equals(owner))) {
                    board.add(message);
                }
            }
            JSONArray data = new JSONArray();
            for (JSONObject message : TabHandlers.page(board, request.firstParam("sortId", "id"))) {
                data.put(boardJson(store, message, visitor.length() > 0 ? visitor : owner));
            }
            if (visitor.length() == 0 || visitor.equals(owner)) {
                for (JSONObject message : board) {
                    if (message.optString("toUserId").equals(owner)) {
                        message.put("read", "1");
                    }
                }
            }
            JSONObject answer = ApiStubServer.ok();
            answer.put("data", data);
            return answer;
        }
    }

    /**
     * Leaves a message on the board of "destId" from the sender ("userId"): kept, unread for the
     * receiver; answers {"message":{MessageBoardModel}}. Empty text or an unknown user is refused.
     */
    static class BoardSend implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            StubStore store = request.store;
            String sender = request.userId();
            String dest = request.param("destId");
            String content = request.param("content");
            if (store.findUser(sender) == null) {
                return ApiStubServer.fail("请先登录");
            }
            if (store.findUser(dest) == null) {
                return ApiStubServer.fail("用户不存在");
            }
            if (content.length() == 0) {
                return ApiStubServer.fail("留言内容不能为空");
            }
            numberRecords(store, store.messages);
            long max = 0;
            for (JSONObject message : store.messages) {
                max = Math.max(max, TabHandlers.sortIdOf(message));
            }
            JSONObject message = new JSONObject();
            message.put("id", "m" + (max + 1));
            message.put("sortId", String.valueOf(max + 1));
            message.put("kind", "liuyan");
            message.put("toUserId", dest);
            message.put("fromUserId", sender);
            message.put("content", content);
            message.put("read", "0");
            message.put("time", nowRelative(store));
            store.messages.add(message);
            JSONObject answer = ApiStubServer.ok();
            answer.put("message", boardJson(store, message, sender));
            return answer;
        }
    }

    /** Deletes board message "msgId"; only the board's owner or the writer may. */
    static class BoardDelete implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            StubStore store = request.store;
            String user = request.userId();
            JSONObject message = store.findById(store.messages, request.param("msgId"));
            if (message == null || !"liuyan".equals(message.optString("kind"))) {
                return ApiStubServer.fail("留言不存在");
            }
            if (!user.equals(message.optString("toUserId")) && !user.equals(message.optString("fromUserId"))) {
                return ApiStubServer.fail("无权删除该留言");
            }
            store.messages.remove(message);
            return ApiStubServer.ok();
        }
    }

    // ---- visitors ----

    /**
     * Who opened the user's page, newest first, grouped by day: {"data":[KanWoModel{date, data:
     * [MessageBoardModel{id, from, create_time}]}]}; paged by the sortId of the last visit held
     * ("sortId"/"id", "0" first page).
     */
    static class Visitors implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            StubStore store = request.store;
            String owner = request.userId();
            numberRecords(store, store.visits);
            List<JSONObject> mine = new ArrayList<JSONObject>();
            for (JSONObject visit : store.visits) {
                if (visit.optString("ownerId").equals(owner)) {
                    mine.add(visit);
                }
            }
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            JSONArray groups = new JSONArray();
            JSONObject group = null;
            for (JSONObject visit : TabHandlers.page(mine, request.firstParam("sortId", "id"))) {
                String date = day.format(new Date(store.absoluteSeconds(visit.optString("time")) * 1000));
                if (group == null || !group.optString("date").equals(date)) {
                    group = new JSONObject();
                    group.put("date", date);
                    group.put("sortId", visit.optString("sortId"));
                    group.put("data", new JSONArray());
                    groups.put(group);
                }
                JSONObject entry = new JSONObject();
                entry.put("id", visit.optString("sortId"));
                entry.put("sortId", visit.optString("sortId"));
                entry.put("create_time", TabHandlers.displayTime(store, visit.optString("time")));
                entry.put("from", store.userJson(store.findUser(visit.optString("visitorId")), owner));
                group.getJSONArray("data").put(entry);
            }
            JSONObject answer = ApiStubServer.ok();
            answer.put("data", groups);
            return answer;
        }
    }

    // ---- notifications ----

    /** NotificationModel: id, sortId, read, time, extras {t type, b title, m text, u target, p user type, d id}. */
    static JSONObject noticeJson(StubStore store, JSONObject notice) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", notice.optString("id"));
        json.put("sortId", notice.optString("sortId"));
        json.put("read", notice.optString("read", "0"));
        json.put("time", TabHandlers.displayTime(store, notice.optString("time")));
        JSONObject extras = new JSONObject();
        extras.put("t", notice.optString("type", "0"));
        extras.put("b", notice.optString("title", "系统消息"));
        extras.put("m", notice.optString("content"));
        extras.put("u", notice.optString("target", ""));
        extras.put("p", notice.optString("targetType", ""));
        extras.put("d", notice.optString("id"));
        json.put("extras", extras);
        return json;
    }

    /** The user's notifications, newest first, paged by sortId: {"data":[NotificationModel]}. */
    static class NoticeList implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            StubStore store = request.store;
            JSONArray data = new JSONArray();
            for (JSONObject notice : TabHandlers.page(messagesOf(store, "notice", request.userId()), request.firstParam("sortId", "id"))) {
                data.put(noticeJson(store, notice));
            }
            JSONObject answer = ApiStubServer.ok();
            answer.put("data", data);
            return answer;
        }
    }

    /** The user's notifications among the comma-separated "id"s. */
    static List<JSONObject> chosenNotices(StubRequest request) throws JSONException {
        List<String> ids = Arrays.asList(request.param("id").split(","));
        List<JSONObject> chosen = new ArrayList<JSONObject>();
        for (JSONObject notice : messagesOf(request.store, "notice", request.userId())) {
            if (ids.contains(notice.optString("id"))) {
                chosen.add(notice);
            }
        }
        return chosen;
    }

    /**
     * ReadAllPush: marks the notifications "id" (comma-separated; none = all of the user's) read.
     * ReadPushLog: marks the one opened read; an unknown id is refused.
     */
    static class NoticeRead implements ActionHandler {
        private final boolean one;

        NoticeRead(boolean one) {
            this.one = one;
        }

        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            List<JSONObject> chosen = request.param("id").length() == 0 && !one
                    ? messagesOf(request.store, "notice", request.userId()) : chosenNotices(request);
            if (chosen.isEmpty() && one) {
                return ApiStubServer.fail("通知不存在");
            }
            for (JSONObject notice : chosen) {
                notice.put("read", "1");
            }
            return ApiStubServer.ok();
        }
    }

    /** Deletes the user's notifications "id" (comma-separated); none of them found is refused. */
    static class NoticeDelete implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            List<JSONObject> chosen = chosenNotices(request);
            if (chosen.isEmpty()) {
                return ApiStubServer.fail("通知不存在");
            }
            request.store.messages.removeAll(chosen);
            return ApiStubServer.ok();
        }
    }
}
