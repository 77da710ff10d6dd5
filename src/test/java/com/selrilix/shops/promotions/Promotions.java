package com.selrilix.shops.promotions;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.DatePicker;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.ShopServer;

/** What the promotion tests share: the signed-in merchant, the texts a screen shows, rows, pickers. */
final class Promotions {

    /** Merchant 7's staff member 1 and its shop, known to the server and signed in through the sign-in screen. */
    static void user(ShopServer server) {
        server.store.insert("user", Map.of("id", "1", "name", "茶友", "account", "chayou", "password", "secret1",
                "isVisitor", 0, "merchantId", 7, "isService", 0));
        server.store.insert("shop", Map.of("authUserId", "1", "name", "清茶小铺", "icon", ""));
        Screens.signIn(server, "1");
    }

    /** A day counted from today, as the forms write it. */
    static String day(int fromToday) {
        return LocalDate.now().plusDays(fromToday).toString();
    }

    /** Starts the screen another screen asked for, with the intent it sent. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        if (!screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("opened " + intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The list (inside a pull-to-refresh view, or itself) of the screen. */
    static AbsListView list(View parent, int id) {
        View view = parent.findViewById(id);
        View inner = view.findViewById(android.R.id.list);
        return (AbsListView) (inner != null ? inner : view);
    }

    /**
     * The rows of the list, one for each item its adapter holds: the row shown, or the one the
     * adapter makes for an item scrolled off the screen.
     */
    static List<View> rows(AbsListView list) {
        List<View> rows = new ArrayList<>();
        Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            int child = i - list.getFirstVisiblePosition();
            rows.add(child >= 0 && child < list.getChildCount() ? list.getChildAt(child) : adapter.getView(i, null, list));
        }
        return rows;
    }

    /** The texts of all the list's rows, in order. */
    static List<String> listed(AbsListView list) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            texts.addAll(Screens.texts(row));
        }
        return texts;
    }

    /** The row of the list that shows the text (null when none). */
    static View row(AbsListView list, String text) {
        for (View row : rows(list)) {
            if (Screens.texts(row).contains(text)) {
                return row;
            }
        }
        return null;
    }

    /** A tap on the row that shows the text. */
    static void tapRow(AbsListView list, String text) {
        View row = row(list, text);
        if (row == null) {
            throw new AssertionError("no row " + text + " in " + Screens.texts(list));
        }
        int position = rows(list).indexOf(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        Screens.waitUntil(() -> true);
    }

    /** Picks a day in the date dialog the tap opened (the app's own picker, with its 确定). */
    static void pickDay(Activity screen, int id, String day) {
        Screens.tap(screen, id);
        Dialog dialog = ShadowDialog.getLatestDialog();
        LocalDate date = LocalDate.parse(day);
        ((DatePicker) dialog.findViewById(R.id.date_picker)).updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        dialog.findViewById(R.id.tv_sure).performClick();
    }
}
