package com.selrilix.shops.members;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.teashops.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import server.ShopServer;

/**
 * The stand-in server with a signed-in shop owner (user 1), and what the customer tests do on
 * the screens: reach them from the store tab, pick in the app's list dialogs, tap by text.
 */
abstract class MemberTestBase {
    ShopServer server;

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        Screens.grantPermissions();
        server.store.insert("user", Map.of("id", "1", "name", "茶友", "account", "13800000000", "password", "secret1",
                "merchantId", 7, "isService", 0));
        Screens.signIn(server, "1");
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    Map<String, Object> group(String name) {
        return server.store.insert("membergrade", Map.of("name", name, "shopUserId", "1"));
    }

    /** A customer of user 1: name, nickname (realName), phone, group id or "". */
    Map<String, Object> member(String name, String realName, String phone, String gradeId) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("name", name);
        row.put("realName", realName);
        row.put("phone", phone);
        row.put("gradeId", gradeId);
        row.put("shopUserId", "1");
        row.put("createTime", 1700000000000L);
        return server.store.insert("member", row);
    }

    /** Home → store tab → the customer cell at position (0 customers, 1 stored-value cards): the Intent it sends. */
    static Intent fromStoreTab(int position) {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.tap(home, R.id.rl_bb_Store);
        AdapterView<?> cells = home.findViewById(R.id.gv_fans);
        cells.performItemClick(cells.getChildAt(position), position, position);
        return Screens.awaitStarted(home);
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void tapRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the item at position in the list dialog that is showing (dialog.ListDialog). */
    static void pickInDialog(int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        tapRow((ListView) find(dialog.getWindow().getDecorView(), ListView.class, null), position);
    }

    /** The first view under root of that type (and with that text, for a TextView), or null. */
    static View find(View root, Class<?> type, String text) {
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text in the latest dialog. */
    static void tapInDialog(String text) {
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
