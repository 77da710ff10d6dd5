/*
 * Robolectric tests for the ongoing sales orders: credit (cashier) orders on the 欠款 tab and
 * after-sale requests on the 售后 tab. Each test seeds records through the helpers it inherits from
 * OrderTests and opens the sales-order screen. It then drives the rows, dialogs and detail
 * screens, and checks the stored record afterwards with held. After-sale requests start at state
 * "11". A refusal moves one to "13" and ends it, an agreement moves it to "12", taking goods back
 * in moves "14" to "15", and an incomplete answer leaves it at "11".
 */
package com.selrilix.shops.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.activity.cashier.cashierchange.CashierDetailsActivity;
import com.selrilix.shops.activity.cashier.cashierchange.StatementForQiankuanActivity;
import com.selrilix.shops.activity.myshopingmall.ordermanager.After_sale_order_solution_detailActivity;
import com.selrilix.shops.entity.NewCashierRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/**
 * The credit (cashier) orders and the after-sale requests of the sales-order screen: voiding a
 * cashier order with a reason, opening one for settling, agreeing to or refusing a request.
 */
@RunWith(RobolectricTestRunner.class)
public class CreditAndAfterSaleTest extends OrderTests {

    /**
     * Every request starts at state "11", not ended, with a single 申请 step. Type "1" opens through
     * the 售后处理 button and type "2" through the 退货处理 button.
     */
    private void afterSale(String id, String type) {
        seed("aftersale", id, "type", type, "state", "11", "isEnd", 0, "orderNo", "SH" + id, "memberName", "李女士",
                "amount", 45.0, "remarks", "茶叶受潮", "createTime", "2024-05-03", "goodsName", "龙井", "goodsImg", "",
                "states", List.of(Map.of("state", "申请", "stateTime", "2024-05-03 08:00")));
    }

    /** The 欠款 tab of the ongoing orders. */
    private Activity credit() {
        // ll_top_four is the 欠款 tab among the ongoing orders. ll_top_five is the after-sale tab.
        Activity orders = salesOrders();
        Screens.tap(orders, R.id.ll_top_four);
        return orders;
    }

    /** The after-sale detail of the first request of the 售后 tab, through its button. */
    private Activity afterSaleDetail(String button) {
        Activity orders = salesOrders();
        Screens.tap(orders, R.id.ll_top_five);
        // operate presses the named button on the first row and returns the screen it opened.
        Activity detail = operate(orders, button);
        assertTrue(detail instanceof After_sale_order_solution_detailActivity);
        // The wait waits for the agree/refuse group to show. Its result is not asserted, so a
        // timeout falls through to the caller's assertions.
        Screens.waitUntil(() -> detail.findViewById(R.id.rg_select).getVisibility() == View.VISIBLE);
        return detail;
    }

