package com.selrilix.shops.members;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.activity.cashier.cashierchange.StatementActivity;
import com.selrilix.shops.activity.fans.vipmanager.VipManagerActivity;
import com.selrilix.shops.activity.fans.vipmanager.VipStored.RechargeCardActivity;
import com.selrilix.shops.entity.VipInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * Topping up a customer's stored-value card (store tab → 客户储值), and picking the customer of a
 * checkout.
 */
@RunWith(RobolectricTestRunner.class)
public class StoredValueTest extends MemberTestBase {

    private VipManagerActivity list;

    /** The customer list as 客户储值 opens it, with one customer holding 50 on her card; tapping her. */
    private RechargeCardActivity openCard() {
        Map<String, Object> fang = member("王芳", "芳芳", "13900000001", "");
        server.store.update("member", fang.get("id"), Map.of("asCash", 50));
        list = open(VipManagerActivity.class, fromStoreTab(1));
        assertEquals("客户储值", Screens.text(list, R.id.headtitle));
        ListView members = list.findViewById(R.id.member_list);
        assertTrue(Screens.waitUntil(() -> members.getAdapter().getCount() == 1));
        return tapCustomer();
    }

    private RechargeCardActivity tapCustomer() {
        tapRow(list.findViewById(R.id.member_list), 0);
        Intent card = shadowOf(list).getNextStartedActivity();
        assertEquals(RechargeCardActivity.class.getName(), card.getComponent().getClassName());
        return open(RechargeCardActivity.class, card);
    }

    @Test
    public void aCardIsToppedUpThroughTheCheckout() {
        RechargeCardActivity card = openCard();
        assertEquals("储值卡充值", Screens.text(card, R.id.headtitle));
        assertEquals("芳芳", Screens.text(card, R.id.tv_recharge_card_nc));
        assertEquals("13900000001", Screens.text(card, R.id.tv_recharge_card_vipphone));
        assertTrue(Screens.waitUntil(() -> Screens.text(card, R.id.tv_recharge_card_balance).equals("50.0")));
        Screens.type(card, R.id.edt_recharge_card_money, "100");
        assertEquals("100", Screens.text(card, R.id.tv_recharge_card_pay));
        Screens.type(card, R.id.edt_recharge_card_gift, "20");
        Screens.type(card, R.id.edt_recharge_card_note, "开卡");
        Screens.tap(card, R.id.rll_recharge_record_pay);
        Intent checkout = shadowOf(card).getNextStartedActivity();
        assertEquals(StatementActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals(120.0, checkout.getDoubleExtra("total_price", 0), 0);

        StatementActivity statement = open(StatementActivity.class, checkout);
        assertEquals("王芳", Screens.text(statement, R.id.tv_statement_vip));
        Screens.tap(statement, R.id.ll_statement_payway);
        PopupWindow ways = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ways.getContentView().findViewById(R.id.rll_pop_five).performClick();
        assertEquals("现金", Screens.text(statement, R.id.tv_statement_payway));
        Screens.tap(statement, R.id.rll_statement_pay);
        assertTrue(Screens.waitUntil(statement::isFinishing));
        assertEquals("操作成功!", ShadowToast.getTextOfLatestToast());

        // The card now holds what it had, the amount paid and the gift.
        RechargeCardActivity again = tapCustomer();
        assertTrue(Screens.waitUntil(() -> Screens.text(again, R.id.tv_recharge_card_balance).equals("170.0")));
    }

    @Test
    public void aTopUpNeedsAnAmountAndAGift() {
        RechargeCardActivity card = openCard();
        Screens.tap(card, R.id.rll_recharge_record_pay);
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        Screens.type(card, R.id.edt_recharge_card_money, "100");
        Screens.tap(card, R.id.rll_recharge_record_pay);
        assertEquals("请输入赠送金额", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(card).getNextStartedActivity());
    }

    @Test
    public void theCheckoutsCustomerIsPickedFromTheList() {
        member("王芳", "芳芳", "13900000001", "");
        // As the cashier's keypad opens the checkout.
        StatementActivity statement = open(StatementActivity.class, new Intent(RuntimeEnvironment.getApplication(), StatementActivity.class)
                .putExtra("type", 0).putExtra("desc", "").putExtra("total_price", 58.0));
        Screens.tap(statement, R.id.rll_statement_checkvip);
        ShadowActivity.IntentForResult pick = shadowOf(statement).getNextStartedActivityForResult();
        assertEquals(VipManagerActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(1, pick.intent.getIntExtra("type", 0));

        VipManagerActivity list = open(VipManagerActivity.class, pick.intent);
        ListView members = list.findViewById(R.id.member_list);
        assertTrue(Screens.waitUntil(() -> members.getAdapter().getCount() == 1));
        tapRow(members, 0);
        assertTrue(list.isFinishing());
        assertEquals(10002, shadowOf(list).getResultCode());
        Intent picked = shadowOf(list).getResultIntent();
        assertEquals("王芳", ((VipInfo) picked.getSerializableExtra("vipInfo")).getName());
        shadowOf(statement).receiveResult(pick.intent, 10002, picked);
        assertEquals("王芳", Screens.text(statement, R.id.tv_statement_vip));
    }
}
