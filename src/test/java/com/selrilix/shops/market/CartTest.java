/*
 * Drives the purchase cart and its confirmation on Robolectric against a local ShopServer that is
 * seeded with three products and three cart lines for user 1. GoodsCartActivity lists the lines
 * grouped by supplier; quantity, check and delete taps update the server and the total. The
 * confirm button hands the checked lines' ids and quantities to ConfirmGoodsCartActivity, which
 * adds delivery charges, an address and an invoice and then submits a purchase order. Checked
 * state is kept in the process-wide PurchaseStateCache, so stop resets it to keep tests
 * independent.
 */
package com.selrilix.shops.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.teashops.entity.ReceiptAddress;
import com.selrilix.shops.ui.invoice.InvoiceInfoActivity;
import com.selrilix.shops.ui.pay.PayActivity;
import com.selrilix.shops.ui.purchaseorder.PurchaseOrderDetailActivity;
import com.selrilix.shops.ui.receiptaddress.ReceiptAddressListActivity;
import com.selrilix.shops.ui.selectgoods.ConfirmGoodsCartActivity;
import com.selrilix.shops.ui.selectgoods.GoodsCartActivity;
import com.selrilix.shops.ui.selectgoods.GoodsCartGoodsNumFragment;
import com.selrilix.shops.util.PurchaseStateCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import server.ShopServer;

