/*
 * Builds the JSON parameter objects used for the app's API requests. Every public method starts
 * from buildBaseParams, either directly or through another builder such as withIdAndSortId,
 * withOrderNo, withAidParam or withTargetUser, and then adds its own keys. buildBaseParams reads
 * the user held by UserManager, the current LocationInfo from LocationManager, and device and
 * screen values from ScreenUtil and ActivityUtils at call time. Because JSONObject.put replaces an
 * existing key, any builder that puts userId, userType, city, version or width overwrites the base
 * value. A failing put is caught and its stack trace printed, and the object built so far is
 * returned instead of an exception.
 */
package com.altanex.altanex.api.endpoint;

import com.altanex.altanex.manager.LocationInfo;
import com.altanex.altanex.manager.LocationManager;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.util.ActivityUtils;
import com.altanex.altanex.util.EncodeUtils;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.ScreenUtil;
import com.altanex.altanex.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static factory methods and no fields, and each call returns a newly created
 * JSONObject, so a caller may add keys to its result without affecting any other request built
 * here.
 */
public class RequestBuilder {
    /**
     * Result is base parameters plus "order_no"; withDid and withCode chain on this object, so
     * renaming the key here also renames it in those two.
     */
    public static JSONObject withOrderNo(String orderNo) {
        JSONObject build = buildBaseParams();
        try {
            // With org.json, putting a null value removes the key rather than storing null, so a
            // null orderNo leaves "order_no" out of the request.
            build.put("order_no", orderNo);
        } catch (Exception e) {
            // Only a failing put lands here; the trace is printed and the object is still
            // returned, holding every key put before the failure and none after it.
            e.printStackTrace();
        }
        return build;
    }

