// Part of the stand-in for the shop's server (see ShopServer): creating and joining a team, and the
// older team administration (members' performance, distributors, peers and their shared stock,
// applications to review, invitations).
package server;

import static server.ShopServer.now;
import static server.ShopServer.number;
import static server.ShopServer.text;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Users (table "user": id, name, phone, photo, merchantId, sysToken, cTeamStatus and joinStatus "0"
 * applying, "1" in a team, "2" refused) and their shops (table "shop" of ContentRoutes: authUserId
 * the owner, shId, name, icon, state "1" once certified). The older screens name the user by
 * merchantUserId, sysToken or merchantId.
 * <ul>
 * <li>Applications to join a team through the newer screens are the team's distributors applying
 * (table "teamfriend" of TeamScoreRoutes: uid the owner, teamType 0, state "2" applying, "1" bound,
 * "0" refused, "3" unbound, applicantId the applying user); first- and second-level distributors the
 * shop adds itself go there bound (level 1 or 2, percentage).</li>
 * <li>Applications through the oldest screens (table "jointeam": merchantId the team, applicantId,
 * userId the applicant's merchantId, realName, phone, remark, pic, state 0 waiting, 1 agreed, 2
 * refused, createTime).</li>
 * <li>Peers (table "merchantshare": merchantId the inviting merchant, peerMerchantId the invited
 * one, flag, status 0 waiting for the invited one, 1 peers, 2 refused, type 0 share all stock or 1
 * chosen stock, remark, createTime), the merchants' products (table "product": merchantId,
 * productName, firstTypeId, price, levelCostPrice, salePrice, factoryQuantity the stock, pic),
 * the products shared with a peer (table "shareproduct": merchantId, peerMerchantId, productId)
 * and those a peer put on its own shelf (table "shareshelf": merchantId, productId, state 1 on or
 * 0 off, levelCostPrice, salePrice).</li>
 * <li>Merchants who registered through the user's invitation: users whose invitedBy is the user's
 * id, with inviteReward and createTime (ms); the user's invitePoster is the picture of its
 * invitation poster.</li>
 * </ul>
 * Performance figures are this month's, from the tables TeamScoreRoutes reads: the staff ("staff"
 * and their "salesorder"), the bound distributors and peers ("teamfriend" and their "teamorder")
 * and the customers they brought ("member").
 */
final class TeamRoutes {
    static final String FRIENDS = "teamfriend";
    static final String JOINS = "jointeam";
    static final String SHARES = "merchantshare";

    private TeamRoutes() {
    }

