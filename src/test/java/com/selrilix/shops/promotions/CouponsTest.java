/*
 * Robolectric tests drive the coupon screens against a per-test ShopServer, seeding coupon and
 * couponRecord rows. They check both the tabs' rows and the stored state after each action.
 * coupons() opens CouponActivity from the intent FansActivity starts, and keeps its controller in
 * opened so a test can run the screen through its lifecycle again. tab() finds a page's list by
 * its fragment's state argument, so a page is selected in the ViewPager before its list is read.
 * The form, detail and use-records screens are each opened from the intent the previous screen
 * started.
 */
package com.selrilix.shops.promotions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.activity.fans.FansActivity;
import com.selrilix.shops.activity.fans.coupons.CouponActivity;
import com.selrilix.shops.activity.fans.coupons.CouponDetailAndAddActivity;
import com.selrilix.shops.activity.fans.coupons.CouponUseDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.ShopServer;

/**
 * The shop's coupons (客户管理 → 优惠券): the running, ended and voided tabs, a new coupon, one
 * viewed and voided, and who claimed and used it.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponsTest {

    /**
     * Started anew for each test; rows are seeded into its store, and saved changes are checked
     * there.
     */
    private ShopServer server;

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        Screens.grantPermissions();
        Promotions.user(server);
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    /**
     * Inserts a coupon valid from 30 days ago until endsIn days from today, with amount 10,
     * circulation 100, numbers 1000 to 1100 and a threshold of 99. State 1 is running and 3 is
     * voided; an endsIn of -1 puts a state-1 coupon on the ended tab.
     */
    private Map<String, Object> coupon(String name, int state, int endsIn) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("merchantId", "7");
        row.put("name", name);
        row.put("beginValid", Promotions.day(-30));
        row.put("endValid", Promotions.day(endsIn));
        row.put("amount", 10);
        row.put("totalCirculation", 100);
        row.put("frontString", "TEA");
        row.put("beginNum", 1000);
        row.put("endNum", 1100);
        row.put("useCondition", 99);
        row.put("state", state);
        return server.store.insert("coupon", row);
    }

    /** The shown list of the coupon tab with the state (1 running, 2 ended, 3 voided). */
    private static AbsListView tab(FragmentActivity screen, String state) {
        // Pages whose view is not yet built are skipped, so a tab is found only once the ViewPager
        // has created it. With no match, the test fails with the state in the message.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (state.equals(fragment.getArguments().getString("state")) && fragment.getView() != null) {
                return Promotions.list(fragment.getView(), R.id.recommend_list);
            }
        }
        throw new AssertionError("no tab " + state);
    }

    /**
     * Set by coupons(); aNewCouponIsAddedFromTheForm uses it to pause, stop and resume the list as
     * if the user came back from the form.
     */
    private ActivityController<CouponActivity> opened;

    /** The coupons screen, opened from 客户管理's 优惠券. */
    private CouponActivity coupons() {
        Activity fans = Robolectric.buildActivity(FansActivity.class).setup().get();
        Screens.tap(fans, R.id.line_lottery_draw);
        Intent asked = shadowOf(fans).getNextStartedActivity();
        // Checks that the tap led to the coupon screen before that screen is built from the
        // intent.
        assertEquals(CouponActivity.class.getName(), asked.getComponent().getClassName());
        opened = Robolectric.buildActivity(CouponActivity.class, asked).setup();
        return opened.get();
    }

    @Test
    public void theTabsListRunningEndedAndVoidedCoupons() throws Exception {
        // Running, running but past its end date, and voided: each should appear on one tab only.
        coupon("店庆满减券", 1, 10);
        coupon("春茶尝鲜券", 1, -1);
        coupon("作废的券", 3, 10);
        CouponActivity screen = coupons();
        assertEquals("店铺优惠券", Screens.text(screen, R.id.headtitle));
        assertTrue(Screens.waitUntil(() -> Promotions.listed(tab(screen, "1")).contains("店庆满减券")));
        // One row's texts in order: the currency sign, amount 10 shown as 10.0, the name, and the
        // validity range joined by —.
        assertEquals(List.of("¥", "10.0", "店庆满减券", Promotions.day(-30) + "—" + Promotions.day(10)), Promotions.listed(tab(screen, "1")));
        ViewPager pages = screen.findViewById(R.id.ViewPager);
        // The page must be selected before tab(screen, "2") can find a view for that state.
        pages.setCurrentItem(1);
        assertTrue(Screens.waitUntil(() -> Promotions.listed(tab(screen, "2")).contains("春茶尝鲜券")));
        // The still-valid running coupon is not on the ended tab.
        assertFalse(Promotions.listed(tab(screen, "2")).contains("店庆满减券"));
        pages.setCurrentItem(2);
        assertTrue(Screens.waitUntil(() -> Promotions.listed(tab(screen, "3")).equals(List.of("¥", "10.0", "作废的券",
                Promotions.day(-30) + "—" + Promotions.day(10)))));
    }

    @Test
    public void aNewCouponIsAddedFromTheForm() throws Exception {
        CouponActivity screen = coupons();
        Screens.tap(screen, R.id.add_action);
        Intent asked = shadowOf(screen).getNextStartedActivity();
        // The title extra "add" opens the shared detail screen as a blank form; a row tap gives
        // "edit" instead.
        assertEquals("add", asked.getStringExtra("title"));
        Activity form = Promotions.open(CouponDetailAndAddActivity.class, asked);
        Screens.type(form, R.id.edit_coupon_title, "新茶上市券");
        Promotions.pickDay(form, R.id.tv_valid_time_start, Promotions.day(0));
        Promotions.pickDay(form, R.id.tv_valid_time_end, Promotions.day(30));
        Screens.type(form, R.id.edit_coupon_account, "20");
        Screens.type(form, R.id.edit_coupon_total, "50");
        Screens.type(form, R.id.edit_coupon_number, "NEW");
        Screens.type(form, R.id.edit_coupon_start_number, "2000");
        // The form fills in the end number: start 2000 plus total 50 gives 2050.
        assertEquals("2050", Screens.text(form, R.id.edit_coupon_end_number));
        Screens.type(form, R.id.edit_coupon_limit, "199");
        Screens.tap(form, R.id.btn_check_detail);
        assertTrue(Screens.waitUntil(form::isFinishing));
        Map<String, Object> saved = server.store.rows("coupon").get(0);
        assertEquals("新茶上市券", saved.get("name"));
        assertEquals(Promotions.day(0), saved.get("beginValid"));
        assertEquals(Promotions.day(30), saved.get("endValid"));
        // The amount typed as 20 is stored as the double 20.0, while endNum stays the integer
        // 2050.
        assertEquals(20.0, saved.get("amount"));
        assertEquals(2050, saved.get("endNum"));
        assertEquals("7", saved.get("merchantId"));

        // Back on the list, the running tab loads again and shows it.
        opened.pause().stop().restart().start().resume();
        assertTrue(Screens.waitUntil(() -> Promotions.listed(tab(screen, "1")).contains("新茶上市券")));
    }

    @Test
    public void theFormAsksForEachFieldAndShowsWhatTheServerRefuses() throws Exception {
        // The form is built straight from an add intent, without the list, since only its checks
        // and the store are examined.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CouponDetailAndAddActivity.class)
                .putExtra("title", "add");
        Activity form = Robolectric.buildActivity(CouponDetailAndAddActivity.class, intent).setup().get();
        // Each submit adds one field, so the toasts show the check order: title, start time, then
        // threshold.
        Screens.tap(form, R.id.btn_check_detail);
        assertTrue(ShadowToast.showedToast("优惠券标题不能为空"));
        Screens.type(form, R.id.edit_coupon_title, "倒着的券");
        Screens.tap(form, R.id.btn_check_detail);
        assertTrue(ShadowToast.showedToast("起始时间不能为空"));
        Promotions.pickDay(form, R.id.tv_valid_time_start, Promotions.day(10));
        // The end, one day from today, falls before the start, ten days away. The refusal for this
        // comes only through waitUntil, after the other fields are filled.
        Promotions.pickDay(form, R.id.tv_valid_time_end, Promotions.day(1));
        Screens.type(form, R.id.edit_coupon_account, "5");
        Screens.type(form, R.id.edit_coupon_total, "10");
        Screens.type(form, R.id.edit_coupon_number, "X");
        Screens.type(form, R.id.edit_coupon_start_number, "1");
        Screens.tap(form, R.id.btn_check_detail);
        assertTrue(ShadowToast.showedToast("满额限制不能为空"));
        // A threshold of 0 counts as filled in.
        Screens.type(form, R.id.edit_coupon_limit, "0");
        Screens.tap(form, R.id.btn_check_detail);
        assertTrue(Screens.waitUntil(() -> ShadowToast.showedToast("结束时间不能早于起始时间")));
        assertFalse(form.isFinishing());
        assertTrue(server.store.rows("coupon").isEmpty());
    }

    @Test
    public void aRunningCouponIsViewedAndVoided() throws Exception {
        Map<String, Object> running = coupon("店庆满减券", 1, 10);
        CouponActivity screen = coupons();
        assertTrue(Screens.waitUntil(() -> Promotions.row(tab(screen, "1"), "店庆满减券") != null));
        Promotions.tapRow(tab(screen, "1"), "店庆满减券");
        Intent asked = shadowOf(screen).getNextStartedActivity();
        // A row tap opens the same screen in "edit" mode, with the title field disabled and the
        // stored threshold of 99 shown.
        assertEquals("edit", asked.getStringExtra("title"));
        Activity detail = Promotions.open(CouponDetailAndAddActivity.class, asked);
        assertEquals("店庆满减券", Screens.text(detail, R.id.edit_coupon_title));
        assertFalse(detail.findViewById(R.id.edit_coupon_title).isEnabled());
        assertEquals("99", Screens.text(detail, R.id.edit_coupon_limit));
        assertEquals("作废", Screens.text(detail, R.id.btn_cancel));
        Screens.tap(detail, R.id.btn_cancel);
        assertTrue(Screens.waitUntil(detail::isFinishing));
        // Voiding closes the detail and sets the stored state to 3.
        assertEquals(3, server.store.find("coupon", running.get("id")).get("state"));

        // A screen still showing it as running can't void it twice: the server says why.
        Activity stale = Promotions.open(CouponDetailAndAddActivity.class, asked);
        Screens.tap(stale, R.id.btn_cancel);
        assertTrue(Screens.waitUntil(() -> ShadowToast.showedToast("优惠券已作废")));
        // The refused void leaves the stale screen open.
        assertFalse(stale.isFinishing());
    }

    @Test
    public void anEndedCouponHasNoVoidButton() throws Exception {
        // Ended by date (endsIn -1), though its state is 1.
        coupon("春茶尝鲜券", 1, -1);
        CouponActivity screen = coupons();
        ((ViewPager) screen.findViewById(R.id.ViewPager)).setCurrentItem(1);
        assertTrue(Screens.waitUntil(() -> Promotions.row(tab(screen, "2"), "春茶尝鲜券") != null));
        Promotions.tapRow(tab(screen, "2"), "春茶尝鲜券");
        Activity detail = Promotions.open(CouponDetailAndAddActivity.class, shadowOf(screen).getNextStartedActivity());
        // The void button is GONE, not just disabled.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_cancel).getVisibility());
    }

    @Test
    public void whoClaimedAndWhoUsedACoupon() throws Exception {
        Map<String, Object> coupon = coupon("店庆满减券", 1, 10);
        // Records with state 0 are claims: one record of two for 王小二 and one of one for 李四. State
        // 1 is a use, here one by 王小二.
        record(coupon, 0, "王小二", "2024-05-01 10:00:00", 2);
        record(coupon, 0, "李四", "2024-05-02 11:00:00", 1);
        record(coupon, 1, "王小二", "2024-05-03 12:00:00", 1);
        CouponActivity screen = coupons();
        assertTrue(Screens.waitUntil(() -> Promotions.row(tab(screen, "1"), "店庆满减券") != null));
        Promotions.tapRow(tab(screen, "1"), "店庆满减券");
        Activity detail = Promotions.open(CouponDetailAndAddActivity.class, shadowOf(screen).getNextStartedActivity());
        // The used count is 1, matching the single state-1 record.
        assertEquals("1", Screens.text(detail, R.id.tv_coupon_used));
        assertEquals("使用详情", Screens.text(detail, R.id.btn_check_detail));
        Screens.tap(detail, R.id.btn_check_detail);
        Activity records = Promotions.open(CouponUseDetailActivity.class, shadowOf(detail).getNextStartedActivity());
        AbsListView list = Promotions.list(records.getWindow().getDecorView(), R.id.list_coupon);
        // Claims are listed latest first, each as date, count, then name; the use record is not
        // among them.
        assertTrue(Screens.waitUntil(() -> Promotions.listed(list).equals(
                List.of("2024-05-02 11:00:00", "1", "李四", "2024-05-01 10:00:00", "2", "王小二"))));
        // 100 is the coupon's circulation, 3 is the claimed count 2 + 1, and 2 is the number of
        // claim records.
        assertEquals("100", Screens.text(records, R.id.tv_coupon_total));
        assertEquals("3", Screens.text(records, R.id.tv_out_count));
        assertEquals("2", Screens.text(records, R.id.tv_total));

        // Switching to use details relabels the total and lists only the state-1 record. The out
        // count becomes 1 and 李四 drops out.
        Screens.tap(records, R.id.line_use_detail);
        assertEquals("总使用张数", Screens.text(records, R.id.tv_total_uses));
        assertTrue(Screens.waitUntil(() -> Promotions.listed(list).equals(List.of("2024-05-03 12:00:00", "1", "王小二"))));
        assertEquals("1", Screens.text(records, R.id.tv_out_count));
        assertNull(Promotions.row(list, "李四"));
    }

    /**
     * Inserts one couponRecord row tied to the coupon's stored id.
     */
    private void record(Map<String, Object> coupon, int state, String user, String date, int count) {
        server.store.insert("couponRecord", Map.of("couponId", coupon.get("id"), "state", state, "userName", user,
                "date", date, "count", count));
    }
}
