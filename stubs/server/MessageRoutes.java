// Part of the stand-in for the shop's server (see ShopServer): messages, feedback and the older
// account screens (login and payment passwords, bound phone, home-page background photos).
package server;

import static server.ShopServer.now;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tables: "sysmsg" (system messages: message, details, createTime), "feedback" (a user's opinions:
 * userId, opinion, createTime, and the shop's answer remarks, acceptanceTime), "storemsg" (the
 * store manager's messages to a merchant: merchantId, title, intro, details, sender, createTime),
 * "storemsgread" (id = message id ":" user id), "sms" (the codes sent, as AccountRoutes keeps them:
 * id = phone, code, expires). The user row keeps password,
 * payPassword, phone and homeBgPics (the background photos' addresses).
 */
final class MessageRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** At most this many home-page background photos (the screen says so too). */
    static final int HOME_BG_MAX = 3;

    static void register(ShopServer server) {
        server.route("/qytapi/authuser/messagelist", MessageRoutes::systemMessages);
        server.route("/qytapi/authuser/feedbacklist", MessageRoutes::feedbackList);
        server.route("/qytapi/authuser/editfeedback", MessageRoutes::editFeedback);
        server.route("/api/merchant/list-message", MessageRoutes::storeMessages);
        server.route("/api/merchantMessageItem/update-state", MessageRoutes::readStoreMessage);
        server.route("/qytapi/merchantUser/modify-merchantUser-password", MessageRoutes::loginPassword);
        server.route("/api/index/send-code", MessageRoutes::sendCode);
        server.route("/qytapi/index/send-code", MessageRoutes::sendCode);
        server.route("/api/index/mod-bind-phone", MessageRoutes::bindPhone);
        server.route("/api/merchant/set-payPassword", MessageRoutes::setPayPassword);
        server.route("/qytapi/merchant/set-payPassword", MessageRoutes::setPayPassword);
        server.route("/api/merchant/mod-payPassword", MessageRoutes::changePayPassword);
        server.route("/qytapi/merchantUser/get-merchantUserPic", MessageRoutes::homeBgPhotos);
        server.route("/qytapi/merchantUser/set-merchantUserPics", MessageRoutes::setHomeBgPhotos);
    }

    /** The rows newest first, as a page the paging lists read (total, totalPage, list). */
    private static Map<String, Object> newestFirst(ShopServer.Call call, List<Map<String, Object>> rows) {
        List<Map<String, Object>> newest = new ArrayList<>(rows);
        Collections.reverse(newest);
        Map<String, Object> page = Shapes.page(call, newest);
        page.put("total", newest.size());
        return page;
    }

    private static Object systemMessages(ShopServer.Call call) {
        call.user();
        return newestFirst(call, call.server.store.rows("sysmsg"));
    }

    private static Object feedbackList(ShopServer.Call call) {
        Object user = call.user().get("id");
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> row : call.server.store.rows("feedback")) {
            if (String.valueOf(user).equals(String.valueOf(row.get("userId")))) {
                mine.add(row);
            }
        }
        return newestFirst(call, mine);
    }

    private static Object editFeedback(ShopServer.Call call) {
        Object user = call.user().get("id");
        String opinion = call.get("opinion");
        if (opinion == null || opinion.trim().isEmpty()) {
            throw new ShopServer.Failure("请输入反馈信息");
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("userId", user);
        row.put("opinion", opinion);
        row.put("createTime", now());
        call.server.store.insert("feedback", row);
        return null;
    }

    /**
     * The store messages a page at a time (startIndex counts pages from 1), in the names the
     * screen reads them by: logo the title, intro the summary, name the HTML body, address the
     * sender, phone the time, type the message's id, status 1 once this user has read it.
     */
    private static Object storeMessages(ShopServer.Call call) {
        Object user = call.user().get("id");
        Store store = call.server.store;
        List<Map<String, Object>> rows = store.rows("storemsg");
        rows.removeIf(row -> !String.valueOf(row.get("merchantId")).equals(call.get("merchantId")));
        Collections.reverse(rows);
        int size = call.intParam("pageSize", 10);
        int from = Math.min(rows.size(), (Math.max(1, call.intParam("startIndex", 1)) - 1) * size);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : rows.subList(from, Math.min(rows.size(), from + size))) {
            Map<String, Object> message = new LinkedHashMap<>();
            message.put("type", Integer.valueOf(String.valueOf(row.get("id"))));
            message.put("logo", row.get("title"));
            message.put("intro", row.get("intro"));
            message.put("name", row.get("details"));
            message.put("address", row.get("sender"));
            message.put("phone", row.get("createTime"));
            message.put("status", store.find("storemsgread", row.get("id") + ":" + user) == null ? 0 : 1);
            list.add(message);
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("list", list);
        page.put("total", rows.size());
        return page;
    }

    private static Object readStoreMessage(ShopServer.Call call) {
        Object user = call.user().get("id");
        String id = call.need("messageId");
        Store store = call.server.store;
        if (store.find("storemsg", id) == null) {
            throw new ShopServer.Failure("消息不存在");
        }
        if (store.find("storemsgread", id + ":" + user) == null) {
            store.insert("storemsgread", Map.of("id", id + ":" + user));
        }
        return null;
    }

    private static Object loginPassword(ShopServer.Call call) {
        Map<String, Object> user = call.user();
        if (!String.valueOf(user.get("password")).equals(call.need("oldPassword"))) {
            throw new ShopServer.Failure("原密码错误");
        }
        call.server.store.update("user", user.get("id"), Map.of("password", call.need("password")));
        return null;
    }

    /** Sends (keeps) a 6-digit code for the phone; mark 0 asks it for a number to bind, which no one may hold. */
    private static Object sendCode(ShopServer.Call call) {
        String phone = call.need("phone");
        if (!phone.matches("1\\d{10}")) {
            throw new ShopServer.Failure("手机号格式不正确");
        }
        Store store = call.server.store;
        if ("0".equals(call.get("mark")) && store.findBy("user", "phone", phone) != null) {
            throw new ShopServer.Failure("该手机号已绑定其他账号");
        }
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            code.append(RANDOM.nextInt(10));
        }
        store.delete("sms", phone);
        Map<String, Object> sms = new LinkedHashMap<>();
        sms.put("id", phone);
        sms.put("phone", phone);
        sms.put("code", code.toString());
        sms.put("expires", System.currentTimeMillis() + AccountRoutes.SMS_LIFETIME_MS);
        store.insert("sms", sms);
        return null;
    }

    /** The code last sent to the phone must be the one given and still good; it is used up. */
    private static void checkCode(ShopServer.Call call, String phone) {
        Map<String, Object> sms = call.server.store.find("sms", phone);
        if (sms == null || !String.valueOf(sms.get("code")).equals(call.need("code"))) {
            throw new ShopServer.Failure("短信验证码错误");
        }
        if (System.currentTimeMillis() > ((Number) sms.get("expires")).longValue()) {
            throw new ShopServer.Failure("短信验证码已过期，请重新获取");
        }
        call.server.store.delete("sms", phone);
    }

    private static Object bindPhone(ShopServer.Call call) {
        Map<String, Object> user = call.user();
        String phone = call.need("phone");
        if (!String.valueOf(user.get("password")).equals(call.need("password"))) {
            throw new ShopServer.Failure("登录密码错误");
        }
        Map<String, Object> holder = call.server.store.findBy("user", "phone", phone);
        if (holder != null && !holder.get("id").equals(user.get("id"))) {
            throw new ShopServer.Failure("该手机号已绑定其他账号");
        }
        checkCode(call, phone);
        call.server.store.update("user", user.get("id"), Map.of("phone", phone));
        return null;
    }

    /** Sets (or, forgotten, sets anew) the payment password with a code sent to the bound phone. */
    private static Object setPayPassword(ShopServer.Call call) {
        Map<String, Object> user = call.user();
        String phone = call.need("phone");
        if (!phone.equals(String.valueOf(user.get("phone")))) {
            throw new ShopServer.Failure("请使用绑定的手机号");
        }
        String password = newPayPassword(call);
        checkCode(call, phone);
        call.server.store.update("user", user.get("id"), Map.of("payPassword", password));
        return null;
    }

    private static Object changePayPassword(ShopServer.Call call) {
        Map<String, Object> user = call.user();
        Object held = user.get("payPassword");
        if (held == null || String.valueOf(held).isEmpty()) {
            throw new ShopServer.Failure("请先设置支付密码");
        }
        if (!String.valueOf(held).equals(call.need("oldPayPassword"))) {
            throw new ShopServer.Failure("原支付密码错误");
        }
        call.server.store.update("user", user.get("id"), Map.of("payPassword", newPayPassword(call)));
        return null;
    }

    private static String newPayPassword(ShopServer.Call call) {
        String password = call.need("payPassword");
        if (!password.equals(call.get("confirmPayPassword"))) {
            throw new ShopServer.Failure("两次输入支付密码不一致");
        }
        return password;
    }

    /** The user's background photos; the screen reads "enabled" and "tags" beside the envelope. */
    private static Object homeBgPhotos(ShopServer.Call call) {
        Object pics = call.user().get("homeBgPics");
        List<String> tags = pics == null || String.valueOf(pics).isEmpty()
                ? new ArrayList<>() : Arrays.asList(String.valueOf(pics).split(","));
        ShopServer.Beside reply = new ShopServer.Beside();
        reply.put("enabled", true);
        reply.put("tags", tags);
        return reply;
    }

    private static Object setHomeBgPhotos(ShopServer.Call call) {
        Map<String, Object> user = call.user();
        // An empty "pics" (the last photo deleted) clears them; a missing one is refused.
        String pics = call.get("pics") != null ? call.get("pics") : call.need("pics");
        String[] each = pics.isEmpty() ? new String[0] : pics.split(",", -1);
        if (each.length > HOME_BG_MAX) {
            throw new ShopServer.Failure("最多上传" + HOME_BG_MAX + "张照片");
        }
        for (String pic : each) {
            if (pic.trim().isEmpty()) {
                throw new ShopServer.Failure("图片地址不能为空");
            }
        }
        call.server.store.update("user", user.get("id"), Map.of("homeBgPics", pics));
        return null;
    }
}
