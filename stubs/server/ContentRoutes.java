// Part of the stand-in for the shop's server (see ShopServer): the content feed and its pages.
package server;

import static server.ShopServer.number;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Adverts (table "adv", by position), content types (table "commontype", answered by shape),
 * content items (table "content": title, type, isRecommend, img, brief, hits, playCount,
 * forward …), the feed by types, play and forward counts, an article's recommended product
 * (table "contentrecommend"), the content search of the old client, the app link
 * a poster carries, the old "school" types and the daily tasks that earn tea beans (table
 * "todaytaskdetail", beans added to the user's teaBeans).
 */
final class ContentRoutes {
    static final String ADVS = "adv";
    static final String TYPES = "commontype";
    static final String CONTENT = "content";
    static final String GOODS = "goods";
    static final String RECOMMENDS = "contentrecommend";
    static final String TASKS = "todaytaskdetail";
    /** Content types of the search sections and the kind (version) each item is opened as. */
    private static final Object[][] SECTIONS = {
            {"videoInfos", List.of("31"), 5},
            {"articles", List.of("23", "24", "25"), 1},
            {"spaceInfos", List.of("28"), 2},
            {"bookInfos", List.of("26"), 1},
            {"travelInfos", List.of("27"), 3},
    };

    static void register(ShopServer server) {
        server.route("/qytcmapi/adv/detail", ContentRoutes::advs);
        server.route("/qytcmapi/content/list/data", ContentRoutes::contents);
        server.route("/qytcmapi/content/update/playCount", call -> count(call, "playCount"));
        server.route("/qytcmapi/content/update/forward", call -> count(call, "forward"));
        server.route("/qytcmapi/content/recommend/goods", ContentRoutes::recommend);
        server.route("/qytapi/ctt/list", ContentRoutes::search);
        server.route("/api/ctt/typies", ContentRoutes::schoolTypes);
        server.route("/qytapi/shanghu/getappurl", ContentRoutes::appUrl);
        server.route("/api/todayTask/newtodayTaskDetail", ContentRoutes::finishTask);
    }

    /** The adverts of one position of the app (11 home, 12 marketing …), in the order added. */
    private static Object advs(ShopServer.Call call) {
        String position = call.need("position");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : call.server.store.rows(ADVS)) {
            if (position.equals(String.valueOf(row.get("position")))) {
                out.add(row);
            }
        }
        return out;
    }

    /** One page of the content of the types sent (a comma list), the recommended ones when asked. */
    private static Object contents(ShopServer.Call call) {
        List<String> types = Arrays.asList(call.need("type").split(","));
        String recommend = call.get("isRecommend");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : call.server.store.rows(CONTENT)) {
            if (!types.contains(String.valueOf(row.get("type")))) {
                continue;
            }
            if (recommend != null && !recommend.isEmpty() && !recommend.equals(String.valueOf(row.get("isRecommend")))) {
                continue;
            }
            rows.add(row);
        }
        return Shapes.page(call, rows);
    }

    private static Map<String, Object> content(ShopServer.Call call, String id) {
        Map<String, Object> row = call.server.store.find(CONTENT, id);
        if (row == null) {
            throw new ShopServer.Failure("内容不存在");
        }
        return row;
    }

    /** Adds one to a counter of the content sent (a play of a video, a forward of a page). */
    private static Object count(ShopServer.Call call, String field) {
        Map<String, Object> row = content(call, call.need("id"));
        int now = (int) number(row.get(field)) + 1;
        call.server.store.update(CONTENT, row.get("id"), Map.of(field, now));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", row.get("id"));
        out.put(field, now);
        return out;
    }

    /** Records the signed-in user's product recommended with an article; the share link carries its id. */
    private static Object recommend(ShopServer.Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> article = content(call, call.need("contentId"));
        String goodsId = call.need("goodsId");
        if (call.server.store.find(GOODS, goodsId) == null) {
            throw new ShopServer.Failure("商品不存在");
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("contentId", article.get("id"));
        fields.put("goodsId", goodsId);
        fields.put("uid", user.get("id"));
        Map<String, Object> row = call.server.store.insert(RECOMMENDS, fields);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", Integer.parseInt(String.valueOf(row.get("id"))));
        return out;
    }

    /** The content whose title or brief holds the keyword, by section, one page each (startIndex from 1). */
    private static Object search(ShopServer.Call call) {
        call.user();
        String keyword = call.need("keyword");
        int size = call.intParam("pageSize", 20);
        int index = Math.max(1, call.intParam("startIndex", 1));
        Map<String, Object> data = new LinkedHashMap<>();
        for (Object[] section : SECTIONS) {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> row : call.server.store.rows(CONTENT)) {
                String text = row.get("title") + " " + row.get("brief");
                if (((List<?>) section[1]).contains(String.valueOf(row.get("type"))) && text.contains(keyword)) {
                    items.add(item(call, row, (Integer) section[2]));
                }
            }
            Map<String, Object> part = new LinkedHashMap<>();
            part.put("count", items.size());
            int from = Math.min(items.size(), (index - 1) * size);
            part.put("items", items.subList(from, Math.min(items.size(), from + size)));
            data.put((String) section[0], part);
        }
        return data;
    }

    /** A search result as the old client reads it: its kind, picture, title, text, id and page. */
    private static Map<String, Object> item(ShopServer.Call call, Map<String, Object> row, int version) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("version", version);
        item.put("appId", row.get("img"));
        item.put("tradeTime", row.get("title"));
        item.put("payCode", row.get("title"));
        item.put("nonce", row.get("brief"));
        item.put("payType", (int) number(row.get("id")));
        item.put("merchantOrderId", call.server.url() + "/qytcmapi/content/view/detail?id=" + row.get("id") + "&from=app");
        return item;
    }

    /** The content types under a "super type" of the old client (1: the school). */
    private static Object schoolTypes(ShopServer.Call call) {
        call.user();
        String superType = call.need("superType");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : call.server.store.rows(TYPES)) {
            if (superType.equals(String.valueOf(row.get("superType")))) {
                out.add(row);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", out);
        return data;
    }

    /** The download page of the app that brings a new user to the signed-in user's shop. */
    private static Object appUrl(ShopServer.Call call) {
        Map<String, Object> user = call.user();
        return call.server.url() + "/app/download?uid=" + user.get("id");
    }

    /**
     * A daily task done: recorded with the beans it earns, which are added to the user's teaBeans.
     * A task that can't be repeated (isManyTimes 0, the sign-in) is refused a second time a day.
     */
    private static Object finishTask(ShopServer.Call call) {
        Map<String, Object> user = call.user();
        String taskId = call.need("todayTaskId");
        int beans = (int) number(call.need("teaBeansCount"));
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if ("0".equals(call.get("isManyTimes"))) {
            for (Map<String, Object> row : call.server.store.rows(TASKS)) {
                if (String.valueOf(user.get("id")).equals(String.valueOf(row.get("merchantUserId")))
                        && taskId.equals(String.valueOf(row.get("todayTaskId"))) && day.equals(row.get("day"))) {
                    throw new ShopServer.Failure("今天已经签到过了");
                }
            }
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("merchantUserId", user.get("id"));
        fields.put("todayTaskId", taskId);
        fields.put("name", call.get("name"));
        fields.put("teaBeansCount", beans);
        fields.put("day", day);
        Map<String, Object> row = call.server.store.insert(TASKS, fields);
        call.server.store.update("user", user.get("id"), Map.of("teaBeans", (int) number(user.get("teaBeans")) + beans));
        return row;
    }
}
