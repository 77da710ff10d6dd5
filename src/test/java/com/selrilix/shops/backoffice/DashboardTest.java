/*
 * Drives the older dashboard under Robolectric against the test server's store. Each test seeds
 * rows, opens MainActivity and checks one area: today's figures, the banner pager, the user's
 * balance, the six-cell module grid, the intents each part starts, the first-start guide popup, or
 * the two sign-in paths. Seeds use TODAY so that rows dated today can be told apart from rows
 * dated in 2020. The sign-out test signs out through SettingActivity before it creates the
 * dashboard. The last test deletes user 1 from the store before it opens the dashboard.
 */
package com.selrilix.shops.backoffice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.PopupWindow;

import androidx.viewpager.widget.ViewPager;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.activity.ContentMarketing.ContentMarketingActivity;
import com.selrilix.shops.activity.MainActivity;
import com.selrilix.shops.activity.TaskVisitorOrderActivity;
import com.selrilix.shops.activity.cashier.cashierchange.CashierStandActivity;
import com.selrilix.shops.activity.fans.FansActivity;
import com.selrilix.shops.activity.messagemanager.MessageActivity;
import com.selrilix.shops.activity.myshopingmall.MyShoppingMallActivity;
import com.selrilix.shops.activity.personal.PersonalActivity;
import com.selrilix.shops.activity.personal.setting.SettingActivity;
import com.selrilix.shops.activity.store.StoreActivity;
import com.selrilix.shops.teashops.activity.LoginActivity;
import com.selrilix.shops.util.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The older home dashboard (nothing in the app starts it; it runs when started as its code
 * expects): the shop, the banner, today's figures, the balance, the module grid and what each
 * part opens, and the guide shown on the first start.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest extends BackOffice {
    /**
     * Today in the yyyy-MM-dd form the seeds use, fixed once when the class loads; seeds that
     * append a time, as in TODAY + " 09:00", still start with this day.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    @Test
    public void theDashboardShowsTheShopTheBannerAndTodaysFigures() {
        // Two banner rows, so the banner pager checked below must end up with an adapter of
        // exactly two pages.
        server.store.insert("homead", java.util.Map.of("content", "http://127.0.0.1/a.png", "url", "", "title", "春茶上市"));
        server.store.insert("homead", java.util.Map.of("content", "http://127.0.0.1/b.png", "url", "", "title", "满减"));
        // Orders 1 and 2 fall on today and order 3 on a 2020 day, so today's order figure is
        // expected to be 2, which shows the old order is left out.
        seed("order", "1", "state", "1", "orderTime", TODAY + " 09:00");
        seed("order", "2", "state", "4", "orderTime", TODAY + " 10:00");
        seed("order", "3", "state", "4", "orderTime", "2020-01-01 10:00");
        // Member 5 visits today and on a 2020 day, and member 6 visits today, so today's visitors
        // come to 2 and the 2020 row does not count.
        seed("access", "1", "memberId", "5", "day", TODAY);
        seed("access", "2", "memberId", "6", "day", TODAY);
        seed("access", "3", "memberId", "5", "day", "2020-01-01");
        // Two tasks, and a detail row for today records that user 1 did task 1; this gives the
        // task badge its expected 1.
        server.store.insert("todaytask", java.util.Map.of("id", "1", "name", "每日签到", "teaBeansCount", 5));
        server.store.insert("todaytask", java.util.Map.of("id", "2", "name", "分享好文", "teaBeansCount", 10));
        server.store.insert("todaytaskdetail", java.util.Map.of("merchantUserId", "1", "todayTaskId", "1", "day", TODAY));
        // Messages 1 and 2 belong to merchant 7 and message 3 to merchant 8; with the one read row
        // added, the message badge is expected to show 1.
        server.store.insert("storemsg", java.util.Map.of("id", "1", "title", "上新", "merchantId", 7));
        server.store.insert("storemsg", java.util.Map.of("id", "2", "title", "培训", "merchantId", 7));
        server.store.insert("storemsg", java.util.Map.of("id", "3", "title", "别家的", "merchantId", 8));
        server.store.insert("storemsgread", java.util.Map.of("id", "1:1"));
        // Balance and tea beans are set on user 1 in the store; the dashboard is expected to copy
        // them into the signed-in user that UserSession holds.
        server.store.update("user", "1", java.util.Map.of("balance", 321.5, "teaBeans", 42));

        MainActivity home = open(MainActivity.class);
        assertEquals("茶友茶舍", Screens.text(home, R.id.shopId));
        assertTrue(shows(home, R.id.todayOrder, "今日订单：2"));
        assertTrue(shows(home, R.id.todayVisitor, "今日访客：2"));
        assertTrue(shows(home, R.id.tv_today_task_num, "1"));
        assertTrue(shows(home, R.id.tv_msg_num, "1"));
        // Polled, because the adapter need not be set when the screen first opens; it must exist
        // and report the two seeded banner pages.
        assertTrue(Screens.waitUntil(() -> ((ViewPager) home.findViewById(R.id.shopPhoviewPager)).getAdapter() != null
                && ((ViewPager) home.findViewById(R.id.shopPhoviewPager)).getAdapter().getCount() == 2));
        // Polled too, because the session's balance matches only once the dashboard has loaded the
        // user; the tea beans are read straight after that.
        assertTrue(Screens.waitUntil(() -> UserSession.getInstance().getLoginUser().getBalance() == 321.5));
        assertEquals(42, UserSession.getInstance().getLoginUser().getTeaBeans());

        // Six module cells; position 2 is the cashier cell, which the next test also expects to
        // open CashierStandActivity.
        GridView modules = list(home, R.id.gridview, 6);
        assertEquals("收银台", Screens.text(Screens.row(modules, 2), R.id.itemtext));
    }

    @Test
    public void eachPartOfTheDashboardOpensItsScreen() {
        MainActivity home = open(MainActivity.class);
        GridView modules = list(home, R.id.gridview, 6);
        // Listed in grid order, so screens[i] is what cell i must start; MenusTest relies on cells
        // 4 and 5 in the same way.
        Class<?>[] screens = {ContentMarketingActivity.class, MyShoppingMallActivity.class, CashierStandActivity.class,
                FansActivity.class, StoreActivity.class, PersonalActivity.class};
        for (int i = 0; i < screens.length; i++) {
            tapRow(modules, i);
            assertEquals(screens[i].getName(), started(home).getComponent().getClassName());
        }
        Screens.tap(home, R.id.shoplogo);
        assertEquals(PersonalActivity.class.getName(), started(home).getComponent().getClassName());
        Screens.tap(home, R.id.relay_image);
        assertEquals(MessageActivity.class.getName(), started(home).getComponent().getClassName());
        // The task, visitor and order parts in that order; each opens the same screen with choice
        // i + 1, that is 1, 2 or 3.
        int[] parts = {R.id.relay_today_task, R.id.todayVisitor, R.id.todayOrder};
        for (int i = 0; i < parts.length; i++) {
            Screens.tap(home, parts[i]);
            Intent tab = started(home);
            assertEquals(TaskVisitorOrderActivity.class.getName(), tab.getComponent().getClassName());
            assertEquals(i + 1, tab.getIntExtra("choice", 0));
        }
    }

    @Test
    public void theGuideShowsOnTheFirstStartOnlyAndATapClosesIt() {
        MainActivity home = open(MainActivity.class);
        home.onWindowFocusChanged(true); // the window gets the focus once the dashboard shows
        // The first focus change is expected to put up the guide as a popup window.
        PopupWindow guide = popup();
        assertNotNull(guide);
        assertTrue(guide.isShowing());
        tapIn(guide, R.id.img_main);
        assertFalse(guide.isShowing());
        // Read with a default of true, so false here means that closing the guide wrote the flag
        // into the "is" preferences.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("is", Context.MODE_PRIVATE).getBoolean("isfer", true));

        // A second focus change, with the flag now false, must not put up another guide that is
        // showing.
        home.onWindowFocusChanged(true);
        assertFalse(popup() != guide && popup() != null && popup().isShowing());
    }

    @Test
    public void withoutASignedInMerchantTheDashboardOpensTheSignIn() {
        // Signed out in the settings, as a user does.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The exit button asks for confirmation in a popup; clicking its check button completes
        // the sign-out.
        Screens.tap(settings, R.id.btnExit);
        ((PopupWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow())
                .getContentView().findViewById(R.id.check_btn).performClick();
        // It finishes while being created, so it goes no further than that.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).create().get();
        // Only create() runs: with no signed-in merchant the dashboard finishes there and starts
        // LoginActivity.
        assertTrue(home.isFinishing());
        assertEquals(LoginActivity.class.getName(), started(home).getComponent().getClassName());
    }

    @Test
    public void aSessionTheServerDoesNotKnowIsToldToSignIn() {
        // User 1 is removed only on the server side, so the app still holds a session the server
        // cannot match.
        server.store.delete("user", "1");
        MainActivity home = open(MainActivity.class);
        assertTrue(Screens.toasted("请先登录"));
        // No orders are seeded, and the order figure is expected to read 0.
        assertEquals("今日订单：0", Screens.text(home, R.id.todayOrder));
    }
}
