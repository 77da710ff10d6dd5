/*
 * Reaches the sales order screen as a user does, through salesOrders on the store tab, after
 * seeding orders for user 1 in chosen states. The tabs ll_top_two and ll_top_three switch the
 * shared send_receive_listView. operate taps the single row's operation button, checks its label
 * and opens the screen it starts, so each action test seeds exactly one order in the matching
 * state. Outcomes are read both from the screens and, through held, from the server's store.
 */
package com.selrilix.shops.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.activity.myshopingmall.ordermanager.ChangePriceActivity;
import com.selrilix.shops.activity.myshopingmall.ordermanager.OrderCompleteCloseDetailActivity;
import com.selrilix.shops.activity.myshopingmall.ordermanager.SendGoodsActivity;
import com.selrilix.shops.activity.myshopingmall.ordermanager.WuliuWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Online sales orders from the store tab: the lists by state with their counts, an order's detail,
 * changing an unpaid order's price, shipping and tracking.
 */
@RunWith(RobolectricTestRunner.class)
public class SalesOrdersTest extends OrderTests {

    @Test
    public void ordersAreListedByStateWithCounts() {
        // One order to pay, two to ship and one to receive set the tab counts 1, 2 and 1. B1 is
        // moved to user 2 on the returned row, so neither its count nor its row appears.
        order("A1", "1", "100");
        order("A2", "2", "60");
        order("A3", "2", "80");
        order("A4", "3", "30");
        order("B1", "1", "9").put("uid", "2");
        Activity orders = salesOrders();
        assertTrue(Screens.waitUntil(() -> Screens.text(orders, R.id.tab_title_num1).equals("1")
                && Screens.text(orders, R.id.tab_title_num2).equals("2") && Screens.text(orders, R.id.tab_title_num3).equals("1")));
        assertEquals("待付款", Screens.text(orders, R.id.tab_title1));
        View row = row(list(orders, R.id.send_receive_listView, 1), 0);
        assertEquals("订单编号：A1", ((TextView) row.findViewById(R.id.order_code_text)).getText().toString());
        assertEquals("待付款", ((TextView) row.findViewById(R.id.order_state_text)).getText().toString());

        Screens.tap(orders, R.id.ll_top_two);
        ListView toShip = list(orders, R.id.send_receive_listView, 2);
        // Rows keep seeding order, so row 1 of the to-ship list is A3 at 80, which the detail
        // below confirms.
        assertEquals("实付金额: 80", ((TextView) row(toShip, 1).findViewById(R.id.tv_total_cost)).getText().toString());
        row(toShip, 1).performClick();
        Activity detail = open(Screens.awaitStarted(orders));
        assertTrue(detail instanceof OrderCompleteCloseDetailActivity);
        Screens.waitUntil(() -> Screens.text(detail, R.id.order_state_text).equals("待发货"));
        assertEquals("A3", Screens.text(detail, R.id.send_order_code_text));
        assertEquals("王先生", Screens.text(detail, R.id.receiver_name_text));
    }

    @Test
    public void anUnpaidOrdersPriceIsChanged() {
        order("A1", "1", "100");
        Activity change = operate(salesOrders(), "改价");
        assertTrue(change instanceof ChangePriceActivity);
        // A lone dot is typed before 80 to check that the total survives input that is not a
        // number. The total then reads 85.0: price 80 plus freight 5.
        Screens.type(change, R.id.change_price_edit, ".");
        Screens.type(change, R.id.change_price_edit, "80");
        Screens.type(change, R.id.freight_edit, "5");
        assertEquals("85.0", Screens.text(change, R.id.actual_totalPay_receive_count));
        Screens.tap(change, R.id.change_price_achieve_btn);
        assertTrue(Screens.toasted("价格修改成功"));
        // The store holds the total with two decimals, 85.00, while the screen showed 85.0.
        assertEquals("85.00", held("order", "A1", "actualPrice"));
    }

    @Test
    public void aPriceChangeNeedsFreightAndAnOrderStillUnpaid() {
        order("A1", "1", "100");
        Activity change = operate(salesOrders(), "改价");
        // An empty freight is refused before any request. The order is then moved to state 2 on
        // the server while the screen stays open, so the server refuses the change and the price
        // stays 100.
        Screens.type(change, R.id.freight_edit, "");
        Screens.tap(change, R.id.change_price_achieve_btn);
        assertEquals("运费不能为空", ShadowToast.getTextOfLatestToast());

        server.store.update("order", "A1", java.util.Map.of("state", "2"));
        Screens.type(change, R.id.freight_edit, "5");
        Screens.tap(change, R.id.change_price_achieve_btn);
        assertTrue(Screens.toasted("只有待付款的订单可以改价"));
        assertEquals("100", held("order", "A1", "actualPrice"));
    }

    @Test
    public void anOrderShipsWithCarrierAndTrackingNumber() {
        order("A2", "2", "60");
        Activity orders = salesOrders();
        Screens.tap(orders, R.id.ll_top_two);
        Activity send = operate(orders, "发货");
        assertTrue(send instanceof SendGoodsActivity);
        Screens.waitUntil(() -> Screens.text(send, R.id.send_order_code_text).equals("A2"));
        Screens.tap(send, R.id.send_btn);
        // The send button opens a popup of delivery ways. Choosing local_send_image replaces it
        // with the logistics popup, which is why popup() is read again. The store keeps carrier
        // position 1 under deliverCode by its shown name and the number under deliverNo, with the
        // order moved to state 3.
        popup().getContentView().findViewById(R.id.local_send_image).performClick();
        PopupWindow logistics = popup();
        ((Spinner) logistics.getContentView().findViewById(R.id.logistics_company_spinner)).setSelection(1);
        ((TextView) logistics.getContentView().findViewById(R.id.logistics_no_edit)).setText("ZT123456");
        logistics.getContentView().findViewById(R.id.btn_check).performClick();
        assertTrue(Screens.waitUntil(send::isFinishing));
        assertTrue(ShadowToast.showedToast("发货成功."));
        assertEquals("3", held("order", "A2", "state"));
        assertEquals("中通快递", held("order", "A2", "deliverCode"));
        assertEquals("ZT123456", held("order", "A2", "deliverNo"));
    }

    @Test
    public void shippingNeedsATrackingNumber() {
        order("A2", "2", "60");
        Activity orders = salesOrders();
        Screens.tap(orders, R.id.ll_top_two);
        Activity send = operate(orders, "发货");
        Screens.tap(send, R.id.send_btn);
        popup().getContentView().findViewById(R.id.local_send_image).performClick();
        // Confirming the logistics popup with no number is refused by a toast, and the order stays
        // in state 2.
        popup().getContentView().findViewById(R.id.btn_check).performClick();
        assertEquals("请输入物流单号", ShadowToast.getTextOfLatestToast());
        assertEquals("2", held("order", "A2", "state"));
    }

    @Test
    public void aShipmentIsTrackedOnTheCarriersPage() {
        order("A4", "3", "30");
        Activity orders = salesOrders();
        // On the to-receive tab the operation opens WuliuWebViewActivity, whose WebView loads the
        // tracking site's front page with no order data in the address.
        Screens.tap(orders, R.id.ll_top_three);
        Activity track = operate(orders, "查看物流");
        assertTrue(track instanceof WuliuWebViewActivity);
        WebView page = track.findViewById(R.id.webView);
        assertEquals("https://www.kuaidi100.com/", shadowOf(page).getLastLoadedUrl());
    }
}
