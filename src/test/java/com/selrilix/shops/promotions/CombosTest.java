/*
 * Robolectric tests drive the combo screens against a ShopServer that is started for each test and
 * stopped after it. Each test seeds groupbuy rows through server.store, then checks both what the
 * list shows and what the store holds after each action. combos() reaches ComboActivity the way a
 * user does: it taps the combo entry on ContentMarketingActivity and opens the intent that tap
 * started. shown() reduces a list to the known combo names, so layout text does not disturb order
 * checks. newComboForm keeps the form's launch intent in addAsked so the form's result can later
 * be handed back to the list.
 */
package com.selrilix.shops.promotions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.activity.ContentMarketing.ContentMarketingActivity;
import com.selrilix.shops.activity.ContentMarketing.article.GoodShareActivity;
import com.selrilix.shops.activity.myshopingmall.combomanager.AddNewComboActivity;
import com.selrilix.shops.activity.myshopingmall.combomanager.ComboActivity;
import com.selrilix.shops.activity.myshopingmall.combomanager.CommonDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.ShopServer;

/**
 * The shop's combos (一键推广 → 套餐): the not recommended, recommended and on-sale tabs, changed in
 * a batch, one opened and one deleted, and a new one made of picked goods.
 */
@RunWith(RobolectricTestRunner.class)
public class CombosTest {
    /**
     * Every combo name the tests use, including the one made through the form; shown() keeps only
     * row texts found here.
     */
    private static final List<String> NAMES = List.of("品鉴套餐", "送礼套餐", "办公套餐", "品茗套餐");

