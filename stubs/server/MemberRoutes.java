// Part of the stand-in for the shop's server (see ShopServer): customers and members.
package server;

import static server.ShopServer.number;
import static server.ShopServer.text;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A shop's customers (table "member") and customer groups (table "membergrade"), both kept per
 * signed-in user: the list with search and group filter, group add and delete, a member's add,
 * edit and detail with the purchase figures and the stored-value balance worked out from the
 * cashier orders (table "unlorder") and online orders (table "order") the store holds, the old
 * add-customer form and the address-book import.
 */
final class MemberRoutes {
    static final String MEMBERS = "member";
    static final String GROUPS = "membergrade";
    static final String CASHIER_ORDERS = "unlorder";
    static final String ONLINE_ORDERS = "order";
    /** Fields a member row keeps apart from what the app sends. */
    private static final List<String> OWN = List.of("id", "shopUserId", "createTime", "asCash");
    /** First GB2312 position of each initial (the level-one characters are ordered by pinyin). */
    private static final int[] PINYIN_STARTS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final String PINYIN_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    static void register(ShopServer server) {
        server.route("/qytapi/member/list/pyorder", MemberRoutes::list);
        server.route("/qytapi/member/detail", call -> view(call, member(call, call.need("memberId"))));
        server.route("/qytapi/member/edit", MemberRoutes::edit);
        server.route("/qytapi/member/grade/list", MemberRoutes::groups);
        server.route("/qytapi/membergrade/new/insert", MemberRoutes::addGroup);
        server.route("/qytapi/membergrade/delete", MemberRoutes::deleteGroup);
        server.route("/qytapi/user/addOrUpdateUser", MemberRoutes::addOldForm);
        server.route("/qytapi/user/enter-mobileAddressBook", MemberRoutes::importAddressBook);
        // A member's transactions: the shop's order lists (registered before this), kept to the member sent.
        forMember(server, "/qytapi/order/list", ONLINE_ORDERS);
        forMember(server, "/qytapi/unlorder/list", CASHIER_ORDERS);
    }

    /** Serves the requests of the path that send memberId: the path's own answer, only that member's rows, paged. */
    @SuppressWarnings("unchecked")
    private static void forMember(ShopServer server, String path, String table) {
        ShopServer.Route all = server.routeOf(path);
        server.route(path, call -> {
            String memberId = call.get("memberId");
            if (memberId == null || memberId.isEmpty() || all == null) {
                return all == null ? Shapes.answer(call) : all.handle(call);
            }
            Map<String, String> paging = new LinkedHashMap<>();
            for (String field : new String[]{"pageIndex", "pageSize"}) {
                paging.put(field, call.params.remove(field));
            }
            call.params.put("pageSize", "1000000");
            List<Map<String, Object>> rows = new ArrayList<>((List<Map<String, Object>>) ((Map<String, Object>) all.handle(call)).get("list"));
            call.params.remove("pageSize");
            paging.forEach((field, value) -> {
                if (value != null) {
                    call.params.put(field, value);
                }
            });
            rows.removeIf(row -> {
                Map<String, Object> held = call.server.store.find(table, row.get("id"));
                return held == null || !memberId.equals(text(held.get("memberId")));
            });
            return Shapes.page(call, rows);
        });
    }

    /** The signed-in user's members matching keyword (name, nickname or phone) and gradeId, one page. */
    private static Object list(ShopServer.Call call) {
        String owner = String.valueOf(call.user().get("id"));
        String keyword = call.get("keyword");
        String gradeId = call.get("gradeId");
        List<Map<String, Object>> views = new ArrayList<>();
        for (Map<String, Object> row : call.server.store.rows(MEMBERS)) {
            if (!owner.equals(String.valueOf(row.get("shopUserId")))) {
                continue;
            }
            if (gradeId != null && !gradeId.isEmpty() && !gradeId.equals(text(row.get("gradeId")))) {
                continue;
            }
            // The customer list's "new this week" sends startTime in seconds: those who joined since.
            if (call.get("startTime") != null && number(row.get("createTime")) < number(call.get("startTime")) * 1000) {
                continue;
            }
            if (keyword != null && !keyword.isEmpty() && !(text(row.get("name")).contains(keyword)
                    || text(row.get("realName")).contains(keyword) || text(row.get("phone")).contains(keyword))) {
                continue;
            }
            views.add(view(call, row));
        }
        return Shapes.page(call, views);
    }

