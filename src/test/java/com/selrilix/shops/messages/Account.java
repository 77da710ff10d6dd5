package com.selrilix.shops.messages;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.selrilix.shops.Screens;

import java.util.LinkedHashMap;
import java.util.Map;

import server.ShopServer;

/**
 * The signed-in user these tests start from (the stand-in's user row, the app's login records) and
 * what they do and read on its screens.
 */
final class Account {
    static final String PHONE = "13700000001";
    static final String PASSWORD = "secret1";

    private Account() {
    }

    /** User 1 on the stand-in, a store manager, with its login password and bound phone. */
    static Map<String, Object> seed(ShopServer server) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", "1");
        user.put("account", "chalaoban");
        user.put("name", "茶友");
        user.put("phone", PHONE);
        user.put("password", PASSWORD);
        user.put("merchantId", 1);
        user.put("loginUserType", "0");
        return server.store.insert("user", user);
    }

    /** Taps the row of a list whose view of that id shows the label. */
    static void tapRow(ViewGroup list, int id, String label) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null && label.equals(text.getText().toString())) {
                Screens.tap(list.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    /** The paged list's own adapter (the list's adapter adds load-state header and footer). */
    static PagingDataAdapter<?, ?> paged(RecyclerView list) {
        for (RecyclerView.Adapter<?> adapter : ((ConcatAdapter) list.getAdapter()).getAdapters()) {
            if (adapter instanceof PagingDataAdapter) {
                return (PagingDataAdapter<?, ?>) adapter;
            }
        }
        throw new AssertionError("no paged adapter");
    }
}
