// Stand-in for the app's API server: account actions (GetCode, PhoneRegister, EmailRegister, ForgotPassVal, ResetPass, WineHz) and the loads of pushed items (SaiYiSaiInfo, ParserPushUrl).
package com.altanex.apistub;

import com.altanex.altanex.api.endpoint.ApiAction;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Random;

final class AccountHandlers {
    /** GetCode "type": a code for registering a new phone, for resetting a password, for binding a phone. */
    static final String CODE_REGISTER = "0", CODE_FORGOT = "1", CODE_BIND = "3";

    private AccountHandlers() {
    }

    static void register(ApiStubServer server) {
        server.register(ApiAction.GetCode.getPath(), new GetCode());
        server.register(ApiAction.PhoneRegister.getPath(), new PhoneRegister());
        server.register(ApiAction.EmailRegister.getPath(), new EmailRegister());
        server.register(ApiAction.ForgotPassVal.getPath(), new ForgotPassVal());
        server.register(ApiAction.ResetPass.getPath(), new ResetPass());
        server.register(ApiAction.WineHz.getPath(), new WineHz());
        server.register(ApiAction.SaiYiSaiInfo.getPath(), new SaiYiSaiInfo());
        server.register(ApiAction.ParserPushUrl.getPath(), new PushUrl());
    }

    /** The code last sent to the phone for the purpose (GetCode's type), or null. */
    static JSONObject codeOf(StubStore store, String mp, String type) {
        JSONObject found = null;
        for (JSONObject code : store.smsCodes) {
            if (code.optString("mp").equals(mp) && code.optString("type").equals(type)) {
                found = code;
            }
        }
        return found;
    }

    /** A new account as the seed's users look; the password is kept in the form the app sends it. */
    static JSONObject newUser(StubStore store, String nickname, String password) throws JSONException {
        long max = 1000;
        for (JSONObject user : store.users) {
            try {
                max = Math.max(max, Long.parseLong(user.optString("userId")));
            } catch (NumberFormatException e) {
                // not a number: not one of this server's ids
            }
        }
        JSONObject user = new JSONObject();
        user.put("userId", String.valueOf(max + 1));
        user.put("userType", "3");
        user.put("password", password);
        user.put("nickname", nickname);
        for (String key : new String[]{"headPic", "sex", "intro"}) {
            user.put(key, "");
        }
        for (String key : new String[]{"flag", "score", "num", "coin"}) {
            user.put(key, "0");
        }
        store.users.add(user);
        return user;
    }

    static JSONObject loggedIn(StubStore store, JSONObject user, String msg) throws JSONException {
        JSONObject answer = ApiStubServer.ok();
        answer.put("msg", msg);
        answer.put("user", store.userJson(user, user.optString("userId")));
        return answer;
    }

