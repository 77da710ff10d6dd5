// Part of the stand-in for the shop's server (see ShopServer): its memory store.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Tables of rows (field name to value) in memory. Every row gets a string id from its table's
 * counter, or the one its tables share (skipping ids already held); rows come back in the order
 * they were added.
 */
public class Store {
    private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    private final Map<String, AtomicInteger> ids = new LinkedHashMap<>();
    /** Tables whose rows an id alone names (the same records under two APIs): one counter for them. */
    private final Map<String, List<String>> sharedIds = new LinkedHashMap<>();

    public synchronized void shareIds(String... tables) {
        for (String table : tables) {
            sharedIds.put(table, List.of(tables));
        }
    }

    public synchronized List<Map<String, Object>> rows(String table) {
        return new ArrayList<>(tables.computeIfAbsent(table, t -> new ArrayList<>()));
    }

    /** Adds the row under a new id (or its own, when it has one) and returns it. */
    public synchronized Map<String, Object> insert(String table, Map<String, ?> fields) {
        Map<String, Object> row = new LinkedHashMap<>(fields);
        if (row.get("id") == null || String.valueOf(row.get("id")).isEmpty()) {
            List<String> sharing = sharedIds.getOrDefault(table, List.of(table));
            AtomicInteger counter = ids.computeIfAbsent(sharing.get(0), t -> new AtomicInteger());
            String id;
            do {
                id = String.valueOf(counter.incrementAndGet());
            } while (held(sharing, id));
            row.put("id", id);
        }
        tables.computeIfAbsent(table, t -> new ArrayList<>()).add(row);
        return row;
    }

    private boolean held(List<String> tables, String id) {
        for (String table : tables) {
            if (find(table, id) != null) {
                return true;
            }
        }
        return false;
    }

    public synchronized Map<String, Object> find(String table, Object id) {
        for (Map<String, Object> row : tables.computeIfAbsent(table, t -> new ArrayList<>())) {
            if (String.valueOf(row.get("id")).equals(String.valueOf(id))) {
                return row;
            }
        }
        return null;
    }

    /** The first row whose field holds the value, or null. */
    public synchronized Map<String, Object> findBy(String table, String field, Object value) {
        for (Map<String, Object> row : tables.computeIfAbsent(table, t -> new ArrayList<>())) {
            if (value != null && String.valueOf(value).equals(String.valueOf(row.get(field)))) {
                return row;
            }
        }
        return null;
    }

    public synchronized Map<String, Object> update(String table, Object id, Map<String, ?> fields) {
        Map<String, Object> row = find(table, id);
        if (row != null) {
            row.putAll(fields);
        }
        return row;
    }

    public synchronized boolean delete(String table, Object id) {
        return tables.computeIfAbsent(table, t -> new ArrayList<>()).removeIf(row -> String.valueOf(row.get("id")).equals(String.valueOf(id)));
    }
}
