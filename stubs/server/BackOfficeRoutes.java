// Part of the stand-in for the shop's server (see ShopServer): the store back-office and the older
// home dashboard.
package server;

import static server.ShopServer.number;
import static server.ShopServer.text;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The older home dashboard: its adverts (table "homead": content the picture, url, title), its
 * counts (today's online orders of table "order", today's visits of table "access": uid the shop's
 * user, memberId, day yyyy-MM-dd; today's tasks not done yet, the tea beans, the unread store
 * messages) and the balance (field "balance" of the user); today's visitors and new customers
 * (table "member"); the staff (table "staff": uid the shop's user, name, account, phone, sex,
 * newPer, roleId, state 0 normal or 1 frozen) with the roles a shop may give (table "role") and
 * each salesperson's orders (table "salesorder": uid the shop's user, salesmanId, orderCode,
 * nickName, orderAmount, margin the commission, shopState 1 once the shop was paid, state in
 * words, transactionTime yyyy-MM-dd HH:mm:ss), from which the sales statistics are summed; the
 * recruitment posts (table "recruitment"), the applications to them (table "applyjobrecord":
 * uid, recruitmentId, jobsName, resumeId, resumeName, state "0" new or "1" handled, createtime)
 * and the applicants' résumés (table "resume"); the learning videos (table "video": name, desc,
 * coverImg, videoUrl, typeId) by type (table "videotype": name, parentId of a sub-type); and the
 * merchants a user refers (table "recommendmerchant": state 0 under review, 1 passed, 2 refused).
 */
final class BackOfficeRoutes {
    static final String[] REVIEW_STATES = {"审核中", "通过", "不通过"};

    private BackOfficeRoutes() {
    }

    static void register(ShopServer server) {
        server.route("/api/adviertisementPic/list-adviertisementPic", call -> {
            call.user();
            return Shapes.page(call, call.server.store.rows("homead"));
        });
        server.route("/api/index/getCount", BackOfficeRoutes::counts);
        server.route("/api/merchant/merchant-balance", call -> number(call.user().get("balance")));
        server.route("/qytapi/merchant/toDayAccess", BackOfficeRoutes::visitors);
        server.route("/api/order/list-toDayOrder", call -> {
            List<Map<String, Object>> today = new ArrayList<>();
            for (Map<String, Object> order : OrderRoutes.mine(call, "order")) {
                if (text(order.get("orderTime")).startsWith(day(0))) {
                    today.add(order);
                }
            }
            return paged(call, "startIndex", OrderRoutes.shown(today));
        });

        server.route("/qytapi/staff/list/data", BackOfficeRoutes::staff);
        server.route("/qytapi/staff/edit/insert", BackOfficeRoutes::saveStaff);
        server.route("/qytapi/staff/delete", call -> {
            call.server.store.delete("staff", ownStaff(call, call.need("id")).get("id"));
            return new LinkedHashMap<>();
        });
        server.route("/qytapi/authuser/lowrole/list", call -> {
            call.user();
            List<Map<String, Object>> roles = call.server.store.rows("role");
            // The Volley screens (they send merchantUserId) read a list in "data"; Retrofit reads the bare list.
            return call.get("merchantUserId") != null ? list(roles) : roles;
        });
        server.route("/qytapi/salesman/list-salesman-order", BackOfficeRoutes::salesmanOrders);

        server.route("/qytapi/statistics/get-salesStatistics", call -> salesStatistics(call, false));
        server.route("/qytapi/statistics/get-platSalesStatistics", call -> salesStatistics(call, true));
        server.route("/qytapi/statistics/data-analysis", BackOfficeRoutes::analysis);

        server.route("/qytapi/recruitment/list-recruitment", BackOfficeRoutes::recruitments);
        server.route("/qytapi/recruitment/delete-recruitment", call -> {
            call.server.store.delete("recruitment", owned(call, "recruitment", call.need("recruitmentId"), "招聘信息不存在").get("id"));
            return new LinkedHashMap<>();
        });
        server.route("/qytapi/recruitment/addOrUpdate-recruitment", BackOfficeRoutes::saveRecruitment);
        server.route("/qytapi/applyJobRecord/list-applyJobRecord", call -> paged(call, "startIndex", mine(call, "applyjobrecord")));
        server.route("/qytapi/applyJobRecord/updateState", call -> {
            Map<String, Object> record = owned(call, "applyjobrecord", call.need("applyJobRecordId"), "应聘记录不存在");
            record.put("state", "1");
            return record;
        });
        server.route("/qytapi/applyJobRecord/getResumeInfo", BackOfficeRoutes::resume);

        server.route("/qytapi/videoInfo/types", BackOfficeRoutes::videoTypes);
        server.route("/qytapi/videoInfo/list", BackOfficeRoutes::videos);

        server.route("/qytapi/merchant/list-recommend-merchant", BackOfficeRoutes::referrals);
        server.route("/qytapi/merchant/recommend-merchant", BackOfficeRoutes::refer);
    }