    /**
     * Started anew in start(); tests seed rows into its store and read back the changes the
     * screens make.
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
     * Inserts one groupbuy row with fixed prices and counts and the given flags, where 1 means
     * recommended or on sale, as the batch test's store checks show. It returns the stored map,
     * whose "id" the tests use to find the row again.
     */
    private Map<String, Object> combo(String name, int recommended, int onsale) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("merchantId", "7");
        row.put("groupType", 1);
        row.put("prodName", name);
        row.put("group_price", 99);
        row.put("price", 150);
        row.put("saled_count", 3);
        row.put("store_count", 20);
        row.put("isOnsale", onsale);
        row.put("isRecommend", recommended);
        // Shelf time is epoch milliseconds as a string; the sort test overwrites it to spread the
        // combos over several days.
        row.put("onsaleTime", String.valueOf(System.currentTimeMillis()));
        // Two items with counts 1 and 2, which the list renders as 大红袍×1件+正山小种×2件.
        row.put("groupbuyItems", List.of(Map.of("prodId", 1, "prodName", "大红袍", "gcount", 1, "pics", ""),
                Map.of("prodId", 2, "prodName", "正山小种", "gcount", 2, "pics", "")));
        return server.store.insert("groupbuy", row);
    }

    private ComboActivity combos() {
        // setup() takes the tools screen through create, start and resume so the tap can fire; the
        // combo screen is then opened from the intent that tap started.
        Activity tools = Robolectric.buildActivity(ContentMarketingActivity.class).setup().get();
        Screens.tap(tools, R.id.ll_combo);
        return Promotions.open(ComboActivity.class, shadowOf(tools).getNextStartedActivity());
    }

    private static AbsListView list(Activity screen) {
        return Promotions.list(screen.getWindow().getDecorView(), R.id.plv_combo);
    }

    /**
     * retainAll keeps list order and drops prices, counts and item summaries, so equality checks
     * compare names in display order only.
     */
    private static List<String> shown(AbsListView list) {
        List<String> names = new ArrayList<>(Promotions.listed(list));
        names.retainAll(NAMES);
        return names;
    }

    private static void check(AbsListView list, String name) {
        // Ticks the row's checkbox rather than tapping the row, since a row tap opens the detail
        // screen.
        Promotions.row(list, name).findViewById(R.id.iv_check_combo).performClick();
    }

    private static boolean shows(Activity screen, int id) {
        // Only VISIBLE counts as shown; INVISIBLE and GONE both read as hidden.
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void combosAreRecommendedShelvedAndUnshelvedInABatch() throws Exception {
        // Three combos with one flag state each: neither flag, recommended only, and on sale only.
        // Only 品鉴套餐 has neither, so the first tab lists just it.
        Map<String, Object> tasting = combo("品鉴套餐", 0, 0);
        Map<String, Object> gift = combo("送礼套餐", 1, 0);
        Map<String, Object> office = combo("办公套餐", 0, 1);
        ComboActivity screen = combos();
        AbsListView list = list(screen);
        assertTrue(Screens.waitUntil(() -> shown(list).equals(List.of("品鉴套餐"))));
        assertTrue(Promotions.listed(list).contains("大红袍×1件+正山小种×2件"));
        assertTrue(shows(screen, R.id.tv_Recommend) && shows(screen, R.id.tv_on) && !shows(screen, R.id.tv_off));
        // Tapping an action with nothing ticked gives a toast asking for a selection.
        Screens.tap(screen, R.id.tv_Recommend);
        assertTrue(ShadowToast.showedToast("请先选择套餐"));

        check(list, "品鉴套餐");
        Screens.tap(screen, R.id.tv_Recommend);
        // After recommending, the row leaves the first tab and the store holds isRecommend 1.
        assertTrue(Screens.waitUntil(() -> shown(list).isEmpty() && ShadowToast.showedToast("操作成功")));
        assertEquals(1, server.store.find("groupbuy", tasting.get("id")).get("isRecommend"));

        // The second tab now holds both recommended combos: 送礼套餐 from the seed and 品鉴套餐, which was
        // just recommended.
        Screens.tap(screen, R.id.tv_combo_two);
        assertTrue(Screens.waitUntil(() -> shown(list).size() == 2 && shown(list).containsAll(List.of("品鉴套餐", "送礼套餐"))));
        assertTrue(shows(screen, R.id.tv_off_Recommend) && shows(screen, R.id.tv_on));
        // Select all ticks both rows and changes the button text to 全不选, so the next tap shelves
        // two combos at once.
        Screens.tap(screen, R.id.tv_checkall);
        assertEquals("全不选", Screens.text(screen, R.id.tv_checkall));
        Screens.tap(screen, R.id.tv_on);
        assertTrue(Screens.waitUntil(() -> shown(list).isEmpty()));
        assertEquals(1, server.store.find("groupbuy", tasting.get("id")).get("isOnsale"));
        assertEquals(1, server.store.find("groupbuy", gift.get("id")).get("isOnsale"));

        // The on-sale tab lists 办公套餐 plus the two just shelved, three in all, and offers only the
        // unshelve action.
        Screens.tap(screen, R.id.tv_combo_tree);
        assertTrue(Screens.waitUntil(() -> shown(list).size() == 3));
        assertTrue(shows(screen, R.id.tv_off) && !shows(screen, R.id.tv_on) && !shows(screen, R.id.tv_Recommend));
        check(list, "办公套餐");
        // Unshelving only the ticked combo leaves the other two listed and sets its isOnsale back
        // to 0.
        Screens.tap(screen, R.id.tv_off);
        assertTrue(Screens.waitUntil(() -> shown(list).size() == 2 && !shown(list).contains("办公套餐")));
        assertEquals(0, server.store.find("groupbuy", office.get("id")).get("isOnsale"));
    }

    @Test
    public void combosAreSortedByShelfTimeRetailPriceOrSalesAndSearched() throws Exception {
        // One day in milliseconds. Shelf times are 3, 1 and 2 days ago, prices are 150, 300 and
        // 90, and sales are 3, 1 and 8.
        long day = 86400000L;
        server.store.update("groupbuy", combo("品鉴套餐", 0, 0).get("id"), Map.of("price", 150, "saled_count", 3,
                "onsaleTime", String.valueOf(System.currentTimeMillis() - 3 * day)));
        server.store.update("groupbuy", combo("送礼套餐", 0, 0).get("id"), Map.of("price", 300, "saled_count", 1,
                "onsaleTime", String.valueOf(System.currentTimeMillis() - day)));
        server.store.update("groupbuy", combo("办公套餐", 0, 0).get("id"), Map.of("price", 90, "saled_count", 8,
                "onsaleTime", String.valueOf(System.currentTimeMillis() - 2 * day)));
        ComboActivity screen = combos();
        AbsListView list = list(screen);
        // Default order is newest shelf time first: 送礼套餐 (1 day ago), 办公套餐 (2), then 品鉴套餐 (3).
        assertTrue(Screens.waitUntil(() -> shown(list).equals(List.of("送礼套餐", "办公套餐", "品鉴套餐"))));
        Screens.tap(screen, R.id.ll_grouponprice);
        // Retail price ascending: 90, 150, 300.
        assertTrue(Screens.waitUntil(() -> shown(list).equals(List.of("办公套餐", "品鉴套餐", "送礼套餐"))));
        Screens.tap(screen, R.id.ll_sales_groupon);
        // Sales descending (8, 3, 1) gives the same names as the price order. The check therefore
        // also waits for a third list request, after the initial load and the price sort, so the
        // names shown come from the sales sort.
        assertTrue(Screens.waitUntil(() -> shown(list).equals(List.of("办公套餐", "品鉴套餐", "送礼套餐"))
                && server.requests().stream().filter("/api/groupbuy/list"::equals).count() == 3));
        // A second tap on sales reverses it to ascending: 1, 3, 8.
        Screens.tap(screen, R.id.ll_sales_groupon);
        assertTrue(Screens.waitUntil(() -> shown(list).equals(List.of("送礼套餐", "品鉴套餐", "办公套餐"))));

        Screens.type(screen, R.id.et_search_keyword, "送礼");
        Screens.tap(screen, R.id.iv_search_btn);
        assertTrue(Screens.waitUntil(() -> shown(list).equals(List.of("送礼套餐"))));
        // An empty keyword brings a toast asking for a goods name.
        Screens.type(screen, R.id.et_search_keyword, "");
        Screens.tap(screen, R.id.iv_search_btn);
        assertTrue(ShadowToast.showedToast("请输入商品名称"));
    }

    @Test
    public void aComboIsOpenedAndOneDeleted() throws Exception {
        Map<String, Object> tasting = combo("品鉴套餐", 0, 0);
        combo("送礼套餐", 0, 0);
        ComboActivity screen = combos();
        AbsListView list = list(screen);
        assertTrue(Screens.waitUntil(() -> shown(list).size() == 2));
        Promotions.tapRow(list, "品鉴套餐");
        Activity detail = Promotions.open(CommonDetailActivity.class, shadowOf(screen).getNextStartedActivity());
        // The detail's WebView loads the server's combo page, with the row's id as the query
        // parameter.
        assertEquals(server.url() + "/wap/m/groupbuy/detail?id=" + tasting.get("id"),
                shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl());

        View row = Promotions.row(list, "品鉴套餐");
        // The long-click listener is called directly with the row's adapter position, which is
        // also passed as the id argument.
        int position = list.getPositionForView(row);
        ((AdapterView<?>) list).getOnItemLongClickListener().onItemLongClick((AdapterView<?>) list, row, position, position);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming deletes only the long-clicked combo: the other row stays, and the store no
        // longer finds the deleted id.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Screens.waitUntil(() -> shown(list).equals(List.of("送礼套餐"))));
        assertTrue(ShadowToast.showedToast("删除成功"));
        assertNull(server.store.find("groupbuy", tasting.get("id")));
    }

    /** Picks a goods item on sale in the picker the form opens, as the user does. */
    private static void pickGoods(Activity form, String name) {
        Screens.tap(form, R.id.ll_combo_goods);
        // The form asks for a result, so the picker's intent comes from the for-result queue. The
        // same intent is later paired with the picker's result.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        Activity picker = Promotions.open(GoodShareActivity.class, pick);
        AbsListView goods = picker.findViewById(android.R.id.list);
        assertTrue(Screens.waitUntil(() -> Promotions.row(goods, name) != null));
        Promotions.row(goods, name).findViewById(R.id.checkimage).performClick();
        Screens.tap(picker, R.id.tv_add_recommend);
        // Delivers the picker's result code and intent to the form. Each call adds one pick, as
        // the ×2 count after two picks of 大红袍 shows.
        shadowOf(form).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * Set by newComboForm and read in aNewComboIsMadeOfPickedGoods to return the form's result to
     * the list; it is only meaningful after newComboForm has run in the same test.
     */
    private Intent addAsked;

    private AddNewComboActivity newComboForm(ComboActivity screen) {
        Screens.tap(screen, R.id.iv_add_new);
        addAsked = shadowOf(screen).getNextStartedActivityForResult().intent;
        return Promotions.open(AddNewComboActivity.class, addAsked);
    }

    @Test
    public void aNewComboIsMadeOfPickedGoods() throws Exception {
        // Two goods with gstate "1", priced 88 and 66, so the picker has rows to tick.
        server.store.insert("goods", Map.of("name", "大红袍", "gstate", "1", "salePrice", 88, "createTime", "2024-01-01"));
        server.store.insert("goods", Map.of("name", "正山小种", "gstate", "1", "salePrice", 66, "createTime", "2024-01-02"));
        ComboActivity screen = combos();
        AddNewComboActivity form = newComboForm(screen);
        assertEquals("添加套餐", Screens.text(form, R.id.headtitle));
        Screens.type(form, R.id.et_combo_name, "品茗套餐");
        pickGoods(form, "大红袍");
        // Picking the same goods again raises its count instead of adding a second entry, giving
        // 大红袍×2.
        pickGoods(form, "大红袍");
        pickGoods(form, "正山小种");
        assertEquals("大红袍×2、正山小种×1", Screens.text(form, R.id.tv_combo_goods));
        Screens.type(form, R.id.et_combo_group_price, "199");
        // Retail 242 equals 2 × 88 + 66 for the picked goods, and the combo price of 199 is below
        // it.
        Screens.type(form, R.id.et_combo_price, "242");
        Screens.type(form, R.id.et_combo_store_count, "20");
        Screens.type(form, R.id.et_combo_detail, "两泡大红袍配一泡小种");
        Screens.tap(form, R.id.tv_combo_submit);
        assertTrue(Screens.waitUntil(form::isFinishing));
        assertTrue(ShadowToast.showedToast("添加成功"));
        // The store held no groupbuy rows before, so row 0 is the new combo; it is saved not on
        // sale.
        Map<String, Object> saved = server.store.rows("groupbuy").get(0);
        assertEquals("品茗套餐", saved.get("prodName"));
        assertEquals(0, saved.get("isOnsale"));

        // Handing the form's result code to the list makes it show the new combo, with 0 sold and
        // the typed stock of 20.
        shadowOf(screen).receiveResult(addAsked, shadowOf(form).getResultCode(), null);
        AbsListView list = list(screen);
        assertTrue(Screens.waitUntil(() -> shown(list).equals(List.of("品茗套餐"))));
        assertTrue(Promotions.listed(list).containsAll(List.of("大红袍×2件+正山小种×1件", "已售：0", "20")));
    }

    @Test
    public void aComboNeedsANameAPriceNoMoreThanRetailAndItsGoods() throws Exception {
        // Each submit fills in just enough to reach the next check. The toasts show the order:
        // name, combo price, combo price above retail, then goods.
        AddNewComboActivity form = newComboForm(combos());
        Screens.tap(form, R.id.tv_combo_submit);
        assertTrue(ShadowToast.showedToast("请填写套餐名称"));
        Screens.type(form, R.id.et_combo_name, "贵的套餐");
        Screens.tap(form, R.id.tv_combo_submit);
        assertTrue(ShadowToast.showedToast("请填写套餐价"));
        Screens.type(form, R.id.et_combo_group_price, "200");
        // 200 above 150 is refused; 250 then passes the price check and stops at the missing
        // goods.
        Screens.type(form, R.id.et_combo_price, "150");
        Screens.tap(form, R.id.tv_combo_submit);
        assertTrue(Screens.waitUntil(() -> ShadowToast.showedToast("套餐价不能高于零售价")));
        Screens.type(form, R.id.et_combo_price, "250");
        Screens.tap(form, R.id.tv_combo_submit);
        assertTrue(Screens.waitUntil(() -> ShadowToast.showedToast("请选择套餐商品")));
        // None of the refusals closes the form or saves a row.
        assertFalse(form.isFinishing());
        assertTrue(server.store.rows("groupbuy").isEmpty());
    }
}
