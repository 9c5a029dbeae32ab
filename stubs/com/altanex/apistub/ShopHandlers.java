// Stand-in for the app's API server: sales, cart and orders (area F).
package com.altanex.apistub;

import com.altanex.altanex.api.endpoint.ApiAction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Sales tags are the store's "sales" records {id, tag, pic, goods [goods ids]}; the cart holds
 * {userId, gid, quantity}; an order placed here is {order_no, userId, status, goods [ids],
 * counts {gid: quantity}, date}. Goods stock is the goods record's "inventory".
 */
final class ShopHandlers {

    private ShopHandlers() {
    }

    static void register(ApiStubServer server) {
        server.register(ApiAction.DiscoveryTemai.getPath(), new Sales());
        server.register(ApiAction.getTeMaiLimitData.getPath(), new TagGoods());
        server.register(ApiAction.TeMaiProductInfo.getPath(), new GoodsInfo());
        server.register(ApiAction.CarListSize.getPath(), new CartCount());
        server.register(ApiAction.ProductAddToCart.getPath(), new AddToCart());
        server.register(ApiAction.ProductCartList.getPath(), new CartList());
        server.register(ApiAction.UpdateCartProductNumber.getPath(), new UpdateCart());
        server.register(ApiAction.DeleteProductFromCartList.getPath(), new DeleteFromCart());
        server.register(ApiAction.JieShuanXianDan.getPath(), new PlaceOrder());
        server.register(ApiAction.TemaiOrderList.getPath(), new OrderList());
        server.register(ApiAction.OrderDelete.getPath(), new DeleteOrder());
        server.register(ApiAction.AlarmFaHuo.getPath(), new RemindShipping());
        server.register(ApiAction.ConfirmReceive.getPath(), new ConfirmReceipt());
        server.register(ApiAction.FixAddressInfo.getPath(), new OrderAddress());
        server.register(ApiAction.ChangeAddressOrder.getPath(), new OrderAddress());
        server.register(ApiAction.ChangeAddressDuobao.getPath(), new OrderAddress());
        server.register(ApiAction.AddressList.getPath(), new AddressList());
        server.register(ApiAction.AddressAdd.getPath(), new AddressSave());
        server.register(ApiAction.AddressModify.getPath(), new AddressSave());
        server.register(ApiAction.AddressDel.getPath(), new AddressDelete());
        server.register(ApiAction.AddressDefault.getPath(), new AddressDefault());
        server.register(ApiAction.YouHuiTicketList.getPath(), new CouponList());
        server.register(ApiAction.UserYouHuiTicket.getPath(), new CouponUse());
        server.register(ApiAction.UserYouHuiTicketCode.getPath(), new CouponUse());
        server.register(ApiAction.PayResult.getPath(), new PayResult());
        server.register(ApiAction.FapaiInfo.getPath(), new InvoiceInfo());
        server.register(ApiAction.FapiaoSave.getPath(), new InvoiceSave());
    }

    /** A goods record as the app's goods models read it, its sortId its place in the goods list. */
    static JSONObject goods(StubStore store, JSONObject record) throws JSONException {
        JSONObject entry = StubStore.copy(record);
        entry.put("sortId", String.valueOf(store.goods.size() - store.goods.indexOf(record)));
        entry.put("JSON_TYPE", "2");
        entry.put("pics", new JSONArray().put(new JSONObject().put("pic", record.optString("pic"))));
        entry.put("member_price", record.optString("price"));
        entry.put("vip_price", record.optString("price"));
        return entry;
    }

