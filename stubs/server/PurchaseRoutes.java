// Part of the stand-in for the shop's server (see ShopServer): the shop's purchase orders (their
// states, payment), its receipt addresses and its invoice details.
package server;

import static server.ShopServer.number;
import static server.ShopServer.text;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tables: "purorder" (the purchase orders MarketRoutes' submit makes: uid, state, orderTime,
 * totalPrice, actualPrice, expressFee, remarks, invoice, receiptAddress, goodsList), "purpay" (the
 * payments asked for: orderId, payType, amount, payOrderId, state "0" unpaid; nothing here pays
 * them, as the payment apps never pay), "receiptaddress" (uid, name, mobilePhone, sex, area,
 * street, address, code, defaultAddress "是"/"否") and "shop/invoice" (uid and the six invoice
 * fields; read back by MarketRoutes' shop/getinvoice). Rows without a uid belong to whoever asks.
 * <p>
 * Order states: 1 to pay, 2 to ship, 3 to receive, 4 received, 8 cancelled. stateStr is always
 * given from the state, so an order the test marks paid (state 2) reads as such.
 */
final class PurchaseRoutes {

    static final int TO_PAY = 1;
    static final int TO_RECEIVE = 3;
    static final int RECEIVED = 4;
    static final int CANCELLED = 8;
    /** The time an unpaid order may be paid in (the pay screen counts it down). */
    private static final long PAY_WINDOW = 24L * 60 * 60 * 1000;
    private static final int PAGE = 15;

    static void register(ShopServer server) {
        server.route("/qytapi/purorder/list", PurchaseRoutes::list);
        server.route("/qytapi/purorder/statecount", PurchaseRoutes::stateCount);
        server.route("/qytapi/purorder/detail", call -> view(ownOrder(call, call.need("id"))));
        server.route("/qytapi/purorder/changestate", PurchaseRoutes::changeState);
        server.route("/qytapi/purorder/getpayinfo", PurchaseRoutes::payInfo);
        server.route("/qytapi/purorder/querypaystate", PurchaseRoutes::payState);
        server.route("/qytapi/receiptaddress/list/data", PurchaseRoutes::addresses);
        server.route("/qytapi/receiptaddress/edit/insert", PurchaseRoutes::saveAddress);
        server.route("/qytapi/receiptaddress/delete", PurchaseRoutes::deleteAddress);
        server.route("/qytapi/shop/editinvoice", PurchaseRoutes::editInvoice);
    }

    // ---- purchase orders ----

    /** A page (15) of my orders, newest first, of the state sent (all when none); total counts them all. */
    private static Object list(ShopServer.Call call) {
        Map<String, Object> user = call.user();
        String state = call.get("state");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> order : orders(call, user)) {
            if (state == null || state.isEmpty() || state.equals(text(order.get("state")))) {
                rows.add(view(order));
            }
        }
        int pageNo = Math.max(1, call.intParam("pageIndex", 1));
        int from = Math.min(rows.size(), (pageNo - 1) * PAGE);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("pageNo", pageNo);
        page.put("totalPage", Math.max(1, (rows.size() + PAGE - 1) / PAGE));
        page.put("total", rows.size());
        page.put("list", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + PAGE))));
        return page;
    }

    /** How many of my orders are to pay ("1"), to ship ("2") and to receive ("3"). */
    private static Object stateCount(ShopServer.Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> counts = new LinkedHashMap<>();
        for (String state : new String[]{"1", "2", "3"}) {
            int n = 0;
            for (Map<String, Object> order : orders(call, user)) {
                n += state.equals(text(order.get("state"))) ? 1 : 0;
            }
            counts.put(state, n);
        }
        return counts;
    }

    /**
     * Cancels an order to pay (state 8; its goods go back to the suppliers' stock) or confirms
     * receipt of one to receive (state 4); nothing else.
     */
    private static Object changeState(ShopServer.Call call) {
        Map<String, Object> order = ownOrder(call, call.need("id"));
        int to = call.intParam("state", -1);
        int from = (int) number(order.get("state"));
        if (to == CANCELLED && from == TO_PAY) {
            for (Object item : order.get("goodsList") instanceof List ? (List<?>) order.get("goodsList") : List.of()) {
                Map<?, ?> line = (Map<?, ?>) item;
                Map<String, Object> goods = call.server.store.find("market", line.get("id"));
                if (goods != null) {
                    call.server.store.update("market", goods.get("id"),
                            Map.of("stock", (int) (number(goods.get("stock")) + number(line.get("num")))));
                }
            }
        } else if (!(to == RECEIVED && from == TO_RECEIVE)) {
            throw new ShopServer.Failure("订单当前状态不能" + (to == CANCELLED ? "取消" : to == RECEIVED ? "确认收货" : "改为该状态"));
        }
        call.server.store.update("purorder", order.get("id"), Map.of("state", to, "stateStr", stateStr(to)));
        return null;
    }

    /**
     * A payment of an order to pay, through Alipay (payType 0), WeChat (1) or UnionPay (2), for
     * the amount it comes to, within a day of ordering. UnionPay is handed a "tn", the others the
     * data of ChinaUMS' plugin.
     */
    private static Object payInfo(ShopServer.Call call) {
        Map<String, Object> order = ownOrder(call, call.need("orderId"));
        int payType = call.intParam("payType", -1);
        if (payType < 0 || payType > 2) {
            throw new ShopServer.Failure("不支持的支付方式");
        }
        if ((int) number(order.get("state")) != TO_PAY) {
            throw new ShopServer.Failure("订单不是待付款状态");
        }
        if (ordered(order) + PAY_WINDOW < System.currentTimeMillis()) {
            throw new ShopServer.Failure("订单已超过支付时间");
        }
        double amount;
        try {
            amount = Double.parseDouble(call.need("totalAmount"));
        } catch (NumberFormatException e) {
            throw new ShopServer.Failure("金额不正确");
        }
        if (Math.abs(amount - number(order.get("actualPrice"))) > 0.005) {
            throw new ShopServer.Failure("支付金额与订单金额不符");
        }
        Map<String, Object> payment = new LinkedHashMap<>();
        payment.put("orderId", order.get("id"));
        payment.put("payType", payType);
        payment.put("amount", number(order.get("actualPrice")));
        payment.put("state", "0");
        Map<String, Object> saved = call.server.store.insert("purpay", payment);
        String payOrderId = "PAY" + order.get("id") + "-" + saved.get("id");
        call.server.store.update("purpay", saved.get("id"), Map.of("payOrderId", payOrderId));
        Map<String, Object> request = new LinkedHashMap<>();
        if (payType == 2) {
            request.put("tn", payOrderId);
        } else {
            request.put("payOrderId", payOrderId);
            request.put("channel", payType == 0 ? "alipay" : "wechat");
            request.put("totalAmount", number(order.get("actualPrice")));
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("payOrderId", payOrderId);
        info.put("orderId", order.get("id"));
        info.put("orderLen", 1);
        info.put("payInfo", ShopServer.GSON.toJson(request));
        return info;
    }

    /** The order's state now, as the pay screen polls it. */
    private static Object payState(ShopServer.Call call) {
        Map<String, Object> order = ownOrder(call, call.need("orderId"));
        int state = (int) number(order.get("state"));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("state", state);
        out.put("stateStr", stateStr(state));
        return out;
    }

    private static List<Map<String, Object>> orders(ShopServer.Call call, Map<String, Object> user) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> order : call.server.store.rows("purorder")) {
            if (mine(order, user)) {
                out.add(order);
            }
        }
        out.sort(Comparator.comparing((Map<String, Object> order) -> text(order.get("orderTime"))).reversed());
        return out;
    }

    private static Map<String, Object> ownOrder(ShopServer.Call call, String id) {
        Map<String, Object> user = call.user();
        Map<String, Object> order = call.server.store.find("purorder", id);
        if (order == null || !mine(order, user)) {
            throw new ShopServer.Failure("订单不存在");
        }
        return order;
    }

    private static Map<String, Object> view(Map<String, Object> order) {
        Map<String, Object> view = new LinkedHashMap<>(order);
        int state = (int) number(order.get("state"));
        view.put("state", state);
        view.put("stateStr", stateStr(state));
        view.putIfAbsent("goodsList", new ArrayList<>());
        return view;
    }

    static String stateStr(int state) {
        switch (state) {
            case 1:
                return "待付款";
            case 2:
                return "待发货";
            case 3:
                return "待收货";
            case 4:
                return "已完成";
            case 8:
                return "已取消";
            default:
                return "未知";
        }
    }

    private static long ordered(Map<String, Object> order) {
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"}) {
            try {
                return new SimpleDateFormat(pattern).parse(text(order.get("orderTime"))).getTime();
            } catch (ParseException ignored) {
                // the next pattern
            }
        }
        return 0;
    }

    // ---- receipt addresses ----

    /** All my addresses; defaultAddress reads "是" for the default one. */
    private static Object addresses(ShopServer.Call call) {
        Map<String, Object> user = call.user();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> address : call.server.store.rows("receiptaddress")) {
            if (mine(address, user)) {
                Map<String, Object> view = new LinkedHashMap<>(address);
                view.put("defaultAddress", isDefault(address) ? "是" : "否");
                rows.add(view);
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("totalPage", 1);
        result.put("iTotalRecords", rows.size());
        result.put("iTotalDisplayRecords", rows.size());
        result.put("draw", call.get("draw"));
        result.put("aaData", rows);
        return result;
    }

    /**
     * A new address, or my address id changed: name, mobile phone (11 digits), area and address
     * needed. One made the default (defaultAddress "1") leaves the others not.
     */
    private static Object saveAddress(ShopServer.Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> fields = new LinkedHashMap<>();
        for (String field : new String[]{"name", "mobilePhone", "area", "address"}) {
            fields.put(field, call.need(field).trim());
        }
        if (!text(fields.get("mobilePhone")).matches("1\\d{10}")) {
            throw new ShopServer.Failure("手机号格式不正确");
        }
        for (String field : new String[]{"street", "code", "sex"}) {
            if (call.get(field) != null) {
                fields.put(field, call.get(field));
            }
        }
        boolean makeDefault = "1".equals(call.get("defaultAddress")) || "是".equals(call.get("defaultAddress"));
        if (call.get("defaultAddress") != null) {
            fields.put("defaultAddress", makeDefault ? "是" : "否");
        }
        String id = call.get("id");
        Map<String, Object> saved;
        if (id != null && !id.isEmpty()) {
            Map<String, Object> address = call.server.store.find("receiptaddress", id);
            if (address == null || !mine(address, user)) {
                throw new ShopServer.Failure("收货地址不存在");
            }
            saved = call.server.store.update("receiptaddress", id, fields);
        } else {
            fields.put("uid", user.get("id"));
            fields.putIfAbsent("defaultAddress", "否");
            saved = call.server.store.insert("receiptaddress", fields);
        }
        if (makeDefault) {
            for (Map<String, Object> other : call.server.store.rows("receiptaddress")) {
                if (mine(other, user) && !text(other.get("id")).equals(text(saved.get("id")))) {
                    call.server.store.update("receiptaddress", other.get("id"), Map.of("defaultAddress", "否"));
                }
            }
        }
        return null;
    }

    private static Object deleteAddress(ShopServer.Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> address = call.server.store.find("receiptaddress", call.need("id"));
        if (address == null || !mine(address, user)) {
            throw new ShopServer.Failure("收货地址不存在");
        }
        call.server.store.delete("receiptaddress", address.get("id"));
        return null;
    }

    private static boolean isDefault(Map<String, Object> address) {
        return "是".equals(text(address.get("defaultAddress"))) || "1".equals(text(address.get("defaultAddress")));
    }

    // ---- the shop's invoice ----

    /** My invoice details: all six fields needed; they replace what I saved before. */
    private static Object editInvoice(ShopServer.Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> fields = new LinkedHashMap<>();
        for (String field : new String[]{"invoiceHeader", "taxpayer", "bankName", "bankAccount", "businessAddress", "businessTelephone"}) {
            fields.put(field, call.need(field).trim());
        }
        Map<String, Object> held = null;
        for (Map<String, Object> row : call.server.store.rows("shop/invoice")) {
            if (mine(row, user)) {
                held = row;
            }
        }
        fields.put("uid", user.get("id"));
        if (held != null) {
            call.server.store.update("shop/invoice", held.get("id"), fields);
        } else {
            call.server.store.insert("shop/invoice", fields);
        }
        return null;
    }

    // ---- helpers ----

    private static boolean mine(Map<String, Object> row, Map<String, Object> user) {
        return row.get("uid") == null || text(row.get("uid")).equals(text(user.get("id")));
    }
}