    /** The dashboard's counts of the signed-in user, all worked out from what the store holds. */
    private static Object counts(ShopServer.Call call) {
        Map<String, Object> user = call.user();
        String uid = text(user.get("id"));
        Store store = call.server.store;
        int orders = 0;
        int finished = 0;
        for (Map<String, Object> order : OrderRoutes.mine(call, "order")) {
            if (text(order.get("orderTime")).startsWith(day(0))) {
                orders++;
                finished += "4".equals(text(order.get("state"))) ? 1 : 0;
            }
        }
        List<String> done = new ArrayList<>();
        for (Map<String, Object> row : store.rows(ContentRoutes.TASKS)) {
            if (uid.equals(text(row.get("merchantUserId"))) && day(0).equals(row.get("day"))) {
                done.add(text(row.get("todayTaskId")));
            }
        }
        int tasks = 0;
        for (Map<String, Object> task : store.rows(MarketingRoutes.TASKS)) {
            tasks += done.contains(text(task.get("id"))) ? 0 : 1;
        }
        int unread = 0;
        for (Map<String, Object> message : store.rows("storemsg")) {
            boolean mine = text(message.get("merchantId")).equals(text(user.get("merchantId")));
            unread += mine && store.find("storemsgread", message.get("id") + ":" + uid) == null ? 1 : 0;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderAllCount", orders);
        data.put("orderSuccessCount", finished);
        data.put("accCount", visits(call).size());
        data.put("todayTaskCount", tasks);
        data.put("teaBeansCount", (int) number(user.get("teaBeans")));
        data.put("messageCount", unread);
        return data;
    }

    /** Today's visits to the signed-in user's shop. */
    private static List<Map<String, Object>> visits(ShopServer.Call call) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> visit : mine(call, "access")) {
            if (day(0).equals(visit.get("day"))) {
                out.add(visit);
            }
        }
        return out;
    }

    /** Who visited today (each customer once), the customers who joined today, and the counts. */
    private static Object visitors(ShopServer.Call call) {
        String uid = text(call.user().get("id"));
        Store store = call.server.store;
        List<Map<String, Object>> visitors = new ArrayList<>();
        List<Map<String, Object>> visits = visits(call);
        for (Map<String, Object> visit : visits) {
            Map<String, Object> member = store.find("member", visit.get("memberId"));
            if (member != null && !visitors.contains(member)) {
                visitors.add(member);
            }
        }
        List<Map<String, Object>> fans = new ArrayList<>();
        List<Map<String, Object>> joined = new ArrayList<>();
        for (Map<String, Object> member : store.rows("member")) {
            if (uid.equals(text(member.get("shopUserId")))) {
                fans.add(member);
                String created = new SimpleDateFormat("yyyy-MM-dd").format(new Date((long) number(member.get("createTime"))));
                if (created.equals(day(0))) {
                    joined.add(member);
                }
            }
        }
        Map<String, Object> data = list(visitors);
        data.put("toDayNewUserList", joined);
        data.put("readCount", visits.size());
        data.put("toDayNewUserCount", joined.size());
        data.put("fansCount", fans.size());
        return data;
    }

    /** The shop's staff, those whose name or phone holds the keyword (or name) sent, with their role and sales. */
    private static Object staff(ShopServer.Call call) {
        String word = text(call.get("keyword")).isEmpty() ? text(call.get("name")) : text(call.get("keyword"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : mine(call, "staff")) {
            if (!word.isEmpty() && !text(row.get("name")).contains(word) && !text(row.get("phone")).contains(word)) {
                continue;
            }
            Map<String, Object> shown = new LinkedHashMap<>(row);
            Map<String, Object> role = call.server.store.find("role", row.get("roleId"));
            shown.put("roleName", role == null ? "" : role.get("name"));
            double sales = 0;
            for (Map<String, Object> order : salesOf(call, text(row.get("id")))) {
                sales += number(order.get("orderAmount"));
            }
            shown.put("achievement", money(sales));
            out.add(shown);
        }
        return paged(call, "pageNo", out);
    }

    /** Adds a staff member, or changes the shop's own one whose id is sent; accounts are unique. */
    private static Object saveStaff(ShopServer.Call call) {
        String uid = text(call.user().get("id"));
        String id = text(call.get("id"));
        Map<String, Object> old = id.isEmpty() ? null : ownStaff(call, id);
        String account = call.need("account").trim();
        for (String field : new String[]{"name", "phone"}) {
            if (call.need(field).trim().isEmpty()) {
                throw new ShopServer.Failure("缺少参数 " + field);
            }
        }
        for (Map<String, Object> row : mine(call, "staff")) {
            if (account.equals(text(row.get("account"))) && row != old) {
                throw new ShopServer.Failure("账号已存在");
            }
        }
        String roleId = text(call.get("roleId"));
        if (!roleId.isEmpty() && call.server.store.find("role", roleId) == null) {
            throw new ShopServer.Failure("角色不存在");
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        for (String field : new String[]{"name", "account", "phone", "sex", "newPer", "roleId"}) {
            fields.put(field, text(call.get(field)).trim());
        }
        if (old != null) {
            if (call.get("state") != null) {
                fields.put("state", (int) number(call.get("state")));
            }
            return call.server.store.update("staff", id, fields);
        }
        fields.put("uid", uid);
        fields.put("state", 0);
        fields.put("password", call.get("password"));
        fields.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        return call.server.store.insert("staff", fields);
    }

    private static Map<String, Object> ownStaff(ShopServer.Call call, String id) {
        return owned(call, "staff", id, "员工不存在");
    }

    /** The shop's orders of one salesperson. */
    private static List<Map<String, Object>> salesOf(ShopServer.Call call, String salesmanId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> order : mine(call, "salesorder")) {
            if (salesmanId.equals(text(order.get("salesmanId")))) {
                out.add(order);
            }
        }
        return out;
    }

    /** One page of a salesperson's orders made between beginTime and endTime (days, both kept). */
    private static Object salesmanOrders(ShopServer.Call call) {
        String salesman = text(ownStaff(call, call.need("salesmanId")).get("id"));
        return paged(call, "startIndex", between(call, salesOf(call, salesman)));
    }

    /** The orders whose transaction day lies between the beginTime and endTime sent (either may be empty). */
    private static List<Map<String, Object>> between(ShopServer.Call call, List<Map<String, Object>> orders) {
        String begin = text(call.get("beginTime"));
        String end = text(call.get("endTime"));
        if (!begin.isEmpty() && !end.isEmpty() && begin.compareTo(end) > 0) {
            throw new ShopServer.Failure("开始日期不能晚于结束日期");
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> order : orders) {
            String day = text(order.get("transactionTime"));
            day = day.length() >= 10 ? day.substring(0, 10) : day;
            if ((begin.isEmpty() || day.compareTo(begin) >= 0) && (end.isEmpty() || day.compareTo(end) <= 0)) {
                out.add(order);
            }
        }
        return out;
    }

    /**
     * Sales between two days, the shop's own or (for a platform user, loginUserType 0 or 1) every
     * shop's: the number of orders, their amount and commission, and a page of them.
     */
    private static Object salesStatistics(ShopServer.Call call, boolean platform) {
        Map<String, Object> user = call.user();
        List<Map<String, Object>> orders;
        if (platform) {
            String type = text(user.get("loginUserType"));
            if (!type.equals("0") && !type.equals("1")) {
                throw new ShopServer.Failure("无权查看平台销量");
            }
            orders = call.server.store.rows("salesorder");
        } else {
            orders = mine(call, "salesorder");
        }
        orders = between(call, orders);
        double income = 0;
        double commission = 0;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> order : orders) {
            income += number(order.get("orderAmount"));
            commission += number(order.get("margin"));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("code", order.get("orderCode"));
            row.put("price", number(order.get("orderAmount")));
            row.put("weight", number(order.get("margin")));
            row.put("unit", order.get("state"));
            rows.add(row);
        }
        Map<String, Object> data = paged(call, "pageNo", rows);
        data.put("totalSales", orders.size());
        data.put("totalIncome", income);
        data.put("totalCommission", commission);
        return data;
    }

    /** The shop's sales amount today, yesterday, this week (from Monday) and this month. */
    private static Object analysis(ShopServer.Call call) {
        Calendar monday = Calendar.getInstance();
        monday.add(Calendar.DAY_OF_MONTH, -((monday.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        String week = new SimpleDateFormat("yyyy-MM-dd").format(monday.getTime());
        String month = day(0).substring(0, 8) + "01";
        double today = 0;
        double yesterday = 0;
        double thisWeek = 0;
        double thisMonth = 0;
        for (Map<String, Object> order : mine(call, "salesorder")) {
            String time = text(order.get("transactionTime"));
            String day = time.length() >= 10 ? time.substring(0, 10) : time;
            double amount = number(order.get("orderAmount"));
            today += day.equals(day(0)) ? amount : 0;
            yesterday += day.equals(day(-1)) ? amount : 0;
            thisWeek += day.compareTo(week) >= 0 && day.compareTo(day(0)) <= 0 ? amount : 0;
            thisMonth += day.compareTo(month) >= 0 && day.compareTo(day(0)) <= 0 ? amount : 0;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("today", today);
        data.put("yesterday", yesterday);
        data.put("week", thisWeek);
        data.put("month", thisMonth);
        return data;
    }

    /** A page of the shop's posts, with how many applications wait to be handled. */
    private static Object recruitments(ShopServer.Call call) {
        int waiting = 0;
        for (Map<String, Object> record : mine(call, "applyjobrecord")) {
            waiting += "0".equals(text(record.get("state"))) ? 1 : 0;
        }
        Map<String, Object> data = paged(call, "startIndex", mine(call, "recruitment"));
        data.put("applyJobRecordCount", waiting);
        return data;
    }

    /** Adds a post, or changes the shop's own one whose id is sent; answers what a share of it needs. */
    private static Object saveRecruitment(ShopServer.Call call) {
        Map<String, Object> user = call.user();
        String id = text(call.get("id"));
        Map<String, Object> old = id.isEmpty() ? null : owned(call, "recruitment", id, "招聘信息不存在");
        String[][] required = {{"jobsName", "岗位名称"}, {"salary", "薪资水平"}, {"city", "工作地点"}, {"address", "详细地址"},
                {"jobRequirements", "岗位要求"}, {"contact", "联系人"}, {"phone", "联系电话"}, {"email", "邮箱"}};
        for (String[] field : required) {
            if (text(call.get(field[0])).trim().isEmpty()) {
                throw new ShopServer.Failure("请填写" + field[1]);
            }
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        for (String field : new String[]{"jobsName", "salary", "workingYear", "educationBackground", "jobRequirements",
                "contact", "phone", "email", "province", "city", "area", "address", "longitude", "latitude"}) {
            fields.put(field, text(call.get(field)));
        }
        Map<String, Object> row;
        if (old != null) {
            row = call.server.store.update("recruitment", id, fields);
        } else {
            fields.put("uid", user.get("id"));
            row = call.server.store.insert("recruitment", fields);
        }
        String link = call.server.url() + "/wap/recruitment/detail?id=" + row.get("id");
        row.put("detailsUrl", link);
        ShopServer.Beside reply = new ShopServer.Beside();
        reply.putAll(row);
        reply.put("title", text(user.get("name")) + "招聘" + row.get("jobsName"));
        reply.put("desc", row.get("salary") + " " + row.get("province") + row.get("city") + row.get("area"));
        reply.put("link", link);
        reply.put("imgUrl", text(user.get("merchantLogo")));
        return reply;
    }

    /** The résumé of an applicant to one of the shop's posts. */
    private static Object resume(ShopServer.Call call) {
        String resumeId = call.need("resumeId");
        for (Map<String, Object> record : mine(call, "applyjobrecord")) {
            if (resumeId.equals(text(record.get("resumeId")))) {
                Map<String, Object> resume = call.server.store.find("resume", resumeId);
                if (resume != null) {
                    return resume;
                }
            }
        }
        throw new ShopServer.Failure("简历不存在");
    }

    /** The video types, each with its sub-types. */
    private static Object videoTypes(ShopServer.Call call) {
        List<Map<String, Object>> all = call.server.store.rows("videotype");
        List<Map<String, Object>> top = new ArrayList<>();
        for (Map<String, Object> type : all) {
            if (text(type.get("parentId")).isEmpty() || text(type.get("parentId")).equals("0")) {
                Map<String, Object> shown = new LinkedHashMap<>(type);
                List<Map<String, Object>> subs = new ArrayList<>();
                for (Map<String, Object> sub : all) {
                    if (text(type.get("id")).equals(text(sub.get("parentId")))) {
                        subs.add(sub);
                    }
                }
                shown.put("subVideoType", subs);
                top.add(shown);
            }
        }
        return list(top);
    }

    /** A page of the videos of the sub-type sent (all when 0), whose name or description holds the key. */
    private static Object videos(ShopServer.Call call) {
        call.user();
        String type = text(call.get("typeId"));
        String key = text(call.get("key"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> video : call.server.store.rows("video")) {
            boolean typed = type.isEmpty() || type.equals("0") || type.equals(text(video.get("typeId")));
            boolean found = key.isEmpty() || text(video.get("name")).contains(key) || text(video.get("desc")).contains(key);
            if (typed && found) {
                out.add(video);
            }
        }
        return paged(call, "startIndex", out);
    }

    /** A page of the merchants the user referred that are in the review state sent. */
    private static Object referrals(ShopServer.Call call) {
        String state = call.need("state");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : mine(call, "recommendmerchant")) {
            if (state.equals(text(row.get("state")))) {
                Map<String, Object> shown = new LinkedHashMap<>(row);
                shown.put("stateStr", REVIEW_STATES[(int) number(row.get("state"))]);
                shown.put("picList", pictures(row.get("pic")));
                shown.put("openPicList", pictures(row.get("openPic")));
                out.add(shown);
            }
        }
        return paged(call, "pageNo", out);
    }

    /** A new referral, under review; the referring user is its manager. */
    private static Object refer(ShopServer.Call call) {
        Map<String, Object> user = call.user();
        String[][] required = {{"ofter", "姓名"}, {"oftenPhone", "电话"}, {"name", "商户名称"}};
        for (String[] field : required) {
            if (text(call.get(field[0])).trim().isEmpty()) {
                throw new ShopServer.Failure("请填写" + field[1]);
            }
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        for (String field : new String[]{"ofter", "oftenPhone", "name", "province", "city", "area", "address", "pic", "openPic"}) {
            fields.put(field, text(call.get(field)));
        }
        fields.put("uid", user.get("id"));
        fields.put("manager", user.get("name"));
        fields.put("state", 0);
        fields.put("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        return call.server.store.insert("recommendmerchant", fields);
    }

    private static List<String> pictures(Object joined) {
        List<String> out = new ArrayList<>();
        for (String picture : text(joined).split(",")) {
            if (!picture.trim().isEmpty()) {
                out.add(picture.trim());
            }
        }
        return out;
    }

    /** The signed-in user's rows of a table (field uid). */
    private static List<Map<String, Object>> mine(ShopServer.Call call, String table) {
        return OrderRoutes.mine(call, table);
    }

    private static Map<String, Object> owned(ShopServer.Call call, String table, String id, String missing) {
        for (Map<String, Object> row : mine(call, table)) {
            if (text(row.get("id")).equals(id)) {
                return row;
            }
        }
        throw new ShopServer.Failure(missing);
    }

    /** One page of the rows, its number (from 1) sent under the field named. */
    private static Map<String, Object> paged(ShopServer.Call call, String index, List<Map<String, Object>> rows) {
        call.params.put("pageIndex", String.valueOf(call.intParam(index, 1)));
        return Shapes.page(call, rows);
    }

    private static Map<String, Object> list(List<?> rows) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", rows);
        return data;
    }

    /** The day offset days from today, as yyyy-MM-dd. */
    static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }
}
