/*
 * Checks which finance menu a signed-in user sees, by role. Each test seeds one user in the
 * server's store, signs it in and opens FinanceManagerActivity. It then waits for the balance text
 * before reading the page, since the balance comes from the server after the page is built. The
 * distributor test reaches the activity through the marketing tab's grid: it checks the recorded
 * Intent and then builds the activity from that Intent.
 */
package com.selrilix.shops.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.teashops.MainActivity;
import com.selrilix.shops.teashops.fragment.MarketingFragment;
import com.selrilix.shops.ui.finance.FinanceManagerActivity;
import com.selrilix.shops.ui.finance.FinanceManagerFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.ShopServer;

/** 佣金管理: the commission balance and the finance menu, opened from the marketing tab. */
@RunWith(RobolectricTestRunner.class)
public class FinanceManagerTest {

    /**
     * Set by start() before each test and handed to Screens.stop after it; every user a test seeds
     * goes into this server's store.
     */
    private ShopServer server;

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        Screens.grantPermissions();
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    @Test
    public void aDistributorSeesItsBalanceAndTheCardAndCashEntries() throws Exception {
        // The balance of 120.5 is what the page must later show as "¥120.50": a currency sign,
        // then two decimals.
        Finance.user(server, "1", "李分销", "13800000001", Finance.DISTRIBUTOR, 120.5);
        Screens.signIn(server, "1");
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tapping this bottom-bar entry shows the marketing tab; the test holds no reference to
        // that fragment, so it finds it by type among the activity's fragments.
        Screens.tap(main, R.id.ll_bb_advertising);
        View tab = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MarketingFragment) {
                tab = fragment.getView();
            }
        }
        AdapterView<?> teams = tab.findViewById(R.id.gridv_teacity);
        // The grid's listener is called directly with no row view and id 0; position 1, the second
        // item, is the one expected to start the finance screen.
        teams.performItemClick(null, 1, 0);
        // Robolectric records the start instead of launching anything, so the activity is built
        // from this Intent next and gets whatever extras it carries.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(FinanceManagerActivity.class.getName(), opened.getComponent().getClassName());

        FragmentActivity finance = Robolectric.buildActivity(FinanceManagerActivity.class, opened).setup().get();
        View page = Screens.page(finance, FinanceManagerFragment.class);
        // waitUntil polls until the server's balance is on the page; asserting its result fails
        // the test if the balance never shows.
        assertTrue(Screens.waitUntil(() -> "¥120.50".equals(Screens.text(page, R.id.amount))));
        List<String> texts = Screens.texts(page);
        // The list itself is the failure message, so a missing entry shows next to everything the
        // page did show.
        assertTrue(texts.toString(), texts.containsAll(List.of("佣金管理", "可提现佣金(元)", "提现", "维护银行卡", "提现记录")));
        // The admin-only commission entry must not appear for a distributor.
        assertFalse(texts.contains("分销商提成"));
    }

    @Test
    public void anAdminSeesTheDistributorsCommissionAndNoCashButton() throws Exception {
        Finance.user(server, "1", "王店长", "13900000000", Finance.ADMIN, 0);
        Screens.signIn(server, "1");
        FragmentActivity finance = Finance.open();
        View page = Screens.page(finance, FinanceManagerFragment.class);
        // An admin with balance 0 shows "¥0.00"; the texts are read only after this wait so the
        // menu reflects the loaded role.
        assertTrue(Screens.waitUntil(() -> "¥0.00".equals(Screens.text(page, R.id.amount))));
        List<String> texts = Screens.texts(page);
        assertTrue(texts.toString(), texts.containsAll(List.of("分销商提成", "提现记录")));
        // An admin gets neither the cash entry nor the card-maintenance entry.
        assertFalse(texts.toString(), texts.contains("提现") || texts.contains("维护银行卡"));
    }
}
