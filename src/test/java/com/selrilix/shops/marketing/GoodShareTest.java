/*
 * Drives GoodShareActivity, the goods picker, against a local ShopServer that start() seeds with
 * one article and three goods. It also drives MarketingArticleDetailActivity, whose WebView
 * exposes a JsBridge under the name "bridge". With type 10004 the picker saves the pick as an
 * articlerecommended row, raises the article's shareTimes and hands a link to WeChat. With type
 * 10003, the type the bridge's selProd asks for, it returns the picked goods to its caller as a
 * result. Rows are found by their text and picked by clicking their checkimage, so each test first
 * waits for the list to load.
 */
package com.selrilix.shops.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.activity.ContentMarketing.article.GoodShareActivity;
import com.selrilix.shops.activity.store.salemanager.MarketingArticleDetailActivity;
import com.selrilix.shops.content.Content;
import com.selrilix.shops.entity.ArticleInfo;
import com.selrilix.shops.entity.ProductsInfo;
import com.selrilix.shops.util.JsBridge;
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

import java.util.List;
import java.util.Map;

import server.ShopServer;

/**
 * Picking the shop's goods on sale (GoodShareActivity): to go with a shared article (type 10004,
 * the recommendation saved and the article handed to WeChat), or for a web page through the JS
 * bridge (type 10003, handed back).
 */
@RunWith(RobolectricTestRunner.class)
public class GoodShareTest {

