package com.selrilix.shops.market;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selrilix.shops.Screens;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.ShopServer;

/**
 * What the market tests share: the shop's data on the stand-in, tapping in the rows of a list as
 * they are on screen, and the screens' fragments and dialogs.
 */
final class Market {

    private Market() {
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

    /** Taps the view of that id in the row that shows the text. */
    static void tapIn(RecyclerView list, int id, String text, int target) {
        Screens.rowWith(list, id, text).findViewById(target).performClick();
        Screens.waitUntil(() -> true);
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
