// Part of the stand-in for the shop's server (see ShopServer): the team's performance, its
// distributors and peers, and the review of their applications.
package server;

import static server.ShopServer.now;
import static server.ShopServer.number;
import static server.ShopServer.text;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A shop's team, kept per signed-in user: its distributors and peers (table "teamfriend": uid the
 * shop's user, teamType 0 distributor or 1 peer, name, phone, shopName, shopIcon, photo, address,
 * addressCode, remarks, state 2 applying, 1 bound, 0 refused, 3 unbound, reason of a refusal,
 * createTime yyyy-MM-dd HH:mm:ss) and their orders (table "teamorder": shopId the distributor's or
 * peer's row, online true for an online order or false for one of the cashier, stateStr, goodsList of
 * {name, price, num, pic}, createTime); the shop's staff (table "staff": uid the shop's user, name,
 * photo) with their sales (table "salesorder": salesmanId, orderAmount, transactionTime) and the
 * customers (table "member": shopUserId, createTime in ms, staffId or friendId of whoever brought
 * them). This month's figures are summed from those rows; a distributor's or peer's sales figures
 * (list and detail) count all its orders.
 */
final class TeamScoreRoutes {
    static final String FRIENDS = "teamfriend";
    static final String ORDERS = "teamorder";
    static final String BOUND = "1";
    static final String APPLYING = "2";
    static final String REFUSED = "0";
    static final String UNBOUND = "3";

    private TeamScoreRoutes() {
    }

    static void register(ShopServer server) {
        server.route("/qytapi/statistics/team/collect", TeamScoreRoutes::collect);
        server.route("/qytapi/statistics/distributorlist", call -> Shapes.page(call, friendScores(call, 0)));
        // The store tab: the shop's own staff (its colleagues).
        server.route("/qytapi/statistics/colleaguelist", call -> Shapes.page(call, staffScores(call)));
        server.route("/qytapi/shop/fxslist", call -> Shapes.page(call, friends(call, 0)));
        server.route("/qytapi/shop/colleaguelist", call -> Shapes.page(call, friends(call, 1)));
        server.route("/qytapi/shop/getfriendinfo", TeamScoreRoutes::friendInfo);
        server.route("/qytapi/order/getfriendorders", call -> Shapes.page(call, orders(call, true)));
        server.route("/qytapi/unlorder/getfriendorders", call -> Shapes.page(call, orders(call, false)));
        server.route("/qytapi/shop/adddistributor", TeamScoreRoutes::addDistributor);
        server.route("/qytapi/shop/getdistributor", TeamScoreRoutes::application);
        server.route("/qytapi/shop/changestate", call -> changeState(call, 0, call.need("id")));
        server.route("/qytapi/shanghu/changecollstate", call -> changeState(call, 1, call.need("colleagueId")));
        server.route("/qytapi/authuser/getplatformurl", call -> call.server.url() + "/mer/" + call.user().get("id") + "/inviteFrRegister");
    }

    /** This month's totals: the store's (its staff), the distributors', the peers'. */
    private static Object collect(ShopServer.Call call) {
        String uid = text(call.user().get("id"));
        Store store = call.server.store;
        double price = 0;
        int num = 0;
        for (Map<String, Object> staff : mine(store.rows("staff"), uid)) {
            num++;
            price += staffSales(store, staff)[1];
        }
        int newMembers = 0;
        for (Map<String, Object> member : store.rows("member")) {
            if (uid.equals(text(member.get("shopUserId"))) && thisMonth(member.get("createTime"))) {
                newMembers++;
            }
        }
        double[] prices = new double[2];
        int[] counts = new int[2];
        for (Map<String, Object> friend : mine(store.rows(FRIENDS), uid)) {
            int type = (int) number(friend.get("teamType"));
            if (BOUND.equals(text(friend.get("state"))) && type >= 0 && type <= 1) {
                counts[type]++;
                prices[type] += sales(store, friend, true)[1];
            }
        }
        Map<String, Object> collect = new LinkedHashMap<>();
        collect.put("totalNum", num + counts[0] + counts[1]);
        collect.put("totalPrice", price + prices[0] + prices[1]);
        collect.put("price", price);
        collect.put("num", num);
        collect.put("newMemberNum", newMembers);
        collect.put("distributorPrice", prices[0]);
        collect.put("distributorNum", counts[0]);
        collect.put("colleaguePrice", prices[1]);
        collect.put("colleagueNum", counts[1]);
        return collect;
    }

