// Part of the stand-in for the shop's server (see ShopServer): promotions and campaigns.
package server;

import static server.ShopServer.empty;
import static server.ShopServer.now;
import static server.ShopServer.number;
import static server.ShopServer.text;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The shop's promotions: coupons (table "coupon": state 1 running, 3 voided, and 2 once past its
 * end date; who claimed (state 0) or used (state 1) one in "couponRecord": couponId, userName,
 * date, count), discount codes ("discountCode": state 0 valid, 1 stopped or past its end; who took
 * one in "discountTake": codeId, name, time), group-buys and combos ("groupbuy": groupType 0 a
 * group-buy, 1 a combo of goods from the "goods" table, isOnsale, isRecommend, onsaleTime in
 * milliseconds), lucky draws ("activity"), bargaining campaigns ("bargainingActivity": startDate
 * and endDate make its state) and tea parties ("action", type 7, with their sign-ups in
 * "actionOrder": actionId, checkinQrcode, checkin). The Volley lists page by startIndex.
 */
final class PromotionRoutes {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private PromotionRoutes() {
    }

    static void register(ShopServer server) {
        server.route("/api/coupon/list-state-coupon", PromotionRoutes::coupons);
        server.route("/qytapi/coupon/new-coupon", PromotionRoutes::newCoupon);
        server.route("/qytapi/coupon/cancel-coupon", PromotionRoutes::cancelCoupon);
        server.route("/qytapi/coupon/list-couponRecord-coupon", PromotionRoutes::couponRecords);
        server.route("/api/discountCode/list", PromotionRoutes::discountCodes);
        server.route("/qytapi/discountCode/update", PromotionRoutes::updateDiscountCodes);
        server.route("/qytapi/discountCode/newDiscount", PromotionRoutes::newDiscountCode);
        server.route("/qytapi/groupbuy/list", PromotionRoutes::groupbuys);
        server.route("/api/groupbuy/list", PromotionRoutes::groupbuys);
        server.route("/api/groupbuy/update", PromotionRoutes::updateGroupbuys);
        server.route("/api/groupbuy/delGroupbuy", PromotionRoutes::deleteGroupbuy);
        server.route("/api/groupbuy/addGroupbuy", PromotionRoutes::addCombo);
        server.route("/qytapi/activity/list-activity", PromotionRoutes::luckyDraws);
        server.route("/qytapi/bargainingActivity/list-bargainingActivity", PromotionRoutes::bargains);
        server.route("/qytcmapi/action/list/data", PromotionRoutes::teaParties);
        server.route("/qytcmapi/order/checkin", PromotionRoutes::checkIn);
        // The coupon form's shop logo comes from the older client (Volley, the user by
        // merchantUserId), which reads the logo as "text".
        ShopServer.Route shopDetail = server.routeOf("/qytapi/shop/cdmddetail");
        server.route("/qytapi/shop/cdmddetail", call -> {
            if (call.get("uid") != null || shopDetail == null) {
                return shopDetail == null ? Shapes.answer(call) : shopDetail.handle(call);
            }
            Map<String, Object> shop = call.server.store.findBy(GoodsRoutes.SHOPS, "authUserId", call.user().get("id"));
            if (shop == null) {
                throw new ShopServer.Failure("店铺不存在");
            }
            Map<String, Object> logo = new LinkedHashMap<>();
            logo.put("text", text(shop.get("icon")));
            return logo;
        });
    }

    // ---- coupons

