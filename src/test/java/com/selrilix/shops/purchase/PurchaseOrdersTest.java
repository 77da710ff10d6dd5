/*
 * Checks the purchase-order list with its tabs and counts, cancelling from it, and the order
 * detail, against a ShopServer seeded by Purchase.order. In these tests the numeric states show as
 * labels: 1 as 待付款, 2 as 待发货, 3 as 待收货, 4 as 已完成 and 8 as 已取消. The list helper reads whichever
 * PurchaseOrderFragment is not hidden, so a tab tap decides which list the next assertions see.
 * counts waits until all four badge numbers match at once. Every screen is opened through
 * Purchase.open, so teardown can end them all before the server stops.
 */
package com.selrilix.shops.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.activity.myshopingmall.ordermanager.WuliuWebViewActivity;
import com.selrilix.shops.entity.InvoiceInfo;
import com.selrilix.shops.teashops.MainActivity;
import com.selrilix.shops.teashops.fragment.InteractionFragment;
import com.selrilix.shops.ui.invoice.InvoiceInfoActivity;
import com.selrilix.shops.ui.purchaseorder.PurchaseOrderActivity;
import com.selrilix.shops.ui.purchaseorder.PurchaseOrderDetailActivity;
import com.selrilix.shops.ui.purchaseorder.PurchaseOrderFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import server.ShopServer;

