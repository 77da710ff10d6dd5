// Part of the stand-in for the shop's server (see ShopServer): content marketing.
package server;

import static server.ShopServer.empty;
import static server.ShopServer.now;
import static server.ShopServer.number;
import static server.ShopServer.text;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Marketing articles (table "article": title, content, coverImg, typeImg, url, type — the name of
 * its article type —, shareTimes) and their types (table "articletype": name); posters (table
 * "posters": name, picUrl, type — the id of its poster type —, hits) and their types (table
 * "posterstype": name); the channels each user picked and ordered (tables "merchantarticletype",
 * "merchantposterstype"; a user who never saved a choice has every type, in the order added); the
 * goods recommended with a shared article (table "articlerecommended", each counts as a share of
 * the article); the merchant's notes to customers (table "merchantmessage", with the user's
 * customer groups of table "membergrade" as receivers); and today's tasks that earn tea beans
 * (table "todaytask": name, teaBeansCount; done ones are those ContentRoutes records).
 */
final class MarketingRoutes {
    static final String ARTICLES = "article";
    static final String ARTICLE_TYPES = "articletype";
    static final String USER_ARTICLE_TYPES = "merchantarticletype";
    static final String POSTERS = "posters";
    static final String POSTER_TYPES = "posterstype";
    static final String USER_POSTER_TYPES = "merchantposterstype";
    static final String CHOICES = "channelchoice";
    static final String RECOMMENDS = "articlerecommended";
    static final String NOTES = "merchantmessage";
    static final String GROUPS = "membergrade";
    static final String TASKS = "todaytask";
    /** The last receiver group of the list: the app's note form checks every group with it. */
    static final String ALL_GROUPS = "全部分组";

    private MarketingRoutes() {
    }

    static void register(ShopServer server) {
        for (String prefix : new String[]{"/qytapi", "/api"}) {
            server.route(prefix + "/articleType/list-articleType", call -> otherTypes(call, ARTICLE_TYPES, USER_ARTICLE_TYPES, "articleType"));
            server.route(prefix + "/articleType/list-merchantUserArticleType", call -> channels(call, ARTICLE_TYPES, USER_ARTICLE_TYPES, "articleType"));
            server.route(prefix + "/articleType/updateMerchantUserArticleType", call -> saveChannels(call, ARTICLE_TYPES, USER_ARTICLE_TYPES, "articleType"));
            server.route(prefix + "/postersType/list-postersType", call -> otherTypes(call, POSTER_TYPES, USER_POSTER_TYPES, "postersType"));
            server.route(prefix + "/postersType/list-merchantUserPostersType", call -> channels(call, POSTER_TYPES, USER_POSTER_TYPES, "postersType"));
            server.route(prefix + "/postersType/updateMerchantUserPostersType", call -> saveChannels(call, POSTER_TYPES, USER_POSTER_TYPES, "postersType"));
            server.route(prefix + "/merchantMessage/list-user-group", MarketingRoutes::groups);
            server.route(prefix + "/merchantMessage/list-merchantMessage", MarketingRoutes::notes);
            server.route(prefix + "/merchantMessage/del-merchantMessage", MarketingRoutes::deleteNotes);
        }
        server.route("/qytapi/article/list", MarketingRoutes::articles);
        server.route("/qytapi/article/category", MarketingRoutes::categories);
        server.route("/qytapi/posters/list-posters", MarketingRoutes::posters);
        server.route("/qytapi/posters/detail-posters", MarketingRoutes::poster);
        server.route("/qytapi/articleRecommended/update-articleRecommended", MarketingRoutes::recommend);
        server.route("/qytapi/merchantMessage/nom-merchant-message", MarketingRoutes::saveNote);
        server.route("/api/todayTask/list-todayTask", MarketingRoutes::tasks);
    }

