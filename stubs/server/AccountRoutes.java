// Part of the stand-in for the shop's server (see ShopServer): sign-in and account.
package server;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Users, the picture captcha and SMS codes the stand-in issues, sign-in, registration, password
 * reset, phone change and the signed-in user's profile.
 * <p>
 * Tables: "user" (a row per user: id, account, phone, password, name, sex, photo, isVisitor … and
 * whatever the other areas add), "kaptcha" (a picture captcha: id = verifyCodeId, code, device),
 * "sms" (the last code sent to a phone: id = phone, code, expires in epoch ms), "upload" (files
 * received: path their address, file the path on this server, size, bytes), "contract" (the
 * registration agreement: title, content).
 */
final class AccountRoutes {
    /** How long an SMS code stays good. */
    static final long SMS_LIFETIME_MS = 5 * 60 * 1000L;
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Fields of the LoginUser reply's nested "authUser" and "authUserExtend", and its top-level ones. */
    private static final List<String> AUTH_USER = Arrays.asList("id", "account", "name", "phone", "status", "sex",
            "relateId", "userType", "createTime", "modifyTime", "lastLoginTime", "statusDisplay");
    private static final List<String> EXTEND = Arrays.asList("shId", "shopId", "weiXinOpenId", "city", "photo",
            "realName", "auditPerson", "businessId", "defaultUserState", "state");
    private static final List<String> TOP = Arrays.asList("loginUserType", "sysToken", "merchantId", "merchantName",
            "merchantLogo", "merchantState", "isService", "cTeamStatus", "joinStatus", "roleId", "balance", "teaBeans");

    static void register(ShopServer server) {
        server.route("/qytapi/authuser/getkaptcha", AccountRoutes::captcha);
        server.route("/qytapi/authuser/kaptcha", AccountRoutes::captchaPicture);
        server.route("/assets/qrcode", AccountRoutes::qrCodePicture);
        server.route("/qytapi/authuser/getsmscode", AccountRoutes::smsCode);
        server.route("/qytapi/authuser/login", AccountRoutes::login);
        server.route("/qytapi/authuser/new/insertuser", AccountRoutes::insertUser);
        server.route("/mobileapi/shop/user/contract", AccountRoutes::contract);
        server.route("/qytapi/authuser/resetpasswd", AccountRoutes::resetPassword);
        server.route("/qytapi/authuser/edit/phone", AccountRoutes::editPhone);
        server.route("/qytapi/authuser/userinfo", call -> loginUser(call.server.store, call.user()));
        server.route("/qytcmapi/action/upload", AccountRoutes::upload);
        server.route("/assets/upload/{file}", AccountRoutes::uploaded);
        server.route("/{host}/assets/upload/{file}", AccountRoutes::uploaded);
        server.route("/qytapi/merchant/relieveTeam", AccountRoutes::relieveTeam);
    }

    /** The signed-in user as the app's LoginUser reads it (login, userinfo); its shop from the shop table. */
    static Map<String, Object> loginUser(Store store, Map<String, Object> user) {
        Map<String, Object> authUser = pick(user, AUTH_USER);
        Map<String, Object> extend = pick(user, EXTEND);
        extend.put("id", user.get("id"));
        Map<String, Object> shop = store.findBy(GoodsRoutes.SHOPS, "authUserId", user.get("id"));
        if (shop != null) {
            extend.putIfAbsent("shopId", shop.get("id"));
            extend.putIfAbsent("shId", shop.get("shId"));
        }
        Map<String, Object> reply = pick(user, TOP);
        reply.put("authUser", authUser);
        reply.put("authUserExtend", extend);
        // A user row says whether its user is a visitor (no team yet); a row that doesn't is not one.
        reply.put("isVisitor", user.get("isVisitor") == null ? 0 : user.get("isVisitor"));
        return reply;
    }

