// Stand-in for the app's API server: start and account actions (Splash, DefaultLogin2, ThirdLogin, SyncDataYouKeCastUser, CheckVersion).
package com.altanex.apistub;

import com.altanex.altanex.api.endpoint.ApiAction;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class StartHandlers {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private StartHandlers() {
    }

    static void register(ApiStubServer server) {
        server.register(ApiAction.Splash.getPath(), new Splash());
        server.register(ApiAction.DefaultLogin2.getPath(), new DefaultLogin2());
        server.register(ApiAction.ThirdLogin.getPath(), new ThirdLogin());
        server.register(ApiAction.SyncDataYouKeCastUser.getPath(), new SyncGuest());
        server.register(ApiAction.CheckVersion.getPath(), new CheckVersion());
    }

    /** Splash picture for the next launch: {"data":{"picUrl","url"}} (SplashConfigCallback). */
    static class Splash implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONObject data = new JSONObject();
            data.put("picUrl", request.store.splash.optString("picUrl", ""));
            data.put("url", request.store.splash.optString("url", ""));
            JSONObject answer = ApiStubServer.ok();
            answer.put("data", data);
            return answer;
        }
    }

    /**
     * Password login by email or phone: {"user":{UserInfoModel}} (LoginCallback:
     * UserInfoModel.parserUser then UserManager.saveUserInfo); unknown account or wrong password
     * answer state 0 with the msg the app toasts.
     */
    static class DefaultLogin2 implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            String account = request.param("email");
            String password = request.param("pwd");
            if (account.length() == 0 || password.length() == 0) {
                return ApiStubServer.fail("请输入账号和密码");
            }
            JSONObject user = request.store.findUserByAccount(account);
            if (user == null || !user.has("password")) {
                return ApiStubServer.fail("账号不存在");
            }
            // pwd2 (the upper-cased form) is the only form registration and reset send.
            if (!passwordMatches(user.optString("password"), password)
                    && !passwordMatches(user.optString("password"), request.param("pwd2"))) {
                return ApiStubServer.fail("密码错误");
            }
            String deviceToken = request.param("deviceToken");
            if (deviceToken.length() > 0) {
                user.put("deviceToken", deviceToken);
            }
            JSONObject answer = ApiStubServer.ok();
            answer.put("msg", "登录成功");
            answer.put("user", request.store.userJson(user, user.optString("userId")));
            return answer;
        }
    }

    /**
     * Third-party login (QQ "1", Weibo "2", WeChat "5"): finds the user by userId and userType or
     * registers it from the profile sent; answers {"user":{UserInfoModel}}.
     */
    static class ThirdLogin implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            String userId = request.userId();
            String userType = request.userType();
            if (userId.length() == 0 || userType.length() == 0) {
                return ApiStubServer.fail("第三方账号信息不完整");
            }
            JSONObject user = request.store.findUser(userId, userType);
            if (user == null) {
                user = new JSONObject();
                user.put("userId", userId);
                user.put("userType", userType);
                user.put("nickname", request.param("nickname"));
                user.put("headPic", request.param("headPic"));
                user.put("sex", request.param("sex"));
                user.put("intro", request.param("intro"));
                user.put("flag", "0");
                user.put("score", "0");
                user.put("num", "0");
                request.store.users.add(user);
            }
            if (request.param("deviceToken").length() > 0) {
                user.put("deviceToken", request.param("deviceToken"));
            }
            JSONObject answer = ApiStubServer.ok();
            answer.put("msg", "登录成功");
            answer.put("user", request.store.userJson(user, userId));
            return answer;
        }
    }

    /**
     * After login, moves what the guest (touristId) made to the logged-in user; answers the
     * number of records moved as "count" (the app ignores the body).
     */
    static class SyncGuest implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            String touristId = request.param("touristId");
            String userId = request.userId();
            if (userId.length() == 0) {
                return ApiStubServer.fail("请先登录");
            }
            int moved = 0;
            if (touristId.length() > 0 && !"null".equals(touristId) && !touristId.equals(userId)) {
                List<List<JSONObject>> owned = new ArrayList<List<JSONObject>>();
                owned.add(request.store.posts);
                owned.add(request.store.collections);
                owned.add(request.store.cart);
                for (List<JSONObject> list : owned) {
                    for (JSONObject item : list) {
                        if (item.optString("userId").equals(touristId)) {
                            item.put("userId", userId);
                            moved++;
                        }
                    }
                }
                JSONObject sync = new JSONObject();
                sync.put("touristId", touristId);
                sync.put("touristType", request.param("touristType"));
                sync.put("userId", userId);
                sync.put("userType", request.userType());
                request.store.guestSyncs.add(sync);
            }
            JSONObject answer = ApiStubServer.ok();
            answer.put("count", moved);
            return answer;
        }
    }

    /**
     * Update check: when the seed's version is newer than the "version" sent, the
     * CheckVersionModel fields at the top level (version, url, title, intro, updateType, size);
     * otherwise state 0 "当前已是最新版本".
     */
    static class CheckVersion implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONObject latest = request.store.version;
            String clientVersion = request.param("version");
            if (compareVersions(latest.optString("version", "0"), clientVersion) <= 0) {
                return ApiStubServer.fail("当前已是最新版本");
            }
            JSONObject answer = ApiStubServer.ok();
            String[] keys = {"version", "url", "title", "intro", "updateMode", "updateType", "size"};
            for (String key : keys) {
                if (latest.has(key)) {
                    answer.put(key, latest.optString(key));
                }
            }
            return answer;
        }
    }

    /** Compares dotted versions numerically ("1.10" > "1.9"); a missing part counts as 0. */
    static int compareVersions(String a, String b) {
        String[] pa = a.trim().split("\\.");
        String[] pb = b.trim().split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? number(pa[i]) : 0;
            int y = i < pb.length ? number(pb[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static int number(String part) {
        try {
            return Integer.parseInt(part.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The password as sent may be plain or hashed (MD5, SHA-1, SHA-256 hex in either case) and
     * then hex-encoded (EncodeUtils.encode / encodeUpperCase) or Base64; any of these forms of the
     * stored password matches.
     */
    static boolean passwordMatches(String stored, String sent) {
        return passwordForms(stored).contains(sent);
    }

    static Set<String> passwordForms(String password) {
        Set<String> hashed = new LinkedHashSet<String>();
        hashed.add(password);
        for (String algorithm : new String[]{"MD5", "SHA-1", "SHA-256"}) {
            String hex = hex(digest(algorithm, password.getBytes(UTF8)));
            hashed.add(hex);
            hashed.add(hex.toUpperCase());
            hashed.add(Base64.getEncoder().encodeToString(digest(algorithm, password.getBytes(UTF8))));
        }
        Set<String> forms = new LinkedHashSet<String>();
        for (String h : hashed) {
            forms.add(h);
            forms.add(hex(h.getBytes(UTF8)));
            forms.add(hex(h.toUpperCase().getBytes(UTF8)));
            forms.add(hex(h.getBytes(UTF8)).toUpperCase());
            forms.add(Base64.getEncoder().encodeToString(h.getBytes(UTF8)));
        }
        return forms;
    }

    private static byte[] digest(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
