// Stand-in for the shop's server, which can't be had here: a small working replacement on the
// JDK's HTTP server, run in-process by the tests and the start command. It keeps its data in
// memory and computes every answer from what it holds and what it was sent.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves the paths the app calls, in the two envelopes the app reads: the Retrofit clients get
 * {"code":"1000","msg":…,"data":…} (anything but "1000" is a failure), the Volley queue gets
 * {"success":…,"info":…,"data":…}. A route returns its data or throws {@link Failure}; paths with
 * no route of their own are answered by their shape (list, add or edit, delete, detail, change
 * state) over the table their path names.
 */
public class ShopServer {
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public interface Route {
        Object handle(Call call);
    }

    /** A refused request: its message reaches the app in the envelope's failure branch. */
    public static class Failure extends RuntimeException {
        final String code;

        public Failure(String message) {
            this("1001", message);
        }

        public Failure(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Data some of the app's Volley screens read beside "data", at the top of the envelope too. */
    public static class Beside extends LinkedHashMap<String, Object> {
    }

    /** A web page that a route answers (the app shows it in a WebView). */
    public static class Page {
        final String html;

        public Page(String html) {
            this.html = html;
        }
    }

    /** One request: its path, its form and query fields, and the files of a multipart body. */
    public static class Call {
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public final ShopServer server;

        Call(ShopServer server, String path) {
            this.server = server;
            this.path = path;
        }

        public String get(String name) {
            return params.get(name);
        }

        /** A field the request must carry; without it the request is refused. */
        public String need(String name) {
            String value = params.get(name);
            if (value == null || value.isEmpty()) {
                throw new Failure("缺少参数 " + name);
            }
            return value;
        }

        public int intParam(String name, int fallback) {
            String value = params.get(name);
            try {
                return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** The signed-in user of a Retrofit request (its interceptor sends uid), or of a Volley one. */
        public Map<String, Object> user() {
            String id = params.get("uid");
            if (id == null || id.isEmpty()) {
                id = params.get("merchantUserId");
            }
            Map<String, Object> user = id == null ? null : server.store.find("user", id);
            if (user == null) {
                throw new Failure("1002", "请先登录");
            }
            return user;
        }
    }

    public final Store store = new Store();
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final List<String> requests = new ArrayList<>();
    private HttpServer http;

    /** Starts on a free loopback port and points the app at it (system property shops.server). */
    public static ShopServer start() throws IOException {
        ShopServer server = new ShopServer();
        AccountRoutes.register(server);
        FinanceRoutes.register(server);
        TeamScoreRoutes.register(server);
        BackOfficeRoutes.register(server);
        PurchaseRoutes.register(server);
        MarketingRoutes.register(server);
        MessageRoutes.register(server);
        OrderRoutes.register(server);
        StoreRoutes.register(server);
        ContentRoutes.register(server);
        GoodsRoutes.register(server);
        StockRoutes.register(server);
        MemberRoutes.register(server);
        MarketRoutes.register(server); // after GoodsRoutes: it hands the shop's own goods on to it
        PromotionRoutes.register(server); // after GoodsRoutes: it answers the older client's shop logo
        TeamRoutes.register(server); // after GoodsRoutes and BackOfficeRoutes: it adds to their answers
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.http.createContext("/", server::serve);
        server.http.start();
        System.setProperty("shops.server", server.url());
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        System.clearProperty("shops.server");
        http.stop(0);
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** The route registered for the path so far, or null (for a route that serves part of a path). */
    public Route routeOf(String path) {
        return routes.get(path);
    }

    /** The paths asked so far, in order. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/").replaceAll("/$", "");
        boolean retrofit = String.valueOf(exchange.getRequestHeaders().getFirst("User-Agent")).startsWith("okhttp");
        Call call = new Call(this, path);
        parseForm(exchange.getRequestURI().getRawQuery(), call.params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), call);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), call.params);
        }
        synchronized (this) {
            requests.add(path);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        try {
            Object data = handle(call);
            if (data instanceof byte[] || data instanceof Page) { // a picture (the captcha's) or a web page, sent as it is
                byte[] bytes = data instanceof Page ? ((Page) data).html.getBytes(StandardCharsets.UTF_8) : (byte[]) data;
                exchange.getResponseHeaders().set("Content-Type", data instanceof Page ? "text/html;charset=utf-8" : "image/png");
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(bytes);
                }
                return;
            }
            reply.put(retrofit ? "code" : "success", retrofit ? "1000" : true);
            reply.put(retrofit ? "msg" : "info", "成功");
            reply.put("data", data);
            if (data instanceof Beside) {
                ((Beside) data).forEach(reply::putIfAbsent);
            }
        } catch (Failure failure) {
            reply.put(retrofit ? "code" : "success", retrofit ? failure.code : false);
            reply.put(retrofit ? "msg" : "info", failure.getMessage());
            // No "data" key: Gson reads a null "data" into a JsonObject result as a parse error.
        }
        byte[] out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        // A picture the stand-in doesn't hold is missing (Glide would keep a JSON answer as the picture).
        exchange.sendResponseHeaders(path.matches(".*\\.(png|jpe?g|gif)") ? 404 : 200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private Object handle(Call call) {
        Route route = routes.get(call.path);
        // A route's path may name a segment in braces ("/pay/alipay/{confId}/qrcode"): any value matches it.
        for (Map.Entry<String, Route> entry : route == null ? routes.entrySet() : List.<Map.Entry<String, Route>>of()) {
            if (entry.getKey().contains("{") && call.path.matches(entry.getKey().replaceAll("\\{[^/]+}", "[^/]+"))) {
                route = entry.getValue();
            }
        }
        if (route != null) {
            return route.handle(call);
        }
        return Shapes.answer(call);
    }

    /** A value of a row or a request as text ("" for none). */
    public static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /** A value of a row or a request as a number (0 for none or for text that is not one). */
    public static double number(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return text(value).isEmpty() ? 0 : Double.parseDouble(text(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Text sent, none or only blanks. */
    public static boolean empty(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** The time now as rows keep it ("yyyy-MM-dd HH:mm:ss"). */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Call call) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            if (headers.contains("filename=")) {
                call.files.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                call.params.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }
}