    /** The user's channels in their order, as {id, <kind>Id, <kind>Name, sort}. */
    private static Object channels(ShopServer.Call call, String types, String chosen, String kind) {
        Map<String, Object> user = call.user();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : chosenTypes(call, types, chosen, user)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", (int) number(row.get("id")));
            item.put("merchantUserId", (int) number(user.get("id")));
            item.put(kind + "Id", (int) number(row.get("typeId")));
            item.put(kind + "Name", row.get("name"));
            item.put("sort", String.valueOf(out.size()));
            out.add(item);
        }
        return list(out);
    }

    /** The types the user has not picked, as {id, name}. */
    private static Object otherTypes(ShopServer.Call call, String types, String chosen, String kind) {
        Map<String, Object> user = call.user();
        List<String> picked = new ArrayList<>();
        for (Map<String, Object> row : chosenTypes(call, types, chosen, user)) {
            picked.add(String.valueOf(row.get("typeId")));
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> type : call.server.store.rows(types)) {
            if (!picked.contains(String.valueOf(type.get("id")))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", (int) number(type.get("id")));
                item.put("name", type.get("name"));
                out.add(item);
            }
        }
        return list(out);
    }

    /** The user's picked types ({id, typeId, name}) in order; every type until the user saves a choice. */
    private static List<Map<String, Object>> chosenTypes(ShopServer.Call call, String types, String chosen, Map<String, Object> user) {
        Store store = call.server.store;
        String owner = String.valueOf(user.get("id"));
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (store) { // a choice being saved is read whole
            if (choice(store, owner, chosen) == null) {
                for (Map<String, Object> type : store.rows(types)) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", type.get("id"));
                    row.put("typeId", type.get("id"));
                    row.put("name", type.get("name"));
                    out.add(row);
                }
                return out;
            }
            for (Map<String, Object> row : store.rows(chosen)) {
                Map<String, Object> type = store.find(types, row.get("typeId"));
                if (owner.equals(String.valueOf(row.get("merchantUserId"))) && type != null) {
                    Map<String, Object> shown = new LinkedHashMap<>(row);
                    shown.put("name", type.get("name"));
                    out.add(shown);
                }
            }
        }
        out.sort(Comparator.comparingDouble(row -> number(row.get("sort"))));
        return out;
    }

    private static Map<String, Object> choice(Store store, String owner, String chosen) {
        for (Map<String, Object> row : store.rows(CHOICES)) {
            if (owner.equals(String.valueOf(row.get("merchantUserId"))) && chosen.equals(row.get("kind"))) {
                return row;
            }
        }
        return null;
    }

    /**
     * Replaces the user's channels with those sent as "typeId:order" pairs joined by commas (a type
     * sent twice counts once); every type must exist.
     */
    private static Object saveChannels(ShopServer.Call call, String types, String chosen, String kind) {
        Map<String, Object> user = call.user();
        String owner = String.valueOf(user.get("id"));
        Store store = call.server.store;
        String sent = call.get(kind + "Ids");
        if (sent == null) {
            throw new ShopServer.Failure("缺少参数 " + kind + "Ids");
        }
        List<String> ids = new ArrayList<>();
        List<Integer> orders = new ArrayList<>();
        for (String pair : sent.split(",")) {
            if (pair.trim().isEmpty()) {
                continue;
            }
            String[] parts = pair.trim().split(":");
            if (parts.length != 2 || store.find(types, parts[0]) == null) {
                throw new ShopServer.Failure("频道不存在");
            }
            if (!ids.contains(parts[0])) {
                ids.add(parts[0]);
                orders.add((int) number(parts[1]));
            }
        }
        synchronized (store) { // replaced whole
            for (Map<String, Object> row : store.rows(chosen)) {
                if (owner.equals(String.valueOf(row.get("merchantUserId")))) {
                    store.delete(chosen, row.get("id"));
                }
            }
            for (int i = 0; i < ids.size(); i++) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("merchantUserId", owner);
                row.put("typeId", ids.get(i));
                row.put("sort", orders.get(i));
                store.insert(chosen, row);
            }
            if (choice(store, owner, chosen) == null) {
                store.insert(CHOICES, Map.of("merchantUserId", owner, "kind", chosen));
            }
        }
        return null;
    }

    /**
     * One page (pageNo from 1) of the articles, newest first: of a type (its name) when sent, whose
     * title or text holds the search when sent, and with shareTimes 1 the shared ones, most shared first.
     */
    private static Object articles(ShopServer.Call call) {
        String type = call.get("type");
        String search = call.get("search");
        boolean hot = "1".equals(call.get("shareTimes"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : call.server.store.rows(ARTICLES)) {
            boolean keep = (empty(type) || type.equals(row.get("type")))
                    && (empty(search) || (text(row.get("title")) + " " + text(row.get("content"))).contains(search))
                    && (!hot || (int) number(row.get("shareTimes")) > 0);
            if (keep) {
                rows.add(0, row);
            }
        }
        if (hot) {
            rows.sort(Comparator.comparingDouble(row -> -number(row.get("shareTimes"))));
        }
        return page(call, rows, "pageNo");
    }

    /** The names of the article types (the older article screens filter by them). */
    private static Object categories(ShopServer.Call call) {
        List<Object> names = new ArrayList<>();
        for (Map<String, Object> type : call.server.store.rows(ARTICLE_TYPES)) {
            names.add(type.get("name"));
        }
        return list(names);
    }

    /**
     * One page (startIndex from 1) of the posters, newest first: of a type when sent (0: all), whose
     * name holds the name sent, and with postersId 1 the hot ones (opened at least once, most
     * opened first).
     */
    private static Object posters(ShopServer.Call call) {
        call.user();
        String type = call.get("type");
        String name = call.get("name");
        boolean hot = "1".equals(call.get("postersId"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : call.server.store.rows(POSTERS)) {
            boolean keep = (empty(type) || "0".equals(type) || type.equals(String.valueOf(row.get("type"))))
                    && (empty(name) || text(row.get("name")).contains(name))
                    && (!hot || (int) number(row.get("hits")) > 0);
            if (keep) {
                Map<String, Object> item = new LinkedHashMap<>(row);
                item.put("id", (int) number(row.get("id")));
                rows.add(0, item);
            }
        }
        if (hot) {
            rows.sort(Comparator.comparingDouble(row -> -number(row.get("hits"))));
        }
        return page(call, rows, "startIndex");
    }

    /** The picture of a poster, counting the opening. */
    private static Object poster(ShopServer.Call call) {
        call.user();
        Map<String, Object> row = call.server.store.find(POSTERS, call.need("id"));
        if (row == null) {
            throw new ShopServer.Failure("海报不存在");
        }
        call.server.store.update(POSTERS, row.get("id"), Map.of("hits", (int) number(row.get("hits")) + 1));
        return row.get("picUrl");
    }

    /**
     * Records the goods a user shares with an article under the share's number (the shared link
     * carries it); the share counts to the article's shareTimes.
     */
    private static Object recommend(ShopServer.Call call) {
        Map<String, Object> user = call.user();
        Store store = call.server.store;
        Map<String, Object> article = store.find(ARTICLES, call.need("articleId"));
        if (article == null) {
            throw new ShopServer.Failure("文章不存在");
        }
        String productIds = call.get("productIds");
        if (empty(productIds)) {
            throw new ShopServer.Failure("请选择商品");
        }
        for (String id : productIds.split(",")) {
            if (store.find("goods", id.trim()) == null) {
                throw new ShopServer.Failure("商品不存在");
            }
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("merchantUserId", user.get("id"));
        fields.put("articleId", article.get("id"));
        fields.put("productIds", productIds);
        fields.put("number", call.need("number"));
        Map<String, Object> row = store.insert(RECOMMENDS, fields);
        store.update(ARTICLES, article.get("id"), Map.of("shareTimes", (int) number(article.get("shareTimes")) + 1));
        return row;
    }

    /** The user's customer groups a note can go to, then the entry that stands for all of them. */
    private static Object groups(ShopServer.Call call) {
        String owner = String.valueOf(call.user().get("id"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> group : call.server.store.rows(GROUPS)) {
            if (owner.equals(String.valueOf(group.get("shopUserId")))) {
                out.add(Map.of("name", group.get("name")));
            }
        }
        out.add(Map.of("name", ALL_GROUPS));
        return list(out);
    }

    /**
     * Saves a note (storage 0) or publishes it (storage 1) to all customers (type 0), the groups
     * sent (type 1) or the sales staff (type 2); with an id, the user's unpublished note is changed.
     */
    private static Object saveNote(ShopServer.Call call) {
        Map<String, Object> user = call.user();
        Store store = call.server.store;
        String title = call.need("title");
        String content = call.need("content");
        int type = (int) number(call.need("type"));
        String storage = call.need("storage");
        if (type < 0 || type > 2 || !("0".equals(storage) || "1".equals(storage))) {
            throw new ShopServer.Failure("参数错误");
        }
        String receivers = type == 0 ? "全部客户" : type == 2 ? "销售员" : groupsOf(call, user);
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("merchantUserId", user.get("id"));
        fields.put("title", title);
        fields.put("content", content);
        fields.put("type", type);
        fields.put("groups", type == 1 ? receivers : "");
        fields.put("sendName", receivers);
        fields.put("sendtime", call.get("sendtime"));
        fields.put("storage", (int) number(storage));
        fields.put("state", (int) number(storage));
        String id = call.get("id");
        if (!empty(id)) {
            Map<String, Object> note = note(call, user, id);
            if ((int) number(note.get("state")) != 0) {
                throw new ShopServer.Failure("已发布的笔记不能修改");
            }
            return store.update(NOTES, id, fields);
        }
        fields.put("createtime", now());
        return store.insert(NOTES, fields);
    }

    /** The groups a note is sent to: those named, all of them with the all-groups entry; each the user's. */
    private static String groupsOf(ShopServer.Call call, Map<String, Object> user) {
        String owner = String.valueOf(user.get("id"));
        List<String> mine = new ArrayList<>();
        for (Map<String, Object> group : call.server.store.rows(GROUPS)) {
            if (owner.equals(String.valueOf(group.get("shopUserId")))) {
                mine.add(String.valueOf(group.get("name")));
            }
        }
        String sent = call.get("groups");
        if (empty(sent)) {
            throw new ShopServer.Failure("请选择分组");
        }
        List<String> named = new ArrayList<>();
        for (String name : sent.split(",")) {
            if (name.equals(ALL_GROUPS)) {
                continue;
            }
            if (!mine.contains(name)) {
                throw new ShopServer.Failure("分组不存在：" + name);
            }
            named.add(name);
        }
        return String.join(",", sent.contains(ALL_GROUPS) ? mine : named);
    }

    private static Map<String, Object> note(ShopServer.Call call, Map<String, Object> user, String id) {
        Map<String, Object> note = call.server.store.find(NOTES, id.trim());
        if (note == null || !String.valueOf(user.get("id")).equals(String.valueOf(note.get("merchantUserId")))) {
            throw new ShopServer.Failure("笔记不存在");
        }
        return note;
    }

    /** One page (startIndex from 1) of the user's notes, newest first. */
    private static Object notes(ShopServer.Call call) {
        String owner = String.valueOf(call.user().get("id"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : call.server.store.rows(NOTES)) {
            if (owner.equals(String.valueOf(row.get("merchantUserId")))) {
                Map<String, Object> item = new LinkedHashMap<>(row);
                item.put("id", (int) number(row.get("id")));
                rows.add(0, item);
            }
        }
        return page(call, rows, "startIndex");
    }

    /** Deletes the user's notes named by ids (joined by commas). */
    private static Object deleteNotes(ShopServer.Call call) {
        Map<String, Object> user = call.user();
        List<Map<String, Object>> notes = new ArrayList<>();
        for (String id : call.need("ids").split(",")) {
            notes.add(note(call, user, id));
        }
        for (Map<String, Object> note : notes) {
            call.server.store.delete(NOTES, note.get("id"));
        }
        return null;
    }

    /**
     * Today's tasks as the app reads them (total: the task's id, unit: its name, limit: the beans
     * it earns, sold: 1 once the user did it today) and the beans earned today.
     */
    private static Object tasks(ShopServer.Call call) {
        String owner = String.valueOf(call.user().get("id"));
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        List<Object> done = new ArrayList<>();
        int beans = 0;
        for (Map<String, Object> row : call.server.store.rows(ContentRoutes.TASKS)) {
            if (owner.equals(String.valueOf(row.get("merchantUserId"))) && day.equals(row.get("day"))) {
                done.add(String.valueOf(row.get("todayTaskId")));
                beans += (int) number(row.get("teaBeansCount"));
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> task : call.server.store.rows(TASKS)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("total", (int) number(task.get("id")));
            item.put("unit", task.get("name"));
            item.put("limit", (int) number(task.get("teaBeansCount")));
            item.put("sold", done.contains(String.valueOf(task.get("id"))) ? 1 : 0);
            out.add(item);
        }
        Map<String, Object> data = list(out);
        data.put("toDayTeaBeans", beans);
        return data;
    }

    private static Map<String, Object> list(List<?> rows) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", rows);
        return data;
    }

    /** One page of the rows, counted from 1 by the field named. */
    private static Object page(ShopServer.Call call, List<Map<String, Object>> rows, String index) {
        call.params.put("pageIndex", String.valueOf(call.intParam(index, 1)));
        return Shapes.page(call, rows);
    }
}
