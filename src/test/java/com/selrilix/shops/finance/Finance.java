package com.selrilix.shops.finance;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrilix.shops.Screens;
import com.selrilix.shops.ui.finance.FinanceManagerActivity;

import org.robolectric.Robolectric;

import java.util.LinkedHashMap;
import java.util.Map;

import server.ShopServer;

/**
 * What the finance tests share: the users the stand-in knows (a shop's admin and its distributors),
 * their cards and withdrawals as the stand-in holds them, the page the finance screen shows and
 * the fields on it.
 */
final class Finance {
    static final String ADMIN = "2";
    static final String DISTRIBUTOR = "8";

    private Finance() {
    }

    /** A user of the server with a role (relateId) and a balance, who signs in with its phone and password "secret". */
    static Map<String, Object> user(ShopServer server, String id, String name, String phone, String relateId, double balance) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", id);
        row.put("name", name);
        row.put("phone", phone);
        row.put("password", "secret");
        row.put("relateId", relateId);
        row.put("isVisitor", 0);
        row.put("balance", balance);
        return server.store.insert("user", row);
    }

    /** The distributor bound to the admin's team (known to it by phone). */
    static void bind(ShopServer server, Map<String, Object> admin, Map<String, Object> distributor, String shopName) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("uid", admin.get("id"));
        row.put("teamType", 0);
        row.put("name", distributor.get("name"));
        row.put("phone", distributor.get("phone"));
        row.put("shopName", shopName);
        row.put("state", "1");
        server.store.insert("teamfriend", row);
    }

    /** A bank card of the user. */
    static Map<String, Object> card(ShopServer server, Object uid, String bank, String branch, String number, String owner) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("uid", uid);
        row.put("deposit", bank);
        row.put("bankName", branch);
        row.put("bankAddress", "杭州");
        row.put("number", number);
        row.put("bankAccount", owner);
        return server.store.insert("merchantbank", row);
    }

    /** A withdrawal under review (its money already off the balance) to one of the user's cards. */
    static Map<String, Object> withdrawal(ShopServer server, Map<String, Object> user, Map<String, Object> card, double cash) {
        String number = String.valueOf(card.get("number"));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("uid", user.get("id"));
        row.put("applicant", user.get("name"));
        row.put("cash", String.format("%.2f", cash));
        row.put("bankName", card.get("deposit"));
        row.put("bankSubname", card.get("bankName"));
        row.put("cardNumber", number);
        row.put("bankInfo", card.get("deposit") + "(" + number.substring(number.length() - 4) + ")");
        row.put("account", card.get("bankAccount"));
        row.put("createTime", "2024-05-01 10:00:00");
        row.put("state", 0);
        row.put("stateStr", "审核中");
        return server.store.insert("withdrawal", row);
    }

    static FragmentActivity open() {
        return Robolectric.buildActivity(FinanceManagerActivity.class).setup().get();
    }

    /** The fragment the navigation host shows now. */
    static Fragment shown(FragmentActivity activity) {
        for (Fragment host : activity.getSupportFragmentManager().getFragments()) {
            FragmentManager child = host.getChildFragmentManager();
            if (child.getPrimaryNavigationFragment() != null) {
                return child.getPrimaryNavigationFragment();
            }
        }
        return null;
    }

    /** Taps the list row that shows the text. */
    static void tapRow(View page, String text) {
        View view = Screens.withText(page, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        Screens.tap(view);
    }
}
