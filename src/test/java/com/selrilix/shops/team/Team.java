package com.selrilix.shops.team;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.selrilix.shops.Screens;

import java.util.LinkedHashMap;
import java.util.Map;

import server.ShopServer;

/** What the team tests share: the users and shops the stand-in holds, and what a screen shows. */
final class Team {

    private Team() {
    }

    /** A user the stand-in knows (merchant merchantId, token "token-id"), who signs in with its phone and password "secret". */
    static Map<String, Object> user(ShopServer server, String id, String name, String phone, int merchantId) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", id);
        user.put("name", name);
        user.put("phone", phone);
        user.put("password", "secret");
        user.put("merchantId", merchantId);
        user.put("sysToken", "token-" + id);
        return server.store.insert("user", user);
    }

    /** The user's certified shop. */
    static Map<String, Object> shop(ShopServer server, String ownerId, String name) {
        Map<String, Object> shop = new LinkedHashMap<>();
        shop.put("authUserId", ownerId);
        shop.put("shId", "sh" + ownerId);
        shop.put("name", name);
        shop.put("icon", server.url() + "/assets/upload/shop" + ownerId + ".png");
        shop.put("state", "1");
        return server.store.insert("shop", shop);
    }

    static View withText(Dialog dialog, String text) {
        return Screens.withText(dialog.getWindow().getDecorView(), text);
    }

    /** The item rows the list shows (an EasyRecyclerView adapter's footer row not counted). */
    static int rows(RecyclerView list) {
        int rows = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            int position = list.getChildAdapterPosition(list.getChildAt(i));
            if (!(list.getAdapter() instanceof RecyclerArrayAdapter)
                    || position < ((RecyclerArrayAdapter<?>) list.getAdapter()).getHeaderCount() + ((RecyclerArrayAdapter<?>) list.getAdapter()).getCount()) {
                rows++;
            }
        }
        return rows;
    }
}