    /** After GoodsRoutes and BackOfficeRoutes: it adds to their answers what the older screens read. */
    static void register(ShopServer server) {
        server.route("/qytapi/shanghu/checkjointeam", TeamRoutes::checkJoinTeam);
        server.route("/qytapi/shop/registerdistributor", TeamRoutes::registerDistributor);
        ShopServer.Route submit = server.routeOf("/qytapi/shanghu/new/submit");
        if (submit != null) {
            // Opening a shop (no shId sent) is applying to create a team: the user's application waits.
            server.route("/qytapi/shanghu/new/submit", call -> {
                boolean opening = empty(call.get("shId"));
                Object shop = submit.handle(call);
                if (opening) {
                    call.server.store.update("user", call.user().get("id"), Map.of("cTeamStatus", "0"));
                }
                return shop;
            });
        }

        server.route("/qytapi/merchant/isAuthen", TeamRoutes::isAuthen);
        server.route("/qytapi/merchant/joinTeam", TeamRoutes::joinTeam);
        server.route("/qytapi/merchant/listJoinTeam", call -> list(applications(call, me(call), true)));
        server.route("/qytapi/merchant/listInvestJoinTeam", call -> {
            Map<String, Object> user = call.server.store.find("user", call.need("userId"));
            if (user == null) {
                throw new ShopServer.Failure("用户不存在");
            }
            return list(applications(call, user, false));
        });
        server.route("/qytapi/merchant/checkJoinTeam", TeamRoutes::checkJoin);
        server.route("/qytapi/merchant/checkInviteJoinTerm", TeamRoutes::checkJoin);

        server.route("/qytapi/merchant/merchantTerm-achievement", TeamRoutes::achievement);
        server.route("/qytapi/merchant/achievement-detail", TeamRoutes::achievementDetail);
        // The older team screen reads the members who joined this month as payload.count.
        server.route("/qytapi/merchant/list-merchantTerm-memberInfo", call -> {
            ShopServer.Beside answer = new ShopServer.Beside();
            answer.put("payload", Map.of("count", TeamScoreRoutes.newMembers(call.server.store, "shopUserId", me(call).get("id"))));
            return answer;
        });
        server.route("/qytapi/index/addDistributor", call -> addDistributor(call, 1));
        server.route("/qytapi/index/addSecondDistributor", call -> addDistributor(call, 2));
        ShopServer.Route roles = server.routeOf("/qytapi/authuser/lowrole/list");
        if (roles != null) {
            // The staff form reads the roles as items of id and title.
            server.route("/qytapi/authuser/lowrole/list", call -> {
                Object answer = roles.handle(call);
                if (answer instanceof Map && ((Map<?, ?>) answer).get("list") instanceof List) {
                    List<Map<String, Object>> items = new ArrayList<>();
                    for (Object role : (List<?>) ((Map<?, ?>) answer).get("list")) {
                        Map<String, Object> item = new LinkedHashMap<>();
                        item.put("id", (int) number(((Map<?, ?>) role).get("id")));
                        item.put("title", ((Map<?, ?>) role).get("name"));
                        items.add(item);
                    }
                    Map<String, Object> both = new LinkedHashMap<>(castMap(answer));
                    both.put("items", items);
                    return both;
                }
                return answer;
            });
        }
        ShopServer.Route staff = server.routeOf("/qytapi/staff/edit/insert");
        if (staff != null) {
            // The team's staff form sends the commission as percentage.
            server.route("/qytapi/staff/edit/insert", call -> {
                if (call.get("newPer") == null && call.get("percentage") != null) {
                    call.params.put("newPer", call.get("percentage"));
                }
                return staff.handle(call);
            });
        }

        server.route("/qytapi/merchant/check-phone", call -> {
            Map<String, Object> peer = invitee(call, call.server.store.findBy("user", "merchantId", call.need("shareMerchantId")));
            String shop = text(shopOf(call.server.store, peer).get("name"));
            Map<String, Object> texts = new LinkedHashMap<>();
            texts.put("firstText", "邀请「" + shop + "」成为同行");
            texts.put("secondText", "邀请「" + shop + "」成为同行并共享库存");
            return texts;
        });
        server.route("/qytapi/merchant/inviteShare", TeamRoutes::inviteShare);
        server.route("/qytapi/merchant/list-merchant-share", TeamRoutes::peers);
        server.route("/qytapi/merchant/checkShareMer", TeamRoutes::checkShare);
        server.route("/qytapi/merchant/deleteShareMerchant", TeamRoutes::deletePeer);
        server.route("/qytapi/merchant/list-share-merchant-product/{shared}", TeamRoutes::myShareProducts);
        server.route("/qytapi/merchant/saveShareMerchantProduct", call -> shareProducts(call, true));
        server.route("/qytapi/merchant/deleteShareMerchantProduct", call -> shareProducts(call, false));
        server.route("/qytapi/merchant/list-merchant-share-product", TeamRoutes::sharedWithMe);
        server.route("/qytapi/product/up-down-product", TeamRoutes::upDown);
        ShopServer.Route types = server.routeOf("/qytapi/goods/getshopfls");
        if (types != null) {
            // The shared-stock screen reads the shop's categories as three groups of payType (id) and payCode (name).
            server.route("/qytapi/goods/getshopfls", call -> {
                Object answer = types.handle(call);
                if (answer instanceof Map && ((Map<?, ?>) answer).containsKey("firstType")) {
                    Map<String, Object> groups = new LinkedHashMap<>(castMap(answer));
                    groups.put("firstGroup", group(groups.get("firstType")));
                    groups.put("secondGroup", group(groups.get("secondType")));
                    groups.put("thirdGroup", group(groups.get("thridType")));
                    return groups;
                }
                return answer;
            });
        }

        server.route("/qytapi/merchant/invite-merchant-poster", call -> {
            Map<String, Object> user = me(call);
            Map<String, Object> pair = new LinkedHashMap<>();
            pair.put("first", user.get("invitePoster"));
            double reward = 0;
            for (Map<String, Object> invited : invited(call.server.store, user)) {
                reward += number(invited.get("inviteReward"));
            }
            pair.put("second", String.format("%.2f", reward));
            return pair;
        });
        server.route("/qytapi/merchant/list-invite-success-merchant", call -> {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> invited : invited(call.server.store, me(call))) {
                Map<String, Object> item = new LinkedHashMap<>();
                Map<String, Object> shop = shopOf(call.server.store, invited);
                item.put("title", shop.isEmpty() ? invited.get("name") : shop.get("name"));
                item.put("subtitle", invited.get("phone"));
                item.put("detail", "奖励 " + String.format("%.2f", number(invited.get("inviteReward"))) + " 元");
                item.put("createTime", (long) number(invited.get("createTime")));
                items.add(item);
            }
            int size = Math.max(1, call.intParam("pageSize", 10));
            int from = Math.min(items.size(), (Math.max(1, call.intParam("startIndex", 1)) - 1) * size);
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("items", items.subList(from, Math.min(items.size(), from + size)));
            return page;
        });
    }

    // ---- creating and joining -------------------------------------------------------------

    /** Whose team a phone leads to: the shop of that phone's user, and the caller's application to it. */
    private static Object checkJoinTeam(ShopServer.Call call) {
        Map<String, Object> me = call.user();
        String phone = call.need("phone");
        Store store = call.server.store;
        Map<String, Object> owner = store.findBy("user", "phone", phone);
        if (owner != null && same(owner, me)) {
            throw new ShopServer.Failure("不能加入自己的团队");
        }
        Map<String, Object> shop = owner == null ? Map.of() : shopOf(store, owner);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("shState", certified(shop) ? 1 : 0);
        info.put("shId", shop.get("shId"));
        info.put("phone", phone);
        info.put("shIcon", shop.get("icon"));
        info.put("shName", shop.get("name"));
        Map<String, Object> applied = owner == null ? null : application(store, owner, me);
        info.put("state", applied == null || "3".equals(text(applied.get("state"))) ? -1 : (int) number(applied.get("state")));
        return info;
    }

    /** An application to join a certified shop's team, as one of its distributors. */
    private static Object registerDistributor(ShopServer.Call call) {
        Map<String, Object> me = call.user();
        Store store = call.server.store;
        Map<String, Object> shop = store.findBy(GoodsRoutes.SHOPS, "shId", call.need("shId"));
        if (!certified(shop)) {
            throw new ShopServer.Failure("该店铺不存在或未认证");
        }
        Map<String, Object> owner = store.find("user", shop.get("authUserId"));
        if (owner == null || same(owner, me)) {
            throw new ShopServer.Failure("不能加入自己的团队");
        }
        String name = call.need("name").trim();
        String phone = call.need("phone").trim();
        String address = call.need("address").trim();
        if (!phone.matches("1\\d{10}")) {
            throw new ShopServer.Failure("手机号码格式不正确");
        }
        Map<String, Object> applied = application(store, owner, me);
        if (applied != null && ("1".equals(text(applied.get("state"))) || "2".equals(text(applied.get("state"))))) {
            throw new ShopServer.Failure("2".equals(text(applied.get("state"))) ? "您已提交过申请，请等待审核" : "您已在该团队中");
        }
        Map<String, Object> mine = shopOf(store, me);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("uid", owner.get("id"));
        row.put("teamType", 0);
        row.put("applicantId", me.get("id"));
        row.put("name", name);
        row.put("phone", phone);
        row.put("address", address);
        row.put("addressCode", call.get("addressCode"));
        row.put("remarks", call.get("remarks"));
        row.put("shopName", mine.get("name"));
        row.put("shopIcon", mine.get("icon"));
        row.put("photo", me.get("photo"));
        row.put("state", "2");
        row.put("createTime", now());
        store.insert(FRIENDS, row);
        return new LinkedHashMap<>();
    }

    /** Whether a phone belongs to a certified shop (the oldest join screens), and its merchant id. */
    private static Object isAuthen(ShopServer.Call call) {
        Map<String, Object> me = me(call);
        Store store = call.server.store;
        Map<String, Object> owner = store.findBy("user", "phone", call.need("phone"));
        if (owner == null) {
            throw new ShopServer.Failure("该手机号未注册");
        }
        if (same(owner, me)) {
            throw new ShopServer.Failure("不能加入自己的团队");
        }
        ShopServer.Beside answer = new ShopServer.Beside();
        boolean certified = certified(shopOf(store, owner));
        answer.put("isAuthen", certified);
        if (certified) {
            answer.put("merchantId", (int) number(owner.get("merchantId")));
        }
        return answer;
    }

    /** An application to join the team of a merchant (the oldest join screens): it waits for review. */
    private static Object joinTeam(ShopServer.Call call) {
        Map<String, Object> me = me(call);
        Store store = call.server.store;
        String team = call.need("merchantId");
        Map<String, Object> owner = store.findBy("user", "merchantId", team);
        if (owner == null || !certified(shopOf(store, owner))) {
            throw new ShopServer.Failure("该团队不存在");
        }
        if (same(owner, me)) {
            throw new ShopServer.Failure("不能加入自己的团队");
        }
        String name = call.need("realName").trim();
        String phone = call.need("phone").trim();
        if (!phone.matches("1\\d{10}")) {
            throw new ShopServer.Failure("手机号码格式不正确");
        }
        for (Map<String, Object> row : store.rows(JOINS)) {
            if (text(me.get("id")).equals(text(row.get("applicantId"))) && "0".equals(text(row.get("state")))) {
                throw new ShopServer.Failure("您已提交过申请，请等待审核");
            }
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("merchantId", team);
        row.put("applicantId", me.get("id"));
        row.put("userId", (int) number(me.get("merchantId")));
        row.put("realName", name);
        row.put("phone", phone);
        row.put("remark", call.get("remark"));
        row.put("pic", me.get("photo"));
        row.put("state", 0);
        row.put("createTime", now());
        store.insert(JOINS, row);
        store.update("user", me.get("id"), Map.of("joinStatus", "0"));
        return new LinkedHashMap<>();
    }

    /** The applications waiting for the user: to join its team, and (when told) to become its peer. */
    private static List<Map<String, Object>> applications(ShopServer.Call call, Map<String, Object> user, boolean peers) {
        Store store = call.server.store;
        String merchantId = text(user.get("merchantId"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : store.rows(JOINS)) {
            if (merchantId.equals(text(row.get("merchantId"))) && "0".equals(text(row.get("state")))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", (int) number(row.get("id")));
                item.put("userId", row.get("userId"));
                item.put("realName", row.get("realName"));
                item.put("phone", row.get("phone"));
                item.put("remark", row.get("remark"));
                item.put("pic", row.get("pic"));
                item.put("joinType", "1");
                item.put("createTime", row.get("createTime"));
                list.add(item);
            }
        }
        for (Map<String, Object> share : peers ? store.rows(SHARES) : List.<Map<String, Object>>of()) {
            if (merchantId.equals(text(share.get("peerMerchantId"))) && "0".equals(text(share.get("status")))) {
                Map<String, Object> inviter = store.findBy("user", "merchantId", share.get("merchantId"));
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", (int) number(share.get("id")));
                item.put("userId", (int) number(share.get("merchantId")));
                item.put("realName", shopName(store, inviter));
                item.put("phone", inviter == null ? null : inviter.get("phone"));
                item.put("remark", "邀请你成为同行");
                item.put("pic", inviter == null ? null : inviter.get("photo"));
                item.put("joinType", "2");
                item.put("createTime", share.get("createTime"));
                list.add(item);
            }
        }
        return list;
    }

    /** Agrees (1) to or refuses (2) an application to join; the applicant's join status follows. */
    private static Object checkJoin(ShopServer.Call call) {
        Store store = call.server.store;
        Map<String, Object> row = store.find(JOINS, call.need("id"));
        if (row == null) {
            throw new ShopServer.Failure("申请不存在");
        }
        String status = call.need("status");
        if (!"1".equals(status) && !"2".equals(status)) {
            throw new ShopServer.Failure("审核状态错误");
        }
        if (!"0".equals(text(row.get("state")))) {
            throw new ShopServer.Failure("该申请已审核");
        }
        store.update(JOINS, row.get("id"), Map.of("state", Integer.parseInt(status)));
        store.update("user", row.get("applicantId"), Map.of("joinStatus", status));
        return "";
    }

    // ---- the team's performance and members ------------------------------------------------

    /** This month's figures of the team: members, sales by staff, distributors and peers, new customers and orders. */
    private static Object achievement(ShopServer.Call call) {
        Map<String, Object> me = me(call);
        double[] total = new double[4];
        int members = 0;
        for (int type = 0; type < 3; type++) {
            for (Map<String, Object> member : members(call.server.store, me, type)) {
                members++;
                total[type] += number(member.get("price"));
                total[3] += number(member.get("count"));
            }
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", members);
        info.put("costPrice", total[0] + total[1] + total[2]);
        info.put("price", total[0]);
        info.put("levelCostPrice", total[1]);
        info.put("factoryPrice", total[2]);
        info.put("quantity", TeamScoreRoutes.newMembers(call.server.store, "shopUserId", me.get("id")));
        info.put("maxNumber", (int) total[3]);
        return info;
    }

    /**
     * The members of one kind (type 0 staff, 1 distributors, 2 peers) with their orders and sales
     * this month; pageSize holds the customers they brought this month and pageIndex their orders,
     * the two figures the screen shows beside the list.
     */
    private static Object achievementDetail(ShopServer.Call call) {
        Map<String, Object> me = me(call);
        int type = call.intParam("type", -1);
        if (type < 0 || type > 2) {
            throw new ShopServer.Failure("业绩类型错误");
        }
        List<Map<String, Object>> items = members(call.server.store, me, type);
        int customers = 0;
        int orders = 0;
        for (Map<String, Object> item : items) {
            customers += (int) number(item.remove("newMember"));
            orders += (int) number(item.get("count"));
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("pageIndex", orders);
        page.put("pageSize", customers);
        page.put("items", items);
        return page;
    }

    private static List<Map<String, Object>> members(Store store, Map<String, Object> me, int type) {
        String uid = text(me.get("id"));
        List<Map<String, Object>> items = new ArrayList<>();
        if (type == 0) {
            for (Map<String, Object> staff : store.rows("staff")) {
                if (!uid.equals(text(staff.get("uid")))) {
                    continue;
                }
                items.add(item(staff, text(staff.get("account")), TeamScoreRoutes.staffSales(store, staff),
                        TeamScoreRoutes.newMembers(store, "staffId", staff.get("id"))));
            }
            return items;
        }
        for (Map<String, Object> friend : store.rows(FRIENDS)) {
            if (!uid.equals(text(friend.get("uid"))) || number(friend.get("teamType")) != type - 1
                    || !"1".equals(text(friend.get("state")))) {
                continue;
            }
            items.add(item(friend, text(friend.get("phone")), TeamScoreRoutes.sales(store, friend, true),
                    TeamScoreRoutes.newMembers(store, "friendId", friend.get("id"))));
        }
        return items;
    }

    private static Map<String, Object> item(Map<String, Object> member, String code, double[] sales, int newMembers) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", (int) number(member.get("id")));
        item.put("name", member.get("name"));
        item.put("code", code);
        item.put("count", (int) sales[0]);
        item.put("price", sales[1]);
        item.put("newMember", newMembers);
        return item;
    }

    /** A first-level distributor a shop adds, or a second-level one a distributor adds: bound at once. */
    private static Object addDistributor(ShopServer.Call call, int level) {
        Map<String, Object> me = me(call);
        Store store = call.server.store;
        String phone = call.need("phone").trim();
        String name = call.need("name").trim();
        if (!phone.matches("1\\d{10}")) {
            throw new ShopServer.Failure("手机号码格式不正确");
        }
        if (phone.equals(text(me.get("phone")))) {
            throw new ShopServer.Failure("不能添加自己");
        }
        double percentage = 0;
        if (level == 2) {
            percentage = number(call.need("salesmanPercentage"));
            if (percentage <= 0 || percentage > 1) {
                throw new ShopServer.Failure("提成比例应大于0且不超过1");
            }
        }
        for (Map<String, Object> friend : store.rows(FRIENDS)) {
            if (phone.equals(text(friend.get("phone"))) && number(friend.get("teamType")) == 0
                    && ("1".equals(text(friend.get("state"))) || "2".equals(text(friend.get("state"))))) {
                throw new ShopServer.Failure(text(me.get("id")).equals(text(friend.get("uid")))
                        ? "该手机号已是您的分销商" : "该分销商已加入其他团队");
            }
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("uid", me.get("id"));
        row.put("teamType", 0);
        row.put("level", level);
        row.put("name", name);
        row.put("phone", phone);
        if (level == 2) {
            row.put("percentage", percentage);
        }
        row.put("state", "1");
        row.put("createTime", now());
        store.insert(FRIENDS, row);
        return "";
    }

    // ---- peers and their shared stock -----------------------------------------------------

    /** The user a peer invitation by phone goes to; refused when it can't be invited. */
    private static Map<String, Object> invitee(ShopServer.Call call, Map<String, Object> me) {
        if (me == null) {
            throw new ShopServer.Failure("1002", "请先登录");
        }
        Store store = call.server.store;
        Map<String, Object> peer = store.findBy("user", "phone", call.need("phone"));
        if (peer == null) {
            throw new ShopServer.Failure("该手机号未注册");
        }
        if (same(peer, me)) {
            throw new ShopServer.Failure("不能邀请自己");
        }
        if (!certified(shopOf(store, peer))) {
            throw new ShopServer.Failure("该手机号尚未认证成茶店");
        }
        Map<String, Object> held = share(store, me.get("merchantId"), peer.get("merchantId"));
        if (held != null && "1".equals(text(held.get("status")))) {
            throw new ShopServer.Failure("对方已是您的同行");
        }
        if (held != null && "0".equals(text(held.get("status")))) {
            throw new ShopServer.Failure("已邀请过对方，请等待审核");
        }
        return peer;
    }

    private static Object inviteShare(ShopServer.Call call) {
        Store store = call.server.store;
        Map<String, Object> me = me(call);
        Map<String, Object> peer = invitee(call, me);
        String flag = call.need("flag");
        if (!"0".equals(flag) && !"2".equals(flag)) {
            throw new ShopServer.Failure("邀请类型错误");
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("merchantId", text(me.get("merchantId")));
        row.put("peerMerchantId", text(peer.get("merchantId")));
        row.put("flag", flag);
        row.put("status", 0);
        row.put("type", 0);
        row.put("createTime", now());
        store.insert(SHARES, row);
        return "";
    }

    /** The user's peers, invited or inviting, whose shop name or phone holds the keyword sent. */
    private static Object peers(ShopServer.Call call) {
        Store store = call.server.store;
        String mine = text(me(call).get("merchantId"));
        String keyword = text(call.get("keyword"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> share : store.rows(SHARES)) {
            String other = mine.equals(text(share.get("merchantId"))) ? text(share.get("peerMerchantId"))
                    : mine.equals(text(share.get("peerMerchantId"))) ? text(share.get("merchantId")) : null;
            if (other == null) {
                continue;
            }
            Map<String, Object> peer = store.findBy("user", "merchantId", other);
            String name = shopName(store, peer);
            String phone = peer == null ? "" : text(peer.get("phone"));
            if (!keyword.isEmpty() && !name.contains(keyword) && !phone.contains(keyword)) {
                continue;
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("id", (int) number(share.get("id")));
            bean.put("merchantId", (int) number(other));
            bean.put("name", name);
            bean.put("phone", phone);
            bean.put("managerPic", peer == null ? null : peer.get("photo"));
            bean.put("createTime", share.get("createTime"));
            bean.put("status", (int) number(share.get("status")));
            list.add(bean);
        }
        return list(list);
    }

    /** Agrees (1, sharing all stock with type 0) or refuses (2) a peer invitation. */
    private static Object checkShare(ShopServer.Call call) {
        Store store = call.server.store;
        Map<String, Object> share = store.find(SHARES, call.need("id"));
        if (share == null) {
            throw new ShopServer.Failure("邀请不存在");
        }
        String status = call.need("status");
        if (!"1".equals(status) && !"2".equals(status)) {
            throw new ShopServer.Failure("请选择审核结果");
        }
        if (!"0".equals(text(share.get("status")))) {
            throw new ShopServer.Failure("该邀请已审核");
        }
        int type = call.intParam("type", 0);
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("status", Integer.parseInt(status));
        fields.put("type", type);
        fields.put("remark", call.get("remark"));
        store.update(SHARES, share.get("id"), fields);
        if ("1".equals(status) && type == 0) {
            // The invited merchant shares all its stock with the one that invited it.
            for (Map<String, Object> product : store.rows("product")) {
                if (text(share.get("peerMerchantId")).equals(text(product.get("merchantId")))) {
                    shareOne(store, share.get("peerMerchantId"), share.get("merchantId"), product.get("id"));
                }
            }
        }
        return "";
    }

    private static Object deletePeer(ShopServer.Call call) {
        Store store = call.server.store;
        String mine = text(me(call).get("merchantId"));
        for (String other : call.need("shareMerchantIds").split(",")) {
            Map<String, Object> share = share(store, mine, other.trim());
            if (share == null || !"1".equals(text(share.get("status")))) {
                throw new ShopServer.Failure("对方不是您的同行");
            }
            store.delete(SHARES, share.get("id"));
            for (Map<String, Object> row : store.rows("shareproduct")) {
                String from = text(row.get("merchantId"));
                String to = text(row.get("peerMerchantId"));
                if (from.equals(mine) && to.equals(other.trim()) || from.equals(other.trim()) && to.equals(mine)) {
                    store.delete("shareproduct", row.get("id"));
                }
            }
        }
        return "";
    }

    /** The user's products not shared (path 0) or shared (1) with a peer, of the first category sent. */
    private static Object myShareProducts(ShopServer.Call call) {
        Store store = call.server.store;
        String mine = text(me(call).get("merchantId"));
        String peer = call.need("shareMerchantId");
        Map<String, Object> share = share(store, mine, peer);
        if (share == null || !"1".equals(text(share.get("status")))) {
            throw new ShopServer.Failure("对方还不是您的同行");
        }
        boolean shared = call.path.endsWith("/1");
        String category = text(call.get("firstLevelId"));
        List<Map<String, Object>> products = new ArrayList<>();
        for (Map<String, Object> product : store.rows("product")) {
            if (mine.equals(text(product.get("merchantId"))) && (category.isEmpty() || category.equals(text(product.get("firstTypeId"))))
                    && shared == (shared(store, mine, peer, product.get("id")) != null)) {
                products.add(product(product, null));
            }
        }
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("products", products);
        return list;
    }

    /** Shares the user's products sent with a peer, or stops sharing them. */
    private static Object shareProducts(ShopServer.Call call, boolean share) {
        Store store = call.server.store;
        String mine = text(me(call).get("merchantId"));
        String peer = call.need("shareMerchantId");
        Map<String, Object> relation = share(store, mine, peer);
        if (relation == null || !"1".equals(text(relation.get("status")))) {
            throw new ShopServer.Failure("对方还不是您的同行");
        }
        List<String> ids = Arrays.asList(call.need("productIds").split(","));
        for (String id : ids) {
            Map<String, Object> product = store.find("product", id.trim());
            if (product == null || !mine.equals(text(product.get("merchantId")))) {
                throw new ShopServer.Failure("商品不存在");
            }
        }
        for (String id : ids) {
            if (share) {
                shareOne(store, mine, peer, id.trim());
            } else {
                Map<String, Object> row = shared(store, mine, peer, id.trim());
                if (row != null) {
                    store.delete("shareproduct", row.get("id"));
                }
            }
        }
        return "";
    }

    /** What the user's peers share with it, by peer, with the user's own shelf state and prices. */
    private static Object sharedWithMe(ShopServer.Call call) {
        Store store = call.server.store;
        String mine = text(me(call).get("merchantId"));
        String name = text(call.get("name"));
        Map<String, List<Map<String, Object>>> byPeer = new LinkedHashMap<>();
        for (Map<String, Object> row : store.rows("shareproduct")) {
            if (!mine.equals(text(row.get("peerMerchantId")))) {
                continue;
            }
            Map<String, Object> product = store.find("product", row.get("productId"));
            if (product == null || !name.isEmpty() && !text(product.get("productName")).contains(name)) {
                continue;
            }
            byPeer.computeIfAbsent(text(row.get("merchantId")), k -> new ArrayList<>())
                    .add(product(product, shelf(store, mine, product.get("id"))));
        }
        List<Map<String, Object>> items = new ArrayList<>();
        byPeer.forEach((peer, products) -> {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("name", shopName(store, store.findBy("user", "merchantId", peer)));
            item.put("products", products);
            items.add(item);
        });
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("items", items);
        return group;
    }

    /** Puts products a peer shares on the user's shelf (1, at the prices sent) or takes them off (0). */
    private static Object upDown(ShopServer.Call call) {
        Store store = call.server.store;
        String mine = text(me(call).get("merchantId"));
        String state = call.need("state");
        if (!"0".equals(state) && !"1".equals(state)) {
            throw new ShopServer.Failure("操作类型错误");
        }
        String[] ids = call.need("productIds").split(",");
        String[] costs = text(call.get("costPrices")).split(",");
        String[] sales = text(call.get("salePrices")).split(",");
        boolean priced = !text(call.get("costPrices")).isEmpty();
        for (int i = 0; i < ids.length; i++) {
            boolean offered = false;
            for (Map<String, Object> row : store.rows("shareproduct")) {
                offered |= mine.equals(text(row.get("peerMerchantId"))) && ids[i].trim().equals(text(row.get("productId")));
            }
            if (!offered) {
                throw new ShopServer.Failure("该商品未共享给您");
            }
            if (priced && (i >= costs.length || i >= sales.length || number(costs[i]) <= 0 || number(sales[i]) <= 0)) {
                throw new ShopServer.Failure("请输入正确的价格");
            }
        }
        for (int i = 0; i < ids.length; i++) {
            Map<String, Object> fields = new LinkedHashMap<>();
            fields.put("state", Integer.parseInt(state));
            if (priced) {
                fields.put("levelCostPrice", number(costs[i]));
                fields.put("salePrice", number(sales[i]));
            }
            Map<String, Object> held = shelf(store, mine, ids[i].trim());
            if (held == null) {
                fields.put("merchantId", mine);
                fields.put("productId", ids[i].trim());
                store.insert("shareshelf", fields);
            } else {
                store.update("shareshelf", held.get("id"), fields);
            }
        }
        return "";
    }

    private static Map<String, Object> product(Map<String, Object> product, Map<String, Object> shelf) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", text(product.get("id")));
        info.put("productName", product.get("productName"));
        info.put("pic", product.get("pic"));
        info.put("thumbnailStr", product.get("pic"));
        info.put("quantity", (int) number(product.get("factoryQuantity")));
        info.put("price", number(product.get("price")));
        info.put("costPrice", text(product.get("price")));
        info.put("levelCostPrice", shelf != null && shelf.get("levelCostPrice") != null ? number(shelf.get("levelCostPrice")) : number(product.get("levelCostPrice")));
        info.put("salePrice", shelf != null && shelf.get("salePrice") != null ? number(shelf.get("salePrice")) : number(product.get("salePrice")));
        info.put("state", shelf == null ? 0 : (int) number(shelf.get("state")));
        return info;
    }

    private static void shareOne(Store store, Object from, Object to, Object productId) {
        if (shared(store, text(from), text(to), productId) == null) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("merchantId", text(from));
            row.put("peerMerchantId", text(to));
            row.put("productId", text(productId));
            store.insert("shareproduct", row);
        }
    }

    private static Map<String, Object> shared(Store store, String from, String to, Object productId) {
        for (Map<String, Object> row : store.rows("shareproduct")) {
            if (from.equals(text(row.get("merchantId"))) && to.equals(text(row.get("peerMerchantId")))
                    && text(productId).equals(text(row.get("productId")))) {
                return row;
            }
        }
        return null;
    }

    private static Map<String, Object> shelf(Store store, String merchantId, Object productId) {
        for (Map<String, Object> row : store.rows("shareshelf")) {
            if (merchantId.equals(text(row.get("merchantId"))) && text(productId).equals(text(row.get("productId")))) {
                return row;
            }
        }
        return null;
    }

    /** The peer relation of two merchants, whichever invited the other (a refused one counts as none). */
    private static Map<String, Object> share(Store store, Object one, Object other) {
        for (Map<String, Object> row : store.rows(SHARES)) {
            String a = text(row.get("merchantId"));
            String b = text(row.get("peerMerchantId"));
            if (!"2".equals(text(row.get("status"))) && (a.equals(text(one)) && b.equals(text(other)) || a.equals(text(other)) && b.equals(text(one)))) {
                return row;
            }
        }
        return null;
    }

    private static List<Map<String, Object>> group(Object types) {
        List<Map<String, Object>> group = new ArrayList<>();
        if (types instanceof List) {
            for (Object type : (List<?>) types) {
                Map<String, Object> field = new LinkedHashMap<>();
                field.put("payType", (int) number(((Map<?, ?>) type).get("id")));
                field.put("payCode", ((Map<?, ?>) type).get("name"));
                group.add(field);
            }
        }
        return group;
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** The signed-in user of an older screen's request: by merchantUserId (or uid), sysToken, or merchantId. */
    static Map<String, Object> me(ShopServer.Call call) {
        Store store = call.server.store;
        Map<String, Object> user = null;
        if (!empty(call.get("uid")) || !empty(call.get("merchantUserId"))) {
            return call.user();
        } else if (!empty(call.get("sysToken"))) {
            user = store.findBy("user", "sysToken", call.get("sysToken"));
        } else if (!empty(call.get("merchantId"))) {
            user = store.findBy("user", "merchantId", call.get("merchantId"));
        }
        if (user == null) {
            throw new ShopServer.Failure("您的帐号已经在其他设备上登录");
        }
        return user;
    }

    /** The user's application to the owner's team (the newer screens), the newest first. */
    private static Map<String, Object> application(Store store, Map<String, Object> owner, Map<String, Object> me) {
        Map<String, Object> found = null;
        for (Map<String, Object> row : store.rows(FRIENDS)) {
            if (text(owner.get("id")).equals(text(row.get("uid"))) && text(me.get("id")).equals(text(row.get("applicantId")))) {
                found = row;
            }
        }
        return found;
    }

    private static Map<String, Object> shopOf(Store store, Map<String, Object> user) {
        Map<String, Object> shop = user == null ? null : store.findBy(GoodsRoutes.SHOPS, "authUserId", user.get("id"));
        return shop == null ? Map.of() : shop;
    }

    private static String shopName(Store store, Map<String, Object> user) {
        Map<String, Object> shop = shopOf(store, user);
        return !shop.isEmpty() ? text(shop.get("name")) : user == null ? "" : text(user.get("name"));
    }

    private static boolean certified(Map<String, Object> shop) {
        return shop != null && "1".equals(text(shop.get("state")));
    }

    private static List<Map<String, Object>> invited(Store store, Map<String, Object> me) {
        List<Map<String, Object>> invited = new ArrayList<>();
        for (Map<String, Object> user : store.rows("user")) {
            if (text(me.get("id")).equals(text(user.get("invitedBy")))) {
                invited.add(user);
            }
        }
        return invited;
    }

    private static Map<String, Object> list(List<Map<String, Object>> rows) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", rows);
        return data;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castMap(Object map) {
        return (Map<String, Object>) map;
    }

    private static boolean same(Map<String, Object> one, Map<String, Object> other) {
        return text(one.get("id")).equals(text(other.get("id")));
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }
}
