/*
 * Drives the screen for adding and editing a goods item and checks the rows the server saves.
 * Before each test, a user, two platform categories and one shop category are seeded. addScreen
 * and editScreen open AddNewGoodsActivity from GoodsActivity; they wait until its category or
 * detail requests have gone out, then pause so the answers can arrive. Sub-screens started for a
 * result (the rich-text editor and the parameter settings) are built by open and answered by
 * answer. Both share the request field, so each open must be followed by its answer before the
 * next open. Picture picks come from Screens.picked and are delivered as activity results.
 */
package com.selrilix.shops.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.activity.myshopingmall.goods.AddGoodsDetailActivity;
import com.selrilix.shops.activity.myshopingmall.goods.AddNewGoodsActivity;
import com.selrilix.shops.activity.myshopingmall.goods.GoodsActivity;
import com.selrilix.shops.activity.myshopingmall.goods.MoreSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.ShopServer;

/**
 * Adding a goods item (my goods → 添加商品) with its pictures, categories, rich-text detail and
 * parameters, and editing one; what is saved shows in the goods list.
 */
@RunWith(RobolectricTestRunner.class)
public class AddGoodsTest {

    private ShopServer server;

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        Screens.grantPermissions();
        server.store.insert("user", Map.of("id", "1", "name", "茶友", "account", "chayou", "password", "secret1"));
        Screens.signIn(server, "1");
        // The two platform categories fill the category popup and the single shop category fills
        // the type popup, so pick(0) chooses the first of each.
        server.store.insert("platformfl", Map.of("id", "101", "name", "茶叶"));
        server.store.insert("platformfl", Map.of("id", "102", "name", "茶具"));
        server.store.insert("shopfl", Map.of("id", "7", "name", "绿茶", "sortOrder", 1));
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    /** Picks the row of the category popup that is open. */
    private static void pick(int position) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = popup.getContentView().findViewById(R.id.listvie_goods_type);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * Set by open and read by answer: the Intent of the last start-for-result, needed to route the
     * result back.
     */
    private Intent request;

