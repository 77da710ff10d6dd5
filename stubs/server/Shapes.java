// Part of the stand-in for the shop's server (see ShopServer): answers by path shape.
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers the paths that have no route of their own from their shape: the path names a table
 * (its segments after the prefix, with the action words taken off) and an action. "list" gives a
 * page of the rows that match the fields sent, "delete"/"del" removes the row sent by id,
 * "detail"/"get" gives it, and "edit", "insert", "add", "save", "submit", "update", "change"
 * store the fields sent (a new row, or the row with the id sent). Anything else is refused.
 */
public final class Shapes {
    private static final List<String> ACTIONS = Arrays.asList("list", "data", "delete", "del", "detail", "get",
            "edit", "insert", "add", "save", "submit", "update", "change", "new", "state");
    /** Fields the app's clients add to every request; they don't filter or fill rows. */
    private static final List<String> TRANSPORT = Arrays.asList("uid", "timestamp", "sign", "appNo", "deviceNumber",
            "teaStoreLevel", "sysToken", "merchantUserId", "userType", "pageIndex", "pageSize", "startIndex", "page");

    static Object answer(ShopServer.Call call) {
        String[] segments = call.path.replaceFirst("^/[^/]+/", "").split("/");
        List<String> table = new ArrayList<>();
        List<String> words = new ArrayList<>();
        for (String segment : segments) {
            String rest = segment;
            for (String word : ACTIONS) {
                if (rest.startsWith(word)) {
                    words.add(word);
                    rest = rest.substring(word.length());
                } else if (rest.endsWith(word)) {
                    words.add(word);
                    rest = rest.substring(0, rest.length() - word.length());
                }
            }
            if (!rest.isEmpty()) {
                table.add(rest.replace("-", ""));
            }
        }
        String name = String.join("/", table);
        Store store = call.server.store;
        String action = words.contains("delete") || words.contains("del") ? "delete"
                : words.contains("detail") || words.contains("get") ? "detail"
                : words.contains("list") || words.contains("data") ? "list"
                : words.isEmpty() ? null : "save";
        if (action == null) {
            throw new ShopServer.Failure("未知接口 " + call.path);
        }
        switch (action) {
            case "list":
                return page(call, matching(call, store.rows(name)));
            case "delete":
                if (!store.delete(name, call.need("id"))) {
                    throw new ShopServer.Failure("记录不存在");
                }
                return null;
            case "detail":
                Map<String, Object> row = store.find(name, call.need("id"));
                if (row == null) {
                    throw new ShopServer.Failure("记录不存在");
                }
                return row;
            default:
                Map<String, Object> fields = fields(call);
                String id = call.get("id");
                if (id != null && !id.isEmpty() && store.find(name, id) != null) {
                    return store.update(name, id, fields);
                }
                return store.insert(name, fields);
        }
    }

    /** The fields sent, less those every request carries. */
    public static Map<String, Object> fields(ShopServer.Call call) {
        Map<String, Object> fields = new LinkedHashMap<>();
        call.params.forEach((key, value) -> {
            if (!TRANSPORT.contains(key)) {
                fields.put(key, value);
            }
        });
        return fields;
    }

    /** The rows whose fields equal those sent (a name or keyword sent matches a part of the row's). */
    public static List<Map<String, Object>> matching(ShopServer.Call call, List<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            boolean keep = true;
            for (Map.Entry<String, Object> field : fields(call).entrySet()) {
                String sent = String.valueOf(field.getValue());
                if (!row.containsKey(field.getKey()) || sent.isEmpty()) {
                    continue;
                }
                String held = String.valueOf(row.get(field.getKey()));
                boolean text = field.getKey().equals("name") || field.getKey().equals("keyword") || field.getKey().equals("title");
                keep &= text ? held.contains(sent) : held.equals(sent);
            }
            if (keep) {
                out.add(row);
            }
        }
        return out;
    }

    /** One page (pageIndex from 1, pageSize 10 unless sent) as the app's paged results read it. */
    public static Map<String, Object> page(ShopServer.Call call, List<Map<String, Object>> rows) {
        int size = call.intParam("pageSize", 10);
        int index = Math.max(1, call.intParam("pageIndex", call.intParam("page", 1)));
        int from = Math.min(rows.size(), (index - 1) * size);
        List<Map<String, Object>> list = rows.subList(from, Math.min(rows.size(), from + size));
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("list", list);
        page.put("aaData", list);
        page.put("count", rows.size());
        page.put("pageNo", String.valueOf(index));
        page.put("totalPage", String.valueOf(Math.max(1, (rows.size() + size - 1) / size)));
        return page;
    }
}
