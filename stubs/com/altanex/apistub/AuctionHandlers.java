// Stand-in for the app's API server: auction actions (list, info, detail refresh, alarm, sign-up, bid, comment, bid history, phone binding, order and pay).
package com.altanex.apistub;

import com.altanex.altanex.api.endpoint.ApiAction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Auctions are the store's "auctions" records: times "start"/"end" relative to the server start,
 * "start_price", "step", "bids" [{userId, price, time}], "signs" [{userId, price, alert}],
 * "comments" [{userId, content, time}], "alerts" {userId: {b10, e10, over}}. State follows the
 * clock: coming "0", running "1", ended "2" (with bids) or unsold "3". The winner of an ended
 * auction pays the order whose "auction" names it.
 */
final class AuctionHandlers {
    private static final int PAGE_SIZE = 10;

    private AuctionHandlers() {
    }

    static void register(ApiStubServer server) {
        server.register(ApiAction.GetPaimaiList.getPath(), new AuctionList());
        server.register(ApiAction.GetPaimaiInfo.getPath(), new AuctionInfo());
        server.register(ApiAction.RefreshPaimaiInfo.getPath(), new Refresh());
        server.register(ApiAction.QueryPaiaiAlarm.getPath(), new QueryAlarm());
        server.register(ApiAction.PaimaiAlarmSet.getPath(), new SetAlarm());
        server.register(ApiAction.PaimaiBaomin.getPath(), new SignUp());
        server.register(ApiAction.PriceAdd.getPath(), new Bid());
        server.register(ApiAction.PriceAddHistory.getPath(), new BidHistory());
        server.register(ApiAction.PaimaiCommentAdd.getPath(), new Comment());
        server.register(ApiAction.BindPhone.getPath(), new BindPhone());
        server.register(ApiAction.TeimaiOrderInfo.getPath(), new OrderInfo());
        server.register(ApiAction.StartNewPay.getPath(), new Pay());
    }

    // ---- auction state ----

    static String state(StubStore store, JSONObject auction) {
        long now = store.nowSeconds();
        if (now < store.absoluteSeconds(auction.optString("start"))) {
            return "0";
        }
        if (now < store.absoluteSeconds(auction.optString("end"))) {
            return "1";
        }
        return bids(auction).length() > 0 ? "2" : "3";
    }

    static JSONArray bids(JSONObject auction) {
        return array(auction, "bids");
    }

    private static JSONArray array(JSONObject record, String key) {
        JSONArray array = record.optJSONArray(key);
        if (array == null) {
            array = new JSONArray();
            try {
                record.put(key, array);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return array;
    }

    /** The highest bid, null when nobody bid. Bids only go up, so it is the last one. */
    static JSONObject topBid(JSONObject auction) {
        JSONArray bids = array(auction, "bids");
        return bids.length() == 0 ? null : bids.optJSONObject(bids.length() - 1);
    }

    static int price(JSONObject auction) {
        JSONObject top = topBid(auction);
        return top == null ? auction.optInt("start_price") : top.optInt("price");
    }

    static String date(StubStore store, String relative) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(store.absoluteSeconds(relative) * 1000));
    }

    static JSONObject findAuction(StubRequest request) {
        return request.store.findById(request.store.auctions, request.param("aid"));
    }

    static String nickname(StubStore store, String userId) {
        JSONObject user = store.findUser(userId);
        return user == null ? "" : user.optString("nickname");
    }

