// Stand-in for the app's API server: the lottery (duobao) and coin actions.
package com.altanex.apistub;

import com.altanex.altanex.api.endpoint.ApiAction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Lotteries: each share costs 1 yuan and gets the next number from 10000001; when all shares are
 * bought the lottery is drawn: number A is the sum of the purchase times (HHmmssSSS) of its last
 * 50 purchases, number B the seed's lottery result, and the winning number (A + B) mod total +
 * 10000001. Lottery orders are paid with coins (when they cover the order) or through the
 * payment SDK; coins are bought through the payment SDK.
 */
final class LotteryHandlers {
    static final int FIRST_NUMBER = 10000001;

    private LotteryHandlers() {}

    static void register(ApiStubServer server) {
        server.register(ApiAction.DuoBaoIndex.getPath(), new Index());
        server.register(ApiAction.DuoBaoDetail.getPath(), new Detail("item"));
        server.register(ApiAction.DuobaoTimerRefresh.getPath(), new Detail("data"));
        server.register(ApiAction.DuoBaoLog.getPath(), new Log());
        server.register(ApiAction.GetDuobaoIds.getPath(), new Numbers());
        server.register(ApiAction.DuoBaoToCart.getPath(), new CartAdd());
        server.register(ApiAction.DuoBaoCartCount.getPath(), new CartCount());
        server.register(ApiAction.DuoBaoCartList.getPath(), new CartList());
        server.register(ApiAction.DuobaoCartUpdate.getPath(), new CartUpdate());
        server.register(ApiAction.DuoBaoCartRemove.getPath(), new CartRemove());
        server.register(ApiAction.StartDuoBaoXianDan.getPath(), new PlaceOrder());
        server.register(ApiAction.DuoBaoCalc.getPath(), new Calc());
        server.register(ApiAction.TeimaiOrderInfo.getPath(), new OrderInfo());
        server.register(ApiAction.StartNewPay.getPath(), new Pay());
        server.register(ApiAction.GetDuobaoCoin.getPath(), new Coin());
        server.register(ApiAction.StartNewPayByDBCoin.getPath(), new BuyCoin());
        server.register(ApiAction.GetDuobaoCoinPayHistory.getPath(), new CoinHistory());
        server.register(ApiAction.DuiHuanCoin.getPath(), new ExchangeCode());
    }

    // ---- lotteries ----