    /**
     * Makes a six-digit code for "mp" and "type", keeps it, and prints it as the text message it
     * would send. A register code is refused for a phone that has an account, a reset code for one
     * that has none, a bind code for a phone another account holds.
     */
    static class GetCode implements ActionHandler {
        /** Seeded per server, so that a run repeated step by step gets the codes it printed before. */
        private final Random random = new Random(8);

        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            String mp = request.param("mp");
            String type = request.param("type");
            if (!mp.matches("1\\d{10}")) {
                return ApiStubServer.fail("请输入正确的手机号");
            }
            JSONObject owner = request.store.findUserByAccount(mp);
            if (CODE_FORGOT.equals(type) && owner == null) {
                return ApiStubServer.fail("该手机号尚未注册");
            }
            if (CODE_REGISTER.equals(type) && owner != null) {
                return ApiStubServer.fail("该手机号已注册");
            }
            if (CODE_BIND.equals(type) && owner != null && !owner.optString("userId").equals(request.userId())) {
                return ApiStubServer.fail("该手机号已被绑定");
            }
            JSONObject code = new JSONObject();
            code.put("mp", mp);
            code.put("type", type);
            code.put("code", String.format("%06d", random.nextInt(1000000)));
            request.store.smsCodes.add(code);
            System.out.println("[SMS to " + mp + "] 您的验证码是" + code.optString("code") + "，60秒内有效。");
            JSONObject answer = ApiStubServer.ok();
            answer.put("msg", "验证码已发送至" + mp + "，60秒内有效");
            return answer;
        }
    }

    /** Phone, code and password: a new account, logged in; a wrong code or a known phone is refused. */
    static class PhoneRegister implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            String mp = request.param("mp");
            if (request.store.findUserByAccount(mp) != null) {
                return ApiStubServer.fail("该手机号已注册");
            }
            JSONObject code = codeOf(request.store, mp, CODE_REGISTER);
            if (code == null || !code.optString("code").equals(request.param("code"))) {
                return ApiStubServer.fail("验证码错误");
            }
            request.store.smsCodes.remove(code);
            JSONObject user = newUser(request.store, "酒友" + mp.substring(mp.length() - 4), request.param("pwd"));
            user.put("mp", mp);
            return loggedIn(request.store, user, "注册成功");
        }
    }

    /** Email, nickname and password: a new account, logged in; a known email is refused. */
    static class EmailRegister implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            String email = request.param("email");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return ApiStubServer.fail("请输入正确的邮箱");
            }
            if (request.store.findUserByAccount(email) != null) {
                return ApiStubServer.fail("该邮箱已注册");
            }
            JSONObject user = newUser(request.store, request.param("nickname"), request.param("pwd"));
            user.put("email", email);
            return loggedIn(request.store, user, "注册成功");
        }
    }

    /** Checks a reset code; the phone may then set a new password (ResetPass). */
    static class ForgotPassVal implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONObject code = codeOf(request.store, request.param("mp"), CODE_FORGOT);
            if (code == null || !code.optString("code").equals(request.param("code"))) {
                return ApiStubServer.fail("验证码错误");
            }
            code.put("verified", true);
            return ApiStubServer.ok();
        }
    }

    /** Sets the password of a phone whose reset code was checked; the old one no longer logs in. */
    static class ResetPass implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            String mp = request.param("mp");
            JSONObject code = codeOf(request.store, mp, CODE_FORGOT);
            JSONObject user = request.store.findUserByAccount(mp);
            if (code == null || !code.optBoolean("verified") || user == null) {
                return ApiStubServer.fail("请先验证手机号");
            }
            if (request.param("pwd").length() == 0) {
                return ApiStubServer.fail("密码不能为空");
            }
            request.store.smsCodes.remove(code);
            user.put("password", request.param("pwd"));
            JSONObject answer = ApiStubServer.ok();
            answer.put("msg", "密码已重置");
            return answer;
        }
    }

    /** The wine-merchant cooperation page: {"data":{"title","content"}}. */
    static class WineHz implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONObject data = new JSONObject();
            data.put("title", request.store.business.optString("title"));
            data.put("content", request.store.business.optString("content"));
            JSONObject answer = ApiStubServer.ok();
            answer.put("data", data);
            return answer;
        }
    }

    /** The photo post a comment push names (sid): {"data": the post as the feed shows it}. */
    static class SaiYiSaiInfo implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONObject post = request.store.findById(request.store.posts, request.param("sid"));
            if (post == null || !"2".equals(post.optString("json_type"))) {
                return ApiStubServer.fail("该晒图已删除");
            }
            JSONObject answer = ApiStubServer.ok();
            answer.put("data", TabHandlers.feedItem(request.store, post, request.userId()));
            return answer;
        }
    }

    /**
     * The page of an activity or news push (pushid, id, type): {"url"}; the pushed id is the
     * page's address or the number of an activity page of the service.
     */
    static class PushUrl implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            String id = request.param("id");
            if (id.length() == 0) {
                return ApiStubServer.fail("活动不存在");
            }
            JSONObject answer = ApiStubServer.ok();
            answer.put("url", id.startsWith("http") ? id : "http://www.service.example/activity/" + id);
            return answer;
        }
    }
}
