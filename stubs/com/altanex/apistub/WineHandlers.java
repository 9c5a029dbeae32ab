// Stand-in for the app's API server: wine recognition and wine information (area B: detail, comments, collect, search, recognition).
package com.altanex.apistub;

import com.altanex.altanex.api.endpoint.ApiAction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;

final class WineHandlers {

    private WineHandlers() {
    }

    static void register(ApiStubServer server) {
        server.register(ApiAction.GetPai9Info.getPath(), new GetPai9Info());
        server.register(ApiAction.GetComments.getPath(), new GetComments());
        server.register(ApiAction.Comment.getPath(), new Comment());
        server.register(ApiAction.Report.getPath(), new Report());
        server.register(ApiAction.WineQueryCollection.getPath(), new Collection(0));
        server.register(ApiAction.WineCollectionAdd.getPath(), new Collection(1));
        server.register(ApiAction.WineCollectionDel.getPath(), new Collection(-1));
        server.register(ApiAction.ImageAnalysis.getPath(), new ImageAnalysis());
    }

    // ---- helpers ----

    /** The recognition record (a wine post, json_type 0) with this pid, or null. */
    static JSONObject record(StubStore store, String pid) {
        for (JSONObject post : store.posts) {
            if (!"1".equals(post.optString("json_type")) && !"2".equals(post.optString("json_type"))
                    && post.optString("pid").equals(pid) && pid.length() > 0) {
                return post;
            }
        }
        return null;
    }

    static String nextSortId(List<JSONObject> list) {
        long max = 0;
        for (JSONObject item : list) {
            max = Math.max(max, TabHandlers.sortIdOf(item));
        }
        return String.valueOf(max + 1);
    }

    /** A comment as CommentModel reads it; self = "1" for the viewer's own. */
    static JSONObject commentJson(StubStore store, JSONObject comment, String viewer) throws JSONException {
        JSONObject item = new JSONObject();
        item.put("id", comment.optString("id"));
        item.put("sortId", comment.optString("sortId"));
        item.put("comment", comment.optString("comment"));
        item.put("rating", comment.optString("rating"));
        item.put("buyprice", comment.optString("buyprice"));
        item.put("wid", comment.optString("wid"));
        item.put("likes", comment.optInt("likes"));
        item.put("discuss", 0);
        item.put("createTime", TabHandlers.displayTime(store, comment.optString("time")));
        item.put("self", comment.optString("userId").equals(viewer) ? "1" : "0");
        item.put("user", store.userJson(store.findUser(comment.optString("userId")), viewer));
        return item;
    }

    // ---- B3 wine detail ----