    /** Adds a member (no id sent) or changes the signed-in user's member with the id sent. */
    private static Object edit(ShopServer.Call call) {
        Map<String, Object> fields = Shapes.fields(call);
        OWN.forEach(fields::remove);
        String id = call.get("id");
        Map<String, Object> row = id == null || id.isEmpty() ? null : member(call, id);
        call.need("name");
        checkPhone(call, call.need("phone"), row);
        checkGroup(call, call.get("gradeId"));
        Store store = call.server.store;
        if (row != null) {
            return view(call, store.update(MEMBERS, row.get("id"), fields));
        }
        fields.put("shopUserId", call.user().get("id"));
        fields.put("createTime", System.currentTimeMillis());
        return view(call, store.insert(MEMBERS, fields));
    }

    /** The old form: the same member under its own field names (wxName is the nickname). */
    private static Object addOldForm(ShopServer.Call call) {
        String phone = call.need("phone");
        String name = call.need("name");
        checkPhone(call, phone, null);
        Map<String, Object> fields = Shapes.fields(call);
        fields.remove("merchantId");
        fields.put("name", name);
        fields.put("realName", text(call.get("wxName")));
        fields.put("photo", text(call.get("wxPic")));
        fields.put("birthday", text(call.get("birthTimeStr")));
        fields.put("description", text(call.get("remark")));
        String group = call.get("userGroupId");
        fields.put("gradeId", group != null && call.server.store.find(GROUPS, group) != null ? group : "");
        fields.put("shopUserId", call.user().get("id"));
        fields.put("createTime", System.currentTimeMillis());
        return view(call, call.server.store.insert(MEMBERS, fields));
    }