    /**
     * Started fresh before each test and stopped after it; tests read its store to see what the
     * app wrote and its request log to see what the app asked for.
     */
    private ShopServer server;
    /**
     * The stored article row as insert returned it, so it carries the id the store gave it; saved
     * recommendations are checked against that id.
     */
    private Map<String, Object> article;

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        Screens.grantPermissions();
        // Signs in as user id 1, the merchantUserId the recommendation test expects on the saved
        // row.
        Marketing.user(server);
        // The url points back at the test server, so the shared link checked later can be built
        // from server.url().
        article = server.store.insert("article", Map.of("title", "岩茶冲泡", "type", "茶知识", "shareTimes", 0,
                "url", server.url() + "/article/1"));
        // Two goods have gstate "1" and one has "0"; the first test checks that only the gstate
        // "1" goods are listed, and only this one has a stock, shown on its row as 库存:12.
        server.store.insert("goods", Map.of("name", "大红袍", "gstate", "1", "salePrice", 88, "stock", 12, "createTime", "2024-01-01"));
        server.store.insert("goods", Map.of("name", "正山小种", "gstate", "1", "salePrice", 66, "createTime", "2024-01-02"));
        server.store.insert("goods", Map.of("name", "下架的茶", "gstate", "0", "salePrice", 10, "createTime", "2024-01-03"));
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    /**
     * Builds the picker through create, start and resume with the given type; the article goes
     * through a Gson round trip so the extra is an ArticleInfo made from the same fields as the
     * store row.
     */
    private Activity picker(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodShareActivity.class).putExtra("type", type)
                .putExtra("article", new Gson().fromJson(new Gson().toJson(article), ArticleInfo.class));
        return Robolectric.buildActivity(GoodShareActivity.class, intent).setup().get();
    }

    /**
     * Looked up on every call, because tests poll the list while the server's answer is still
     * loading.
     */
    private static ListView list(Activity picker) {
        return picker.findViewById(android.R.id.list);
    }

    /**
     * A click on the row's checkimage toggles the pick, so a second click on the same row drops it
     * again; Marketing.row returns null when no visible row shows the name, so callers wait for
     * the name first.
     */
    private static void pick(Activity picker, String name) {
        Marketing.row(list(picker), name).findViewById(R.id.checkimage).performClick();
    }

    @Test
    public void theGoodsPickedGoWithTheSharedArticle() throws Exception {
        // Installed before the picker opens; the share made at the end is read back with
        // Content.sentToWeChat.
        Content.installWeChat();
        Activity picker = picker(10004);
        // The list is empty until the server's goods arrive, so it is polled.
        assertTrue(Screens.waitUntil(() -> Screens.texts(list(picker)).containsAll(List.of("大红袍", "正山小种"))));
        assertEquals("在售商品", Screens.text(picker, R.id.headtitle));
        assertTrue(!Screens.texts(list(picker)).contains("下架的茶"));
        assertEquals("库存:12", ((TextView) Marketing.row(list(picker), "大红袍").findViewById(R.id.stock)).getText().toString());
        pick(picker, "大红袍");
        Screens.tap(picker, R.id.tv_add_recommend);
        // The save completes asynchronously, so the store is polled until the row appears.
        assertTrue(Screens.waitUntil(() -> !server.store.rows("articlerecommended").isEmpty()));
        Map<String, Object> saved = server.store.rows("articlerecommended").get(0);
        assertEquals(article.get("id"), saved.get("articleId"));
        // With one goods picked, productIds is exactly that goods' id.
        assertEquals(server.store.findBy("goods", "name", "大红袍").get("id"), saved.get("productIds"));
        assertEquals("1", saved.get("merchantUserId"));
        // The saved number is seventeen digits, and the shared link checked below must carry the
        // same value.
        assertTrue(String.valueOf(saved.get("number")).matches("\\d{17}"));
        // shareTimes goes from the seeded 0 to 1.
        assertEquals(1, server.store.find("article", article.get("id")).get("shareTimes"));
        // The shared link carries the number the goods were saved under; the caller hears result 2.
        SendMessageToWX.Req sent = Content.sentToWeChat();
        assertEquals(server.url() + "/article/1?number=" + saved.get("number"), ((WXWebpageObject) sent.message.mediaObject).webpageUrl);
        assertEquals("岩茶冲泡", sent.message.title);
        assertTrue(picker.isFinishing());
        // Result code 2 with shareSuccess true is what the caller gets back after a type 10004
        // share.
        assertEquals(2, shadowOf(picker).getResultCode());
        assertTrue(shadowOf(picker).getResultIntent().getBooleanExtra("shareSuccess", false));
    }

    @Test
    public void nothingIsSavedWithoutGoodsAndSearchNeedsAName() throws Exception {
        Activity picker = picker(10004);
        assertTrue(Screens.waitUntil(() -> Screens.texts(list(picker)).contains("大红袍")));
        // With nothing picked, the tap still sends the update request, which is waited for in the
        // request log, yet no articlerecommended row is stored.
        Screens.tap(picker, R.id.tv_add_recommend);
        assertTrue(Screens.waitUntil(() -> server.requests().contains("/qytapi/articleRecommended/update-articleRecommended")));
        assertTrue(server.store.rows("articlerecommended").isEmpty());

        // An empty search box only shows a toast and leaves the list as it was.
        Screens.tap(picker, R.id.search_button);
        assertEquals("请输入商品名称", ShadowToast.getTextOfLatestToast());
        // The fragment 小种 narrows the list to the goods whose name contains it, so 大红袍 drops out.
        Screens.type(picker, R.id.searchcontent, "小种");
        Screens.tap(picker, R.id.search_button);
        assertTrue(Screens.waitUntil(() -> Screens.texts(list(picker)).contains("正山小种")
                && !Screens.texts(list(picker)).contains("大红袍")));
    }

    @Test
    public void aWebPageCallsItsScriptPicksAPictureAndGoesBackThroughTheBridge() {
        // The page gets an empty ArticleInfo; only its WebView and bridge are used.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketingArticleDetailActivity.class)
                .putExtra("article", new ArticleInfo());
        Activity page = Robolectric.buildActivity(MarketingArticleDetailActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.msgcontent);
        // The bridge is the object registered on the WebView as a JavaScript interface, so calling
        // its methods here does what a call from page script would.
        JsBridge bridge = (JsBridge) shadowOf(web).getJavascriptInterface("bridge");
        // getValue answers by loading javascript:getValue() into the WebView, which runs the
        // page's own function.
        bridge.getValue();
        assertEquals("javascript:getValue()", shadowOf(web).getLastLoadedUrl());

        // clickImgBtn opens a popup of choices; choosing its item 1 starts an ACTION_PICK for a
        // result.
        bridge.clickImgBtn();
        ListView chooser = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.list_popupwindow);
        chooser.performItemClick(chooser.getAdapter().getView(1, null, chooser), 1, 1);
        assertEquals(Intent.ACTION_PICK, shadowOf(page).getNextStartedActivityForResult().intent.getAction());

        // doback(0) takes effect on the main looper, which is drained before the page is checked
        // for finishing.
        bridge.doback(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aWebPageCallingTheBridgeFromTheWebViewsOwnThreadIsAnswered() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketingArticleDetailActivity.class)
                .putExtra("article", new ArticleInfo());
        Activity page = Robolectric.buildActivity(MarketingArticleDetailActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.msgcontent);
        JsBridge bridge = (JsBridge) shadowOf(web).getJavascriptInterface("bridge");
        // The WebView runs the page's calls on its own bridge thread, not on the main one.
        Thread javaBridge = new Thread(() -> {
            bridge.shareResult("ok");
            bridge.clickImgBtn();
            bridge.getValue();
        }, "JavaBridge");
        javaBridge.start();
        javaBridge.join();

        // shareResult("ok") answers with a toast that Screens.toasted matches for "share".
        assertTrue(Screens.toasted("share"));
        assertEquals("javascript:getValue()", shadowOf(web).getLastLoadedUrl());
        ListView chooser = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.list_popupwindow);
        chooser.performItemClick(chooser.getAdapter().getView(1, null, chooser), 1, 1);
        assertEquals(Intent.ACTION_PICK, shadowOf(page).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void aWebPageAsksForGoodsThroughTheBridgeAndGetsThePickedOneBack() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketingArticleDetailActivity.class)
                .putExtra("article", new ArticleInfo());
        Activity page = Robolectric.buildActivity(MarketingArticleDetailActivity.class, intent).setup().get();
        JsBridge bridge = (JsBridge) shadowOf((WebView) page.findViewById(R.id.msgcontent)).getJavascriptInterface("bridge");
        // selProd asks for a goods by starting GoodShareActivity for a result with type 10003.
        bridge.selProd("1");
        Intent asked = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(GoodShareActivity.class.getName(), asked.getComponent().getClassName());
        assertEquals(10003, asked.getIntExtra("type", 0));

        // The started intent is reused unchanged, so the picker sees the type the bridge set.
        Activity picker = Robolectric.buildActivity(GoodShareActivity.class, asked).setup().get();
        assertTrue(Screens.waitUntil(() -> Screens.texts(list(picker)).contains("正山小种")));
        // Unlike type 10004, a tap with nothing picked only shows a toast asking for a goods
        // first.
        Screens.tap(picker, R.id.tv_add_recommend);
        assertEquals("请先选择目标商品", ShadowToast.getTextOfLatestToast());
        pick(picker, "正山小种");
        Screens.tap(picker, R.id.tv_add_recommend);
        assertTrue(picker.isFinishing());
        // Result code 10001 carries the picked goods as a serializable ProductsInfo under proInfo.
        assertEquals(10001, shadowOf(picker).getResultCode());
        assertEquals("正山小种", ((ProductsInfo) shadowOf(picker).getResultIntent().getSerializableExtra("proInfo")).getName());
    }

    @Test
    public void aGoodsItemPickedAndDroppedAgainIsNotTheOneSentBack() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketingArticleDetailActivity.class)
                .putExtra("article", new ArticleInfo());
        Activity page = Robolectric.buildActivity(MarketingArticleDetailActivity.class, intent).setup().get();
        JsBridge bridge = (JsBridge) shadowOf((WebView) page.findViewById(R.id.msgcontent)).getJavascriptInterface("bridge");
        bridge.selProd("1");
        Activity picker = Robolectric.buildActivity(GoodShareActivity.class, shadowOf(page).getNextStartedActivityForResult().intent).setup().get();
        assertTrue(Screens.waitUntil(() -> Screens.texts(list(picker)).containsAll(List.of("大红袍", "正山小种"))));
        // 正山小种 is picked, then 大红袍 is picked and dropped again; the goods sent back is still 正山小种,
        // so a dropped pick does not replace the kept one.
        pick(picker, "正山小种");
        pick(picker, "大红袍");
        pick(picker, "大红袍");
        Screens.tap(picker, R.id.tv_add_recommend);
        assertEquals(10001, shadowOf(picker).getResultCode());
        assertEquals("正山小种", ((ProductsInfo) shadowOf(picker).getResultIntent().getSerializableExtra("proInfo")).getName());
    }
}
