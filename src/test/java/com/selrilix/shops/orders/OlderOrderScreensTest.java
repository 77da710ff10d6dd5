/*
 * Drives the older order activities under Robolectric against the test server that OrderTests
 * starts with merchant user 1 signed in. Each test seeds rows, opens a screen from an explicit
 * intent and waits for its lists to fill with Screens.waitUntil. It then taps through and reads
 * the server's store with held to check what the screen submitted. When a screen starts another,
 * the test follows it with Screens.awaitStarted and opens that one in turn, so a chain such as
 * row, process button and decision screen runs as one flow.
 */
package com.selrilix.shops.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.activity.logistics.CheckLogisticsActivity;
import com.selrilix.shops.activity.myshopingmall.ordermanager.AfterOrderActivity;
import com.selrilix.shops.activity.myshopingmall.ordermanager.After_sale_order_solution_detailActivity;
import com.selrilix.shops.activity.myshopingmall.ordermanager.ArrearageOrderActivity;
import com.selrilix.shops.activity.myshopingmall.ordermanager.ArrearageOrderDetailActivity;
import com.selrilix.shops.activity.myshopingmall.ordermanager.OrderActivity;
import com.selrilix.shops.activity.myshopingmall.ordermanager.OrderListActivity;
import com.selrilix.shops.activity.myshopingmall.ordermanager.OrderSaleMemberActivity;
import com.selrilix.shops.activity.myshopingmall.ordermanager.OrederSaleListActivity;
import com.selrilix.shops.activity.myshopingmall.ordermanager.RefundsActivity;
import com.selrilix.shops.activity.myshopingmall.ordermanager.ReplyCommentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/**
 * The older order screens, which nothing in the app opens any more and which run when started as
 * their callers start them: the order hubs, after-sales through the orderAfter API, credit orders,
 * replying to a review, a transaction record and the older logistics page.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderOrderScreensTest extends OrderTests {

    /**
     * Builds an explicit intent for the screen on the Robolectric application; open later turns it
     * back into the activity class through its component name.
     */
    private static Intent to(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** Taps the hub's row whose text (view textId) is the label, and gives what it starts. */
    private static Intent tapRow(Activity hub, int textId, String label) {
        // Each row is drawn fresh through row, and its label view's text must equal the label
        // exactly, so any other wording falls through to the AssertionError below.
        ListView list = hub.findViewById(R.id.order_listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = row(list, i);
            if (label.equals(((TextView) row.findViewById(textId)).getText().toString())) {
                // performItemClick passes the row, its position and that position again as the id,
                // the values a real tap would hand the list's item listener; awaitStarted then
                // returns the intent the hub fired, without opening it.
                list.performItemClick(row, i, i);
                return Screens.awaitStarted(hub);
            }
        }
        // Reached only when no row matched, so a missing hub entry fails with its label instead of
        // a null intent.
        throw new AssertionError("no row " + label);
    }

    /** A request of the orderAfter API (afterType 1 refund, 2 return, 3 exchange), waiting (state 1). */
    private void request(String id, int type) {
        // Seeds one orderAfter row owned by user 1 with a single item. A null id lets the store
        // assign one, and the detail test reads the assigned ids back as 2 and 3.
        Map<String, Object> row = seed("orderAfter", id, "afterType", type, "state", 1, "stateStr", "待处理",
                "createtime", "2024-05-03", "userNickName", "李女士", "reason", "包装破损", "returnMoney", 45.0,
                "itemList", List.of(Map.of("goodsName", "龙井", "goodsImage", "", "photo", "", "price", 45.0, "num", 1)));
        // The after-sale number is built from the id the store returned, so a row seeded as 5 is
        // listed as AS5. This must come after seed, because only then does the row have an id; the
        // later AS5 check shows the change reaching what the screen loads.
        row.put("afterNumber", "AS" + row.get("id"));
    }

    /** The after-sale screen on one of its tabs, and the row list once it shows n requests. */
    private ListView afterSales(Activity screen, int tab, int n) {
        // Tab 0 means the tab the screen opens on, so nothing is tapped; any other value is a view
        // id to tap, such as line_return_money or line_return_goods.
        if (tab != 0) {
            Screens.tap(screen, tab);
        }
        // The one-element array lets the polling lambda keep the list it found, since a lambda
        // cannot assign a local. The wait passes only once the inner ListView exists and holds
        // exactly n rows, so too many rows also time out.
        ListView[] list = new ListView[1];
        assertTrue(Screens.waitUntil(() -> (list[0] = ((PullToRefreshListView) screen.findViewById(R.id.send_receive_listView))
                .getRefreshableView()) != null && rows(list[0]) == n));
        return list[0];
    }

    /**
     * Taps the process button of the first row, then opens whatever the list's own activity
     * started; the callers expect the decision screen RefundsActivity.
     */
    private Activity process(ListView requests) {
        row(requests, 0).findViewById(R.id.process_mode_text_btn).performClick();
        return open(Screens.awaitStarted((Activity) requests.getContext()));
    }

    @Test
    public void theOrderHubsLeadToMemberAfterSaleAndCreditOrders() {
        // Only the hubs are opened; each tapRow below just returns the intent fired, so the
        // member, after-sale and credit screens are checked by class name alone.
        Activity hub = open(to(OrderListActivity.class));
        Activity sales = open(tapRow(hub, R.id.order_text, "销售订单"));
        assertTrue(sales instanceof OrederSaleListActivity);
        // Five entries on the sales hub; its rows carry their label in order_type_text, not the
        // first hub's order_text.
        assertEquals(5, ((ListView) sales.findViewById(R.id.order_listview)).getAdapter().getCount());
        assertEquals(OrderSaleMemberActivity.class.getName(), tapRow(sales, R.id.order_type_text, "会员订单").getComponent().getClassName());
        assertEquals(AfterOrderActivity.class.getName(), tapRow(sales, R.id.order_type_text, "售后订单").getComponent().getClassName());
        assertEquals(ArrearageOrderActivity.class.getName(), tapRow(sales, R.id.order_type_text, "欠款订单").getComponent().getClassName());
    }

    @Test
    public void afterSalesAreCountedByKindAndARequestIsRefused() {
        // Two returns (type 2) and one exchange (type 3), with return 6 moved to state 3 so it is
        // no longer waiting. The return counter then shows 1, not 2, while the list on the opening
        // tab still shows both rows, with 6's process button hidden.
        request("5", 2);
        request("6", 2);
        request("7", 3);
        server.store.update("orderAfter", "6", Map.of("state", 3));
        Activity screen = open(to(AfterOrderActivity.class));
        // Waiting on the first counter lets the server's answer arrive before the other two
        // counters are read without a wait.
        assertTrue(Screens.waitUntil(() -> Screens.text(screen, R.id.tv_refunds_num).equals("1")));
        assertEquals("1", Screens.text(screen, R.id.tv_return_goods_num));
        assertEquals("0", Screens.text(screen, R.id.tv_return_money_num));
        // Tab 0 lists the returns here: ids 5 and 6, and not exchange 7.
        ListView returns = afterSales(screen, 0, 2);
        assertEquals("售后编号：AS5", ((TextView) row(returns, 0).findViewById(R.id.order_code_text)).getText().toString());
        assertEquals(View.GONE, row(returns, 1).findViewById(R.id.process_mode_text_btn).getVisibility());

        // For waiting return 5, choosing disagree without a reason is stopped by a toast before
        // anything is sent. Once a reason is typed, the submit stores state 3 and the reason as
        // remark.
        Activity refunds = process(returns);
        assertTrue(refunds instanceof RefundsActivity);
        assertEquals("退货退款处理", Screens.text(refunds, R.id.headtitle));
        Screens.tap(refunds, R.id.disagree);
        Screens.tap(refunds, R.id.check_refunds_submit_btn);
        assertEquals("请填写拒绝理由", ShadowToast.getTextOfLatestToast());
        Screens.type(refunds, R.id.refused_reason_edit, "已超过退货期");
        Screens.tap(refunds, R.id.check_refunds_submit_btn);
        assertTrue(Screens.toasted("数据提交成功"));
        // State 3 is the refused state, the same value the test set on 6 to drop it from the
        // waiting count.
        assertEquals(3, held("orderAfter", "5", "state"));
        assertEquals("已超过退货期", held("orderAfter", "5", "remark"));
    }

    @Test
    public void aRequestsDetailOpensFromItsRowAndDecidesIt() {
        // This aftersale row takes id 1, so the two requests that follow get 2 and 3; the decision
        // below must leave this row's state as seeded.
        seed("aftersale", null, "type", "1", "state", "13", "orderNo", "SH1"); // of the newer list: id 1
        request(null, 2);
        request(null, 2);
        Activity screen = open(to(AfterOrderActivity.class));
        // line_order_detail on the first row opens the detail screen for request 2, as its AS2
        // number confirms.
        row(afterSales(screen, 0, 2), 0).findViewById(R.id.line_order_detail).performClick();
        Activity detail = open(Screens.awaitStarted(screen));
        assertTrue(detail instanceof After_sale_order_solution_detailActivity);
        assertTrue(Screens.waitUntil(() -> "售后编号AS2".equals(Screens.text(detail, R.id.tv_shbh))));
        assertEquals("申请状态:申请", Screens.text(detail, R.id.tv_sqzt));
        assertEquals("申请时间:2024-05-03", Screens.text(detail, R.id.tv_sqsj));

        // Choosing no without a reason is stopped by a toast; choosing yes then submits and moves
        // request 2 from state 1 to 2, while request 3 and the aftersale row stay as they were.
        Screens.tap(detail, R.id.rb_no);
        Screens.tap(detail, R.id.rll_put_libarary_add);
        assertTrue(Screens.toasted("请填写拒绝理由"));
        Screens.tap(detail, R.id.rb_yes);
        Screens.tap(detail, R.id.rll_put_libarary_add);
        assertTrue(Screens.toasted("操作成功"));
        assertEquals(2, held("orderAfter", "2", "state"));
        assertEquals(1, held("orderAfter", "3", "state"));
        assertEquals("13", held("aftersale", "1", "state"));

        // A fresh list and detail are opened to read the stored state again. The status history's
        // texts at positions 0 and 2 hold the two state labels, with another text between them.
        screen = open(to(AfterOrderActivity.class));
        row(afterSales(screen, 0, 2), 0).findViewById(R.id.line_order_detail).performClick();
        Activity again = open(Screens.awaitStarted(screen));
        assertTrue(Screens.waitUntil(() -> "申请状态:商家同意".equals(Screens.text(again, R.id.tv_sqzt))));
        List<String> history = Screens.texts(again.findViewById(R.id.ll_zhuang_tai));
        assertEquals(List.of("申请", "商家同意"), List.of(history.get(0), history.get(2)));

        // State 6 on request 3 gets its own label, checked on the second row of the reopened list.
        server.store.update("orderAfter", "3", Map.of("state", 6)); // its goods came back
        screen = open(to(AfterOrderActivity.class));
        row(afterSales(screen, 0, 2), 1).findViewById(R.id.line_order_detail).performClick();
        Activity back = open(Screens.awaitStarted(screen));
        assertTrue(Screens.waitUntil(() -> "申请状态:买家发货".equals(Screens.text(back, R.id.tv_sqzt))));
    }

    @Test
    public void anAgreedRefundGoesToThePaymentAppWhichDoesNotPay() {
        // A waiting refund (type 1) is listed on the line_return_money tab. Agreeing sends it down
        // a payment path the test server does not complete, so the screen toasts that nothing was
        // refunded and the request stays at state 1.
        request("8", 1);
        Activity screen = open(to(AfterOrderActivity.class));
        Activity refunds = process(afterSales(screen, R.id.line_return_money, 1));
        assertEquals("同意退款", Screens.text(refunds, R.id.agreement));
        Screens.tap(refunds, R.id.agreement);
        Screens.tap(refunds, R.id.check_refunds_submit_btn);
        assertTrue(Screens.toasted("微信退款未完成：支付服务不可用，款项未退回"));
        assertEquals(1, held("orderAfter", "8", "state"));
    }

    @Test
    public void agreeingToAnExchangeNeedsWhereTheGoodsGoBack() {
        // For an exchange, agreeing shows the receiver block, and submit checks it field by field:
        // receiver name first, then the region, each failing with its own toast and leaving state
        // 1.
        request("9", 3);
        Activity screen = open(to(AfterOrderActivity.class));
        Activity refunds = process(afterSales(screen, R.id.line_return_goods, 1));
        assertEquals("换货处理", Screens.text(refunds, R.id.headtitle));
        Screens.tap(refunds, R.id.agreement);
        assertEquals(View.VISIBLE, refunds.findViewById(R.id.receiver_msg_line).getVisibility());
        Screens.tap(refunds, R.id.check_refunds_submit_btn);
        assertEquals("收货人不能为空", ShadowToast.getTextOfLatestToast());
        Screens.type(refunds, R.id.receiver_name_edit, "王店长");
        Screens.tap(refunds, R.id.check_refunds_submit_btn);
        assertEquals("请选择省市区", ShadowToast.getTextOfLatestToast());
        assertEquals(1, held("orderAfter", "9", "state"));

        // Confirming the region picker without changing it takes its default choice, which the
        // store then holds as the province. Address, note and phone are filled before the submit
        // that moves the request to state 2.
        Screens.tap(refunds, R.id.tv_province);
        popup().getContentView().findViewById(R.id.btn_confirm).performClick();
        Screens.type(refunds, R.id.receiver_address_edit, "文三路1号");
        Screens.type(refunds, R.id.receiver_msg_edit, "工作日收");
        Screens.type(refunds, R.id.receiver_phoneNum_text, "13800000000");
        Screens.tap(refunds, R.id.check_refunds_submit_btn);
        assertTrue(Screens.toasted("数据提交成功"));
        assertEquals(2, held("orderAfter", "9", "state"));
        assertEquals("北京市", held("orderAfter", "9", "province"));
        assertEquals("文三路1号", held("orderAfter", "9", "address"));
    }

    @Test
    public void creditOrdersArePaidTogetherOrOneByOne() {
        // Orders 31 and 32 are unpaid and 33 is paid; the list waits for two rows, so paid orders
        // are left out. The detail later shows the imageUrl value QK32 as the order number.
        seed("creditOrder", "31", "imageUrl", "QK31", "name", "2024-05-01", "price", 120.0, "brand", "小王", "status", "未付款");
        seed("creditOrder", "32", "imageUrl", "QK32", "name", "2024-05-02", "price", 80.0, "brand", "小李", "status", "未付款");
        seed("creditOrder", "33", "imageUrl", "QK33", "name", "2024-05-03", "price", 60.0, "status", "已付款", "paid", true);
        Activity credit = open(to(ArrearageOrderActivity.class));
        ListView[] list = new ListView[1];
        assertTrue(Screens.waitUntil(() -> (list[0] = ((PullToRefreshListView) credit.findViewById(R.id.plv_common))
                .getRefreshableView()) != null && rows(list[0]) == 2));
        // Paying with nothing checked is refused by a toast. After the first row is checked, the
        // pay button pays order 31 and the list drops to one row.
        Screens.tap(credit, R.id.tv_goto_pay_btn);
        assertEquals("请先选择订单", ShadowToast.getTextOfLatestToast());
        ((CheckBox) row(list[0], 0).findViewById(R.id.cb_arrearage)).setChecked(true);
        Screens.tap(credit, R.id.tv_goto_pay_btn);
        assertTrue(Screens.waitUntil(() -> rows(list[0]) == 1));
        assertEquals("付款成功", ShadowToast.getTextOfLatestToast());
        assertEquals(true, held("creditOrder", "31", "paid"));

        // Row 0 is now order 32. Its detail pays only after the AlertDialog's positive button is
        // pressed, and it finishes once the payment is done.
        row(list[0], 0).performClick();
        Activity detail = open(Screens.awaitStarted(credit));
        assertTrue(detail instanceof ArrearageOrderDetailActivity);
        assertEquals("QK32", Screens.text(detail, R.id.tv_order_num));
        Screens.tap(detail, R.id.tv_goto_pay_btn);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Screens.waitUntil(detail::isFinishing));
        assertEquals(true, held("creditOrder", "32", "paid"));
    }

    @Test
    public void aReviewGetsTheMerchantsReply() {
        seed("comment", "41", "orderCode", "A9", "userName", "李女士", "content", "茶很香");
        // The screen reads the review from the dataJson extra, so the JSON must carry id 41, the
        // seeded comment that the reply is stored under.
        Activity reply = open(to(ReplyCommentActivity.class).putExtra("dataJson",
                "{\"id\":41,\"orderCode\":\"A9\",\"userName\":\"李女士\",\"content\":\"茶很香\"}"));
        assertEquals("评价内容：茶很香", Screens.text(reply, R.id.comment_content_text));
        Screens.tap(reply, R.id.commit_reply_btn);
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        Screens.type(reply, R.id.reply_comment_edit, "谢谢惠顾");
        Screens.tap(reply, R.id.commit_reply_btn);
        assertTrue(Screens.waitUntil(reply::isFinishing));
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        // The reply is kept as the first entry of the comment's replys list, under evaluation.
        assertEquals("谢谢惠顾", ((Map<?, ?>) ((List<?>) held("comment", "41", "replys")).get(0)).get("evaluation"));
    }

    @Test
    public void aTransactionRecordListsEveryOrder() {
        // Orders in states 1 and 4 both appear on the one list, in seeding order, so row 1 is A4.
        order("A1", "1", "100");
        order("A4", "4", "90");
        Activity record = open(to(OrderActivity.class));
        assertEquals("交易记录", Screens.text(record, R.id.headtitle));
        ListView orders = list(record, R.id.send_receive_listView, 2);
        assertEquals("订单编号：A4", ((TextView) row(orders, 1).findViewById(R.id.order_code_text)).getText().toString());
    }

    @Test
    public void theOlderLogisticsPageShowsTheCarriersTracking() {
        // The carrier code and tracking number travel as the com and nu extras, which the page
        // puts into the query of the address its WebView loads.
        Activity page = Robolectric.buildActivity(CheckLogisticsActivity.class,
                to(CheckLogisticsActivity.class).putExtra("com", "zhongtong").putExtra("nu", "ZT123456")).setup().get();
        assertEquals("物流详情", Screens.text(page, R.id.headtitle));
        assertEquals("http://www.kuaidi100.com/chaxun?com=zhongtong&nu=ZT123456",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
