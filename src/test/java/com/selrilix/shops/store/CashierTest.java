/*
 * Covers the cashier's sales from CashierStandActivity through StatementActivity, and the staff
 * picker, checking the "unlorder" row that each checkout saves. A goods sale starts either on the
 * stand, where category rows filter the shelf goods and add buttons build the cart, or by opening
 * StatementActivity directly with type 1, a total_price and a goods_list built with picked. A
 * typed keypad amount arrives as type 0. pickCustomer and pickStaff answer the for-result requests
 * by hand with the extras the statement reads, while pickPayWay taps a row of the paying-way
 * popup. Several tests press pay before every choice is made, to see each gap refused before an
 * order is saved.
 */
package com.selrilix.shops.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.activity.cashier.cashierchange.CashierRecordActivity;
import com.selrilix.shops.activity.cashier.cashierchange.CashierStandActivity;
import com.selrilix.shops.activity.cashier.cashierchange.StatementActivity;
import com.selrilix.shops.activity.fans.vipmanager.VipManagerActivity;
import com.selrilix.shops.entity.Staff;
import com.selrilix.shops.entity.VipInfo;
import com.selrilix.shops.teashops.activity.StaffSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The cashier (store tab → 收银台): ringing up shelf goods picked by category, collecting a typed
 * amount on the keypad, and checking out with customer, discount, prices, paying way, credit and
 * the receiving staff; the staff picker.
 */
@RunWith(RobolectricTestRunner.class)
public class CashierTest extends StoreTests {

    @Test
    public void aSaleOfShelfGoodsPickedByCategoryIsCheckedOut() {
        server.store.insert("shopfl", Map.of("id", "9", "name", "绿茶", "sortOrder", 1));
        // Goods 1 is filed under the seeded category; category 8 has no "shopfl" row, so it adds
        // no category row to the stand.
        goods("1", "西湖龙井", 45, 10).put("shopGoodsFlId", "9");
        goods("2", "大红袍", 80, 10).put("shopGoodsFlId", "8");
        member("5", "李茶客", 30);
        server.store.insert("staff", Map.of("uid", "1", "id", "3", "name", "小周", "phone", "13900000000"));
        CashierStandActivity stand = open(CashierStandActivity.class, new Intent());
        // The category list holds "全部" first and then the one seeded category, which makes two
        // rows.
        ListView categories = list(stand, R.id.list_fistType, 2);
        assertEquals("全部", Screens.text(Screens.row(categories, 0), R.id.tv_left_type));
        // With "全部" selected, both goods show.
        list(stand, R.id.list_second, 2);

        // Tapping the seeded category leaves only goods 1 in the goods list.
        tapRow(categories, 1);
        ListView goods = list(stand, R.id.list_second, 1);
        View longjing = Screens.row(goods, 0);
        assertEquals("西湖龙井", Screens.text(longjing, R.id.img_cashiergoods_right_name));
        // Two adds put a count of 2 in the cart, worth 2 × 45 = 90.
        longjing.findViewById(R.id.tv_add).performClick();
        longjing.findViewById(R.id.tv_add).performClick();
        assertEquals("共计: 2 件商品", Screens.text(stand, R.id.tv_cashier_goods_fra_countgoods));
        assertEquals("￥90.0", Screens.text(stand, R.id.tv_cashier_goods_fra_countgoodsprice));

        stand.findViewById(R.id.rll_cashiergoods_fra_pay).performClick();
        StatementActivity statement = follow(shadowOf(stand).getNextStartedActivity(), StatementActivity.class);
        assertEquals("90.0", Screens.text(statement, R.id.tv_total_price));
        // The customer picker runs for real here: tapping a member finishes it, and its result is
        // handed back to the statement.
        Screens.tap(statement, R.id.rll_statement_checkvip);
        ShadowActivity.IntentForResult asked = shadowOf(statement).getNextStartedActivityForResult();
        VipManagerActivity customers = follow(asked.intent, VipManagerActivity.class);
        tapRow(list(customers, R.id.member_list, 1), 0);
        assertTrue(customers.isFinishing());
        shadowOf(statement).receiveResult(asked.intent, shadowOf(customers).getResultCode(), shadowOf(customers).getResultIntent());
        assertEquals("李茶客", Screens.text(statement, R.id.tv_statement_vip));
        pickPayWay(statement, R.id.rll_pop_five);
        assertEquals("现金", Screens.text(statement, R.id.tv_statement_payway));
        pickStaff(statement, "3", "小周");
        assertEquals("小周", Screens.text(statement, R.id.tv_statement_yg));
        // Pay works here because a customer, a paying way and the staff are all set.
        Screens.tap(statement, R.id.rll_statement_pay);

        assertTrue(Screens.toasted("操作成功!"));
        assertTrue(statement.isFinishing());
        Map<String, Object> order = server.store.rows("unlorder").get(0);
        assertEquals("1", order.get("type"));
        assertEquals("5", order.get("paymentType"));
        assertEquals("5", order.get("memberId"));
        // shelfIds and nums are stored as strings for the single goods line, and stock drops from
        // 10 to 8 for the two sold.
        assertEquals("S1", order.get("shelfIds"));
        assertEquals("2", order.get("nums"));
        assertEquals("3", order.get("staffId"));
        assertEquals(8, held("goods", "1", "stock"));
    }