    /** Each bound distributor (or peer) with this month's orders and the customers it brought. */
    private static List<Map<String, Object>> friendScores(ShopServer.Call call, int teamType) {
        String uid = text(call.user().get("id"));
        Store store = call.server.store;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> friend : mine(store.rows(FRIENDS), uid)) {
            if (number(friend.get("teamType")) == teamType && BOUND.equals(text(friend.get("state")))) {
                double[] sales = sales(store, friend, true);
                rows.add(score(friend.get("id"), friend.get("name"), friend.get("shopIcon"), sales,
                        newMembers(store, "friendId", friend.get("id"))));
            }
        }
        return rows;
    }

    private static List<Map<String, Object>> staffScores(ShopServer.Call call) {
        String uid = text(call.user().get("id"));
        Store store = call.server.store;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> staff : mine(store.rows("staff"), uid)) {
            rows.add(score(staff.get("id"), staff.get("name"), staff.get("photo"), staffSales(store, staff),
                    newMembers(store, "staffId", staff.get("id"))));
        }
        return rows;
    }

    private static Map<String, Object> score(Object id, Object name, Object photo, double[] sales, int newMember) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", text(id));
        row.put("name", name);
        row.put("photo", photo);
        row.put("orderNum", (int) sales[0]);
        row.put("orderPrice", sales[1]);
        row.put("newMember", newMember);
        return row;
    }

    /** The distributors (0) or peers (1) of the state sent, a name or phone sent matching part of either. */
    private static List<Map<String, Object>> friends(ShopServer.Call call, int teamType) {
        String uid = text(call.user().get("id"));
        String state = call.get("state");
        String name = call.get("name") == null ? "" : call.get("name");
        String phone = call.get("phone") == null ? "" : call.get("phone");
        boolean icons = !"0".equals(call.get("needIon"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> friend : mine(call.server.store.rows(FRIENDS), uid)) {
            if (number(friend.get("teamType")) != teamType || state != null && !state.equals(text(friend.get("state")))) {
                continue;
            }
            String held = text(friend.get("name"));
            String heldPhone = text(friend.get("phone"));
            boolean byName = !name.isEmpty() && held.contains(name);
            boolean byPhone = !phone.isEmpty() && heldPhone.contains(phone);
            if (!name.isEmpty() || !phone.isEmpty()) {
                if (!byName && !byPhone) {
                    continue;
                }
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put(teamType == 0 ? "shopId" : "colleagueId", text(friend.get("id")));
            row.put("name", friend.get("name"));
            row.put("phone", friend.get("phone"));
            row.put("shopName", friend.get("shopName"));
            row.put("shopIcon", icons ? friend.get("shopIcon") : null);
            row.put("state", (int) number(friend.get("state")));
            row.put("income", sales(call.server.store, friend, false)[1]);
            row.put("createTime", friend.get("createTime"));
            rows.add(row);
        }
        return rows;
    }

    /** One distributor (id) or peer (shId) of the shop with its orders and sales. */
    private static Object friendInfo(ShopServer.Call call) {
        String id = call.get("id") != null ? call.need("id") : call.need("shId");
        Map<String, Object> friend = friend(call, id);
        double[] sales = sales(call.server.store, friend, false);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("shopId", text(friend.get("id")));
        info.put("name", friend.get("name"));
        info.put("orderNum", (int) sales[0]);
        info.put("income", sales[1]);
        info.put("icon", friend.get("shopIcon"));
        return info;
    }

    /** The online or cashier orders of one distributor or peer of the shop, newest first. */
    private static List<Map<String, Object>> orders(ShopServer.Call call, boolean online) {
        Map<String, Object> friend = friend(call, call.need("shopId"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> order : call.server.store.rows(ORDERS)) {
            if (text(friend.get("id")).equals(text(order.get("shopId"))) && online == Boolean.parseBoolean(text(order.get("online")))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", text(order.get("id")));
                row.put("stateStr", order.get("stateStr"));
                row.put("goodsList", order.get("goodsList") == null ? List.of() : order.get("goodsList"));
                rows.add(0, row);
            }
        }
        return rows;
    }

    /** A distributor the shop adds itself: bound at once. */
    private static Object addDistributor(ShopServer.Call call) {
        String uid = text(call.user().get("id"));
        String name = call.need("name");
        String phone = call.need("phone");
        String address = call.need("address");
        if (!phone.matches("1\\d{10}")) {
            throw new ShopServer.Failure("手机号码格式不正确");
        }
        for (Map<String, Object> friend : mine(call.server.store.rows(FRIENDS), uid)) {
            if (phone.equals(text(friend.get("phone"))) && number(friend.get("teamType")) == 0
                    && (BOUND.equals(text(friend.get("state"))) || APPLYING.equals(text(friend.get("state"))))) {
                throw new ShopServer.Failure("该手机号已是本店分销商");
            }
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("uid", uid);
        row.put("teamType", 0);
        row.put("name", name);
        row.put("phone", phone);
        row.put("address", address);
        row.put("addressCode", call.get("addressCode"));
        row.put("state", BOUND);
        row.put("createTime", now());
        return call.server.store.insert(FRIENDS, row);
    }

    /** The application of a distributor or peer, as the review screen shows it. */
    private static Object application(ShopServer.Call call) {
        Map<String, Object> friend = friend(call, call.need("id"));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", text(friend.get("id")));
        info.put("name", friend.get("name"));
        info.put("phone", friend.get("phone"));
        info.put("photo", friend.get("photo"));
        info.put("remarks", friend.get("remarks"));
        return info;
    }

    /**
     * Review (an application: 1 approves, 0 refuses with a reason) or unbinding (3, of a bound
     * distributor or peer). Any other move is refused.
     */
    private static Object changeState(ShopServer.Call call, int teamType, String id) {
        Map<String, Object> friend = friend(call, id);
        if (number(friend.get("teamType")) != teamType) {
            throw new ShopServer.Failure(teamType == 0 ? "该分销商不存在" : "该同行不存在");
        }
        String state = call.need("state");
        String held = text(friend.get("state"));
        Map<String, Object> fields = new LinkedHashMap<>();
        if (BOUND.equals(state) || REFUSED.equals(state)) {
            if (!APPLYING.equals(held)) {
                throw new ShopServer.Failure("该申请已审核");
            }
            if (REFUSED.equals(state)) {
                String reason = call.get("remarks");
                if (reason == null || reason.trim().isEmpty()) {
                    throw new ShopServer.Failure("请填写拒绝理由");
                }
                fields.put("reason", reason.trim());
            }
        } else if (UNBOUND.equals(state)) {
            if (!BOUND.equals(held)) {
                throw new ShopServer.Failure("未绑定，无法解绑");
            }
        } else {
            throw new ShopServer.Failure("状态错误");
        }
        fields.put("state", state);
        call.server.store.update(FRIENDS, friend.get("id"), fields);
        return new LinkedHashMap<>();
    }

    /** A distributor or peer of the signed-in shop; another shop's is refused. */
    private static Map<String, Object> friend(ShopServer.Call call, String id) {
        String uid = text(call.user().get("id"));
        Map<String, Object> friend = call.server.store.find(FRIENDS, id);
        if (friend == null || !uid.equals(text(friend.get("uid")))) {
            throw new ShopServer.Failure("团队成员不存在");
        }
        return friend;
    }

    /** Number and amount of a distributor's or peer's orders (this month's only, when told). */
    static double[] sales(Store store, Map<String, Object> friend, boolean month) {
        double[] sales = new double[2];
        for (Map<String, Object> order : store.rows(ORDERS)) {
            if (text(friend.get("id")).equals(text(order.get("shopId"))) && (!month || thisMonth(order.get("createTime")))) {
                sales[0]++;
                sales[1] += amount(order.get("goodsList"));
            }
        }
        return sales;
    }

    /** Number and amount of a salesperson's sales this month. */
    static double[] staffSales(Store store, Map<String, Object> staff) {
        double[] sales = new double[2];
        for (Map<String, Object> order : store.rows("salesorder")) {
            if (text(staff.get("id")).equals(text(order.get("salesmanId"))) && thisMonth(order.get("transactionTime"))) {
                sales[0]++;
                sales[1] += number(order.get("orderAmount"));
            }
        }
        return sales;
    }

    static int newMembers(Store store, String field, Object id) {
        int count = 0;
        for (Map<String, Object> member : store.rows("member")) {
            if (text(id).equals(text(member.get(field))) && thisMonth(member.get("createTime"))) {
                count++;
            }
        }
        return count;
    }

    private static double amount(Object goodsList) {
        double sum = 0;
        if (goodsList instanceof List) {
            for (Object goods : (List<?>) goodsList) {
                if (goods instanceof Map) {
                    sum += number(((Map<?, ?>) goods).get("price")) * number(((Map<?, ?>) goods).get("num"));
                }
            }
        }
        return sum;
    }

    /** A time of this month: a number of ms since 1970, or text starting yyyy-MM. */
    private static boolean thisMonth(Object time) {
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        if (time instanceof Number) {
            return new SimpleDateFormat("yyyy-MM").format(new Date(((Number) time).longValue())).equals(month);
        }
        return text(time).startsWith(month);
    }

    private static List<Map<String, Object>> mine(List<Map<String, Object>> rows, String uid) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            if (uid.equals(text(row.get("uid")))) {
                out.add(row);
            }
        }
        return out;
    }
}