    /**
     * Starts from withIdAndSortId, so one id fills two keys; for example id "5" and aid "9" give
     * id "5", sortId "5" and aid "9" on top of the base parameters.
     */
    public static JSONObject withAid(String aid, String id) {
        JSONObject build = withIdAndSortId(id);
        try {
            build.put("aid", aid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return build;
    }

    /**
     * Puts the same single "order_no" key as withOrderNo on the base parameters, so both methods
     * yield the same keys for the same input.
     */
    public static JSONObject withOrderNumber(String orderNo) {
        JSONObject build = buildBaseParams();
        try {
            build.put("order_no", orderNo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return build;
    }

    /**
     * The mobile number goes under "mp", which is the key every builder in this class uses for a
     * mobile number, next to the "code" value.
     */
    public static JSONObject withCodeAndMobile(String code, String mobile) {
        JSONObject build = buildBaseParams();
        try {
            build.put("code", code);
            build.put("mp", mobile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return build;
    }

    /**
     * Adds "sid" alone; withSessionId, withSidField, withSessionIdField and withSessionKey put the
     * same single key on the same base.
     */
    public static JSONObject withSid(String sid) {
        JSONObject build = buildBaseParams();
        try {
            build.put("sid", sid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return build;
    }

    /**
     * Begins from withAidParam, so "aid" is already present when "content" is added; only
     * JSONException is caught, which is the checked exception put declares.
     */
    public static JSONObject withContent(String aid, String content) {
        JSONObject build = withAidParam(aid);
        try {
            build.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build;
    }

    /**
     * withBidAndQuantity chains on this result and adds "quantity" beside "bid".
     */
    public static JSONObject withBid(String bid) {
        JSONObject build = buildBaseParams();
        try {
            build.put("bid", bid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return build;
    }

    /**
     * Puts "id" directly on the base parameters, so no "sortId" is sent, unlike the builders that
     * go through withIdAndSortId.
     */
    public static JSONObject withTagAndId(String tag, String id) {
        JSONObject build = buildBaseParams();
        try {
            build.put("tag", tag);
            build.put("id", id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return build;
    }

    /**
     * Produces the same keys as withId; in addition the finished object is written to the debug
     * log before it is returned.
     */
    public static JSONObject withNotiId(String id) {
        JSONObject build = buildBaseParams();
        try {
            build.put("id", id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The logged string is the whole object, so it also carries the user id, device id and
        // location taken from buildBaseParams.
        LogUtil.debug("buildNotiId=" + build.toString());
        return build;
    }

    /**
     * Both values are sent as the caller's strings; quantity is not parsed, range-checked or
     * converted to a number here.
     */
    public static JSONObject withGoodsQuantity(String gid, String quantity) {
        JSONObject build = buildBaseParams();
        try {
            build.put("gid", gid);
            build.put("quantity", quantity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return build;
    }

    /**
     * Returns exactly what withGoodsQuantity returns for the same gid and quantity.
     */
    public static JSONObject withQuantityForGoods(String gid, String quantity) {
        return withGoodsQuantity(gid, quantity);
    }

    /**
     * Chains on withOrderNo, so the result carries "order_no" and then "did".
     */
    public static JSONObject withDid(String orderNo, String did) {
        JSONObject build = withOrderNo(orderNo);
        try {
            build.put("did", did);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return build;
    }

    /**
     * Chains on withOrderNo; here "code" sits beside "order_no", whereas withCodeAndMobile and
     * withMobileCode pair "code" with "mp".
     */
    public static JSONObject withCode(String orderNo, String code) {
        JSONObject build = withOrderNo(orderNo);
        try {
            build.put("code", code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return build;
    }

    /**
     * Goes through withIdAndSortId, so unlike withTypeAndId and withIdAndType it also sends
     * "sortId" equal to id, e.g. id "7" gives id "7" and sortId "7".
     */
    public static JSONObject withType(String type, String id) {
        JSONObject build = withIdAndSortId(id);
        try {
            build.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return build;
    }

    /**
     * Adds "sid" and "sn" directly to the base parameters.
     */
    public static JSONObject withSidAndSn(String sid, String sn) {
        JSONObject build = buildBaseParams();
        try {
            build.put("sid", sid);
            build.put("sn", sn);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return build;
    }

    /**
     * Built on withIdAndSortId, not on withBid, so the result holds id, sortId and bid together.
     */
    public static JSONObject withBidForUser(String bid, String id) {
        JSONObject build = withIdAndSortId(id);
        try {
            build.put("bid", bid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return build;
    }

    /**
     * Reuses withBid and then adds "quantity"; bid "3" and quantity "2" give the base keys plus
     * bid "3" and quantity "2".
     */
    public static JSONObject withBidAndQuantity(String bid, String quantity) {
        JSONObject build = withBid(bid);
        try {
            build.put("quantity", quantity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return build;
    }

    /**
     * The "channel" key is the same one withOrderPayment and shareLogParams send; amount is passed
     * through as a string without formatting.
     */
    public static JSONObject withChannelAndAmount(String channel, String amount) {
        JSONObject build = buildBaseParams();
        try {
            build.put("channel", channel);
            build.put("amount", amount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return build;
    }

    /**
     * Returns just the base parameters; emptyParams does the same.
     */
    public static JSONObject defaultParams() {
        return buildBaseParams();
    }

    /**
     * Shared starting point for many builders: the one id is written under both "id" and "sortId",
     * so id "40" yields id "40" and sortId "40". Changing a key name here changes it for withAid,
     * withType, withBidForUser, withTargetUser, withCity, withKeyword, withTypeOnly and every
     * other builder that chains on this method.
     */
    public static JSONObject withIdAndSortId(String id) {
        JSONObject params = buildBaseParams();
        try {
            params.put("id", id);
            params.put("sortId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Puts the given userId and userType over the values buildBaseParams took from UserManager, so
     * the request names the passed user rather than the current one.
     */
    public static JSONObject withUser(String userId, String userType) {
        JSONObject params = buildBaseParams();
        try {
            params.put("userId", userId);
            params.put("userType", userType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * The base parameters carry qid and content; the receiver pair is added only when a userInfo
     * model is passed.
     */
    public static JSONObject withQidContentReceiver(String qid, String content, UserInfoModel userInfo) {
        JSONObject params = buildBaseParams();
        try {
            params.put("qid", qid);
            params.put("content", content);

            // With a null userInfo, receiverId and receiverType are left out entirely instead of
            // being sent empty, and no exception is raised.
            if (userInfo != null) {
                params.put("receiverId", userInfo.userId);
                params.put("receiverType", userInfo.userType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return params;
    }

    /**
     * Layers three steps: base parameters, then id and sortId, then the given userId and userType
     * over the base user; withVisitor and withQidWidth build on this result.
     */
    public static JSONObject withTargetUser(String id, String userId, String userType) {
        JSONObject params = withIdAndSortId(id);
        try {
            params.put("userId", userId);
            params.put("userType", userType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Same receiver rule as withQidContentReceiver, with destId and destType in place of qid.
     */
    public static JSONObject withDestination(String destId, String destType, String content, UserInfoModel userInfo) {
        JSONObject params = buildBaseParams();
        try {
            params.put("destId", destId);
            params.put("destType", destType);
            params.put("content", content);

            // Receiver keys are skipped when userInfo is null, so only destId, destType and
            // content are added then.
            if (userInfo != null) {
                params.put("receiverId", userInfo.userId);
                params.put("receiverType", userInfo.userType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Names go under the lowercase keys "cnname" and "engname"; all four values are sent as given
     * strings.
     */
    public static JSONObject withWineNames(String cnName, String engName, String year, String src) {
        JSONObject params = buildBaseParams();
        try {
            params.put("cnname", cnName);
            params.put("engname", engName);
            params.put("year", year);
            params.put("src", src);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * The price is sent under the lowercase key "buyprice", and the receiver pair is added only
     * when userInfo is non-null.
     */
    public static JSONObject withRatingComment(String pid, String rating, String comment, String buyPrice, UserInfoModel userInfo) {
        JSONObject jsonObject = buildBaseParams();
        try {
            jsonObject.put("pid", pid);
            jsonObject.put("rating", rating);
            jsonObject.put("comment", comment);
            jsonObject.put("buyprice", buyPrice);

            if (userInfo != null) {
                jsonObject.put("receiverId", userInfo.userId);
                jsonObject.put("receiverType", userInfo.userType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Chains withTargetUser, so the given userId and userType replace the base user and id and
     * sortId both take id; the visitor pair is then added beside them.
     */
    public static JSONObject withVisitor(String userId, String userType, String visitorId, String visitorType, String id) {
        JSONObject params = withTargetUser(id, userId, userType);
        try {
            params.put("visitorId", visitorId);
            params.put("visitorType", visitorType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Adds six contact fields as given; a null argument drops its key because org.json removes
     * keys put with null.
     */
    public static JSONObject withContactInfo(String name, String contact, String tel, String email, String qq, String memo) {
        JSONObject jsonObject = buildBaseParams();
        try {
            jsonObject.put("name", name);
            jsonObject.put("contact", contact);
            jsonObject.put("tel", tel);
            jsonObject.put("email", email);
            jsonObject.put("qq", qq);
            jsonObject.put("memo", memo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Overwrites the base userId and userType with the arguments, and sends the caller's
     * deviceToken rather than the device id that withEmailPasswords reads.
     */
    public static JSONObject withProfile(String userId, String userType, String deviceToken, String headPic, String nickname, String sex, String intro) {
        JSONObject jsonObject = buildBaseParams();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("userType", userType);
            jsonObject.put("deviceToken", deviceToken);
            jsonObject.put("headPic", headPic);
            jsonObject.put("nickname", nickname);
            jsonObject.put("sex", sex);
            jsonObject.put("intro", intro);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * The address is split into "addr_p", "addr_c" and "addr_d" plus a free-text "address"; the
     * same key set recurs in withProfileAddress, withOrderPayment, addressAddParams,
     * addressModifyParams and create.
     */
    public static JSONObject withShippingAddress(String orderNo, String mobile, String name, String addrP, String addrC, String addrD, String address, String remarks) {
        JSONObject build = buildBaseParams();
        try {
            build.put("order_no", orderNo);
            build.put("mp", mobile);
            build.put("name", name);
            build.put("addr_p", addrP);
            build.put("addr_c", addrC);
            build.put("addr_d", addrD);
            build.put("address", address);
            build.put("remarks", remarks);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return build;
    }

    /**
     * Carries profile fields and the split address keys together, with no "order_no".
     */
    public static JSONObject withProfileAddress(String nickname, String sex, String intro, String mobile, String name, String addrP, String addrC, String addrD, String address) {
        JSONObject build = buildBaseParams();
        try {
            build.put("nickname", nickname);
            build.put("sex", sex);
            build.put("intro", intro);
            build.put("mp", mobile);
            build.put("name", name);
            build.put("addr_p", addrP);
            build.put("addr_c", addrC);
            build.put("addr_d", addrD);
            build.put("address", address);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return build;
    }

    /**
     * Shared by buildNewPayParams and withEmailDefaults; keys are put in order with "coin" last,
     * so a failure earlier in the block leaves "coin" out.
     */
    public static JSONObject withOrderPayment(String orderNo, String channel, String coin, String mobile, String name, String addrP, String addrC, String addrD, String address, String remarks) {
        JSONObject build = buildBaseParams();
        try {
            build.put("order_no", orderNo);
            build.put("channel", channel);
            build.put("mp", mobile);
            build.put("name", name);
            build.put("addr_p", addrP);
            build.put("addr_c", addrC);
            build.put("addr_d", addrD);
            build.put("address", address);
            build.put("remarks", remarks);
            // When StringUtils.isEmpty reports coin empty the string "0" is sent, so coin ""
            // becomes "0" while coin "12" stays "12".
            build.put("coin", StringUtils.isEmpty(coin) ? "0" : coin);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return build;
    }

    /**
     * Every wine field uses a lowercase "wine_" key, with the English variants under "wine_en..."
     * and "wine_eng..." names, beside "pid".
     */
    public static JSONObject withWineDetails(String pid, String wineName, String wineEnName, String wineYear, String wineCountry, String wineEngCountry, String wineRegion, String wineEngRegion, String wineWinery, String wineEngWinery, String wineType, String wineGrapes) {
        JSONObject jsonObject = buildBaseParams();
        try {
            jsonObject.put("pid", pid);
            jsonObject.put("wine_name", wineName);
            jsonObject.put("wine_enname", wineEnName);
            jsonObject.put("wine_year", wineYear);
            jsonObject.put("wine_country", wineCountry);
            jsonObject.put("wine_engcountry", wineEngCountry);
            jsonObject.put("wine_region", wineRegion);
            jsonObject.put("wine_engregion", wineEngRegion);
            jsonObject.put("wine_winery", wineWinery);
            jsonObject.put("wine_engwinery", wineEngWinery);
            jsonObject.put("wine_type", wineType);
            jsonObject.put("wine_grapes", wineGrapes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * The boolean is turned into a string flag before sending, so the server receives "1" or "0"
     * rather than a JSON boolean.
     */
    public static JSONObject withContentEntrance(String content, String entrance, boolean showLocation) {
        JSONObject build = buildBaseParams();
        try {
            build.put("content", content);
            build.put("entrance", entrance);
            // For example showLocation true gives showlocation "1" and false gives "0".
            build.put("showlocation", showLocation ? "1" : "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return build;
    }

    /**
     * Starts from withAidParam for "aid", then sends each of the three booleans as "1" or "0".
     */
    public static JSONObject withPeriodFlags(String aid, boolean b10, boolean e10, boolean over) {
        JSONObject jsonObject = withAidParam(aid);
        try {
            jsonObject.put("b10", b10 ? "1" : "0");
            jsonObject.put("e10", e10 ? "1" : "0");
            jsonObject.put("over", over ? "1" : "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * The caller's object is put as a nested JSON object under "goods", so it serialises as an
     * object inside the request rather than as a string.
     */
    public static JSONObject withGoods(JSONObject goods) {
        JSONObject build = buildBaseParams();
        try {
            build.put("goods", goods);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return build;
    }

    /**
     * Builds the common fields every request here carries. It reads the current user, device id,
     * location, device model, app version and screen size at call time, so two calls made after a
     * location or user change return different values.
     */
    public static JSONObject buildBaseParams() {
        // Location is read once before the object is created, and its fields are read directly
        // below; getCity() must return a LocationInfo, because only JSONException is caught in
        // this method.
        LocationInfo city = LocationManager.getInstance().getCity();
        JSONObject params = new JSONObject();
        try {
            // getUserInfo() is called once per key and must return a model each time; builders
            // that put "userId" or "userType" later replace these values.
            params.put("userId", UserManager.getInstance().getUserInfo().userId);
            params.put("userType", UserManager.getInstance().getUserInfo().userType);
            // The device id goes under "idfa"; withEmailPasswords sends the same
            // ScreenUtil.getDeviceId() value again as "deviceToken".
            params.put("idfa", ScreenUtil.getDeviceId());
            // All five location keys come from the one LocationInfo read above.
            params.put("lng", city.lng);
            params.put("lat", city.lat);
            params.put("province", city.province);
            params.put("city", city.city);
            params.put("road", city.road);
            // The model is prefixed with "Android ", so a model string "X1" is sent as "Android
            // X1".
            params.put("deviceModel", "Android " + ActivityUtils.getDeviceModel());
            // withDeviceInfo later replaces this "version" value with its own version argument.
            params.put("version", ActivityUtils.getVersionName());
            // Concatenating with "" makes the size a string, e.g. 1080 becomes "1080";
            // withQidWidth replaces this "width" with the caller's value.
            params.put("width", "" + ScreenUtil.getScreenWidth());
            params.put("height", "" + ScreenUtil.getScreenHeight());
            // Every request built in this class carries the fixed value "android" here.
            params.put("clienttype", "android");
        } catch (JSONException e2) {
            // A failing put stops the block, so the keys after it are missing; each builder then
            // adds its own keys to that shorter object.
            e2.printStackTrace();
        }
        return params;
    }

    /**
     * Calls withTypeOnly with id "0", so both "id" and "sortId" are "0" next to the given type.
     */
    public static JSONObject withTypeDefault(String type) {
        return withTypeOnly(type, "0");
    }

    /**
     * Pairs "mp" with "type" on the base parameters.
     */
    public static JSONObject withMobileAndType(String mobile, String type) {
        JSONObject build = buildBaseParams();
        try {
            build.put("mp", mobile);
            build.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return build;
    }

    /**
     * Same rule as withQidContentReceiver keyed by "sid": receiver keys appear only when userInfo
     * is non-null.
     */
    public static JSONObject withSidContentReceiver(String sid, String content, UserInfoModel userInfo) {
        JSONObject params = buildBaseParams();
        try {
            params.put("sid", sid);
            params.put("content", content);

            if (userInfo != null) {
                params.put("receiverId", userInfo.userId);
                params.put("receiverType", userInfo.userType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * The password is passed through EncodeUtils.encodeUpperCase before it is put under "pwd", so
     * the given password string itself is not stored; the code is sent unchanged.
     */
    public static JSONObject withMobilePasswordCode(String mobile, String password, String code) {
        JSONObject build = buildBaseParams();
        try {
            build.put("mp", mobile);
            build.put("pwd", EncodeUtils.encodeUpperCase(password));
            build.put("code", code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return build;
    }

    /**
     * Uses the joined lowercase key "winename", unlike the "wine_name" key in withWineDetails.
     */
    public static JSONObject withWineIdentity(String pid, String year, String wineName, String chateau) {
        JSONObject jsonObject = buildBaseParams();
        try {
            jsonObject.put("pid", pid);
            jsonObject.put("year", year);
            jsonObject.put("winename", wineName);
            jsonObject.put("chateau", chateau);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Chains withTargetUser for id, sortId and the target user, then adds "qid" and "width".
     */
    public static JSONObject withQidWidth(String userId, String userType, String qid, String width, String id) {
        JSONObject params = withTargetUser(id, userId, userType);
        try {
            params.put("qid", qid);
            // This "width" replaces the screen width buildBaseParams stored under the same key.
            params.put("width", width);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Adds seven device fields; most use new keys, but "version" collides with the base key.
     */
    public static JSONObject withDeviceInfo(String type, String version, String sdk, String os, String IMEI, String MAC, String modle) {
        JSONObject params = buildBaseParams();
        try {
            params.put("type", type);
            // Replaces the app version name from buildBaseParams with the caller's version string.
            params.put("version", version);
            params.put("sdk", sdk);
            params.put("os", os);
            params.put("IMEI", IMEI);
            params.put("MAC", MAC);
            params.put("modle", modle);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Builds on withAidParam and sends the price as given, with the alert boolean converted to "1"
     * or "0".
     */
    public static JSONObject withPriceAlert(String aid, String price, boolean alert) {
        JSONObject jsonObject = withAidParam(aid);
        try {
            jsonObject.put("price", price);
            jsonObject.put("alert", alert ? "1" : "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Nests the caller's object under "bbs" the same way withGoods nests under "goods".
     */
    public static JSONObject withBbs(JSONObject bbs) {
        JSONObject build = buildBaseParams();
        try {
            build.put("bbs", bbs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return build;
    }

    /**
     * Returns just the base parameters, the same result as defaultParams.
     */
    public static JSONObject emptyParams() {
        return buildBaseParams();
    }

    /**
     * Adds "pid" alone; withPidValue, withProductId and withPidField build the same keys.
     */
    public static JSONObject withPid(String pid) {
        JSONObject params = buildBaseParams();
        try {
            params.put("pid", pid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Pairs "mp" with "code"; withCodeAndMobile builds the same two keys.
     */
    public static JSONObject withMobileCode(String mobile, String code) {
        JSONObject build = buildBaseParams();
        try {
            build.put("mp", mobile);
            build.put("code", code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return build;
    }

    /**
     * The password goes through EncodeUtils.encodeUpperCase before it is put, as in
     * withMobilePassword and withMobilePasswordCode.
     */
    public static JSONObject withEmailRegistration(String email, String password, String nickname) {
        JSONObject params = buildBaseParams();
        try {
            params.put("email", email);
            params.put("pwd", EncodeUtils.encodeUpperCase(password));
            params.put("nickname", nickname);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Calls withVisitor with id "0", so "id" and "sortId" are both "0".
     */
    public static JSONObject withDefaultFlag(String userId, String userType, String visitorId, String visitorType) {
        return withVisitor(userId, userType, visitorId, visitorType, "0");
    }

    /**
     * Starts from withIdAndSortId and then sets "city" to a location value.
     */
    public static JSONObject withCity(String id) {
        JSONObject params = withIdAndSortId(id);
        try {
            // getCity() is read a second time here, and its province value is put under "city",
            // replacing the city value buildBaseParams stored.
            params.put("city", LocationManager.getInstance().getCity().province);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Sends "mp" and the password after EncodeUtils.encodeUpperCase; no code is added, unlike
     * withMobilePasswordCode.
     */
    public static JSONObject withMobilePassword(String mobile, String password) {
        JSONObject build = buildBaseParams();
        try {
            build.put("mp", mobile);
            build.put("pwd", EncodeUtils.encodeUpperCase(password));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return build;
    }

    /**
     * The push id goes under the lowercase key "pushid", alongside "id" and "type".
     */
    public static JSONObject withPushInfo(String pushId, String id, String type) {
        JSONObject params = buildBaseParams();
        try {
            params.put("pushid", pushId);
            params.put("id", id);
            params.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Adds only "content" to the base parameters.
     */
    public static JSONObject withContentOnly(String content) {
        JSONObject params = buildBaseParams();
        try {
            params.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Sends the one password twice through two encoders: EncodeUtils.encode under "pwd" and
     * EncodeUtils.encodeUpperCase under "pwd2".
     */
    public static JSONObject withEmailPasswords(String email, String password) {
        JSONObject params = buildBaseParams();
        try {
            params.put("email", email);
            params.put("pwd", EncodeUtils.encode(password));
            params.put("pwd2", EncodeUtils.encodeUpperCase(password));
            // deviceToken is the same value buildBaseParams already put under "idfa".
            params.put("deviceToken", ScreenUtil.getDeviceId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Passes empty strings for mobile, name, the address parts and remarks; coin still goes
     * through the "0" default in withOrderPayment.
     */
    public static JSONObject withEmailDefaults(String orderNo, String channel, String coin) {
        return withOrderPayment(orderNo, channel, coin, "", "", "", "", "", "", "");
    }

    /**
     * Adds "removeId" alone to the base parameters.
     */
    public static JSONObject withRemoveId(String removeId) {
        JSONObject params = buildBaseParams();
        try {
            params.put("removeId", removeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return params;
    }

    /**
     * Sends type with id and sortId both set to id; withTypeDefault calls this with id "0".
     */
    public static JSONObject withTypeOnly(String type, String id) {
        JSONObject jsonObject = withIdAndSortId(id);
        try {
            jsonObject.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Replaces the base user keys only with values that are not empty, otherwise the user from
     * UserManager stays.
     */
    public static JSONObject withOptionalUser(String userId, String userType, String id) {
        JSONObject params = withIdAndSortId(id);
        try {
            // For example userId "" and userType "2" keep the base userId but send userType "2".
            if (!StringUtils.isEmpty(userId)) {
                params.put("userId", userId);
            }

            if (!StringUtils.isEmpty(userType)) {
                params.put("userType", userType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Calls buildBaseParams through the class name, which gives the same object as an unqualified
     * call.
     */
    public static JSONObject withMsgId(String msgId) {
        JSONObject params = RequestBuilder.buildBaseParams();
        try {
            params.put("msgId", msgId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * The page number goes under lowercase "pagenum" as a string; withWinePageParams builds the
     * same keys.
     */
    public static JSONObject withWinePage(String wineId, String pageNum) {
        JSONObject build = buildBaseParams();
        try {
            build.put("wineId", wineId);
            build.put("pagenum", pageNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return build;
    }

    /**
     * Returns what withOptionalUser returns for the same arguments.
     */
    public static JSONObject withOptionalUserDefault(String userId, String userType, String id) {
        return withOptionalUser(userId, userType, id);
    }

    /**
     * Same keys as withPid.
     */
    public static JSONObject withPidValue(String pid) {
        JSONObject params = RequestBuilder.buildBaseParams();
        try {
            params.put("pid", pid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Returns what withWinePage returns for the same arguments.
     */
    public static JSONObject withWinePageAlt(String wineId, String pageNum) {
        return withWinePage(wineId, pageNum);
    }

    /**
     * Built on withUser, so the given user replaces the base user before "bid" is added.
     */
    public static JSONObject withBidUser(String userId, String userType, String bid) {
        JSONObject jsonObject = withUser(userId, userType);
        try {
            jsonObject.put("bid", bid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Same keys as withPid.
     */
    public static JSONObject withProductId(String pid) {
        JSONObject params = buildBaseParams();

        try {
            params.put("pid", pid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Chains withIdAndSortId, so pid sits beside id and sortId, unlike withPid.
     */
    public static JSONObject withProductIdBase(String pid, String id) {
        JSONObject params = withIdAndSortId(id);
        try {
            params.put("pid", pid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Same single "sid" key as withSid.
     */
    public static JSONObject withSessionId(String sid) {
        JSONObject params = buildBaseParams();

        try {
            params.put("sid", sid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return params;
    }

    /**
     * Chains withIdAndSortId; withKeywordBase builds the same keys.
     */
    public static JSONObject withKeyword(String keyword, String id) {
        JSONObject params = withIdAndSortId(id);
        try {
            params.put("keyword", keyword);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return params;
    }

    /**
     * Returns what withSessionId returns for the same sid.
     */
    public static JSONObject withSessionIdAlt(String sid) {
        return withSessionId(sid);
    }

    /**
     * Adds "pid" and "timeLen"; the length is sent as the caller's string.
     */
    public static JSONObject withPidTimeLen(String pid, String timeLen) {
        JSONObject params = buildBaseParams();
        try {
            params.put("pid", pid);
            params.put("timeLen", timeLen);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Puts "id" without "sortId".
     */
    public static JSONObject withId(String id) {
        JSONObject params = buildBaseParams();
        try {
            params.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * The second user goes under "userId2" and "userType2", so the base userId and userType stay
     * in place beside them.
     */
    public static JSONObject withSecondUser(String userId2, String userType2) {
        JSONObject params = buildBaseParams();

        try {
            params.put("userId2", userId2);
            params.put("userType2", userType2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Same keys as withPid.
     */
    public static JSONObject withPidField(String pid) {
        JSONObject params = buildBaseParams();

        try {
            params.put("pid", pid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return params;
    }

    /**
     * withUrlTypeAlt and withUrlAndKind put the same "url" and "type" keys.
     */
    public static JSONObject withUrlAndType(String url, String type) {
        JSONObject params = buildBaseParams();
        try {
            params.put("url", url);
            params.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Same single "sid" key as withSid.
     */
    public static JSONObject withSidField(String sid) {
        JSONObject params = buildBaseParams();

        try {
            params.put("sid", sid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    public static JSONObject withUrlTypeAlt(String url, String type) {
        JSONObject params = buildBaseParams();
        try {
            params.put("url", url);
            params.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Returns what withPidField returns.
     */
    public static JSONObject withPidDelegate(String pid) {
        return withPidField(pid);
    }

    /**
     * Puts "id" and "type" without "sortId"; withTypeAndId builds the same keys.
     */
    public static JSONObject withIdAndType(String id, String type) {
        JSONObject params = buildBaseParams();
        try {
            params.put("id", id);
            params.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Same single "sid" key as withSid, with every exception type caught instead of only
     * JSONException.
     */
    public static JSONObject withSessionIdField(String sid) {
        JSONObject params = buildBaseParams();
        try {
            params.put("sid", sid);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return params;
    }

    public static JSONObject withUrlAndKind(String url, String type) {
        JSONObject params = buildBaseParams();
        try {
            params.put("url", url);
            params.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Returns what withSessionIdField returns.
     */
    public static JSONObject withSessionDelegate(String sid) {
        return withSessionIdField(sid);
    }

    /**
     * Pairs "tid" with "type" on the base parameters.
     */
    public static JSONObject withTidAndType(String tid, String type) {
        JSONObject params = buildBaseParams();
        try {
            params.put("tid", tid);
            params.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Same single "sid" key as withSid.
     */
    public static JSONObject withSessionKey(String sid) {
        JSONObject params = buildBaseParams();
        try {
            params.put("sid", sid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Adds the tourist pair beside the base user keys without replacing them.
     */
    public static JSONObject withTourist(String touristId, String touristType) {
        JSONObject params = buildBaseParams();
        try {
            params.put("touristId", touristId);
            params.put("touristType", touristType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Adds "aid" alone; withAidParam and withAidField build the same key.
     */
    public static JSONObject withAidOnly(String aid) {
        JSONObject params = buildBaseParams();
        try {
            params.put("aid", aid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Adds the friend pair beside the base user keys without replacing them.
     */
    public static JSONObject withFriend(String friendId, String friendType) {
        JSONObject params = buildBaseParams();
        try {
            params.put("friendId", friendId);
            params.put("friendType", friendType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Base for withContent, withPeriodFlags and withPriceAlert, and the target of withAidDelegate
     * and withAidAlias.
     */
    public static JSONObject withAidParam(String aid) {
        JSONObject params = buildBaseParams();
        try {
            params.put("aid", aid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Puts "pid" and "id" without "sortId"; withPidIdDelegate returns this result.
     */
    public static JSONObject withPidAndId(String pid, String id) {
        JSONObject params = buildBaseParams();
        try {
            params.put("pid", pid);
            params.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Returns what withAidParam returns.
     */
    public static JSONObject withAidDelegate(String aid) {
        return withAidParam(aid);
    }

    /**
     * Returns what withPidAndId returns.
     */
    public static JSONObject withPidIdDelegate(String pid, String id) {
        return withPidAndId(pid, id);
    }

    /**
     * Returns what withAidParam returns.
     */
    public static JSONObject withAidAlias(String aid) {
        return withAidParam(aid);
    }

    /**
     * Same keys as withWinePage, with only JSONException caught.
     */
    public static JSONObject withWinePageParams(String wineId, String pageNum) {
        JSONObject params = buildBaseParams();
        try {
            params.put("wineId", wineId);
            params.put("pagenum", pageNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Same single "aid" key as withAidParam.
     */
    public static JSONObject withAidField(String aid) {
        JSONObject params = buildBaseParams();
        try {
            params.put("aid", aid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Pairs "title" with "content" on the base parameters.
     */
    public static JSONObject withTitleContent(String title, String content) {
        JSONObject params = buildBaseParams();
        try {
            params.put("title", title);
            params.put("content", content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Adds "gid" alone; withGidField builds the same key.
     */
    public static JSONObject withGid(String gid) {
        JSONObject params = buildBaseParams();
        try {
            params.put("gid", gid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Same keys as withIdAndType, put with "type" first.
     */
    public static JSONObject withTypeAndId(String type, String id) {
        JSONObject params = buildBaseParams();
        try {
            params.put("type", type);
            params.put("id", id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * withGidDelegate returns this result.
     */
    public static JSONObject withGidField(String gid) {
        JSONObject params = buildBaseParams();
        try {
            params.put("gid", gid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Chains withIdAndSortId, so keyword sits beside id and sortId; same keys as withKeyword.
     */
    public static JSONObject withKeywordBase(String keyword, String id) {
        JSONObject params = withIdAndSortId(id);

        try {
            params.put("keyword", keyword);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return params;
    }

    /**
     * Returns what withGidField returns.
     */
    public static JSONObject withGidDelegate(String gid) {
        return withGidField(gid);
    }

    /**
     * Chains withIdAndSortId, so "sid" sits beside id and sortId, unlike withSid.
     */
    public static JSONObject withSidBase(String sid, String id) {
        JSONObject params = withIdAndSortId(id);

        try {
            params.put("sid", sid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Adds only "pagenum", as a string.
     */
    public static JSONObject pageParams(String pageNum) {
        JSONObject build = buildBaseParams();
        try {
            build.put("pagenum", pageNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return build;
    }

    /**
     * The given userId and userType replace the base user next to the page number.
     */
    public static JSONObject userPageParams(String pageNum, String userId, String userType) {
        JSONObject build = buildBaseParams();
        try {
            build.put("pagenum", pageNum);
            build.put("userId", userId);
            build.put("userType", userType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return build;
    }

    /**
     * Sends the split address keys and "mp" with no "id".
     */
    public static JSONObject addressAddParams(String mobile, String name, String addrP, String addrC, String addrD, String address) {
        JSONObject build = buildBaseParams();
        try {
            build.put("mp", mobile);
            build.put("name", name);
            build.put("addr_p", addrP);
            build.put("addr_c", addrC);
            build.put("addr_d", addrD);
            build.put("address", address);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return build;
    }

    /**
     * Same keys as addressAddParams plus "id" ahead of them.
     */
    public static JSONObject addressModifyParams(String id, String mobile, String name, String addrP, String addrC, String addrD, String address) {
        JSONObject build = buildBaseParams();
        try {
            build.put("id", id);
            build.put("mp", mobile);
            build.put("name", name);
            build.put("addr_p", addrP);
            build.put("addr_c", addrC);
            build.put("addr_d", addrD);
            build.put("address", address);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return build;
    }

    /**
     * Adds "invCode" to the "code" and "mp" pair that withCodeAndMobile sends.
     */
    public static JSONObject bindPhoneParams(String code, String mobile, String invCode) {
        JSONObject build = buildBaseParams();
        try {
            build.put("code", code);
            build.put("mp", mobile);
            build.put("invCode", invCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return build;
    }

    /**
     * Sends "mp", "wxname" and "remarks" as given.
     */
    public static JSONObject buildBusinessCertParams(String mobile, String wxname, String remarks) {
        JSONObject build = buildBaseParams();
        try {
            build.put("mp", mobile);
            build.put("wxname", wxname);
            build.put("remarks", remarks);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return build;
    }

    /**
     * Unlike withSidContentReceiver, the receiver values are plain strings and are always put; a
     * null one is dropped by org.json.
     */
    public static JSONObject buildCommentParams(String sid, String content, String receiverId, String receiverType) {
        JSONObject build = buildBaseParams();
        try {
            build.put("sid", sid);
            build.put("content", content);
            build.put("receiverId", receiverId);
            build.put("receiverType", receiverType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return build;
    }

    /**
     * The given userId and userType replace the base user alongside pid, cid and content.
     */
    public static JSONObject buildDiscussParams(String userId, String userType, String pid, String cid, String content) {
        JSONObject build = buildBaseParams();
        try {
            build.put("userId", userId);
            build.put("userType", userType);
            build.put("pid", pid);
            build.put("cid", cid);
            build.put("content", content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return build;
    }

    /**
     * Lists by pid and cid with the page number under "pagenum".
     */
    public static JSONObject discussList(String pid, String cid, String pageNum) {
        JSONObject build = buildBaseParams();
        try {
            build.put("pid", pid);
            build.put("cid", cid);
            build.put("pagenum", pageNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return build;
    }

    /**
     * Adds only "code" to the base parameters.
     */
    public static JSONObject buildDuiHuanCoinParams(String code) {
        JSONObject build = buildBaseParams();
        try {
            build.put("code", code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return build;
    }

    /**
     * Puts "sortId" without "id", the reverse of withIdAndSortId which always pairs them.
     */
    public static JSONObject buildInviteLogParams(String sortId) {
        JSONObject build = buildBaseParams();
        try {
            build.put("sortId", sortId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return build;
    }

    /**
     * Adds only "keyword"; getSearchParams sends the same key together with "pagenum".
     */
    public static JSONObject buildLenovoParams(String keyword) {
        JSONObject build = buildBaseParams();
        try {
            build.put("keyword", keyword);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return build;
    }

    /**
     * Pairs "anchorId" with "tag".
     */
    public static JSONObject buildLimitParams(String anchorId, String tag) {
        JSONObject build = buildBaseParams();
        try {
            build.put("anchorId", anchorId);
            build.put("tag", tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return build;
    }

    /**
     * Pairs "index" with "tag" as strings.
     */
    public static JSONObject buildTeMaiLimitParams(String index, String tag) {
        JSONObject build = buildBaseParams();
        try {
            build.put("index", index);
            build.put("tag", tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return build;
    }

    /**
     * Pairs "tag" with "pagenum".
     */
    public static JSONObject getGroupGoodsParams(String tag, String pageNum) {
        JSONObject build = buildBaseParams();
        try {
            build.put("tag", tag);
            build.put("pagenum", pageNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return build;
    }

    /**
     * Adds "groupId" alone; liveGroupParams builds the same key.
     */
    public static JSONObject getSupplierParams(String groupId) {
        JSONObject build = buildBaseParams();
        try {
            build.put("groupId", groupId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return build;
    }

    /**
     * Adds "liveId" alone; commentParams, danmuParams and giftSendParams pair it with a second
     * key.
     */
    public static JSONObject liveIdParams(String liveId) {
        JSONObject build = buildBaseParams();
        try {
            build.put("liveId", liveId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return build;
    }

    /**
     * Adds only "title".
     */
    public static JSONObject buildLiveSelfParams(String title) {
        JSONObject build = buildBaseParams();
        try {
            build.put("title", title);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return build;
    }

    public static JSONObject commentParams(String liveId, String content) {
        JSONObject build = buildBaseParams();
        try {
            build.put("liveId", liveId);
            build.put("content", content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return build;
    }

    /**
     * Pairs "liveId" with "storeId".
     */
    public static JSONObject danmuParams(String liveId, String storeId) {
        JSONObject build = buildBaseParams();
        try {
            build.put("liveId", liveId);
            build.put("storeId", storeId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return build;
    }

    /**
     * Pairs "liveId" with "giftId".
     */
    public static JSONObject giftSendParams(String liveId, String giftId) {
        JSONObject build = buildBaseParams();
        try {
            build.put("liveId", liveId);
            build.put("giftId", giftId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return build;
    }

    public static JSONObject liveGroupParams(String groupId) {
        JSONObject build = buildBaseParams();
        try {
            build.put("groupId", groupId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return build;
    }

    /**
     * Uses "addr_p", "addr_c" and "address" with "id", leaving out "addr_d".
     */
    public static JSONObject buildPeisongParams(String addrP, String addrC, String address, String id) {
        JSONObject build = buildBaseParams();
        try {
            build.put("addr_p", addrP);
            build.put("addr_c", addrC);
            build.put("address", address);
            build.put("id", id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return build;
    }

    /**
     * Pairs "qid" with "content" and never adds receiver keys, unlike withQidContentReceiver.
     */
    public static JSONObject questionCommentParams(String qid, String content) {
        JSONObject build = buildBaseParams();
        try {
            build.put("qid", qid);
            build.put("content", content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return build;
    }

    public static JSONObject getQuestionCommentParams(String qid) {
        JSONObject build = buildBaseParams();
        try {
            build.put("qid", qid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return build;
    }

    /**
     * The given userId and userType replace the base user; the timestamp is sent as the caller's
     * string.
     */
    public static JSONObject buildQuestionCommentParams(String userId, String userType, String qid, String timestamp, String pageNum) {
        JSONObject build = buildBaseParams();
        try {
            build.put("userId", userId);
            build.put("userType", userType);
            build.put("qid", qid);
            build.put("timestamp", timestamp);
            build.put("pagenum", pageNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return build;
    }

    /**
     * Pairs "qid" with "type" and "pagenum".
     */
    public static JSONObject getQuestionReplyParams(String qid, String type, String pageNum) {
        JSONObject build = buildBaseParams();
        try {
            build.put("qid", qid);
            build.put("type", type);
            build.put("pagenum", pageNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return build;
    }

    /**
     * Pairs "sid" with "pagenum".
     */
    public static JSONObject getSaiCommentParams(String sid, String pageNum) {
        JSONObject build = buildBaseParams();
        try {
            build.put("sid", sid);
            build.put("pagenum", pageNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return build;
    }

    /**
     * Pairs "keyword" with "pagenum".
     */
    public static JSONObject getSearchParams(String keyword, String pageNum) {
        JSONObject build = buildBaseParams();
        try {
            build.put("keyword", keyword);
            build.put("pagenum", pageNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return build;
    }

    /**
     * Sends "order_no", "head", "corpId", "content" and "consistent", then "mp" and the split
     * address keys, with no "remarks".
     */
    public static JSONObject create(String orderNo, String head, String corpId, String content, String consistent, String mobile, String name, String addrP, String addrC, String addrD, String address) {
        JSONObject build = buildBaseParams();
        try {
            build.put("order_no", orderNo);
            build.put("head", head);
            build.put("corpId", corpId);
            build.put("content", content);
            build.put("consistent", consistent);
            build.put("mp", mobile);
            build.put("name", name);
            build.put("addr_p", addrP);
            build.put("addr_c", addrC);
            build.put("addr_d", addrD);
            build.put("address", address);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return build;
    }

    /**
     * Pairs "id" and "type" with "channel", the same channel key the payment builders use.
     */
    public static JSONObject shareLogParams(String id, String type, String channel) {
        JSONObject build = buildBaseParams();
        try {
            build.put("id", id);
            build.put("type", type);
            build.put("channel", channel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return build;
    }

    /**
     * The five session values are sent as they come, under "first" to "fifth".
     */
    public static JSONObject imageAnalysisParams(String userId, String userType, String screen, String first, String second, String third, String fourth, String fifth) {
        // The given userId and userType replace the base user, and "screen" is added beside the
        // base width and height keys.
        JSONObject build = buildBaseParams();
        try {
            build.put("userId", userId);
            build.put("userType", userType);
            build.put("screen", screen);
            build.put("first", first);
            build.put("second", second);
            build.put("third", third);
            build.put("fourth", fourth);
            build.put("fifth", fifth);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return build;
    }

    /**
     * Pairs "type" with "pagenum"; homeParams builds the same keys.
     */
    public static JSONObject orderListParams(String type, String pageNum) {
        JSONObject build = buildBaseParams();
        try {
            build.put("type", type);
            build.put("pagenum", pageNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return build;
    }

    /**
     * Pairs "pid" with "pagenum".
     */
    public static JSONObject wineComments(String pid, String pageNum) {
        JSONObject build = buildBaseParams();
        try {
            build.put("pid", pid);
            build.put("pagenum", pageNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return build;
    }

    /**
     * Same as withContentEntrance but without the "showlocation" flag.
     */
    public static JSONObject buildSaiAddParams(String content, String entrance) {
        JSONObject build = buildBaseParams();
        try {
            build.put("content", content);
            build.put("entrance", entrance);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return build;
    }

    /**
     * Same keys as orderListParams.
     */
    public static JSONObject homeParams(String type, String pageNum) {
        JSONObject build = buildBaseParams();
        try {
            build.put("type", type);
            build.put("pagenum", pageNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return build;
    }

    /**
     * The invoice flag is added to the map from withOrderPayment.
     */
    public static JSONObject buildNewPayParams(String orderNo, String channel, String coin, String mobile, String name, String addrP, String addrC, String addrD, String address, String remarks, boolean fapiao) {
        JSONObject build = withOrderPayment(orderNo, channel, coin, mobile, name, addrP, addrC, addrD, address, remarks);
        try {
            // fapiao is put as a JSON boolean, true or false, unlike the "1" or "0" strings
            // withContentEntrance, withPeriodFlags and withPriceAlert send.
            build.put("fapiao", fapiao);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return build;
    }
}