/**
 * The purchase cart: quantities, deleting, choosing what to buy; then confirming it and
 * submitting the purchase order.
 */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

    /**
     * Recreated for each test; the cart and market rows come from start.
     */
    private ShopServer server;

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        Screens.grantPermissions();
        Screens.signIn(server);
        // From the totals asserted below, the first number is the unit price used in the cart (50,
        // 30, 60) and the fifth is the stock (5, 10, 10): typing 9 for g101 is refused, and an
        // order of 2 leaves 3.
        Market.product(server, "g101", "武夷大红袍", 50, 80, 12, 5, "2024-03-01 09:00:00", "7", "武夷茶厂", "21");
        Market.product(server, "g102", "安溪铁观音", 30, 45, 40, 10, "2024-05-01 09:00:00", "8", "安溪茶厂", "22");
        Market.product(server, "g103", "武夷肉桂", 60, 90, 8, 10, "2024-04-01 09:00:00", "7", "武夷茶厂", "21");
        // Only the 安溪 supplier charges delivery, which is the ¥6.00 on the confirm screen and the
        // extra 6 in each order total.
        server.store.update("market", "g102", Map.of("express", 6.0));
        // The cart as earlier visits to the market left it.
        server.store.insert("cart", Market.row("id", "c1", "uid", "1", "goodsId", "g101", "num", 2));
        // All three lines start checked, so the opening total is 2×50 + 1×30 + 1×60 = 190.
        server.store.insert("cart", Market.row("id", "c2", "uid", "1", "goodsId", "g102", "num", 1));
        server.store.insert("cart", Market.row("id", "c3", "uid", "1", "goodsId", "g103", "num", 1));
    }

    @After
    public void stop() {
        Screens.stop(server);
        // What the cart screen remembers as checked lives as long as the app's process.
        for (String id : new String[]{"c1", "c2", "c3"}) {
            // Re-checks every line so that a line unchecked in one test does not start unchecked
            // in the next.
            PurchaseStateCache.INSTANCE.setPurchaseChecked(id, true);
        }
    }

    /**
     * Waits for the three lines and checks their order: both 武夷茶厂 products are listed together,
     * before 安溪, even though g102 was inserted between them.
     */
    private RecyclerView cartList(GoodsCartActivity cart) {
        RecyclerView list = cart.findViewById(R.id.recyclerView);
        // One supplier's lines together, under its name.
        assertTrue(Screens.shows(list, R.id.name, "武夷大红袍", "武夷肉桂", "安溪铁观音"));
        return list;
    }

    @Test
    public void changeQuantitiesChooseAndDelete() {
        GoodsCartActivity cart = Robolectric.buildActivity(GoodsCartActivity.class).setup().get();
        RecyclerView list = cartList(cart);
        assertEquals(List.of("武夷茶厂", "安溪茶厂"), Screens.texts(list, R.id.store_name));
        // Quantities follow list order: 大红袍 2, 肉桂 1, 铁观音 1.
        assertEquals(List.of("2", "1", "1"), Screens.texts(list, R.id.goods_num));
        // The total formats as "￥" with two decimals; "全不选" appears because every line starts
        // checked.
        assertTrue(Screens.waitUntil(() -> "￥190.00".equals(Screens.text(cart, R.id.total_price))));
        assertEquals("全不选", Screens.text(cart, R.id.select_all_button));

        Market.tapIn(list, R.id.name, "武夷肉桂", R.id.up_one);
        assertTrue(Screens.waitUntil(() -> Screens.texts(list, R.id.goods_num).equals(List.of("2", "2", "1"))));
        // Each step is written to the server at once; 肉桂 now has 2 in the cart row.
        assertEquals(2, server.store.find("cart", "c3").get("num"));
        // Not below one.
        Market.tapIn(list, R.id.name, "安溪铁观音", R.id.down_one);
        // Tapping down on a line at 1 leaves it at 1, so quantities never fall below one.
        assertEquals(1, server.store.find("cart", "c2").get("num"));

        // Unchecking a line leaves it out of the total.
        Market.tapIn(list, R.id.name, "武夷大红袍", R.id.select_radio);
        // Unchecking 大红袍 removes 2×50: 30 + 2×60 = 150, and the all-button offers "全选" again.
        assertTrue(Screens.waitUntil(() -> "￥150.00".equals(Screens.text(cart, R.id.total_price))));
        assertEquals("全选", Screens.text(cart, R.id.select_all_button));
        Screens.tap(cart, R.id.select_all_button);
        // Selecting all brings 大红袍 back: 100 + 30 + 120 = 250.
        assertEquals("￥250.00", Screens.text(cart, R.id.total_price));

        Market.tapIn(list, R.id.name, "安溪铁观音", R.id.delete);
        assertTrue(Screens.shows(list, R.id.name, "武夷大红袍", "武夷肉桂"));
        // Delete removes the line from the list and its row from the server.
        assertNull(server.store.find("cart", "c2"));
    }

    @Test
    public void typeAQuantityWithinTheStock() {
        GoodsCartActivity cart = Robolectric.buildActivity(GoodsCartActivity.class).setup().get();
        RecyclerView list = cartList(cart);
        Market.tapIn(list, R.id.name, "武夷大红袍", R.id.goods_num);
        // Tapping the quantity opens a dialog fragment under the tag "GoodsCartGoodsNumFragment".
        GoodsCartGoodsNumFragment dialog = Market.dialog(cart, GoodsCartGoodsNumFragment.class, "GoodsCartGoodsNumFragment");
        TextView number = dialog.requireView().findViewById(R.id.goods_num);
        assertEquals("2", number.getText().toString());

        number.setText("9");
        dialog.requireView().findViewById(R.id.confirm).performClick();
        // The always-true wait gives pending work a chance to run before the toast is read.
        Screens.waitUntil(() -> true);
        assertEquals("数量超出库存", ShadowToast.getTextOfLatestToast());
        // 9 exceeds the stock of 5, so the dialog shows "数量超出库存" and puts the field back to 2.
        assertEquals("2", number.getText().toString());

        dialog.requireView().findViewById(R.id.up_one).performClick();
        dialog.requireView().findViewById(R.id.up_one).performClick();
        dialog.requireView().findViewById(R.id.confirm).performClick();
        // Two steps up from 2 give 4, within the stock of 5, and confirming writes 4 to c1.
        assertTrue(Screens.waitUntil(() -> Screens.texts(list, R.id.goods_num).equals(List.of("4", "1", "1"))));
        assertEquals(4, server.store.find("cart", "c1").get("num"));
    }

    @Test
    public void confirmTheCartAndSubmitThePurchaseOrder() {
        server.store.insert("receiptaddress", Market.row("id", "a1", "name", "林茶", "mobilePhone", "13800000000",
                "area", "福建省福州市", "street", "鼓楼区", "address", "茶街1号", "defaultAddress", "是"));
        server.store.insert("shop/invoice", Market.row("uid", "1", "invoiceHeader", "林记茶庄", "taxpayer", "91350000X",
                "bankName", "茶乡银行", "bankAccount", "6222000", "businessAddress", "茶街1号", "businessTelephone", "0591-1234"));
        GoodsCartActivity cart = Robolectric.buildActivity(GoodsCartActivity.class).setup().get();
        RecyclerView list = cartList(cart);
        // Unchecks 肉桂, so only c1 and c2 go forward.
        Market.tapIn(list, R.id.name, "武夷肉桂", R.id.select_radio);
        Screens.tap(cart, R.id.confirm_button);
        Intent confirmIntent = Screens.awaitStarted(cart);
        // Ids and quantities go as comma-joined strings in list order, and the two strings stay
        // aligned.
        assertEquals("c1,c2", confirmIntent.getStringExtra("PURCHASE_IDS"));
        assertEquals("2,1", confirmIntent.getStringExtra("NUMBERS"));

        ConfirmGoodsCartActivity confirm = Robolectric.buildActivity(ConfirmGoodsCartActivity.class, confirmIntent).setup().get();
        // 2×50 + 1×30 + 6 delivery = 136; this screen formats the total with one decimal.
        assertTrue(Screens.waitUntil(() -> "￥136.0".equals(Screens.text(confirm, R.id.totalLabel))));
        assertEquals("共2件", Screens.text(confirm, R.id.totla_num));
        assertTrue(Screens.waitUntil(() -> "林茶".equals(Screens.text(confirm, R.id.name))));
        // The default address is shown as area, street and address separated by spaces.
        assertEquals("福建省福州市 鼓楼区 茶街1号", Screens.text(confirm, R.id.address));
        RecyclerView groups = confirm.findViewById(R.id.list);
        assertEquals(List.of("武夷茶厂", "安溪茶厂"), Screens.texts(groups, R.id.store_name));
        // Delivery is charged per supplier group: ¥0.00 for 武夷茶厂 and ¥6.00 for 安溪茶厂.
        assertEquals(List.of("¥0.00", "¥6.00"), Screens.texts(groups, R.id.express));
        ((TextInputLayout) Screens.rowWith(groups, R.id.store_name, "安溪茶厂").findViewById(R.id.message))
                .getEditText().setText("请用纸箱");
        // The invoice header is pre-filled from the user's saved invoice row.
        TextInputLayout invoice = confirm.findViewById(R.id.invoiceHeader);
        assertTrue(Screens.waitUntil(() -> "林记茶庄".equals(invoice.getEditText().getText().toString())));
        invoice.getEditText().performClick();
        // Clicking the header opens the invoice screen; awaitStarted takes that start so the
        // submit below finds its own.
        assertEquals(InvoiceInfoActivity.class.getName(), Screens.awaitStarted(confirm).getComponent().getClassName());

        Screens.tap(confirm, R.id.submitButton);
        Intent order = Screens.awaitStarted(confirm);
        assertEquals(PurchaseOrderDetailActivity.class.getName(), order.getComponent().getClassName());
        Map<String, Object> held = server.store.find("purorder", order.getStringExtra("ORDER_ID"));
        // A new order is stored with state 1, the total, the supplier's message as remarks, the
        // invoice and one goods entry per line.
        assertEquals(1, held.get("state"));
        assertEquals(136.0, held.get("totalPrice"));
        assertEquals("请用纸箱", held.get("remarks"));
        assertEquals("91350000X", ((Map<?, ?>) held.get("invoice")).get("taxpayer"));
        assertEquals(2, ((List<?>) held.get("goodsList")).size());
        // The ordered lines left the cart and the suppliers' stock; the unchosen one stays.
        assertEquals(List.of("c3"), List.of(server.store.rows("cart").get(0).get("id")));
        // Submitting removes the ordered rows from the cart and takes their quantities from stock:
        // g101 goes from 5 to 3.
        assertEquals(3, server.store.find("market", "g101").get("stock"));

        // The order's screen reads it back from the stand-in and goes on to pay for it.
        PurchaseOrderDetailActivity detail = Robolectric.buildActivity(PurchaseOrderDetailActivity.class, order).setup().get();
        // The detail screen loads the order by ORDER_ID and shows state 1 as "待付款".
        assertTrue(Screens.waitUntil(() -> "待付款".equals(Screens.text(detail, R.id.state))));
        assertEquals("林茶", Screens.text(detail, R.id.receiver_name));
        assertEquals(order.getStringExtra("ORDER_ID"), Screens.text(detail, R.id.order_id));
        // The detail screen then starts payment on its own, without another tap.
        assertEquals(PayActivity.class.getName(), Screens.awaitStarted(detail).getComponent().getClassName());
    }

    @Test
    public void anOrderNeedsAnAddressPickedFromTheAddressList() {
        GoodsCartActivity cart = Robolectric.buildActivity(GoodsCartActivity.class).setup().get();
        cartList(cart);
        Screens.tap(cart, R.id.confirm_button);
        ConfirmGoodsCartActivity confirm = Robolectric.buildActivity(ConfirmGoodsCartActivity.class,
                Screens.awaitStarted(cart)).setup().get();
        // With no seeded address, all three lines are confirmed: 100 + 30 + 60 + 6 = 196.
        assertTrue(Screens.waitUntil(() -> "￥196.0".equals(Screens.text(confirm, R.id.totalLabel))));
        Screens.tap(confirm, R.id.submitButton);
        assertEquals("地址不能为空", ShadowToast.getTextOfLatestToast());
        // A missing address stops the submit before the server: no order, and all three cart rows
        // remain.
        assertTrue(server.store.rows("purorder").isEmpty());
        assertEquals(3, server.store.rows("cart").size());

        // The address line opens the address list to pick from; its pick comes back.
        server.store.insert("receiptaddress", Market.row("id", "a2", "name", "陈叶", "mobilePhone", "13900000000",
                "area", "福建省泉州市", "street", "安溪县", "address", "茶园路2号"));
        // The address row starts the address list for a result, marked with SELECT_ADDRESS.
        Screens.tap(confirm, R.id.address_layout);
        ShadowActivity.IntentForResult pick = shadowOf(confirm).getNextStartedActivityForResult();
        assertEquals(ReceiptAddressListActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertTrue(pick.intent.getBooleanExtra("SELECT_ADDRESS", false));
        // The same start also shows up in the plain started queue, so both checks see it.
        assertEquals(ReceiptAddressListActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        // Only the fields the confirm screen reads need values; the rest are null or 0.
        ReceiptAddress picked = new ReceiptAddress("a2", "陈叶", "福建省泉州市", "安溪县", "茶园路2号", null,
                "13900000000", null, null, 0, null);
        // Returning the choice under "ADDRESS" is what the confirm screen reads as the picked
        // address.
        shadowOf(confirm).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("ADDRESS", (Parcelable) picked));
        assertEquals("陈叶", Screens.text(confirm, R.id.name));
        Screens.tap(confirm, R.id.submitButton);
        Intent order = Screens.awaitStarted(confirm);
        Map<String, Object> held = server.store.find("purorder", order.getStringExtra("ORDER_ID"));
        assertEquals("a2", ((Map<?, ?>) held.get("receiptAddress")).get("id"));
        assertEquals(196.0, held.get("totalPrice"));
        // All three lines were ordered, so the cart is empty afterwards.
        assertTrue(server.store.rows("cart").isEmpty());
    }

    @Test
    public void nothingChosenGoesNowhere() {
        GoodsCartActivity cart = Robolectric.buildActivity(GoodsCartActivity.class).setup().get();
        cartList(cart);
        // With everything checked, the all-button clears every check and the total falls to zero.
        Screens.tap(cart, R.id.select_all_button);
        assertEquals("￥0.00", Screens.text(cart, R.id.total_price));
        Screens.tap(cart, R.id.confirm_button);
        assertEquals("选中商品为空", ShadowToast.getTextOfLatestToast());
        // With nothing checked, the toast appears and no screen is started.
        assertNull(shadowOf(cart).getNextStartedActivity());
    }
}
