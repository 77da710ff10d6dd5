/*
 * Robolectric tests drive the discount code screens against a per-test ShopServer, seeding
 * discountCode and discountTake rows. They check the list, the detail screen, WeChat share
 * requests and the stored rows. codes() opens DiscountCodeActivity from the intent
 * ContentMarketingActivity starts. Rows are found by their face-value text, such as "5.0". The
 * detail is started for a result, and the test hands that result back to the list to make it
 * reload. The add form's goods picker and date pickers are driven as a user would, with pickDate
 * setting and confirming a DatePickerDialog.
 */
package com.selrilix.shops.promotions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;

import androidx.appcompat.app.AlertDialog;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.activity.AddDiscountActivity;
import com.selrilix.shops.activity.ContentMarketing.ContentMarketingActivity;
import com.selrilix.shops.activity.ContentMarketing.article.GoodShareActivity;
import com.selrilix.shops.activity.DiscountCodeActivity;
import com.selrilix.shops.activity.DiscountDetailActivity;
import com.selrilix.shops.content.Content;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.ShopServer;

/**
 * The shop's discount codes (一键推广 → 优惠码): valid and stopped, searched, one opened and
 * stopped, and a new one for a picked goods item.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscountCodesTest {

    /**
     * Started anew for each test; codes and take records are seeded into its store, and saved
     * changes are read back from it.
     */
    private ShopServer server;

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        Screens.grantPermissions();
        Promotions.user(server);
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    /**
     * Inserts one code. A null forGoods makes a general code (type and scope 0, empty limit text);
     * a goods name makes a dedicated one (both 1). State 0 lists it as valid and 1 as stopped. A
     * stock of 100 and a 30-day end make the 未领 and validity texts predictable.
     */
    private Map<String, Object> code(String name, double value, String forGoods, int state) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("merchantId", "7");
        row.put("name", name);
        // The code string depends only on the name, and the share link is built from the stored
        // value.
        row.put("code", "YH" + name.hashCode());
        row.put("codeType", forGoods == null ? 0 : 1);
        row.put("scope", forGoods == null ? 0 : 1);
        row.put("limitText", forGoods == null ? "" : forGoods);
        row.put("priceValue", value);
        row.put("satisfyMoney", 0);
        row.put("stock", 100);
        row.put("perPersonLimit", 1);
        row.put("limitOriginalPrice", 0);
        row.put("startTime", Promotions.day(-1) + " 00:00:00");
        row.put("endTime", Promotions.day(30) + " 23:59:59");
        row.put("description", name + "的说明");
        row.put("state", state);
        return server.store.insert("discountCode", row);
    }

    private DiscountCodeActivity codes() {
        Activity tools = Robolectric.buildActivity(ContentMarketingActivity.class).setup().get();
        Screens.tap(tools, R.id.ll_coupon);
        return Promotions.open(DiscountCodeActivity.class, shadowOf(tools).getNextStartedActivity());
    }

    private static AbsListView list(Activity screen) {
        return Promotions.list(screen.getWindow().getDecorView(), R.id.plv_common);
    }

    @Test
    public void validAndStoppedCodesAndTheSearch() throws Exception {
        code("新客立减", 5, null, 0);
        code("大红袍专享", 20, "大红袍", 0);
        code("国庆特惠", 30, null, 1);
        DiscountCodeActivity screen = codes();
        // Face values 5, 20 and 30 show as 5.0, 20.0 and 30.0, which is how rows are told apart.
        assertTrue(Screens.waitUntil(() -> Promotions.listed(list(screen)).contains("5.0")));
        // The second row, the dedicated code, reads 专用, its goods name, a threshold of 0.0, none
        // taken out of 100, and the seeded validity range.
        assertEquals(List.of("专用", "¥", "20.0", "大红袍", "满0.0元可用", "已领：0", "未领：100",
                "有效期：" + Promotions.day(-1) + "至" + Promotions.day(30)), Screens.texts(Promotions.rows(list(screen)).get(1)));
        // The stopped code stays off the valid tab.
        assertFalse(Promotions.listed(list(screen)).contains("30.0"));

        Screens.tap(screen, R.id.tv_title_two);
        assertTrue(Screens.waitUntil(() -> Promotions.listed(list(screen)).contains("30.0")
                && !Promotions.listed(list(screen)).contains("5.0")));

        Screens.tap(screen, R.id.tv_title_one);
        // Searching with an empty keyword shows a toast asking for a goods name.
        Screens.tap(screen, R.id.iv_search_btn);
        assertTrue(ShadowToast.showedToast("请输入商品名称"));
        Screens.type(screen, R.id.et_search_keyword, "新客");
        Screens.tap(screen, R.id.iv_search_btn);
        // The keyword 新客 keeps the 5.0 code and drops the dedicated 20.0 one.
        assertTrue(Screens.waitUntil(() -> Promotions.listed(list(screen)).contains("5.0")
                && !Promotions.listed(list(screen)).contains("20.0")));
    }

    @Test
    public void aCodeIsOpenedWithWhoTookItAndStopped() throws Exception {
        Map<String, Object> code = code("新客立减", 5, null, 0);
        server.store.insert("discountTake", Map.of("codeId", code.get("id"), "name", "王小二", "time", "2024-05-01 10:00"));
        server.store.insert("discountTake", Map.of("codeId", code.get("id"), "name", "李四", "time", "2024-05-02 09:00"));
        DiscountCodeActivity screen = codes();
        // Two discountTake rows leave 98 of the stock of 100 untaken.
        assertTrue(Screens.waitUntil(() -> Promotions.listed(list(screen)).contains("未领：98")));
        // The share link is the server's discount page with the stored code as its parameter; both
        // the row's and the detail's share buttons must send it.
        String page = server.url() + "/wap/m/discount?code=" + code.get("code");
        // Runs before the share tap; sentToWeChat then returns the request the tap built, with the
        // code's name and description.
        Content.installWeChat();
        Promotions.row(list(screen), "5.0").findViewById(R.id.iv_discount_shared).performClick();
        SendMessageToWX.Req sent = Content.sentToWeChat();
        assertEquals("新客立减", sent.message.title);
        assertEquals("新客立减的说明", sent.message.description);
        assertEquals(page, ((WXWebpageObject) sent.message.mediaObject).webpageUrl);
        Promotions.tapRow(list(screen), "5.0");
        // The detail is started for a result; this intent is later paired with the detail's result
        // code to make the list reload.
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity detail = Promotions.open(DiscountDetailActivity.class, asked);
        assertEquals("新客立减", Screens.text(detail, R.id.tv_name));
        assertEquals("通用码", Screens.text(detail, R.id.tv_dedicated));
        assertEquals("可用", Screens.text(detail, R.id.tv_available));
        assertEquals("98", Screens.text(detail, R.id.tv_leavelCount));
        assertEquals(Promotions.day(30), Screens.text(detail, R.id.tv_end_time));
        Screens.tap(detail, R.id.iv_shared);
        assertEquals(page, ((WXWebpageObject) Content.sentToWeChat().message.mediaObject).webpageUrl);

        Screens.tap(detail, R.id.tv_show_take_detail);
        Dialog takers = ShadowDialog.getLatestDialog();
        // The dialog's list is looked up through the root view of the dialog's own list.
        AbsListView taken = Promotions.list(takers.findViewById(R.id.plv_common).getRootView(), R.id.plv_common);
        // Takers are listed as name then time, in insert order.
        assertTrue(Screens.waitUntil(() -> Promotions.listed(taken).equals(List.of("王小二", "2024-05-01 10:00", "李四", "2024-05-02 09:00"))));
        takers.findViewById(R.id.iv_dismiss).performClick();
        assertFalse(takers.isShowing());

        // Stopping asks for confirmation first; the positive button closes the detail and stores
        // state 1.
        Screens.tap(detail, R.id.ll_btn_update);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Screens.waitUntil(detail::isFinishing));
        assertTrue(ShadowToast.showedToast("停用成功"));
        assertEquals(1, server.store.find("discountCode", code.get("id")).get("state"));

        shadowOf(screen).receiveResult(asked, shadowOf(detail).getResultCode(), null);
        // Two list requests, the first load and the reload caused by the result; after that, the
        // stopped code leaves the valid tab.
        assertTrue(Screens.waitUntil(() -> server.requests().stream().filter("/api/discountCode/list"::equals).count() == 2));
        assertTrue(Screens.waitUntil(() -> !Promotions.listed(list(screen)).contains("5.0")));
    }

    @Test
    public void aStoppedCodeCannotBeStoppedAgain() throws Exception {
        code("国庆特惠", 30, null, 1);
        DiscountCodeActivity screen = codes();
        Screens.tap(screen, R.id.tv_title_two);
        assertTrue(Screens.waitUntil(() -> Promotions.row(list(screen), "30.0") != null));
        Promotions.tapRow(list(screen), "30.0");
        Activity detail = Promotions.open(DiscountDetailActivity.class, shadowOf(screen).getNextStartedActivityForResult().intent);
        // A stopped code reads 无效 and has no stop button.
        assertEquals("无效", Screens.text(detail, R.id.tv_available));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_btn_update).getVisibility());
    }

    /**
     * Opens the date field's picker, sets the given ISO day and confirms it.
     */
    private static void pickDate(Activity form, int id, String day) {
        Screens.tap(form, id);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate date = LocalDate.parse(day);
        // DatePickerDialog months count from 0, so March is passed as 2.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The condition is true from the start, and its result is not checked.
        Screens.waitUntil(() -> true);
    }

    /**
     * Goes through codes(), so the list screen is opened on the way to the form.
     */
    private AddDiscountActivity newCodeForm() {
        DiscountCodeActivity screen = codes();
        Screens.tap(screen, R.id.iv_add_new);
        return Promotions.open(AddDiscountActivity.class, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aNewCodeForAPickedGoodsItem() throws Exception {
        Map<String, Object> goods = server.store.insert("goods", Map.of("name", "大红袍", "gstate", "1", "salePrice", 88,
                "createTime", "2024-01-01"));
        AddDiscountActivity form = newCodeForm();
        assertEquals("新增优惠码", Screens.text(form, R.id.headtitle));
        Screens.type(form, R.id.et_price_value_money, "15");
        Screens.type(form, R.id.et_name_discount, "大红袍尝鲜");
        // Choosing the dedicated type shows the goods row, whose picker is then started for a
        // result.
        Screens.tap(form, R.id.rb_dedicated);
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_type_goods_gone).getVisibility());
        Screens.tap(form, R.id.ll_type_goods);
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(1112, pick.getIntExtra("type", 0));
        Activity picker = Promotions.open(GoodShareActivity.class, pick);
        AbsListView goodsList = picker.findViewById(android.R.id.list);
        assertTrue(Screens.waitUntil(() -> Promotions.row(goodsList, "大红袍") != null));
        Promotions.row(goodsList, "大红袍").findViewById(R.id.checkimage).performClick();
        Screens.tap(picker, R.id.tv_add_recommend);
        // Handing the picker's result to the form fills in the goods name.
        shadowOf(form).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("大红袍", Screens.text(form, R.id.tv_type_goods));

        Screens.type(form, R.id.et_stock_discount, "50");
        // The threshold typed after this, 100, is stored as satisfyMoney 100.0.
        Screens.tap(form, R.id.rb_limit_num);
        Screens.type(form, R.id.et_limit_money_num, "100");
        Screens.type(form, R.id.et_everyone_take, "2");
        pickDate(form, R.id.et_start_time, Promotions.day(0));
        // The end day is shown as picked and saved with 23:59:59 appended.
        pickDate(form, R.id.et_end_time, Promotions.day(60));
        assertEquals(Promotions.day(60), Screens.text(form, R.id.et_end_time));
        Screens.tap(form, R.id.tv_add_recommend);
        assertTrue(Screens.waitUntil(form::isFinishing));
        assertTrue(ShadowToast.showedToast("创建优惠码成功"));
        Map<String, Object> saved = server.store.rows("discountCode").get(0);
        assertEquals("大红袍尝鲜", saved.get("name"));
        // The picked goods is stored by its id in rangProductIds and by its name in limitText.
        assertEquals(goods.get("id"), saved.get("rangProductIds"));
        assertEquals("大红袍", saved.get("limitText"));
        assertEquals(15.0, saved.get("priceValue"));
        assertEquals(100.0, saved.get("satisfyMoney"));
        assertEquals(2, saved.get("perPersonLimit"));
        assertEquals(Promotions.day(60) + " 23:59:59", saved.get("endTime"));
    }

    @Test
    public void theFormAndTheServerRefuseWrongCodes() throws Exception {
        // Each submit fixes one field, so the toasts show the check order: face value, goods for a
        // dedicated code, stock, then the threshold against the face value.
        AddDiscountActivity form = newCodeForm();
        Screens.tap(form, R.id.tv_add_recommend);
        assertTrue(ShadowToast.showedToast("优惠码面值不能为空"));
        Screens.type(form, R.id.et_price_value_money, "10");
        Screens.type(form, R.id.et_name_discount, "满减码");
        Screens.tap(form, R.id.rb_dedicated);
        Screens.tap(form, R.id.tv_add_recommend);
        assertTrue(ShadowToast.showedToast("专用码适用商品不能为空"));
        Screens.tap(form, R.id.rb_common);
        // A stock of 0 is refused with the same toast as an empty one.
        Screens.type(form, R.id.et_stock_discount, "0");
        Screens.tap(form, R.id.tv_add_recommend);
        assertTrue(ShadowToast.showedToast("库存数不能为空"));
        Screens.type(form, R.id.et_stock_discount, "10");
        Screens.tap(form, R.id.rb_limit_num);
        // A threshold of 8 against a face value of 10 gets past the earlier checks. Its refusal
        // comes through waitUntil, and no row is saved.
        Screens.type(form, R.id.et_limit_money_num, "8");
        pickDate(form, R.id.et_start_time, Promotions.day(0));
        pickDate(form, R.id.et_end_time, Promotions.day(10));
        Screens.tap(form, R.id.tv_add_recommend);
        assertTrue(Screens.waitUntil(() -> ShadowToast.showedToast("使用门槛须大于优惠码面值")));
        assertFalse(form.isFinishing());
        assertTrue(server.store.rows("discountCode").isEmpty());
    }
}
