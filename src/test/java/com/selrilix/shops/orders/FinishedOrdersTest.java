/*
 * Robolectric tests for the sales-order screen's finished view, recommendGoods, and closed view,
 * newGoods. Each test seeds orders, reviews and after-sale records through the OrderTests helpers,
 * taps the sub-tabs, and reads the first row of each list. The state codes match the other order
 * tests: online order "4" shows 已完成 and "7" shows 已关闭, cashier order "4" shows 已作废, and after-sale
 * "13" with isEnd 1 shows 商家拒绝.
 */
package com.selrilix.shops.orders;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/**
 * The finished and closed orders of the sales-order screen: reviews, online orders, cashier orders
 * and after-sales that are over.
 */
@RunWith(RobolectricTestRunner.class)
public class FinishedOrdersTest extends OrderTests {

    @Test
    public void finishedOrdersShowReviewsOnlineCashierAndAfterSaleTabs() {
        // The review points at order A9 and carries one reply. The row shows each reply as a child
        // of goods_list_linear.
        seed("evaluation", "E1", "orderId", "A9", "memberName", "李女士", "createTime", "2024-05-02", "evaluation", "茶很香",
                "replys", List.of(Map.of("name", "店家", "evaluation", "谢谢惠顾")));
        order("A9", "4", "90");
        order("A1", "1", "100");
        cashierOrder("U1", "1", 35.5);
        cashierOrder("U2", "2", 20);
        seed("aftersale", "S1", "type", "1", "state", "13", "isEnd", 1, "memberName", "李女士", "amount", 45.0, "goodsName", "龙井");
        seed("aftersale", "S2", "type", "1", "state", "11", "isEnd", 0);
        Activity orders = salesOrders();
        // The finished view opens on the reviews tab.
        Screens.tap(orders, R.id.recommendGoods);

        View review = row(list(orders, R.id.send_receive_listView, 1), 0);
        assertEquals("评价内容:茶很香", Screens.text(review, R.id.tv_evalution_content));
        LinearLayout replies = review.findViewById(R.id.goods_list_linear);
        assertEquals("谢谢惠顾", Screens.text(replies.getChildAt(0), R.id.tv_desc));

        // In the finished view ll_top_two holds online orders, ll_top_three cashier orders and
        // ll_top_four after-sales. Among the ongoing orders ll_top_four is 欠款 instead.
        Screens.tap(orders, R.id.ll_top_two);
        assertEquals("已完成", Screens.text(row(list(orders, R.id.send_receive_listView, 1), 0), R.id.order_state_text));
        Screens.tap(orders, R.id.ll_top_three);
        assertEquals("实付金额:35.5", Screens.text(row(list(orders, R.id.send_receive_listView, 1), 0), R.id.tv_total_cost));
        Screens.tap(orders, R.id.ll_top_four);
        View afterSale = row(list(orders, R.id.send_receive_listView, 1), 0);
        assertEquals("商家拒绝", Screens.text(afterSale, R.id.order_state_text));
        // An after-sale that has ended, with isEnd 1, offers no operation button.
        assertEquals(View.GONE, afterSale.findViewById(R.id.btn_operation).getVisibility());
    }

    @Test
    public void closedOrdersShowClosedOnlineAndVoidedCashierOrders() {
        order("A7", "7", "20");
        order("A4", "4", "90");
        cashierOrder("U3", "4", 20);
        cashierOrder("U1", "1", 20);
        Activity orders = salesOrders();
        Screens.tap(orders, R.id.newGoods);
        ListView closed = list(orders, R.id.send_receive_listView, 1);
        assertEquals("订单编号：A7", Screens.text(row(closed, 0), R.id.order_code_text));
        assertEquals("已关闭", Screens.text(row(closed, 0), R.id.order_state_text));
        // In the closed view ll_top_three holds the cashier orders, where state "4" shows as
        // voided.
        Screens.tap(orders, R.id.ll_top_three);
        assertEquals("已作废", Screens.text(row(list(orders, R.id.send_receive_listView, 1), 0), R.id.order_state_text));
    }
}