    @Test
    public void aCreditOrderIsVoidedWithAReason() {
        // The type set here decides where 结账 leads. Type "0" leads to a confirm dialog and a list
        // of void reasons; type "1", in the next test, opens CashierDetailsActivity.
        cashierOrder("U1", "2", 88).put("type", "0");
        Activity orders = credit();
        assertTrue(Screens.waitUntil(() -> Screens.text(orders, R.id.tab_title_num4).equals("1")));
        TextView settle = row(list(orders, R.id.send_receive_listView, 1), 0).findViewById(R.id.btn_operation);
        assertEquals("结账", settle.getText().toString());
        settle.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The identity check waits for the reason list to replace the confirm dialog as the latest
        // dialog.
        assertTrue(Screens.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != confirm));
        // The second reason is saved as deleteReason, and the order moves to state "4", which the
        // closed view shows as 已作废.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertTrue(Screens.toasted("作废成功"));
        assertEquals("客户出错", held("unlorder", "U1", "deleteReason"));
        assertEquals("4", held("unlorder", "U1", "state"));
    }

    @Test
    public void aCreditOrderOpensForSettling() {
        cashierOrder("U2", "2", 88).put("type", "1");
        Activity orders = credit();
        row(list(orders, R.id.send_receive_listView, 1), 0).findViewById(R.id.btn_operation).performClick();
        Intent details = Screens.awaitStarted(orders);
        assertEquals(CashierDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The order travels to the detail screen as a serialized NewCashierRecord under the extra
        // "poster".
        assertEquals("U2", ((NewCashierRecord) details.getSerializableExtra("poster")).getId());
        Activity detail = open(details);
        assertTrue(Screens.waitUntil(() -> Screens.text(detail, R.id.tv_cashier_details_ordernum).equals("U2")));
        // The settle entry passes only the order id on to StatementForQiankuanActivity.
        Screens.tap(detail, R.id.rll_statement_pay);
        Intent settle = Screens.awaitStarted(detail);
        assertEquals(StatementForQiankuanActivity.class.getName(), settle.getComponent().getClassName());
        assertEquals("U2", settle.getStringExtra("id"));
    }

    @Test
    public void anAfterSaleRequestIsRefusedWithRemarks() {
        afterSale("S1", "1");
        Activity detail = afterSaleDetail("售后处理");
        assertEquals("申请状态:申请", Screens.text(detail, R.id.tv_sqzt));
        assertEquals("同意退款", Screens.text(detail, R.id.rb_yes));
        Screens.tap(detail, R.id.rb_no);
        // Choosing refusal shows the reason field.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.et_content).getVisibility());
        Screens.type(detail, R.id.et_content, "茶叶已拆封");
        // rll_put_libarary_add submits the answer, and the screen finishes once the server has
        // accepted it.
        Screens.tap(detail, R.id.rll_put_libarary_add);
        assertTrue(Screens.waitUntil(detail::isFinishing));
        assertEquals("13", held("aftersale", "S1", "state"));
        assertEquals("茶叶已拆封", held("aftersale", "S1", "businessRemarks"));
        assertEquals(1, held("aftersale", "S1", "isEnd"));
    }

    @Test
    public void anAfterSaleRequestIsAgreedTo() {
        afterSale("S1", "2");
        Activity detail = afterSaleDetail("退货处理");
        assertEquals("同意退货", Screens.text(detail, R.id.rb_yes));
        Screens.tap(detail, R.id.rb_yes);
        Screens.tap(detail, R.id.rll_put_libarary_add);
        assertTrue(Screens.waitUntil(detail::isFinishing));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals("12", held("aftersale", "S1", "state"));
    }

    @Test
    public void goodsSentBackAreTakenIn() {
        afterSale("S1", "2");
        // Moving the request to "14" before the screen opens gives the take-in case. The submit
        // entry must still show, and agreeing moves the request to "15".
        server.store.update("aftersale", "S1", Map.of("state", "14"));
        Activity detail = afterSaleDetail("退货处理");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rll_put_libarary_add).getVisibility());
        Screens.tap(detail, R.id.rb_yes);
        Screens.tap(detail, R.id.rll_put_libarary_add);
        assertTrue(Screens.waitUntil(detail::isFinishing));
        assertEquals("15", held("aftersale", "S1", "state"));
    }

    @Test
    public void anAfterSaleAnswerNeedsAChoiceAndARefusalItsReason() {
        afterSale("S1", "1");
        Activity detail = afterSaleDetail("售后处理");
        Screens.tap(detail, R.id.rll_put_libarary_add);
        // Read at once without a wait, so this toast must appear as soon as the submit is tapped.
        assertEquals("请先选择是否同意", ShadowToast.getTextOfLatestToast());
        Screens.tap(detail, R.id.rb_no);
        Screens.tap(detail, R.id.rll_put_libarary_add);
        assertTrue(Screens.toasted("请填写拒绝理由"));
        // Neither rejected submit reached the server: the request is still at "11".
        assertEquals("11", held("aftersale", "S1", "state"));
    }
}
