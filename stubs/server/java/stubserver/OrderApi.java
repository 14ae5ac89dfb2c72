// Stand-in for the app's backend, which is not available (stubs/server; see StubServer and the README).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import stubserver.StubServer.Refused;

/**
 * Cart, orders, payment, logistics, refunds and addresses.
 *
 * An order ("orders") moves only through the app's own requests: submitted unpaid (0); cancelled
 * (-1) from 0 or 1; confirmed received (3) from shipped (2); reviewed line by line once received;
 * deleted when cancelled or received. Paid (1) and shipped (2) come from the seed data: the
 * payment services tell their backend of a payment on their own, and there is no such service
 * here (the app's billing stand-ins only answer the app). Refunds ("refunds") keep what their
 * detail shows, so they outlive a deleted order.
 */
class OrderApi {
    /** The app id and merchant the payment orders are signed for (no real account). */
    static final String PAY_APP_ID = "stubserver";
    static final String PAY_KEY = "stubserver-key";

    static void register(StubServer server) {
        Store store = server.store;

        // Cart
        server.api("shoppingChart", req -> {
            JsonArray groups = new JsonArray();
            for (JsonElement e : store.filter("charts", "user_id", req.userId())) {
                JsonObject chart = e.getAsJsonObject();
                JsonObject goods = store.find("goods", "goods_id", chart.get("goods_id"));
                if (goods == null) {
                    continue;
                }
                JsonObject group = null;
                for (JsonElement g : groups) {
                    if (g.getAsJsonObject().get("farm_id").getAsInt() == goods.get("farm_id").getAsInt()) {
                        group = g.getAsJsonObject();
                    }
                }
                if (group == null) {
                    JsonObject farm = store.find("farms", "farm_id", goods.get("farm_id"));
                    group = new JsonObject();
                    group.add("farm_id", goods.get("farm_id"));
                    group.add("farm_name", farm != null ? farm.get("farm_name") : goods.get("farm_name"));
                    group.add("farm_icon", farm != null ? farm.get("farm_icon") : null);
                    group.addProperty("user_id", req.userId());
                    group.add("chartGoods", new JsonArray());
                    groups.add(group);
                }
                JsonObject vo = new JsonObject();
                vo.add("id", chart.get("id"));
                for (String field : new String[]{"goods_id", "goods_name", "goods_icon", "price", "unit"}) {
                    vo.add(field, goods.get(field));
                }
                vo.add("amount", chart.get("amount"));
                group.getAsJsonArray("chartGoods").add(vo);
            }
            return groups;
        });
        server.api("editShoppingChart", req -> {
            JsonObject chart = ownChart(store, req, req.i("chart_id"));
            int amount = AccountApi.need(req.i("amount"), "请选择数量");
            if (amount < 1) {
                throw new Refused(500, "数量不能小于1");
            }
            chart.addProperty("amount", amount);
            return null;
        });
        server.api("deleteShoppingChart", req -> {
            for (String id : AccountApi.need(req.s("chart_ids"), "请选择商品").split("[_,]")) {
                store.list("charts").remove(ownChart(store, req, Integer.valueOf(id)));
            }
            return null;
        });
        server.api("submitOrderChart", req -> {
            int farmId = AccountApi.need(req.i("farm_id"), "请选择农场");
            JsonObject address = ownAddress(store, req, req.i("address_id"));
            String payWay = payWay(req);
            List<JsonObject> charts = new ArrayList<>();
            JsonArray lines = new JsonArray();
            for (String id : AccountApi.need(req.s("chart_ids"), "请选择商品").split("[_,]")) {
                JsonObject chart = ownChart(store, req, Integer.valueOf(id));
                JsonObject goods = store.find("goods", "goods_id", chart.get("goods_id"));
                if (goods == null) {
                    throw new Refused(500, "商品不存在");
                }
                if (goods.get("farm_id").getAsInt() != farmId) {
                    throw new Refused(500, "只能结算同一农场的商品");
                }
                charts.add(chart);
                lines.add(line(store, goods, chart.get("amount").getAsInt()));
            }
            JsonObject order = newOrder(store, req.userId(), farmId, address, lines, payWay);
            charts.forEach(store.list("charts")::remove);
            return payment(order);
        });
        server.api("submitOrder", req -> {
            JsonObject goods = store.find("goods", "goods_id", req.i("goods_id"));
            if (goods == null) {
                throw new Refused(500, "商品不存在");
            }
            int amount = AccountApi.need(req.i("amount"), "请选择数量");
            if (amount < 1) {
                throw new Refused(500, "数量不能小于1");
            }
            JsonObject address = ownAddress(store, req, req.i("address_id"));
            String payWay = payWay(req);
            JsonArray lines = new JsonArray();
            lines.add(line(store, goods, amount));
            return payment(newOrder(store, req.userId(), goods.get("farm_id").getAsInt(), address, lines, payWay));
        });

        // Orders
        server.api("queryAllOrder", req -> StubServer.page(orders(store, req.userId(), null), req));
        server.api("queryWaitPayOrder", req -> StubServer.page(orders(store, req.userId(), 0), req));
        server.api("queryWaitShipOrder", req -> StubServer.page(orders(store, req.userId(), 1), req));
        server.api("queryWaitReceiveOrder", req -> StubServer.page(orders(store, req.userId(), 2), req));
        server.api("queryWaitCommentOrder", req -> StubServer.page(orders(store, req.userId(), 3), req));
        server.api("payOrder", req -> {
            JsonObject order = ownOrder(store, req, 0);
            order.addProperty("pay_way", payWay(req));
            return payment(order);
        });
        server.api("cancelWaitPayOrder", req -> {
            ownOrder(store, req, 0).addProperty("order_status", -1);
            return null;
        });
        server.api("cancelWaitShipOrder", req -> {
            ownOrder(store, req, 1).addProperty("order_status", -1);
            return null;
        });
        server.api("submitOrderRemind", req -> {
            JsonObject order = ownOrder(store, req, 1);
            order.addProperty("remind_count", (order.has("remind_count") ? order.get("remind_count").getAsInt() : 0) + 1);
            order.addProperty("remind_time", now());
            return null;
        });
        server.api("confirmReceiveOrder", req -> {
            JsonObject order = ownOrder(store, req, 2);
            order.addProperty("order_status", 3);
            order.addProperty("comment_status", 0);
            order.addProperty("receive_time", now());
            return null;
        });
        server.api("deleteOrder", req -> {
            JsonObject order = ownOrder(store, req, null);
            int status = order.get("order_status").getAsInt();
            if (status != -1 && status != 3) {
                throw new Refused(500, "该订单不能删除");
            }
            store.list("orders").remove(order);
            return null;
        });
        server.api("orderDetail", req -> orderDetailVo(ownOrder(store, req, null)));
        server.api("queryOrderExpressInfo", req -> {
            JsonObject order = ownOrder(store, req, null);
            if (!order.has("post_no")) {
                throw new Refused(500, "暂无物流信息");
            }
            // Kdniao's reply, which the app parses from the text (data.toString()).
            JsonObject express = new JsonObject();
            express.addProperty("EBusinessID", PAY_APP_ID);
            express.add("ShipperCode", order.get("post_code"));
            express.add("LogisticCode", order.get("post_no"));
            express.addProperty("Success", true);
            express.addProperty("State", order.get("post_state").getAsString());
            express.add("Traces", order.has("traces") ? order.get("traces") : new JsonArray());
            return express.toString();
        });
        server.api("submitOrderComment", req -> {
            JsonObject[] orderLine = ownLine(store, req);
            JsonObject order = orderLine[0];
            JsonObject line = orderLine[1];
            if (order.get("order_status").getAsInt() != 3) {
                throw new Refused(500, "确认收货后才能评价");
            }
            if (line.get("is_comment").getAsInt() == 1) {
                throw new Refused(500, "该商品已评价");
            }
            int star = AccountApi.need(req.i("star"), "请至少评价一个星");
            JsonArray imgs = new JsonArray();
            if (req.s("img_ids_type") != null) {
                for (String idType : req.s("img_ids_type").split(";")) {
                    String[] parts = idType.split("_");
                    JsonObject image = store.find("images", "id", parts[0]);
                    if (image == null) {
                        throw new Refused(500, "图片不存在");
                    }
                    JsonObject img = new JsonObject();
                    img.add("img_id", image.get("id"));
                    img.add("path", image.get("path"));
                    img.addProperty("type", Integer.valueOf(parts[1]));
                    imgs.add(img);
                }
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("comment_id", store.newId());
            comment.addProperty("ref_type", 2);
            comment.add("ref_id", line.get("goods_id"));
            comment.addProperty("user_id", req.userId());
            comment.addProperty("star", star);
            comment.addProperty("content", AccountApi.need(req.s("content"), "请输入评论内容"));
            comment.addProperty("create_time", now());
            comment.addProperty("picker", 0);
            comment.add("imgs", imgs);
            comment.addProperty("praise_count", 0);
            comment.addProperty("reply_count", 0);
            comment.add("detail_order_id", line.get("detail_order_id"));
            store.list("comments").add(comment);
            line.addProperty("is_comment", 1);
            boolean all = true;
            for (JsonElement l : order.getAsJsonArray("detailOrders")) {
                all &= l.getAsJsonObject().get("is_comment").getAsInt() == 1;
            }
            order.addProperty("comment_status", all ? 1 : 0);
            return null;
        });

        // Refunds
        server.api("applyRefundFarmOrder", req -> {
            JsonObject order = ownOrder(store, req, null);
            List<JsonObject> lines = new ArrayList<>();
            for (JsonElement l : order.getAsJsonArray("detailOrders")) {
                if (refundStatus(l.getAsJsonObject()) == 0) {
                    lines.add(l.getAsJsonObject());
                }
            }
            if (lines.isEmpty()) {
                throw new Refused(500, "该订单已申请退款");
            }
            return newRefund(store, req, order, lines, null);
        });
        server.api("applyRefundDetailOrder", req -> {
            JsonObject[] orderLine = ownLine(store, req);
            if (refundStatus(orderLine[1]) != 0) {
                throw new Refused(500, "该商品已申请退款");
            }
            List<JsonObject> lines = new ArrayList<>();
            lines.add(orderLine[1]);
            return newRefund(store, req, orderLine[0], lines, orderLine[1].get("detail_order_id").getAsInt());
        });
        server.api("queryRefundOrder", req -> {
            List<JsonObject> refunds = new ArrayList<>();
            for (JsonElement e : store.filter("refunds", "user_id", req.userId())) {
                refunds.add(e.getAsJsonObject());
            }
            refunds.sort(Comparator.comparing((JsonObject r) -> r.get("create_time").getAsString())
                    .thenComparing(r -> r.get("refund_order_id").getAsInt()).reversed());
            JsonArray all = new JsonArray();
            for (JsonObject refund : refunds) {
                JsonObject vo = new JsonObject();
                for (String field : new String[]{"refund_order_id", "farm_name", "refund_status", "goods_icon", "goods_name"}) {
                    vo.add(field, refund.get(field));
                }
                vo.addProperty("refund_money_d", yuan(refund.get("refund_money").getAsInt()));
                all.add(vo);
            }
            return StubServer.page(all, req);
        });
        server.api("refundOrderDetail", req -> {
            JsonObject refund = store.find("refunds", "refund_order_id", req.i("refund_order_id"));
            if (refund == null || refund.get("user_id").getAsInt() != req.userId()) {
                throw new Refused(500, "退款单不存在");
            }
            JsonObject vo = new JsonObject();
            for (String field : new String[]{"refund_status", "address", "farm_name", "order_no", "create_time", "goods_icon", "goods_name", "unit", "amount"}) {
                vo.add(field, refund.get(field));
            }
            vo.addProperty("refund_money_d", yuan(refund.get("refund_money").getAsInt()));
            vo.addProperty("unit_price_d", yuan(refund.get("unit_price").getAsInt()));
            return vo;
        });

        // Addresses
        server.api("addressList", req -> {
            List<JsonObject> addresses = new ArrayList<>();
            for (JsonElement e : store.filter("addresses", "user_id", req.userId())) {
                addresses.add(e.getAsJsonObject());
            }
            addresses.sort(Comparator.comparing((JsonObject a) -> -a.get("is_default").getAsInt()).thenComparing(a -> a.get("id").getAsInt()));
            JsonArray out = new JsonArray();
            for (JsonObject address : addresses) {
                out.add(addressVo(store, address));
            }
            return out;
        });
        server.api("queryDefaultAddressInfo", req -> {
            for (JsonElement e : store.filter("addresses", "user_id", req.userId())) {
                if (e.getAsJsonObject().get("is_default").getAsInt() == 1) {
                    return addressVo(store, e.getAsJsonObject());
                }
            }
            return null;
        });
        server.api("addAddress", req -> {
            JsonObject address = new JsonObject();
            address.addProperty("id", store.newId());
            address.addProperty("user_id", req.userId());
            address.addProperty("name", AccountApi.need(req.s("name"), "请输入收货人姓名"));
            address.addProperty("phone", AccountApi.need(req.s("phone"), "请输入联系电话"));
            Integer districtId = AccountApi.need(req.i("district_id"), "请选择所在地区");
            if (store.find("districts", "id", districtId) == null) {
                throw new Refused(500, "请选择所在地区");
            }
            address.addProperty("district_id", districtId);
            address.addProperty("detail", AccountApi.need(req.s("detail"), "请输入具体地址"));
            address.addProperty("zipcode", req.s("zipcode"));
            address.addProperty("is_default", 0);
            store.list("addresses").add(address);
            if (req.i("is_default", 0) == 1) {
                makeDefault(store, req.userId(), address);
            }
            return addressVo(store, address);
        });
        server.api("deleteAddress", req -> {
            store.list("addresses").remove(ownAddress(store, req, req.i("addr_id")));
            return null;
        });
        server.api("setDefaultAddress", req -> {
            makeDefault(store, req.userId(), ownAddress(store, req, req.i("addr_id")));
            return null;
        });
    }

    /** The user's cart row, or a refusal. */
    private static JsonObject ownChart(Store store, StubServer.Req req, Integer id) throws Refused {
        JsonObject chart = store.find("charts", "id", id);
        if (chart == null || chart.get("user_id").getAsInt() != req.userId()) {
            throw new Refused(500, "购物车中没有该商品");
        }
        return chart;
    }

    /** The user's address, or a refusal. */
    private static JsonObject ownAddress(Store store, StubServer.Req req, Integer id) throws Refused {
        JsonObject address = store.find("addresses", "id", id);
        if (address == null || address.get("user_id").getAsInt() != req.userId()) {
            throw new Refused(500, "请选择收货地址");
        }
        return address;
    }

    /** The user's order named by farm_order_id, which must be in the given status (null: any). */
    private static JsonObject ownOrder(Store store, StubServer.Req req, Integer status) throws Refused {
        JsonObject order = store.find("orders", "farm_order_id", req.i("farm_order_id"));
        if (order == null || order.get("user_id").getAsInt() != req.userId()) {
            throw new Refused(500, "订单不存在");
        }
        if (status != null && order.get("order_status").getAsInt() != status) {
            throw new Refused(500, "订单状态已变更，请刷新");
        }
        return order;
    }

    /** The user's order line named by detail_order_id, with its order: {order, line}. */
    private static JsonObject[] ownLine(Store store, StubServer.Req req) throws Refused {
        Integer id = AccountApi.need(req.i("detail_order_id"), "订单不存在");
        for (JsonElement e : store.filter("orders", "user_id", req.userId())) {
            for (JsonElement l : e.getAsJsonObject().getAsJsonArray("detailOrders")) {
                if (l.getAsJsonObject().get("detail_order_id").getAsInt() == id) {
                    return new JsonObject[]{e.getAsJsonObject(), l.getAsJsonObject()};
                }
            }
        }
        throw new Refused(500, "订单不存在");
    }

    private static String payWay(StubServer.Req req) throws Refused {
        String payWay = req.s("pay_way");
        if (!"alipay".equals(payWay) && !"weixinApp".equals(payWay)) {
            throw new Refused(500, "请选择支付方式");
        }
        return payWay;
    }

    private static void makeDefault(Store store, int userId, JsonObject address) {
        for (JsonElement e : store.filter("addresses", "user_id", userId)) {
            e.getAsJsonObject().addProperty("is_default", 0);
        }
        address.addProperty("is_default", 1);
    }

    /** An address as the app reads it (MobileAddressVo); district is the whole region's name. */
    static JsonObject addressVo(Store store, JsonObject address) {
        JsonObject vo = new JsonObject();
        for (String field : new String[]{"id", "name", "phone", "detail", "is_default"}) {
            vo.add(field, address.get(field));
        }
        vo.addProperty("district", region(store, address.get("district_id").getAsInt()));
        return vo;
    }

    /** Province, city and district names run together, as the region picker shows them. */
    static String region(Store store, int districtId) {
        JsonObject district = store.find("districts", "id", districtId);
        JsonObject city = store.find("cities", "id", district.get("city_id"));
        JsonObject province = store.find("provinces", "id", city.get("province_id"));
        return province.get("province").getAsString() + city.get("city").getAsString() + district.get("district").getAsString();
    }

    /** A new order line for the goods at its current price. */
    private static JsonObject line(Store store, JsonObject goods, int amount) {
        JsonObject line = new JsonObject();
        line.addProperty("detail_order_id", store.newId());
        for (String field : new String[]{"goods_id", "goods_name", "goods_icon", "unit"}) {
            line.add(field, goods.get(field));
        }
        line.addProperty("amount", amount);
        line.add("unit_price", goods.get("price"));
        line.addProperty("is_comment", 0);
        line.addProperty("refund_status", 0);
        return line;
    }

    /** An unpaid order of the lines, to be delivered to a copy of the address as it is now. */
    private static JsonObject newOrder(Store store, int userId, int farmId, JsonObject address, JsonArray lines, String payWay) {
        JsonObject farm = store.find("farms", "farm_id", farmId);
        JsonObject order = new JsonObject();
        int id = store.newId();
        order.addProperty("farm_order_id", id);
        order.addProperty("order_no", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id);
        order.addProperty("user_id", userId);
        order.addProperty("farm_id", farmId);
        order.add("farm_name", farm.get("farm_name"));
        order.addProperty("order_status", 0);
        order.addProperty("comment_status", 0);
        order.addProperty("create_time", now());
        order.addProperty("pay_way", payWay);
        order.add("address_id", address.get("id"));
        order.add("address", addressVo(store, address));
        order.addProperty("post_fee", 0);
        order.addProperty("post_state", 0);
        order.add("detailOrders", lines);
        store.list("orders").add(order);
        return order;
    }

    /** The user's orders newest first; status 3 means received and not yet reviewed. */
    private static JsonArray orders(Store store, int userId, Integer status) {
        List<JsonObject> orders = new ArrayList<>();
        for (JsonElement e : store.filter("orders", "user_id", userId)) {
            JsonObject o = e.getAsJsonObject();
            int s = o.get("order_status").getAsInt();
            if (status == null || s == status && (status != 3 || o.get("comment_status").getAsInt() == 0)) {
                orders.add(o);
            }
        }
        orders.sort(Comparator.comparing((JsonObject o) -> o.get("create_time").getAsString())
                .thenComparing(o -> o.get("farm_order_id").getAsInt()).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject order : orders) {
            out.add(orderVo(order));
        }
        return out;
    }

    /** An order as the lists show it (MobileGoodsFarmOrderVo). */
    private static JsonObject orderVo(JsonObject order) {
        JsonObject vo = new JsonObject();
        for (String field : new String[]{"farm_order_id", "order_no", "order_status", "farm_name", "create_time"}) {
            vo.add(field, order.get(field));
        }
        int count = 0;
        int total = 0;
        JsonArray lines = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("detailOrders")) {
            JsonObject line = e.getAsJsonObject();
            count += line.get("amount").getAsInt();
            total += lineTotal(line);
            JsonObject l = line.deepCopy();
            l.add("farm_order_id", order.get("farm_order_id"));
            l.addProperty("unit_price_d", yuan(line.get("unit_price").getAsInt()));
            l.addProperty("total_price", lineTotal(line));
            l.addProperty("total_price_d", yuan(lineTotal(line)));
            l.addProperty("refund_status", refundStatus(line));
            lines.add(l);
        }
        vo.addProperty("goods_count", count);
        vo.addProperty("goods_price_d", yuan(total));
        vo.add("detailOrders", lines);
        return vo;
    }