    /** The screen a started-for-result Intent opens. */
    private Activity open(Activity from, Class<? extends Activity> screen) {
        // getNextStartedActivityForResult takes the recorded start; its class is checked before a
        // screen is built from it.
        request = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), request.getComponent().getClassName());
        return Robolectric.buildActivity(screen, request).setup().get();
    }

    /** The opened screen has finished: its answer goes back to the screen that opened it. */
    private void answer(Activity from, Activity screen) {
        assertTrue(screen.isFinishing());
        // The finished screen's result code and data go to the opener together with the original
        // Intent, so the opener's request code matches.
        shadowOf(from).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Lets the answers to the requests sent so far arrive. */
    private static void settle() {
        // The deadline is fixed once, so the condition turns true only after about 1.5 seconds of
        // wall-clock time; meanwhile Screens.waitUntil keeps polling, which gives answers to
        // requests already sent time to arrive.
        long until = System.currentTimeMillis() + 1500;
        Screens.waitUntil(() -> System.currentTimeMillis() > until);
    }

    private Activity addScreen(Activity goods) {
        Screens.tap(goods, R.id.tv_add_goods);
        Intent add = shadowOf(goods).getNextStartedActivity();
        assertEquals(AddNewGoodsActivity.class.getName(), add.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(AddNewGoodsActivity.class, add).setup().get();
        // Both category requests must go out before the form is used, since pick reads popups
        // built from their answers.
        assertTrue(Screens.waitUntil(() -> server.requests().contains("/qytapi/goods/getplatformfls")
                && server.requests().contains("/qytapi/goods/getshopfls")));
        settle();
        return screen;
    }

    @Test
    public void addAGoodsItemWithPicturesDetailAndParameters() throws Exception {
        Activity goods = Robolectric.buildActivity(GoodsActivity.class).setup().get();
        Activity add = addScreen(goods);
        assertEquals("添加商品", Screens.text(add, R.id.headtitle));

        Screens.type(add, R.id.edit_goods_name, "明前龙井");
        Screens.tap(add, R.id.line_choose_goods_type);
        pick(0);
        assertEquals("绿茶", Screens.text(add, R.id.tv_goods_type));
        Screens.tap(add, R.id.line_choose_goods_category);
        pick(0);
        assertEquals("茶叶", Screens.text(add, R.id.tv_goods_category));

        ViewGroup pictures = add.findViewById(R.id.boxingLayout);
        // The first child of the picture layout is the add slot; after one pick the layout must
        // hold two children.
        pictures.getChildAt(0).performClick();
        Intent picker = shadowOf(add).getNextStartedActivityForResult().intent;
        Intent result = Screens.picked("tea.png");
        // The picked media objects are taken from the result before it is delivered. The wait
        // below then passes only once the app has rewritten that same object's path to an http
        // address.
        List<BaseMedia> picked = Boxing.getResult(result);
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, result);
        assertTrue(Screens.waitUntil(() -> picked.get(0).getPath().startsWith("http")));
        assertEquals(2, pictures.getChildCount());

        Screens.type(add, R.id.edit_factory_price, "50");
        Screens.type(add, R.id.edit_sale_price, "88");
        Screens.type(add, R.id.edit_store, "20");
        Screens.type(add, R.id.edit_count_unit, "盒");

        Screens.tap(add, R.id.relay_goods_detail);
        Activity editor = open(add, AddGoodsDetailActivity.class);
        assertTrue(shadowOf((WebView) editor.findViewById(R.id.webView_add_goods_detail)).getLastLoadedUrl()
                .startsWith(server.url() + "/qytcmapi/content/view/editor?content="));
        AddGoodsDetailActivity.JsBridge page = (AddGoodsDetailActivity.JsBridge)
                shadowOf((WebView) editor.findViewById(R.id.webView_add_goods_detail)).getJavascriptInterface("bridge");
        // The page's JavaScript is not run; the bridge object is called directly, as the page's
        // script would call it.
        page.onEditFinishCallback("<p>明前采摘，一芽一叶</p>");
        // Idling the main looper runs work posted by the callback, which includes finishing the
        // editor before answer checks that.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        answer(add, editor);
        assertEquals("已添加", Screens.text(add, R.id.tv_goods_detail));

        Screens.tap(add, R.id.relay_more_setting);
        Activity more = open(add, MoreSettingActivity.class);
        LinearLayout rows = more.findViewById(R.id.ll_setting);
        // The settings screen offers six parameter rows; row 1 is titled with the place-of-origin
        // label, and rows 1 and 4 get values.
        assertEquals(6, rows.getChildCount());
        assertEquals("产地", ((EditText) rows.getChildAt(1).findViewById(R.id.et_title)).getText().toString());
        ((EditText) rows.getChildAt(1).findViewById(R.id.edit_content)).setText("杭州");
        ((EditText) rows.getChildAt(4).findViewById(R.id.edit_content)).setText("250g");
        Screens.tap(more, R.id.tv_add_recommend);
        answer(add, more);
        assertEquals("已添加", Screens.text(add, R.id.tv_goods_more));

        Screens.tap(add, R.id.tv_add_recommend);
        // The screen finishing is the sign the item was saved.
        assertTrue(Screens.waitUntil(add::isFinishing));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> saved = server.store.rows("goods").get(0);
        assertEquals("明前龙井", saved.get("name"));
        // Prices are stored as doubles and stock as an int; the count unit is saved under
        // "company", the shop category by its id "7" and the platform category by name.
        assertEquals(50.0, saved.get("price"));
        assertEquals(88.0, saved.get("salePrice"));
        assertEquals(20, saved.get("stock"));
        assertEquals("盒", saved.get("company"));
        assertEquals("7", saved.get("shopGoodsFlId"));
        assertEquals("茶叶", saved.get("goodsFlName"));
        assertEquals("<p>明前采摘，一芽一叶</p>", saved.get("detail"));
        assertEquals(picked.get(0).getPath(), saved.get("pics"));
        // Parameter row 1 is saved as a name/content map holding the label and the typed value.
        assertEquals(Map.of("name", "产地", "content", "杭州"), ((List<?>) saved.get("params")).get(1));

        // The newGoods tab reloads the list, which must then hold only the item just saved.
        Screens.tap(goods, R.id.newGoods);
        assertTrue(Screens.waitUntil(() -> String.join(",", Screens.texts(goods.findViewById(R.id.goodslist), R.id.goodsName)).equals("明前龙井")));
    }

    /** The goods item 老白茶 with one parameter, opened for editing from the goods list. */
    private Activity editScreen() {
        // Map.of takes at most ten pairs, so the remaining fields are added to a HashMap copy.
        Map<String, Object> fields = new HashMap<>(Map.of("id", "51", "shelfId", "51", "name", "老白茶",
                "price", 100.0, "salePrice", 150.0, "stock", 5, "gstate", "1", "company", "饼", "detail", "<p>五年陈</p>"));
        fields.put("createTime", "2024-01-01");
        fields.put("params", List.of(Map.of("name", "产地", "content", "福鼎")));
        server.store.insert("goods", fields);
        Activity goods = Robolectric.buildActivity(GoodsActivity.class).setup().get();
        ListView list = goods.findViewById(R.id.goodslist);
        assertTrue(Screens.waitUntil(() -> String.join(",", Screens.texts(list, R.id.goodsName)).equals("老白茶")));
        // Tapping the first row starts the edit screen; its Intent is taken from the shadow next.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent edit = shadowOf(goods).getNextStartedActivity();
        Activity add = Robolectric.buildActivity(AddNewGoodsActivity.class, edit).setup().get();
        // Editing loads the item through the detail request; the pause after it lets the fields
        // fill.
        assertTrue(Screens.waitUntil(() -> server.requests().contains("/qytapi/goods/detail")));
        settle();
        return add;
    }

    @Test
    public void editAGoodsItemFromTheList() {
        Activity add = editScreen();
        // The row is read before editing, and the checks below read this same map after saving.
        // They pass only if the save updates this row in place, with the row count staying at 1.
        Map<String, Object> row = server.store.rows("goods").get(0);
        assertEquals("已添加", Screens.text(add, R.id.tv_goods_detail));
        assertEquals("老白茶", Screens.text(add, R.id.edit_goods_name));
        // The stored 150.0 is shown in double form, "150.0".
        assertEquals("150.0", Screens.text(add, R.id.edit_sale_price));
        // An item with a detail and parameters shows both entries as already set, without opening
        // them.
        assertEquals("已设置", Screens.text(add, R.id.tv_goods_more));

        Screens.type(add, R.id.edit_sale_price, "168");
        Screens.tap(add, R.id.tv_add_recommend);
        assertTrue(Screens.waitUntil(add::isFinishing));
        assertEquals(1, server.store.rows("goods").size());
        assertEquals(168.0, row.get("salePrice"));
        assertEquals("<p>五年陈</p>", row.get("detail"));
        // Changing only the sale price leaves the detail and the parameters as they were.
        assertEquals(List.of(Map.of("name", "产地", "content", "福鼎")), row.get("params"));
    }

    @Test
    public void theMainPicturePickedForAGoodsItemIsSavedAsItsPicture() throws Exception {
        Activity add = editScreen();
        Screens.tap(add, R.id.iv_image);
        // The picture tap opens a choice dialog; item 0 leads to the picker start taken next.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent picker = shadowOf(add).getNextStartedActivityForResult().intent;
        Intent result = Screens.picked("main.png");
        BaseMedia main = Boxing.getResult(result).get(0);
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, result);
        assertTrue(Screens.waitUntil(() -> main.getPath().startsWith("http")));

        Screens.tap(add, R.id.tv_add_recommend);
        assertTrue(Screens.waitUntil(add::isFinishing));
        // The main picture's uploaded path is saved under "pic", apart from the "pics" of the
        // picture row.
        assertEquals(main.getPath(), server.store.rows("goods").get(0).get("pic"));
    }

    @Test
    public void aGoodsItemOfACategoryWithoutAParameterTemplateIsAdded() {
        // A third platform category puts it at position 2 of the category popup, which pick(2)
        // chooses below.
        server.store.insert("platformfl", Map.of("id", "103", "name", "茶宠"));
        Activity goods = Robolectric.buildActivity(GoodsActivity.class).setup().get();
        Activity add = addScreen(goods);
        Screens.type(add, R.id.edit_goods_name, "紫砂金蟾");
        Screens.tap(add, R.id.line_choose_goods_type);
        pick(0);
        Screens.tap(add, R.id.line_choose_goods_category);
        pick(2);
        assertEquals("茶宠", Screens.text(add, R.id.tv_goods_category));
        Screens.type(add, R.id.edit_factory_price, "30");
        Screens.type(add, R.id.edit_sale_price, "58");
        Screens.type(add, R.id.edit_store, "6");
        Screens.type(add, R.id.edit_count_unit, "个");

        Screens.tap(add, R.id.relay_goods_detail);
        Activity editor = open(add, AddGoodsDetailActivity.class);
        ((AddGoodsDetailActivity.JsBridge) shadowOf((WebView) editor.findViewById(R.id.webView_add_goods_detail))
                .getJavascriptInterface("bridge")).onEditFinishCallback("<p>紫砂手工</p>");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        answer(add, editor);
        Screens.tap(add, R.id.relay_more_setting);
        Activity more = open(add, MoreSettingActivity.class);
        // Saving the settings without filling any row still lets the item be added.
        Screens.tap(more, R.id.tv_add_recommend);
        answer(add, more);

        Screens.tap(add, R.id.tv_add_recommend);
        assertTrue(Screens.waitUntil(add::isFinishing));
        Map<String, Object> saved = server.store.rows("goods").get(0);
        assertEquals("紫砂金蟾", saved.get("name"));
        assertEquals("茶宠", saved.get("goodsFlName"));
    }

    @Test
    public void theFormIsCheckedBeforeItIsSent() {
        Activity goods = Robolectric.buildActivity(GoodsActivity.class).setup().get();
        Activity add = addScreen(goods);
        Screens.tap(add, R.id.tv_add_recommend);
        // An empty form is refused first for the missing name.
        assertEquals("请填写商品名称", ShadowToast.getTextOfLatestToast());

        Screens.type(add, R.id.edit_goods_name, "岩茶");
        Screens.type(add, R.id.edit_factory_price, "90");
        Screens.type(add, R.id.edit_sale_price, "90");
        Screens.tap(add, R.id.tv_add_recommend);
        // Equal prices are refused: the retail price must be strictly above the wholesale price.
        assertEquals("零售价需大于批发价", ShadowToast.getTextOfLatestToast());

        Screens.type(add, R.id.edit_sale_price, "120");
        Screens.type(add, R.id.edit_store, "3");
        Screens.type(add, R.id.edit_count_unit, "罐");
        Screens.tap(add, R.id.tv_add_recommend);
        // With the prices fixed, the missing detail is the next refusal.
        assertEquals("请添加商品详细信息...", ShadowToast.getTextOfLatestToast());

        Screens.tap(add, R.id.relay_more_setting);
        // Parameter settings cannot open before a category is chosen.
        assertEquals("请先选择大类", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.store.rows("goods").size());
        // None of the refusals saves anything or closes the screen.
        assertFalse(add.isFinishing());
    }
}
