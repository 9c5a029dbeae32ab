// Stand-in for the app's API server: the first page of each tab (HomeTab, Home, GetAd, QuestionList, GetUnreadMessageCount, HomePageMyInfo).
package com.altanex.apistub;

import com.altanex.altanex.api.endpoint.ApiAction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class TabHandlers {
    /** Items per page of the pull-refresh lists. */
    static final int PAGE_SIZE = 10;

    private TabHandlers() {
    }

    static void register(ApiStubServer server) {
        server.register(ApiAction.HomeTab.getPath(), new HomeTab());
        server.register(ApiAction.Home.getPath(), new Home());
        server.register(ApiAction.GetAd.getPath(), new GetAd());
        server.register(ApiAction.QuestionList.getPath(), new QuestionList());
        server.register(ApiAction.GetUnreadMessageCount.getPath(), new UnreadCount());
        server.register(ApiAction.HomePageMyInfo.getPath(), new HomePageMyInfo());
    }

    // ---- helpers ----

    /** "刚刚", "5分钟前", "2小时前", "3天前" for a seed time (seconds relative to loading). */
    static String displayTime(StubStore store, String relative) {
        long age = store.nowSeconds() - store.absoluteSeconds(relative);
        if (age < 60) {
            return "刚刚";
        }
        if (age < 3600) {
            return age / 60 + "分钟前";
        }
        if (age < 86400) {
            return age / 3600 + "小时前";
        }
        return age / 86400 + "天前";
    }

    static long sortIdOf(JSONObject item) {
        try {
            return Long.parseLong(item.optString("sortId", "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * One page of a list, newest first: the items whose sortId is below the cursor (the last
     * sortId the app holds; "0" or empty = first page).
     */
    static List<JSONObject> page(List<JSONObject> items, String cursor) {
        long below = Long.MAX_VALUE;
        try {
            long value = Long.parseLong(cursor.trim());
            if (value > 0) {
                below = value;
            }
        } catch (NumberFormatException e) {
            // first page
        }
        List<JSONObject> sorted = new ArrayList<JSONObject>(items);
        Collections.sort(sorted, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(sortIdOf(b), sortIdOf(a));
            }
        });
        List<JSONObject> page = new ArrayList<JSONObject>();
        for (JSONObject item : sorted) {
            if (sortIdOf(item) < below && page.size() < PAGE_SIZE) {
                page.add(item);
            }
        }
        return page;
    }

    static JSONArray array(List<JSONObject> list) {
        JSONArray array = new JSONArray();
        for (JSONObject item : list) {
            array.put(item);
        }
        return array;
    }

    static List<String> strings(JSONArray array) {
        List<String> list = new ArrayList<String>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    /** Sales goods (SangouModel.TagsEntity.GoodsEntity), with cart = how many the viewer has in the cart. */
    static JSONArray goodsList(StubStore store, JSONArray ids, String viewerId) throws JSONException {
        JSONArray list = new JSONArray();
        for (String id : strings(ids)) {
            JSONObject goods = store.findById(store.goods, id);
            if (goods != null) {
                JSONObject entry = StubStore.copy(goods);
                int inCart = 0;
                for (JSONObject item : store.cart) {
                    if (item.optString("userId").equals(viewerId) && item.optString("gid").equals(id)) {
                        inCart += item.optInt("quantity");
                    }
                }
                entry.put("cart", inCart);
                list.put(entry);
            }
        }
        return list;
    }

    /** Slider items (ImageSliderModel: pic, title, url, type, favType); banners pointing at a user get userId, userType, name. */
    static JSONArray sliders(StubStore store, JSONArray items) throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = StubStore.copy(items.getJSONObject(i));
            if (!item.has("favType")) {
                item.put("favType", "");
            }
            JSONObject user = store.findUser(item.optString("userId"));
            if (user != null) {
                item.put("userType", user.optString("userType"));
                item.put("name", user.optString("nickname"));
            }
            list.put(item);
        }
        return list;
    }

    // ---- home tab ----

    /**
     * Home tab (Wine2Provider parses the whole answer as Wine2Model): au_db {auction, duobao},
     * notices {pic, notices[]}, recommend {id, tag, pic, banner[], goods[]}, banner[], banner2[],
     * experts[] (UserInfoModel), labels[], tags[] {id, tag, pic, banner[], goods[]}.
     */
    static class HomeTab implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            StubStore store = request.store;
            JSONObject home = store.home;
            String viewer = request.userId();
            JSONObject answer = ApiStubServer.ok();

            JSONObject auDb = new JSONObject();
            JSONObject auction = new JSONObject();
            long now = store.nowSeconds();
            for (JSONObject item : store.auctions) {
                if (store.absoluteSeconds(item.optString("end")) > now) {
                    auction.put("id", item.optString("id"));
                    auction.put("title", item.optString("title"));
                    auction.put("pic", item.optString("pic"));
                    auction.put("start_time", String.valueOf(store.absoluteSeconds(item.optString("start"))));
                    auction.put("end_time", String.valueOf(store.absoluteSeconds(item.optString("end"))));
                    auction.put("server_time", String.valueOf(now));
                    break;
                }
            }
            auDb.put("auction", auction);
            JSONObject duobao = new JSONObject();
            for (JSONObject item : store.lotteries) {
                int total = item.optInt("total");
                int joined = item.optInt("joined");
                if (total > 0 && joined < total) {
                    duobao.put("id", item.optString("id"));
                    duobao.put("title", item.optString("title"));
                    duobao.put("pic", item.optString("pic"));
                    duobao.put("progress", (double) joined / total);
                    duobao.put("rest", String.valueOf(total - joined));
                    break;
                }
            }
            auDb.put("duobao", duobao);
            answer.put("au_db", auDb);

            JSONObject notices = new JSONObject();
            notices.put("pic", home.optString("notices_pic", ""));
            notices.put("notices", sliders(store, home.optJSONArray("notices")));
            answer.put("notices", notices);

            JSONObject recommendSeed = home.optJSONObject("recommend");
            JSONObject recommend = new JSONObject();
            if (recommendSeed != null) {
                recommend.put("id", recommendSeed.optInt("id"));
                recommend.put("tag", recommendSeed.optString("tag"));
                recommend.put("pic", recommendSeed.optString("pic"));
                recommend.put("banner", new JSONArray());
                recommend.put("goods", goodsList(store, recommendSeed.optJSONArray("goods"), viewer));
            }
            answer.put("recommend", recommend);

            answer.put("banner", sliders(store, home.optJSONArray("banner")));
            answer.put("banner2", sliders(store, home.optJSONArray("banner2")));
            answer.put("labels", sliders(store, home.optJSONArray("labels")));

            JSONArray experts = new JSONArray();
            for (JSONObject user : store.users) {
                if (user.optBoolean("expert")) {
                    experts.put(store.userJson(user, viewer));
                }
            }
            answer.put("experts", experts);

            JSONArray tags = new JSONArray();
            JSONArray tagSeeds = home.optJSONArray("tags");
            for (int i = 0; tagSeeds != null && i < tagSeeds.length(); i++) {
                JSONObject seed = tagSeeds.getJSONObject(i);
                JSONObject tag = new JSONObject();
                tag.put("id", seed.optInt("id"));
                tag.put("tag", seed.optString("tag"));
                tag.put("pic", seed.optString("pic"));
                tag.put("banner", sliders(store, seed.optJSONArray("banner")));
                tag.put("goods", goodsList(store, seed.optJSONArray("goods"), viewer));
                tags.put(tag);
            }
            answer.put("tags", tags);
            return answer;
        }
    }

    // ---- square tab ----

    /**
     * Square feed (Pai9ListDataProvider): type "1" everyone, "2" the people the user follows,
     * "3" the user's city; paged by sortId ("pagenum"). Answers {"data":[Pai9WineModel], "tips"}.
     */
    static class Home implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            StubStore store = request.store;
            String type = request.param("type");
            String viewer = request.userId();
            String city = request.param("city");
            List<JSONObject> chosen = new ArrayList<JSONObject>();
            for (JSONObject post : store.posts) {
                boolean isAd = "1".equals(post.optString("json_type"));
                if ("2".equals(type)) {
                    if (!isAd && store.isFollowing(viewer, post.optString("userId"))) {
                        chosen.add(post);
                    }
                } else if ("3".equals(type)) {
                    if (!isAd && city.length() > 0 && city.equals(post.optString("city"))) {
                        chosen.add(post);
                    }
                } else {
                    chosen.add(post);
                }
            }
            String cursor = request.firstParam("pagenum", "sortId");
            JSONArray data = new JSONArray();
            for (JSONObject post : page(chosen, cursor)) {
                data.put(feedItem(store, post, viewer));
            }
            JSONObject answer = ApiStubServer.ok();
            answer.put("data", data);
            if (data.length() == 0 && (cursor.length() == 0 || "0".equals(cursor))) {
                answer.put("tips", "2".equals(type) ? "关注更多酒友，这里会显示他们的分享" : "3".equals(type) ? "同城还没有人分享" : "还没有人分享");
            }
            return answer;
        }
    }

    /** One feed row as models/home/Pai9WineModel reads it (json_type 0 wine, 1 ad, 2 photo post). */
    static JSONObject feedItem(StubStore store, JSONObject post, String viewer) throws JSONException {
        JSONObject item = new JSONObject();
        String jsonType = post.optString("json_type", "0");
        item.put("sortId", post.optString("sortId"));
        item.put("id", post.optString("id"));
        item.put("json_type", jsonType);
        String time = displayTime(store, post.optString("time"));
        item.put("time", time);
        item.put("createTime", time);
        JSONObject location = new JSONObject();
        location.put("province", post.optString("province"));
        location.put("city", post.optString("city"));
        location.put("road", post.optString("road"));
        location.put("lat", "");
        location.put("lng", "");
        item.put("location", location);
        item.put("comment", post.optInt("comments"));
        item.put("commentCount", String.valueOf(post.optInt("comments")));
        item.put("shareLink", "http://www.service.example/share/" + post.optString("id"));

        List<String> likers = strings(post.optJSONArray("likes"));
        JSONObject like = new JSONObject();
        like.put("count", likers.size());
        like.put("like", likers.contains(viewer) ? "1" : "");
        JSONArray likeUsers = new JSONArray();
        for (String liker : likers) {
            JSONObject user = store.findUser(liker);
            if (user != null) {
                likeUsers.put(store.userJson(user, viewer));
            }
        }
        like.put("users", likeUsers);
        item.put("like", like);

        JSONObject owner = store.findUser(post.optString("userId"));
        item.put("user", owner == null ? new JSONObject() : store.userJson(owner, viewer));

        if ("1".equals(jsonType)) {
            item.put("name", post.optString("name"));
            item.put("pic", post.optString("pic"));
            item.put("url", post.optString("url"));
            item.put("fmt", post.optString("fmt"));
            item.put("type", post.optString("type"));
            item.put("content", post.optString("content"));
            item.put("ad", new JSONArray());
        } else if ("2".equals(jsonType)) {
            item.put("content", post.optString("content"));
            JSONArray pics = new JSONArray();
            for (String pic : strings(post.optJSONArray("pics"))) {
                JSONObject entry = new JSONObject();
                entry.put("url", pic);
                entry.put("thumb", pic);
                entry.put("width", 32);
                entry.put("height", 32);
                pics.put(entry);
            }
            item.put("pics", pics);
        } else {
            JSONObject wine = store.findById(store.wines, post.optString("wineId"));
            item.put("pid", post.optString("pid"));
            item.put("picUrl", post.optString("picUrl"));
            item.put("rating", post.optString("rating"));
            item.put("message", post.optString("message"));
            item.put("picInfo", wine == null ? new JSONObject() : StubStore.copy(wine));
            JSONObject ownerComment = new JSONObject();
            ownerComment.put("id", post.optString("pid"));
            ownerComment.put("wid", post.optString("wineId"));
            ownerComment.put("comment", post.optString("comment"));
            ownerComment.put("rating", post.optString("rating"));
            ownerComment.put("buyprice", post.optString("buyprice"));
            ownerComment.put("createTime", time);
            ownerComment.put("likes", likers.size());
            ownerComment.put("like", likers.contains(viewer) ? "1" : "");
            ownerComment.put("discuss", "0");
            item.put("ownerComment", ownerComment);
            JSONObject myComment = new JSONObject();
            myComment.put("id", "");
            item.put("myComment", myComment);
            boolean collected = store.countWhere(store.collections, "userId", viewer, "id", post.optString("wineId")) > 0;
            item.put("collect", collected ? "1" : "0");
        }
        return item;
    }

    /** The banner above a feed tab, by zone "type" (1 square, 2 follows, 3 city): {"ad":{AdInfoModel}}; no ad = empty pic. */
    static class GetAd implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            String zone = request.param("type");
            JSONObject ad = new JSONObject();
            ad.put("pic", "");
            for (JSONObject item : request.store.ads) {
                if (item.optString("zone").equals(zone)) {
                    ad = StubStore.copy(item);
                    ad.remove("zone");
                    break;
                }
            }
            JSONObject answer = ApiStubServer.ok();
            answer.put("ad", ad);
            return answer;
        }
    }

    /**
     * Questions, newest first, paged by sortId ("pagenum" or "sortId"/"id"):
     * {"data":[QuestionModel]} with the fields of both QuestionModel versions.
     */
    static class QuestionList implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            StubStore store = request.store;
            String viewer = request.userId();
            JSONArray data = new JSONArray();
            for (JSONObject question : page(store.questions, request.firstParam("pagenum", "sortId", "id"))) {
                JSONObject item = new JSONObject();
                int answers = question.optJSONArray("answers") == null ? 0 : question.optJSONArray("answers").length();
                List<String> picList = strings(question.optJSONArray("pics"));
                JSONArray pics = new JSONArray();
                for (String pic : picList) {
                    JSONObject entry = new JSONObject();
                    entry.put("url", pic);
                    entry.put("thumb", pic);
                    entry.put("width", 32);
                    entry.put("height", 32);
                    pics.put(entry);
                }
                item.put("sortId", question.optString("sortId"));
                item.put("id", question.optString("id"));
                item.put("title", question.optString("title"));
                item.put("question", question.optString("title"));
                item.put("content", question.optString("content"));
                item.put("intro", question.optString("content"));
                item.put("topic", question.optString("topic"));
                item.put("pics", pics);
                item.put("pic", picList.isEmpty() ? "" : picList.get(0));
                item.put("answerCount", String.valueOf(answers));
                item.put("answer", String.valueOf(answers));
                item.put("time", displayTime(store, question.optString("time")));
                JSONObject owner = store.findUser(question.optString("userId"));
                item.put("user", owner == null ? new JSONObject() : store.userJson(owner, viewer));
                data.put(item);
            }
            JSONObject answer = ApiStubServer.ok();
            answer.put("data", data);
            return answer;
        }
    }

    // ---- message tab ----

    /**
     * Unread counts of the user for the message tab's badges: "msgCount" unread board messages
     * (留言), "count" unread notifications (通知), "total" both.
     */
    static class UnreadCount implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            String viewer = request.userId();
            int msgCount = 0;
            int noticeCount = 0;
            for (JSONObject message : request.store.messages) {
                if (message.optString("toUserId").equals(viewer) && "0".equals(message.optString("read"))) {
                    if ("liuyan".equals(message.optString("kind"))) {
                        msgCount++;
                    } else {
                        noticeCount++;
                    }
                }
            }
            JSONObject answer = ApiStubServer.ok();
            answer.put("interaction_count", msgCount);
            answer.put("message_count", noticeCount);
            return answer;
        }
    }

    // ---- mine tab / user page ----

    /**
     * A user's page (UserPageModel / HomePageMyInfoModel at the top level): the page's owner is
     * "userId"; "visitorId" (if given) is who looks at it and decides user.friend. Counts come from
     * the data: friends, fans, records/showphotos (posts), collection, ratings, recognize, cart,
     * paying/delivery/receipt (orders; "" when 0 so the badge hides), duobao, messages (unread).
     */
    static class HomePageMyInfo implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            StubStore store = request.store;
            String ownerId = request.userId();
            String viewer = request.param("visitorId").length() > 0 ? request.param("visitorId") : ownerId;
            JSONObject owner = store.findUser(ownerId);
            if (owner == null) {
                return ApiStubServer.fail("用户不存在");
            }
            MessageHandlers.recordVisit(store, ownerId, viewer);
            JSONObject answer = ApiStubServer.ok();
            answer.put("user", store.userJson(owner, viewer));
            answer.put("album", owner.optJSONArray("album") == null ? new JSONArray() : owner.optJSONArray("album"));
            answer.put("friends", String.valueOf(store.countFollowing(ownerId)));
            answer.put("fans", String.valueOf(store.countFans(ownerId)));
            int wineShares = 0;
            int photoPosts = 0;
            for (JSONObject post : store.posts) {
                if (post.optString("userId").equals(ownerId)) {
                    if ("2".equals(post.optString("json_type"))) {
                        photoPosts++;
                    } else {
                        wineShares++;
                    }
                }
            }
            answer.put("records", String.valueOf(wineShares));
            answer.put("recognize", String.valueOf(wineShares));
            answer.put("ratings", String.valueOf(wineShares));
            answer.put("showphotos", String.valueOf(photoPosts));
            answer.put("collection", String.valueOf(store.countWhere(store.collections, "userId", ownerId)));
            int cartCount = 0;
            for (JSONObject item : store.cart) {
                if (item.optString("userId").equals(ownerId)) {
                    cartCount += item.optInt("quantity");
                }
            }
            answer.put("cart", badge(cartCount));
            answer.put("paying", badge(store.countWhere(store.orders, "userId", ownerId, "status", "paying")));
            answer.put("delivery", badge(store.countWhere(store.orders, "userId", ownerId, "status", "delivery")));
            answer.put("receipt", badge(store.countWhere(store.orders, "userId", ownerId, "status", "receiving")));
            int duobao = 0;
            for (JSONObject log : store.duobaoLog) {
                if (log.optString("userId").equals(ownerId)) {
                    duobao += log.optInt("count");
                }
            }
            answer.put("duobao", String.valueOf(duobao));
            int unread = 0;
            for (JSONObject message : store.messages) {
                if (message.optString("toUserId").equals(ownerId) && "0".equals(message.optString("read"))) {
                    unread++;
                }
            }
            answer.put("messages", String.valueOf(unread));
            answer.put("coin", owner.optString("coin", "0"));
            answer.put("coin_message", "");
            JSONObject level = owner.optJSONObject("level");
            answer.put("level", level == null ? new JSONObject() : level);

            // Goods the owner has bought (orders), as one recommend group.
            JSONArray bought = new JSONArray();
            List<String> seen = new ArrayList<String>();
            for (JSONObject order : store.orders) {
                if (order.optString("userId").equals(ownerId)) {
                    for (String gid : strings(order.optJSONArray("goods"))) {
                        if (!seen.contains(gid)) {
                            seen.add(gid);
                            bought.put(gid);
                        }
                    }
                }
            }
            JSONArray recommend = new JSONArray();
            if (bought.length() > 0) {
                JSONObject group = new JSONObject();
                group.put("id", 0);
                group.put("tag", "我买过的");
                group.put("pic", "");
                group.put("banner", new JSONArray());
                group.put("goods", goodsList(store, bought, viewer));
                recommend.put(group);
            }
            answer.put("recommend", recommend);
            return answer;
        }

        private static String badge(int count) {
            return count > 0 ? String.valueOf(count) : "";
        }
    }
}
