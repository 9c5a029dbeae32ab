// Stand-in for the app's API server: the in-memory data, loaded from seed.json.
package com.altanex.apistub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Users, follows, wines, posts, ads, questions, goods, auctions, lotteries, orders, cart,
 * collections and messages, each a list of JSON records that the handlers read and change.
 * Times in the seed are seconds relative to the moment the data was loaded.
 */
public class StubStore {
    /** System property naming another seed file. */
    public static final String SEED_PROPERTY = "altanex.api.seed";
    static final String SEED_RESOURCE = "/com/altanex/apistub/seed.json";
    static final String SEED_FILE = "stubs/com/altanex/apistub/seed.json";

    public final long loadedAtSeconds = System.currentTimeMillis() / 1000;
    public final JSONObject splash;
    public final JSONObject version;
    public final JSONObject home;
    /** The wine-merchant cooperation text (WineHz): {title, content}. */
    public final JSONObject business;
    public final JSONObject vip;
    public final List<JSONObject> users;
    public final List<JSONObject> follows;
    public final List<JSONObject> wines;
    public final List<JSONObject> posts;
    public final List<JSONObject> ads;
    public final List<JSONObject> questions;
    public final List<JSONObject> goods;
    public final List<JSONObject> auctions;
    public final List<JSONObject> lotteries;
    public final List<JSONObject> orders;
    public final List<JSONObject> cart;
    public final List<JSONObject> collections;
    public final List<JSONObject> duobaoLog;
    /** Lottery shares in users' lottery carts, as {userId, bid, quantity}. */
    public final List<JSONObject> duobaoCart;
    /** Coin purchases, as {userId, order_no, time, channel, price, pay}. */
    public final List<JSONObject> coinLog;
    /** Coin exchange codes, as {code, coin}; a used one also holds the userId that used it. */
    public final List<JSONObject> coinCodes;
    public final List<JSONObject> messages;
    /** Area B: comments on recognised wines (by pid), corrections of their information. */
    public final List<JSONObject> wineComments;
    public final List<JSONObject> corrections = new ArrayList<JSONObject>();
    /** Foreign prices of the wines (B8 price comparison). */
    public final List<JSONObject> winePrices;
    /** Uploaded files served back under /upload/NAME. */
    public final java.util.Map<String, byte[]> uploads = new java.util.HashMap<String, byte[]>();
    /** Visits of one user's page by another: {sortId, ownerId, visitorId, time}. */
    public final List<JSONObject> visits;
    /** Sales tags (DiscoveryTemai): {id, tag, pic, goods [goods ids]}. */
    public final List<JSONObject> sales;
    public final List<JSONObject> failRecords;
    public final List<JSONObject> lives;
    public final List<JSONObject> liveGroups;
    public final List<JSONObject> giftCoins;
    /** Area F: shipping addresses {id, userId, name, mp, addr_p, addr_c, addr_d, address, flag}. */
    public final List<JSONObject> addresses;
    /** Area F: coupons {id, userId, code, title, text, value, memo, date, order (the order using it)}. */
    public final List<JSONObject> coupons;
    /** Invite rules {one, msg, share} and invites made, as {sortId, userId, friendId, time}; shares of them logged. */
    public final JSONObject invite;
    public final List<JSONObject> invites;
    public final List<JSONObject> shareLogs = new ArrayList<JSONObject>();
    /** Gift-coin top-ups asked for (none is paid: payment goes through the billing stand-in). */
    public final List<JSONObject> giftOrders = new ArrayList<JSONObject>();
    /** Guest ids reported by SyncDataYouKeCastUser, as {touristId, touristType, userId, userType}. */
    public final List<JSONObject> guestSyncs = new ArrayList<JSONObject>();
    /** Reports sent with the Report action, as {userId, tid, type}. */
    public final List<JSONObject> reports = new ArrayList<JSONObject>();
    /** Codes sent by GetCode as text messages, as {mp, type, code, verified}. */
    public final List<JSONObject> smsCodes = new ArrayList<JSONObject>();

    public StubStore(JSONObject seed) {
        splash = objectOf(seed, "splash");
        version = objectOf(seed, "version");
        home = objectOf(seed, "home");
        business = objectOf(seed, "business");
        vip = objectOf(seed, "vip");
        users = listOf(seed, "users");
        follows = listOf(seed, "follows");
        wines = listOf(seed, "wines");
        posts = listOf(seed, "posts");
        ads = listOf(seed, "ads");
        questions = listOf(seed, "questions");
        goods = listOf(seed, "goods");
        auctions = listOf(seed, "auctions");
        lotteries = listOf(seed, "lotteries");
        orders = listOf(seed, "orders");
        cart = listOf(seed, "cart");
        collections = listOf(seed, "collections");
        duobaoLog = listOf(seed, "duobaoLog");
        duobaoCart = listOf(seed, "duobaoCart");
        coinLog = listOf(seed, "coinLog");
        coinCodes = listOf(seed, "coinCodes");
        messages = listOf(seed, "messages");
        wineComments = listOf(seed, "wineComments");
        winePrices = listOf(seed, "winePrices");
        visits = listOf(seed, "visits");
        sales = listOf(seed, "sales");
        failRecords = listOf(seed, "failRecords");
        lives = listOf(seed, "lives");
        liveGroups = listOf(seed, "liveGroups");
        giftCoins = listOf(seed, "giftCoins");
        addresses = listOf(seed, "addresses");
        coupons = listOf(seed, "coupons");
        invite = objectOf(seed, "invite");
        invites = listOf(seed, "invites");
    }

