/*
 * Seeds statement lines, orders and bank cards as the signed-in merchant's, then walks the wallet
 * screens. The statement totals income and spending, its spinner filters by kind, and each kind of
 * line opens its own detail screen. Cards are bound only after the area and card number pass
 * checks, and the default card is kept in UserSession. Withdrawing checks the amount against the
 * balance, lowers the stored balance, and adds a pending record.
 */
package com.selrilix.shops.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.activity.cashier.BalancePaymentActivity;
import com.selrilix.shops.activity.cashier.BandBankCardActivity;
import com.selrilix.shops.activity.cashier.MyBankCardActivity;
import com.selrilix.shops.activity.cashier.MyWalletActivity;
import com.selrilix.shops.activity.cashier.OrderIncomActivity;
import com.selrilix.shops.activity.cashier.OrderIncomDetailActivity;
import com.selrilix.shops.activity.cashier.RecommendBusinessActivity;
import com.selrilix.shops.activity.cashier.StockupDetailActivity;
import com.selrilix.shops.activity.cashier.WithdrowCashActivity;
import com.selrilix.shops.activity.cashier.WithdrowCashDetalActivity;
import com.selrilix.shops.activity.cashier.WithdrowCashRecordListActivity;
import com.selrilix.shops.util.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/**
 * The wallet (opened from the older store page): the balance and its menu, the income and
 * spending statement with its drill-downs, the bank cards, withdrawing to a card, and the
 * withdrawal history.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends StoreTests {

    @Test
    public void theStatementFiltersByTypeAndOpensEachKindOfLine() {
        // A completed order (state "4") with a freight of 10; the order detail at the end of the
        // test shows it.
        seed("order", "31", "state", "4", "actualPrice", "120", "totalPrice", "120", "expressFee", "10", "userName", "李茶客",
                "receiptAddress", Map.of("name", "李茶客", "phone", "13900000001", "address", "杭州西湖区"),
                "states", List.of(Map.of("state", "支付", "stateTime", "2024-05-01 10:05")),
                "goodsList", List.of(Map.of("goodsName", "西湖龙井", "price", 110.0, "num", 1, "goodsImg", "")));
        // The kind of each statement line comes from level: 0 opens order income, 1 opens stock-up
        // and 3 opens referral, as the drill-downs below show. sales 31 ties this line to order
        // 31.
        seed("incomespending", "1", "level", 0, "stock", 1, "unit", "订单收入", "brand", "2024-05-01 10:00", "price", 120,
                "sku", "+120.00", "rating", 620, "sales", 31, "createTime", "D31", "tagline", "微信支付");
        seed("incomespending", "2", "level", 1, "stock", 2, "unit", "进货", "brand", "2024-05-02 10:00", "price", 60,
                "weight", 60, "sku", "-60.00", "rating", 560, "remark", "P7", "tagline", "余额");
        seed("incomespending", "3", "level", 3, "stock", 3, "unit", "引荐收入", "brand", "2024-05-03 10:00", "price", 10,
                "sku", "+10.00", "rating", 570);
        MyWalletActivity wallet = open(MyWalletActivity.class, new Intent());
        // 500.0 is the balance seeded on user 1.
        assertTrue(shows(wallet, R.id.wallet_balance, "500.0"));
        ListView menu = list(wallet, R.id.mywallet_listview, 3);
        assertEquals("收支明细", Screens.text(Screens.row(menu, 1), R.id.order_text));

        tapRow(menu, 1);
        assertTrue(Screens.waitUntil(() -> shadowOf(wallet).peekNextStartedActivity() != null));
        BalancePaymentActivity statement = follow(shadowOf(wallet).getNextStartedActivity(), BalancePaymentActivity.class);
        // 130.00 is the two incomes 120 + 10, 60.00 is the stock-up spending, and 500.00 is the
        // balance.
        assertEquals("130.00", Screens.text(statement, R.id.tab_title_num1));
        assertEquals("60.00", Screens.text(statement, R.id.tab_title_num3));
        assertEquals("500.00", Screens.text(statement, R.id.tab_title_num4));
        // Three lines plus the header; row 1 is the newest line, the referral.
        ListView lines = lines(statement, 3);
        assertEquals("引荐收入", Screens.text(Screens.row(lines, 1), R.id.withdraw_cash_bank_text));

        android.widget.Spinner types = statement.findViewById(R.id.spinner_headtitle);
        // Index 3 filters to stock-up; each selection reloads the list to one line, which the rows
        // tap as row 1 after the header.
        types.setSelection(3, false);
        lines = lines(statement, 1);
        tapRow(lines, 1);
        StockupDetailActivity stockUp = follow(shadowOf(statement).getNextStartedActivity(), StockupDetailActivity.class);
        // The price 60 shows as ￥60.0, and the line's remark P7 shows as the order number.
        assertEquals("￥60.0", Screens.text(stockUp, R.id.cash));
        assertEquals("P7", Screens.text(stockUp, R.id.orderNum_text));

        types.setSelection(4, false);
        lines = lines(statement, 1);
        tapRow(lines, 1);
        RecommendBusinessActivity referral = follow(shadowOf(statement).getNextStartedActivity(), RecommendBusinessActivity.class);
        assertEquals("引荐收入", Screens.text(referral, R.id.type_text));

        types.setSelection(1, false);
        lines = lines(statement, 1);
        tapRow(lines, 1);
        OrderIncomActivity income = follow(shadowOf(statement).getNextStartedActivity(), OrderIncomActivity.class);
        assertEquals("￥120.0", Screens.text(income, R.id.cash));
        assertEquals("微信支付", Screens.text(income, R.id.payment_way_text));
        Screens.tap(income, R.id.find_detail_btn);
        assertTrue(Screens.waitUntil(() -> shadowOf(income).peekNextStartedActivity() != null));
        OrderIncomDetailActivity order = follow(shadowOf(income).getNextStartedActivity(), OrderIncomDetailActivity.class);
        assertEquals("订单详情", Screens.text(order, R.id.headtitle));
        // State "4" shows as completed, the freight is 10, the total is 120, and the payment time
        // comes from the order's states list.
        assertEquals(List.of("已完成", "李茶客", "13900000001", "杭州西湖区", "￥10", "￥120", "31", "李茶客", "2024-05-01 10:05"),
                List.of(Screens.text(order, R.id.order_state_text), Screens.text(order, R.id.receiver_name_text),
                        Screens.text(order, R.id.receiver_phoneNum_text), Screens.text(order, R.id.address_text),
                        Screens.text(order, R.id.freight_text), Screens.text(order, R.id.total_order_cost_text),
                        Screens.text(order, R.id.order_Num_text), Screens.text(order, R.id.download_member_text),
                        Screens.text(order, R.id.payment_time_text)));
        assertEquals("西湖龙井", Screens.text(Screens.row(list(order, R.id.order_detail_list, 1), 0), R.id.stocekup_goods_name));
    }

    @Test
    public void cardsAreBoundMadeDefaultAndDeleted() {
        // The bank table supplies the choices of the bank chooser on the binding screen.
        server.store.insert("bank", Map.of("id", "1", "deposit", "中国银行", "bankLogo", ""));
        server.store.insert("bank", Map.of("id", "2", "deposit", "招商银行", "bankLogo", ""));
        seed("merchantbank", "1", "deposit", "中国银行", "number", "6216600000000001", "bankAccount", "茶友", "bankLogo", "");
        MyBankCardActivity cards = open(MyBankCardActivity.class, new Intent());
        assertEquals("我的银行卡", Screens.text(cards, R.id.headtitle));
        ListView list = list(cards, R.id.lv_bank_card, 1);
        // Only the last four digits of the number are shown.
        assertEquals("**** **** ****0001", Screens.text(Screens.row(list, 0), R.id.bank_card_num_text));

        // Tapping a card opens a popup; confirming it makes that card the default held in
        // UserSession.
        tapRow(list, 0);
        tapIn(popup(), R.id.check_btn);
        assertEquals("6216600000000001", UserSession.getInstance().getBankCard().getNumber());

        Screens.tap(cards, R.id.add_action);
        assertTrue(Screens.waitUntil(() -> shadowOf(cards).peekNextStartedActivity() != null));
        BandBankCardActivity bind = follow(shadowOf(cards).getNextStartedActivity(), BandBankCardActivity.class);
        Screens.tap(bind, R.id.line_choose_bank);
        // The bank chooser is a dialog whose content's first child is the list; row 1 picks the
        // second bank.
        ListView banks = (ListView) ((android.view.ViewGroup) dialog().getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        tapRow(banks, 1);
        assertEquals("招商银行", Screens.text(bind, R.id.choose_bank_edit));
        Screens.type(bind, R.id.edit_detail_bank, "西湖支行");
        Screens.type(bind, R.id.bank_card_num_edit, "12345");
        Screens.type(bind, R.id.bank_card_username_edit, "茶友");
        Screens.tap(bind, R.id.bind_bank_card_save_btn);
        // Saving without an area is refused first.
        assertTrue(Screens.toasted("请选择省份"));
        Screens.tap(bind, R.id.line_choose);
        // Confirming the area picker as it opens picks its first entries.
        tapIn(popup(), R.id.btn_confirm);
        assertEquals("北京市北京市东城区", Screens.text(bind, R.id.tv_area));
        Screens.tap(bind, R.id.bind_bank_card_save_btn);
        // Card number "12345" is refused, so the table still holds only the first card.
        assertTrue(Screens.toasted("银行卡号不正确"));
        assertEquals(1, server.store.rows("merchantbank").size());

        // This binding screen is built directly, with a "data" extra holding a JSON array of
        // banks, and row 0 of its chooser gives the bank the new card records.
        bind = follow(new Intent(cards, BandBankCardActivity.class).putExtra("data",
                "[{\"deposit\":\"招商银行\",\"bankLogo\":\"\"}]"), BandBankCardActivity.class);
        Screens.tap(bind, R.id.line_choose_bank);
        tapRow((ListView) ((android.view.ViewGroup) dialog().getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0), 0);
        Screens.type(bind, R.id.edit_detail_bank, "西湖支行");
        Screens.type(bind, R.id.bank_card_num_edit, "6225880000000002");
        Screens.type(bind, R.id.bank_card_username_edit, "茶友");
        Screens.tap(bind, R.id.line_choose);
        tapIn(popup(), R.id.btn_confirm);
        Screens.tap(bind, R.id.bind_bank_card_save_btn);
        assertTrue(Screens.toasted("银行卡绑定成功！"));
        Map<String, Object> card = server.store.findBy("merchantbank", "number", "6225880000000002");
        assertEquals("招商银行", card.get("deposit"));
        // Only the district part of the chosen area is stored.
        assertEquals("东城区", card.get("area"));

        MyBankCardActivity again = open(MyBankCardActivity.class, new Intent());
        list = list(again, R.id.lv_bank_card, 2);
        // The long-click listener is called directly on row 0, the default card with id 1, and
        // confirming it deletes the card.
        list.getOnItemLongClickListener().onItemLongClick(list, shown(list, 0), 0, 0);
        tapIn(popup(), R.id.check_btn);
        assertTrue(Screens.toasted("银行卡删除成功！"));
        assertNull(server.store.find("merchantbank", "1"));
        // Deleting the default card also clears it from UserSession.
        assertNull(UserSession.getInstance().getBankCard());
    }

    @Test
    public void ofOneHoldersCardsOnlyTheDefaultIsMarked() {
        defaultCard();
        seed("merchantbank", "2", "deposit", "招商银行", "number", "6225880000000002", "bankAccount", "茶友", "bankLogo", "");
        ListView list = list(open(MyBankCardActivity.class, new Intent()), R.id.lv_bank_card, 2);
        assertEquals("**** **** ****0002", Screens.text(Screens.row(list, 1), R.id.bank_card_num_text));
        assertEquals(View.VISIBLE, Screens.row(list, 0).findViewById(R.id.bank_card_default_text).getVisibility());
        // INVISIBLE rather than GONE keeps the mark's space on cards that are not the default.
        assertEquals(View.INVISIBLE, Screens.row(list, 1).findViewById(R.id.bank_card_default_text).getVisibility());
    }

    @Test
    public void cashIsWithdrawnToTheDefaultCardAndListed() {
        defaultCard();

        MyWalletActivity wallet = open(MyWalletActivity.class, new Intent());
        Screens.tap(wallet, R.id.withdraw_cash_text);
        WithdrowCashActivity withdraw = follow(shadowOf(wallet).getNextStartedActivity(), WithdrowCashActivity.class);
        assertEquals("中国银行", Screens.text(withdraw, R.id.bank_name_text));
        // The default card's number is shown with its first four and last four digits.
        assertEquals("6216***********0001", Screens.text(withdraw, R.id.bank_card_num_text));
        assertEquals("可提现金额：￥500.00 元", Screens.text(withdraw, R.id.total_withdraw_cash_text));
        Screens.type(withdraw, R.id.withdraw_cash_edit, "600");
        Screens.tap(withdraw, R.id.withdraw_cash_check_btn);
        // 600 exceeds the 500 balance and is refused.
        assertTrue(Screens.toasted("提现金额不能高过可提现金额"));
        Screens.type(withdraw, R.id.withdraw_cash_edit, "200");
        Screens.tap(withdraw, R.id.withdraw_cash_check_btn);
        assertTrue(Screens.toasted("申请提交成功"));
        // 500 - 200 leaves 300.0 in the stored balance.
        assertEquals(300.0, held("user", "1", "balance"));

        // Menu row 2 opens the withdrawal history.
        menuRow(wallet, 2);
        WithdrowCashRecordListActivity records = follow(shadowOf(wallet).getNextStartedActivity(), WithdrowCashRecordListActivity.class);
        assertEquals("提现记录", Screens.text(records, R.id.headtitle));
        ListView list = pulled(records, R.id.bulletin_list, 1);
        // Row 1 is the single withdrawal after the header, still pending.
        assertEquals("￥200.00", Screens.text(Screens.row(list, 1), R.id.withdraw_cash_money_text));
        assertEquals("审核中", Screens.text(Screens.row(list, 1), R.id.withdraw_cash_state_text));
        tapRow(list, 1);
        WithdrowCashDetalActivity detail = follow(shadowOf(records).getNextStartedActivity(), WithdrowCashDetalActivity.class);
        assertEquals("中国银行", Screens.text(detail, R.id.tv_bank_name));
        assertEquals("茶友", Screens.text(detail, R.id.tv_applyer));

        // Menu row 0 opens the cards screen.
        menuRow(wallet, 0);
        assertEquals(MyBankCardActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theWholeBalanceAsTheWalletShowsItIsWithdrawn() {
        defaultCard();
        // 100.3 checks that the displayed available amount and the typed amount match exactly, so
        // the whole balance can be withdrawn down to 0.0.
        server.store.update("user", "1", Map.of("balance", 100.3));

        MyWalletActivity wallet = open(MyWalletActivity.class, new Intent());
        assertTrue(shows(wallet, R.id.wallet_balance, "100.3"));
        Screens.tap(wallet, R.id.withdraw_cash_text);
        WithdrowCashActivity withdraw = follow(shadowOf(wallet).getNextStartedActivity(), WithdrowCashActivity.class);
        assertEquals("可提现金额：￥100.30 元", Screens.text(withdraw, R.id.total_withdraw_cash_text));
        Screens.type(withdraw, R.id.withdraw_cash_edit, "100.3");
        Screens.tap(withdraw, R.id.withdraw_cash_check_btn);
        assertTrue(Screens.toasted("申请提交成功"));
        assertEquals(0.0, held("user", "1", "balance"));
    }

    /** One card, 中国银行 …0001, made the default on the cards screen. */
    private void defaultCard() {
        seed("merchantbank", "1", "deposit", "中国银行", "number", "6216600000000001", "bankAccount", "茶友", "bankLogo", "");
        MyBankCardActivity cards = open(MyBankCardActivity.class, new Intent());
        tapRow(list(cards, R.id.lv_bank_card, 1), 0);
        tapIn(popup(), R.id.check_btn);
    }

    /**
     * Waits for the menu's three rows each time before tapping row i.
     */
    private static void menuRow(MyWalletActivity wallet, int i) {
        tapRow(list(wallet, R.id.mywallet_listview, 3), i);
    }

    /**
     * Statement lines as pulled counts them, n data rows plus header and footer.
     */
    private static ListView lines(BalancePaymentActivity statement, int n) {
        return pulled(statement, R.id.balance_payment_list, n);
    }
}
