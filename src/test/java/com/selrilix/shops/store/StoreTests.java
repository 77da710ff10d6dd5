package com.selrilix.shops.store;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.selrilix.shops.Screens;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import server.ShopServer;

/**
 * What the store-tab tests share: the stand-in with merchant 7's user 1 and its shop 7, signed in
 * through the sign-in screen, rows seeded as the shop's, and the lists, dialogs and popups of the
 * store screens.
 */
abstract class StoreTests {
    ShopServer server;

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        Screens.grantPermissions();
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", "1");
        user.put("account", "13800000000");
        user.put("password", "secret1");
        user.put("name", "茶友");
        user.put("balance", 500);
        user.put("merchantId", 7);
        user.put("merchantName", "茶友");
        server.store.insert("user", user);
        server.store.insert("shop", Map.of("id", "7", "authUserId", "1"));
        Screens.signIn(server, "1");
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    /** A row of the signed-in merchant's (uid 1), under the id given. */
    Map<String, Object> seed(String table, String id, Object... fields) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", id);
        row.put("uid", "1");
        for (int i = 0; i < fields.length; i += 2) {
            row.put((String) fields[i], fields[i + 1]);
        }
        return server.store.insert(table, row);
    }

    /** A customer of the shop's, who joined daysAgo days ago. */
    Map<String, Object> member(String id, String name, int daysAgo) {
        return server.store.insert("member", Map.of("id", id, "name", name, "phone", "1380000000" + id,
                "shopUserId", "1", "createTime", System.currentTimeMillis() - daysAgo * 24L * 3600 * 1000));
    }

    /** Goods on the shop's shelf. */
    Map<String, Object> goods(String id, String name, double price, int stock) {
        return server.store.insert("goods", new LinkedHashMap<>(Map.of("id", id, "shelfId", "S" + id, "name", name,
                "salePrice", price, "stock", stock, "gstate", "1", "saleNum", 0, "createTime", "2024-05-0" + id)));
    }

    Object held(String table, String id, String field) {
        return server.store.find(table, id).get(field);
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen a started intent names, built with that intent. */
    static <T extends Activity> T follow(Intent started, Class<T> screen) {
        if (started == null || !screen.getName().equals(started.getComponent().getClassName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + " but got " + started);
        }
        return open(screen, started);
    }

    /** The list (or grid) shown, once it holds n rows. */
    static <V extends AdapterView<?>> V list(Activity activity, int id, int n) {
        return list(() -> activity.findViewById(id), n);
    }

    @SuppressWarnings("unchecked")
    static <V extends AdapterView<?>> V list(java.util.function.Supplier<View> finder, int n) {
        Object[] list = new Object[1];
        Screens.waitUntil(() -> (list[0] = finder.get()) != null && ((AdapterView<?>) list[0]).getAdapter() != null
                && ((AdapterView<?>) list[0]).getAdapter().getCount() == n);
        if (list[0] == null || ((AdapterView<?>) list[0]).getAdapter().getCount() != n) {
            throw new AssertionError("the list does not hold " + n + " rows");
        }
        return (V) list[0];
    }

    /** A pull-to-refresh list, once it shows n rows (its header is row 0, its footer the last). */
    static ListView pulled(Activity activity, int id, int n) {
        return list(() -> ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView(), n + 2);
    }

    /** A tap on row i of a list (the row on screen, once the list has laid it out). */
    static void tapRow(AdapterView<?> list, int i) {
        list.performItemClick(shown(list, i), i, list.getAdapter().getItemId(i));
        Screens.waitUntil(() -> true);
    }

    /** Row i as the list shows it, or as the adapter draws it when the list shows none. */
    static View shown(AdapterView<?> list, int i) {
        Screens.waitUntil(() -> list.getChildAt(i - list.getFirstVisiblePosition()) != null);
        View child = list.getChildAt(i - list.getFirstVisiblePosition());
        return child != null ? child : Screens.row(list, i);
    }

    /** Waits until the view of the activity shows the text. */
    static boolean shows(Activity activity, int id, String text) {
        return Screens.waitUntil(() -> activity.findViewById(id) != null
                && text.equals(((TextView) activity.findViewById(id)).getText().toString()));
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** A tap on a view of the dialog shown last. */
    static void tapIn(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        Screens.waitUntil(() -> true);
    }

    static String textIn(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static void typeIn(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    static void tapIn(PopupWindow popup, int id) {
        popup.getContentView().findViewById(id).performClick();
        Screens.waitUntil(() -> true);
    }

    /** The rows an EasyRecyclerView's adapter holds (-1 before it has one). */
    static int rows(View easy) {
        RecyclerView recycler = Screens.recycler(easy);
        return recycler == null || recycler.getAdapter() == null ? -1
                : ((RecyclerArrayAdapter<?>) recycler.getAdapter()).getCount();
    }

    /** Whether the server was asked this path. */
    boolean asked(String path) {
        return Screens.waitUntil(() -> server.requests().contains(path));
    }
}