    /** One recognition record by "pid": {"data": Pai9WineModel}. */
    static class GetPai9Info implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONObject post = record(request.store, request.param("pid"));
            if (post == null) {
                return ApiStubServer.fail("酒款不存在");
            }
            JSONObject answer = ApiStubServer.ok();
            answer.put("data", TabHandlers.feedItem(request.store, post, request.userId()));
            return answer;
        }
    }

    /** Comments of the record "pid", newest first, paged below "sortId": {"data": [CommentModel]}. */
    static class GetComments implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            StubStore store = request.store;
            List<JSONObject> ofWine = new ArrayList<JSONObject>();
            for (JSONObject comment : store.wineComments) {
                if (comment.optString("pid").equals(request.param("pid"))) {
                    ofWine.add(comment);
                }
            }
            JSONArray data = new JSONArray();
            for (JSONObject comment : TabHandlers.page(ofWine, request.param("sortId"))) {
                data.put(commentJson(store, comment, request.userId()));
            }
            JSONObject answer = ApiStubServer.ok();
            answer.put("data", data);
            return answer;
        }
    }

    /**
     * The user's comment and score on "pid" (one per user: a second one replaces the first):
     * {"myComment": CommentModel}. Neither a text nor a score is refused.
     */
    static class Comment implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            StubStore store = request.store;
            String pid = request.param("pid");
            JSONObject post = record(store, pid);
            if (post == null) {
                return ApiStubServer.fail("酒款不存在");
            }
            if (store.findUser(request.userId()) == null) {
                return ApiStubServer.fail("请先登录");
            }
            String text = request.param("comment");
            String rating = request.param("rating");
            boolean rated = rating.length() > 0 && Double.parseDouble(rating) > 0;
            if (text.length() == 0 && !rated) {
                return ApiStubServer.fail("请输入评论内容或打分");
            }
            JSONObject mine = null;
            for (JSONObject comment : store.wineComments) {
                if (comment.optString("pid").equals(pid) && comment.optString("userId").equals(request.userId())) {
                    mine = comment;
                }
            }
            if (mine == null) {
                mine = new JSONObject();
                mine.put("id", "c" + nextSortId(store.wineComments));
                mine.put("sortId", nextSortId(store.wineComments));
                mine.put("pid", pid);
                mine.put("wid", post.optString("wineId"));
                mine.put("userId", request.userId());
                store.wineComments.add(mine);
            }
            if (text.length() > 0) {
                mine.put("comment", text);
            }
            if (rated) {
                mine.put("rating", String.valueOf((int) Double.parseDouble(rating))); // whole stars, as WineCommentCell reads them
            }
            if (request.param("buyprice").length() > 0) {
                mine.put("buyprice", request.param("buyprice"));
            }
            mine.put("time", String.valueOf(store.nowSeconds() - store.loadedAtSeconds));
            JSONObject answer = ApiStubServer.ok();
            answer.put("myComment", commentJson(store, mine, request.userId()));
            return answer;
        }
    }

    /** A report of "tid" of kind "type", kept once per reporter. */
    static class Report implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            String tid = request.param("tid");
            if (tid.length() == 0) {
                return ApiStubServer.fail("举报对象不存在");
            }
            for (JSONObject report : request.store.reports) {
                if (report.optString("tid").equals(tid) && report.optString("userId").equals(request.userId())) {
                    return ApiStubServer.fail("你已经举报过了");
                }
            }
            JSONObject report = new JSONObject();
            report.put("tid", tid);
            report.put("type", request.param("type"));
            report.put("userId", request.userId());
            request.store.reports.add(report);
            return ApiStubServer.ok();
        }
    }

    /** The user's collection of the record's wine: query (status "1"/"0"), add (1) or remove (-1). */
    static class Collection implements ActionHandler {
        private final int change;

        Collection(int change) {
            this.change = change;
        }

        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            StubStore store = request.store;
            JSONObject post = record(store, request.param("pid"));
            if (post == null) {
                return ApiStubServer.fail("酒款不存在");
            }
            String wineId = post.optString("wineId");
            String user = request.userId();
            boolean collected = store.countWhere(store.collections, "userId", user, "id", wineId) > 0;
            if (change > 0 && !collected) {
                JSONObject item = new JSONObject();
                item.put("userId", user);
                item.put("type", "wine");
                item.put("id", wineId);
                store.collections.add(item);
            } else if (change < 0) {
                Iterator<JSONObject> it = store.collections.iterator();
                while (it.hasNext()) {
                    JSONObject item = it.next();
                    if (item.optString("userId").equals(user) && item.optString("id").equals(wineId)) {
                        it.remove();
                    }
                }
            }
            JSONObject answer = ApiStubServer.ok();
            answer.put("status", store.countWhere(store.collections, "userId", user, "id", wineId) > 0 ? "1" : "0");
            return answer;
        }
    }

    // ---- B1/B2 recognition ----

    /** Mean red, green and blue of a picture, or null when the bytes are no picture. */
    static double[] meanColour(byte[] picture) {
        BufferedImage image;
        try {
            image = ImageIO.read(new ByteArrayInputStream(picture));
        } catch (IOException e) {
            return null;
        }
        if (image == null) {
            return null;
        }
        double[] sum = new double[3];
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int rgb = image.getRGB(x, y);
                sum[0] += (rgb >> 16) & 0xff;
                sum[1] += (rgb >> 8) & 0xff;
                sum[2] += rgb & 0xff;
            }
        }
        int pixels = image.getWidth() * image.getHeight();
        return new double[]{sum[0] / pixels, sum[1] / pixels, sum[2] / pixels};
    }

    /** Farthest (RGB distance of the mean colours) a picture may be from a wine's label picture. */
    static final double MATCH_BOUND = 24;

    /** The seed wines whose label picture ("picurl") is within the bound of the picture, closest first. */
    static List<JSONObject> recognise(StubStore store, byte[] picture) {
        final double[] mean = meanColour(picture);
        List<JSONObject> found = new ArrayList<JSONObject>();
        final List<Double> distances = new ArrayList<Double>();
        if (mean == null) {
            return found;
        }
        for (JSONObject wine : store.wines) {
            String label = wine.optString("picurl");
            double[] labelMean = label.startsWith("img:") ? meanColour(StubImages.png(label.substring(4))) : null;
            if (labelMean == null) {
                continue;
            }
            double d = Math.sqrt(Math.pow(mean[0] - labelMean[0], 2) + Math.pow(mean[1] - labelMean[1], 2)
                    + Math.pow(mean[2] - labelMean[2], 2));
            if (d <= MATCH_BOUND) {
                int at = 0;
                while (at < distances.size() && distances.get(at) <= d) {
                    at++;
                }
                distances.add(at, d);
                found.add(at, wine);
            }
        }
        return found;
    }

    /** A new recognition record of the user for the wine, kept with the posts (history, feed). */
    static JSONObject newRecord(StubStore store, String userId, JSONObject wine) throws JSONException {
        long pid = 5000;
        for (JSONObject post : store.posts) {
            try {
                pid = Math.max(pid, Long.parseLong(post.optString("pid", "0")));
            } catch (NumberFormatException e) {
                // not a recognition record
            }
        }
        pid++;
        JSONObject record = new JSONObject();
        record.put("id", "r" + pid);
        record.put("sortId", nextSortId(store.posts));
        record.put("json_type", "0");
        record.put("pid", String.valueOf(pid));
        record.put("wineId", wine.optString("id"));
        record.put("userId", userId);
        record.put("picUrl", wine.optString("picurl"));
        record.put("time", String.valueOf(store.nowSeconds() - store.loadedAtSeconds));
        record.put("comments", 0);
        record.put("likes", new JSONArray());
        store.posts.add(record);
        return record;
    }

    /**
     * The uploaded label picture ("upfile") compared with each wine's label picture: the closest
     * wine within the bound becomes a new record of the user, {"data": Pai9WineModel, "user": ...};
     * no wine within the bound fails with "classify" (the message of the fail view).
     */
    static class ImageAnalysis implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            StubStore store = request.store;
            byte[] picture;
            try {
                picture = request.params.optString("file:upfile").getBytes("ISO-8859-1");
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            List<JSONObject> found = recognise(store, picture);
            if (found.isEmpty()) {
                JSONObject answer = ApiStubServer.fail("识别失败");
                answer.put("classify", "没有找到这款酒，请对准酒标重新拍摄");
                return answer;
            }
            JSONObject record = newRecord(store, request.userId(), found.get(0));
            JSONObject answer = ApiStubServer.ok();
            answer.put("data", TabHandlers.feedItem(store, record, request.userId()));
            answer.put("user", store.userJson(store.findUser(request.userId()), request.userId()));
            return answer;
        }
    }
}
