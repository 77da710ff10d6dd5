/*
 * Drives three older goods screens against a local ShopServer: the product detail and putting it
 * on the shelf, the three-level category picker, and adding another goods item within a quota.
 * Each test seeds the server's store, builds an activity with Robolectric, and reads the outcome
 * from views, popups, toasts, the result intent and the store. The setup starts the server, grants
 * permissions and signs in user "1" of merchant 5 before every test, and the teardown stops it
 * again. Screens.waitUntil is used wherever a screen takes in a server reply, so assertions run
 * only after the reply has been applied.
 */
package com.selrilix.shops.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.activity.myshopingmall.goods.AddGoodsSuccessActivity;
import com.selrilix.shops.activity.myshopingmall.goods.AddNewGoodsActivity;
import com.selrilix.shops.activity.myshopingmall.goods.GoodsDetailActivity;
import com.selrilix.shops.activity.myshopingmall.goods.GoodsTypeSelectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import server.ShopServer;

/**
 * The older goods screens, started by the Intents their code sends: a supplier's product with its
 * parameters and reviews, put on the shelf; the three-level category picker; "add another" with
 * its quota.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderGoodsScreensTest {

    private ShopServer server;

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        Screens.grantPermissions();
        // This is a mutable HashMap rather than Map.of alone because the quota test later puts
        // goodsLimit into this user's record.
        server.store.insert("user", new HashMap<>(Map.of("id", "1", "name", "茶友", "account", "chayou", "password", "secret1",
                "merchantId", 5, "loginUserType", "1")));
        Screens.signIn(server, "1");
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    @Test
    public void aSuppliersProductWithItsParametersAndReviewsGoesOnTheShelf() {
        Map<String, Object> product = new HashMap<>(Map.of("id", "71", "name", "古树普洱", "price", 120.0, "salePrice", 198.0,
                "factoryQuantity", 50, "category", 1, "producingArea", "云南勐海", "spec", "357g", "content", "<p>古树春茶</p>"));
        server.store.insert("product", product);
        // The review is tied to the product through productId "71", the same id the detail screen
        // is opened with.
        server.store.insert("comment", Map.of("productId", "71", "userName", "老茶客", "content", "回甘持久", "commentTime", "2024-05-01"));

        Intent open = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("goodsId", "71");
        Activity detail = Robolectric.buildActivity(GoodsDetailActivity.class, open).setup().get();
        assertTrue(Screens.waitUntil(() -> "古树普洱".equals(Screens.text(detail, R.id.tv_goods_name))));
        assertEquals("商品详情", Screens.text(detail, R.id.headtitle));
        // The advised sale figure comes from salePrice shown as a double, so 198.0 reads ￥198.0,
        // not the price of 120.0.
        assertEquals("￥198.0", Screens.text(detail, R.id.tv_advise_sale));

        // The parameters panel, with producingArea and spec, is checked only after its tab is
        // tapped.
        Screens.tap(detail, R.id.line_goods_parameters);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.line_parameters).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llyt_tea_leaf).getVisibility());
        assertEquals("云南勐海", Screens.text(detail, R.id.tv_produce_area));
        assertEquals("357g", Screens.text(detail, R.id.tv_spec));

        Screens.tap(detail, R.id.line_goods_comment);
        // Review rows are read from the inner ListView that the pull-to-refresh wrapper holds.
        ListView comments = ((PullToRefreshListView) detail.findViewById(R.id.list_comment)).getRefreshableView();
        assertTrue(Screens.waitUntil(() -> String.join(",", Screens.texts(comments, R.id.tv_comment_content)).equals("回甘持久")));

        Screens.tap(detail, R.id.btn_shelf_on);
        // Putting goods on the shelf first asks in a popup, and the action goes ahead only when
        // that popup's confirm button is clicked.
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        confirm.getContentView().findViewById(R.id.check_btn).performClick();
        assertTrue(Screens.waitUntil(detail::isFinishing));
        assertEquals("商品上架成功", ShadowToast.getTextOfLatestToast());
        // No goods record was seeded, so this checks that the shelf action created one under the
        // product's id "71" with gstate "1".
        assertEquals("1", server.store.find("goods", "71").get("gstate"));
    }

    @Test
    public void pickACategoryByItsThreeLevels() {
        server.store.insert("shopfl", Map.of("id", "7", "name", "茶叶", "sortOrder", 1));
        server.store.insert("shopfl", Map.of("id", "70", "name", "绿茶", "parentId", "7", "level", "2"));
        // Each level is linked to the one above by parentId; the top category has none.
        server.store.insert("shopfl", Map.of("id", "700", "name", "龙井", "parentId", "70", "level", "3"));
        Activity picker = Robolectric.buildActivity(GoodsTypeSelectActivity.class).setup().get();
        // The picker's category request must have gone out before its levels are tapped.
        assertTrue(Screens.waitUntil(() -> server.requests().contains("/qytapi/goods/getshopfls")));
        // This is a fixed pause of about 1.5 seconds, so waitUntil's result is ignored: the
        // condition turns true only as time passes, which gives the reply time to reach the
        // picker.
        long until = System.currentTimeMillis() + 1500;
        Screens.waitUntil(() -> System.currentTimeMillis() > until);

        int[][] levels = {{R.id.line_first_type, R.id.tv_first_type}, {R.id.line_second_type, R.id.tv_second_type},
                {R.id.line_third_type, R.id.tv_third_type}};
        String[] names = {"茶叶", "绿茶", "龙井"};
        // Each pass opens one level's popup and picks its first entry. Each level holds a single
        // category here, the child of the one picked before, so the names come out as 茶叶, 绿茶, 龙井.
        for (int i = 0; i < 3; i++) {
            Screens.tap(picker, levels[i][0]);
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            ListView list = popup.getContentView().findViewById(R.id.listvie_goods_type);
            // A fresh row view built for position 0 is passed as the clicked view, and position
            // and id 0 select the first entry.
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            assertEquals(names[i], Screens.text(picker, levels[i][1]));
        }
        Screens.tap(picker, R.id.btn_check);
        assertTrue(picker.isFinishing());
        // The picker hands back result code 5, not RESULT_OK.
        assertEquals(5, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        // The ids come back under different extra types: the first as a String, the second and
        // third as ints. Reading one with the other getter finds nothing and yields null or the
        // default 0.
        assertEquals("7", result.getStringExtra("firstTypeId"));
        assertEquals(70, result.getIntExtra("secondTypeId", 0));
        assertEquals("龙井", result.getStringExtra("thirdType"));
        assertEquals(700, result.getIntExtra("thirdTypeId", 0));
    }

    @Test
    public void anotherGoodsItemOnlyWithinTheQuota() {
        // This sets a quota of one goods item; the store holds none yet, so adding is allowed.
        server.store.find("user", "1").put("goodsLimit", 1);
        Activity done = Robolectric.buildActivity(AddGoodsSuccessActivity.class).setup().get();
        Screens.tap(done, R.id.btn_add_goods);
        // The started Intent is awaited instead of read at once, and the success screen closes as
        // it moves on.
        Intent next = Screens.awaitStarted(done);
        assertEquals(AddNewGoodsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(done.isFinishing());

        // One goods item now fills the quota of one, so a fresh success screen must refuse with
        // the limit toast and stay open.
        server.store.insert("goods", Map.of("id", "81", "shelfId", "81", "name", "滇红"));
        Activity full = Robolectric.buildActivity(AddGoodsSuccessActivity.class).setup().get();
        Screens.tap(full, R.id.btn_add_goods);
        assertTrue(Screens.toasted("商品数量已达上限（1件）"));
        assertFalse(full.isFinishing());
    }
}
