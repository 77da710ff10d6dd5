/*
 * Works the purchase order list, its detail and the wallet payment against a ShopServer seeded
 * with three orders, one each in 待付款, 待发货 and 待收货. The same store holds a signed-in user with a
 * balance of 1000 and a pay password, and product 21 with a supplier stock of 37. order() puts the
 * state index under count, its label under expressNo and the order number under finishTime. open()
 * waits until all three orders and the all counter show, newest first. The tests then cancel,
 * confirm receipt or pay, and follow the store's count field through the STATES indexes.
 */
package com.selrilix.shops.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.activity.PswPayActivity;
import com.selrilix.shops.activity.myshopingmall.ordermanager.OrderDetailStockUpPendingPaySendActivity;
import com.selrilix.shops.activity.myshopingmall.ordermanager.OrderListActivity;
import com.selrilix.shops.activity.myshopingmall.ordermanager.PurchaseOrderActivity;
import com.selrilix.shops.entity.KeyValueBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.ShopServer;

/**
 * The purchase orders by state: cancel an unpaid one, confirm receipt, pay a pending one with the
 * shop's wallet (or a payment app, which never pays here).
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseOrdersTest {

    /**
     * An order's count is an index into this array, so cancelling moves it to 4, 已关闭, and
     * confirming receipt to 3, 已完成.
     */
    private static final String[] STATES = {"待付款", "待发货", "待收货", "已完成", "已关闭"};
    private ShopServer server;

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        Screens.grantPermissions();
        // The balance of 1000.0 and payPassword 123456 are what the wallet test pays with, and
        // 1000 − 465 leaves 535.
        Map<String, Object> user = new HashMap<>(Map.of("id", "1", "name", "茶友", "balance", 1000.0, "payPassword", "123456",
                "account", "chayou", "password", "secret1", "merchantId", 1, "loginUserType", "0"));
        server.store.insert("user", user);
        Screens.signIn(server, "1");
        // Product 21 starts at 37 so that cancelling order 1's 3 pieces brings it back to 40.
        server.store.insert("product", FindSupplyTest.product("21", "大红袍礼盒", 150.0, 298.0, 37));
        // The submitted times are one minute, one day and ten days ago, which puts order 1 first
        // in the list and order 3 last.
        order("1", 0, "CG202406010001", 3, System.currentTimeMillis() - 60_000);
        order("2", 1, "CG202405200002", 1, System.currentTimeMillis() - 86_400_000);
        order("3", 2, "CG202405100003", 2, System.currentTimeMillis() - 864_000_000);
    }

    /** A purchase order as the stand-in holds it: under the names the order screens read. */
    private void order(String id, int state, String number, int pieces, long submitted) {
        Map<String, Object> order = new HashMap<>();
        order.put("id", id);
        order.put("status", Integer.parseInt(id));
        order.put("count", state);
        order.put("expressNo", STATES[state]);
        order.put("finishTime", number);
        order.put("userId", "1");
        order.put("submitted", submitted);
        order.put("customerPhone", "2024-06-01 10:00:00");
        order.put("remark", "茶友");
        order.put("shipTime", "13900000000");
        order.put("address", "浙江省杭州市西湖区龙井路1号");
        order.put("customerName", "");
        order.put("orderNo", "");
        order.put("orderId", "");
        order.put("express", "");
        order.put("createTime", "");
        order.put("payTime", "");
        // The money fields follow the piece count: for 3 pieces totalAmount is 15, score 450 and
        // discount 465, the sum of the two. The list and detail show 465 as the amount, and the
        // payment popup shows 450.
        order.put("totalAmount", 5.0 * pieces);
        order.put("score", 150.0 * pieces);
        order.put("discount", 155.0 * pieces);
        order.put("weight", 0);
        order.put("volume", 0);
        // One goods line for product 21 with the piece count; cancelling order 1 returns those 3
        // pieces to the product's supplier stock.
        order.put("goodsList", List.of(Map.of("label", "大红袍礼盒", "ratio", 150.0, "count", pieces, "value", "", "goodsId", "21")));
        server.store.insert("purchaseorder", order);
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    /**
     * Unwraps the HeaderViewListAdapter so positions count orders only.
     */
    private static ListAdapter orders(PurchaseOrderActivity list) {
        ListView view = ((PullToRefreshListView) list.findViewById(R.id.send_receive_listView)).getRefreshableView();
        return ((HeaderViewListAdapter) view.getAdapter()).getWrappedAdapter();
    }

    private static PurchaseOrderActivity open() {
        PurchaseOrderActivity list = Robolectric.buildActivity(PurchaseOrderActivity.class).setup().get();
        // all_text_1 is the all-orders counter, and waiting for it as well as the list means both
        // loads have arrived.
        assertTrue(Screens.waitUntil(() -> orders(list).getCount() == 3 && "3".equals(Screens.text(list, R.id.all_text_1))));
        return list;
    }

    @Test
    public void theOrdersShowByState() {
        OrderListActivity kinds = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        ListView kindList = kinds.findViewById(R.id.order_listview);
        // Finds the 进货订单 entry by its key rather than a fixed position and clicks it.
        for (int i = 0; i < kindList.getAdapter().getCount(); i++) {
            if ("进货订单".equals(((KeyValueBean) kindList.getAdapter().getItem(i)).getKey())) {
                kindList.performItemClick(null, i, i);
            }
        }
        assertEquals(PurchaseOrderActivity.class.getName(), Screens.awaitStarted(kinds).getComponent().getClassName());

        PurchaseOrderActivity list = open();
        // Each state counter shows 1, one for each seeded order.
        assertEquals("1", Screens.text(list, R.id.daifukuan_text_1));
        assertEquals("1", Screens.text(list, R.id.daifahuo_text_1));
        assertEquals("1", Screens.text(list, R.id.daishouhuo_text_1));
        View newest = orders(list).getView(0, null, null);
        assertEquals("订单号: CG202406010001", Screens.text(newest, R.id.order_code_text));
        assertEquals("待付款", Screens.text(newest, R.id.order_state_text));
        // 465 is order 1's discount, 155 × 3.
        assertEquals("465", Screens.text(newest, R.id.txt_actually_pay));

        // The 待收货 filter leaves only order 3, and the all filter brings back three.
        Screens.tap(list, R.id.daishouhuo_linearlayout);
        assertTrue(Screens.waitUntil(() -> orders(list).getCount() == 1
                && "待收货".equals(Screens.text(orders(list).getView(0, null, null), R.id.order_state_text))));
        Screens.tap(list, R.id.all_linearlayout);
        assertTrue(Screens.waitUntil(() -> orders(list).getCount() == 3));
        // The search matches on part of the order number: CG2024052 fits only CG202405200002,
        // order 2, since order 3's number goes on CG2024051.
        Screens.type(list, R.id.search_edit, "CG2024052");
        Screens.tap(list, R.id.search_image_btn);
        assertTrue(Screens.waitUntil(() -> orders(list).getCount() == 1
                && "待发货".equals(Screens.text(orders(list).getView(0, null, null), R.id.order_state_text))));
    }

    @Test
    public void anUnpaidOrderIsCancelledAndItsPiecesGoBack() {
        PurchaseOrderActivity list = open();
        // Row 0 is order 1, unpaid; cancelling asks for a reason in a popup, and the first reason
        // is picked.
        orders(list).getView(0, null, null).findViewById(R.id.cancel_btn).performClick();
        PopupWindow reasons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = reasons.getContentView();
        assertEquals("请选择取消订单的理由", Screens.text(content, R.id.title));
        ((ListView) content.findViewById(R.id.delay_receive_time_listview)).performItemClick(null, 0, 0);
        content.findViewById(R.id.delay_receive_check_btn).performClick();
        assertTrue(Screens.waitUntil(() -> ShadowToast.showedToast("取消成功")));
        // The order moves to 4, 已关闭, and product 21 goes from 37 to 40.
        assertEquals(4, server.store.find("purchaseorder", "1").get("count"));
        assertEquals(40, server.store.find("product", "21").get("factoryQuantity"));
        // The list goes on to the unpaid orders, of which there are none left.
        assertTrue(Screens.waitUntil(() -> ShadowToast.showedToast("全部加载完毕")));
        assertEquals(0, orders(list).getCount());
    }

    @Test
    public void receiptIsConfirmed() {
        PurchaseOrderActivity list = open();
        // Row 2 is order 3, the oldest, in state 2. The cast is needed because ShadowDialog
        // returns a plain Dialog and getButton belongs to AlertDialog.
        orders(list).getView(2, null, null).findViewById(R.id.btn_check_receive).performClick();
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Screens.waitUntil(() -> ShadowToast.showedToast("确认收货成功")));
        // Confirmed, the order moves to 3, 已完成, and the list reloads to empty.
        assertEquals(3, server.store.find("purchaseorder", "3").get("count"));
        assertTrue(Screens.waitUntil(() -> ShadowToast.showedToast("全部加载完毕")));
        assertEquals(0, orders(list).getCount());
    }

    @Test
    public void aPendingOrderIsPaidFromTheWallet() {
        PurchaseOrderActivity list = open();
        // On order 1's row this button opens the pending-order detail, which is built from the
        // started intent.
        orders(list).getView(0, null, null).findViewById(R.id.pay_delete_btn).performClick();
        Intent opened = Screens.awaitStarted(list);
        assertEquals(OrderDetailStockUpPendingPaySendActivity.class.getName(), opened.getComponent().getClassName());
        OrderDetailStockUpPendingPaySendActivity detail = Robolectric.buildActivity(OrderDetailStockUpPendingPaySendActivity.class, opened).setup().get();
        assertEquals("待付款", Screens.text(detail, R.id.order_state_text));
        assertEquals("茶友", Screens.text(detail, R.id.receiver_name_text));
        // The detail shows 465.0, while the payment popup shows 450.0, the score field without
        // totalAmount's 15.
        assertEquals("￥465.0", Screens.text(detail, R.id.actual_cost));
        Screens.tap(detail, R.id.pay_btn);
        assertTrue(Screens.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null));
        View pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("￥450.0", Screens.text(pay, R.id.total_pament_text));

        // The wallet: the pay-password screen, as the channel selector starts it for this order.
        Bundle extras = new Bundle();
        // orderId goes in as an int, 1, the id of the unpaid order.
        extras.putInt("orderId", 1);
        Intent wallet = new Intent(detail, PswPayActivity.class).putExtras(extras);
        PswPayActivity password = Robolectric.buildActivity(PswPayActivity.class, wallet).setup().get();
        Screens.type(password, R.id.gv, "654321");
        Screens.tap(password, R.id.btn_check_pay);
        // A wrong password is refused and the order stays at 0.
        assertTrue(Screens.waitUntil(() -> ShadowToast.showedToast("支付密码错误")));
        assertEquals(0, server.store.find("purchaseorder", "1").get("count"));

        Screens.type(password, R.id.gv, "123456");
        Screens.tap(password, R.id.btn_check_pay);
        // The right password pays: the order moves to 1, 待发货, and 465 leaves the balance, 1000 to
        // 535.
        assertTrue(Screens.waitUntil(() -> ShadowToast.showedToast("付款成功")));
        assertEquals(1, server.store.find("purchaseorder", "1").get("count"));
        assertEquals(535.0, server.store.find("user", "1").get("balance"));

        // A second tap is refused because the order is paid, and the balance stays 535, so nothing
        // is charged twice here.
        Screens.tap(password, R.id.btn_check_pay);
        assertTrue(Screens.waitUntil(() -> ShadowToast.showedToast("订单已支付")));
        assertEquals(535.0, server.store.find("user", "1").get("balance"));
    }

    @Test
    public void aPaymentAppLeavesTheOrderUnpaid() {
        // The balance is lowered to 100.0, below the 465 the order costs.
        server.store.update("user", "1", Map.of("balance", 100.0));
        PurchaseOrderActivity list = open();
        orders(list).getView(0, null, null).findViewById(R.id.pay_delete_btn).performClick();
        ActivityController<OrderDetailStockUpPendingPaySendActivity> controller =
                Robolectric.buildActivity(OrderDetailStockUpPendingPaySendActivity.class, Screens.awaitStarted(list)).setup();
        Screens.tap(controller.get(), R.id.pay_btn);
        assertTrue(Screens.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null));
        View pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((ListView) pay.findViewById(R.id.payment_way_list)).performItemClick(null, 1, 1);
        // Way 1 records one publicpay row with msgType "0", where way 0 in PurchaseCartTest
        // records "1". After pause and resume the detail asks again and reports the order unpaid.
        pay.findViewById(R.id.confirm_payment_btn).performClick();
        assertTrue(Screens.waitUntil(() -> server.store.rows("publicpay").size() == 1));
        assertEquals("0", server.store.rows("publicpay").get(0).get("msgType"));
        controller.pause().resume();
        assertTrue(Screens.waitUntil(() -> ShadowToast.showedToast("订单未支付")));
    }
}
