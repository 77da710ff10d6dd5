/*
 * Drives the collect-by-code screen from hand-built Intents and checks its work against the
 * in-process server. It checks which code endpoint each pay way asks for, and that polling moves
 * on to the success screen once the order row's state turns "1". It also checks how cancelling
 * depends on the order's state, and that a scanned payment code reaches the micropay route. Every
 * screen built through collect is kept in screens, so close can tear it down after each test.
 */
package com.selrilix.shops.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.activity.cashier.cashierchange.CashierStandActivity;
import com.selrilix.shops.activity.cashier.cashierchange.OrderIsSuccessActivity;
import com.selrilix.shops.activity.cashier.cashierchange.PayForMeActivity;
import com.selrilix.shops.activity.fans.vipmanager.VipManagerActivity;
import com.xuexiang.xqrcode.ui.CaptureActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import server.ShopServer;

/**
 * Collecting by QR code or scan with polling (PayForMeActivity, which nothing in the app opens;
 * it runs from the Intent its code reads), the recharge confirmation, cancelling, and the success
 * page. The payment apps are not here: an order stays unpaid until the test's own call, standing
 * in for the payment app's notice, marks it paid.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectByCodeTest extends StoreTests {

    @Test
    public void aWeChatCodeIsShownAndPollingSeesThePayment() {
        // State "0" is unpaid, so the screen keeps polling until the test changes it.
        server.store.insert("unlineorder", Map.of("id", "U1", "money", 88, "state", "0"));
        PayForMeActivity collect = collect("U1", 88, "微信", 0);
        assertEquals("88.0", Screens.text(collect, R.id.tv_pay_for_me_price));
        assertEquals("取消", Screens.text(collect, R.id.tv_add_recommend));
        View cancel = collect.findViewById(R.id.tv_add_recommend);
        // The cancel label must end at its parent's right edge and start right of the back image.
        assertEquals(((View) cancel.getParent()).getWidth(), cancel.getRight());
        assertTrue(cancel.getLeft() > collect.findViewById(R.id.line_backe_image).getRight());
        assertTrue(asked("/qytapi/collection/weixin-alipayQrcode"));
        ImageView code = collect.findViewById(R.id.img_pay_for_me);
        // The code image is drawn only after the server answers, so the test waits until its
        // content carries the order number U1.
        assertTrue(Screens.waitUntil(() -> "weixin://wxpay/bizpayurl?pr=U1".equals(Screens.scanned(code))));
        assertTrue(asked("/qytapi/unlineOrder/queryOrderInfoState"));
        // Polling has begun, but while the state is still "0" it must not have started any screen.
        assertNull(shadowOf(collect).getNextStartedActivity());

        // Moving the row to state "1" plays the part of the payment notice; the next poll should
        // see it.
        server.store.update("unlineorder", "U1", Map.of("state", "1"));
        // peek leaves the intent queued, so getNextStartedActivity on the next line still returns
        // it for follow.
        assertTrue(Screens.waitUntil(() -> shadowOf(collect).peekNextStartedActivity() != null));
        OrderIsSuccessActivity done = follow(shadowOf(collect).getNextStartedActivity(), OrderIsSuccessActivity.class);
        // The collect screen closes itself once it has handed over to the success screen.
        assertTrue(collect.isFinishing());
        assertEquals("88.0", Screens.text(done, R.id.tv_orderissuccess_price));
        Screens.tap(done, R.id.line_backe_image);
        // With type 0 the success screen's back leads to the cashier; with type 2 (the recharge
        // test) it leads to the customer screen instead.
        assertEquals(CashierStandActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPaidRechargeGoesOntoTheCustomersBalance() {
        // Customer 5 joined 30 days ago and is the one the recharge credits.
        member("5", "李茶客", 30);
        server.store.insert("unlineorder", Map.of("id", "R1", "money", 200, "state", "0"));
        // Type 2 with vipID, gift and rechargeNum makes this a recharge; the trailing pairs become
        // typed extras in collect.
        PayForMeActivity collect = collect("R1", 200, "支付宝", 2, "vipID", 5, "gift", 20.0, "rechargeNum", "R1");
        assertTrue(asked("/qytapi/pay/alipay/1/qrcode"));
        server.store.update("unlineorder", "R1", Map.of("state", "1"));
        assertTrue(Screens.waitUntil(() -> shadowOf(collect).peekNextStartedActivity() != null));
        OrderIsSuccessActivity done = follow(shadowOf(collect).getNextStartedActivity(), OrderIsSuccessActivity.class);

        // The credited recharge is written as an "unlorder" row, looked up here by its
        // rechargeNum.
        Map<String, Object> recharge = server.store.findBy("unlorder", "rechargeNum", "R1");
        assertEquals("5", String.valueOf(recharge.get("memberId")));
        // 220.0 is the paid money 200 plus the gift 20.0.
        assertEquals(220.0, recharge.get("totalPrice"));
        Screens.tap(done, R.id.line_backe_image);
        assertEquals(VipManagerActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnpaidOrderIsCancelledAndAPaidOneCannotBe() {
        server.store.insert("unlineorder", Map.of("id", "U1", "money", 88, "state", "0"));
        // U2 is already in state "1", so cancelling it is expected to fail.
        server.store.insert("unlineorder", Map.of("id", "U2", "money", 66, "state", "1"));
        Activity collect = collect("U1", 88, "小额E付", 0);
        assertTrue(asked("/qytapi/pay/epay/0/qrcode"));
        Screens.tap(collect, R.id.tv_add_recommend);
        assertTrue(Screens.toasted("订单已取消"));
        assertTrue(collect.isFinishing());
        // A cancelled order's state becomes "2".
        assertEquals("2", held("unlineorder", "U1", "state"));

        Activity paid = collect("U2", 66, "刷卡", 0);
        Screens.tap(paid, R.id.tv_add_recommend);
        assertTrue(Screens.toasted("订单取消失败"));
        // The failed cancel leaves the paid order in state "1".
        assertEquals("1", held("unlineorder", "U2", "state"));
    }

    @Test
    public void aScannedPaymentCodeIsSentToChargeTheOrder() {
        server.store.insert("unlineorder", Map.of("id", "U1", "money", 88, "state", "0"));
        // The route handler adds to this list while the test thread reads it inside waitUntil, so
        // a concurrent list is used.
        List<String> codes = new CopyOnWriteArrayList<>();
        // The existing handler is kept so the wrapper can record authCode and still answer the way
        // the route did before.
        ShopServer.Route micropay = server.routeOf("/qytapi/collection/weixin-micropay");
        server.route("/qytapi/collection/weixin-micropay", call -> {
            codes.add(call.get("authCode"));
            return micropay.handle(call);
        });
        PayForMeActivity collect = collect("U1", 88, "微信", 0);
        // Tapping the pay row starts the scanner screen instead of charging anything.
        Screens.tap(collect, R.id.rll_payforme_pay);
        Intent scan = shadowOf(collect).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // Hands the scanner's result back as if it had returned: result_type 1 with the scanned
        // digits in result_data.
        shadowOf(collect).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("result_type", 1).putExtra("result_data", "134567890123456789"));
        assertTrue(Screens.waitUntil(() -> codes.contains("134567890123456789")));
    }

    /**
     * Controllers built by collect during the current test, released in close.
     */
    private final List<ActivityController<PayForMeActivity>> screens = new ArrayList<>();

    /** The polling stops when the screen does. */
    @After
    public void close() {
        for (ActivityController<PayForMeActivity> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    /**
     * Extras come as alternating key, value pairs; for example "vipID", 5, "gift", 20.0 gives an
     * int extra and a double extra. Integer and Double use their typed putExtra overloads, and any
     * other value is cast to String. A value of another type therefore throws ClassCastException,
     * and an odd-length array runs past its end on the last key.
     */
    private PayForMeActivity collect(String order, double price, String way, int type, Object... extras) {
        Intent intent = new Intent().putExtra("orderNumber", order).putExtra("price", price)
                .putExtra("payWay", way).putExtra("type", type);
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Integer) {
                intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
            } else if (extras[i + 1] instanceof Double) {
                intent.putExtra((String) extras[i], (Double) extras[i + 1]);
            } else {
                intent.putExtra((String) extras[i], (String) extras[i + 1]);
            }
        }
        // setup takes the screen through create, start and resume, so it is showing and has
        // already sent its first requests.
        ActivityController<PayForMeActivity> screen = Robolectric.buildActivity(PayForMeActivity.class, intent).setup();
        screens.add(screen);
        return screen.get();
    }
}
