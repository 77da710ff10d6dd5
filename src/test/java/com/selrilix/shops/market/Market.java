package com.selrilix.shops.market;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selrilix.shops.Screens;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.ShopServer;

/**
 * What the market tests share: the signed-in shop and its data on the stand-in, and reading and
 * tapping the rows of a list as they are on screen.
 */
final class Market {

    private Market() {
    }

    /** The shop "1", signed in through the sign-in screen as a team member (isVisitor 0). */
    static void signIn(ShopServer server) {
        server.store.insert("user", Map.of("id", "1", "name", "茶友", "account", "chayou", "password", "secret1"));
        Screens.signIn(server, "1");
    }

    static Map<String, Object> row(Object... fields) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < fields.length; i += 2) {
            row.put((String) fields[i], fields[i + 1]);
        }
        return row;
    }

    /** A supplier's product on the market (the platform's id, supply price, suggested retail price). */
    static void product(ShopServer server, String id, String name, double price, double salePrice, int saleNum,
                        int stock, String createTime, String supplierId, String supplierName, String zflId) {
        server.store.insert("market", row("id", id, "name", name, "price", price, "salePrice", salePrice,
                "saleNum", saleNum, "stock", stock, "createTime", createTime, "bsId", supplierId, "bsName", supplierName,
                "zflId", zflId, "detail", "<p>" + name + "</p>",
                "params", List.of(row("name", "产地", "content", "福建"))));
    }

    /** The texts the list shows in its rows' views of that id, top to bottom. */
    static List<String> texts(RecyclerView list, int id) {
        layOut(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view instanceof TextView && view.isShown()) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    /** Waits until the list shows exactly these texts in its views of that id. */
    static boolean shows(RecyclerView list, int id, String... expected) {
        return Screens.waitUntil(() -> texts(list, id).equals(List.of(expected)));
    }

    /** The row whose view of that id shows the text. */
    static View rowWith(RecyclerView list, int id, String text) {
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + " in " + texts(list, id));
    }

    /** Taps the view of that id in the row that shows the text. */
    static void tapIn(RecyclerView list, int id, String text, int target) {
        rowWith(list, id, text).findViewById(target).performClick();
        Screens.waitUntil(() -> true);
    }

    static void layOut(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        if (view instanceof ViewGroup) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            view.layout(view.getLeft(), view.getTop(), view.getLeft() + 1080, view.getTop() + 6000);
        }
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

    /** The dialog the activity shows under that tag, once it is there. */
    static <T extends DialogFragment> T dialog(FragmentActivity activity, Class<T> type) {
        return dialog(activity, type, type.getName());
    }

    static <T extends DialogFragment> T dialog(FragmentActivity activity, Class<T> type, String tag) {
        Screens.waitUntil(() -> {
            Fragment found = activity.getSupportFragmentManager().findFragmentByTag(tag);
            return found != null && found.getView() != null;
        });
        return type.cast(activity.getSupportFragmentManager().findFragmentByTag(tag));
    }
}
