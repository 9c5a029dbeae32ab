// Stand-in for the app's API server: live rooms (groups, watch, replay, comments, praise, gifts, broadcast, gift-coin top-up).
package com.altanex.apistub;

import com.altanex.altanex.api.endpoint.ApiAction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Rooms are seed "lives" (live_state "1" streaming, "3" ended); comments are kept in the room,
 * numbered by sortId so the comment poll returns only the newer ones; the viewers of a room are
 * the users who entered and did not leave. Gift coins ("point") per user are the seed list
 * "giftCoins"; a top-up creates an unpaid charge (payment goes through the billing stand-in).
 */
final class LiveHandlers {
    private LiveHandlers() {
    }

    static void register(ApiStubServer server) {
        server.register(ApiAction.LiveList.getPath(), new LiveList());
        server.register(ApiAction.LiveGroup.getPath(), new LiveGroup());
        server.register(ApiAction.LiveGetViewerUrl.getPath(), new ViewerUrl());
        server.register(ApiAction.LivePlayback.getPath(), new Playback());
        server.register(ApiAction.LiveViewerEnter.getPath(), new Enter());
        server.register(ApiAction.LiveViewerLeavel.getPath(), new Leave());
        server.register(ApiAction.LiveAutoRefrshComment.getPath(), new Comments());
        server.register(ApiAction.LiveSendComment.getPath(), new SendComment());
        server.register(ApiAction.LiveClickParies.getPath(), new Praise());
        server.register(ApiAction.GiftList.getPath(), new GiftList());
        server.register(ApiAction.GiftCoinNum.getPath(), new GiftCoinNum());
        server.register(ApiAction.GiftSend.getPath(), new GiftSend());
        server.register(ApiAction.LiveSelf.getPath(), new LiveSelf());
        server.register(ApiAction.LiveGetRecorderStreamJSON.getPath(), new RecorderStream());
        server.register(ApiAction.LiveEnd.getPath(), new LiveEnd());
        server.register(ApiAction.StartNewPayByGiftCoin.getPath(), new GiftPay());
    }

    static final String STREAMING = "1";
    static final String OVER = "3";

    /** The gifts a viewer can send, each worth its point in gift coins. */
    static JSONArray gifts() throws JSONException {
        return new JSONArray("[{\"id\":\"1\",\"name\":\"葡萄\",\"pic\":\"img:gift_grape\",\"point\":\"10\"},"
                + "{\"id\":\"2\",\"name\":\"红酒杯\",\"pic\":\"img:gift_glass\",\"point\":\"50\"},"
                + "{\"id\":\"3\",\"name\":\"橡木桶\",\"pic\":\"img:gift_barrel\",\"point\":\"500\"}]");
    }

    static JSONObject room(StubRequest request) {
        return request.store.findById(request.store.lives, request.param("liveId"));
    }

    static JSONObject userOf(StubRequest request) {
        return request.store.findUser(request.userId(), request.userType());
    }

    static int pointsOf(StubStore store, String userId) {
        for (JSONObject item : store.giftCoins) {
            if (item.optString("userId").equals(userId)) {
                return item.optInt("point");
            }
        }
        return 0;
    }

    static void setPoints(StubStore store, String userId, int point) throws JSONException {
        for (JSONObject item : store.giftCoins) {
            if (item.optString("userId").equals(userId)) {
                item.put("point", String.valueOf(point));
                return;
            }
        }
        store.giftCoins.add(new JSONObject().put("userId", userId).put("point", String.valueOf(point)));
    }

    static JSONArray list(JSONObject room, String key) throws JSONException {
        JSONArray array = room.optJSONArray(key);
        if (array == null) {
            array = new JSONArray();
            room.put(key, array);
        }
        return array;
    }

