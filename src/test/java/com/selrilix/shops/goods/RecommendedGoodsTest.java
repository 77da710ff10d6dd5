/*
 * Covers the recommended tab of the goods screen and the product detail screen against a local
 * ShopServer. Setup signs in user "1" of merchant 5 and seeds two shelved, recommended goods, each
 * with a matching supplier product and weights 3 and 7. It also seeds one shelved goods item that
 * is not recommended, so the tab must list only the first two, higher weight first. recommendedTab
 * opens the goods screen and waits for that list before a test acts on it. The detail tests open
 * GoodsDetail2Activity either through the Intent the list sends or through one built with a
 * goodsId; the last two check a reply arriving after the screen is destroyed and an id the store
 * does not hold.
 */
package com.selrilix.shops.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.activity.myshopingmall.goods.GoodsActivity;
import com.selrilix.shops.activity.myshopingmall.goods.GoodsDetail2Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import server.ShopServer;

/**
 * The recommended tab of my goods: weight, no longer recommending, taking off the shelf, and the
 * product detail with its goods, parameters and reviews tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendedGoodsTest {

    private ShopServer server;

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        Screens.grantPermissions();
        server.store.insert("user", Map.of("id", "1", "name", "茶友", "account", "chayou", "password", "secret1", "merchantId", 5));
        Screens.signIn(server, "1");
        recommended("31", "凤凰单丛", 3);
        recommended("32", "正山小种", 7);
        // Goods "33" is shelved but has no isRecommend, so it stays out of the recommended tab.
        server.store.insert("goods", new HashMap<>(Map.of("id", "33", "shelfId", "33", "name", "六安瓜片",
                "salePrice", 50.0, "gstate", "1", "createTime", "2024-02-03")));
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    /** A supplier's product the shop has on its shelf and recommends. */
    private void recommended(String id, String name, int weight) {
        // Goods and product share one id, and reviews are matched to it as productId; both are
        // mutable maps because tests change these records through find.
        server.store.insert("product", new HashMap<>(Map.of("id", id, "name", name, "price", 40.0, "salePrice", 80.0, "factoryQuantity", 100)));
        server.store.insert("goods", new HashMap<>(Map.of("id", id, "shelfId", id, "name", name, "price", 40.0,
                "salePrice", 80.0, "stock", 12, "gstate", "1", "isRecommend", "1", "weight", weight,
                "createTime", "2024-02-0" + id.charAt(1))));
    }

    private static ListView list(Activity goods) {
        return ((PullToRefreshListView) goods.findViewById(R.id.goodslist)).getRefreshableView();
    }

    private static Activity recommendedTab() {
        Activity goods = Robolectric.buildActivity(GoodsActivity.class).setup().get();
        Screens.tap(goods, R.id.recommendGoods);
        // The wait is for exactly 正山小种 then 凤凰单丛: weight 7 above weight 3, with goods "33" absent.
        assertTrue(Screens.waitUntil(() -> goods.findViewById(R.id.goodslist) instanceof PullToRefreshListView
                && String.join(",", Screens.texts(list(goods), R.id.goodsName)).equals("正山小种,凤凰单丛")));
        return goods;
    }

    @Test
    public void setTheWeightAndStopRecommending() {
        Activity goods = recommendedTab();
        ListView list = list(goods);
        // The weight is shown after a label prefix, here 7 for the top row.
        assertEquals("权值:7", Screens.text(GoodsScreens.row(list, 0), R.id.weight_text));

        // Row 1 is 凤凰单丛, goods "31"; tapping its weight opens a popup with an edit field and a
        // confirm button.
        GoodsScreens.row(list, 1).findViewById(R.id.weight_line).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((android.widget.EditText) popup.getContentView().findViewById(R.id.weight_edit)).setText("9");
        popup.getContentView().findViewById(R.id.confirm_weight).performClick();
        assertTrue(Screens.toasted("编辑权值成功"));
        // The weight is stored as the number 9, not as the typed text.
        assertEquals(9, server.store.find("goods", "31").get("weight"));

        // Row 0 is 正山小种, goods "32"; ending its recommendation removes it from the tab once the
        // list reloads.
        GoodsScreens.row(list, 0).findViewById(R.id.recommend_line).performClick();
        assertTrue(Screens.waitUntil(() -> String.join(",", Screens.texts(list, R.id.goodsName)).equals("凤凰单丛")));
        assertEquals("取消推荐成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0", server.store.find("goods", "32").get("isRecommend"));
    }

    @Test
    public void takeCheckedGoodsOffTheShelf() {
        Activity goods = recommendedTab();
        Screens.tap(goods, R.id.off);
        // Taking goods off the shelf with nothing checked gives only a toast.
        assertEquals("请先选择商品", ShadowToast.getTextOfLatestToast());

        ListView list = list(goods);
        // This checks 凤凰单丛, goods "31", which is then the only item taken off the shelf.
        GoodsScreens.row(list, 1).findViewById(R.id.checkimage).performClick();
        Screens.tap(goods, R.id.off);
        assertTrue(Screens.toasted("商品下架成功"));
        assertEquals("0", server.store.find("goods", "31").get("gstate"));
        // The goods taken off the shelf drop out of the recommended list.
        assertTrue(Screens.waitUntil(() -> String.join(",", Screens.texts(list, R.id.goodsName)).equals("正山小种")));
    }

    @Test
    public void theDetailShowsGoodsParametersAndReviews() {
        Map<String, Object> goods31 = server.store.find("goods", "31");
        // Two comma-separated picture addresses give two pages in the image pager.
        goods31.put("pics", "http://img.example/1.jpg,http://img.example/2.jpg");
        goods31.put("detail", "<p>高山单丛</p>");
        // Each parameter is a name with content; the parameters tab shows them in the produce-area
        // and spec fields.
        goods31.put("params", List.of(Map.of("name", "产地", "content", "潮州"), Map.of("name", "规格", "content", "250g")));
        server.store.insert("comment", Map.of("productId", "31", "userName", "老茶客", "content", "香气高扬", "commentTime", "2024-03-01"));
        // This review belongs to another product and must not appear.
        server.store.insert("comment", Map.of("productId", "32", "userName", "路人", "content", "别的茶"));

        Activity goods = recommendedTab();
        ListView list = list(goods);
        // Tapping row 1's image opens the detail for goods "31".
        GoodsScreens.row(list, 1).findViewById(R.id.goodsImage).performClick();
        Intent open = shadowOf(goods).getNextStartedActivity();
        assertEquals(GoodsDetail2Activity.class.getName(), open.getComponent().getClassName());

        Activity detail = Robolectric.buildActivity(GoodsDetail2Activity.class, open).setup().get();
        TabLayout tabs = detail.findViewById(R.id.tablayout_goodsDetail);
        assertTrue(Screens.waitUntil(() -> tabs.getTabCount() == 3));
        assertEquals("商品详情", Screens.text(detail, R.id.headtitle));
        assertEquals("凤凰单丛", Screens.text(detail, R.id.tv_goods_name));
        assertEquals("￥80.0", Screens.text(detail, R.id.tv_advise_sale));
        // The margin field shows the price of 40.0, while the sale field shows the salePrice of
        // 80.0.
        assertEquals("￥40.0", Screens.text(detail, R.id.tv_margin));
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.viewPager_goods_image)).getAdapter().getCount());

        ViewPager pager = detail.findViewById(R.id.viewPager_goods_detail);
        // The parameters page is built only when it is shown, so its views are waited for.
        pager.setCurrentItem(1);
        assertTrue(Screens.waitUntil(() -> detail.findViewById(R.id.tv_produce_area) != null));
        assertEquals("潮州", Screens.text(detail, R.id.tv_produce_area));
        assertEquals("250g", Screens.text(detail, R.id.tv_spec));

        // Page 2 holds the reviews and must list only the one for product "31".
        pager.setCurrentItem(2);
        assertTrue(Screens.waitUntil(() -> detail.findViewById(R.id.list_comment) != null
                && String.join(",", Screens.texts(((PullToRefreshListView) detail.findViewById(R.id.list_comment)).getRefreshableView(), R.id.tv_comment_content)).equals("香气高扬")));
    }

    @Test
    public void theDetailPutsGoodsBackOnTheShelf() {
        // The goods is taken off the shelf first, so the shelf button here puts it back on.
        server.store.find("goods", "32").put("gstate", "0");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GoodsDetail2Activity.class).putExtra("goodsId", "32");
        Activity detail = Robolectric.buildActivity(GoodsDetail2Activity.class, open).setup().get();
        assertTrue(Screens.waitUntil(() -> ((TabLayout) detail.findViewById(R.id.tablayout_goodsDetail)).getTabCount() == 3));
        Screens.tap(detail, R.id.btn_shelf_on);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.check_btn).performClick();
        assertTrue(Screens.waitUntil(detail::isFinishing));
        assertEquals("商品上架成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", server.store.find("goods", "32").get("gstate"));
    }

    @Test
    public void reviewsAnsweringAfterTheDetailClosedAreToldWithoutACrash() throws Exception {
        CountDownLatch closed = new CountDownLatch(1);
        // The existing handler is kept so the delayed route still returns the normal reply.
        ShopServer.Route comments = server.routeOf("/qytapi/product/list-product-comments");
        server.route("/qytapi/product/list-product-comments", call -> {
            try {
                // Holds the reply until the detail screen is destroyed, for at most ten seconds,
                // so the server thread is not left blocked if the latch is never released.
                closed.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that the catch cleared.
                Thread.currentThread().interrupt();
            }
            return comments.handle(call);
        });
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GoodsDetail2Activity.class).putExtra("goodsId", "32");
        ActivityController<GoodsDetail2Activity> detail = Robolectric.buildActivity(GoodsDetail2Activity.class, open).setup();
        assertTrue(Screens.waitUntil(() -> ((TabLayout) detail.get().findViewById(R.id.tablayout_goodsDetail)).getTabCount() == 3));
        ((ViewPager) detail.get().findViewById(R.id.viewPager_goods_detail)).setCurrentItem(2);
        assertTrue(Screens.waitUntil(() -> server.requests().contains("/qytapi/product/list-product-comments")));
        // The screen is destroyed while the request waits, and only then is the reply let through.
        detail.pause().stop().destroy();
        closed.countDown();
        // The late reply still ends in the all-loaded toast, and the test goes on without a crash.
        assertTrue(Screens.toasted("全部加载完毕"));
    }

    @Test
    public void anUnknownProductShowsTheServersWord() {
        // No goods or product has id "99", so the server's own message is shown as a toast.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GoodsDetail2Activity.class).putExtra("goodsId", "99");
        Robolectric.buildActivity(GoodsDetail2Activity.class, open).setup();
        assertTrue(Screens.toasted("商品不存在"));
    }
}
