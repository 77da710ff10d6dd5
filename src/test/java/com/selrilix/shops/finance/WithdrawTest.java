/*
 * Drives a distributor's withdrawal through the finance screens and checks both the screens and
 * the rows the server's store holds afterwards. Before each test, one distributor with balance
 * 120.5 and one bank card are seeded, and that distributor is signed in. cashPage and chooseCard
 * walk menu → cash page → card list → cash page again, and each waits for server data before it
 * taps. The tests cover a successful withdrawal, a comma-decimal locale, the confirm button locked
 * while the request runs, and refusals for no card, an empty amount and an amount over the
 * balance.
 */
package com.selrilix.shops.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.ui.finance.FinanceManagerFragment;
import com.selrilix.shops.ui.finance.FxsBankCardListFragment;
import com.selrilix.shops.ui.finance.FxsCashHistoryListFragment;
import com.selrilix.shops.ui.finance.FxsCashToBankFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import server.ShopServer;

/** 提现: a distributor's commission to one of its bank cards, then in its withdrawal records. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    /**
     * A fresh server from start() for each test; every helper below reads or writes its store.
     */
    private ShopServer server;

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        Screens.grantPermissions();
        // User id "1" is also the card's uid and the id the balance is later read back with, so
        // all three must match.
        Finance.user(server, "1", "李分销", "13800000001", Finance.DISTRIBUTOR, 120.5);
        Screens.signIn(server, "1");
        // The card number is the text chooseCard waits for and taps in the list; its last four
        // digits, 0001, reappear in the records as the bank name plus "(0001)".
        Finance.card(server, "1", "工商银行", "西湖支行", "6222020000000001", "李分销");
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    /** The cash page, opened from the menu once the balance shows. */
    private View cashPage(FragmentActivity finance) {
        View menu = Screens.page(finance, FinanceManagerFragment.class);
        // Waits for the balance before tapping the cash entry; the wait's result is not asserted
        // here, because callers check the amounts on the cash page itself.
        Screens.waitUntil(() -> "¥120.50".equals(Screens.text(menu, R.id.amount)));
        Screens.tap(menu.findViewById(R.id.cash));
        // The page is looked up by fragment class, so the view returned belongs to the cash page
        // now shown.
        return Screens.page(finance, FxsCashToBankFragment.class);
    }

    /**
     * Opens the card list from the cash page and waits for the seeded card to show. It then taps
     * that card's row and returns the cash page again, now carrying the chosen card.
     */
    private View chooseCard(FragmentActivity finance, View cash) {
        Screens.tap(cash.findViewById(R.id.cardInfoLayout));
        View cards = Screens.page(finance, FxsBankCardListFragment.class);
        Screens.waitUntil(() -> Screens.withText(cards, "6222020000000001") != null);
        // tapRow climbs from the text to the RecyclerView's direct child, so the tap lands on the
        // row and reaches the list's click handling.
        Finance.tapRow(cards, "6222020000000001");
        return Screens.page(finance, FxsCashToBankFragment.class);
    }

    @Test
    public void aWithdrawalLowersTheBalanceAndWaitsInTheRecords() throws Exception {
        FragmentActivity finance = Finance.open();
        View cash = cashPage(finance);
        // The amount field starts at the whole balance, and the line below it repeats that balance
        // as the most that can be withdrawn.
        assertEquals("120.50", Screens.text(cash, R.id.cashAmount));
        assertEquals("可提现金额 120.50", Screens.text(cash, R.id.totalAmount));
        // This prompt stays until a card is chosen; the same text is the toast for confirming with
        // no card.
        assertTrue(Screens.texts(cash).contains("请选择提现银行卡"));

        View chosen = chooseCard(finance, cash);
        List<String> texts = Screens.texts(chosen);
        assertTrue(texts.toString(), texts.containsAll(List.of("工商银行", "李分销", "6222020000000001")));
        assertTrue(!texts.contains("请选择提现银行卡"));
        // Worked case: 120.50 − 20.5 = 100.00, expected as "¥100.00" on the menu and as 100.0 in
        // the store.
        Screens.type(chosen, R.id.cashAmount, "20.5");
        Screens.tap(chosen.findViewById(R.id.confirm_btn));

        View menu = Screens.page(finance, FinanceManagerFragment.class);
        assertTrue(Screens.waitUntil(() -> "¥100.00".equals(Screens.text(menu, R.id.amount))));
        // Balances are doubles, so they are compared within 0.001.
        assertEquals(100.0, (double) server.store.find("user", "1").get("balance"), 0.001);
        Map<String, Object> record = server.store.rows("withdrawal").get(0);
        // The store keeps cash as a two-decimal string, so the typed "20.5" must arrive as
        // "20.50".
        assertEquals("20.50", record.get("cash"));
        assertEquals("6222020000000001", record.get("cardNumber"));

        // The bottom panel opens the distributor's own withdrawal list.
        Screens.tap(menu.findViewById(R.id.bottom_panel));
        View records = Screens.page(finance, FxsCashHistoryListFragment.class);
        // The list loads from the server, so its amount is awaited before the other texts are
        // read.
        assertTrue(Screens.waitUntil(() -> Screens.texts(records).contains("20.50")));
        // The record shows the bank with the card's last four digits and the pending state text.
        assertTrue(Screens.texts(records).containsAll(List.of("提现记录", "工商银行(0001)", "审核中")));
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void aCommaDecimalDeviceWithdrawsTheAmountShown() throws Exception {
        FragmentActivity finance = Finance.open();
        View menu = Screens.page(finance, FinanceManagerFragment.class);
        assertTrue(Screens.waitUntil(() -> "¥120,50".equals(Screens.text(menu, R.id.amount))));
        Screens.tap(menu.findViewById(R.id.cash));
        View chosen = chooseCard(finance, Screens.page(finance, FxsCashToBankFragment.class));
        // No amount is typed, so the prefilled whole balance is what gets sent.
        Screens.tap(chosen.findViewById(R.id.confirm_btn));
        assertTrue(Screens.waitUntil(() -> !server.store.rows("withdrawal").isEmpty()));
        // A balance of exactly 0.0 means the comma-formatted 120,50 was read back as 120.50, not
        // refused or cut at the comma.
        assertEquals(0.0, (double) server.store.find("user", "1").get("balance"), 0.001);
    }

    @Test
    public void theConfirmButtonWaitsForTheWithdrawalSoItIsSentOnce() throws Exception {
        FragmentActivity finance = Finance.open();
        View chosen = chooseCard(finance, cashPage(finance));
        Screens.type(chosen, R.id.cashAmount, "20.5");
        View confirm = chosen.findViewById(R.id.confirm_btn);
        Screens.tap(confirm);
        // The button is already disabled right after the tap, before any answer arrives, so a
        // second tap cannot send another request.
        assertFalse(confirm.isEnabled());

        View menu = Screens.page(finance, FinanceManagerFragment.class);
        assertTrue(Screens.waitUntil(() -> "¥100.00".equals(Screens.text(menu, R.id.amount))));
        // Exactly one withdrawal row after the balance updates confirms that only one request was
        // sent.
        assertEquals(1, server.store.rows("withdrawal").size());
    }

    @Test
    public void noCardNoAmountOrMoreThanTheBalanceIsRefused() throws Exception {
        FragmentActivity finance = Finance.open();
        View cash = cashPage(finance);
        // With no card chosen, confirming is refused on the screen with the card prompt as a
        // toast.
        Screens.tap(cash.findViewById(R.id.confirm_btn));
        assertEquals("请选择提现银行卡", ShadowToast.getTextOfLatestToast());

        View chosen = chooseCard(finance, cash);
        // An empty amount is refused with the not-below-zero toast, and the request log shows
        // nothing was sent to the withdrawal endpoint.
        Screens.type(chosen, R.id.cashAmount, "");
        Screens.tap(chosen.findViewById(R.id.confirm_btn));
        assertEquals("提现金额不能小于0", ShadowToast.getTextOfLatestToast());
        assertTrue(!server.requests().contains("/qytapi/finance/withdrawal"));

        // 120.51 is one cent over the balance of 120.50, so this refusal comes back from the
        // server as the insufficient-balance toast.
        Screens.type(chosen, R.id.cashAmount, "120.51");
        Screens.tap(chosen.findViewById(R.id.confirm_btn));
        assertTrue(Screens.toasted("余额不足"));
        // After the refusal the cash page stays shown, the balance is untouched and no withdrawal
        // row exists.
        assertTrue(Finance.shown(finance) instanceof FxsCashToBankFragment);
        assertEquals(120.5, (double) server.store.find("user", "1").get("balance"), 0.001);
        assertTrue(server.store.rows("withdrawal").isEmpty());
    }
}
