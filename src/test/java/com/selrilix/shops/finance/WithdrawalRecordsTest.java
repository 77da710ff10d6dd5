/*
 * Tests the admin's handling of withdrawals, plus the distributor's read-only view of a handled
 * one. Before each test, an admin (id 1, balance 0) and a distributor (id 2, balance 80) are
 * seeded, the distributor is bound to the admin's team by phone, and the distributor gets a card.
 * Each test adds withdrawal rows, sometimes changes their state straight in the store, signs
 * someone in and walks the screens. records, detail and confirm form the shared path: menu →
 * tabbed records → detail of one record → the confirm dialog's positive button. Outcomes are
 * checked in the store: state, stateStr, operator, reason and the distributor's balance.
 */
package com.selrilix.shops.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.ui.finance.FinanceManagerFragment;
import com.selrilix.shops.ui.finance.FxsCashFragment;
import com.selrilix.shops.ui.finance.FxsCashHistoryDetailFragment;
import com.selrilix.shops.ui.finance.FxsCashHistoryFragment;
import com.selrilix.shops.ui.finance.FxsCashHistoryListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import server.ShopServer;

/**
 * The admin's side: each distributor's commission, its withdrawals pending and handled, agreeing
 * to or refusing one; and the distributor reading how its withdrawal was handled.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalRecordsTest {

    /**
     * A new server per test; the fields below keep the rows seeded into it so tests can add
     * withdrawals against the same distributor and card.
     */
    private ShopServer server;
    private Map<String, Object> admin;
    private Map<String, Object> zhang;
    private Map<String, Object> zhangCard;

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        Screens.grantPermissions();
        admin = Finance.user(server, "1", "王店长", "13900000000", Finance.ADMIN, 0);
        zhang = Finance.user(server, "2", "张分销", "13800000001", Finance.DISTRIBUTOR, 80);
        // The binding row carries the admin's id and the distributor's phone; the commission page
        // lists the distributor under its shop name.
        Finance.bind(server, admin, zhang, "张记茶庄");
        zhangCard = Finance.card(server, "2", "工商银行", "西湖支行", "6222020000000001", "张分销");
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    /** The admin's records page, from the menu's 提现记录. */
    private View records(FragmentActivity finance) {
        View menu = Screens.page(finance, FinanceManagerFragment.class);
        // For the admin, the bottom panel opens the tabbed FxsCashHistoryFragment; the
        // distributor's test below gets the plain list fragment instead.
        Screens.tap(menu.findViewById(R.id.bottom_panel));
        return Screens.page(finance, FxsCashHistoryFragment.class);
    }

    /** Opens the detail of the record shown with that amount, once it shows. */
    private View detail(FragmentActivity finance, View list, String amount) {
        // tapRow dereferences the view it finds, so the row with this amount must be on screen
        // before the tap.
        Screens.waitUntil(() -> Screens.withText(list, amount) != null);
        Finance.tapRow(list, amount);
        View detail = Screens.page(finance, FxsCashHistoryDetailFragment.class);
        // The detail is read only once register_layout is visible, which marks the record as
        // loaded.
        Screens.waitUntil(() -> detail.findViewById(R.id.register_layout).getVisibility() == View.VISIBLE);
        return detail;
    }

    /**
     * Taps the detail's confirm button, then presses the positive button of the newest dialog,
     * which is the confirmation the tap opened.
     */
    private void confirm(View detail) {
        Screens.tap(detail.findViewById(R.id.confirm_btn));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void theCommissionOfEachBoundDistributorShows() throws Exception {
        Map<String, Object> li = Finance.user(server, "3", "李分销", "13800000002", Finance.DISTRIBUTOR, 12.3);
        Finance.bind(server, admin, li, "李家茶铺");
        // Zhang's 50 is marked paid straight in the store, so it counts as withdrawn without going
        // through the screens.
        Map<String, Object> paid = Finance.withdrawal(server, zhang, zhangCard, 50);
        server.store.update("withdrawal", paid.get("id"), Map.of("state", 1, "stateStr", "已转账"));
        Screens.signIn(server, "1");

        FragmentActivity finance = Finance.open();
        View menu = Screens.page(finance, FinanceManagerFragment.class);
        Screens.tap(menu.findViewById(R.id.top_panel));
        View page = Screens.page(finance, FxsCashFragment.class);
        assertTrue(Screens.waitUntil(() -> Screens.texts(page).contains("李家茶铺")));
        List<String> texts = Screens.texts(page);
        assertTrue(texts.toString(), texts.containsAll(List.of("分销商提成", "分销商", "余额", "已提现")));
        // Each distributor shows as shop name, balance, then amount withdrawn: 80.00 and 50.00 for
        // the first, 12.30 and 0.00 for the second. The six-item slice starts at the first shop
        // name, so it also checks the order of the rows.
        assertEquals(List.of("张记茶庄", "¥80.00元", "¥50.00元", "李家茶铺", "¥12.30元", "¥0.00元"),
                texts.subList(texts.indexOf("张记茶庄"), texts.indexOf("张记茶庄") + 6));
    }

    @Test
    public void theAdminSeesPendingAndHandledWithdrawalsAndAgreesToOne() throws Exception {
        Finance.withdrawal(server, zhang, zhangCard, 30);
        // One withdrawal of 30 stays pending and one of 50 is set to state 1, so each tab has
        // exactly one record.
        Map<String, Object> handled = Finance.withdrawal(server, zhang, zhangCard, 50);
        server.store.update("withdrawal", handled.get("id"), Map.of("state", 1, "stateStr", "已转账"));
        Screens.signIn(server, "1");

        FragmentActivity finance = Finance.open();
        View records = records(finance);
        TabLayout tabs = records.findViewById(R.id.tab_layout);
        // Tab 0 holds pending records and tab 1 handled ones.
        assertEquals("待处理", tabs.getTabAt(0).getText().toString());
        assertEquals("已处理", tabs.getTabAt(1).getText().toString());
        assertTrue(Screens.waitUntil(() -> Screens.texts(records).contains("30.00")));
        assertTrue(Screens.texts(records).containsAll(List.of("工商银行(0001)", "审核中")));
        // The handled 50.00 must not appear on the pending tab.
        assertTrue(!Screens.texts(records).contains("50.00"));
        ((ViewPager2) records.findViewById(R.id.view_page)).setCurrentItem(1, false);
        // The pager moves to the handled tab without animation, and the handled record is awaited
        // there.
        assertTrue(Screens.waitUntil(() -> Screens.texts(records).contains("50.00")));
        assertTrue(Screens.texts(records).contains("已转账"));
        ((ViewPager2) records.findViewById(R.id.view_page)).setCurrentItem(0, false);

        // The pager is moved back to the pending tab first, so the 30.00 row is the one reached.
        View detail = detail(finance, records, "30.00");
        List<String> texts = Screens.texts(detail);
        // The admin's detail shows the applicant, amount, bank and full card number, with the
        // choice to agree or refuse and a confirm button.
        assertTrue(texts.toString(), texts.containsAll(List.of("张分销", "30.00", "工商银行", "6222020000000001", "同意并转账", "拒绝", "确定")));
        confirm(detail);
        // After confirming, the screen returns to the tabbed records.
        assertTrue(Screens.waitUntil(() -> Finance.shown(finance) instanceof FxsCashHistoryFragment));
        Map<String, Object> record = server.store.rows("withdrawal").get(0);
        assertEquals(1, record.get("state"));
        assertEquals("已转账", record.get("stateStr"));
        assertEquals("王店长", record.get("operator"));
        // Agreeing leaves the balance at 80: the withdrawal row was seeded without touching the
        // balance, and approval takes nothing further.
        assertEquals(80.0, (double) server.store.find("user", "2").get("balance"), 0.001);
    }

    @Test
    public void aRefusalPutsTheMoneyBackWithTheReason() throws Exception {
        Finance.withdrawal(server, zhang, zhangCard, 30);
        Screens.signIn(server, "1");
        FragmentActivity finance = Finance.open();
        View detail = detail(finance, records(finance), "30.00");
        // The reason field stays hidden until refusing is chosen.
        assertTrue(detail.findViewById(R.id.reject_reason).getVisibility() != View.VISIBLE);
        Screens.tap(detail.findViewById(R.id.reject));
        TextInputLayout reason = detail.findViewById(R.id.reject_reason);
        assertEquals(View.VISIBLE, reason.getVisibility());
        reason.getEditText().setText("卡号与户名不符");
        confirm(detail);
        assertTrue(Screens.waitUntil(() -> Finance.shown(finance) instanceof FxsCashHistoryFragment));
        Map<String, Object> record = server.store.rows("withdrawal").get(0);
        assertEquals(2, record.get("state"));
        assertEquals("卡号与户名不符", record.get("reason"));
        // Worked case: 80 + 30 refunded on refusal = 110.
        assertEquals(110.0, (double) server.store.find("user", "2").get("balance"), 0.001);
    }

    @Test
    public void aWithdrawalHandledMeanwhileIsNotHandledAgain() throws Exception {
        Map<String, Object> record = Finance.withdrawal(server, zhang, zhangCard, 30);
        Screens.signIn(server, "1");
        FragmentActivity finance = Finance.open();
        View detail = detail(finance, records(finance), "30.00");
        // The record is marked handled after its detail has loaded, so the page still offers the
        // choice; the server must then refuse the confirm.
        server.store.update("withdrawal", record.get("id"), Map.of("state", 1, "stateStr", "已转账"));
        confirm(detail);
        assertTrue(Screens.toasted("该提现已处理"));
        // The refused confirm leaves the detail shown, the state at 1 and the balance at 80, with
        // no refund or double payout.
        assertTrue(Finance.shown(finance) instanceof FxsCashHistoryDetailFragment);
        assertEquals(1, server.store.rows("withdrawal").get(0).get("state"));
        assertEquals(80.0, (double) server.store.find("user", "2").get("balance"), 0.001);
    }

    @Test
    public void theDistributorReadsHowItsWithdrawalWasHandled() throws Exception {
        Map<String, Object> record = Finance.withdrawal(server, zhang, zhangCard, 30);
        // The record is set to refused with a reason, an operator and a handling time, straight in
        // the store.
        server.store.update("withdrawal", record.get("id"), Map.of("state", 2, "stateStr", "已拒绝",
                "reason", "卡号与户名不符", "operator", "王店长", "operateTime", "2024-05-02 09:00:00"));
        // Signs in as the distributor (id 2), whose own withdrawal this is.
        Screens.signIn(server, "2");
        FragmentActivity mine = Finance.open();
        View menu = Screens.page(mine, FinanceManagerFragment.class);
        Screens.tap(menu.findViewById(R.id.bottom_panel));
        // The distributor's bottom panel opens the plain list directly, with no tabs.
        View list = Screens.page(mine, FxsCashHistoryListFragment.class);
        View read = detail(mine, list, "30.00");
        List<String> texts = Screens.texts(read);
        assertTrue(texts.toString(), texts.containsAll(List.of("处理结果", "已拒绝", "卡号与户名不符", "王店长", "2024-05-02 09:00:00")));
        // A distributor can read how its withdrawal was handled but gets no confirm button.
        assertTrue(!texts.contains("确定"));
    }
}