    /**
     * The seed named by the system property altanex.api.seed, else seed.json from the class path,
     * else stubs/com/altanex/apistub/seed.json under the working directory.
     */
    public static StubStore loadDefault() throws IOException, JSONException {
        String path = System.getProperty(SEED_PROPERTY);
        if (path != null && path.length() > 0) {
            return load(new File(path));
        }
        InputStream in = StubStore.class.getResourceAsStream(SEED_RESOURCE);
        if (in != null) {
            return new StubStore(new JSONObject(read(in)));
        }
        return load(new File(SEED_FILE));
    }

    public static StubStore load(File file) throws IOException, JSONException {
        return new StubStore(new JSONObject(read(new FileInputStream(file))));
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), Charset.forName("UTF-8"));
        } finally {
            in.close();
        }
    }

    private static JSONObject objectOf(JSONObject seed, String key) {
        JSONObject value = seed.optJSONObject(key);
        return value == null ? new JSONObject() : value;
    }

    private static List<JSONObject> listOf(JSONObject seed, String key) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        JSONArray array = seed.optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                list.add(item);
            }
        }
        return list;
    }

    // ---- time ----

    public long nowSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    /** A seed time (seconds relative to loading) as absolute seconds. */
    public long absoluteSeconds(String relative) {
        try {
            return loadedAtSeconds + Long.parseLong(relative.trim());
        } catch (Exception e) {
            return loadedAtSeconds;
        }
    }

    // ---- users ----

    public JSONObject findUser(String userId) {
        for (JSONObject user : users) {
            if (user.optString("userId").equals(userId)) {
                return user;
            }
        }
        return null;
    }

    public JSONObject findUser(String userId, String userType) {
        for (JSONObject user : users) {
            if (user.optString("userId").equals(userId) && user.optString("userType").equals(userType)) {
                return user;
            }
        }
        return null;
    }

    /** The user whose email or phone number is the given account (case-insensitive for email). */
    public JSONObject findUserByAccount(String account) {
        for (JSONObject user : users) {
            if (account.equalsIgnoreCase(user.optString("email")) || account.equals(user.optString("mp"))) {
                return user;
            }
        }
        return null;
    }

    public boolean isFollowing(String fromUserId, String toUserId) {
        for (JSONObject follow : follows) {
            if (follow.optString("from").equals(fromUserId) && follow.optString("to").equals(toUserId)) {
                return true;
            }
        }
        return false;
    }

    public int countFollowing(String userId) {
        int count = 0;
        for (JSONObject follow : follows) {
            if (follow.optString("from").equals(userId)) {
                count++;
            }
        }
        return count;
    }

    public int countFans(String userId) {
        int count = 0;
        for (JSONObject follow : follows) {
            if (follow.optString("to").equals(userId)) {
                count++;
            }
        }
        return count;
    }

    /** "0" not followed, "1" followed by the viewer, "2" both follow each other (UserInfoModel.FollowType). */
    public String followCode(String viewerId, String userId) {
        boolean out = isFollowing(viewerId, userId);
        boolean in = isFollowing(userId, viewerId);
        return out && in ? "2" : out ? "1" : "0";
    }

    /**
     * The user as the app's UserInfoModel reads it: no password or email, friend seen from the
     * viewer; phone, address and push token only for the user himself.
     */
    public JSONObject userJson(JSONObject user, String viewerId) throws JSONException {
        JSONObject json = new JSONObject();
        if (user == null) {
            return json;
        }
        boolean self = user.optString("userId").equals(viewerId);
        String[] keys = {"userId", "userType", "nickname", "headPic", "sex", "flag", "intro", "num", "score", "addr_p", "addr_c"};
        for (String key : keys) {
            json.put(key, user.optString(key, ""));
        }
        String[] privateKeys = {"deviceToken", "mp", "address", "name", "addr_d"};
        for (String key : privateKeys) {
            json.put(key, self ? user.optString(key, "") : "");
        }
        json.put("friend", followCode(viewerId, user.optString("userId")));
        json.put("album", user.optJSONArray("album") == null ? new JSONArray() : user.optJSONArray("album"));
        json.put("comment", String.valueOf(countPostsOf(user.optString("userId"))));
        return json;
    }

    // ---- content ----

    public JSONObject findById(List<JSONObject> list, String id) {
        for (JSONObject item : list) {
            if (item.optString("id").equals(id)) {
                return item;
            }
        }
        return null;
    }

    public int countPostsOf(String userId) {
        int count = 0;
        for (JSONObject post : posts) {
            if (post.optString("userId").equals(userId)) {
                count++;
            }
        }
        return count;
    }

    public int countWhere(List<JSONObject> list, String key, String value) {
        int count = 0;
        for (JSONObject item : list) {
            if (item.optString(key).equals(value)) {
                count++;
            }
        }
        return count;
    }

    public int countWhere(List<JSONObject> list, String key, String value, String key2, String value2) {
        int count = 0;
        for (JSONObject item : list) {
            if (item.optString(key).equals(value) && item.optString(key2).equals(value2)) {
                count++;
            }
        }
        return count;
    }

    /** A shallow copy of a record. */
    public static JSONObject copy(JSONObject source) throws JSONException {
        JSONObject copy = new JSONObject();
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            copy.put(key, source.get(key));
        }
        return copy;
    }
}