    @Test
    public void aTypedAmountIsCollectedWithADiscountAndAnActualAmount() {
        member("5", "李茶客", 30);
        CashierStandActivity stand = open(CashierStandActivity.class, new Intent());
        Screens.tap(stand, R.id.recommendGoods);
        // The keys type 1, 2, point, point, 5, delete, 0, and the price ends as "12.0": the 5 is
        // deleted, and a 0 follows the point.
        for (int key : new int[]{R.id.btn_collection_one, R.id.btn_collection_two, R.id.btn_collection_point,
                R.id.btn_collection_point, R.id.btn_collection_five, R.id.btn_collection_del, R.id.btn_collection_zero}) {
            Screens.tap(stand, key);
        }
        assertEquals("12.0", Screens.text(stand, R.id.tv_collection_price));
        // Clean empties the amount, so the pay that follows is refused with a toast.
        Screens.tap(stand, R.id.btn_collection_clean);
        Screens.tap(stand, R.id.btn_collection_pay);
        assertTrue(Screens.toasted("请输入金额"));
        Screens.tap(stand, R.id.btn_collection_two);
        Screens.tap(stand, R.id.btn_collection_zero);
        Screens.tap(stand, R.id.btn_collection_zero);
        // The remark typed here is carried to the statement's et_desc and is saved as the order's
        // remarks.
        Screens.type(stand, R.id.edt_collection_edt, "茶会");
        Screens.tap(stand, R.id.btn_collection_pay);

        StatementActivity statement = follow(shadowOf(stand).getNextStartedActivity(), StatementActivity.class);
        assertEquals("200.0", Screens.text(statement, R.id.tv_total_price));
        assertEquals("茶会", Screens.text(statement, R.id.et_desc));
        Screens.tap(statement, R.id.ll_set_discount);
        // 11 is refused as above a full discount of 10, "." is refused as not a number, and 8.5
        // gives 200 × 0.85 = 170.
        typeIn(dialog(), R.id.et_input_num_popw, "11");
        tapIn(dialog(), R.id.tv_confirm);
        assertTrue(Screens.toasted("折扣不能大于10折"));
        typeIn(dialog(), R.id.et_input_num_popw, ".");
        tapIn(dialog(), R.id.tv_confirm);
        assertTrue(Screens.toasted("请输入正确的数字"));
        typeIn(dialog(), R.id.et_input_num_popw, "8.5");
        tapIn(dialog(), R.id.tv_confirm);
        assertEquals("170.0", Screens.text(statement, R.id.tv_statement_shishou));
        // The real amount dialog shows the total, 200, for reference; typing 150 then sets the
        // discount to 150 / 200 × 10 = 7.5.
        Screens.tap(statement, R.id.ll_reality_price);
        assertEquals("200.0", textIn(dialog(), R.id.tv_present_mum));
        typeIn(dialog(), R.id.et_input_num_popw, "150");
        tapIn(dialog(), R.id.tv_confirm);
        assertEquals("150.0", Screens.text(statement, R.id.tv_statement_shishou));
        assertEquals("7.5", Screens.text(statement, R.id.tv_discount_value));

        // A typed amount can't go on credit.
        assertEquals(View.GONE, statement.findViewById(R.id.tv_arrearage_btn).getVisibility());
        // The customer is set only here, after the amounts; rll_pop_three is saved as paymentType
        // "3".
        pickCustomer(statement, "5", "李茶客");
        pickPayWay(statement, R.id.rll_pop_three);
        Screens.tap(statement, R.id.rll_statement_pay);

        assertTrue(Screens.toasted("操作成功!"));
        Map<String, Object> order = server.store.rows("unlorder").get(0);
        assertEquals("0", order.get("type"));
        assertEquals("3", order.get("paymentType"));
        // String.valueOf lets the check pass whether totalPrice was stored as a number or as a
        // string.
        assertEquals("200.0", String.valueOf(order.get("totalPrice")));
        assertEquals("150.0", order.get("payPrice"));
        assertEquals("1", order.get("state"));
        assertEquals("茶会", order.get("remarks"));
    }