    private static Map<String, Object> pick(Map<String, Object> row, List<String> fields) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String field : fields) {
            if (row.get(field) != null) {
                out.put(field, row.get(field));
            }
        }
        return out;
    }

    /** A new picture captcha for the device: its id and the address of its picture. */
    private static Object captcha(ShopServer.Call call) {
        String code = digits(4);
        String id = Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", id);
        row.put("code", code);
        row.put("device", call.get("id"));
        call.server.store.insert("kaptcha", row);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("verifyCodeId", id);
        reply.put("url", call.server.url() + "/qytapi/authuser/kaptcha?id=" + id);
        return reply;
    }

    /** The captcha's picture: its digits drawn large on white (a PNG). */
    private static Object captchaPicture(ShopServer.Call call) {
        Map<String, Object> row = call.server.store.find("kaptcha", call.need("id"));
        if (row == null) {
            throw new ShopServer.Failure("图形验证码已失效");
        }
        return png(String.valueOf(row.get("code")));
    }

    /** Sends (keeps) an SMS code for the phone once the picture captcha checks. */
    private static Object smsCode(ShopServer.Call call) {
        String phone = call.need("phone");
        Store store = call.server.store;
        Map<String, Object> captcha = store.find("kaptcha", call.need("verifyCodeId"));
        if (captcha == null || !String.valueOf(captcha.get("code")).equalsIgnoreCase(call.need("verifyCode"))) {
            throw new ShopServer.Failure("图形验证码错误");
        }
        boolean registered = store.findBy("user", "phone", phone) != null;
        if ("0".equals(call.get("smsAuthType")) && registered) {
            throw new ShopServer.Failure("该手机号已注册");
        }
        if ("1".equals(call.get("smsAuthType")) && !registered) {
            throw new ShopServer.Failure("该手机号未注册");
        }
        store.delete("kaptcha", captcha.get("id"));
        store.delete("sms", phone);
        Map<String, Object> sms = new LinkedHashMap<>();
        sms.put("id", phone);
        sms.put("phone", phone);
        sms.put("code", digits(6));
        sms.put("expires", System.currentTimeMillis() + SMS_LIFETIME_MS);
        store.insert("sms", sms);
        return new LinkedHashMap<>();
    }

    /** The SMS code last sent to the phone must be the one given and still good; it is used up. */
    private static void checkSms(ShopServer.Call call, String phone, String code) {
        Map<String, Object> sms = call.server.store.find("sms", phone);
        if (sms == null || !String.valueOf(sms.get("code")).equals(code)) {
            throw new ShopServer.Failure("短信验证码错误");
        }
        if (System.currentTimeMillis() > ((Number) sms.get("expires")).longValue()) {
            throw new ShopServer.Failure("短信验证码已过期，请重新获取");
        }
        call.server.store.delete("sms", phone);
    }

    /** By account (or phone) and password, or by phone and SMS code. */
    private static Object login(ShopServer.Call call) {
        Store store = call.server.store;
        if (call.get("smscode") != null) {
            String phone = call.need("phone");
            Map<String, Object> user = store.findBy("user", "phone", phone);
            if (user == null) {
                throw new ShopServer.Failure("该手机号未注册");
            }
            checkSms(call, phone, call.need("smscode"));
            return loginUser(store, session(store, user));
        }
        String account = call.need("account");
        Map<String, Object> user = store.findBy("user", "account", account);
        if (user == null) {
            user = store.findBy("user", "phone", account);
        }
        if (user == null || !String.valueOf(user.get("password")).equals(call.need("password"))) {
            throw new ShopServer.Failure("账号或密码错误");
        }
        return loginUser(store, session(store, user));
    }

    /** The user's sysToken, which the older requests name it by: issued at its first sign-in. */
    private static Map<String, Object> session(Store store, Map<String, Object> user) {
        if (empty(user.get("sysToken"))) {
            user = store.update("user", user.get("id"), Map.of("sysToken", Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE)));
        }
        return user;
    }

    /** Registers a user (phone, SMS code, password), or, signed in, saves the profile (name, photo, sex). */
    private static Object insertUser(ShopServer.Call call) {
        Store store = call.server.store;
        if (call.get("smscode") == null) {
            Map<String, Object> user = call.user();
            Map<String, Object> fields = new LinkedHashMap<>();
            for (String field : new String[]{"name", "photo", "sex"}) {
                if (call.get(field) != null) {
                    fields.put(field, call.get(field));
                }
            }
            // The account screens show the photo under the static host they prefix.
            fields.computeIfPresent("photo", (key, photo) -> String.valueOf(photo).replace(call.server.url(), ""));
            return loginUser(store, store.update("user", user.get("id"), fields));
        }
        String phone = call.need("phone");
        String password = call.need("password");
        if (store.findBy("user", "phone", phone) != null || store.findBy("user", "account", phone) != null) {
            throw new ShopServer.Failure("该手机号已注册");
        }
        checkSms(call, phone, call.need("smscode"));
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("account", phone);
        user.put("phone", phone);
        user.put("name", phone);
        user.put("password", password);
        user.put("sex", 1);
        user.put("status", "1");
        user.put("isVisitor", 1);
        user.put("createTime", System.currentTimeMillis());
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("id", store.insert("user", user).get("id"));
        return reply;
    }

    /** The registration agreement, the newest row of "contract" (title, content in HTML), as a page. */
    private static Object contract(ShopServer.Call call) {
        List<Map<String, Object>> contracts = call.server.store.rows("contract");
        if (contracts.isEmpty()) {
            throw new ShopServer.Failure("暂无注册协议");
        }
        Map<String, Object> contract = contracts.get(contracts.size() - 1);
        return new ShopServer.Page("<html><head><meta charset=\"utf-8\"><title>" + contract.get("title")
                + "</title></head><body>" + contract.get("content") + "</body></html>");
    }

    private static Object resetPassword(ShopServer.Call call) {
        String phone = call.need("phone");
        Map<String, Object> user = call.server.store.findBy("user", "phone", phone);
        if (user == null) {
            throw new ShopServer.Failure("该手机号未注册");
        }
        String password = call.need("newPasswd");
        checkSms(call, phone, call.need("smscode"));
        return loginUser(call.server.store, call.server.store.update("user", user.get("id"), Map.of("password", password)));
    }

    /** The signed-in user moves to a new phone: the login password and the SMS code sent to the new phone. */
    private static Object editPhone(ShopServer.Call call) {
        Map<String, Object> user = call.user();
        String phone = call.need("newPhone");
        if (!String.valueOf(user.get("password")).equals(call.need("password"))) {
            throw new ShopServer.Failure("登录密码错误");
        }
        if (call.server.store.findBy("user", "phone", phone) != null) {
            throw new ShopServer.Failure("该手机号已注册");
        }
        checkSms(call, phone, call.need("smsCode"));
        return loginUser(call.server.store, call.server.store.update("user", user.get("id"), Map.of("phone", phone)));
    }

    /** A file sent as the multipart part "file"; the reply's path names it. */
    private static Object upload(ShopServer.Call call) {
        byte[] file = call.files.get("file");
        if (file == null || file.length == 0) {
            throw new ShopServer.Failure("请选择要上传的文件");
        }
        boolean png = file.length > 3 && file[1] == 'P' && file[2] == 'N' && file[3] == 'G';
        Object id = call.server.store.insert("upload", Map.of("size", file.length, "bytes", file)).get("id");
        // A full address under assets/: the goods and shop photo screens keep only such paths.
        String name = "/assets/upload/" + id + (png ? ".png" : ".jpg");
        String path = call.server.url() + name;
        call.server.store.update("upload", id, Map.of("path", path, "file", name));
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("path", path);
        return reply;
    }

    /** An upload's bytes, at its address or under the static path the screens prefix (static, imgstatic, cmstatic). */
    private static Object uploaded(ShopServer.Call call) {
        Map<String, Object> upload = call.server.store.findBy("upload", "file", call.path.replaceFirst("^/[^/]+(?=/assets/)", ""));
        if (upload == null) {
            throw new ShopServer.Failure("文件不存在");
        }
        return upload.get("bytes");
    }

    /** Dissolves the team the user created, or leaves the one joined (Volley; the user by sysToken). */
    private static Object relieveTeam(ShopServer.Call call) {
        Map<String, Object> user = call.server.store.findBy("user", "sysToken", call.need("sysToken"));
        if (user == null) {
            throw new ShopServer.Failure("您的帐号已经在其他设备上登录");
        }
        if (empty(user.get("cTeamStatus")) && empty(user.get("joinStatus"))) {
            throw new ShopServer.Failure("您还没有团队");
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("cTeamStatus", "");
        fields.put("joinStatus", "");
        fields.put("isVisitor", 1);
        call.server.store.update("user", user.get("id"), fields);
        return null;
    }

    private static boolean empty(Object value) {
        return value == null || String.valueOf(value).isEmpty();
    }

    private static String digits(int count) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < count; i++) {
            code.append(RANDOM.nextInt(10));
        }
        return code.toString();
    }

    /** Digits 0-9 in a 3x5 grid, a bit a cell, top row first. */
    private static final int[] FONT = {
            0b111101101101111, 0b010110010010111, 0b111001111100111, 0b111001111001111, 0b101101111001001,
            0b111100111001111, 0b111100111101111, 0b111001001001001, 0b111101111101111, 0b111101111001111};

    /** A grey-scale PNG of the digits, each cell SCALE pixels. */
    static byte[] png(String text) {
        final int scale = 5, gap = 6, height = 5 * scale + 2 * gap;
        int width = text.length() * (3 * scale + gap) + gap;
        byte[] raw = new byte[height * (width + 1)];
        for (int y = 0; y < height; y++) {
            raw[y * (width + 1)] = 0;
            Arrays.fill(raw, y * (width + 1) + 1, (y + 1) * (width + 1), (byte) 0xff);
        }
        for (int i = 0; i < text.length(); i++) {
            int glyph = FONT[text.charAt(i) - '0'];
            for (int cell = 0; cell < 15; cell++) {
                if ((glyph >> (14 - cell) & 1) == 0) {
                    continue;
                }
                int x0 = gap + i * (3 * scale + gap) + (cell % 3) * scale, y0 = gap + (cell / 3) * scale;
                for (int y = y0; y < y0 + scale; y++) {
                    Arrays.fill(raw, y * (width + 1) + 1 + x0, y * (width + 1) + 1 + x0 + scale, (byte) 0x40);
                }
            }
        }
        return png(raw, width, height);
    }

    /** The address of a picture of the text as a QR code (a link the app shows as a picture). */
    static String qrCode(ShopServer server, String text) {
        return server.url() + "/assets/qrcode?text=" + URLEncoder.encode(text, StandardCharsets.UTF_8);
    }

    private static Object qrCodePicture(ShopServer.Call call) {
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(call.need("text"), BarcodeFormat.QR_CODE, 200, 200);
        } catch (WriterException e) {
            throw new ShopServer.Failure(e.getMessage());
        }
        int width = matrix.getWidth(), height = matrix.getHeight();
        byte[] raw = new byte[height * (width + 1)];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                raw[y * (width + 1) + 1 + x] = matrix.get(x, y) ? 0 : (byte) 0xff;
            }
        }
        return png(raw, width, height);
    }

    /** A grey-scale PNG of rows of pixels, each row a filter byte (0) and a byte a pixel. */
    private static byte[] png(byte[] raw, int width, int height) {
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            idat.write(buffer, 0, deflater.deflate(buffer));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put((byte) 8).put((byte) 0)
                .put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
        out.write(name, 0, 4);
        out.write(data, 0, data.length);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }
}
