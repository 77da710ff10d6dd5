// Part of the stand-in for the shop's server (see ShopServer): sales orders and after-sales.
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The shop's online orders (table "order": state 1 to pay, 2 to ship, 3 to receive, 4 finished,
 * 7 closed), the voiding of its cashier orders ("unlorder", listed and counted by StoreRoutes),
 * reviews ("evaluation", "comment"), after-sale requests of the newer API ("aftersale", state 11
 * asked … 15 received) and of the older one ("orderAfter": afterType 1 refund, 2 return,
 * 3 exchange; state 1 asked, 2 agreed, 3 refused), and credit orders ("creditOrder"). Each row
 * belongs to the user whose id its "uid" holds.
 */
final class OrderRoutes {
    private static final Map<String, String> ORDER_STATES = Map.of("1", "待付款", "2", "待发货", "3", "待收货",
            "4", "已完成", "7", "已关闭");
    private static final Map<String, String> AFTER_STATES = Map.of("2", "已同意", "3", "已拒绝");
    /** An older request's state as the detail screen names it: asked, agreed, refused, goods sent back, received. */
    private static final Map<String, String> DETAIL_STATES = Map.of("1", "11", "2", "12", "3", "13", "4", "14",
            "6", "14", "7", "15");

    static void register(ShopServer server) {
        // The detail screen opens a request of either list by its id alone.
        server.store.shareIds("aftersale", "orderAfter");
        server.route("/qytapi/order/list", call -> Shapes.page(call, shown(filter(mine(call, "order"), "state", call.get("state")))));
        server.route("/qytapi/order/detail", call -> shown(order(call, call.need("id"))));
        server.route("/qytapi/order/updateprice", OrderRoutes::changePrice);
        for (String way : new String[]{"delivergoods", "replacedeliver", "split"}) {
            server.route("/qytapi/order/" + way, call -> ship(call, way));
        }
        server.route("/qytapi/evaluation/list", call -> Shapes.page(call, mine(call, "evaluation")));
        server.route("/qytapi/unlorder/delete", OrderRoutes::voidCashierOrder);
        server.route("/qytapi/order/aftersale/list", call -> Shapes.page(call, filter(mine(call, "aftersale"), "isEnd", call.get("isEnd"))));
        server.route("/qytapi/order/aftersale/detail", OrderRoutes::afterSaleDetail);
        server.route("/qytapi/order/changestate", OrderRoutes::handleAfterSale);
        server.route("/qytapi/orderAfter/list-orderAfter", OrderRoutes::oldAfterSales);
        server.route("/qytapi/orderAfter/get-orderAfterCount", OrderRoutes::oldAfterSaleCounts);
        server.route("/qytapi/orderAfter/deal-orderAfter", call -> dealOldAfterSale(call, true));
        server.route("/qytapi/orderAfter/onfirmReceipt", OrderRoutes::sendExchange);
        // The refund goes through WeChat Pay, which is not here: it never pays (the app sends no user).
        server.route("/pay/wxpay/refund-submit", call -> {
            if (call.server.store.find("orderAfter", call.need("id")) == null) {
                throw new ShopServer.Failure("售后单不存在");
            }
            throw new ShopServer.Failure("微信退款未完成：支付服务不可用，款项未退回");
        });
        server.route("/qytapi/order/list-creditOrder", OrderRoutes::creditOrders);
        server.route("/qytapi/orderInfo/updCreditState", OrderRoutes::payCredit);
        server.route("/qytapi/order/reply-comment", OrderRoutes::replyComment);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** The signed-in user's rows of a table. */
    static List<Map<String, Object>> mine(ShopServer.Call call, String table) {
        String uid = String.valueOf(call.user().get("id"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : call.server.store.rows(table)) {
            if (uid.equals(String.valueOf(row.get("uid")))) {
                out.add(row);
            }
        }
        return out;
    }

    /** The rows whose field holds the value; all of them when no value was sent. */
    static List<Map<String, Object>> filter(List<Map<String, Object>> rows, String field, String value) {
        if (value == null || value.isEmpty()) {
            return rows;
        }
        rows.removeIf(row -> !value.equals(String.valueOf(row.get(field))));
        return rows;
    }

    static Map<String, Object> owned(ShopServer.Call call, String table, Object id) {
        for (Map<String, Object> row : mine(call, table)) {
            if (String.valueOf(row.get("id")).equals(String.valueOf(id))) {
                return row;
            }
        }
        throw new ShopServer.Failure("记录不存在");
    }

    static Map<String, Object> order(ShopServer.Call call, String id) {
        try {
            return owned(call, "order", id);
        } catch (ShopServer.Failure e) {
            throw new ShopServer.Failure("订单不存在");
        }
    }

    /** An order as the app reads it, its state in words. */
    static Map<String, Object> shown(Map<String, Object> order) {
        Map<String, Object> out = new LinkedHashMap<>(order);
        out.put("stateStr", ORDER_STATES.getOrDefault(String.valueOf(order.get("state")), ""));
        return out;
    }

    static List<Map<String, Object>> shown(List<Map<String, Object>> orders) {
        orders.replaceAll(OrderRoutes::shown);
        return orders;
    }

    @SuppressWarnings("unchecked")
    static void addState(Map<String, Object> row, String state) {
        List<Object> states = row.get("states") instanceof List ? new ArrayList<>((List<Object>) row.get("states")) : new ArrayList<>();
        states.add(new LinkedHashMap<>(Map.of("state", state, "stateTime", now())));
        row.put("states", states);
    }

    static Object changePrice(ShopServer.Call call) {
        Map<String, Object> order = order(call, call.need("id"));
        if (!"1".equals(String.valueOf(order.get("state")))) {
            throw new ShopServer.Failure("只有待付款的订单可以改价");
        }
        if (!same(order.get("actualPrice"), call.need("oldPrice"))) {
            throw new ShopServer.Failure("订单价格已变动，请刷新后再改");
        }
        double price = number(call.need("newPrice"));
        if (price <= 0) {
            throw new ShopServer.Failure("价格必须大于0");
        }
        order.put("actualPrice", String.format(java.util.Locale.ROOT, "%.2f", price));
        return shown(order);
    }

    static Object ship(ShopServer.Call call, String way) {
        Map<String, Object> order = order(call, call.need("id"));
        if (!"2".equals(String.valueOf(order.get("state")))) {
            throw new ShopServer.Failure("只有待发货的订单可以发货");
        }
        if (way.equals("delivergoods")) {
            String carrier = call.need("deliverCode");
            if (!carrier.equals("无需物流")) {
                order.put("deliverNo", call.need("deliverNo"));
            }
            order.put("deliverCode", carrier);
        }
        order.put("deliverType", way);
        order.put("state", "3");
        addState(order, "发货");
        return shown(order);
    }

    /** Voids a cashier order (state 4, as the cashier's own void does) with the reason chosen. */
    static Object voidCashierOrder(ShopServer.Call call) {
        Map<String, Object> order = owned(call, "unlorder", call.need("id"));
        String reason = call.need("reason");
        if ("4".equals(String.valueOf(order.get("state")))) {
            throw new ShopServer.Failure("订单已作废");
        }
        order.putAll(Map.of("state", "4", "deleteReason", reason, "deleteTime", now()));
        return order;
    }

    static Object afterSaleDetail(ShopServer.Call call) {
        Map<String, Object> afterSale = call.server.store.find("aftersale", call.need("id")) != null
                ? owned(call, "aftersale", call.get("id")) : older(owned(call, "orderAfter", call.get("id")));
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("afterSale", afterSale);
        detail.put("goods", Map.of("img", String.valueOf(afterSale.getOrDefault("goodsImg", "")),
                "name", String.valueOf(afterSale.getOrDefault("goodsName", "")), "company", ""));
        detail.put("states", afterSale.getOrDefault("states", List.of()));
        return detail;
    }

    /** A request of the older list (orderAfter) as the detail screen reads an after-sale: 1 asked is 11 … */
    private static Map<String, Object> older(Map<String, Object> request) {
        Map<String, Object> afterSale = new LinkedHashMap<>();
        afterSale.put("id", request.get("id"));
        afterSale.put("orderNo", request.get("afterNumber"));
        afterSale.put("type", String.valueOf(request.get("afterType")));
        afterSale.put("state", DETAIL_STATES.get(String.valueOf(request.get("state"))));
        afterSale.put("amount", request.get("returnMoney"));
        afterSale.put("remarks", request.get("reason"));
        afterSale.put("memberName", request.get("userNickName"));
        afterSale.put("createTime", request.get("createtime"));
        Object items = request.get("itemList");
        if (items instanceof List && !((List<?>) items).isEmpty() && ((List<?>) items).get(0) instanceof Map) {
            afterSale.put("goodsName", ((Map<?, ?>) ((List<?>) items).get(0)).get("goodsName"));
            afterSale.put("goodsImg", ((Map<?, ?>) ((List<?>) items).get(0)).get("goodsImage"));
        }
        List<Object> states = new ArrayList<>(List.of(Map.of("state", "申请", "stateTime", String.valueOf(request.get("createtime")))));
        if (request.get("states") instanceof List) {
            states.addAll((List<?>) request.get("states"));
        }
        afterSale.put("states", states);
        return afterSale;
    }

    /** 11 asked → 12 agreed or 13 refused (with the merchant's remarks); 14 sent back → 15 received. */
    static Object handleAfterSale(ShopServer.Call call) {
        String to = call.need("state");
        String remarks = call.get("businessRemarks");
        if (to.equals("13") && ShopServer.empty(remarks)) {
            throw new ShopServer.Failure("请填写拒绝理由");
        }
        if (call.server.store.find("aftersale", call.need("afterSaleId")) == null
                && call.server.store.find("orderAfter", call.get("afterSaleId")) != null) {
            // A request of the older list, decided on the detail screen (which sends no address):
            // as the older list decides it.
            call.params.put("orderAfterId", call.get("afterSaleId"));
            call.params.put("state", to.substring(1));
            call.params.put("reason", remarks);
            return older(dealOldAfterSale(call, false));
        }
        Map<String, Object> afterSale = owned(call, "aftersale", call.need("afterSaleId"));
        String from = String.valueOf(afterSale.get("state"));
        boolean allowed = from.equals("11") && (to.equals("12") || to.equals("13")) || from.equals("14") && to.equals("15");
        if (!allowed) {
            throw new ShopServer.Failure("该售后单当前不能这样处理");
        }
        if (to.equals("13")) {
            afterSale.put("businessRemarks", remarks);
        }
        afterSale.put("state", to);
        afterSale.put("isEnd", to.equals("12") ? 0 : 1);
        afterSale.put("endTime", to.equals("12") ? null : now());
        addState(afterSale, Map.of("12", "商家同意", "13", "商家拒绝", "15", "商家收货").get(to));
        return afterSale;
    }

    /** One page (startIndex counts pages from 1) of the requests of one kind, newest last. */
    static Object oldAfterSales(ShopServer.Call call) {
        List<Map<String, Object>> rows = filter(mine(call, "orderAfter"), "afterType", call.get("afterType"));
        int size = call.intParam("pageSize", 10);
        int from = Math.min(rows.size(), (Math.max(1, call.intParam("startIndex", 1)) - 1) * size);
        return Map.of("list", rows.subList(from, Math.min(rows.size(), from + size)), "count", rows.size());
    }

    /** The requests still waiting for the merchant, by kind. */
    static Object oldAfterSaleCounts(ShopServer.Call call) {
        List<Map<String, Object>> waiting = filter(mine(call, "orderAfter"), "state", "1");
        Map<String, Object> counts = new LinkedHashMap<>();
        String[] names = {"returnMoneyNum", "refundsNum", "returnGoodsNum"};
        for (int type = 1; type <= 3; type++) {
            counts.put(names[type - 1], filter(new ArrayList<>(waiting), "afterType", String.valueOf(type)).size());
        }
        return counts;
    }

    /**
     * state 2 agrees (a return or exchange agreed on the older list needs the address the goods go
     * back to), 3 refuses with a reason.
     */
    static Map<String, Object> dealOldAfterSale(ShopServer.Call call, boolean withAddress) {
        Map<String, Object> request = owned(call, "orderAfter", call.need("orderAfterId"));
        if (!"1".equals(String.valueOf(request.get("state")))) {
            throw new ShopServer.Failure("该售后单已处理");
        }
        String state = call.need("state");
        if (state.equals("3")) {
            request.put("remark", call.need("reason"));
        } else if (state.equals("2")) {
            if (withAddress && !"1".equals(String.valueOf(request.get("afterType")))) {
                for (String field : Arrays.asList("province", "city", "area", "address", "phone")) {
                    request.put(field, call.need(field));
                }
                request.put("addressRemark", call.get("addressRemark"));
            }
        } else {
            throw new ShopServer.Failure("处理方式不对");
        }
        request.put("state", Integer.parseInt(state));
        request.put("stateStr", AFTER_STATES.get(state));
        request.put("dealtime", now());
        addState(request, state.equals("2") ? "商家同意" : "商家拒绝");
        return request;
    }

    /** An exchange whose goods came back (state 6) gets its replacement sent, with the carrier's number. */
    static Object sendExchange(ShopServer.Call call) {
        Map<String, Object> request = owned(call, "orderAfter", call.need("orderAfterId"));
        if (!"3".equals(String.valueOf(request.get("afterType"))) || !"6".equals(String.valueOf(request.get("state")))) {
            throw new ShopServer.Failure("该售后单当前不能发货");
        }
        for (String field : Arrays.asList("sellLogisticsName", "sellLogisticsNo", "sellLogisticsCode")) {
            request.put(field, call.need(field));
        }
        request.put("state", 7);
        request.put("stateStr", "已发货");
        request.put("sendtime", now());
        return request;
    }

    /** The unpaid credit orders, a page (startIndex counts pages from 1) as {items}. */
    static Object creditOrders(ShopServer.Call call) {
        List<Map<String, Object>> rows = mine(call, "creditOrder");
        rows.removeIf(row -> Boolean.TRUE.equals(row.get("paid")));
        int size = call.intParam("pageSize", 20);
        int from = Math.min(rows.size(), (Math.max(1, call.intParam("startIndex", 1)) - 1) * size);
        return Map.of("items", rows.subList(from, Math.min(rows.size(), from + size)));
    }

    static Object payCredit(ShopServer.Call call) {
        List<Map<String, Object>> orders = new ArrayList<>();
        for (String id : call.need("orderIds").split(",")) {
            Map<String, Object> order = owned(call, "creditOrder", id.trim());
            if (Boolean.TRUE.equals(order.get("paid"))) {
                throw new ShopServer.Failure("订单" + id + "已付款");
            }
            orders.add(order);
        }
        for (Map<String, Object> order : orders) {
            order.put("paid", true);
            order.put("status", "已付款");
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static Object replyComment(ShopServer.Call call) {
        Map<String, Object> comment = owned(call, "comment", call.need("id"));
        List<Object> replies = comment.get("replys") instanceof List ? new ArrayList<>((List<Object>) comment.get("replys")) : new ArrayList<>();
        replies.add(Map.of("name", String.valueOf(call.user().get("name")), "evaluation", call.need("replyContent"), "createTime", now()));
        comment.put("replys", replies);
        return null;
    }

    static boolean same(Object held, String sent) {
        try {
            return Math.abs(number(String.valueOf(held)) - number(sent)) < 0.005;
        } catch (ShopServer.Failure e) {
            return false;
        }
    }

    static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            throw new ShopServer.Failure("价格格式不对");
        }
    }
}