    @Test
    public void goodsGoOnCreditWithADueDate() {
        goods("1", "西湖龙井", 45, 10);
        member("5", "李茶客", 30);
        // Opening the statement directly with type 1 is a goods sale: one goods at 45, bought
        // once.
        Intent checkout = new Intent().putExtra("type", 1).putExtra("total_price", 45.0)
                .putExtra("goods_list", new ArrayList<>(List.of(picked("S1", "西湖龙井", 45, 1))));
        StatementActivity statement = open(StatementActivity.class, checkout);
        // The credit dialog opens even without a customer, but its confirm is refused until one is
        // picked.
        Screens.tap(statement, R.id.tv_arrearage_btn);
        android.app.Dialog credit = dialog();
        tapIn(credit, R.id.tv_confirm);
        assertTrue(Screens.toasted("请选择客户"));
        pickCustomer(statement, "5", "李茶客");
        Screens.tap(statement, R.id.tv_arrearage_btn);
        credit = dialog();
        assertEquals("茶友", textIn(credit, R.id.et_operator_person));
        // The due date comes from a DatePickerDialog whose month is 0-based, while the field shows
        // the month from 1.
        tapIn(credit, R.id.et_takeback_time);
        android.app.DatePickerDialog due = (android.app.DatePickerDialog) dialog();
        due.updateDate(2099, 0, 15);
        due.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitUntil(() -> true);
        assertEquals("2099-01-15", textIn(credit, R.id.et_takeback_time));
        tapIn(credit, R.id.tv_confirm);

        assertTrue(Screens.toasted("操作成功!"));
        Map<String, Object> order = server.store.rows("unlorder").get(0);
        assertEquals("0", order.get("paymentType"));
        assertEquals("2", order.get("state"));
        // A credit sale is saved with paymentType "0", state "2" and isPayable as the integer 1.
        assertEquals(1, order.get("isPayable"));
    }

    @Test
    public void anItemsPriceChangesTheAmountAndABalancePaymentNeedsTheBalance() {
        goods("1", "西湖龙井", 45, 10);
        // asCash gives the customer a balance of 50, which is less than the 80 due after the price
        // edit.
        member("5", "李茶客", 30).put("asCash", 50);
        Intent checkout = new Intent().putExtra("type", 1).putExtra("total_price", 90.0)
                .putExtra("goods_list", new ArrayList<>(List.of(picked("S1", "西湖龙井", 45, 2))));
        StatementActivity statement = open(StatementActivity.class, checkout);
        ListView items = statement.findViewById(R.id.lv_goods_unit);
        View item = Screens.row(items, 0);
        // Editing the unit price to 40 makes 2 × 40 = 80 due, and the discount shows 80 / 90 × 10
        // ≈ 8.89, rounded to "8.9".
        item.findViewById(R.id.iv_edit).performClick();
        assertEquals("商品单价为：", textIn(dialog(), R.id.tv_desc_uint));
        typeIn(dialog(), R.id.et_input_num_popw, "40");
        tapIn(dialog(), R.id.tv_confirm);
        assertEquals("80.0", Screens.text(statement, R.id.tv_statement_shishou));
        assertEquals("8.9", Screens.text(statement, R.id.tv_discount_value));

        Screens.tap(statement, R.id.rll_statement_pay);
        assertTrue(Screens.toasted("请选择支付方式"));
        // rll_pop_six is the balance paying way, which first needs a customer and then enough
        // balance; when refused, nothing is saved and the screen stays open.
        pickPayWay(statement, R.id.rll_pop_six);
        Screens.tap(statement, R.id.rll_statement_pay);
        assertTrue(Screens.toasted("请选择客户"));
        pickCustomer(statement, "5", "李茶客");
        Screens.tap(statement, R.id.rll_statement_pay);
        assertTrue(Screens.toasted("客户余额不足"));
        assertFalse(statement.isFinishing());
        assertTrue(server.store.rows("unlorder").isEmpty());

        // Switching to rll_pop_one saves the order with the edited unit price in modifyPrices, the
        // original price in prices, and 80 paid.
        pickPayWay(statement, R.id.rll_pop_one);
        Screens.tap(statement, R.id.rll_statement_pay);
        assertTrue(Screens.toasted("操作成功!"));
        Map<String, Object> order = server.store.rows("unlorder").get(0);
        assertEquals("40.0", order.get("modifyPrices"));
        assertEquals("45.0", order.get("prices"));
        assertEquals("80.0", order.get("payPrice"));
    }