    /** An order as its detail screen shows it (MobileGoodsFarmOrderDetailVo). */
    private static JsonObject orderDetailVo(JsonObject order) {
        JsonObject vo = orderVo(order);
        for (String field : new String[]{"address_id", "address", "post_fee", "post_company", "post_phone", "post_code", "post_no",
                "post_state", "ship_time", "receive_time", "pay_way"}) {
            vo.add(field, order.get(field));
        }
        if (order.has("traces") && order.getAsJsonArray("traces").size() > 0) {
            JsonArray traces = order.getAsJsonArray("traces");
            vo.add("post_info", traces.get(traces.size() - 1).getAsJsonObject().get("AcceptStation"));
        }
        return vo;
    }

    /**
     * A refund of the order's lines (a detail line's own id, or null for the whole order), which
     * keeps what its list row and detail show. The lines are marked as applied (refund status 1).
     */
    private static Object newRefund(Store store, StubServer.Req req, JsonObject order, List<JsonObject> lines, Integer detailOrderId) throws Refused {
        int status = order.get("order_status").getAsInt();
        if (status != 2 && status != 3) {
            throw new Refused(500, "该订单不能申请退款");
        }
        JsonObject refund = new JsonObject();
        refund.addProperty("refund_order_id", store.newId());
        refund.addProperty("user_id", req.userId());
        refund.add("farm_order_id", order.get("farm_order_id"));
        refund.addProperty("detail_order_id", detailOrderId);
        refund.addProperty("refund_type", AccountApi.need(req.i("refund_type"), "请选择退货类型"));
        refund.addProperty("reason", AccountApi.need(req.s("reason"), "请填写退货原因"));
        JsonArray imgs = new JsonArray();
        if (req.s("imgs") != null) {
            for (String path : req.s("imgs").split(";")) {
                imgs.add(path);
            }
        }
        refund.add("imgs", imgs);
        refund.addProperty("refund_status", 1);
        int money = 0;
        for (JsonObject line : lines) {
            money += lineTotal(line);
            line.addProperty("refund_status", 1);
        }
        JsonObject first = lines.get(0);
        refund.addProperty("refund_money", money);
        refund.addProperty("create_time", now());
        refund.add("farm_name", order.get("farm_name"));
        refund.add("order_no", order.get("order_no"));
        refund.add("address", order.get("address"));
        refund.add("goods_icon", first.get("goods_icon"));
        refund.addProperty("goods_name", first.get("goods_name").getAsString() + (lines.size() > 1 ? "等" + lines.size() + "件商品" : ""));
        refund.add("unit_price", first.get("unit_price"));
        refund.add("unit", first.get("unit"));
        refund.add("amount", first.get("amount"));
        store.list("refunds").add(refund);
        StubServer.LOG.info("refund " + refund.get("refund_order_id") + " of user " + req.userId() + ": " + money + " fen, imgs " + imgs);
        return null;
    }