    /**
     * Enters the address-book entries sent ("name:phone" or a bare phone, separated by commas,
     * semicolons or new lines) as members, skipping phones the shop has already; answers the
     * entries entered.
     */
    private static Object importAddressBook(ShopServer.Call call) {
        String owner = String.valueOf(call.user().get("id"));
        List<String> entered = new ArrayList<>();
        for (String entry : text(call.get("mobileBookList")).split("[,;\\n]")) {
            String[] parts = entry.trim().split("[:：]", 2);
            String phone = parts[parts.length - 1].trim();
            if (phone.isEmpty() || phoneTaken(call, owner, phone, null)) {
                continue;
            }
            Map<String, Object> fields = new LinkedHashMap<>();
            fields.put("name", parts.length > 1 ? parts[0].trim() : phone);
            fields.put("phone", phone);
            fields.put("shopUserId", owner);
            fields.put("createTime", System.currentTimeMillis());
            call.server.store.insert(MEMBERS, fields);
            entered.add(phone);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", entered);
        return data;
    }

    /** The signed-in user's groups, each with how many of the user's members are in it. */
    private static Object groups(ShopServer.Call call) {
        String owner = String.valueOf(call.user().get("id"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> group : call.server.store.rows(GROUPS)) {
            if (!owner.equals(String.valueOf(group.get("shopUserId")))) {
                continue;
            }
            int count = 0;
            for (Map<String, Object> row : call.server.store.rows(MEMBERS)) {
                if (owner.equals(String.valueOf(row.get("shopUserId"))) && String.valueOf(group.get("id")).equals(text(row.get("gradeId")))) {
                    count++;
                }
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", group.get("id"));
            item.put("name", group.get("name"));
            item.put("memberCount", count);
            out.add(item);
        }
        return out;
    }

    private static Object addGroup(ShopServer.Call call) {
        String owner = String.valueOf(call.user().get("id"));
        String name = call.need("name").trim();
        for (Map<String, Object> group : call.server.store.rows(GROUPS)) {
            if (owner.equals(String.valueOf(group.get("shopUserId"))) && name.equals(group.get("name"))) {
                throw new ShopServer.Failure("分组已存在");
            }
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("name", name);
        fields.put("shopUserId", owner);
        return call.server.store.insert(GROUPS, fields);
    }

    /** Removes the group; its members stay, in no group. */
    private static Object deleteGroup(ShopServer.Call call) {
        String id = call.need("id");
        Map<String, Object> group = call.server.store.find(GROUPS, id);
        if (group == null || !String.valueOf(call.user().get("id")).equals(String.valueOf(group.get("shopUserId")))) {
            throw new ShopServer.Failure("分组不存在");
        }
        call.server.store.delete(GROUPS, id);
        for (Map<String, Object> row : call.server.store.rows(MEMBERS)) {
            if (id.equals(text(row.get("gradeId")))) {
                call.server.store.update(MEMBERS, row.get("id"), Map.of("gradeId", ""));
            }
        }
        return Map.of("id", id);
    }

    /** The signed-in user's member with that id, or a refusal. */
    private static Map<String, Object> member(ShopServer.Call call, String id) {
        Map<String, Object> row = call.server.store.find(MEMBERS, id);
        if (row == null || !String.valueOf(call.user().get("id")).equals(String.valueOf(row.get("shopUserId")))) {
            throw new ShopServer.Failure("客户不存在");
        }
        return row;
    }

    private static void checkPhone(ShopServer.Call call, String phone, Map<String, Object> self) {
        if (!phone.matches("1\\d{10}")) {
            throw new ShopServer.Failure("手机号格式不正确");
        }
        if (phoneTaken(call, String.valueOf(call.user().get("id")), phone, self)) {
            throw new ShopServer.Failure("该手机号已是本店客户");
        }
    }

    private static boolean phoneTaken(ShopServer.Call call, String owner, String phone, Map<String, Object> self) {
        for (Map<String, Object> row : call.server.store.rows(MEMBERS)) {
            if (row != self && owner.equals(String.valueOf(row.get("shopUserId"))) && phone.equals(text(row.get("phone")))) {
                return true;
            }
        }
        return false;
    }

    private static void checkGroup(ShopServer.Call call, String gradeId) {
        if (gradeId == null || gradeId.isEmpty()) {
            return;
        }
        Map<String, Object> group = call.server.store.find(GROUPS, gradeId);
        if (group == null || !String.valueOf(call.user().get("id")).equals(String.valueOf(group.get("shopUserId")))) {
            throw new ShopServer.Failure("分组不存在");
        }
    }

    /**
     * A member as the app reads it (entity.VipInfo): the profile, the group's name, the initial of
     * the shown name, the purchase figures over the member's orders (cashier orders but voided
     * ones and top-ups, online orders but unpaid and closed ones) and, in shopMemberEntity, the
     * stored-value balance (StoreRoutes.balance) and the gifts of the top-ups.
     */
    private static Map<String, Object> view(ShopServer.Call call, Map<String, Object> row) {
        Store store = call.server.store;
        String id = String.valueOf(row.get("id"));
        Map<String, Object> group = text(row.get("gradeId")).isEmpty() ? null : store.find(GROUPS, row.get("gradeId"));
        double gifts = 0;
        int count = 0;
        double sum = 0;
        double max = 0;
        long first = Long.MAX_VALUE;
        long last = 0;
        Set<String> goods = new HashSet<>();
        List<Map<String, Object>> orders = new ArrayList<>();
        for (Map<String, Object> order : store.rows(CASHIER_ORDERS)) {
            if (!id.equals(text(order.get("memberId"))) || "4".equals(text(order.get("state")))) {
                continue;
            }
            if ("2".equals(text(order.get("type")))) {
                gifts += number(order.get("totalPrice")) - number(order.get("payPrice"));
            } else {
                orders.add(order);
            }
        }
        for (Map<String, Object> order : store.rows(ONLINE_ORDERS)) {
            if (id.equals(text(order.get("memberId"))) && !List.of("1", "7").contains(text(order.get("state")))) {
                orders.add(order);
            }
        }
        for (Map<String, Object> order : orders) {
            double amount = number(first(order, "payPrice", "actualPrice", "totalPrice"));
            count++;
            sum += amount;
            max = Math.max(max, amount);
            long time = (long) number(first(order, "createTime", "orderTime"));
            if (time > 0) {
                first = Math.min(first, time);
                last = Math.max(last, time);
            }
            for (String list : new String[]{"orderGoodsList", "goodsList"}) {
                if (order.get(list) instanceof List) {
                    for (Object item : (List<?>) order.get(list)) {
                        if (item instanceof Map) {
                            goods.add(text(((Map<?, ?>) item).get("goodsName")));
                        }
                    }
                }
            }
            if (order.get("shelfIds") != null) {
                for (String shelf : text(order.get("shelfIds")).split("[;,]")) {
                    if (!shelf.isEmpty()) {
                        goods.add(shelf);
                    }
                }
            }
        }
        long created = (long) number(row.get("createTime"));
        double months = last == 0 ? 1 : Math.max(1, Math.ceil((last - first) / (30.0 * 24 * 3600 * 1000)));
        double perMonth = Math.round(count / months * 10) / 10.0;
        sum = Math.round(sum * 100) / 100.0;

        Map<String, Object> entity = new LinkedHashMap<>();
        entity.put("id", id);
        entity.put("memberId", id);
        entity.put("gradeId", group == null ? null : group.get("id"));
        entity.put("gradeName", group == null ? null : group.get("name"));
        entity.put("description", row.get("description"));
        entity.put("address", row.get("address"));
        entity.put("addressCode", row.get("addressCode"));
        entity.put("photo", row.get("photo"));
        entity.put("createTime", created);
        entity.put("asCash", Math.round(StoreRoutes.balance(store, id) * 100) / 100.0);
        entity.put("asCashFree", Math.round(gifts * 100) / 100.0);
        entity.put("orderCount", count);
        entity.put("orderSum", sum);
        entity.put("maxOrderAmount", max);
        entity.put("lastOrderTime", last == 0 ? null : String.valueOf(last));
        entity.put("countPerMonth", perMonth);
        entity.put("countGoodsCategory", goods.size());

        Map<String, Object> view = new LinkedHashMap<>();
        for (String field : new String[]{"id", "name", "realName", "phone", "photo", "sex", "birthday", "wxNumber"}) {
            view.put(field, text(row.get(field)));
        }
        String shown = text(row.get("realName")).isEmpty() ? text(row.get("name")) : text(row.get("realName"));
        view.put("letter", initial(shown));
        view.put("gradeId", entity.get("gradeId"));
        view.put("gradeName", entity.get("gradeName"));
        view.put("createTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date(created)));
        view.put("orderCount", count);
        view.put("orderSum", sum);
        view.put("maxOrderAmount", max);
        view.put("lastOrderTime", entity.get("lastOrderTime"));
        view.put("countPerMonth", perMonth);
        view.put("countGoodsCategory", goods.size());
        view.put("shopMemberEntity", entity);
        return view;
    }

    /** The initial a name is filed under: A–Z (a Chinese character by its pinyin), otherwise "#". */
    static String initial(String name) {
        if (name == null || name.isEmpty()) {
            return "#";
        }
        char c = name.charAt(0);
        if (c < 128) {
            char upper = Character.toUpperCase(c);
            return upper >= 'A' && upper <= 'Z' ? String.valueOf(upper) : "#";
        }
        byte[] bytes = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        if (bytes.length == 2) {
            int position = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
            for (int i = 0; i < PINYIN_LETTERS.length(); i++) {
                if (position >= PINYIN_STARTS[i] && position < PINYIN_STARTS[i + 1]) {
                    return String.valueOf(PINYIN_LETTERS.charAt(i));
                }
            }
        }
        return "#";
    }

    private static Object first(Map<String, Object> row, String... fields) {
        for (String field : fields) {
            if (row.get(field) != null && !text(row.get(field)).isEmpty()) {
                return row.get(field);
            }
        }
        return null;
    }
}
