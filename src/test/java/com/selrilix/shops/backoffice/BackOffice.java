package com.selrilix.shops.backoffice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selrilix.shops.Screens;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import server.ShopServer;

/**
 * What the back-office tests share: the stand-in with merchant 7's user 1, signed in through the
 * sign-in screen, rows seeded as the shop's, and the lists and popups of the screens.
 */
abstract class BackOffice {
    ShopServer server;
    private final List<ActivityController<?>> opened = new ArrayList<>();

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
        user.put("teaBeans", 30);
        user.put("loginUserType", "2");
        user.put("merchantId", 7);
        user.put("merchantName", "茶友茶舍");
        server.store.insert("user", user);
        Screens.signIn(server, "1");
    }

    @After
    public void stop() {
        for (ActivityController<?> controller : opened) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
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

    Object held(String table, String id, String field) {
        Map<String, Object> row = server.store.find(table, id);
        return row == null ? null : row.get(field);
    }

    /** The screen, started by the intent as the app starts it, once it is on screen. */
    <T extends Activity> T open(Class<T> screen, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent());
    }

    /** The screen a started intent names, built with that intent. */
    <T extends Activity> T follow(Intent started, Class<T> screen) {
        if (started == null || !screen.getName().equals(started.getComponent().getClassName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + " but got " + started);
        }
        return open(screen, started);
    }

    /** The next screen the activity starts (fails when it starts none). */
    static Intent started(Activity activity) {
        Intent next = Screens.awaitStarted(activity);
        if (next == null) {
            throw new AssertionError("nothing was started");
        }
        return next;
    }

    /** The list (or grid) shown, once it holds n rows. */
    @SuppressWarnings("unchecked")
    static <V extends AdapterView<?>> V list(Supplier<View> finder, int n) {
        Object[] list = new Object[1];
        Screens.waitUntil(() -> (list[0] = finder.get()) != null && ((AdapterView<?>) list[0]).getAdapter() != null
                && ((AdapterView<?>) list[0]).getAdapter().getCount() == n);
        if (list[0] == null || ((AdapterView<?>) list[0]).getAdapter() == null
                || ((AdapterView<?>) list[0]).getAdapter().getCount() != n) {
            throw new AssertionError("the list does not hold " + n + " rows but "
                    + (list[0] == null || ((AdapterView<?>) list[0]).getAdapter() == null ? "none"
                    : ((AdapterView<?>) list[0]).getAdapter().getCount()));
        }
        return (V) list[0];
    }

    static <V extends AdapterView<?>> V list(Activity activity, int id, int n) {
        return list(() -> activity.findViewById(id), n);
    }

    /** A pull-to-refresh list, once it shows n rows (its header is row 0, its footer the last). */
    static ListView pulled(Supplier<View> finder, int n) {
        return list(() -> ((PullToRefreshListView) finder.get()).getRefreshableView(), n + 2);
    }

    static ListView pulled(Activity activity, int id, int n) {
        return pulled(() -> activity.findViewById(id), n);
    }

    /** A tap on row i of a list. */
    static void tapRow(AdapterView<?> list, int i) {
        list.performItemClick(Screens.row(list, i), i, list.getAdapter().getItemId(i));
        Screens.waitUntil(() -> true);
    }

    /** A long press on row i of a list. */
    static void pressRow(ListView list, int i) {
        View row = Screens.row(list, i);
        list.getOnItemLongClickListener().onItemLongClick(list, row, i, list.getAdapter().getItemId(i));
        Screens.waitUntil(() -> true);
    }

    /** Waits until the view of the activity shows the text. */
    static boolean shows(Activity activity, int id, String text) {
        return Screens.waitUntil(() -> activity.findViewById(id) != null
                && text.equals(((TextView) activity.findViewById(id)).getText().toString()));
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static void tapIn(PopupWindow popup, int id) {
        popup.getContentView().findViewById(id).performClick();
        Screens.waitUntil(() -> true);
    }

    /** Whether the server was asked this path. */
    boolean asked(String path) {
        return Screens.waitUntil(() -> server.requests().contains(path));
    }
}