    private static int refundStatus(JsonObject line) {
        return line.has("refund_status") ? line.get("refund_status").getAsInt() : 0;
    }

    private static int lineTotal(JsonObject line) {
        return line.get("unit_price").getAsInt() * line.get("amount").getAsInt();
    }

    private static double yuan(int fen) {
        return fen / 100.0;
    }

    /**
     * What the app hands the payment service to pay the order: for Alipay the signed order text,
     * for WeChat the signed fields of its pay request (all text; timeStamp in seconds).
     */
    private static Object payment(JsonObject order) {
        int total = 0;
        StringBuilder body = new StringBuilder();
        for (JsonElement e : order.getAsJsonArray("detailOrders")) {
            JsonObject line = e.getAsJsonObject();
            total += lineTotal(line);
            body.append(body.length() > 0 ? "," : "").append(line.get("goods_name").getAsString()).append("x").append(line.get("amount").getAsInt());
        }
        String orderNo = order.get("order_no").getAsString();
        if ("alipay".equals(order.get("pay_way").getAsString())) {
            String info = "partner=\"" + PAY_APP_ID + "\"&seller_id=\"" + PAY_APP_ID + "\"&out_trade_no=\"" + orderNo
                    + "\"&subject=\"" + order.get("farm_name").getAsString() + "\"&body=\"" + body
                    + "\"&total_fee=\"" + String.format("%.2f", yuan(total)) + "\"&service=\"mobile.securitypay.pay\""
                    + "&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
            // The sign here is the Base64 of an MD5 digest of the order text followed by PAY_KEY.
            // Alipay's sign_type "RSA" stands for an RSA signature made with the merchant's
            // private key, so this string has Alipay's layout but not its kind of signature.
            return info + "&sign=\"" + Base64.getEncoder().encodeToString(md5(info + PAY_KEY)) + "\"&sign_type=\"RSA\"";
        }
        JsonObject req = new JsonObject();
        req.addProperty("appId", PAY_APP_ID);
        req.addProperty("partnerId", PAY_APP_ID);
        req.addProperty("prepayId", "wx" + orderNo);
        req.addProperty("nonceStr", UUID.randomUUID().toString().replace("-", ""));
        req.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        req.addProperty("packageValue", "Sign=WXPay");
        String signed = "appid=" + PAY_APP_ID + "&noncestr=" + req.get("nonceStr").getAsString() + "&package=Sign=WXPay&partnerid=" + PAY_APP_ID
                + "&prepayid=" + req.get("prepayId").getAsString() + "&timestamp=" + req.get("timeStamp").getAsString() + "&key=" + PAY_KEY;
        StringBuilder sign = new StringBuilder();
        for (byte b : md5(signed)) {
            sign.append(String.format("%02X", b));
        }
        req.addProperty("sign", sign.toString());
        return req;
    }

    private static byte[] md5(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
