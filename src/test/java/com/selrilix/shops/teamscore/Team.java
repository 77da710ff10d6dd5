package com.selrilix.shops.teamscore;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrilix.shops.Screens;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.ShopServer;

/**
 * What the team tests share: the signed-in shop admin, the team the stand-in holds, the fragment a
 * navigation host shows and the texts on screen.
 */
final class Team {
    static final String NOW = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

    /** The shop's admin (relateId 2), known to the server and signed in through the sign-in screen. */
    static void admin(ShopServer server) {
        server.store.insert("user", Map.of("id", "1", "account", "wangdianzhang", "password", "secret",
                "name", "王店长", "isVisitor", 0, "relateId", "2"));
        Screens.signIn(server, "1");
    }

    /** A distributor (0) or peer (1) of the shop, in a state (1 bound, 2 applying). */
    static Map<String, Object> friend(ShopServer server, int teamType, String name, String phone, String state) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("uid", "1");
        row.put("teamType", teamType);
        row.put("name", name);
        row.put("phone", phone);
        row.put("shopName", name + "茶庄");
        row.put("state", state);
        row.put("remarks", "想加入贵店团队");
        row.put("createTime", NOW);
        return server.store.insert("teamfriend", row);
    }

    /** An order of a distributor or peer: goods of that price, one each. */
    static Map<String, Object> order(ShopServer server, Object friendId, boolean online, String goods, double price) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("shopId", friendId);
        row.put("online", online);
        row.put("stateStr", online ? "已完成" : "已付款");
        row.put("goodsList", List.of(Map.of("name", goods, "price", price, "num", 1)));
        row.put("createTime", NOW);
        return server.store.insert("teamorder", row);
    }

    /** The fragment the navigation host of the activity shows now. */
    static Fragment shown(FragmentActivity activity) {
        for (Fragment host : activity.getSupportFragmentManager().getFragments()) {
            FragmentManager child = host.getChildFragmentManager();
            if (child.getPrimaryNavigationFragment() != null) {
                return child.getPrimaryNavigationFragment();
            }
            if (!child.getFragments().isEmpty()) {
                return child.getFragments().get(child.getFragments().size() - 1);
            }
        }
        return null;
    }

    /** The row of a list under the root that shows the text (null when none is laid out). */
    static View row(View root, String text) {
        View view = Screens.withText(root, text);
        while (view != null && !(view.getParent() instanceof RecyclerView)) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }

    /** The dialog fragment the navigation host shows (null when none). */
    static DialogFragment dialog(FragmentActivity activity) {
        for (Fragment host : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment fragment : host.getChildFragmentManager().getFragments()) {
                if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                    return (DialogFragment) fragment;
                }
            }
        }
        return null;
    }
}
