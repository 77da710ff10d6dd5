package com.selrilix.shops.purchase;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.selrilix.shops.Screens;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.ShopServer;

/**
 * What the purchase tests share: the screens they open, the shop's purchase orders on the
 * stand-in, the confirmation dialogs and popup menus.
 */
final class Purchase {

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private Purchase() {
    }

    /** Starts the screen by that intent (its plain one when null); closeAll ends it. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = intent == null ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent);
        OPENED.add(screen.setup());
        return screen.get();
    }

    /** Ends the screens the test opened, so none goes on polling or reloading on events in later tests. */
    static void closeAll() {
        for (ActivityController<?> screen : OPENED) {
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        OPENED.clear();
    }

    static Map<String, Object> row(Object... fields) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < fields.length; i += 2) {
            row.put((String) fields[i], fields[i + 1]);
        }
        return row;
    }

    /** A time this many minutes ago, as the orders carry it. */
    static String minutesAgo(long minutes) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - minutes * 60_000));
    }

    /**
     * A purchase order of the shop as the market's submit leaves it: one line of the market
     * product g1 (two boxes at 50) and 6 of freight, to 林茶.
     */
    static Map<String, Object> order(ShopServer server, String id, int state, String orderTime, Map<String, Object> invoice) {
        Map<String, Object> order = row("id", id, "uid", "1", "state", state, "stateStr", "", "orderTime", orderTime,
                "totalPrice", 106.0, "actualPrice", 106.0, "expressFee", 6.0, "remarks", "请用纸箱", "invoice", invoice,
                "receiptAddress", row("id", "a1", "name", "林茶", "mobilePhone", "13800000000", "area", "福建省福州市",
                        "street", "鼓楼区", "address", "茶街1号"),
                "goodsList", List.of(row("id", "g1", "name", "武夷大红袍", "pic", "", "price", 50.0, "num", 2)),
                "total", 2);
        return server.store.insert("purorder", order);
    }

    /** The activity's fragment of that class (the first one). */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** The confirmation dialog on screen now, once it is there. */
    static AlertDialog dialog() {
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps the dialog's OK ("确定"). */
    static void confirm(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitUntil(() -> true);
    }

    /** Picks the item with that title in the popup menu on screen now. */
    static void pick(String title) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = Screens.find(popup.getContentView(), ListView.class);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (title.contentEquals(items.getAdapter().getItem(i).toString())) {
                items.performItemClick(items.getAdapter().getView(i, null, items), i, items.getAdapter().getItemId(i));
                Screens.waitUntil(() -> true);
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }
}
