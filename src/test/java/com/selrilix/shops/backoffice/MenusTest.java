/*
 * Checks the older menu screens by tapping each entry and comparing the class of the intent it
 * starts. The personal centre and the store hub are reached through the dashboard's module grid,
 * and the marketing menu is opened directly. fromDashboard opens MainActivity, taps one grid cell
 * and follows the resulting intent into the wanted screen, so the cell numbers here must match the
 * dashboard's grid order. Both hub screens are also checked to finish when their back image is
 * tapped.
 */
package com.selrilix.shops.backoffice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.activity.ContentMarketing.article.MarketingManagerActivity;
import com.selrilix.shops.activity.MainActivity;
import com.selrilix.shops.activity.TaskVisitorOrderActivity;
import com.selrilix.shops.activity.cashier.MyWalletActivity;
import com.selrilix.shops.activity.fans.coupons.CouponActivity;
import com.selrilix.shops.activity.myshopingmall.shopmanager.IdentityMsgActivity;
import com.selrilix.shops.activity.personal.PersonalActivity;
import com.selrilix.shops.activity.personal.setting.SettingActivity;
import com.selrilix.shops.activity.statistic.StatisticsHomeActivity;
import com.selrilix.shops.activity.store.Recruitment.RecruitmentActivity;
import com.selrilix.shops.activity.store.StoreActivity;
import com.selrilix.shops.activity.store.StoreStudy.StoreStudyListActivity;
import com.selrilix.shops.activity.store.localinventory.LocalInventoryActivity;
import com.selrilix.shops.activity.store.purchase.StockUpActivity;
import com.selrilix.shops.activity.store.recommend.RecommendBusinessActivity;
import com.selrilix.shops.activity.store.salemanager.MySalesListActivity;
import com.selrilix.shops.activity.store.salemanager.SalesManagerListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The menus of the older screens: the personal centre and the store hub (both reached from the
 * older dashboard) and the marketing-management menu, which nothing in the app opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MenusTest extends BackOffice {

    /** The dashboard's module cell, followed to the screen it opens. */
    private <T extends android.app.Activity> T fromDashboard(int cell, Class<T> screen) {
        // Each call opens a fresh dashboard; the grid must hold six cells, and cell is a 0-based
        // position in it.
        MainActivity home = open(MainActivity.class);
        GridView modules = list(home, R.id.gridview, 6);
        tapRow(modules, cell);
        return follow(started(home), screen);
    }

    @Test
    public void thePersonalCentreShowsTheShopAndOpensEachEntry() {
        // Cell 5, the last of the six, is the personal centre.
        PersonalActivity personal = fromDashboard(5, PersonalActivity.class);
        assertEquals("个人中心", Screens.text(personal, R.id.headtitle));
        assertEquals("茶友茶舍", Screens.text(personal, R.id.tv_shop_name));
        // Four rows: the task entry first, then three entries that map to the screens below.
        ListView menu = list(personal, R.id.listview_personal, 4);
        assertEquals("我的任务", Screens.text(Screens.row(menu, 0), R.id.order_text));

        tapRow(menu, 0);
        Intent tasks = started(personal);
        assertEquals(TaskVisitorOrderActivity.class.getName(), tasks.getComponent().getClassName());
        // The same choice 1 as the dashboard's task part, so the tasks tab is the one chosen.
        assertEquals(1, tasks.getIntExtra("choice", 0));
        // screens[i] belongs to row i + 1, because row 0 is the task entry checked above.
        Class<?>[] screens = {RecommendBusinessActivity.class, IdentityMsgActivity.class, SettingActivity.class};
        for (int i = 0; i < screens.length; i++) {
            tapRow(menu, i + 1);
            assertEquals(screens[i].getName(), started(personal).getComponent().getClassName());
        }
        Screens.tap(personal, R.id.line_backe_image);
        assertTrue(personal.isFinishing());
    }

    @Test
    public void theStoreHubOpensEachBackOfficeScreen() {
        // Cell 4 is the store hub.
        StoreActivity store = fromDashboard(4, StoreActivity.class);
        assertEquals("门店", Screens.text(store, R.id.headtitle));
        // Rows and screens are paired by position, and the ids keep names unrelated to their
        // targets; for example, line_vip_manager opens RecruitmentActivity.
        int[] rows = {R.id.line_add_contact, R.id.line_vip_manager, R.id.line_coupons, R.id.line_invited,
                R.id.line_lottery_draw, R.id.line_bargain, R.id.line_wins};
        Class<?>[] screens = {MySalesListActivity.class, RecruitmentActivity.class, StoreStudyListActivity.class,
                StockUpActivity.class, LocalInventoryActivity.class, MyWalletActivity.class, StatisticsHomeActivity.class};
        for (int i = 0; i < rows.length; i++) {
            Screens.tap(store, rows[i]);
            assertEquals(screens[i].getName(), started(store).getComponent().getClassName());
        }
        Screens.tap(store, R.id.line_backe_image);
        assertTrue(store.isFinishing());
    }

    @Test
    public void theMarketingMenuOpensEachEntry() {
        // Opened directly with no extras, because no other screen in these tests leads to it.
        SalesManagerListActivity menu = open(SalesManagerListActivity.class);
        assertEquals("营销管理", Screens.text(menu, R.id.headtitle));
        ListView entries = list(menu, R.id.manager_List, 4);
        // Paired with list positions 0 to 3.
        Class<?>[] screens = {RecommendBusinessActivity.class, MySalesListActivity.class, MarketingManagerActivity.class,
                CouponActivity.class};
        for (int i = 0; i < screens.length; i++) {
            tapRow(entries, i);
            assertEquals(screens[i].getName(), started(menu).getComponent().getClassName());
        }
        assertEquals("我的业务员", Screens.text(Screens.row(entries, 1), R.id.titletext));
        // Row 2 is tapped again, and this time its intent is followed into the marketing screen
        // itself.
        tapRow(entries, 2);
        MarketingManagerActivity marketing = follow(started(menu), MarketingManagerActivity.class);
        assertEquals("营销管理", Screens.text(marketing, R.id.tv_head_title));
        // The fragment tagged note may be added after the screen is created, so the check polls
        // for it.
        assertTrue(Screens.waitUntil(() -> marketing.getSupportFragmentManager().findFragmentByTag("note") != null));
    }
}