    static List<JSONObject> goodsOf(StubStore store, JSONObject tag) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (String id : TabHandlers.strings(tag.optJSONArray("goods"))) {
            JSONObject record = store.findById(store.goods, id);
            if (record != null) {
                list.add(record);
            }
        }
        return list;
    }

    /** One page of a tag's goods after the cursor (the last sortId the app holds). */
    static JSONObject tag(StubStore store, JSONObject tag, String cursor) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", tag.optInt("id"));
        json.put("tag", tag.optString("tag"));
        json.put("pic", tag.optString("pic"));
        List<JSONObject> entries = new ArrayList<JSONObject>();
        for (JSONObject record : goodsOf(store, tag)) {
            entries.add(goods(store, record));
        }
        json.put("goods", TabHandlers.array(TabHandlers.page(entries, cursor)));
        return json;
    }

    static List<JSONObject> cartOf(StubStore store, String userId) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject item : store.cart) {
            if (item.optString("userId").equals(userId)) {
                list.add(item);
            }
        }
        return list;
    }

    static JSONObject cartItem(StubStore store, String userId, String gid) {
        for (JSONObject item : cartOf(store, userId)) {
            if (item.optString("gid").equals(gid)) {
                return item;
            }
        }
        return null;
    }

    static int cartCount(StubStore store, String userId) {
        int count = 0;
        for (JSONObject item : cartOf(store, userId)) {
            count += item.optInt("quantity");
        }
        return count;
    }

    /** Why the user may not have this many of the goods, or null. */
    static String refusal(StubStore store, JSONObject record, int quantity) {
        if (record == null) {
            return "商品不存在";
        }
        if (quantity < 1) {
            return "数量至少1件起购哦";
        }
        if (quantity > record.optInt("inventory")) {
            return "库存不足，仅剩" + record.optInt("inventory") + record.optString("unit");
        }
        return null;
    }

    /** Sales home (SangouWineModel from the whole answer): the tags with their first goods. */
    static class Sales implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONArray tags = new JSONArray();
            for (JSONObject tag : request.store.sales) {
                tags.put(tag(request.store, tag, "0"));
            }
            JSONObject answer = ApiStubServer.ok();
            answer.put("tags", tags);
            return answer;
        }
    }

    /**
     * More goods of one tag under "tag": the home list's load-more row sends the tag id as
     * "index" and the cursor as "tag", the group page sends the tag id as "tag" and the cursor as "id".
     */
    static class TagGoods implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            boolean more = request.param("index").length() > 0;
            String tagId = more ? request.param("index") : request.param("tag");
            String cursor = more ? request.param("tag") : request.param("id");
            for (JSONObject tag : request.store.sales) {
                if (tag.optString("id").equals(tagId)) {
                    JSONObject answer = ApiStubServer.ok();
                    answer.put("tag", tag(request.store, tag, cursor));
                    return answer;
                }
            }
            return ApiStubServer.fail("分组不存在");
        }
    }

    /** One goods record (gid) under "goods". */
    static class GoodsInfo implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONObject record = request.store.findById(request.store.goods, request.param("gid"));
            if (record == null) {
                return ApiStubServer.fail("商品不存在");
            }
            JSONObject answer = ApiStubServer.ok();
            answer.put("goods", goods(request.store, record));
            return answer;
        }
    }

    /** How many pieces the user has in the cart, under "count" ("" for none). */
    static class CartCount implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            int count = cartCount(request.store, request.userId());
            JSONObject answer = ApiStubServer.ok();
            answer.put("count", count > 0 ? String.valueOf(count) : "");
            return answer;
        }
    }

    /** Adds quantity pieces of gid to the cart; more than the stock is refused. */
    static class AddToCart implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            StubStore store = request.store;
            if (store.findUser(request.userId()) == null) {
                return ApiStubServer.fail("请先登录");
            }
            String gid = request.param("gid");
            JSONObject item = cartItem(store, request.userId(), gid);
            int quantity = (item == null ? 0 : item.optInt("quantity")) + parseInt(request.param("quantity"));
            String refusal = refusal(store, store.findById(store.goods, gid), quantity);
            if (refusal != null) {
                return ApiStubServer.fail(refusal);
            }
            if (item == null) {
                item = new JSONObject().put("userId", request.userId()).put("gid", gid);
                store.cart.add(item);
            }
            item.put("quantity", quantity);
            JSONObject answer = ApiStubServer.ok();
            answer.put("count", String.valueOf(cartCount(store, request.userId())));
            return answer;
        }
    }

    /**
     * The user's cart (ShopCartProvider: one supplier group under "goods" with the goods as
     * "items", their cart quantity as "quantity"; the first sales tag under "recommend"). One page.
     */
    static class CartList implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            StubStore store = request.store;
            JSONArray groups = new JSONArray();
            JSONArray items = new JSONArray();
            boolean first = parseInt(request.param("pagenum")) <= 0;
            for (JSONObject item : cartOf(store, request.userId())) {
                JSONObject record = store.findById(store.goods, item.optString("gid"));
                if (record != null && first) {
                    items.put(goods(store, record).put("quantity", item.optInt("quantity")));
                }
            }
            if (items.length() > 0) {
                JSONObject group = new JSONObject();
                group.put("sortId", "1");
                group.put("supplier", "拍酒自营");
                group.put("supplierId", "1");
                group.put("express", "满299包邮");
                group.put("items", items);
                groups.put(group);
            }
            JSONObject answer = ApiStubServer.ok();
            answer.put("goods", groups);
            JSONArray recommend = new JSONArray();
            if (!store.sales.isEmpty()) {
                recommend.put(tag(store, store.sales.get(0), "0"));
            }
            answer.put("recommend", recommend);
            return answer;
        }
    }

    /** Sets the cart quantity of gid; more than the stock is refused. */
    static class UpdateCart implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            StubStore store = request.store;
            JSONObject item = cartItem(store, request.userId(), request.param("gid"));
            if (item == null) {
                return ApiStubServer.fail("购物车中没有此商品");
            }
            int quantity = parseInt(request.param("quantity"));
            String refusal = refusal(store, store.findById(store.goods, request.param("gid")), quantity);
            if (refusal != null) {
                return ApiStubServer.fail(refusal);
            }
            item.put("quantity", quantity);
            return ApiStubServer.ok();
        }
    }

    /** Removes the goods ids in gid (comma separated) from the user's cart. */
    static class DeleteFromCart implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            List<String> ids = new ArrayList<String>();
            for (String id : request.param("gid").split(",")) {
                ids.add(id.trim());
            }
            int removed = 0;
            for (Iterator<JSONObject> it = request.store.cart.iterator(); it.hasNext();) {
                JSONObject item = it.next();
                if (item.optString("userId").equals(request.userId()) && ids.contains(item.optString("gid"))) {
                    it.remove();
                    removed++;
                }
            }
            return removed == 0 ? ApiStubServer.fail("购物车中没有此商品") : ApiStubServer.ok();
        }
    }

    /**
     * Places an unpaid order for goods {gid: quantity} (buy now, or the checked cart rows, which
     * leave the cart); the order number under "order". More than the stock is refused.
     */
    static class PlaceOrder implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            StubStore store = request.store;
            if (store.findUser(request.userId()) == null) {
                return ApiStubServer.fail("请先登录");
            }
            JSONObject wanted = request.params.optJSONObject("goods");
            if (wanted == null || wanted.length() == 0) {
                return ApiStubServer.fail("请选择商品");
            }
            JSONArray ids = new JSONArray();
            JSONObject counts = new JSONObject();
            for (Iterator<String> it = wanted.keys(); it.hasNext();) {
                String gid = it.next();
                String refusal = refusal(store, store.findById(store.goods, gid), parseInt(wanted.optString(gid)));
                if (refusal != null) {
                    return ApiStubServer.fail(refusal);
                }
                ids.put(gid);
                counts.put(gid, parseInt(wanted.optString(gid)));
            }
            JSONObject order = new JSONObject();
            order.put("order_no", "O" + (3001 + store.orders.size()));
            order.put("userId", request.userId());
            order.put("status", "paying");
            order.put("goods", ids);
            order.put("counts", counts);
            order.put("date", String.valueOf(store.nowSeconds() - store.loadedAtSeconds));
            store.orders.add(order);
            for (Iterator<JSONObject> it = store.cart.iterator(); it.hasNext();) {
                JSONObject item = it.next();
                if (item.optString("userId").equals(request.userId()) && counts.has(item.optString("gid"))) {
                    it.remove();
                }
            }
            JSONObject answer = ApiStubServer.ok();
            answer.put("order", new JSONObject().put("order_no", order.optString("order_no")));
            return answer;
        }
    }

    /** Order states as the app's order models name them ("0" = all). */
    static final String[] STATES = {"", "paying", "delivery", "receiving", "done"};

    /** An order as TeimaiOrderInfo shows it, with its id as sortId. */
    static JSONObject orderJson(StubRequest request, JSONObject order) throws JSONException {
        JSONObject params = new JSONObject().put("order_no", order.optString("order_no")).put("userId", request.userId());
        JSONObject json = new AuctionHandlers.OrderInfo().answer(new StubRequest(request.action, params, null, request.store))
                .getJSONObject("order");
        return json.put("sortId", json.optString("id"));
    }

    /** The user's orders in one state (type; "0" all) under "orders", newest first, paged by sortId. */
    static class OrderList implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            int type = parseInt(request.param("type"));
            List<JSONObject> list = new ArrayList<JSONObject>();
            for (JSONObject order : request.store.orders) {
                if (order.optString("userId").equals(request.userId()) && !order.optBoolean("deleted")
                        && (type <= 0 || type >= STATES.length || STATES[type].equals(order.optString("status")))) {
                    list.add(orderJson(request, order));
                }
            }
            JSONObject answer = ApiStubServer.ok();
            answer.put("orders", TabHandlers.array(TabHandlers.page(list, request.param("sortId"))));
            return answer;
        }
    }

    /** The user's order by its id (its place in the order list, from 1). */
    static JSONObject orderById(StubRequest request) {
        int index = parseInt(request.param("id")) - 1;
        if (index < 0 || index >= request.store.orders.size()) {
            return null;
        }
        JSONObject order = request.store.orders.get(index);
        return order.optString("userId").equals(request.userId()) && !order.optBoolean("deleted") ? order : null;
    }

    /** Deletes an unpaid or finished order (id); it leaves every list. */
    static class DeleteOrder implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONObject order = orderById(request);
            if (order == null) {
                return ApiStubServer.fail("订单不存在");
            }
            if (!"paying".equals(order.optString("status")) && !"done".equals(order.optString("status"))) {
                return ApiStubServer.fail("订单进行中，不能删除");
            }
            order.put("deleted", true);
            return ApiStubServer.ok();
        }
    }

    /** Reminds the seller to ship a paid order (order_no); the order keeps the reminder. */
    static class RemindShipping implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONObject order = AuctionHandlers.findOrder(request);
            if (order == null || !"delivery".equals(order.optString("status"))) {
                return ApiStubServer.fail("订单不在待发货状态");
            }
            order.put("reminded", true);
            return ApiStubServer.ok();
        }
    }

    /** Confirms the receipt of a shipped order (order_no): it moves on to done. */
    static class ConfirmReceipt implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONObject order = AuctionHandlers.findOrder(request);
            if (order == null || !"receiving".equals(order.optString("status"))) {
                return ApiStubServer.fail("订单不在待收货状态");
            }
            order.put("status", "done");
            return ApiStubServer.ok();
        }
    }

    static final String[] ADDRESS_KEYS = {"addr_p", "addr_c", "addr_d", "address", "mp", "name"};

    /** The address fields of the request, or null when one of them (but the district) is empty. */
    static JSONObject addressOf(StubRequest request) throws JSONException {
        JSONObject address = new JSONObject();
        for (String key : ADDRESS_KEYS) {
            if (request.param(key).length() == 0 && !"addr_d".equals(key)) {
                return null;
            }
            address.put(key, request.param(key));
        }
        return address;
    }

    /** The user's default address (flag 1), else the user record's own address fields. */
    static JSONObject defaultAddress(StubStore store, JSONObject user) {
        for (JSONObject address : store.addresses) {
            if (user != null && address.optString("userId").equals(user.optString("userId")) && "1".equals(address.optString("flag"))) {
                return address;
            }
        }
        return user;
    }

    static JSONObject addressById(StubRequest request) {
        JSONObject address = request.store.findById(request.store.addresses, request.param("id"));
        return address != null && address.optString("userId").equals(request.userId()) ? address : null;
    }

    /** Sets the receipt of an order (order_no) that is not shipped yet. */
    static class OrderAddress implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONObject order = AuctionHandlers.findOrder(request);
            if (order == null) {
                return ApiStubServer.fail("订单不存在");
            }
            if (!"paying".equals(order.optString("status")) && !"delivery".equals(order.optString("status"))) {
                return ApiStubServer.fail("订单已发货，不能修改地址");
            }
            JSONObject receipt = addressOf(request);
            if (receipt == null) {
                return ApiStubServer.fail("请补全收货地址");
            }
            order.put("receipt", receipt);
            return ApiStubServer.ok();
        }
    }

    /** The user's addresses under "address", the default first. */
    static class AddressList implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONArray list = new JSONArray();
            for (int flag = 1; flag >= 0; flag--) {
                for (JSONObject address : request.store.addresses) {
                    if (address.optString("userId").equals(request.userId()) && ("1".equals(address.optString("flag")) == (flag == 1))) {
                        list.put(StubStore.copy(address).put("sortId", address.optString("id")));
                    }
                }
            }
            JSONObject answer = ApiStubServer.ok();
            answer.put("address", list);
            return answer;
        }
    }

    /** Adds an address (the user's first becomes the default), or changes the one under id. */
    static class AddressSave implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            StubStore store = request.store;
            if (store.findUser(request.userId()) == null) {
                return ApiStubServer.fail("请先登录");
            }
            JSONObject fields = addressOf(request);
            if (fields == null) {
                return ApiStubServer.fail("请填写完整的收货地址");
            }
            JSONObject address = addressById(request);
            if (request.param("id").length() > 0 && address == null) {
                return ApiStubServer.fail("地址不存在");
            }
            if (address == null) {
                int id = 71;
                for (JSONObject other : store.addresses) {
                    id = Math.max(id, parseInt(other.optString("id")) + 1);
                }
                address = new JSONObject().put("id", String.valueOf(id)).put("userId", request.userId())
                        .put("flag", defaultAddress(store, store.findUser(request.userId())) != store.findUser(request.userId()) ? "0" : "1");
                store.addresses.add(address);
            }
            for (String key : ADDRESS_KEYS) {
                address.put(key, fields.optString(key));
            }
            return ApiStubServer.ok();
        }
    }

    /** Deletes the user's address (id); a deleted default passes on to the next address. */
    static class AddressDelete implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONObject address = addressById(request);
            if (address == null) {
                return ApiStubServer.fail("地址不存在");
            }
            request.store.addresses.remove(address);
            JSONObject user = request.store.findUser(request.userId());
            for (JSONObject other : request.store.addresses) {
                if ("1".equals(address.optString("flag")) && other.optString("userId").equals(request.userId())
                        && defaultAddress(request.store, user) == user) {
                    other.put("flag", "1");
                }
            }
            return ApiStubServer.ok();
        }
    }

    /** Makes the user's address (id) the default. */
    static class AddressDefault implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONObject address = addressById(request);
            if (address == null) {
                return ApiStubServer.fail("地址不存在");
            }
            for (JSONObject other : request.store.addresses) {
                if (other.optString("userId").equals(request.userId())) {
                    other.put("flag", other == address ? "1" : "0");
                }
            }
            return ApiStubServer.ok();
        }
    }

    /** The coupon an order (order_no) uses, or null. */
    static JSONObject couponOf(StubStore store, JSONObject order) {
        for (JSONObject coupon : store.coupons) {
            if (coupon.optString("order").equals(order.optString("order_no"))) {
                return coupon;
            }
        }
        return null;
    }

    /** The user's coupons that are free or used by this order (order_no) under "discount". */
    static class CouponList implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONObject order = AuctionHandlers.findOrder(request);
            if (order == null) {
                return ApiStubServer.fail("订单不存在");
            }
            JSONArray list = new JSONArray();
            for (JSONObject coupon : request.store.coupons) {
                String usedBy = coupon.optString("order");
                if (coupon.optString("userId").equals(request.userId()) && (usedBy.length() == 0 || usedBy.equals(order.optString("order_no")))) {
                    list.put(StubStore.copy(coupon).put("sortId", coupon.optString("id")).put("selected", usedBy.length() > 0 ? "1" : "0"));
                }
            }
            JSONObject answer = ApiStubServer.ok();
            answer.put("discount", list);
            return answer;
        }
    }

    /**
     * Puts a coupon on an unpaid order (order_no): the user's coupon did ("0" takes the order's
     * coupon off), or the one with the code, which then becomes the user's. A used coupon is refused.
     */
    static class CouponUse implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONObject order = AuctionHandlers.findOrder(request);
            if (order == null || !"paying".equals(order.optString("status"))) {
                return ApiStubServer.fail(order == null ? "订单不存在" : "订单已支付");
            }
            boolean byCode = request.params.has("code");
            JSONObject coupon = null;
            for (JSONObject each : request.store.coupons) {
                if (byCode ? each.optString("code").equalsIgnoreCase(request.param("code")) && request.param("code").length() > 0
                        : each.optString("id").equals(request.param("did")) && each.optString("userId").equals(request.userId())) {
                    coupon = each;
                }
            }
            if (coupon == null && !"0".equals(request.param("did"))) {
                return ApiStubServer.fail(byCode ? "优惠码无效" : "优惠券不存在");
            }
            if (coupon != null && coupon.optString("order").length() > 0 && !coupon.optString("order").equals(order.optString("order_no"))) {
                return ApiStubServer.fail(byCode ? "优惠码已被使用" : "优惠券已被使用");
            }
            JSONObject old = couponOf(request.store, order);
            if (old != null) {
                old.remove("order");
            }
            if (coupon != null) {
                coupon.put("order", order.optString("order_no")).put("userId", request.userId());
            }
            return ApiStubServer.ok();
        }
    }

    /**
     * Whether an order (order_no) is paid: a paid one answers success "1" and, for a lottery
     * order, each lottery's issue with [shares paid, numbers given]; an unpaid one is refused.
     */
    static class PayResult implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONObject order = AuctionHandlers.findOrder(request);
            if (order == null) {
                return ApiStubServer.fail("订单不存在");
            }
            if ("paying".equals(order.optString("status"))) {
                return ApiStubServer.fail("订单未支付");
            }
            JSONObject result = new JSONObject();
            JSONObject shares = order.optJSONObject("lottery");
            for (Iterator<String> it = shares == null ? new ArrayList<String>().iterator() : shares.keys(); it.hasNext();) {
                String bid = it.next();
                JSONObject lottery = request.store.findById(request.store.lotteries, bid);
                int count = shares.optInt(bid);
                result.put(lottery == null ? bid : lottery.optString("issue"), new JSONArray().put(count).put(count));
            }
            JSONObject answer = ApiStubServer.ok();
            answer.put("success", "1");
            answer.put("result", result);
            return answer;
        }
    }

    /** The invoice the user set last under "invoice" (an individual one, sent with the goods, at first). */
    static class InvoiceInfo implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONObject user = request.store.findUser(request.userId());
            JSONObject invoice = user == null ? null : user.optJSONObject("invoice");
            JSONObject answer = ApiStubServer.ok();
            answer.put("invoice", invoice != null ? invoice : new JSONObject().put("head", "个人").put("consistent", "1"));
            return answer;
        }
    }

    /**
     * Keeps an invoice on an unpaid order (order_no, head, corpId, content, consistent and, when not
     * consistent, the address it goes to); the user's next invoice starts from it.
     */
    static class InvoiceSave implements ActionHandler {
        @Override
        public JSONObject answer(StubRequest request) throws JSONException {
            JSONObject order = AuctionHandlers.findOrder(request);
            if (order == null || !"paying".equals(order.optString("status"))) {
                return ApiStubServer.fail(order == null ? "订单不存在" : "订单已支付");
            }
            if (request.param("head").length() == 0) {
                return ApiStubServer.fail("抬头不能为空");
            }
            JSONObject invoice = new JSONObject().put("head", request.param("head")).put("corp_id", request.param("corpId"))
                    .put("type", request.param("content")).put("consistent", request.param("consistent"));
            if (!"1".equals(request.param("consistent"))) {
                JSONObject address = addressOf(request);
                if (address == null) {
                    return ApiStubServer.fail("请补全发票寄送地址");
                }
                for (String key : ADDRESS_KEYS) {
                    invoice.put(key, address.optString(key));
                }
            }
            order.put("invoice", true).put("invoiceInfo", invoice);
            request.store.findUser(request.userId()).put("invoice", invoice);
            return ApiStubServer.ok();
        }
    }

    static int parseInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
