/*
 * Drives an order from its detail screen to the pay screen under Robolectric, against a ShopServer
 * started fresh for each test, and checks what payment row the server records and how the order's
 * state moves. Each test seeds order "11" through Purchase.order, then pay() opens the detail,
 * waits for its confirm button, taps it and builds PayActivity from the captured intent. No
 * payment completes by itself: a test changes the order's state in server.store, and runUntil
 * advances the main looper so the pay screen's repeated querypaystate requests can see it. The pay
 * result goes back to the detail through its shadow's receiveResult with the same payIntent, and
 * the detail then reloads.
 */
package com.selrilix.shops.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Checkable;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.ui.pay.PayActivity;
import com.selrilix.shops.ui.purchaseorder.PurchaseOrderDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import server.ShopServer;

/**
 * Paying for a purchase order to pay with UnionPay, Alipay or WeChat. The payment apps here never
 * pay: the order is paid only when the test marks it so on the stand-in, which the pay screen's
 * polling then sees.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    private ShopServer server;
    /**
     * Set by pay() and kept in fields, so a test can later hand the pay screen's result to this
     * same detail with the intent it started.
     */
    private PurchaseOrderDetailActivity detail;
    private ShadowActivity.IntentForResult payIntent;

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        Screens.grantPermissions();
        // Signing in needs the running server, so it comes after start.
        Screens.signIn(server);
    }

    @After
    public void stop() {
        // Screens are ended before the server stops, so the pay screen's polling ends while the
        // server still answers.
        Purchase.closeAll();
        Screens.stop(server);
    }

    /** Opens the order and taps 付款 on it. */
    private PayActivity pay(String orderId) {
        detail = Purchase.open(PurchaseOrderDetailActivity.class,
                PurchaseOrderDetailActivity.Launcher.createIntent(RuntimeEnvironment.getApplication(), orderId, false));
        // The button reads 付款 from its layout, hidden; the loaded order shows it with its tap.
        assertTrue(Screens.waitUntil(() -> detail.findViewById(R.id.confirm_btn).getVisibility() == View.VISIBLE));
        assertEquals("付款", Screens.text(detail, R.id.confirm_btn));
        Screens.tap(detail, R.id.confirm_btn);
        // Takes the intent the detail started for a result, so receiveResult can later be matched
        // to it.
        payIntent = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(PayActivity.class.getName(), payIntent.intent.getComponent().getClassName());
        // The pay screen is built from that exact intent, so it gets whatever the detail put in
        // it.
        return Purchase.open(PayActivity.class, payIntent.intent);
    }

    private static boolean checked(Activity activity, int id) {
        // The cast fails unless the view at that id is Checkable, so only the checkbox ids are
        // passed here.
        return ((Checkable) activity.findViewById(id)).isChecked();
    }

    /** Runs the app with its clock going on (the pay screen polls the order once a second). */
    private static boolean runUntil(java.util.function.BooleanSupplier condition) {
        return Screens.waitUntil(() -> {
            // Each check moves the main looper on 250 ms so delayed tasks, such as the order poll,
            // run; about four checks span one poll interval.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return condition.getAsBoolean();
        });
    }

    @Test
    public void payWithAlipayAndTheOrderIsPaidOnceTheStandInHasIt() {
        // State 1 with no invoice, placed 30 minutes ago, so the detail shows 无发票 and the pay
        // screen counts down from just under 23:30.
        Purchase.order(server, "11", 1, Purchase.minutesAgo(30), null);
        PayActivity pay = pay("11");
        assertEquals("无发票", Screens.text(detail, R.id.invoice_info));
        assertEquals("¥106.00", Screens.text(pay, R.id.actual_price));
        // The regex allows 23:2x and 23:3x: a day minus 30 minutes is 23:30:00, and the seconds
        // that pass during the test give 23:29:xx.
        assertTrue(Screens.text(pay, R.id.remaining_time), Screens.text(pay, R.id.remaining_time).matches("剩余支付时间：23:[23]\\d:\\d\\d"));
        assertTrue(checked(pay, R.id.union_pay_checkbox));

        Screens.tap(pay, R.id.ali_pay);
        // Tapping the ali_pay row leaves only the middle box checked, so the three boxes act as
        // one choice.
        assertEquals(List.of(false, true, false), List.of(checked(pay, R.id.union_pay_checkbox),
                checked(pay, R.id.ali_pay_checkbox), checked(pay, R.id.wechat_pay_checkbox)));
        Screens.tap(pay, R.id.pay_btn);
        assertTrue(Screens.toasted("支付已取消"));
        // The payment row is already on the server although the payment was cancelled; the ali_pay
        // choice is stored as payType 0 with the order's 106.0.
        Map<String, Object> payment = server.store.rows("purpay").get(0);
        assertEquals(0, payment.get("payType"));
        assertEquals(106.0, payment.get("amount"));
        // Its result is ignored; two querypaystate requests show that polling goes on after the
        // cancel, while the screen stays open and the order stays at state 1.
        runUntil(() -> server.requests().stream().filter("/qytapi/purorder/querypaystate"::equals).count() >= 2);
        assertFalse(pay.isFinishing());
        assertEquals(1, server.store.find("purorder", "11").get("state"));

        server.store.update("purorder", "11", Map.of("state", 2)); // paid, as the payment's notice would
        assertTrue(runUntil(pay::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        // Delivers RESULT_OK to the detail as a finished pay screen would, which makes it reload,
        // show 待发货 and hide its pay button.
        shadowOf(detail).receiveResult(payIntent.intent, Activity.RESULT_OK, null);
        assertTrue(Screens.waitUntil(() -> "待发货".equals(Screens.text(detail, R.id.state))));
        assertEquals(View.GONE, detail.findViewById(R.id.confirm_btn).getVisibility());
    }

    @Test
    public void unionPayIsTheFirstChoiceAndLeavesTheOrderToPay() {
        Purchase.order(server, "11", 1, Purchase.minutesAgo(30), null);
        PayActivity pay = pay("11");
        // With no choice made, the default union_pay box is used, stored as payType 2.
        Screens.tap(pay, R.id.pay_btn);
        assertTrue(Screens.toasted("用户取消了云闪付支付"));
        Map<String, Object> payment = server.store.rows("purpay").get(0);
        assertEquals(2, payment.get("payType"));
        runUntil(() -> server.requests().stream().filter("/qytapi/purorder/querypaystate"::equals).count() >= 2);
        assertFalse(pay.isFinishing());

        // Leaving after a try reports back; the order is reloaded, still to pay.
        pay.onBackPressed();
        // Leaving by back after a tried payment still sets RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        shadowOf(detail).receiveResult(payIntent.intent, Activity.RESULT_OK, null);
        // Exactly two detail requests: the first load and the reload after the result.
        assertTrue(Screens.waitUntil(() -> server.requests().stream().filter("/qytapi/purorder/detail"::equals).count() == 2));
        assertEquals("待付款", Screens.text(detail, R.id.state));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.confirm_btn).getVisibility());
        assertEquals(1, server.store.find("purorder", "11").get("state"));
    }

    @Test
    public void anOrderPastItsDayCannotBePaidWithWeChatOrAny() {
        // 25 × 60 minutes is 25 hours ago, past the 24-hour window the countdown starts from.
        Purchase.order(server, "11", 1, Purchase.minutesAgo(25 * 60), null);
        PayActivity pay = pay("11");
        // Clicking the checkbox itself, not its row, changes the choice in the same way.
        pay.findViewById(R.id.wechat_pay_checkbox).performClick();
        assertEquals(List.of(false, false, true), List.of(checked(pay, R.id.union_pay_checkbox),
                checked(pay, R.id.ali_pay_checkbox), checked(pay, R.id.wechat_pay_checkbox)));
        Screens.tap(pay, R.id.pay_btn);
        assertTrue(Screens.toasted("订单已超过支付时间"));
        // The late order is refused before any payment row is made.
        assertTrue(server.store.rows("purpay").isEmpty());
        assertFalse(pay.isFinishing());

        // Within its day the same choice asks WeChat (through ChinaUMS' plugin) for the amount.
        server.store.update("purorder", "11", Map.of("orderTime", Purchase.minutesAgo(60)));
        // The same open pay screen, tapped again after orderTime moves to an hour ago, now goes on
        // to a payment.
        Screens.tap(pay, R.id.pay_btn);
        assertTrue(Screens.waitUntil(() -> !server.store.rows("purpay").isEmpty()));
        Map<String, Object> payment = server.store.rows("purpay").get(0);
        // The wechat choice is stored as payType 1.
        assertEquals(1, payment.get("payType"));
        assertTrue(Screens.toasted("支付已取消"));
        assertEquals(1, server.store.find("purorder", "11").get("state"));
    }
}
