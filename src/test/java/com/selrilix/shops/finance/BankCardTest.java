/*
 * Every test starts a fresh server and creates distributor "1" with a balance. It signs that user
 * in before Finance.open builds the finance activity. cards() goes from the manager page to the
 * card list and waits until the list has been requested; fill() types the five form fields. The
 * first test adds a card from the toolbar, checks it in the list and the store, then edits the
 * seeded card through its row menu. The second checks that a form with an empty field or a short
 * card number saves nothing and stays open.
 */
package com.selrilix.shops.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.ui.finance.FinanceManagerFragment;
import com.selrilix.shops.ui.finance.FxsBankCardListFragment;
import com.selrilix.shops.ui.finance.FxsModifyBankCardFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import server.ShopServer;

/** 维护银行卡: a distributor's bank cards, listed, added and changed. */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {

    private ShopServer server;

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        Screens.grantPermissions();
        // User id "1" is also the one signed in at 704 and the uid expected on the added card at
        // 747.
        Finance.user(server, "1", "李分销", "13800000001", Finance.DISTRIBUTOR, 120.5);
        Screens.signIn(server, "1");
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    /**
     * Tapping the manager page's top panel opens the card list. The wait only ensures the list
     * request was made, so callers still wait for the card texts themselves.
     */
    private View cards(FragmentActivity finance) {
        View menu = Screens.page(finance, FinanceManagerFragment.class);
        Screens.tap(menu.findViewById(R.id.top_panel));
        View list = Screens.page(finance, FxsBankCardListFragment.class);
        Screens.waitUntil(() -> server.requests().contains("/qytapi/finance/cardlist"));
        return list;
    }

    /**
     * Arguments map in order to bankName, area, bankSubName, cardNo and ownerName. In the store,
     * the bank is kept as "deposit" and the branch as "bankName" (745–746).
     */
    private void fill(View form, String bank, String area, String branch, String number, String owner) {
        Screens.type(form, R.id.bankName, bank);
        Screens.type(form, R.id.area, area);
        Screens.type(form, R.id.bankSubName, branch);
        Screens.type(form, R.id.cardNo, number);
        Screens.type(form, R.id.ownerName, owner);
    }

    @Test
    public void cardsAreListedAddedAndChanged() throws Exception {
        // The card is seeded before the activity opens, so the first list load already includes
        // it.
        Finance.card(server, "1", "工商银行", "西湖支行", "6222020000000001", "李分销");
        FragmentActivity finance = Finance.open();
        View list = cards(finance);
        assertTrue(Screens.waitUntil(() -> Screens.texts(list).contains("6222020000000001")));
        assertTrue(Screens.texts(list).containsAll(List.of("银行卡", "工商银行", "李分销")));

        Toolbar toolbar = list.findViewById(R.id.toolbar);
        // The add action is triggered by id on the toolbar menu, which opens the form page.
        toolbar.getMenu().performIdentifierAction(R.id.add, 0);
        View form = Screens.page(finance, FxsModifyBankCardFragment.class);
        assertTrue(Screens.texts(form).contains("绑定银行卡"));
        fill(form, "建设银行", "杭州", "文三路支行", "6217000000000002", "李分销");
        Screens.tap(form.findViewById(R.id.save_btn));
        // Saving returns to the list page, whose view is looked up again.
        View back = Screens.page(finance, FxsBankCardListFragment.class);
        assertTrue(Screens.waitUntil(() -> Screens.texts(back).contains("6217000000000002")));
        Map<String, Object> added = server.store.findBy("merchantbank", "number", "6217000000000002");
        assertEquals("建设银行", added.get("deposit"));
        assertEquals("文三路支行", added.get("bankName"));
        assertEquals("1", added.get("uid"));

        // The number's parent row holds that card's own menu button.
        Screens.tap(((View) Screens.withText(back, "6222020000000001").getParent()).findViewById(R.id.menu));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) popup.getContentView();
        Screens.waitUntil(() -> items.getChildCount() == 2);
        // The position of "修改" is looked up by its text rather than assumed.
        int modify = items.getPositionForView(Screens.withText(items, "修改"));
        // The click passes the popup's own child, position and item id, the same values a real tap
        // would deliver.
        items.performItemClick(items.getChildAt(modify), modify, items.getItemIdAtPosition(modify));
        View edit = Screens.page(finance, FxsModifyBankCardFragment.class);
        assertTrue(Screens.texts(edit).contains("修改银行卡"));
        // The edit form opens already filled with the seeded card's bank, branch and number.
        assertEquals("工商银行", Screens.text(edit, R.id.bankName));
        assertEquals("西湖支行", Screens.text(edit, R.id.bankSubName));
        assertEquals("6222020000000001", Screens.text(edit, R.id.cardNo));
        Screens.type(edit, R.id.bankSubName, "滨江支行");
        Screens.tap(edit.findViewById(R.id.save_btn));
        // The change is saved to the existing card, found by its number, in the bankName column
        // that holds the branch.
        assertTrue(Screens.waitUntil(() -> "滨江支行".equals(server.store.findBy("merchantbank", "number", "6222020000000001").get("bankName"))));
        assertTrue(Screens.page(finance, FxsBankCardListFragment.class) != null);
        // Two rows remain, so the edit updated the seeded card in place rather than adding a card.
        assertEquals(2, server.store.rows("merchantbank").size());
    }

    @Test
    public void aFormWithAnEmptyFieldOrAWrongCardNumberIsRefused() throws Exception {
        FragmentActivity finance = Finance.open();
        View list = cards(finance);
        ((Toolbar) list.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.add, 0);
        View form = Screens.page(finance, FxsModifyBankCardFragment.class);
        // The branch is left empty while every other field is filled.
        fill(form, "建设银行", "杭州", "", "6217000000000002", "李分销");
        Screens.tap(form.findViewById(R.id.save_btn));
        assertEquals("每项都必须填写", ShadowToast.getTextOfLatestToast());
        // The empty field is caught before any editcard request is sent.
        assertTrue(!server.requests().contains("/qytapi/finance/editcard"));

        Screens.type(form, R.id.bankSubName, "文三路支行");
        // Only the number is now wrong, at four digits, after the branch was filled in.
        Screens.type(form, R.id.cardNo, "6217");
        Screens.tap(form.findViewById(R.id.save_btn));
        assertTrue(Screens.toasted("银行卡号不正确"));
        // The form stays the page shown after the refusal.
        assertTrue(Finance.shown(finance) instanceof FxsModifyBankCardFragment);
        // Neither attempt stored a card.
        assertTrue(server.store.rows("merchantbank").isEmpty());
    }
}