    /** Offers newest first (OfferMode): price, time, desp (leading or outbid), name. */
    static JSONArray offers(StubStore store, JSONObject auction) throws JSONException {
        JSONArray bids = bids(auction);
        JSONArray offers = new JSONArray();
        for (int i = bids.length() - 1; i >= 0; i--) {
            JSONObject bid = bids.getJSONObject(i);
            JSONObject offer = new JSONObject();
            offer.put("price", bid.optString("price"));
            offer.put("time", new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date(store.absoluteSeconds(bid.optString("time")) * 1000)));
            offer.put("desp", i == bids.length() - 1 ? "领先" : "出局");
            offer.put("name", nickname(store, bid.optString("userId")));
            offers.put(offer);
        }
        return offers;
    }

    static JSONObject findSign(JSONObject auction, String userId) {
        JSONArray signs = array(auction, "signs");
        for (int i = 0; i < signs.length(); i++) {
            if (signs.optJSONObject(i).optString("userId").equals(userId)) {
                return signs.optJSONObject(i);
            }
        }
        return null;
    }

    static JSONObject orderOf(StubStore store, JSONObject auction) {
        for (JSONObject order : store.orders) {
            if (order.optString("auction").equals(auction.optString("id"))) {
                return order;
            }
        }
        return null;
    }

    /** Why the user may not bid now, or null. */
    static String refusal(StubRequest request, JSONObject auction) {
        if (auction == null) {
            return "拍品不存在";
        }
        JSONObject user = request.store.findUser(request.userId());
        if (user == null) {
            return "请先登录";
        }
        if (user.optString("mp").length() == 0) {
            return "请先绑定手机";
        }
        return null;
    }

    static String relativeNow(StubStore store) {
        return String.valueOf(store.nowSeconds() - store.loadedAtSeconds);
    }

    // ---- handlers ----

    /** One auction as PaimaiWineModel. */
    static JSONObject item(StubStore store, JSONObject auction, int sortId) throws JSONException {
        JSONObject item = new JSONObject();
        item.put("id", auction.optString("id"));
        item.put("sortId", String.valueOf(sortId));
        item.put("flag", state(store, auction));
        item.put("style", auction.optString("style", "2"));
        item.put("title", auction.optString("title"));
        item.put("subtitle", auction.optString("subtitle"));
        item.put("start_time", date(store, auction.optString("start")));
        item.put("end_time", date(store, auction.optString("end")));
        item.put("start_price", auction.optString("start_price"));
        item.put("cur_price", String.valueOf(price(auction)));
        item.put("offer", String.valueOf(bids(auction).length()));
        item.put("advance", auction.optString("step"));
        item.put("visitor", auction.optString("visitor", "0"));
        item.put("fallback", auction.optString("fallback"));
        item.put("rule", auction.optString("rule"));
        JSONArray pics = new JSONArray();
        pics.put(new JSONObject().put("pic", auction.optString("pic")).put("title", auction.optString("title")));
        item.put("pics", pics);
        JSONArray intro = new JSONArray();
        intro.put(new JSONObject().put("text", auction.optString("intro")));
        item.put("intro", intro);
        return item;
    }

    /**
     * List page (PaimaiListDataAdProvider: PaimaiWineModel under "data", paged by the last
     * sortId): running first, then coming, then ended; times as "yyyy-MM-dd HH:mm".
     */
    static class AuctionList implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            StubStore store = request.store;
            List<JSONObject> sorted = new ArrayList<JSONObject>();
            for (String state : new String[] {"1", "0", "2", "3"}) {
                for (JSONObject auction : store.auctions) {
                    if (state(store, auction).equals(state)) {
                        sorted.add(auction);
                    }
                }
            }
            long after = Long.parseLong(request.param("sortId").length() == 0 ? "0" : request.param("sortId"));
            JSONArray data = new JSONArray();
            for (int i = 0; i < sorted.size() && data.length() < PAGE_SIZE; i++) {
                int sortId = sorted.size() - i;
                if (after > 0 && sortId >= after) {
                    continue;
                }
                data.put(item(store, sorted.get(i), sortId));
            }
            JSONObject answer = ApiStubServer.ok();
            answer.put("data", data);
            return answer;
        }
    }

    /** One auction by id (aid) under "data", as a push of type 12 and the ads open it. */
    static class AuctionInfo implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONObject auction = findAuction(request);
            if (auction == null) {
                return ApiStubServer.fail("拍品不存在");
            }
            JSONObject answer = ApiStubServer.ok();
            answer.put("data", item(request.store, auction, request.store.auctions.indexOf(auction) + 1));
            return answer;
        }
    }

    /**
     * Detail refresh every 2 s (SortRefreshListener: TimerRefreshResultModel under "data"):
     * price, bids, sign-ups, comments newer than sortId, times in seconds, and the tip for the
     * user: bind a phone (1), pay the won auction (2), paid (3), leading (4).
     */
    static class Refresh implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            StubStore store = request.store;
            JSONObject auction = findAuction(request);
            if (auction == null) {
                return ApiStubServer.fail("拍品不存在");
            }
            String userId = request.userId();
            String state = state(store, auction);
            JSONObject data = new JSONObject();
            data.put("price", String.valueOf(price(auction)));
            data.put("offer", String.valueOf(bids(auction).length()));
            data.put("state", state);
            data.put("style", auction.optString("style", "2"));
            data.put("advance", auction.optString("step"));
            data.put("start_time", String.valueOf(store.absoluteSeconds(auction.optString("start"))));
            data.put("end_time", String.valueOf(store.absoluteSeconds(auction.optString("end"))));
            data.put("server_time", String.valueOf(store.nowSeconds()));
            data.put("offerList", offers(store, auction));

            JSONArray signs = array(auction, "signs");
            JSONArray signList = new JSONArray();
            for (int i = 0; i < signs.length(); i++) {
                signList.put(store.userJson(store.findUser(signs.getJSONObject(i).optString("userId")), userId));
            }
            data.put("signList", signList);
            data.put("sign", String.valueOf(signs.length()));
            JSONObject mySign = findSign(auction, userId);
            data.put("my_sign", mySign == null ? "" : mySign.optString("price"));

            long after = parseLong(request.param("sortId"));
            long last = after;
            JSONArray comments = array(auction, "comments");
            JSONArray cmt2 = new JSONArray();
            for (int i = 0; i < comments.length(); i++) {
                JSONObject comment = comments.getJSONObject(i);
                long id = store.absoluteSeconds(comment.optString("time")) * 1000 + i;
                if (id > after) {
                    JSONObject user = store.userJson(store.findUser(comment.optString("userId")), userId);
                    user.put("comment", comment.optString("content"));
                    cmt2.put(user);
                    last = Math.max(last, id);
                }
            }
            data.put("cmt2", cmt2);
            data.put("sortId", String.valueOf(last));

            JSONObject user = store.findUser(userId);
            JSONObject top = topBid(auction);
            boolean leads = top != null && top.optString("userId").equals(userId);
            String topflag = "-1";
            String tip = "";
            if ("2".equals(state) && leads) {
                JSONObject order = orderOf(store, auction);
                if (order != null) {
                    data.put("order_no", order.optString("order_no"));
                    boolean paid = !"paying".equals(order.optString("status"));
                    topflag = paid ? "3" : "2";
                    tip = paid ? "您已付款，点击查看订单" : "恭喜您拍得此酒，点击去付款";
                }
            } else if (("0".equals(state) || "1".equals(state)) && user != null && user.optString("mp").length() == 0) {
                topflag = "1";
                tip = "参拍前请先绑定手机，点击绑定";
            } else if ("1".equals(state) && leads) {
                topflag = "4";
                tip = "您当前出价领先";
            }
            data.put("topflag", topflag);
            data.put("tip", tip);
            JSONObject answer = ApiStubServer.ok();
            answer.put("data", data);
            return answer;
        }
    }

    static long parseLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The user's reminders for one auction: b10, e10, over ("1"/"0") at the top level. */
    static class QueryAlarm implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONObject auction = findAuction(request);
            if (auction == null) {
                return ApiStubServer.fail("拍品不存在");
            }
            JSONObject alarm = alarms(auction).optJSONObject(request.userId());
            JSONObject answer = ApiStubServer.ok();
            for (String key : new String[] {"b10", "e10", "over"}) {
                answer.put(key, alarm == null ? "0" : alarm.optString(key, "0"));
            }
            return answer;
        }
    }

    static JSONObject alarms(JSONObject auction) throws JSONException {
        JSONObject alarms = auction.optJSONObject("alerts");
        if (alarms == null) {
            alarms = new JSONObject();
            auction.put("alerts", alarms);
        }
        return alarms;
    }

    /** Keeps the three reminder flags the app sends every time. */
    static class SetAlarm implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONObject auction = findAuction(request);
            if (auction == null) {
                return ApiStubServer.fail("拍品不存在");
            }
            if (request.store.findUser(request.userId()) == null) {
                return ApiStubServer.fail("请先登录");
            }
            JSONObject alarm = new JSONObject();
            for (String key : new String[] {"b10", "e10", "over"}) {
                alarm.put(key, "1".equals(request.param(key)) ? "1" : "0");
            }
            alarms(auction).put(request.userId(), alarm);
            return ApiStubServer.ok();
        }
    }

    /**
     * Sign-up before the start with the user's opening price (aid, price, alert): the price
     * becomes the user's first bid; below the current price, after the start or twice is refused.
     */
    static class SignUp implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONObject auction = findAuction(request);
            String refusal = refusal(request, auction);
            if (refusal != null) {
                return ApiStubServer.fail(refusal);
            }
            if (!"0".equals(state(request.store, auction))) {
                return ApiStubServer.fail("报名已截止");
            }
            if (findSign(auction, request.userId()) != null) {
                return ApiStubServer.fail("您已报名");
            }
            int offered = (int) parseLong(request.param("price"));
            if (offered < price(auction)) {
                return ApiStubServer.fail("出价不能低于当前价" + price(auction) + "元");
            }
            array(auction, "signs").put(new JSONObject().put("userId", request.userId())
                    .put("price", String.valueOf(offered)).put("alert", request.param("alert")));
            if (offered > price(auction) || topBid(auction) == null) {
                bids(auction).put(new JSONObject().put("userId", request.userId()).put("price", offered)
                        .put("time", relativeNow(request.store)));
            }
            return ApiStubServer.ok();
        }
    }

    /** A bid on a running auction: the price goes up by the step and the user leads. */
    static class Bid implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONObject auction = findAuction(request);
            String refusal = refusal(request, auction);
            if (refusal != null) {
                return ApiStubServer.fail(refusal);
            }
            String state = state(request.store, auction);
            if ("0".equals(state)) {
                return ApiStubServer.fail("拍卖尚未开始");
            }
            if (!"1".equals(state)) {
                return ApiStubServer.fail("拍卖已结束");
            }
            JSONObject top = topBid(auction);
            if (top != null && top.optString("userId").equals(request.userId())) {
                return ApiStubServer.fail("您的出价已领先");
            }
            int price = top == null ? price(auction) : price(auction) + auction.optInt("step");
            bids(auction).put(new JSONObject().put("userId", request.userId()).put("price", price)
                    .put("time", relativeNow(request.store)));
            JSONObject answer = ApiStubServer.ok();
            answer.put("msg", "出价成功");
            return answer;
        }
    }

    /** All bids of one auction, newest first (OfferMode under "data"). */
    static class BidHistory implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONObject auction = findAuction(request);
            if (auction == null) {
                return ApiStubServer.fail("拍品不存在");
            }
            JSONObject answer = ApiStubServer.ok();
            answer.put("data", offers(request.store, auction));
            return answer;
        }
    }

    /** A comment (aid, content); it reaches every viewer through the next refresh. */
    static class Comment implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONObject auction = findAuction(request);
            if (auction == null) {
                return ApiStubServer.fail("拍品不存在");
            }
            if (request.store.findUser(request.userId()) == null) {
                return ApiStubServer.fail("请先登录");
            }
            if (request.param("content").length() == 0) {
                return ApiStubServer.fail("评论内容不能为空");
            }
            array(auction, "comments").put(new JSONObject().put("userId", request.userId())
                    .put("content", request.param("content")).put("time", relativeNow(request.store)));
            return ApiStubServer.ok();
        }
    }

    /**
     * Binds the phone (code, mp, invCode) to the user with the code GetCode sent it (AccountHandlers)
     * and answers the user ("user").
     */
    static class BindPhone implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONObject user = request.store.findUser(request.userId());
            if (user == null) {
                return ApiStubServer.fail("请先登录");
            }
            String mp = request.param("mp");
            JSONObject code = AccountHandlers.codeOf(request.store, mp, AccountHandlers.CODE_BIND);
            if (code == null || !code.optString("code").equals(request.param("code"))) {
                return ApiStubServer.fail("验证码错误");
            }
            JSONObject owner = request.store.findUserByAccount(mp);
            if (owner != null && owner != user) {
                return ApiStubServer.fail("该手机号已被绑定");
            }
            request.store.smsCodes.remove(code);
            user.put("mp", mp);
            JSONObject answer = ApiStubServer.ok();
            answer.put("msg", "绑定成功");
            answer.put("user", request.store.userJson(user, user.optString("userId")));
            return answer;
        }
    }

    static JSONObject findOrder(StubRequest request) {
        for (JSONObject order : request.store.orders) {
            if (order.optString("order_no").equals(request.param("order_no"))
                    && order.optString("userId").equals(request.userId())) {
                return order;
            }
        }
        return null;
    }

    /**
     * One order of the user (PayOrderModel / PaymentOrderModel under "order", the user's coins
     * under "coin"): an auction's order holds the won lot at the winning price, others their goods.
     */
    static class OrderInfo implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            StubStore store = request.store;
            JSONObject order = findOrder(request);
            if (order == null) {
                return ApiStubServer.fail("订单不存在");
            }
            JSONObject user = store.findUser(request.userId());
            JSONArray goods = new JSONArray();
            float amount = 0;
            JSONObject auction = store.findById(store.auctions, order.optString("auction"));
            if (auction != null) {
                goods.put(goodsJson(auction.optString("id"), auction.optString("title"), auction.optString("pic"), price(auction)));
                amount = price(auction);
            }
            JSONArray ids = order.optJSONArray("goods");
            for (int i = 0; ids != null && i < ids.length(); i++) {
                JSONObject item = store.findById(store.goods, ids.optString(i));
                if (item != null) {
                    int count = order.has("counts") ? order.optJSONObject("counts").optInt(ids.optString(i), 1) : 1;
                    goods.put(goodsJson(item.optString("id"), item.optString("title"), item.optString("pic"), item.optInt("price")).put("quantity", count));
                    amount += item.optInt("price") * count;
                }
            }
            JSONObject coupon = ShopHandlers.couponOf(store, order);
            int discount = coupon == null ? 0 : Math.min((int) amount, coupon.optInt("value"));
            amount -= discount;
            String status = order.optString("status");
            JSONObject json = new JSONObject();
            json.put("id", store.orders.indexOf(order) + 1);
            json.put("order_no", order.optString("order_no"));
            json.put("state", "paying".equals(status) ? "1" : "delivery".equals(status) ? "2" : "receiving".equals(status) ? "3" : "4");
            json.put("date", order.has("date") ? date(store, order.optString("date")) : "");
            json.put("channel", order.optString("channel"));
            json.put("remarks", order.optString("remarks"));
            json.put("invoice", order.optBoolean("invoice"));
            json.put("tip", "");
            json.put("amount", amount);
            json.put("count", goods.length());
            json.put("express", 0);
            json.put("discount", String.valueOf(discount));
            JSONObject receipt = new JSONObject();
            JSONObject from = order.optJSONObject("receipt") != null ? order.optJSONObject("receipt") : ShopHandlers.defaultAddress(store, user);
            for (String key : new String[] {"addr_p", "addr_c", "addr_d", "address", "mp", "name"}) {
                receipt.put(key, from == null ? "" : from.optString(key));
            }
            json.put("receipt", receipt);
            json.put("goods", goods);
            JSONObject answer = ApiStubServer.ok();
            answer.put("order", json);
            answer.put("coin", user == null ? 0 : user.optInt("coin"));
            return answer;
        }
    }

    static JSONObject goodsJson(String id, String title, String pic, int price) throws JSONException {
        JSONObject goods = new JSONObject();
        goods.put("id", id);
        goods.put("title", title);
        goods.put("name", title);
        goods.put("pic", pic);
        goods.put("pics", new JSONArray().put(new JSONObject().put("pic", pic)));
        goods.put("price", String.valueOf(price));
        goods.put("quantity", 1);
        return goods;
    }

    /**
     * Starts paying an unpaid order (order_no, channel, receipt, remarks): keeps the receipt,
     * remarks and channel and answers the charge for the payment SDK under "pay".
     */
    static class Pay implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONObject order = findOrder(request);
            if (order == null) {
                return ApiStubServer.fail("订单不存在");
            }
            if (!"paying".equals(order.optString("status"))) {
                return ApiStubServer.fail("订单已支付");
            }
            JSONObject receipt = new JSONObject();
            for (String key : new String[] {"addr_p", "addr_c", "addr_d", "address", "mp", "name"}) {
                receipt.put(key, request.param(key));
            }
            order.put("receipt", receipt);
            order.put("remarks", request.param("remarks"));
            order.put("channel", request.param("channel"));
            if (request.params.has("fapiao")) {
                order.put("invoice", request.params.optBoolean("fapiao"));
            }
            JSONObject pay = new JSONObject();
            pay.put("order_no", order.optString("order_no"));
            pay.put("channel", request.param("channel"));
            pay.put("id", "ch_" + order.optString("order_no") + "_" + request.store.nowSeconds());
            JSONObject answer = ApiStubServer.ok();
            answer.put("pay", pay);
            return answer;
        }
    }
}
