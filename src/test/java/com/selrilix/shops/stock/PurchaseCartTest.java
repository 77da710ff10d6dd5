/*
 * Takes the purchase cart to a submitted order against a ShopServer seeded with a signed-in user,
 * two supplier products and one cart line for each. The lines hold two of 大红袍礼盒 at 150 with
 * freight 5 and one 紫砂壶 at 80 with freight 2. confirm() raises the first line to three pieces,
 * selects all, submits and hands back the intent for StockUpOrderInfoCheckActivity, which the
 * tests build from it. changeAddress() runs the address screen and passes its result back by hand.
 * The other tests check refusals: nothing chosen, no address, and a supplier stock that fell below
 * the line's number.
 */
package com.selrilix.shops.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.activity.store.purchase.PaymentCheckActivity;
import com.selrilix.shops.activity.store.purchase.StockUpAddressAddActivity;
import com.selrilix.shops.activity.store.purchase.StockUpListActivity;
import com.selrilix.shops.activity.store.purchase.StockUpOrderInfoCheckActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import server.ShopServer;

/**
 * The purchase cart: quantities, delete, confirm; the order's address and freight; submit and the
 * payment within the countdown (the payment apps are not part of this build, so nothing is paid).
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseCartTest {

    private ShopServer server;

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        Screens.grantPermissions();
        server.store.insert("user", Map.of("id", "1", "name", "茶友", "phone", "13800000000", "password", "secret1",
                "merchantId", 1, "loginUserType", "0"));
        Screens.signIn(server, "1");
        server.store.insert("product", FindSupplyTest.product("21", "大红袍礼盒", 150.0, 298.0, 40));
        Map<String, Object> teapot = FindSupplyTest.product("23", "紫砂壶", 80.0, 168.0, 10);
        teapot.put("freight", 2.0);
        server.store.insert("product", teapot);
        // confirm() expects 大红袍礼盒 at row 0, the line inserted first here.
        server.store.insert("purchase", Map.of("userId", "1", "productId", "21", "number", 2));
        server.store.insert("purchase", Map.of("userId", "1", "productId", "23", "number", 1));
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    /**
     * Unwraps the cart's HeaderViewListAdapter so counts and positions cover only the cart lines,
     * not the pull-to-refresh list's extra views.
     */
    private static ListAdapter lines(StockUpListActivity cart) {
        ListView list = ((PullToRefreshListView) cart.findViewById(R.id.stock_list)).getRefreshableView();
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /**
     * Waits for the expected number of lines, so a test starts only once the server's cart has
     * been read.
     */
    private static StockUpListActivity openCart(int lines) {
        StockUpListActivity cart = Robolectric.buildActivity(StockUpListActivity.class).setup().get();
        assertEquals("进货单", Screens.text(cart, R.id.headtitle));
        assertTrue(Screens.waitUntil(() -> lines(cart).getCount() == lines));
        return cart;
    }

    /** Confirms the whole cart, after raising the first line by one piece. */
    private static Intent confirm(StockUpListActivity cart) {
        // The line starts at 2, so one tap on its tv_add makes 3; with the teapot's 1 the goods
        // come to 3 × 150 + 1 × 80 = 530.
        View first = lines(cart).getView(0, null, null);
        assertEquals("大红袍礼盒", Screens.text(first, R.id.goodsName_text));
        first.findViewById(R.id.view_number_sel).findViewById(R.id.tv_add).performClick();
        // Selecting all comes after the change; submitting with nothing chosen would only raise a
        // toast.
        Screens.tap(cart, R.id.check_all_image);
        Screens.tap(cart, R.id.stockup_goods_submit_btn);
        Intent next = Screens.awaitStarted(cart);
        assertEquals(StockUpOrderInfoCheckActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Changes the receiver as the user does: the address screen, its area picker, save. */
    private static void changeAddress(StockUpOrderInfoCheckActivity check) {
        // Tapping the receiver block asks first, and the positive button opens
        // StockUpAddressAddActivity prefilled with the user's name.
        Screens.tap(check, R.id.include);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent opened = Screens.awaitStarted(check);
        assertEquals(StockUpAddressAddActivity.class.getName(), opened.getComponent().getClassName());
        StockUpAddressAddActivity address = Robolectric.buildActivity(StockUpAddressAddActivity.class, opened).setup().get();
        assertEquals("茶友", Screens.text(address, R.id.receiver_name_edit));
        Screens.type(address, R.id.receiver_phone_edit, "13900000000");
        // The area picker is confirmed without changing its selection, which gives 北京市 as the
        // province. The full address then reads 北京市北京市东城区 followed by the typed street.
        Screens.tap(address, R.id.line_receiver_address);
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        picker.getContentView().findViewById(R.id.btn_confirm).performClick();
        assertEquals("北京市", Screens.text(address, R.id.tv_province));
        Screens.type(address, R.id.edit_detail_address, "龙井路1号");
        Screens.tap(address, R.id.submit_stockup_address_btn);
        // Robolectric does not carry a finished activity's result back by itself, so its result
        // code and intent are handed to the check screen through receiveResult.
        assertTrue(address.isFinishing());
        shadowOf(check).receiveResult(opened, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
    }

    @Test
    public void theCartBecomesAnOrderThatWaitsForItsPayment() {
        StockUpListActivity cart = openCart(2);
        Intent opened = confirm(cart);
        ActivityController<StockUpOrderInfoCheckActivity> controller = Robolectric.buildActivity(StockUpOrderInfoCheckActivity.class, opened).setup();
        StockUpOrderInfoCheckActivity check = controller.get();
        // Both cart lines reach the check screen, one child view each, and the goods total is
        // 530.00 before freight.
        assertEquals(2, ((LinearLayout) check.findViewById(R.id.line_order_goods_list)).getChildCount());
        assertEquals("商品总额：￥530.00", Screens.text(check, R.id.goods_totalcost));
        assertEquals("茶友", Screens.text(check, R.id.receiver_name_text));

        changeAddress(check);
        assertEquals("北京市北京市东城区龙井路1号", Screens.text(check, R.id.address_text));
        // Freight is waited for after the address change: 3 × 5 + 1 × 2 = 17, making 530 + 17 =
        // 547 to pay.
        assertTrue(Screens.waitUntil(() -> "运费：￥17.00".equals(Screens.text(check, R.id.freight))));
        assertEquals("实际付款：￥547.00", Screens.text(check, R.id.actual_totalpay));

        Screens.type(check, R.id.et_mymessge, "请尽快发货");
        Screens.tap(check, R.id.stockup_order_submit_btn);
        assertTrue(Screens.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.payment_way_list) != null));
        // Submitting writes the order with count 0, the message under express and 547 under
        // discount. It also empties the cart and takes the 3 pieces from product 21's stock, 40 to
        // 37.
        Map<String, Object> order = server.store.rows("purchaseorder").get(0);
        assertEquals(0, order.get("count"));
        assertEquals("请尽快发货", order.get("express"));
        assertEquals(547.0, order.get("discount"));
        assertTrue(server.store.rows("purchase").isEmpty());
        assertEquals(37, server.store.find("product", "21").get("factoryQuantity"));

        // The payment popup shows 530.0, the goods total without the freight.
        View pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("￥530.0", Screens.text(pay, R.id.total_pament_text));
        assertTrue(Screens.waitUntil(() -> Screens.text(pay, R.id.remainingTime).startsWith("剩余时间：")));
        ListView ways = pay.findViewById(R.id.payment_way_list);
        // Choosing way 0 and confirming records one publicpay row with msgType "1", and the order
        // itself is left unchanged.
        ways.performItemClick(null, 0, 0);
        pay.findViewById(R.id.confirm_payment_btn).performClick();
        assertTrue(Screens.waitUntil(() -> server.store.rows("publicpay").size() == 1));
        assertEquals("1", server.store.rows("publicpay").get(0).get("msgType"));

        // Back from the payment app: the order is asked for, and it is still unpaid.
        controller.pause().resume();
        // On resume the screen asks the server for the order, reports it unpaid and puts the
        // submit button's text back, while count stays 0.
        assertTrue(Screens.waitUntil(() -> ShadowToast.showedToast("订单未支付")));
        assertEquals(0, server.store.rows("purchaseorder").get(0).get("count"));
        assertEquals("提交订单", Screens.text(check, R.id.stockup_order_submit_btn));
    }

    @Test
    public void anOrderWantsAnAddress() {
        // changeAddress is skipped, so the order has no address. Submit is refused, no order row
        // is written and both cart lines stay.
        Intent opened = confirm(openCart(2));
        StockUpOrderInfoCheckActivity check = Robolectric.buildActivity(StockUpOrderInfoCheckActivity.class, opened).setup().get();
        Screens.tap(check, R.id.stockup_order_submit_btn);
        assertTrue(Screens.waitUntil(() -> ShadowToast.showedToast("请填写收货地址")));
        assertTrue(server.store.rows("purchaseorder").isEmpty());
        assertEquals(2, server.store.rows("purchase").size());
    }

    @Test
    public void linesAreDeletedAndConfirmWantsAChoice() {
        StockUpListActivity cart = openCart(2);
        // With no line chosen, both confirm and delete are refused with the same toast.
        Screens.tap(cart, R.id.stockup_goods_submit_btn);
        assertEquals("请先选择商品", ShadowToast.getTextOfLatestToast());
        Screens.tap(cart, R.id.btn_delete_purchase);
        assertEquals("请先选择商品", ShadowToast.getTextOfLatestToast());

        // Ticking row 1, the teapot, and deleting removes only its purchase row, leaving product
        // 21's line.
        lines(cart).getView(1, null, null).findViewById(R.id.checkimage).performClick();
        Screens.tap(cart, R.id.btn_delete_purchase);
        assertTrue(Screens.waitUntil(() -> ShadowToast.showedToast("删除进货单商品成功")));
        assertTrue(Screens.waitUntil(() -> lines(cart).getCount() == 1));
        List<Map<String, Object>> held = server.store.rows("purchase");
        assertEquals(1, held.size());
        assertEquals("21", held.get(0).get("productId"));
    }

    @Test
    public void moreThanTheSupplierHoldsIsRefused() {
        // The supplier stock is 2 when the cart loads, equal to the line's number, then drops to 1
        // before submit. The check made at submit time sees 2 pieces against 1 and refuses with
        // the product's name in the toast, and no order screen is started.
        server.store.update("product", "21", Map.of("factoryQuantity", 2));
        StockUpListActivity cart = openCart(2);
        Screens.tap(cart, R.id.check_all_image);
        server.store.update("product", "21", Map.of("factoryQuantity", 1));
        Screens.tap(cart, R.id.stockup_goods_submit_btn);
        assertTrue(Screens.waitUntil(() -> ShadowToast.showedToast("大红袍礼盒 库存不足")));
        assertNull(shadowOf(cart).getNextStartedActivity());
    }

    @Test
    public void theCardPaymentPageOpens() {
        // The card payment page is only opened and its title and button checked; nothing is paid.
        PaymentCheckActivity page = Robolectric.buildActivity(PaymentCheckActivity.class).setup().get();
        assertEquals("付款", Screens.text(page, R.id.headtitle));
        assertEquals("确认付款", Screens.text(page, R.id.payment_check_btn));
    }
}
