/*
 * Exercises the cashier record list, one record's details and the settling of a record sold on
 * credit. record seeds "unlorder" rows whose payment way decides their state: way "0" gives state
 * "2" (owed), and any other way gives "1". details opens the list and taps rows until the started
 * Intent carries the wanted record id. Each screen started by a tap is opened with follow on the
 * captured Intent, so every step feeds the next. Results are checked both on screen texts and on
 * the stored rows read back through held.
 */
package com.selrilix.shops.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.activity.cashier.cashierchange.CashierDetailsActivity;
import com.selrilix.shops.activity.cashier.cashierchange.CashierRecordActivity;
import com.selrilix.shops.activity.cashier.cashierchange.StatementForQiankuanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * The cashier records by month and state, one record's details, voiding one and settling one that
 * is owed (CashierRecordActivity, opened from the cashier's 收银记录).
 */
@RunWith(RobolectricTestRunner.class)
public class CashierRecordsTest extends StoreTests {

    @Test
    public void recordsFilterByStateAndMonthAndOpen() {
        member("5", "李茶客", 30);
        long now = System.currentTimeMillis();
        Calendar march = Calendar.getInstance();
        // This record falls in a different month from the other two, so the month filter later
        // keeps only it.
        march.set(2024, Calendar.MARCH, 10, 9, 30);
        // Records 1 and 3 are paid (way "1", state "1"), and record 2 is owed (way "0", state
        // "2").
        record("1", "1", "5", now);
        record("2", "0", "5", now);
        record("3", "1", "5", march.getTimeInMillis());
        CashierRecordActivity records = open(CashierRecordActivity.class, new Intent());
        // Before any filter, all three records show, including the one from the older month.
        ListView list = records(records, 3);
        // The records start at adapter position 1; details also skips position 0 and the last
        // position.
        assertEquals("30.0", Screens.text(Screens.row(list, 1), R.id.tv_item_cashierrecord_price));
        // It loads on create and again on resume; the stand-in answers in turn, so a filter asked
        // after both is answered last.
        assertTrue(Screens.waitUntil(() -> server.requests().stream().filter("/qytapi/unlorder/list"::equals).count() == 2));

        // tv_qk keeps only the owed record, so the details opened from it show the owed state and
        // order number "2".
        Screens.tap(records, R.id.tv_qk);
        list = records(records, 1);
        tapRow(list, 1);
        CashierDetailsActivity details = follow(shadowOf(records).getNextStartedActivity(), CashierDetailsActivity.class);
        assertTrue(shows(details, R.id.tv_cashier_details_vip, "李茶客"));
        assertEquals("欠款", Screens.text(details, R.id.tv_zhuang_tai));
        assertEquals("2", Screens.text(details, R.id.tv_cashier_details_ordernum));
        assertEquals("西湖龙井", Screens.text(((ViewGroup) details.findViewById(R.id.goods_list_linear)).getChildAt(0), R.id.stocekup_goods_name));

        // tv_jd keeps the two paid records.
        Screens.tap(records, R.id.tv_jd);
        records(records, 2);
        Screens.tap(records, R.id.textView84);
        Dialog months = dialog();
        // The first picker found is the year and the second is the month, which counts from 1.
        List<NumberPicker> pickers = pickers(months.getWindow().getDecorView(), new ArrayList<>());
        pickers.get(0).setValue(2024);
        pickers.get(1).setValue(3);
        // clickButton presses the first Button found depth-first in the dialog, and this test
        // relies on that Button confirming the month.
        clickButton(months.getWindow().getDecorView());
        list = records(records, 1);
        // The only record left is the one seeded in that month, and its row shows the time of day
        // taken from createTime.
        assertEquals("09:30", Screens.text(Screens.row(list, 1), R.id.tv_item_cashierrecord_time));
    }

    @Test
    public void aRecordIsVoided() {
        member("5", "李茶客", 30);
        // Way "5" is a paid record, so it shows as settled with the cash paying way.
        record("1", "5", "5", System.currentTimeMillis());
        CashierDetailsActivity details = details("1");
        assertTrue(shows(details, R.id.tv_zhuang_tai, "已结单"));
        assertEquals("现金", Screens.text(details, R.id.tv_cashier_details_payway));
        // The settle button is hidden for records that are not owed.
        assertEquals(View.GONE, details.findViewById(R.id.rll_statement_pay).getVisibility());
        Screens.tap(details, R.id.tv_add_recommend);
        // Voiding is confirmed in a popup; it sets the stored state to "4" and closes the details
        // screen.
        tapIn(popup(), R.id.pop_cashierdetails_sure);
        assertTrue(Screens.toasted("操作成功"));
        assertTrue(details.isFinishing());
        assertEquals("4", held("unlorder", "1", "state"));

        // The record list is reopened so the details are rebuilt from the stored row, which now
        // shows the voided state.
        details = details("1");
        assertTrue(shows(details, R.id.tv_zhuang_tai, "已作废"));
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_zuofei).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.tv_add_recommend).getVisibility());
    }

    @Test
    public void anOwedRecordIsSettled() {
        StatementForQiankuanActivity statement = owedStatement();
        assertEquals("结账", Screens.text(statement, R.id.tv_statement_pay));
        assertEquals("30.0", Screens.text(statement, R.id.tv_total_price));
        assertEquals(1, ((ListView) statement.findViewById(R.id.lv_goods_unit)).getAdapter().getCount());

        // Settling is refused until a paying way is chosen.
        Screens.tap(statement, R.id.rll_statement_pay);
        assertTrue(Screens.toasted("请选择支付方式"));
        Screens.tap(statement, R.id.ll_statement_payway);
        // rll_pop_five stores paymentType "5", and the screen shows that way as cash.
        tapIn(popup(), R.id.rll_pop_five);
        Screens.tap(statement, R.id.rll_statement_pay);
        assertTrue(Screens.toasted("结账成功"));
        assertTrue(statement.isFinishing());
        // Settling moves the state from "2" to "1", and isPayable is stored as the integer 0.
        assertEquals("1", held("unlorder", "1", "state"));
        assertEquals("5", held("unlorder", "1", "paymentType"));
        assertEquals(0, held("unlorder", "1", "isPayable"));
    }

    @Test
    public void anOwedRecordIsSettledForTheEditedRealAmount() {
        StatementForQiankuanActivity statement = owedStatement();
        // The real amount dialog overrides what is paid, so 25 is shown as "25.0" and saved as the
        // double 25.0 in payPrice.
        Screens.tap(statement, R.id.ll_reality_price);
        typeIn(dialog(), R.id.et_input_num_popw, "25");
        tapIn(dialog(), R.id.tv_confirm);
        assertEquals("25.0", Screens.text(statement, R.id.tv_statement_shishou));
        Screens.tap(statement, R.id.ll_statement_payway);
        tapIn(popup(), R.id.rll_pop_five);
        Screens.tap(statement, R.id.rll_statement_pay);
        assertTrue(Screens.toasted("结账成功"));
        assertEquals("1", held("unlorder", "1", "state"));
        assertEquals(25.0, held("unlorder", "1", "payPrice"));
    }

    /** The customer 李茶客's record of 30 on credit, opened from its details for settling. */
    private StatementForQiankuanActivity owedStatement() {
        member("5", "李茶客", 30);
        // Way "0" makes the record owed, which is the only case where the details screen offers
        // settling.
        record("1", "0", "5", System.currentTimeMillis());
        CashierDetailsActivity details = details("1");
        assertTrue(shows(details, R.id.tv_zhuang_tai, "欠款"));
        Screens.tap(details, R.id.rll_statement_pay);
        // The settle screen receives the record id as the string extra "id".
        Intent settle = shadowOf(details).getNextStartedActivity();
        assertEquals("1", settle.getStringExtra("id"));
        StatementForQiankuanActivity statement = follow(settle, StatementForQiankuanActivity.class);
        assertTrue(shows(statement, R.id.tv_statement_vip, "李茶客"));
        return statement;
    }

    /** A goods sale of 30 to the customer, paid one way (0 on credit). */
    private void record(String id, String way, String memberId, long time) {
        // Every seeded record is a goods sale (type "1") of 30 with one goods line; for example,
        // record("2", "0", …) gets state "2".
        seed("unlorder", id, "type", "1", "memberId", memberId, "totalPrice", "30", "payPrice", "30", "paymentType", way,
                "state", "0".equals(way) ? "2" : "1", "createTime", time, "operator", "茶友",
                "goodsList", List.of(Map.of("goodsName", "西湖龙井", "num", 1, "price", 30.0, "oldPrice", 30.0, "goodsImg", "")));
    }

    private CashierDetailsActivity details(String id) {
        CashierRecordActivity records = open(CashierRecordActivity.class, new Intent());
        // The list is awaited until it holds as many records as the "unlorder" table has rows.
        ListView list = records(records, server.store.rows("unlorder").size());
        // Each record row is tapped in turn, and the NewCashierRecord passed as "poster" is
        // compared by id, so list order does not matter; Intents that do not match are consumed
        // and dropped.
        for (int i = 1; i < list.getAdapter().getCount() - 1; i++) {
            tapRow(list, i);
            Intent opened = shadowOf(records).getNextStartedActivity();
            if (id.equals(((com.selrilix.shops.entity.NewCashierRecord) opened.getSerializableExtra("poster")).getId())) {
                return follow(opened, CashierDetailsActivity.class);
            }
        }
        throw new AssertionError("no record " + id);
    }

    /** The record list, once it shows n records. */
    private static ListView records(CashierRecordActivity records, int n) {
        // pulled comes from StoreTests and waits on the pull-to-refresh list inside the layout
        // with the given id.
        return pulled(records, R.id.pull_cashierrecord, n);
    }

    /**
     * Collects NumberPickers depth-first into found, so they come back in layout order, and
     * returns that same list.
     */
    private static List<NumberPicker> pickers(View view, List<NumberPicker> found) {
        if (view instanceof NumberPicker) {
            found.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                pickers(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /**
     * Returns true as soon as one Button is clicked, which stops the search at the first Button in
     * depth-first order.
     */
    private static boolean clickButton(View view) {
        if (view instanceof android.widget.Button) {
            view.performClick();
            Screens.waitUntil(() -> true);
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickButton(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