/**
 * The shop's purchase orders: all of them and those to pay, to ship and to receive with their
 * counts; cancelling one to pay; opening one to see its logistics and invoice and confirm receipt.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseOrdersTest {

    private ShopServer server;

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        Screens.grantPermissions();
        Screens.signIn(server);
    }

    @After
    public void stop() {
        // Screens are ended while the server still runs, then the server is stopped.
        Purchase.closeAll();
        Screens.stop(server);
    }

    /** The list of the tab on screen. */
    private static RecyclerView list(PurchaseOrderActivity orders) {
        for (Fragment fragment : orders.getSupportFragmentManager().getFragments()) {
            // Several PurchaseOrderFragment instances can be attached; the one not hidden is the
            // tab on screen, and if none is shown the test fails.
            if (fragment instanceof PurchaseOrderFragment && !fragment.isHidden()) {
                return fragment.requireView().findViewById(R.id.recycler_view);
            }
        }
        throw new AssertionError("no tab shown");
    }

    private static boolean counts(PurchaseOrderActivity orders, String all, String toPay, String toShip, String toReceive) {
        // The four badges are read again on each check and compared in the order all, to pay, to
        // ship, to receive; the result is false if they never all match.
        return Screens.waitUntil(() -> List.of(all, toPay, toShip, toReceive).equals(List.of(
                Screens.text(orders, R.id.tv_all_num), Screens.text(orders, R.id.tv_pending_pay_num),
                Screens.text(orders, R.id.tv_pending_send_num), Screens.text(orders, R.id.tv_pending_receive_num))));
    }

    @Test
    public void theOrdersByStateWithTheirCounts() {
        // Orders 11 and 12 are to pay, 13 to ship and 14 to receive; 15 moves to uid 2 below, so
        // it must appear in no list and no count.
        Purchase.order(server, "11", 1, Purchase.minutesAgo(30), null);
        Purchase.order(server, "12", 1, Purchase.minutesAgo(20), null);
        Purchase.order(server, "13", 2, Purchase.minutesAgo(180), null);
        Purchase.order(server, "14", 3, Purchase.minutesAgo(3000), null);
        Purchase.order(server, "15", 8, Purchase.minutesAgo(5000), null);
        server.store.update("purorder", "15", Map.of("uid", "2")); // another shop's

        AppCompatActivity home = Purchase.open(MainActivity.class, null);
        Screens.tap(home, R.id.ll_bb_interaction);
        GridView grid = Purchase.fragment(home, InteractionFragment.class).requireView().findViewById(R.id.gv_interaction);
        // Position 1 is the grid item that starts the purchase order screen; awaitStarted returns
        // that intent, which is then opened.
        grid.performItemClick(null, 1, 1); // 进货订单
        PurchaseOrderActivity orders = Purchase.open(PurchaseOrderActivity.class, Screens.awaitStarted(home));

        RecyclerView all = list(orders);
        // Newest orderTime comes first: 12 (20 minutes ago), 11 (30), 13 (180), 14 (3000).
        assertTrue(Screens.shows(all, R.id.order_id, "12", "11", "13", "14"));
        assertEquals(List.of("待付款", "待付款", "待发货", "待收货"), Screens.texts(all, R.id.state));
        assertEquals(List.of("¥106.00", "¥106.00", "¥106.00", "¥106.00"), Screens.texts(all, R.id.price));
        // Four rows give three texts: the to-ship row 13 adds no button text, and the to-receive
        // row 14 shows the logistics and receipt actions.
        assertEquals(List.of("取消订单", "取消订单", "查看物流"), Screens.texts(all, R.id.cancel_btn));
        assertEquals(List.of("付款", "付款", "确认收货"), Screens.texts(all, R.id.confirm_btn));
        assertEquals("武夷大红袍", ((TextView) Screens.rowWith(all, R.id.order_id, "13").findViewById(R.id.name)).getText().toString());
        // 4 in all, because 15 is another shop's, then 2 to pay, 1 to ship and 1 to receive.
        assertTrue(counts(orders, "4", "2", "1", "1"));

        Screens.tap(orders, R.id.line_pending_pay);
        assertTrue(Screens.shows(list(orders), R.id.order_id, "12", "11"));
        Screens.tap(orders, R.id.line_pending_send);
        assertTrue(Screens.shows(list(orders), R.id.order_id, "13"));
        Screens.tap(orders, R.id.line_pending_receive);
        assertTrue(Screens.shows(list(orders), R.id.order_id, "14"));
        Screens.tap(orders, R.id.line_all);
        assertTrue(Screens.shows(list(orders), R.id.order_id, "12", "11", "13", "14"));
    }

    @Test
    public void cancelAnOrderToPay() {
        // The supplier's g1 starts with 3 in stock; order 11 holds 2, so cancelling it should
        // leave 5.
        server.store.insert("market", Purchase.row("id", "g1", "name", "武夷大红袍", "price", 50.0, "stock", 3));
        Purchase.order(server, "11", 1, Purchase.minutesAgo(30), null);
        Purchase.order(server, "13", 2, Purchase.minutesAgo(180), null);
        PurchaseOrderActivity orders = Purchase.open(PurchaseOrderActivity.class, null);
        Screens.tap(orders, R.id.line_pending_pay);
        RecyclerView toPay = list(orders);
        assertTrue(Screens.shows(toPay, R.id.order_id, "11"));
        // 11 is to pay and 13 to ship: 2 in all, 1, 1, 0.
        assertTrue(counts(orders, "2", "1", "1", "0"));

        Screens.rowWith(toPay, R.id.order_id, "11").findViewById(R.id.cancel_btn).performClick();
        AlertDialog ask = Purchase.dialog();
        assertEquals("确定要取消订单吗？", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        Purchase.confirm(ask);
        // The cancel reaches the server asynchronously, so the wait polls the stored state until
        // it is 8.
        assertTrue(Screens.waitUntil(() -> Integer.valueOf(8).equals(server.store.find("purorder", "11").get("state"))));
        // Its goods went back to the supplier's stock.
        assertEquals(5, server.store.find("market", "g1").get("stock"));
        // The to-pay list is now empty; the all count stays 2 because a cancelled order is still
        // counted there.
        assertTrue(Screens.shows(toPay, R.id.order_id));
        assertTrue(counts(orders, "2", "0", "1", "0"));
        Screens.tap(orders, R.id.line_all);
        // The all tab now lists 11 as 已取消 ahead of 13, which is older.
        assertTrue(Screens.shows(list(orders), R.id.state, "已取消", "待发货"));
    }

    @Test
    public void anOrderPaidMeanwhileCannotBeCancelled() {
        Purchase.order(server, "11", 1, Purchase.minutesAgo(30), null);
        PurchaseOrderActivity orders = Purchase.open(PurchaseOrderActivity.class, null);
        RecyclerView all = list(orders);
        assertTrue(Screens.shows(all, R.id.order_id, "11"));
        Screens.rowWith(all, R.id.order_id, "11").findViewById(R.id.cancel_btn).performClick();
        AlertDialog ask = Purchase.dialog();
        // The order is paid between the dialog showing and OK, so the server refuses the cancel
        // and the state stays 2.
        server.store.update("purorder", "11", Map.of("state", 2));
        Purchase.confirm(ask);
        assertTrue(Screens.toasted("取消订单失败"));
        assertEquals(2, server.store.find("purorder", "11").get("state"));
    }

    @Test
    public void openAnOrderToReceiveSeeItsLogisticsAndInvoiceAndConfirmReceipt() {
        Map<String, Object> invoice = Purchase.row("id", "v1", "invoiceHeader", "林记茶庄", "taxpayer", "91350000X",
                "bankName", "茶乡银行", "bankAccount", "6222000", "businessAddress", "茶街1号", "businessTelephone", "0591-1234");
        // A fixed orderTime lets order_time be compared as written, and an invoice makes the
        // detail show 已申请 rather than 无发票.
        Purchase.order(server, "14", 3, "2024-05-01 10:00:00", invoice);
        PurchaseOrderActivity orders = Purchase.open(PurchaseOrderActivity.class, null);
        Screens.tap(orders, R.id.line_pending_receive);
        RecyclerView toReceive = list(orders);
        assertTrue(Screens.shows(toReceive, R.id.order_id, "14"));
        Screens.rowWith(toReceive, R.id.order_id, "14").performClick();
        Intent open = Screens.awaitStarted(orders);
        // The detail is opened with the order id under the ORDER_ID extra.
        assertEquals("14", open.getStringExtra("ORDER_ID"));

        PurchaseOrderDetailActivity detail = Purchase.open(PurchaseOrderDetailActivity.class, open);
        assertTrue(Screens.waitUntil(() -> "待收货".equals(Screens.text(detail, R.id.state))));
        assertEquals("林茶", Screens.text(detail, R.id.receiver_name));
        assertEquals("13800000000", Screens.text(detail, R.id.phone));
        assertEquals("茶街1号", Screens.text(detail, R.id.address));
        assertEquals("请用纸箱", Screens.text(detail, R.id.message));
        // Freight 6.0 and price 106.0 are shown with ¥ and two decimals.
        assertEquals("¥6.00", Screens.text(detail, R.id.express));
        assertEquals("¥106.00", Screens.text(detail, R.id.total_price));
        assertEquals("¥106.00", Screens.text(detail, R.id.actual_price));
        assertEquals("2024-05-01 10:00:00", Screens.text(detail, R.id.order_time));
        // The single goods line has num 2, shown as x2.
        assertEquals(List.of("x2"), Screens.texts(detail.findViewById(R.id.recycler_view), R.id.goods_num));

        assertEquals("查看物流", Screens.text(detail, R.id.cancel_btn));
        Screens.tap(detail, R.id.cancel_btn);
        // For a to-receive order the cancel button opens the logistics web view instead of
        // cancelling.
        assertEquals(WuliuWebViewActivity.class.getName(), Screens.awaitStarted(detail).getComponent().getClassName());

        assertEquals("已申请", Screens.text(detail, R.id.invoice_info));
        Screens.tap(detail, R.id.invoice_info);
        Intent showInvoice = Screens.awaitStarted(detail);
        // The invoice travels to its screen as a Parcelable under "invoice".
        assertEquals("91350000X", ((InvoiceInfo) showInvoice.getParcelableExtra("invoice")).getTaxpayer());
        InvoiceInfoActivity invoiceScreen = Purchase.open(InvoiceInfoActivity.class, showInvoice);
        assertEquals("发票详情", ((Toolbar) invoiceScreen.findViewById(R.id.toolbar)).getTitle().toString());
        TextInputLayout header = invoiceScreen.findViewById(R.id.invoice_header);
        assertEquals("林记茶庄", header.getEditText().getText().toString());
        // Opened from an order, the invoice screen is read-only: the field is disabled and its
        // confirm button hidden.
        assertFalse(header.isEnabled());
        assertEquals(View.GONE, invoiceScreen.findViewById(R.id.confirm_btn).getVisibility());

        assertEquals("确认收货", Screens.text(detail, R.id.confirm_btn));
        Screens.tap(detail, R.id.confirm_btn);
        AlertDialog ask = Purchase.dialog();
        Purchase.confirm(ask);
        // Confirming receipt moves the order to state 4 on the server; the detail then reloads,
        // shows 已完成 and hides both buttons.
        assertTrue(Screens.waitUntil(() -> Integer.valueOf(4).equals(server.store.find("purorder", "14").get("state"))));
        assertTrue(Screens.waitUntil(() -> "已完成".equals(Screens.text(detail, R.id.state))));
        assertEquals(View.GONE, detail.findViewById(R.id.confirm_btn).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.cancel_btn).getVisibility());
    }
}