    private static Object coupons(ShopServer.Call call) {
        call.user();
        String merchantId = call.need("merchantId");
        String state = call.need("state");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : call.server.store.rows("coupon")) {
            Map<String, Object> shown = coupon(call.server.store, row);
            if (merchantId.equals(text(row.get("merchantId"))) && state.equals(text(shown.get("state")))) {
                rows.add(shown);
            }
        }
        rows.sort(Comparator.comparing((Map<String, Object> row) -> number(row.get("id"))).reversed());
        return page(call, rows);
    }

    /** The coupon as the lists show it: its state (ended once past endValid) and its claimed and used counts. */
    private static Map<String, Object> coupon(Store store, Map<String, Object> row) {
        Map<String, Object> shown = new LinkedHashMap<>(row);
        int claimed = 0;
        int used = 0;
        for (Map<String, Object> record : store.rows("couponRecord")) {
            if (text(record.get("couponId")).equals(text(row.get("id")))) {
                int count = (int) number(record.get("count"));
                if ("1".equals(text(record.get("state")))) {
                    used += count;
                } else {
                    claimed += count;
                }
            }
        }
        shown.put("outCount", claimed);
        shown.put("usedNum", used);
        if (!"3".equals(text(row.get("state"))) && date(text(row.get("endValid")), "").isBefore(LocalDate.now())) {
            shown.put("state", 2);
        }
        return shown;
    }

    private static Object newCoupon(ShopServer.Call call) {
        call.user();
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("merchantId", call.need("merchantId"));
        row.put("name", call.need("name"));
        LocalDate begin = date(call.need("beginValid"), "起始时间格式不正确");
        LocalDate end = date(call.need("endValid"), "结束时间格式不正确");
        if (end.isBefore(begin)) {
            throw new ShopServer.Failure("结束时间不能早于起始时间");
        }
        row.put("beginValid", begin.toString());
        row.put("endValid", end.toString());
        double amount = decimal(call.need("amount"), "优惠金额不正确");
        if (amount <= 0) {
            throw new ShopServer.Failure("优惠金额须大于0");
        }
        row.put("amount", amount);
        int total = whole(call.need("totalCirculation"), "发行数量须为正整数");
        if (total <= 0) {
            throw new ShopServer.Failure("发行数量须为正整数");
        }
        row.put("totalCirculation", total);
        row.put("frontString", call.need("frontString"));
        int beginNum = whole(call.need("beginNum"), "开始号码须为整数");
        int endNum = whole(call.need("endNum"), "结束号码须为整数");
        if (endNum <= beginNum) {
            throw new ShopServer.Failure("结束号码须大于开始号码");
        }
        row.put("beginNum", beginNum);
        row.put("endNum", endNum);
        double condition = decimal(call.need("useCondition"), "满额限制不正确");
        if (condition < 0) {
            throw new ShopServer.Failure("满额限制不正确");
        }
        row.put("useCondition", condition);
        row.put("state", 1);
        row.put("type", 1);
        row.put("createtime", now());
        return call.server.store.insert("coupon", row);
    }

    private static Object cancelCoupon(ShopServer.Call call) {
        call.user();
        Map<String, Object> row = call.server.store.find("coupon", call.need("id"));
        if (row == null) {
            throw new ShopServer.Failure("优惠券不存在");
        }
        Object state = coupon(call.server.store, row).get("state");
        if ("3".equals(text(state))) {
            throw new ShopServer.Failure("优惠券已作废");
        }
        if ("2".equals(text(state))) {
            throw new ShopServer.Failure("优惠券已结束");
        }
        call.server.store.update("coupon", row.get("id"), Map.of("state", 3));
        return null;
    }

    /** Who claimed (state 0) or used (state 1) the coupon: the page, the tickets (outCount) and the people (total). */
    private static Object couponRecords(ShopServer.Call call) {
        call.user();
        String couponId = call.need("couponId");
        if (call.server.store.find("coupon", couponId) == null) {
            throw new ShopServer.Failure("优惠券不存在");
        }
        String state = call.need("state");
        List<Map<String, Object>> rows = new ArrayList<>();
        int tickets = 0;
        Set<String> people = new HashSet<>();
        for (Map<String, Object> record : call.server.store.rows("couponRecord")) {
            if (couponId.equals(text(record.get("couponId"))) && state.equals(text(record.get("state")))) {
                Map<String, Object> shown = new LinkedHashMap<>();
                shown.put("userName", text(record.get("userName")));
                shown.put("date", text(record.get("date")));
                shown.put("count", text(record.get("count")));
                rows.add(shown);
                tickets += (int) number(record.get("count"));
                people.add(text(record.get("userName")));
            }
        }
        rows.sort(Comparator.comparing((Map<String, Object> row) -> text(row.get("date"))).reversed());
        Map<String, Object> page = page(call, rows);
        page.put("outCount", tickets);
        page.put("total", people.size());
        return page;
    }

    // ---- discount codes

    private static Object discountCodes(ShopServer.Call call) {
        call.user();
        String merchantId = call.need("merchantId");
        String state = call.need("state");
        String name = call.get("name");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : call.server.store.rows("discountCode")) {
            Map<String, Object> shown = discountCode(call.server, row);
            if (merchantId.equals(text(row.get("merchantId"))) && state.equals(text(shown.get("state")))
                    && (empty(name) || text(row.get("name")).contains(name))) {
                rows.add(shown);
            }
        }
        rows.sort(Comparator.comparing((Map<String, Object> row) -> number(row.get("id"))).reversed());
        return page(call, rows);
    }

    /** The code as the list and detail show it: who took it, how many are left, stopped once past its end. */
    private static Map<String, Object> discountCode(ShopServer server, Map<String, Object> row) {
        Map<String, Object> shown = new LinkedHashMap<>(row);
        List<Map<String, Object>> takes = new ArrayList<>();
        for (Map<String, Object> take : server.store.rows("discountTake")) {
            if (text(take.get("codeId")).equals(text(row.get("id")))) {
                Map<String, Object> record = new LinkedHashMap<>();
                record.put("name", take.get("name"));
                record.put("time", take.get("time"));
                takes.add(record);
            }
        }
        shown.put("takeRecords", takes);
        shown.put("leaveCount", Math.max(0, (int) number(row.get("stock")) - takes.size()));
        if (date(text(row.get("endTime")).split(" ")[0], "").isBefore(LocalDate.now())) {
            shown.put("state", 1);
        }
        shown.put("shareUrl", server.url() + "/wap/m/discount?code=" + text(row.get("code")));
        return shown;
    }

    private static Object updateDiscountCodes(ShopServer.Call call) {
        call.user();
        String merchantId = call.need("merchantId");
        String state = call.need("state");
        if (!state.equals("0") && !state.equals("1")) {
            throw new ShopServer.Failure("状态不正确");
        }
        List<Map<String, Object>> codes = new ArrayList<>();
        for (String id : call.need("ids").split(",")) {
            Map<String, Object> row = call.server.store.find("discountCode", id.trim());
            if (row == null || !merchantId.equals(text(row.get("merchantId")))) {
                throw new ShopServer.Failure("优惠码不存在");
            }
            if (state.equals(text(discountCode(call.server, row).get("state")))) {
                throw new ShopServer.Failure(state.equals("1") ? "优惠码已停用" : "优惠码已是有效状态");
            }
            codes.add(row);
        }
        for (Map<String, Object> row : codes) {
            call.server.store.update("discountCode", row.get("id"), Map.of("state", Integer.parseInt(state)));
        }
        return null;
    }

    private static Object newDiscountCode(ShopServer.Call call) {
        call.user();
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("merchantId", call.need("merchantId"));
        row.put("name", call.need("name"));
        double money = decimal(call.need("money"), "优惠码面值不正确");
        if (money <= 0) {
            throw new ShopServer.Failure("优惠码面值须大于0");
        }
        int type = whole(call.need("type"), "优惠码类型不正确");
        if (type != 0 && type != 1) {
            throw new ShopServer.Failure("优惠码类型不正确");
        }
        List<String> goods = new ArrayList<>();
        if (type == 1) {
            for (String id : call.need("rangProductIds").split(",")) {
                Map<String, Object> item = call.server.store.find("goods", id.trim());
                if (item == null) {
                    throw new ShopServer.Failure("适用商品不存在");
                }
                goods.add(text(item.get("name")));
            }
            row.put("rangProductIds", call.get("rangProductIds"));
        }
        int stock = whole(call.need("storeCount"), "库存数须为正整数");
        if (stock <= 0) {
            throw new ShopServer.Failure("库存数须为正整数");
        }
        double threshold = 0;
        if (!empty(call.get("consumMoney"))) {
            threshold = decimal(call.get("consumMoney"), "使用门槛不正确");
            if (threshold <= money) {
                throw new ShopServer.Failure("使用门槛须大于优惠码面值");
            }
        }
        LocalDate start = date(call.need("startTimeStr"), "生效时间格式不正确");
        LocalDate end = date(call.need("endTimeStr"), "失效时间格式不正确");
        if (end.isBefore(start)) {
            throw new ShopServer.Failure("失效时间不能早于生效时间");
        }
        int perPerson = empty(call.get("getLimit")) ? 1 : whole(call.get("getLimit"), "限领数量须为正整数");
        if (perPerson <= 0) {
            throw new ShopServer.Failure("限领数量须为正整数");
        }
        row.put("codeType", type);
        row.put("scope", type);
        row.put("limitText", String.join("、", goods));
        row.put("priceValue", money);
        row.put("satisfyMoney", threshold);
        row.put("stock", stock);
        row.put("perPersonLimit", perPerson);
        row.put("limitOriginalPrice", "1".equals(call.get("buyOriginalPrice")) ? 1 : 0);
        row.put("startTime", start + " 00:00:00");
        row.put("endTime", end + " 23:59:59");
        row.put("description", text(call.get("description")));
        row.put("state", 0);
        Map<String, Object> added = call.server.store.insert("discountCode", row);
        call.server.store.update("discountCode", added.get("id"),
                Map.of("code", String.format("YH%s%04d", start.toString().replace("-", ""), Integer.parseInt(text(added.get("id"))))));
        return added;
    }

    // ---- group-buys and combos

    /** Group-buys (no groupType sent) or combos (groupType 1), by name, sorted by shelf time (0), price (1) or sales (2). */
    private static Object groupbuys(ShopServer.Call call) {
        call.user();
        String merchantId = call.need("merchantId");
        String groupType = empty(call.get("groupType")) ? "0" : call.get("groupType");
        String name = call.get("name");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : call.server.store.rows("groupbuy")) {
            if (merchantId.equals(text(row.get("merchantId"))) && groupType.equals(text(row.get("groupType")))
                    && (empty(name) || text(row.get("prodName")).contains(name))) {
                Map<String, Object> shown = new LinkedHashMap<>(row);
                shown.put("detail", call.server.url() + "/wap/m/groupbuy/detail?id=" + row.get("id"));
                shown.put("url", call.server.url() + "/wap/m/groupbuy/share?id=" + row.get("id"));
                rows.add(shown);
            }
        }
        String sortName = text(call.get("sortName"));
        String key = "1".equals(sortName) ? ("1".equals(groupType) ? "price" : "group_price")
                : "2".equals(sortName) ? "saled_count" : "onsaleTime";
        Comparator<Map<String, Object>> order = Comparator.comparingDouble(row -> number(row.get(key)));
        rows.sort("1".equals(call.get("sortType")) ? order : order.reversed());
        return page(call, rows);
    }

    private static Map<String, Object> ownGroupbuy(ShopServer.Call call, String id) {
        Map<String, Object> row = call.server.store.find("groupbuy", id.trim());
        if (row == null || !call.need("merchantId").equals(text(row.get("merchantId")))) {
            throw new ShopServer.Failure("套餐不存在");
        }
        return row;
    }

    /** Recommends (recommend 1/0) or shelves (onsale 1/0) the combos named by ids; shelving stamps onsaleTime. */
    private static Object updateGroupbuys(ShopServer.Call call) {
        call.user();
        String recommend = call.get("recommend");
        String onsale = call.get("onsale");
        String value = empty(recommend) ? onsale : recommend;
        if (empty(value)) {
            throw new ShopServer.Failure("缺少参数 onsale");
        }
        if (!value.equals("0") && !value.equals("1")) {
            throw new ShopServer.Failure("状态不正确");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String id : call.need("ids").split(",")) {
            rows.add(ownGroupbuy(call, id));
        }
        for (Map<String, Object> row : rows) {
            Map<String, Object> fields = new LinkedHashMap<>();
            if (empty(recommend)) {
                fields.put("isOnsale", Integer.parseInt(value));
                if (value.equals("1")) {
                    fields.put("onsaleTime", String.valueOf(System.currentTimeMillis()));
                }
            } else {
                fields.put("isRecommend", Integer.parseInt(value));
            }
            call.server.store.update("groupbuy", row.get("id"), fields);
        }
        return null;
    }

    private static Object deleteGroupbuy(ShopServer.Call call) {
        call.user();
        Map<String, Object> row = ownGroupbuy(call, call.need("id"));
        call.server.store.delete("groupbuy", row.get("id"));
        return null;
    }

    /** A new combo (off the shelf, not recommended) of up to five goods, prodIds with their gcounts. */
    private static Object addCombo(ShopServer.Call call) {
        call.user();
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("merchantId", call.need("merchantId"));
        row.put("groupType", whole(call.need("groupType"), "套餐类型不正确"));
        row.put("prodName", call.need("prodName"));
        double groupPrice = decimal(call.need("group_price"), "套餐价不正确");
        if (groupPrice <= 0) {
            throw new ShopServer.Failure("套餐价须大于0");
        }
        double price = empty(call.get("price")) ? groupPrice : decimal(call.get("price"), "零售价不正确");
        if (price < groupPrice) {
            throw new ShopServer.Failure("套餐价不能高于零售价");
        }
        int stock = empty(call.get("store_count")) ? 0 : whole(call.get("store_count"), "库存须为整数");
        if (empty(call.get("prodIds"))) {
            throw new ShopServer.Failure("请选择套餐商品");
        }
        String[] ids = call.get("prodIds").split(",");
        String[] counts = text(call.get("gcounts")).split(",");
        if (ids.length > 5) {
            throw new ShopServer.Failure("套餐商品最多5种");
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            Map<String, Object> goods = call.server.store.find("goods", ids[i].trim());
            if (goods == null) {
                throw new ShopServer.Failure("商品不存在");
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("prodId", goods.get("id"));
            item.put("prodName", goods.get("name"));
            item.put("pics", text(goods.get("pic")).isEmpty() ? text(goods.get("img")) : text(goods.get("pic")));
            item.put("gcount", i < counts.length && !counts[i].isEmpty() ? whole(counts[i], "商品数量不正确") : 1);
            items.add(item);
        }
        row.put("group_price", groupPrice);
        row.put("price", price);
        row.put("store_count", stock);
        row.put("saled_count", 0);
        row.put("content", text(call.get("detail")));
        row.put("isOnsale", 0);
        row.put("isRecommend", 0);
        row.put("onsaleTime", String.valueOf(System.currentTimeMillis()));
        row.put("groupbuyItems", items);
        return call.server.store.insert("groupbuy", row);
    }

    // ---- lucky draws, bargaining, tea parties

    /** The shop's lucky draws whose title holds the keyword sent, each with its page, and the page that adds one (addUrl). */
    private static Object luckyDraws(ShopServer.Call call) {
        call.user();
        String merchantId = call.need("merchantId");
        String keyword = text(call.get("keyword"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : call.server.store.rows("activity")) {
            if (merchantId.equals(text(row.get("merchantId"))) && text(row.get("title")).contains(keyword)) {
                Map<String, Object> shown = new LinkedHashMap<>(row);
                shown.put("detailsUrl", call.server.url() + "/qytapi/activity/go/detail-activity?id=" + row.get("id"));
                rows.add(shown);
            }
        }
        Map<String, Object> page = page(call, rows);
        page.put("addUrl", call.server.url() + "/qytapi/activity/go/add-activity?merchantId=" + merchantId);
        return page;
    }

    /** The shop's bargaining campaigns: state 0 not started, 1 running, 2 ended (from their dates), filtered by the state sent, one page. */
    private static Object bargains(ShopServer.Call call) {
        call.user();
        String merchantId = call.need("merchantId");
        String state = call.get("state");
        LocalDateTime now = LocalDateTime.now();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : call.server.store.rows("bargainingActivity")) {
            LocalDateTime start = LocalDateTime.parse(text(row.get("startDate")), TIME);
            LocalDateTime end = LocalDateTime.parse(text(row.get("endDate")), TIME);
            String held = now.isBefore(start) ? "0" : now.isAfter(end) ? "2" : "1";
            if (merchantId.equals(text(row.get("merchantId"))) && (empty(state) || state.equals(held))) {
                Map<String, Object> shown = new LinkedHashMap<>(row);
                shown.put("state", held);
                String page = call.server.url() + "/qytapi/bargainingActivity/go/";
                shown.put("detailedUrl", page + "detail-bargainingActivity?id=" + row.get("id"));
                shown.put("activeDataUrl", page + "data-bargainingActivity?id=" + row.get("id"));
                rows.add(shown);
            }
        }
        return page(call, rows);
    }

    /** The signed-in user's tea parties (type 7), newest first, each with its number of sign-ups. */
    private static Object teaParties(ShopServer.Call call) {
        Map<String, Object> user = call.user();
        String type = call.need("type");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : call.server.store.rows("action")) {
            if (type.equals(text(row.get("type"))) && text(user.get("id")).equals(text(row.get("creater_uid")))) {
                Map<String, Object> shown = new LinkedHashMap<>(row);
                int joined = 0;
                for (Map<String, Object> order : call.server.store.rows("actionOrder")) {
                    joined += text(order.get("actionId")).equals(text(row.get("id"))) ? 1 : 0;
                }
                shown.put("join_num", joined);
                rows.add(shown);
            }
        }
        rows.sort(Comparator.comparing((Map<String, Object> row) -> text(row.get("createTimeDisplay"))).reversed());
        return Shapes.page(call, rows);
    }

    /** Checks in the sign-up whose QR code was scanned, at one of the user's own tea parties. */
    private static Object checkIn(ShopServer.Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> order = call.server.store.findBy("actionOrder", "checkinQrcode", call.need("checkinQrcode"));
        if (order == null) {
            throw new ShopServer.Failure("签到码无效");
        }
        Map<String, Object> party = call.server.store.find("action", order.get("actionId"));
        if (party == null || !text(user.get("id")).equals(text(party.get("creater_uid")))) {
            throw new ShopServer.Failure("这不是您的茶会的报名");
        }
        if ("1".equals(text(order.get("checkin")))) {
            throw new ShopServer.Failure("已签到，请勿重复签到");
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("checkin", 1);
        fields.put("checkinTime", now());
        call.server.store.update("actionOrder", order.get("id"), fields);
        return 1;
    }

    // ---- helpers

    /** A page of rows, the Volley lists' page number sent as startIndex. */
    private static Map<String, Object> page(ShopServer.Call call, List<Map<String, Object>> rows) {
        if (call.get("startIndex") != null) {
            call.params.put("pageIndex", call.get("startIndex"));
        }
        return Shapes.page(call, rows);
    }

    private static LocalDate date(String value, String message) {
        try {
            return LocalDate.parse(value.trim());
        } catch (DateTimeParseException e) {
            if (message.isEmpty()) {
                return LocalDate.MAX;
            }
            throw new ShopServer.Failure(message);
        }
    }

    private static double decimal(String value, String message) {
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            throw new ShopServer.Failure(message);
        }
    }

    private static int whole(String value, String message) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new ShopServer.Failure(message);
        }
    }
}