    static String time(StubStore store, String relative) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(store.absoluteSeconds(relative) * 1000));
    }

    static List<JSONObject> purchases(StubStore store, String bid) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject log : store.duobaoLog) {
            if (log.optString("id").equals(bid)) {
                list.add(log);
            }
        }
        return list;
    }

    /** HHmmssSSS of a purchase time, the value number A adds up. */
    static long timeValue(StubStore store, JSONObject log) {
        return Long.parseLong(new SimpleDateFormat("HHmmssSSS").format(new Date(store.absoluteSeconds(log.optString("time")) * 1000)));
    }

    static List<JSONObject> lastPurchases(StubStore store, String bid) {
        List<JSONObject> logs = purchases(store, bid);
        return logs.subList(Math.max(0, logs.size() - 50), logs.size());
    }

    static long numberA(StubStore store, String bid) {
        long sum = 0;
        for (JSONObject log : lastPurchases(store, bid)) {
            sum += timeValue(store, log);
        }
        return sum;
    }

    static boolean drawn(JSONObject lottery) {
        return lottery.optInt("joined") >= lottery.optInt("total");
    }

    static long winNumber(StubStore store, JSONObject lottery) {
        return (numberA(store, lottery.optString("id")) + lottery.optLong("number_b")) % lottery.optInt("total") + FIRST_NUMBER;
    }

    static JSONObject winner(StubStore store, JSONObject lottery) {
        long win = winNumber(store, lottery);
        for (JSONObject log : purchases(store, lottery.optString("id"))) {
            JSONArray nums = log.optJSONArray("nums");
            for (int i = 0; nums != null && i < nums.length(); i++) {
                if (nums.optLong(i) == win) {
                    return log;
                }
            }
        }
        return null;
    }

    static int shares(StubStore store, String bid, String userId) {
        int count = 0;
        for (JSONObject log : purchases(store, bid)) {
            if (log.optString("userId").equals(userId)) {
                count += log.optInt("count");
            }
        }
        return count;
    }

    /** The lottery as the app's Duo9Model reads it. */
    static JSONObject item(StubStore store, JSONObject lottery) throws JSONException {
        String bid = lottery.optString("id");
        JSONObject json = new JSONObject();
        json.put("id", Integer.parseInt(bid));
        json.put("title", lottery.optString("title"));
        json.put("subtitle", lottery.optString("subtitle"));
        json.put("issue_number", lottery.optString("issue"));
        json.put("total", lottery.optInt("total"));
        json.put("need", lottery.optInt("total") - lottery.optInt("joined"));
        json.put("num", purchases(store, bid).size());
        json.put("advance", 1);
        json.put("type", "1");
        json.put("rule", lottery.optString("rule"));
        json.put("server_time", time(store, "0"));
        json.put("pics", new JSONArray().put(new JSONObject().put("pic", lottery.optString("pic"))));
        JSONObject winUser = new JSONObject();
        if (drawn(lottery)) {
            json.put("rate", 3);
            json.put("win_number", winNumber(store, lottery));
            JSONObject log = winner(store, lottery);
            if (log != null) {
                winUser = store.userJson(store.findUser(log.optString("userId")), "");
                winUser.put("num", shares(store, bid, log.optString("userId")));
            }
        } else {
            json.put("rate", 1);
        }
        json.put("win_user", winUser);
        return json;
    }

    static JSONObject findLottery(StubRequest request) {
        return request.store.findById(request.store.lotteries, request.param("bid"));
    }

    /** The lottery list (items) with an empty banner and no notices. */
    static class Index implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONArray items = new JSONArray();
            for (JSONObject lottery : request.store.lotteries) {
                items.put(item(request.store, lottery));
            }
            JSONObject answer = ApiStubServer.ok();
            answer.put("items", items);
            answer.put("banner", new JSONObject().put("items", new JSONArray()));
            answer.put("notices", new JSONArray());
            return answer;
        }
    }

    /** One lottery (bid) under the given key: DuoBaoDetail under "item", the timer's refresh under "data". */
    static class Detail implements ActionHandler {
        final String key;

        Detail(String key) {
            this.key = key;
        }

        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONObject lottery = findLottery(request);
            if (lottery == null) {
                return ApiStubServer.fail("夺宝不存在");
            }
            JSONObject answer = ApiStubServer.ok();
            answer.put(key, item(request.store, lottery));
            return answer;
        }
    }

    /** The purchases of a lottery (bid), newest first, all on the first page (sortId 0). */
    static class Log implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONArray records = new JSONArray();
            if ("0".equals(request.param("sortId"))) {
                List<JSONObject> logs = purchases(request.store, request.param("bid"));
                for (int i = logs.size() - 1; i >= 0; i--) {
                    JSONObject log = logs.get(i);
                    JSONObject user = request.store.findUser(log.optString("userId"));
                    JSONObject record = new JSONObject();
                    record.put("user", request.store.userJson(user, request.userId()));
                    record.put("time", time(request.store, log.optString("time")));
                    record.put("ip", "127.0.0.1");
                    record.put("city", user == null ? "" : user.optString("addr_c"));
                    record.put("num", log.optInt("count"));
                    record.put("nums", log.optJSONArray("nums"));
                    records.put(record);
                }
            }
            JSONObject answer = ApiStubServer.ok();
            answer.put("records", records);
            return answer;
        }
    }

    /** The numbers a user (userId) holds in a lottery (bid). */
    static class Numbers implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONArray nums = new JSONArray();
            for (JSONObject log : purchases(request.store, request.param("bid"))) {
                JSONArray own = log.optJSONArray("nums");
                for (int i = 0; log.optString("userId").equals(request.userId()) && own != null && i < own.length(); i++) {
                    nums.put(own.optLong(i));
                }
            }
            JSONObject answer = ApiStubServer.ok();
            answer.put("nums", nums);
            return answer;
        }
    }

    static JSONObject cartEntry(StubRequest request, String bid) {
        for (JSONObject entry : request.store.duobaoCart) {
            if (entry.optString("userId").equals(request.userId()) && entry.optString("bid").equals(bid)) {
                return entry;
            }
        }
        return null;
    }

    /** Refusal of a count of shares of a lottery, or null when they may be bought. */
    static String refusal(JSONObject lottery, int quantity) {
        if (lottery == null) {
            return "夺宝不存在";
        }
        int need = lottery.optInt("total") - lottery.optInt("joined");
        if (need <= 0) {
            return "本期已满";
        }
        if (quantity < 1) {
            return "数量不能小于1份";
        }
        if (quantity > need) {
            return "剩余份数不足，最多还能参与" + need + "份";
        }
        return null;
    }

    static int parseInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Adds shares (bid, quantity) to the user's lottery cart. */
    static class CartAdd implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONObject entry = cartEntry(request, request.param("bid"));
            int quantity = parseInt(request.param("quantity")) + (entry == null ? 0 : entry.optInt("quantity"));
            String refusal = refusal(findLottery(request), quantity);
            if (refusal != null) {
                return ApiStubServer.fail(refusal);
            }
            if (entry == null) {
                entry = new JSONObject().put("userId", request.userId()).put("bid", request.param("bid"));
                request.store.duobaoCart.add(entry);
            }
            entry.put("quantity", quantity);
            return ApiStubServer.ok();
        }
    }

    static List<JSONObject> cartOf(StubRequest request) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject entry : request.store.duobaoCart) {
            if (entry.optString("userId").equals(request.userId())) {
                list.add(entry);
            }
        }
        return list;
    }

    /** How many lotteries the user's cart holds. */
    static class CartCount implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONObject answer = ApiStubServer.ok();
            answer.put("count", String.valueOf(cartOf(request).size()));
            return answer;
        }
    }

    /** The user's cart: each lottery with its quantity. */
    static class CartList implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONArray items = new JSONArray();
            for (JSONObject entry : cartOf(request)) {
                JSONObject lottery = request.store.findById(request.store.lotteries, entry.optString("bid"));
                if (lottery != null) {
                    items.put(item(request.store, lottery).put("quantity", entry.optInt("quantity")));
                }
            }
            JSONObject answer = ApiStubServer.ok();
            answer.put("items", items);
            return answer;
        }
    }

    /** Sets the quantity (bid, quantity) of a cart entry. */
    static class CartUpdate implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONObject entry = cartEntry(request, request.param("bid"));
            if (entry == null) {
                return ApiStubServer.fail("清单中没有这一期");
            }
            int quantity = parseInt(request.param("quantity"));
            String refusal = refusal(findLottery(request), quantity);
            if (refusal != null) {
                return ApiStubServer.fail(refusal);
            }
            entry.put("quantity", quantity);
            return ApiStubServer.ok();
        }
    }

    /** Removes a lottery (bid) from the cart. */
    static class CartRemove implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONObject entry = cartEntry(request, request.param("bid"));
            if (entry == null) {
                return ApiStubServer.fail("清单中没有这一期");
            }
            request.store.duobaoCart.remove(entry);
            return ApiStubServer.ok();
        }
    }

    /** Places an unpaid lottery order from bbs {bid: shares}; answers it under "order". */
    static class PlaceOrder implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONObject bbs = request.params.optJSONObject("bbs");
            if (bbs == null || bbs.length() == 0) {
                return ApiStubServer.fail("请选择夺宝商品");
            }
            JSONObject shares = new JSONObject();
            Iterator<String> ids = bbs.keys();
            while (ids.hasNext()) {
                String bid = ids.next();
                int quantity = parseInt(bbs.optString(bid));
                String refusal = refusal(request.store.findById(request.store.lotteries, bid), quantity);
                if (refusal != null) {
                    return ApiStubServer.fail(refusal);
                }
                shares.put(bid, quantity);
            }
            JSONObject order = new JSONObject();
            order.put("order_no", "D" + request.store.nowSeconds() + request.store.orders.size());
            order.put("userId", request.userId());
            order.put("status", "paying");
            order.put("lottery", shares);
            order.put("date", String.valueOf(request.store.nowSeconds() - request.store.loadedAtSeconds));
            request.store.orders.add(order);
            JSONObject answer = ApiStubServer.ok();
            answer.put("order", new JSONObject().put("order_no", order.optString("order_no")));
            return answer;
        }
    }

    /** How a drawn lottery's (bid) winning number came about, under "data". */
    static class Calc implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            StubStore store = request.store;
            JSONObject lottery = findLottery(request);
            if (lottery == null) {
                return ApiStubServer.fail("夺宝不存在");
            }
            if (!drawn(lottery)) {
                return ApiStubServer.fail("本期尚未开奖");
            }
            JSONArray logs = new JSONArray();
            for (JSONObject log : lastPurchases(store, lottery.optString("id"))) {
                JSONObject entry = new JSONObject();
                entry.put("user", store.userJson(store.findUser(log.optString("userId")), request.userId()));
                entry.put("time", time(store, log.optString("time")));
                entry.put("number", timeValue(store, log));
                logs.put(entry);
            }
            JSONObject data = new JSONObject();
            data.put("number_a", String.valueOf(numberA(store, lottery.optString("id"))));
            data.put("number_b", lottery.optLong("number_b"));
            data.put("lottery_phase", lottery.optString("lottery_phase"));
            data.put("lottery_url", "");
            data.put("total", lottery.optInt("total"));
            data.put("win_number", winNumber(store, lottery));
            data.put("logs", logs);
            JSONObject answer = ApiStubServer.ok();
            answer.put("data", data);
            return answer;
        }
    }

    // ---- lottery orders and coins ----

    static JSONObject lotteryOrder(StubRequest request) {
        JSONObject order = AuctionHandlers.findOrder(request);
        return order != null && order.has("lottery") ? order : null;
    }

    static int amount(JSONObject order) {
        int amount = 0;
        JSONObject shares = order.optJSONObject("lottery");
        Iterator<String> ids = shares.keys();
        while (ids.hasNext()) {
            amount += shares.optInt(ids.next());
        }
        return amount;
    }

    /** A lottery order (order_no) with one row per lottery; other orders as the auction area answers them. */
    static class OrderInfo implements ActionHandler {
        final ActionHandler others = new AuctionHandlers.OrderInfo();

        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONObject order = lotteryOrder(request);
            if (order == null) {
                return others.answer(request);
            }
            StubStore store = request.store;
            JSONArray goods = new JSONArray();
            JSONObject shares = order.optJSONObject("lottery");
            Iterator<String> ids = shares.keys();
            while (ids.hasNext()) {
                JSONObject lottery = store.findById(store.lotteries, ids.next());
                JSONObject row = AuctionHandlers.goodsJson(lottery.optString("id"), lottery.optString("title"), lottery.optString("pic"), 1);
                row.put("quantity", shares.optInt(lottery.optString("id")));
                row.put("issue_number", lottery.optString("issue"));
                row.put("JSON_TYPE", "3");
                goods.put(row);
            }
            String status = order.optString("status");
            JSONObject json = new JSONObject();
            json.put("id", store.orders.indexOf(order) + 1);
            json.put("order_no", order.optString("order_no"));
            json.put("state", "paying".equals(status) ? "1" : "4");
            json.put("date", AuctionHandlers.date(store, order.optString("date")));
            json.put("channel", order.optString("channel"));
            json.put("amount", amount(order));
            json.put("count", goods.length());
            json.put("express", 0);
            json.put("goods", goods);
            JSONObject user = store.findUser(request.userId());
            JSONObject answer = ApiStubServer.ok();
            answer.put("order", json);
            answer.put("coin", user == null ? 0 : user.optInt("coin"));
            return answer;
        }
    }

    /** Records the order's shares as purchases with the next numbers; a full lottery is drawn by them. */
    static void buyShares(StubStore store, JSONObject order) throws JSONException {
        JSONObject shares = order.optJSONObject("lottery");
        Iterator<String> ids = shares.keys();
        while (ids.hasNext()) {
            String bid = ids.next();
            JSONObject lottery = store.findById(store.lotteries, bid);
            int count = shares.optInt(bid);
            JSONArray nums = new JSONArray();
            for (int i = 0; i < count; i++) {
                nums.put(FIRST_NUMBER + lottery.optInt("joined") + i);
            }
            lottery.put("joined", lottery.optInt("joined") + count);
            store.duobaoLog.add(new JSONObject().put("userId", order.optString("userId")).put("id", bid).put("count", count)
                    .put("time", String.valueOf(store.nowSeconds() - store.loadedAtSeconds)).put("nums", nums));
            for (Iterator<JSONObject> it = store.duobaoCart.iterator(); it.hasNext();) {
                JSONObject entry = it.next();
                if (entry.optString("userId").equals(order.optString("userId")) && entry.optString("bid").equals(bid)) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Pays a lottery order (order_no, channel, coin): coins that cover it pay it at once (answer
     * without a charge); else a charge for the payment SDK under "pay". Other orders as the
     * auction area answers them.
     */
    static class Pay implements ActionHandler {
        final ActionHandler others = new AuctionHandlers.Pay();

        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONObject order = lotteryOrder(request);
            if (order == null) {
                return others.answer(request);
            }
            if (!"paying".equals(order.optString("status"))) {
                return ApiStubServer.fail("订单已支付");
            }
            JSONObject user = request.store.findUser(request.userId());
            int coin = (int) Float.parseFloat("0" + request.param("coin"));
            if (coin > user.optInt("coin")) {
                return ApiStubServer.fail("夺宝币不足");
            }
            int amount = amount(order);
            for (Iterator<String> ids = order.optJSONObject("lottery").keys(); ids.hasNext();) {
                String bid = ids.next();
                String refusal = refusal(request.store.findById(request.store.lotteries, bid), order.optJSONObject("lottery").optInt(bid));
                if (refusal != null) {
                    return ApiStubServer.fail(refusal);
                }
            }
            order.put("channel", request.param("channel"));
            JSONObject pay = new JSONObject();
            if (coin >= amount) {
                user.put("coin", String.valueOf(user.optInt("coin") - amount));
                order.put("status", "done");
                order.put("channel", "coin");
                buyShares(request.store, order);
            } else {
                pay.put("order_no", order.optString("order_no"));
                pay.put("channel", request.param("channel"));
                pay.put("amount", amount - coin);
                pay.put("id", "ch_" + order.optString("order_no") + "_" + request.store.nowSeconds());
            }
            JSONObject answer = ApiStubServer.ok();
            answer.put("pay", pay);
            return answer;
        }
    }

    /** The user's coins. */
    static class Coin implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONObject user = request.store.findUser(request.userId());
            if (user == null) {
                return ApiStubServer.fail("请先登录");
            }
            JSONObject answer = ApiStubServer.ok();
            answer.put("coin", user.optInt("coin"));
            return answer;
        }
    }

    /** Starts buying coins (channel, amount): keeps the unpaid purchase and answers its charge. */
    static class BuyCoin implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            int amount = parseInt(request.param("amount"));
            if (amount < 1) {
                return ApiStubServer.fail("请选择充值金额");
            }
            JSONObject purchase = new JSONObject();
            purchase.put("userId", request.userId());
            purchase.put("order_no", "C" + request.store.nowSeconds() + request.store.coinLog.size());
            purchase.put("time", String.valueOf(request.store.nowSeconds() - request.store.loadedAtSeconds));
            purchase.put("channel", request.param("channel"));
            purchase.put("price", String.valueOf(amount));
            purchase.put("pay", "未支付");
            request.store.coinLog.add(purchase);
            JSONObject pay = new JSONObject();
            pay.put("order_no", purchase.optString("order_no"));
            pay.put("channel", request.param("channel"));
            pay.put("amount", amount);
            pay.put("id", "ch_" + purchase.optString("order_no"));
            JSONObject answer = ApiStubServer.ok();
            answer.put("pay", pay);
            return answer;
        }
    }

    /** Exchanges a coin code (code): a seed code not used yet adds its coins to the user's, once. */
    static class ExchangeCode implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONObject user = request.store.findUser(request.userId());
            if (user == null) {
                return ApiStubServer.fail("请先登录");
            }
            for (JSONObject code : request.store.coinCodes) {
                if (code.optString("code").equals(request.param("code"))) {
                    if (code.has("userId")) {
                        return ApiStubServer.fail("兑换码已使用");
                    }
                    code.put("userId", request.userId());
                    user.put("coin", user.optInt("coin") + code.optInt("coin"));
                    return ApiStubServer.ok();
                }
            }
            return ApiStubServer.fail("兑换码无效");
        }
    }

    /** The user's coin purchases, newest first, under "data" (one page). */
    static class CoinHistory implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONArray data = new JSONArray();
            String page = request.param("pagenum");
            if (page.length() == 0 || "0".equals(page) || "1".equals(page)) {
                for (int i = request.store.coinLog.size() - 1; i >= 0; i--) {
                    JSONObject purchase = request.store.coinLog.get(i);
                    if (purchase.optString("userId").equals(request.userId())) {
                        JSONObject row = new JSONObject();
                        row.put("time", AuctionHandlers.date(request.store, purchase.optString("time")));
                        row.put("channel", purchase.optString("channel"));
                        row.put("price", purchase.optString("price"));
                        row.put("pay", purchase.optString("pay"));
                        row.put("coin", parseInt(purchase.optString("price")));
                        data.put(row);
                    }
                }
            }
            JSONObject answer = ApiStubServer.ok();
            answer.put("data", data);
            return answer;
        }
    }
}
