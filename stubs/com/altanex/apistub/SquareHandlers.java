// Stand-in for the app's API server: the square and social actions (photo posts, their comments, praise and collection, questions, finding and following people, user pages).
package com.altanex.apistub;

import com.altanex.altanex.api.endpoint.ApiAction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SquareHandlers {

    private SquareHandlers() {
    }

    static void register(ApiStubServer server) {
        server.register(ApiAction.UploadSaiYiSaiText.getPath(), new PostText());
        server.register(ApiAction.UploadSaiYiSaiImage.getPath(), new PostImage());
        server.register(ApiAction.UploadSaiYiSaiComplete.getPath(), new PostComplete());
        server.register(ApiAction.SaiYiSaiCommentList.getPath(), new PostComments());
        server.register(ApiAction.SaiYiSaiCommentAdd.getPath(), new PostCommentAdd());
        server.register(ApiAction.SaiYiSaiCollectionQuery.getPath(), new PostCollect(0));
        server.register(ApiAction.CollectionAdd_ToSaiYiSai.getPath(), new PostCollect(1));
        server.register(ApiAction.CollectionDel_ToSaiYiSai.getPath(), new PostCollect(-1));
        server.register(ApiAction.PraiseAdd_ToSaiYiSai.getPath(), new PostPraise(true));
        server.register(ApiAction.PraiseDel_ToSaiYiSai.getPath(), new PostPraise(false));
        server.register(ApiAction.SaiRercord.getPath(), new UserPosts("2"));
        server.register(ApiAction.WineBox.getPath(), new UserPosts("0"));
        server.register(ApiAction.DeletePai9Record.getPath(), new DeletePost());
        server.register(ApiAction.QuestionAdd.getPath(), new QuestionAdd());
        server.register(ApiAction.QuestionCommentList.getPath(), new QuestionAnswers());
        server.register(ApiAction.QuestionDetailCommentAdd.getPath(), new QuestionAnswerAdd());
        server.register(ApiAction.DaRen.getPath(), new Users("daren"));
        server.register(ApiAction.City58.getPath(), new Users("city"));
        server.register(ApiAction.SearchFriend.getPath(), new Users("search"));
        server.register(ApiAction.GetFansList.getPath(), new Users("fans"));
        server.register(ApiAction.GetFriendList.getPath(), new Users("follows"));
        server.register(ApiAction.FriendAddFollow.getPath(), new Follow(true));
        server.register(ApiAction.FriendRemoveFollow.getPath(), new Follow(false));
        server.register(ApiAction.DuoBaoMyLog.getPath(), new DuobaoLog());
        server.register(ApiAction.Report.getPath(), new Report());
        server.register(ApiAction.HomePageSimilarity.getPath(), new Similarity());
    }

    // ---- helpers ----

    /** Seconds since the data was loaded, the seed's way of writing times. */
    static String now(StubStore store) {
        return String.valueOf(store.nowSeconds() - store.loadedAtSeconds);
    }

    static long nextSortId(List<JSONObject> items) {
        long max = 0;
        for (JSONObject item : items) {
            max = Math.max(max, TabHandlers.sortIdOf(item));
        }
        return max + 1;
    }

    static JSONArray pics(List<String> urls) throws JSONException {
        JSONArray pics = new JSONArray();
        for (String url : urls) {
            JSONObject entry = new JSONObject();
            entry.put("url", url);
            entry.put("thumb", url);
            entry.put("width", 32);
            entry.put("height", 32);
            pics.put(entry);
        }
        return pics;
    }

    /** Pictures of a multipart request (parts up1, up2 ...), each kept as it came. */
    static JSONArray uploaded(StubRequest request, String prefix) {
        JSONArray names = new JSONArray();
        for (String part : request.files.keySet()) {
            names.put(keep(request, part, prefix + "_" + part));
        }
        return names;
    }

    /** Keeps the bytes of file part "part" in the store's uploads as NAME; answers "upload:NAME". */
    static String keep(StubRequest request, String part, String name) {
        try {
            request.store.uploads.put(name, request.params.optString("file:" + part).getBytes("ISO-8859-1"));
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return "upload:" + name;
    }

    static List<JSONObject> list(JSONObject record, String key) throws JSONException {
        if (record.optJSONArray(key) == null) {
            record.put(key, new JSONArray());
        }
        JSONArray array = record.getJSONArray(key);
        List<JSONObject> items = new ArrayList<JSONObject>();
        for (int i = 0; i < array.length(); i++) {
            items.add(array.getJSONObject(i));
        }
        return items;
    }

    static JSONObject photoPost(StubRequest request) {
        JSONObject post = request.store.findById(request.store.posts, request.param("sid"));
        return post != null && "2".equals(post.optString("json_type")) ? post : null;
    }

    static JSONObject data(JSONArray data) throws JSONException {
        JSONObject answer = ApiStubServer.ok();
        answer.put("data", data);
        return answer;
    }

    // ---- C2 posting photos ----

    /** The post's text ("content", "showlocation"): a new photo post, its id for the pictures that follow. */
    static class PostText implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            StubStore store = request.store;
            if (store.findUser(request.userId()) == null) {
                return ApiStubServer.fail("请先登录");
            }
            if (request.param("content").length() == 0) {
                return ApiStubServer.fail("内容不能为空哦");
            }
            long sortId = nextSortId(store.posts);
            JSONObject post = new JSONObject();
            post.put("id", "s" + sortId);
            post.put("sortId", String.valueOf(sortId));
            post.put("json_type", "2");
            post.put("userId", request.userId());
            post.put("content", request.param("content"));
            post.put("pics", new JSONArray());
            post.put("time", now(store));
            boolean located = "1".equals(request.param("showlocation"));
            post.put("province", located ? request.param("province") : "");
            post.put("city", located ? request.param("city") : "");
            post.put("road", located ? request.param("road") : "");
            post.put("comments", 0);
            post.put("likes", new JSONArray());
            store.posts.add(post);
            JSONObject answer = ApiStubServer.ok();
            answer.put("id", post.getString("id"));
            return answer;
        }
    }

    /** Picture number "sn" of post "sid", file part up1. */
    static class PostImage implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONObject post = photoPost(request);
            if (post == null || !post.optString("userId").equals(request.userId())) {
                return ApiStubServer.fail("晒图不存在");
            }
            if (!request.files.containsKey("up1")) {
                return ApiStubServer.fail("没有收到图片");
            }
            post.getJSONArray("pics").put(keep(request, "up1", post.optString("id") + "_" + request.param("sn")));
            return ApiStubServer.ok();
        }
    }

    static class PostComplete implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONObject post = photoPost(request);
            if (post == null || post.getJSONArray("pics").length() == 0) {
                return ApiStubServer.fail("晒图不存在");
            }
            return ApiStubServer.ok();
        }
    }

    // ---- C3 post detail ----

    static JSONObject commentJson(StubStore store, JSONObject comment, String sid, String viewer) throws JSONException {
        JSONObject item = new JSONObject();
        item.put("id", comment.optString("id"));
        item.put("sortId", comment.optString("sortId"));
        item.put("sid", sid);
        item.put("comment", comment.optString("content"));
        item.put("content", comment.optString("content"));
        String time = TabHandlers.displayTime(store, comment.optString("time"));
        item.put("time", time);
        item.put("createTime", time);
        item.put("pics", pics(TabHandlers.strings(comment.optJSONArray("pics"))));
        item.put("likes", 0);
        item.put("like", 0);
        item.put("discuss", 0);
        item.put("user", store.userJson(store.findUser(comment.optString("userId")), viewer));
        return item;
    }

    /** Comments of post "sid", newest first, paged by sortId ("id"). */
    static class PostComments implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONObject post = photoPost(request);
            if (post == null) {
                return ApiStubServer.fail("晒图不存在");
            }
            JSONArray data = new JSONArray();
            for (JSONObject comment : TabHandlers.page(list(post, "commentList"), request.param("id"))) {
                data.put(commentJson(request.store, comment, post.optString("id"), request.userId()));
            }
            return data(data);
        }
    }

    /** A comment ("content", pictures up1..) on post "sid": {"data": the comment}. */
    static class PostCommentAdd implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONObject post = photoPost(request);
            if (post == null) {
                return ApiStubServer.fail("晒图不存在");
            }
            if (request.param("content").length() == 0 && request.files.isEmpty()) {
                return ApiStubServer.fail("评论内容不能为空");
            }
            List<JSONObject> comments = list(post, "commentList");
            long sortId = nextSortId(comments);
            JSONObject comment = new JSONObject();
            comment.put("id", post.optString("id") + "c" + sortId);
            comment.put("sortId", String.valueOf(sortId));
            comment.put("userId", request.userId());
            comment.put("content", request.param("content"));
            comment.put("pics", uploaded(request, post.optString("id") + "c" + sortId));
            comment.put("time", now(request.store));
            post.getJSONArray("commentList").put(comment);
            post.put("comments", post.optInt("comments") + 1);
            JSONObject answer = ApiStubServer.ok();
            answer.put("data", commentJson(request.store, comment, post.optString("id"), request.userId()));
            return answer;
        }
    }

    /** Collection of post "sid": 0 query ({"status":"1"/"0"}), 1 add, -1 remove. */
    static class PostCollect implements ActionHandler {
        private final int change;

        PostCollect(int change) {
            this.change = change;
        }

        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            StubStore store = request.store;
            if (photoPost(request) == null) {
                return ApiStubServer.fail("晒图不存在");
            }
            String sid = request.param("sid");
            JSONObject kept = null;
            for (JSONObject item : store.collections) {
                if (item.optString("userId").equals(request.userId()) && "showphoto".equals(item.optString("type"))
                        && item.optString("id").equals(sid)) {
                    kept = item;
                }
            }
            if (change > 0 && kept == null) {
                kept = new JSONObject();
                kept.put("userId", request.userId());
                kept.put("type", "showphoto");
                kept.put("id", sid);
                store.collections.add(kept);
            } else if (change < 0 && kept != null) {
                store.collections.remove(kept);
                kept = null;
            }
            JSONObject answer = ApiStubServer.ok();
            answer.put("status", kept == null ? "0" : "1");
            return answer;
        }
    }

    /** Praise of post "sid" by the user: counted once per user. */
    static class PostPraise implements ActionHandler {
        private final boolean add;

        PostPraise(boolean add) {
            this.add = add;
        }

        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONObject post = photoPost(request);
            if (post == null) {
                return ApiStubServer.fail("晒图不存在");
            }
            List<String> likes = TabHandlers.strings(post.optJSONArray("likes"));
            boolean liked = likes.contains(request.userId());
            if (add && liked) {
                return ApiStubServer.fail("已经赞过了");
            }
            if (!add && !liked) {
                return ApiStubServer.fail("还没有赞过");
            }
            if (add) {
                likes.add(request.userId());
            } else {
                likes.remove(request.userId());
            }
            post.put("likes", new JSONArray(likes));
            return ApiStubServer.ok();
        }
    }

    // ---- C4 and C7 a user's posts ----

    /** The posts of one kind (json_type) of user "userId", newest first, as feed rows. */
    static class UserPosts implements ActionHandler {
        private final String jsonType;

        UserPosts(String jsonType) {
            this.jsonType = jsonType;
        }

        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            StubStore store = request.store;
            String owner = request.userId();
            String viewer = request.param("visitorId").length() > 0 ? request.param("visitorId") : owner;
            List<JSONObject> chosen = new ArrayList<JSONObject>();
            for (JSONObject post : store.posts) {
                if (post.optString("userId").equals(owner) && jsonType.equals(post.optString("json_type"))) {
                    chosen.add(post);
                }
            }
            JSONArray data = new JSONArray();
            for (JSONObject post : TabHandlers.page(chosen, request.param("id"))) {
                data.put(TabHandlers.feedItem(store, post, viewer));
            }
            return data(data);
        }
    }

    /** Deletes the user's own post "pid" (its id or its wine-record pid); gone from every list. */
    static class DeletePost implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            String pid = request.param("pid");
            for (Iterator<JSONObject> it = request.store.posts.iterator(); it.hasNext();) {
                JSONObject post = it.next();
                if (pid.length() > 0 && (pid.equals(post.optString("id")) || pid.equals(post.optString("pid")))) {
                    if (!post.optString("userId").equals(request.userId())) {
                        return ApiStubServer.fail("只能删除自己的记录");
                    }
                    it.remove();
                    return ApiStubServer.ok();
                }
            }
            return ApiStubServer.fail("记录不存在");
        }
    }

    // ---- C5 questions ----

    /** A new question ("title", "content", pictures up1..). */
    static class QuestionAdd implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            StubStore store = request.store;
            if (store.findUser(request.userId()) == null) {
                return ApiStubServer.fail("请先登录");
            }
            if (request.param("title").length() == 0) {
                return ApiStubServer.fail("标题不能为空");
            }
            long sortId = nextSortId(store.questions);
            JSONObject question = new JSONObject();
            question.put("id", "q" + sortId);
            question.put("sortId", String.valueOf(sortId));
            question.put("userId", request.userId());
            question.put("title", request.param("title"));
            question.put("content", request.param("content"));
            question.put("pics", uploaded(request, "q" + sortId));
            question.put("topic", "");
            question.put("time", now(store));
            question.put("answers", new JSONArray());
            store.questions.add(question);
            JSONObject answer = ApiStubServer.ok();
            answer.put("id", question.getString("id"));
            return answer;
        }
    }

    /**
     * Question "qid" with its answers, newest first: {"columnist": the question (QuestionModel),
     * "question": [QModel]}.
     */
    static class QuestionAnswers implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            StubStore store = request.store;
            JSONObject question = store.findById(store.questions, request.param("qid"));
            if (question == null) {
                return ApiStubServer.fail("问题不存在");
            }
            String viewer = request.userId();
            List<JSONObject> answers = list(question, "answers");
            JSONObject columnist = new JSONObject();
            columnist.put("id", question.optString("id"));
            columnist.put("question", question.optString("title"));
            columnist.put("intro", question.optString("content"));
            columnist.put("topic", question.optString("topic"));
            List<String> pics = TabHandlers.strings(question.optJSONArray("pics"));
            columnist.put("pic", pics.isEmpty() ? "" : pics.get(0));
            columnist.put("answer", String.valueOf(answers.size()));
            columnist.put("user", store.userJson(store.findUser(question.optString("userId")), viewer));
            JSONArray replies = new JSONArray();
            for (int i = answers.size() - 1; i >= 0; i--) {
                JSONObject item = answers.get(i);
                JSONObject reply = new JSONObject();
                reply.put("id", question.optString("id") + "a" + (i + 1));
                reply.put("sortId", String.valueOf(i + 1));
                reply.put("question", item.optString("content"));
                reply.put("time", TabHandlers.displayTime(store, item.optString("time", "0")));
                reply.put("like", false);
                reply.put("likes", 0);
                reply.put("followCount", "0");
                reply.put("images", item.optJSONArray("pics") == null ? new JSONArray() : item.getJSONArray("pics"));
                reply.put("answer", new JSONArray());
                reply.put("follow", new JSONArray());
                reply.put("user", store.userJson(store.findUser(item.optString("userId")), viewer));
                replies.put(reply);
            }
            JSONObject answer = ApiStubServer.ok();
            answer.put("columnist", columnist);
            answer.put("question", replies);
            return answer;
        }
    }

    /** An answer ("content", pictures up1..) to question "qid"; listed in the question's answers. */
    static class QuestionAnswerAdd implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            StubStore store = request.store;
            JSONObject question = store.findById(store.questions, request.param("qid"));
            if (question == null) {
                return ApiStubServer.fail("问题不存在");
            }
            if (request.param("content").length() == 0) {
                return ApiStubServer.fail("内容不能为空");
            }
            List<JSONObject> answers = list(question, "answers");
            JSONObject item = new JSONObject();
            item.put("userId", request.userId());
            item.put("content", request.param("content"));
            item.put("pics", uploaded(request, question.optString("id") + "a" + (answers.size() + 1)));
            item.put("time", now(store));
            question.getJSONArray("answers").put(item);
            return ApiStubServer.ok();
        }
    }

    // ---- C6 and C8 people ----

    /**
     * Lists of users (UserInfoModel, "friend" as the asking user sees it), paged by sortId ("id"):
     * daren experts, city the users of the province or city "city", search by nickname
     * "keyword", fans and follows of user "userId".
     */
    static class Users implements ActionHandler {
        private final String kind;

        Users(String kind) {
            this.kind = kind;
        }

        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            StubStore store = request.store;
            String viewer = request.userId();
            List<JSONObject> chosen = new ArrayList<JSONObject>();
            if ("fans".equals(kind) || "follows".equals(kind)) {
                // withTargetUser sends the listed user as userId; the asker is the logged-in one too.
                for (JSONObject follow : store.follows) {
                    String other = "fans".equals(kind) ? follow.optString("from") : follow.optString("to");
                    String of = "fans".equals(kind) ? follow.optString("to") : follow.optString("from");
                    if (of.equals(viewer) && store.findUser(other) != null) {
                        chosen.add(store.findUser(other));
                    }
                }
            } else {
                String city = request.param("city");
                String keyword = request.param("keyword");
                for (JSONObject user : store.users) {
                    if (user.optString("userId").equals(viewer)) {
                        continue;
                    }
                    if ("daren".equals(kind) ? user.optBoolean("expert")
                            : "city".equals(kind) ? city.length() > 0 && (city.equals(user.optString("addr_p")) || user.optString("addr_c").startsWith(city))
                            : keyword.length() > 0 && user.optString("nickname").contains(keyword)) {
                        chosen.add(user);
                    }
                }
            }
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (int i = 0; i < chosen.size(); i++) {
                JSONObject row = store.userJson(chosen.get(i), viewer);
                row.put("sortId", String.valueOf(chosen.size() - i));
                rows.add(row);
            }
            return data(TabHandlers.array(TabHandlers.page(rows, request.param("id"))));
        }
    }

    /** Follows ("friendId", "friendType") or unfollows a user; both users' fans and follows change. */
    static class Follow implements ActionHandler {
        private final boolean add;

        Follow(boolean add) {
            this.add = add;
        }

        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            StubStore store = request.store;
            String me = request.userId();
            String friend = request.param("friendId");
            if (store.findUser(me) == null) {
                return ApiStubServer.fail("请先登录");
            }
            if (store.findUser(friend) == null) {
                return ApiStubServer.fail("用户不存在");
            }
            if (friend.equals(me)) {
                return ApiStubServer.fail("不能关注自己");
            }
            boolean following = store.isFollowing(me, friend);
            if (add && !following) {
                JSONObject follow = new JSONObject();
                follow.put("from", me);
                follow.put("to", friend);
                store.follows.add(follow);
            } else if (!add) {
                for (Iterator<JSONObject> it = store.follows.iterator(); it.hasNext();) {
                    JSONObject follow = it.next();
                    if (follow.optString("from").equals(me) && follow.optString("to").equals(friend)) {
                        it.remove();
                    }
                }
            }
            JSONObject answer = ApiStubServer.ok();
            answer.put("friend", store.followCode(me, friend));
            return answer;
        }
    }

    // ---- C7 user page ----

    /** The lotteries user "userId" joined: {"records": [Duo9Model]}. */
    static class DuobaoLog implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            StubStore store = request.store;
            JSONArray records = new JSONArray();
            boolean firstPage = request.param("id").length() == 0 || "0".equals(request.param("id"));
            for (JSONObject log : store.duobaoLog) {
                JSONObject lottery = store.findById(store.lotteries, log.optString("id"));
                if (firstPage && lottery != null && log.optString("userId").equals(request.userId())) {
                    JSONObject record = LotteryHandlers.item(store, lottery);
                    record.put("sortId", String.valueOf(records.length() + 1));
                    record.put("quantity", log.optInt("count"));
                    record.put("num", log.optInt("count"));
                    records.put(record);
                }
            }
            JSONObject answer = ApiStubServer.ok();
            answer.put("records", records);
            return answer;
        }
    }

    /** A report of content "tid" of kind "type" (a user is "userType_userId"), kept by the server. */
    static class Report implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            if (request.param("tid").length() == 0) {
                return ApiStubServer.fail("举报内容不存在");
            }
            JSONObject report = new JSONObject();
            report.put("userId", request.userId());
            report.put("tid", request.param("tid"));
            report.put("type", request.param("type"));
            request.store.reports.add(report);
            return ApiStubServer.ok();
        }
    }

    // ---- C9 similar users ----

    /** Shares of countries, areas and grapes among the wines a user posted. */
    static JSONObject taste(StubStore store, String userId) throws JSONException {
        String[][] keys = {{"country", "country"}, {"area", "area_cnname"}, {"grapes", "grape_cnname"}};
        JSONObject taste = new JSONObject();
        for (String[] key : keys) {
            Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
            int total = 0;
            for (JSONObject post : store.posts) {
                JSONObject wine = store.findById(store.wines, post.optString("wineId"));
                if (wine != null && post.optString("userId").equals(userId)) {
                    String name = wine.optString(key[1]);
                    counts.put(name, counts.containsKey(name) ? counts.get(name) + 1 : 1);
                    total++;
                }
            }
            JSONObject shares = new JSONObject();
            for (Map.Entry<String, Integer> entry : counts.entrySet()) {
                shares.put(entry.getKey(), (double) entry.getValue() / total);
            }
            taste.put(key[0], shares);
        }
        return taste;
    }

    /** The asking user's taste ("user1") beside user "userId2"'s ("user2"). */
    static class Similarity implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            if (request.store.findUser(request.param("userId2")) == null) {
                return ApiStubServer.fail("用户不存在");
            }
            JSONObject answer = ApiStubServer.ok();
            answer.put("user1", taste(request.store, request.userId()));
            answer.put("user2", taste(request.store, request.param("userId2")));
            return answer;
        }
    }
}