    /** A room as a list row (LiveModel.LivesEntity). */
    static JSONObject row(StubStore store, JSONObject room, String viewer) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", room.optInt("id"));
        json.put("pic", room.optString("pic"));
        json.put("title", room.optString("title"));
        json.put("user", store.userJson(store.findUser(room.optString("userId")), viewer));
        json.put("time", TabHandlers.displayTime(store, room.optString("time", "0")));
        json.put("live_state", room.optString("live_state"));
        return json;
    }

    /** A group with its rooms; "lives" names seed rooms, and every running room joins the first group. */
    static JSONObject group(StubStore store, JSONObject group, String viewer) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", group.optInt("id"));
        json.put("pic", group.optString("pic"));
        json.put("title", group.optString("title"));
        JSONArray rows = new JSONArray();
        List<String> ids = TabHandlers.strings(group.optJSONArray("lives"));
        if (group == store.liveGroups.get(0)) {
            for (JSONObject room : store.lives) {
                if (!ids.contains(room.optString("id")) && STREAMING.equals(room.optString("live_state"))) {
                    rows.put(row(store, room, viewer));
                }
            }
        }
        for (String id : ids) {
            JSONObject room = store.findById(store.lives, id);
            if (room != null) {
                rows.put(row(store, room, viewer));
            }
        }
        json.put("lives", rows);
        return json;
    }

    static JSONArray viewers(StubStore store, JSONObject room, String viewer) throws JSONException {
        JSONArray online = new JSONArray();
        for (String id : TabHandlers.strings(room.optJSONArray("viewers"))) {
            online.put(store.userJson(store.findUser(id), viewer));
        }
        return online;
    }

    /** The room as a broadcaster or viewer opens it (LiveRecorderModel / LiveViewerModel). */
    static JSONObject roomInfo(StubStore store, JSONObject room, String viewer) throws JSONException {
        JSONObject json = ApiStubServer.ok();
        json.put("liveid", room.optString("id"));
        json.put("title", room.optString("title"));
        json.put("shareLink", "http://live.altanex.example/share/" + room.optString("id"));
        json.put("live_state", room.optString("live_state"));
        json.put("tag", 0);
        json.put("auctions", new JSONArray());
        json.put("user", store.userJson(store.findUser(room.optString("userId")), viewer));
        json.put("urls", new JSONObject().put("ORIGIN", room.optString("url")));
        String id = room.optString("id");
        JSONObject stream = new JSONObject().put("id", "z1.altanex.live" + id).put("hub", "altanex").put("title", "live" + id)
                .put("publishKey", "live" + id).put("publishSecurity", "static");
        JSONObject hosts = new JSONObject();
        hosts.put("publish", new JSONObject().put("rtmp", "publish.live.altanex.example"));
        hosts.put("live", new JSONObject().put("rtmp", "live.altanex.example"));
        hosts.put("play", new JSONObject().put("rtmp", "live.altanex.example"));
        hosts.put("playback", new JSONObject().put("http", "media.altanex.example"));
        stream.put("hosts", hosts);
        json.put("stream", stream);
        return json;
    }

    static final class LiveList implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONArray groups = new JSONArray();
            for (JSONObject group : request.store.liveGroups) {
                groups.put(group(request.store, group, request.userId()));
            }
            JSONObject json = ApiStubServer.ok();
            json.put("group", groups);
            json.put("banner", new JSONObject().put("items", new JSONArray()));
            json.put("allow_live", userOf(request) == null ? "0" : "1");
            return json;
        }
    }

    static final class LiveGroup implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONObject group = request.store.findById(request.store.liveGroups, request.param("groupId"));
            if (group == null) {
                return ApiStubServer.fail("直播分组不存在");
            }
            JSONObject json = ApiStubServer.ok();
            json.put("group", group(request.store, group, request.userId()));
            return json;
        }
    }

    static final class ViewerUrl implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONObject room = room(request);
            if (room == null) {
                return ApiStubServer.fail("直播间不存在");
            }
            return roomInfo(request.store, room, request.userId());
        }
    }

    static final class Playback implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONObject room = room(request);
            if (room == null) {
                return ApiStubServer.fail("回放不存在");
            }
            JSONObject json = roomInfo(request.store, room, request.userId());
            json.put("url", room.optString("url"));
            json.put("liveId", room.optString("id"));
            json.put("pic", room.optString("pic"));
            json.put("uv", list(room, "viewers").length());
            json.put("barrages", barrages(request.store, room, "0"));
            json.put("online", viewers(request.store, room, request.userId()));
            return json;
        }
    }

    /** The room's comments after the cursor sortId, oldest first (BarragesEntity). */
    static JSONArray barrages(StubStore store, JSONObject room, String cursor) throws JSONException {
        long after = 0;
        try {
            after = Long.parseLong(cursor);
        } catch (NumberFormatException e) {
            // from the start
        }
        JSONArray comments = list(room, "comments");
        JSONArray out = new JSONArray();
        for (int i = 0; i < comments.length(); i++) {
            if (i + 1 <= after) {
                continue;
            }
            JSONObject comment = comments.getJSONObject(i);
            JSONObject user = store.findUser(comment.optString("userId"));
            JSONObject json = new JSONObject();
            json.put("sortId", String.valueOf(i + 1));
            json.put("head_pic", user == null ? "" : user.optString("headPic"));
            json.put("nickname", user == null ? "" : user.optString("nickname"));
            json.put("content", comment.optString("content"));
            json.put("type", comment.optString("type", "1"));
            if (comment.has("gift")) {
                json.put("gid", comment.getJSONObject("gift").optString("id"));
                json.put("combo", "1");
                json.put("gift", comment.getJSONObject("gift"));
            }
            out.put(json);
        }
        return out;
    }

    static final class Enter implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONObject room = room(request);
            if (room == null) {
                return ApiStubServer.fail("直播间不存在");
            }
            JSONObject user = userOf(request);
            if (room.optString("userId").equals(request.userId())) {
                // the broadcaster starts: the room is live (and listed) until LiveEnd
                room.put("live_state", STREAMING);
                return ApiStubServer.ok().put("welcome", "直播开始了").put("timeLen", 0);
            }
            JSONArray viewers = list(room, "viewers");
            if (user != null && !TabHandlers.strings(viewers).contains(request.userId())) {
                viewers.put(request.userId());
            }
            JSONObject json = ApiStubServer.ok();
            json.put("welcome", "欢迎" + (user == null ? "游客" : user.optString("nickname")) + "进入直播间");
            json.put("timeLen", request.store.nowSeconds() - request.store.absoluteSeconds(room.optString("time", "0")));
            return json;
        }
    }

    static final class Leave implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONObject room = room(request);
            if (room == null) {
                return ApiStubServer.fail("直播间不存在");
            }
            JSONArray viewers = list(room, "viewers");
            JSONArray kept = new JSONArray();
            for (String id : TabHandlers.strings(viewers)) {
                if (!id.equals(request.userId())) {
                    kept.put(id);
                }
            }
            room.put("viewers", kept);
            return ApiStubServer.ok();
        }
    }

    static final class Comments implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONObject room = room(request);
            if (room == null) {
                return ApiStubServer.fail("直播间不存在");
            }
            JSONObject json = ApiStubServer.ok();
            json.put("point", room.optString("giftCoin", "0"));
            json.put("uv", String.valueOf(list(room, "viewers").length()));
            json.put("likes", room.optInt("praise"));
            json.put("live_state", room.optString("live_state"));
            json.put("barrage", barrages(request.store, room, request.param("storeId")));
            json.put("online", viewers(request.store, room, request.userId()));
            json.put("auctions", new JSONArray());
            return json;
        }
    }

    static final class SendComment implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONObject room = room(request);
            if (room == null) {
                return ApiStubServer.fail("直播间不存在");
            }
            if (userOf(request) == null) {
                return ApiStubServer.fail("请先登录");
            }
            if (!STREAMING.equals(room.optString("live_state"))) {
                return ApiStubServer.fail("直播已经结束");
            }
            String content = request.param("content");
            if (content.length() == 0) {
                return ApiStubServer.fail("评论内容不能为空");
            }
            list(room, "comments").put(new JSONObject().put("userId", request.userId()).put("content", content)
                    .put("time", String.valueOf(request.store.nowSeconds() - request.store.loadedAtSeconds)));
            return ApiStubServer.ok();
        }
    }

    static final class Praise implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONObject room = room(request);
            if (room == null) {
                return ApiStubServer.fail("直播间不存在");
            }
            room.put("praise", room.optInt("praise") + 1);
            JSONObject json = ApiStubServer.ok();
            json.put("likes", String.valueOf(room.optInt("praise")));
            return json;
        }
    }

    static final class GiftList implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONObject json = ApiStubServer.ok();
            json.put("gifts", gifts());
            json.put("point", pointsOf(request.store, request.userId()));
            return json;
        }
    }

    static final class GiftCoinNum implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONObject json = ApiStubServer.ok();
            json.put("point", pointsOf(request.store, request.userId()));
            return json;
        }
    }

    /** Sends a gift: result 1 and the new balance, or result 0 and the balance kept when it is too small. */
    static final class GiftSend implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONObject room = room(request);
            if (room == null) {
                return ApiStubServer.fail("直播间不存在");
            }
            if (userOf(request) == null) {
                return ApiStubServer.fail("请先登录");
            }
            JSONObject gift = null;
            JSONArray gifts = gifts();
            for (int i = 0; i < gifts.length(); i++) {
                if (gifts.getJSONObject(i).optString("id").equals(request.param("giftId"))) {
                    gift = gifts.getJSONObject(i);
                }
            }
            if (gift == null) {
                return ApiStubServer.fail("礼物不存在");
            }
            int points = pointsOf(request.store, request.userId());
            int cost = gift.optInt("point");
            JSONObject json = ApiStubServer.ok();
            if (points < cost) {
                json.put("result", 0);
                json.put("point", points);
                return json;
            }
            setPoints(request.store, request.userId(), points - cost);
            room.put("giftCoin", String.valueOf(room.optInt("giftCoin") + cost));
            list(room, "comments").put(new JSONObject().put("userId", request.userId()).put("type", "5")
                    .put("content", "送了一个" + gift.optString("name")).put("gift", gift));
            json.put("result", 1);
            json.put("point", points - cost);
            return json;
        }
    }

    /** Opens a new room of the user, streaming, with the title and splash picture (file up1). */
    static final class LiveSelf implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            if (userOf(request) == null) {
                return ApiStubServer.fail("请先登录");
            }
            String title = request.param("title");
            if (title.length() == 0) {
                return ApiStubServer.fail("请输入直播标题");
            }
            int next = 600;
            for (JSONObject room : request.store.lives) {
                next = Math.max(next, room.optInt("id") + 1);
            }
            JSONObject room = new JSONObject();
            room.put("id", String.valueOf(next));
            room.put("userId", request.userId());
            room.put("title", title);
            room.put("pic", request.files.containsKey("up1") ? SquareHandlers.keep(request, "up1", "live_" + next) : "");
            room.put("time", String.valueOf(request.store.nowSeconds() - request.store.loadedAtSeconds));
            room.put("live_state", STREAMING);
            room.put("url", "rtmp://live.altanex.example/altanex/live" + next);
            request.store.lives.add(room);
            return roomInfo(request.store, room, request.userId());
        }
    }

    /** The stream of a room the server scheduled for this user. */
    static final class RecorderStream implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONObject room = room(request);
            if (room == null) {
                return ApiStubServer.fail("直播间不存在");
            }
            if (!room.optString("userId").equals(request.userId())) {
                return ApiStubServer.fail("这不是你的直播间");
            }
            return roomInfo(request.store, room, request.userId());
        }
    }

    static final class LiveEnd implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONObject room = room(request);
            if (room == null || !room.optString("userId").equals(request.userId())) {
                return ApiStubServer.fail("直播间不存在");
            }
            room.put("live_state", OVER);
            return ApiStubServer.ok();
        }
    }

    /** A gift-coin top-up: an unpaid charge for the billing SDK; the coins come only with a paid charge. */
    static final class GiftPay implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            if (userOf(request) == null) {
                return ApiStubServer.fail("请先登录");
            }
            int amount;
            try {
                amount = Integer.parseInt(request.param("amount"));
            } catch (NumberFormatException e) {
                amount = 0;
            }
            if (amount <= 0) {
                return ApiStubServer.fail("充值金额不正确");
            }
            String orderNo = "G" + (1000 + request.store.giftOrders.size() + 1);
            JSONObject charge = new JSONObject();
            charge.put("order_no", orderNo);
            charge.put("amount", amount * 100);
            charge.put("channel", request.param("channel"));
            charge.put("paid", false);
            request.store.giftOrders.add(new JSONObject().put("orderNo", orderNo).put("userId", request.userId())
                    .put("amount", amount).put("paid", false));
            JSONObject json = ApiStubServer.ok();
            json.put("pay", charge);
            return json;
        }
    }
}
