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
        server.register(ApiAction.WineQueryCollection.getPath(), new Collection(0));
        server.register(ApiAction.WineCollectionAdd.getPath(), new Collection(1));
        server.register(ApiAction.WineCollectionDel.getPath(), new Collection(-1));
        server.register(ApiAction.ImageAnalysis.getPath(), new ImageAnalysis());
        server.register(ApiAction.FixWineYear.getPath(), new FixWineYear());
        server.register(ApiAction.WineryWines.getPath(), new WineryWines());
        server.register(ApiAction.JiuError.getPath(), new Correction(false));
        server.register(ApiAction.BaoError.getPath(), new Correction(true));
        server.register(ApiAction.HotWord.getPath(), new HotWord());
        server.register(ApiAction.LenovoWord.getPath(), new LenovoWord());
        server.register(ApiAction.WineCompare.getPath(), new WineCompare());
        server.register(ApiAction.Voice.getPath(), new Voice());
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

    /** A record as Pai9WineModel reads it, with the year its owner set. */
    static JSONObject recordJson(StubStore store, JSONObject post, String viewer) throws JSONException {
        JSONObject item = TabHandlers.feedItem(store, post, viewer);
        if (post.has("wineyear") && item.optJSONObject("picInfo") != null) {
            item.getJSONObject("picInfo").put("wineyear", post.optString("wineyear"));
        }
        if (post.has("voice")) {
            item.put("voice", post.optString("voice"));
        }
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
            answer.put("data", recordJson(request.store, post, request.userId()));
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
        record.put("rating", wine.optString("rating"));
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
            answer.put("data", recordJson(store, record, request.userId()));
            answer.put("user", store.userJson(store.findUser(request.userId()), request.userId()));
            return answer;
        }
    }

    // ---- B4, B5, B7 wine information ----

    /** The record owner sets the year of his record "pid" ("year", 1900 up to this year). */
    static class FixWineYear implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONObject post = record(request.store, request.param("pid"));
            if (post == null) {
                return ApiStubServer.fail("酒款不存在");
            }
            if (!post.optString("userId").equals(request.userId())) {
                return ApiStubServer.fail("只能修改自己拍的酒款");
            }
            int year;
            try {
                year = Integer.parseInt(request.param("year"));
            } catch (NumberFormatException e) {
                return ApiStubServer.fail("年份不正确");
            }
            if (year < 1900 || year > java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)) {
                return ApiStubServer.fail("年份不正确");
            }
            post.put("wineyear", String.valueOf(year));
            return ApiStubServer.ok();
        }
    }

    /**
     * The other wines of the winery of "wineId", page "pagenum": {"data": [Pai9WineModel],
     * "count": how many}; a wine's latest record when there is one.
     */
    static class WineryWines implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            StubStore store = request.store;
            JSONObject wine = store.findById(store.wines, request.param("wineId"));
            if (wine == null) {
                return ApiStubServer.fail("酒款不存在");
            }
            JSONArray all = new JSONArray();
            for (JSONObject other : store.wines) {
                if (other != wine && other.optString("winery_cnname").equals(wine.optString("winery_cnname"))) {
                    JSONObject latest = null;
                    for (JSONObject post : store.posts) {
                        if (post.optString("wineId").equals(other.optString("id")) && record(store, post.optString("pid")) != null) {
                            latest = post;
                        }
                    }
                    JSONObject item = latest != null ? recordJson(store, latest, request.userId()) : new JSONObject();
                    if (latest == null) {
                        item.put("picInfo", StubStore.copy(other));
                        item.put("picUrl", other.optString("picurl"));
                        item.put("rating", other.optString("rating"));
                    }
                    item.put("sortId", String.valueOf(all.length() + 1));
                    all.put(item);
                }
            }
            int page = Math.max(1, parseInt(request.param("pagenum"), 1));
            JSONArray data = new JSONArray();
            for (int i = (page - 1) * TabHandlers.PAGE_SIZE; i < all.length() && i < page * TabHandlers.PAGE_SIZE; i++) {
                data.put(all.get(i));
            }
            JSONObject answer = ApiStubServer.ok();
            answer.put("data", data);
            answer.put("count", String.valueOf(all.length()));
            return answer;
        }
    }

    static int parseInt(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The fields of a correction (withWineDetails), in the order the form sends them. */
    static final String[] CORRECTION_FIELDS = {"wine_name", "wine_enname", "wine_year", "wine_country", "wine_engcountry",
            "wine_region", "wine_engregion", "wine_winery", "wine_engwinery", "wine_type", "wine_grapes"};

    /**
     * A correction of the record "pid": the values (纠错) or the flags "1" of the wrong fields
     * (报错), kept for the editors; one that changes or flags nothing is refused. The name given to
     * the user's failed recognition "pid" becomes the name its history shows.
     */
    static class Correction implements ActionHandler {
        private final boolean flags;

        Correction(boolean flags) {
            this.flags = flags;
        }

        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            StubStore store = request.store;
            JSONObject post = record(store, request.param("pid"));
            JSONObject failed = flags ? null : MineHandlers.failRecord(store, request.userId(), request.param("pid"));
            if (post == null && failed == null) {
                return ApiStubServer.fail("酒款不存在");
            }
            JSONObject wine = post == null ? null : store.findById(store.wines, post.optString("wineId"));
            String[] wineKeys = {"cnname", "engname", "wineyear", "country", "winecountry", "area_cnname", "area_engname",
                    "winery_cnname", "winery_engname", "winetype", "grapes"}; // as WineDetailFixView fills the form
            if (wine != null) {
                wine = StubStore.copy(wine);
                wine.put("wineyear", post.optString("wineyear", wine.optString("wineyear")));
            }
            JSONObject correction = new JSONObject();
            correction.put("pid", request.param("pid"));
            correction.put("userId", request.userId());
            correction.put("kind", flags ? "baocuo" : "jiucuo");
            int changed = 0;
            for (int i = 0; i < CORRECTION_FIELDS.length; i++) {
                String value = request.param(CORRECTION_FIELDS[i]);
                boolean differs = flags ? "1".equals(value)
                        : value.length() > 0 && (wine == null || !value.equals(wine.optString(wineKeys[i])));
                if (differs) {
                    correction.put(CORRECTION_FIELDS[i], value);
                    changed++;
                }
            }
            if (changed == 0) {
                return ApiStubServer.fail(flags ? "请标出有误的信息" : "没有修改任何信息");
            }
            store.corrections.add(correction);
            if (failed != null && request.param("wine_name").length() > 0) {
                failed.put("msg", request.param("wine_name")); // a failed recognition completed by its user
            }
            return ApiStubServer.ok();
        }
    }

    // ---- B8 price comparison ----

    /** The hot word of the search bar: the wine most recognised: {"keyword", "data": {"message"}}. */
    static class HotWord implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            StubStore store = request.store;
            JSONObject hot = null;
            int most = -1;
            for (JSONObject wine : store.wines) {
                int records = store.countWhere(store.posts, "wineId", wine.optString("id"));
                if (records > most) {
                    most = records;
                    hot = wine;
                }
            }
            JSONObject answer = ApiStubServer.ok();
            JSONObject data = new JSONObject();
            answer.put("keyword", hot == null ? "" : hot.optString("cnname"));
            data.put("message", hot == null ? "" : "大家都在搜: " + hot.optString("cnname"));
            answer.put("data", data);
            return answer;
        }
    }

    /** The wines whose Chinese or English name contains the word (case-insensitive). */
    static List<JSONObject> winesNamed(StubStore store, String word) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        String lower = word.toLowerCase();
        for (JSONObject wine : store.wines) {
            if (lower.length() > 0 && (wine.optString("cnname").toLowerCase().contains(lower)
                    || wine.optString("engname").toLowerCase().contains(lower)
                    || lower.contains(wine.optString("cnname").toLowerCase()))) {
                found.add(wine);
            }
        }
        return found;
    }

    /** Suggestions as the user types "keyword": {"keyword": [names]}. */
    static class LenovoWord implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONArray words = new JSONArray();
            for (JSONObject wine : winesNamed(request.store, request.param("keyword"))) {
                words.put(wine.optString("cnname"));
            }
            JSONObject answer = ApiStubServer.ok();
            answer.put("keyword", words);
            return answer;
        }
    }

    /**
     * Prices of the wines named "cnname"/"engname" (year "year", "" all): "internal" the goods on
     * sale whose title names the wine, "international" the seed's foreign prices; "score" and
     * "price_average" from them. No wine of that name answers empty lists.
     */
    static class WineCompare implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            StubStore store = request.store;
            List<JSONObject> wines = winesNamed(store, request.param("cnname"));
            if (wines.isEmpty()) {
                wines = winesNamed(store, request.param("engname"));
            }
            String year = request.param("year");
            JSONArray internal = new JSONArray();
            JSONArray international = new JSONArray();
            double sum = 0;
            int prices = 0;
            for (JSONObject wine : wines) {
                for (JSONObject goods : store.goods) {
                    if (goods.optString("name").contains(wine.optString("cnname").substring(0, 2))) {
                        JSONObject mall = new JSONObject();
                        mall.put("type", "2");
                        mall.put("mall", "拍酒商城");
                        mall.put("price", goods.optString("price"));
                        mall.put("promotion", new JSONArray());
                        mall.put("wines", new JSONArray().put(StubStore.copy(goods)));
                        internal.put(mall);
                        sum += parseDouble(goods.optString("price"));
                        prices++;
                    }
                }
                for (JSONObject price : store.winePrices) {
                    if (price.optString("wineId").equals(wine.optString("id"))
                            && (year.length() == 0 || year.equals(price.optString("year")))) {
                        international.put(StubStore.copy(price));
                    }
                }
            }
            JSONObject answer = ApiStubServer.ok();
            answer.put("internal", internal);
            answer.put("international", international);
            answer.put("price_average", prices == 0 ? "" : String.valueOf(Math.round(sum / prices)));
            answer.put("cn_sou", request.param("cnname"));
            answer.put("en_sou", request.param("engname"));
            JSONObject score = new JSONObject();
            score.put("PR", wines.isEmpty() ? "" : wines.get(0).optString("rating"));
            answer.put("score", score);
            return answer;
        }
    }

    static double parseDouble(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- B10 voice ----

    /** The owner's voice note on the record "pid" (file "upfile"), served back: {"voice": URL}. */
    static class Voice implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONObject post = record(request.store, request.param("pid"));
            if (post == null) {
                return ApiStubServer.fail("酒款不存在");
            }
            if (!post.optString("userId").equals(request.userId())) {
                return ApiStubServer.fail("只能给自己拍的酒款录音");
            }
            String sound = request.params.optString("file:upfile");
            if (sound.length() == 0) {
                return ApiStubServer.fail("没有收到录音");
            }
            String voice = SquareHandlers.keep(request, "upfile", "voice_" + post.optString("pid") + ".mp3");
            post.put("voice", voice);
            post.put("timeLen", request.param("timeLen"));
            JSONObject answer = ApiStubServer.ok();
            answer.put("voice", voice);
            return answer;
        }
    }
}
