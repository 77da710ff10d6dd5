/*
 * Every test starts a fresh server and calls Content.user. It seeds one article with
 * Content.content and two on-sale goods, then opens the screen with the article id, a detail URL
 * and a title. Setup waits for the first product's name, so every test starts with the list
 * already loaded. pick() selects a row by position after checking its name. Tests then tap apply
 * and check the store's contentrecommend rows, the WeChat request Content captured, and the toast
 * shown.
 */
package com.selrilix.shops.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.teashops.activity.RecommendGoodActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import server.ShopServer;

/**
 * Attaching a recommended product to an article (RecommendGoodActivity, opened from the content
 * page's share dialog), then sharing the article with it.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendGoodTest {

    private ShopServer server;
    /**
     * The row Content.content returned; its "id" is a String, used both in the Intent and in the
     * URL and result checks.
     */
    private Map<String, Object> article;
    /**
     * The screen built in setup, shared by pick() and every test.
     */
    private Activity screen;

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        Screens.grantPermissions();
        Content.user(server, 0);
        article = Content.content(server, 23, "头条文章", true);
        // The goods get ids "1" and "2" in insert order, as the delete of "1" (大红袍) at 352 and the
        // goodsId "2" at 306 show. Their sale prices, 128 and 98, decide the price sort at 336.
        server.store.insert("goods", Map.of("name", "大红袍", "factoryName", "武夷茶厂", "price", 88, "salePrice", 128, "stock", 20, "gstate", "1"));
        server.store.insert("goods", Map.of("name", "铁观音", "factoryName", "安溪茶厂", "price", 66, "salePrice", 98, "stock", 5, "gstate", "1"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommendGoodActivity.class)
                .putExtra("ArticleId", Integer.parseInt((String) article.get("id")))
                .putExtra("url", "http://shop.example/qytcmapi/content/view/detail?id=" + article.get("id") + "&from=app")
                .putExtra("title", "茶店");
        screen = Robolectric.buildActivity(RecommendGoodActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        // The goods list comes from the server after setup() returns, so the test polls until the
        // first name appears on screen.
        assertTrue(Screens.waitUntil(() -> Screens.texts(root).contains("大红袍")));
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    /** Scrolls to the product at the position, checks its name and taps its select box. */
    private void pick(int position, String name) {
        RecyclerView list = Screens.recycler(screen.getWindow().getDecorView());
        // RecyclerView only binds rows near the visible area, so it has to scroll first and then
        // wait for the holder to exist.
        list.scrollToPosition(position);
        Screens.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // Checking the name catches a position that no longer maps to the expected product, for
        // example after a re-sort.
        assertEquals(name, ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.findViewById(R.id.llyt_select).performClick();
        Screens.waitUntil(() -> true);
    }

    @Test
    public void thePickedProductGoesWithTheSharedArticle() throws Exception {
        List<String> texts = Screens.texts(screen.getWindow().getDecorView());
        // The message lists every text on screen, so a failure shows what the row held instead of
        // the factory name and stock.
        assertTrue(texts.toString(), texts.containsAll(List.of("武夷茶厂", "库存：20")));
        Content.installWeChat();
        pick(0, "大红袍");
        pick(1, "铁观音");
        Screens.tap(screen, R.id.tv_apply);
        // The recommendation row is written in response to the server call, so the test waits for
        // it to appear.
        assertTrue(Screens.waitUntil(() -> !server.store.rows("contentrecommend").isEmpty()));
        Map<String, Object> held = server.store.rows("contentrecommend").get(0);
        assertEquals(article.get("id"), held.get("contentId"));
        // Both products were picked, and the row checked holds the later one, goods "2".
        assertEquals("2", held.get("goodsId"));
        SendMessageToWX.Req[] sent = new SendMessageToWX.Req[1];
        // The one-element array lets the lambda keep the captured request; polling goes on until
        // Content.sentToWeChat returns one.
        assertTrue(Screens.waitUntil(() -> (sent[0] = Content.sentToWeChat()) != null));
        assertEquals("茶店", sent[0].message.title);
        // The shared link is the Intent's url with "&spId=" and the new recommendation row's id
        // appended.
        assertEquals("http://shop.example/qytcmapi/content/view/detail?id=" + article.get("id") + "&from=app&spId=" + held.get("id"),
                ((WXWebpageObject) sent[0].message.mediaObject).webpageUrl);
    }

    @Test
    public void nothingIsSentWithoutAPickedProduct() throws Exception {
        Screens.tap(screen, R.id.tv_apply);
        // The toast is read right after the tap, and the store shows that nothing was requested.
        assertEquals("请先选中要推荐的商品！", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.rows("contentrecommend").isEmpty());
    }

    @Test
    public void aReloadedListDropsThePick() throws Exception {
        pick(0, "大红袍");
        // Changing the sort reloads the goods list from the server.
        Screens.tap(screen, R.id.llyt_sort_sale_volume);
        int[] rounds = {0};
        // The && only counts rounds once the second /qytapi/goods/list request has been seen.
        // rounds[0]++ > 5 first holds on the seventh such poll, which leaves time for the reloaded
        // response to replace the list before apply.
        assertTrue(Screens.waitUntil(() -> Collections.frequency(server.requests(), "/qytapi/goods/list") == 2 && rounds[0]++ > 5));
        Screens.tap(screen, R.id.tv_apply);
        assertEquals("请先选中要推荐的商品！", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.rows("contentrecommend").isEmpty());
    }

    @Test
    public void thePriceSortListsTheCheaperProductFirstThenTheDearer() throws Exception {
        RecyclerView list = Screens.recycler(screen.getWindow().getDecorView());
        Screens.tap(screen, R.id.llyt_sort_sale_price);
        // The first tap puts 铁观音 (sale price 98) before 大红袍 (128), and a second tap reverses the
        // order.
        assertTrue(Screens.shows(list, R.id.tv_name, "铁观音", "大红袍"));
        Screens.tap(screen, R.id.llyt_sort_sale_price);
        assertTrue(Screens.shows(list, R.id.tv_name, "大红袍", "铁观音"));
    }

    @Test
    public void aSearchListsOnlyTheProductsWhoseNameHoldsIt() throws Exception {
        RecyclerView list = Screens.recycler(screen.getWindow().getDecorView());
        // "观音" matches only 铁观音, so the list is expected to hold that one name.
        Screens.type(screen, R.id.et_search_keyword, "观音");
        Screens.tap(screen, R.id.iv_search);
        assertTrue(Screens.shows(list, R.id.tv_name, "铁观音"));
    }

    @Test
    public void aProductGoneFromTheShopIsRefused() throws Exception {
        pick(0, "大红袍");
        // The product is removed after it was picked but before apply, so the server has to reject
        // the stale id.
        server.store.delete("goods", "1");
        Screens.tap(screen, R.id.tv_apply);
        assertTrue(Screens.toasted("商品不存在"));
        assertTrue(server.store.rows("contentrecommend").isEmpty());
        // No share goes out, since there is no recommendation row to link to.
        assertNull(Content.sentToWeChat());
    }
}