    @Test
    public void theStaffPickerReturnsTheTickedStaff() {
        server.store.insert("staff", Map.of("uid", "1", "id", "3", "name", "小周", "phone", "13900000000"));
        server.store.insert("staff", Map.of("uid", "1", "id", "4", "name", "小吴", "phone", "13900000001"));
        server.store.insert("staff", Map.of("uid", "1", "id", "5", "name", "小郑", "phone", "13900000002"));
        StatementActivity statement = open(StatementActivity.class, new Intent().putExtra("type", 0).putExtra("total_price", 10.0));
        Screens.tap(statement, R.id.ll_yd);
        ShadowActivity.IntentForResult asked = shadowOf(statement).getNextStartedActivityForResult();
        // The statement asks for staff with request code 10003.
        assertEquals(10003, asked.requestCode);
        StaffSelectActivity picker = follow(asked.intent, StaffSelectActivity.class);
        assertEquals("选择员工", Screens.text(picker, R.id.headtitle));
        ListView staff = list(picker, R.id.list_fistType, 3);
        // The staff rows keep the order in which the staff were inserted.
        assertEquals("小吴", Screens.text(Screens.row(staff, 1), R.id.tv_name));
        // Clicking a whole row and clicking its rb_select both tick it, and the picked staff come
        // back in list order.
        Screens.row(staff, 0).performClick();
        Screens.row(staff, 2).findViewById(R.id.rb_select).performClick();
        Screens.tap(picker, R.id.tv_sure);

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        List<Staff> picked = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("staff_list");
        assertEquals(2, picked.size());
        assertEquals("小周", picked.get(0).getName());
        assertEquals("小郑", picked.get(1).getName());
    }

    @Test
    public void theCashierRecordsOpenFromTheCashier() {
        CashierStandActivity stand = open(CashierStandActivity.class, new Intent());
        assertEquals("收银记录", Screens.text(stand, R.id.tv_addgoods));
        Screens.tap(stand, R.id.tv_addgoods);
        assertEquals(CashierRecordActivity.class.getName(), shadowOf(stand).getNextStartedActivity().getComponent().getClassName());
        Screens.tap(stand, R.id.line_backe_image);
        assertTrue(stand.isFinishing());
    }

    /** The customer picker (VipManagerActivity, type 1) answers with the customer tapped. */
    static void pickCustomer(StatementActivity statement, String id, String name) {
        Screens.tap(statement, R.id.rll_statement_checkvip);
        ShadowActivity.IntentForResult asked = shadowOf(statement).getNextStartedActivityForResult();
        assertEquals(VipManagerActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(1, asked.intent.getIntExtra("type", 0));
        VipInfo vip = new VipInfo();
        vip.setId(id);
        vip.setName(name);
        // The cast selects the Serializable putExtra, and the statement takes the customer from a
        // result with code 10002 under "vipInfo".
        shadowOf(statement).receiveResult(asked.intent, 10002, new Intent().putExtra("vipInfo", (java.io.Serializable) vip));
        assertEquals(name, Screens.text(statement, R.id.tv_statement_vip));
    }

    static void pickPayWay(StatementActivity statement, int way) {
        Screens.tap(statement, R.id.ll_statement_payway);
        tapIn(popup(), way);
        // Choosing a paying way closes the popup again.
        assertFalse(popup().isShowing());
    }

    /** The staff picker answers with the staff ticked. */
    static void pickStaff(Activity statement, String id, String name) {
        Screens.tap(statement, R.id.ll_yd);
        ShadowActivity.IntentForResult asked = shadowOf(statement).getNextStartedActivityForResult();
        assertEquals(StaffSelectActivity.class.getName(), asked.intent.getComponent().getClassName());
        // Gson fills id and name straight from a JSON string built from the arguments, and the
        // answer is sent under "staff_list" with RESULT_OK.
        Staff staff = new com.google.gson.Gson().fromJson("{\"id\":\"" + id + "\",\"name\":\"" + name + "\"}", Staff.class);
        shadowOf(statement).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("staff_list", new ArrayList<>(List.of(staff))));
    }

    /**
     * Builds a teashops Goods with shelfId, name and salePrice filled by Gson and count set
     * through its setter, in the form that StatementActivity takes in goods_list.
     */
    static com.selrilix.shops.teashops.entity.Goods picked(String shelfId, String name, double price, int count) {
        com.selrilix.shops.teashops.entity.Goods goods = new com.google.gson.Gson().fromJson(
                "{\"shelfId\":\"" + shelfId + "\",\"name\":\"" + name + "\",\"salePrice\":" + price + "}",
                com.selrilix.shops.teashops.entity.Goods.class);
        goods.setCount(count);
        return goods;
    }
}
