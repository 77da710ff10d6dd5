package com.selrilix.shops.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.activity.myshopingmall.ordermanager.OrderSaleMemberActivity;
import com.selrilix.shops.teashops.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import server.ShopServer;

/**
 * What the order tests share: the stand-in with a merchant (user 1) signed in through the sign-in
 * screen, rows seeded as the shop's, and the lists and popups of the order screens.
 */
abstract class OrderTests {
    ShopServer server;

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        Screens.grantPermissions();
        server.store.insert("user", Map.of("id", "1", "name", "茶友", "account", "chayou", "password", "secret1",
                "merchantId", 7, "loginUserType", "0"));
        Screens.signIn(server, "1");
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    /** A row of the signed-in merchant's, under the id given. */
    Map<String, Object> seed(String table, String id, Object... fields) {
        Map<String, Object> row = new java.util.LinkedHashMap<>();
        row.put("id", id);
        row.put("uid", "1");
        for (int i = 0; i < fields.length; i += 2) {
            row.put((String) fields[i], fields[i + 1]);
        }
        return server.store.insert(table, row);
    }

    /** An online order in a state (1 to pay, 2 to ship, 3 to receive, 4 finished, 7 closed). */
    Map<String, Object> order(String id, String state, String price) {
        return seed("order", id, "state", state, "actualPrice", price, "totalPrice", price, "expressFee", "10",
                "orderTime", "2024-05-01 10:00", "remarks", "少放糖", "userName", "王先生",
                "receiptAddress", Map.of("name", "王先生", "phone", "13800000000", "address", "杭州西湖区"),
                "goodsList", List.of(Map.of("goodsName", "西湖龙井", "price", "45", "num", 2, "goodsImg", "")),
                "states", List.of(Map.of("state", "下单", "stateTime", "2024-05-01 10:00")));
    }

    /** A cashier order (state 1 paid, 2 owed, 4 void), as the cashier makes it. */
    Map<String, Object> cashierOrder(String id, String state, double price) {
        return seed("unlorder", id, "state", state, "type", "0", "payPrice", price, "totalPrice", price,
                "createTime", System.currentTimeMillis(), "goodsList", List.of(Map.of("goodsName", "普洱", "price", price, "num", 1)));
    }

    Object held(String table, String id, String field) {
        return server.store.find(table, id).get(field);
    }

    /** The list shown, once it holds n rows. */
    static ListView list(Activity activity, int id, int n) {
        ListView[] list = new ListView[1];
        assertTrue(Screens.waitUntil(() -> (list[0] = activity.findViewById(id)) != null && rows(list[0]) == n));
        return list[0];
    }

    /** How many rows a list holds (the pull-to-refresh lists add their indicators around them). */
    static int rows(ListView list) {
        return list.getAdapter() == null ? -1 : adapter(list).getCount();
    }

    static ListAdapter adapter(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** Row i of a list as the list draws it. */
    static View row(ListView list, int i) {
        return adapter(list).getView(i, null, list);
    }

    static Activity open(Intent intent) {
        return Robolectric.buildActivity(classOf(intent), intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The store tab's 销售订单 cell, as a user reaches it. */
    Activity salesOrders() {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.tap(home, R.id.rl_bb_Store);
        GridView grid = home.findViewById(R.id.gv_shop);
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        Intent next = Screens.awaitStarted(home);
        assertEquals(OrderSaleMemberActivity.class.getName(), next.getComponent().getClassName());
        return open(next);
    }

    /** Taps the operation button of the first row of the list showing, and opens what it starts. */
    Activity operate(Activity orders, String label) {
        View row = row(list(orders, R.id.send_receive_listView, 1), 0);
        TextView button = row.findViewById(R.id.btn_operation);
        assertEquals(label, button.getText().toString());
        button.performClick();
        return open(Screens.awaitStarted(orders));
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
