// Stand-in for the app's API server: the mine pages (profile, recognition history, reviews, collection, taste, web page collections, invites).
package com.altanex.apistub;

import com.altanex.altanex.api.endpoint.ApiAction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class MineHandlers {
    /** Pictures a profile's album holds at most (MyInfoActivity's six slots). */
    static final int ALBUM_MAX = 6;

    private MineHandlers() {
    }

    static void register(ApiStubServer server) {
        server.register(ApiAction.UserInfo.getPath(), new UserInfo());
        server.register(ApiAction.MyInfoChange.getPath(), new MyInfoChange());
        server.register(ApiAction.MyInfoAlbum.getPath(), new MyInfoAlbum());
        server.register(ApiAction.HomePageRcordList.getPath(), new UserWines(false));
        server.register(ApiAction.HomePageScoreList.getPath(), new UserWines(true));
        server.register(ApiAction.RecordFailList.getPath(), new RecordFailList());
        server.register(ApiAction.RecordFailSpeed.getPath(), new RecordFailSpeed());
        server.register(ApiAction.DeletePai9Record.getPath(), new DeleteRecord());
        server.register(ApiAction.MyCollectionList.getPath(), new MyCollectionList());
        server.register(ApiAction.DeleteCollection.getPath(), new DeleteCollection());
        server.register(ApiAction.MyStat.getPath(), new MyStat());
        server.register(ApiAction.LevelInfo.getPath(), new LevelInfo());
        server.register(ApiAction.Collection.getPath(), new PageCollection(1));
        server.register(ApiAction.QueryCollectionState.getPath(), new PageCollection(0));
        server.register(ApiAction.DeleteCollectionByUrl.getPath(), new PageCollection(-1));
        server.register(ApiAction.InvFrined.getPath(), new InviteInfo());
        server.register(ApiAction.InviteLog.getPath(), new InviteLog());
        server.register(ApiAction.InvLog.getPath(), new InviteShareLog());
    }

    /** The users the user invited (seed "invites": {sortId, userId, friendId, time}). */
    static List<JSONObject> invitesOf(StubStore store, String userId) {
        List<JSONObject> chosen = new ArrayList<JSONObject>();
        for (JSONObject invite : store.invites) {
            if (invite.optString("userId").equals(userId)) {
                chosen.add(invite);
            }
        }
        return chosen;
    }

    /** The invite page (InviteModel) under "invite": the user's code, friends invited, coins earned and the seed's share. */
    static class InviteInfo implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            if (request.store.findUser(request.userId()) == null) {
                return ApiStubServer.fail("请先登录");
            }
            JSONObject rule = request.store.invite;
            int count = invitesOf(request.store, request.userId()).size();
            JSONObject invite = new JSONObject();
            invite.put("code", "AX" + request.userId());
            invite.put("count", String.valueOf(count));
            invite.put("one", rule.optString("one"));
            invite.put("coin", String.valueOf(count * rule.optInt("one")));
            invite.put("msg", rule.optString("msg"));
            invite.put("qrcode", "img:invite_qr_" + request.userId());
            JSONObject share = rule.has("share") ? StubStore.copy(rule.getJSONObject("share")) : new JSONObject();
            share.put("url", share.optString("url") + "?code=AX" + request.userId());
            share.put("type", "邀请好友");
            share.put("id", request.userId());
            invite.put("share", share);
            JSONObject answer = ApiStubServer.ok();
            answer.put("invite", invite);
            return answer;
        }
    }

    /** The friends the user invited, newest first, under "logs" (InventLogModel); page below "sortId". */
    static class InviteLog implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            StubStore store = request.store;
            JSONArray logs = new JSONArray();
            for (JSONObject invite : TabHandlers.page(invitesOf(store, request.userId()), request.param("sortId"))) {
                JSONObject user = store.userJson(store.findUser(invite.optString("friendId")), request.userId());
                String mp = store.findUser(invite.optString("friendId")).optString("mp");
                user.put("mp", mp.length() < 11 ? mp : mp.substring(0, 3) + "****" + mp.substring(7));
                JSONObject log = new JSONObject();
                log.put("sortId", invite.optString("sortId"));
                log.put("time", TabHandlers.displayTime(store, invite.optString("time")));
                log.put("user", user);
                logs.put(log);
            }
            JSONObject answer = ApiStubServer.ok();
            answer.put("logs", logs);
            return answer;
        }
    }

    /** Keeps a share of the invite (id, type, channel) in the store's share log. */
    static class InviteShareLog implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            if (request.store.findUser(request.userId()) == null) {
                return ApiStubServer.fail("请先登录");
            }
            JSONObject log = new JSONObject();
            log.put("userId", request.userId());
            for (String key : new String[] {"id", "type", "channel"}) {
                log.put(key, request.param(key));
            }
            request.store.shareLogs.add(log);
            return ApiStubServer.ok();
        }
    }

    /** The user's failed recognition with this pid, or null. */
    static JSONObject failRecord(StubStore store, String userId, String pid) {
        for (JSONObject record : store.failRecords) {
            if (pid.length() > 0 && record.optString("pid").equals(pid) && record.optString("userId").equals(userId)) {
                return record;
            }
        }
        return null;
    }

    /** The user (param userId, the asking user by default) as UserInfoModel reads it, under "user". */
    static class UserInfo implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONObject user = request.store.findUser(request.userId());
            if (user == null) {
                return ApiStubServer.fail("用户不存在");
            }
            JSONObject answer = ApiStubServer.ok();
            answer.put("user", request.store.userJson(user, request.userId()));
            return answer;
        }
    }

    /** Keeps the profile fields sent (nickname, sex, intro, mp, name, addr_*, address) and a new avatar "upfile". */
    static class MyInfoChange implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONObject user = request.store.findUser(request.userId());
            if (user == null) {
                return ApiStubServer.fail("请先登录");
            }
            if (request.param("nickname").length() == 0) {
                return ApiStubServer.fail("昵称不能为空");
            }
            for (String key : new String[] {"nickname", "sex", "intro", "mp", "name", "addr_p", "addr_c", "addr_d", "address"}) {
                user.put(key, request.param(key));
            }
            if (request.files.containsKey("upfile")) {
                user.put("headPic", SquareHandlers.keep(request, "upfile", "avatar_" + request.userId() + "_" + request.store.nowSeconds()));
            }
            JSONObject answer = ApiStubServer.ok();
            answer.put("user", request.store.userJson(user, request.userId()));
            return answer;
        }
    }

    /** Adds the pictures up1, up2 ... to the album, or removes the picture "removeId"; answers the album. */
    static class MyInfoAlbum implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONObject user = request.store.findUser(request.userId());
            if (user == null) {
                return ApiStubServer.fail("请先登录");
            }
            List<JSONObject> album = SquareHandlers.list(user, "album");
            String removeId = request.param("removeId");
            JSONArray kept = new JSONArray();
            boolean removed = false;
            long nextId = 1;
            for (JSONObject picture : album) {
                nextId = Math.max(nextId, picture.optLong("id") + 1);
                if (picture.optString("id").equals(removeId)) {
                    removed = true;
                } else {
                    kept.put(picture);
                }
            }
            if (removeId.length() > 0 && !removed) {
                return ApiStubServer.fail("照片不存在");
            }
            if (kept.length() + request.files.size() > ALBUM_MAX) {
                return ApiStubServer.fail("相册最多" + ALBUM_MAX + "张照片");
            }
            for (String part : request.files.keySet()) {
                JSONObject picture = new JSONObject();
                picture.put("id", String.valueOf(nextId));
                picture.put("url", SquareHandlers.keep(request, part, "album_" + request.userId() + "_" + nextId++));
                kept.put(picture);
            }
            user.put("album", kept);
            JSONObject answer = ApiStubServer.ok();
            answer.put("album", kept);
            return answer;
        }
    }

    /** The user's recognised wines (records as the detail reads them), or those with a score; page below "pagenum". */
    static class UserWines implements ActionHandler {
        private final boolean scored;

        UserWines(boolean scored) {
            this.scored = scored;
        }

        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            StubStore store = request.store;
            List<JSONObject> chosen = new ArrayList<JSONObject>();
            for (JSONObject post : store.posts) {
                if (post.optString("userId").equals(request.userId()) && "0".equals(post.optString("json_type", "0"))
                        && (!scored || post.optString("rating").length() > 0)) {
                    chosen.add(post);
                }
            }
            JSONArray data = new JSONArray();
            for (JSONObject post : TabHandlers.page(chosen, request.param("pagenum"))) {
                JSONObject item = WineHandlers.recordJson(store, post, request.userId());
                if (scored) {
                    JSONObject owner = item.getJSONObject("ownerComment");
                    owner.put("rating", String.valueOf((int) Double.parseDouble(owner.getString("rating")))); // whole stars, as WinecmtCell reads them
                    item.put("myComment", owner); // the user's own review: the cell shows its text and price
                }
                data.put(item);
            }
            JSONObject answer = SquareHandlers.data(data);
            if (!scored) {
                answer.put("tips", "共识别" + chosen.size() + "款酒");
            }
            return answer;
        }
    }

    /** The user's failed recognitions as LogRecordFailModel reads them; page below "pagenum". */
    static class RecordFailList implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            StubStore store = request.store;
            List<JSONObject> chosen = new ArrayList<JSONObject>();
            for (JSONObject record : store.failRecords) {
                if (record.optString("userId").equals(request.userId())) {
                    chosen.add(record);
                }
            }
            JSONArray data = new JSONArray();
            for (JSONObject record : TabHandlers.page(chosen, request.param("pagenum"))) {
                JSONObject item = new JSONObject();
                for (String key : new String[] {"sortId", "pid", "picUrl", "msg", "state"}) {
                    item.put(key, record.optString(key));
                }
                item.put("createTime", TabHandlers.displayTime(store, record.optString("time")));
                JSONObject location = new JSONObject();
                location.put("province", record.optString("province"));
                location.put("city", record.optString("city"));
                location.put("road", "");
                item.put("location", location);
                data.put(item);
            }
            return SquareHandlers.data(data);
        }
    }

    /** Puts the failed recognition "pid" back in the tasters' queue (state 0). */
    static class RecordFailSpeed implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONObject record = failRecord(request.store, request.userId(), request.param("pid"));
            if (record == null) {
                return ApiStubServer.fail("记录不存在");
            }
            record.put("state", "0");
            return ApiStubServer.ok();
        }
    }

    /** Deletes the user's failed recognition "pid"; any other record as the square deletes it. */
    static class DeleteRecord implements ActionHandler {
        private final ActionHandler posts = new SquareHandlers.DeletePost();

        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONObject record = failRecord(request.store, request.userId(), request.param("pid"));
            if (record == null) {
                return posts.answer(request);
            }
            request.store.failRecords.remove(record);
            return ApiStubServer.ok();
        }
    }

    /** LogCollectionModel's type of a kept collection: wine 99, photo post 98, web page 200. */
    static String collectionType(JSONObject item) {
        String type = item.optString("type");
        return "wine".equals(type) ? "99" : "showphoto".equals(type) ? "98" : "page".equals(type) ? "200" : "-1";
    }

    /** A recognition record (pid) of the wine, which the wine detail opens by. */
    static JSONObject recordOfWine(StubStore store, String wineId) {
        for (JSONObject post : store.posts) {
            if (wineId.equals(post.optString("wineId")) && post.optString("pid").length() > 0) {
                return post;
            }
        }
        return null;
    }

    /** Shares in percent of countries, areas and grapes among the wines the user recognised. */
    static class MyStat implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            if (request.store.findUser(request.userId()) == null) {
                return ApiStubServer.fail("请先登录");
            }
            JSONObject taste = SquareHandlers.taste(request.store, request.userId());
            JSONObject answer = ApiStubServer.ok();
            for (String key : new String[] {"country", "area", "grapes"}) {
                JSONObject shares = taste.getJSONObject(key);
                JSONObject percent = new JSONObject();
                for (Iterator<String> names = shares.keys(); names.hasNext();) {
                    String name = names.next();
                    percent.put(name, Math.round(shares.getDouble(name) * 100));
                }
                answer.put(key, percent);
            }
            return answer;
        }
    }

    /** The member page (VipModel): the user's level and score against the next level, and the seed's rights. */
    static class LevelInfo implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONObject user = request.store.findUser(request.userId());
            if (user == null) {
                return ApiStubServer.fail("请先登录");
            }
            JSONObject vip = request.store.vip;
            JSONObject level = user.optJSONObject("level") == null ? new JSONObject() : user.optJSONObject("level");
            int score = user.optInt("score");
            int next = vip.optInt("nextScore", 1);
            JSONObject member = new JSONObject();
            member.put("desp", level.optString("title") + "  积分" + score + "/" + next);
            member.put("pic", level.optString("pic"));
            member.put("per", Math.min(1.0, (double) score / next));
            JSONObject answer = ApiStubServer.ok();
            answer.put("member", member);
            answer.put("rightNote", vip.optJSONObject("rightNote"));
            answer.put("how2get", vip.optJSONArray("how2get"));
            answer.put("rights", vip.optJSONArray("rights"));
            return answer;
        }
    }

    /** The title the home page gives the link url (notices, banners), else the url. */
    static String pageTitle(StubStore store, String url) {
        for (String key : new String[] {"notices", "banner", "banner2"}) {
            JSONArray links = store.home.optJSONArray(key);
            for (int i = 0; links != null && i < links.length(); i++) {
                if (url.equals(links.optJSONObject(i).optString("url"))) {
                    return links.optJSONObject(i).optString("title");
                }
            }
        }
        return url;
    }

    /** A web page "url" of the user's collection: query (0), add (1) or remove (-1); query fails when not kept. */
    static class PageCollection implements ActionHandler {
        private final int change;

        PageCollection(int change) {
            this.change = change;
        }

        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            StubStore store = request.store;
            String url = request.param("url");
            if (store.findUser(request.userId()) == null) {
                return ApiStubServer.fail("请先登录");
            }
            if (url.length() == 0) {
                return ApiStubServer.fail("网页地址为空");
            }
            JSONObject kept = null;
            for (JSONObject item : store.collections) {
                if ("page".equals(item.optString("type")) && item.optString("userId").equals(request.userId())
                        && item.optString("url").equals(url)) {
                    kept = item;
                }
            }
            if (change > 0 && kept == null) {
                kept = new JSONObject();
                kept.put("userId", request.userId());
                kept.put("type", "page");
                kept.put("id", url);
                kept.put("url", url);
                kept.put("title", pageTitle(store, url));
                store.collections.add(kept);
            } else if (change < 0 && kept != null) {
                store.collections.remove(kept);
                kept = null;
            }
            return kept == null && change == 0 ? ApiStubServer.fail("未收藏") : ApiStubServer.ok();
        }
    }

    /** The user's collections, newest first, as LogCollectionModel reads them. */
    static class MyCollectionList implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            StubStore store = request.store;
            List<JSONObject> chosen = new ArrayList<JSONObject>();
            int position = 0;
            for (JSONObject item : store.collections) {
                position++;
                if (!item.optString("userId").equals(request.userId())) {
                    continue;
                }
                JSONObject entry = new JSONObject();
                entry.put("sortId", String.valueOf(position));
                entry.put("type", collectionType(item));
                entry.put("id", item.optString("id"));
                entry.put("url", item.optString("url"));
                entry.put("title", item.optString("title"));
                entry.put("time", "");
                if ("wine".equals(item.optString("type"))) {
                    JSONObject wine = store.findById(store.wines, item.optString("id"));
                    JSONObject record = recordOfWine(store, item.optString("id"));
                    entry.put("id", record == null ? item.optString("id") : record.optString("pid"));
                    entry.put("title", wine == null ? "" : wine.optString("cnname"));
                    entry.put("pic", record == null ? "" : record.optString("picUrl"));
                } else if ("showphoto".equals(item.optString("type"))) {
                    JSONObject post = store.findById(store.posts, item.optString("id"));
                    entry.put("sid", item.optString("id"));
                    entry.put("title", post == null ? "" : post.optString("content"));
                    JSONArray pics = post == null ? null : post.optJSONArray("pics");
                    entry.put("pic", pics == null || pics.length() == 0 ? "" : pics.optString(0));
                }
                chosen.add(entry);
            }
            return SquareHandlers.data(TabHandlers.array(TabHandlers.page(chosen, request.param("pagenum"))));
        }
    }

    /** Removes the user's collection "id" of LogCollectionModel's "type". */
    static class DeleteCollection implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            StubStore store = request.store;
            String id = request.param("id");
            for (Iterator<JSONObject> it = store.collections.iterator(); it.hasNext();) {
                JSONObject item = it.next();
                JSONObject record = "wine".equals(item.optString("type")) ? recordOfWine(store, item.optString("id")) : null;
                boolean same = id.equals(item.optString("id")) || (record != null && id.equals(record.optString("pid")));
                if (item.optString("userId").equals(request.userId()) && same
                        && collectionType(item).equals(request.param("type"))) {
                    it.remove();
                    return ApiStubServer.ok();
                }
            }
            return ApiStubServer.fail("收藏不存在");
        }
    }
}
