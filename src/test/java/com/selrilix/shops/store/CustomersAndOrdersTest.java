/*
 * Seeds customers and orders as the signed-in shop's, then checks the customers screen and the
 * order overview. On the customers screen, the counters split customers who joined within the last
 * week from all of them, tapping a counter swaps the list, and the sort bar shows only for the
 * full list. The second test checks that a fresh screen opens on the new list again. The overview
 * counts online orders by state alongside an offline order.
 */
package com.selrilix.shops.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.activity.myshopingmall.ordermanager.OrderSaleMemberActivity;
import com.selrilix.shops.teashops.IntHolder;
import com.selrilix.shops.teashops.activity.FansActivity;
import com.selrilix.shops.teashops.activity.OrderAllActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

/**
 * The customers page (new in the last week, or all) and the order overview, both opened from the
 * home feed's grid.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomersAndOrdersTest extends StoreTests {

    @Test
    public void customersShowsTheWeeksNewOnesThenAll() throws Exception {
        // The field is static, so it is reset here to keep a value left by an earlier test in the
        // same run from carrying over.
        IntHolder.value = 0;
        member("1", "李茶客", 2);
        // Gives customer 1 a paid order of 45.0 at a fixed time, which its row shows as total
        // spent and last purchase.
        seed("unlorder", "31", "memberId", "1", "state", "1", "type", "0", "payPrice", 45.0, "totalPrice", 45.0,
                "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2024-05-01 12:00").getTime());
        member("2", "王茶客", 5);
        member("3", "赵茶客", 40);
        // Customer 4 belongs to shopUserId "2", not the signed-in "1", so neither counter includes
        // it.
        server.store.insert("member", Map.of("id", "4", "name", "别家的", "shopUserId", "2", "createTime", System.currentTimeMillis()));
        FansActivity fans = open(FansActivity.class, new Intent());
        View list = fans.findViewById(R.id.rec_list);

        // Customers 1 (2 days) and 2 (5 days) are new; customer 3 (40 days) only adds to the
        // total, giving 3.
        assertTrue(shows(fans, R.id.tv_new_fans_num, "2"));
        assertTrue(shows(fans, R.id.tv_fans_all_num, "3"));
        assertTrue(Screens.waitUntil(() -> rows(list) == 2));
        assertTrue(Screens.waitUntil(() -> Screens.texts(list).containsAll(List.of("总交易额: 45.0", "最近购买: 2024-05-01"))));
        // The sort bar stays hidden while the list shows only new customers.
        assertEquals(View.GONE, fans.findViewById(R.id.ll_sort_full).getVisibility());

        Screens.tap(fans, R.id.ll_fans_allnum);
        assertTrue(Screens.waitUntil(() -> rows(list) == 3));
        assertEquals(View.VISIBLE, fans.findViewById(R.id.ll_sort_full).getVisibility());

        Screens.tap(fans, R.id.ll_new_fans);
        assertTrue(Screens.waitUntil(() -> rows(list) == 2));
    }

    @Test
    public void customersOpenAgainOnTheWeeksNewOnes() throws Exception {
        member("2", "王茶客", 5);
        member("3", "赵茶客", 40);
        // Of the two customers, only customer 2 (5 days) is new, so the full list has 2 rows and
        // the new one has 1.
        FansActivity fans = open(FansActivity.class, new Intent());
        Screens.tap(fans, R.id.ll_fans_allnum);
        assertTrue(Screens.waitUntil(() -> rows(fans.findViewById(R.id.rec_list)) == 2));
        Screens.tap(fans, R.id.iv_toback);

        // A freshly opened screen falls back to the new-customer list even though the last one was
        // left on all.
        FansActivity again = open(FansActivity.class, new Intent());
        assertTrue(Screens.waitUntil(() -> rows(again.findViewById(R.id.rec_list)) == 1));
        assertEquals(View.GONE, again.findViewById(R.id.ll_sort_full).getVisibility());
    }

    /** An online order in a state (1 to pay, 2 to ship), as the sales-order lists read it. */
    private void order(String id, String state) {
        // Fields are strings as the sales-order lists read them, with a single-item goodsList and
        // a nested receipt address.
        seed("order", id, "state", state, "actualPrice", "45", "totalPrice", "45", "expressFee", "0",
                "orderTime", "2024-05-01 10:00", "userName", "王先生",
                "receiptAddress", Map.of("name", "王先生", "phone", "13800000000", "address", "杭州西湖区"),
                "goodsList", List.of(Map.of("goodsName", "西湖龙井", "price", "45", "num", 1, "goodsImg", "")));
    }

    @Test
    public void theOrderOverviewCountsOrdersByStateAndOpensAllOrders() {
        order("11", "1");
        order("12", "1");
        order("13", "2");
        // An offline order in state "2" alongside the online ones; apart from the online orders,
        // it is the only seeded row that can supply the fourth count of 1.
        seed("unlorder", "21", "state", "2", "type", "0", "totalPrice", 30, "payPrice", 30, "paymentType", "0",
                "createTime", System.currentTimeMillis());
        OrderAllActivity overview = open(OrderAllActivity.class, new Intent());
        assertEquals("订单", Screens.text(overview, R.id.tv_title));
        // The counts live in the fragment tagged "Ongoing", whose view exists once setup has run.
        View counts = overview.getSupportFragmentManager().findFragmentByTag("Ongoing").getView();

        // The counts fill in after the server answers, so the test waits for the first one before
        // reading the others.
        assertTrue(Screens.waitUntil(() -> "2".equals(Screens.text(counts, R.id.tab_title_num1))));
        assertEquals("1", Screens.text(counts, R.id.tab_title_num2));
        assertEquals("1", Screens.text(counts, R.id.tab_title_num4));
        assertEquals("待付款", Screens.text(counts, R.id.tab_title1));

        Screens.tap(overview, R.id.ll_all_count);
        Intent all = shadowOf(overview).getNextStartedActivity();
        assertEquals(OrderSaleMemberActivity.class.getName(), all.getComponent().getClassName());
    }
}
