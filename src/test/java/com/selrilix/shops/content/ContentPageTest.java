/*
 * Checks the article page WebViewActivity as the home feed opens it, and the share flow on top of
 * it. open() signs in a user whose isVisitor flag decides the path. A member (0) gets ShareDialog
 * with its share and recommend buttons, while a visitor (1) shares straight away. WeChat counts as
 * installed only after Content.installWeChat registers its package. Content.sentToWeChat reads
 * back the request the app started in that package, or null when there is none.
 */
package com.selrilix.shops.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.dialog.ShareDialog;
import com.selrilix.shops.teashops.activity.RecommendGoodActivity;
import com.selrilix.shops.teashops.activity.WebViewActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.ShopServer;

/**
 * A content page (WebViewActivity) opened as the home feed opens an article, and its share: the
 * share dialog of a shop member, the direct share of a visitor, and WeChat doing the sending.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentPageTest {

    private ShopServer server;
    /**
     * The recommended type-23 article that every test opens. It is inserted in start(), before any
     * user signs in.
     */
    private Map<String, Object> article;

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        Screens.grantPermissions();
        article = Content.content(server, 23, "头条文章", true);
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    /**
     * The address the intent carries. The WebView loads the same path and query but on
     * server.url(), as the first test asserts.
     */
    private String pageUrl() {
        return "http://shop.example/qytcmapi/content/view/detail?id=" + article.get("id") + "&from=app";
    }

    /** The page as the home feed's article list opens it. */
    private Activity open(int isVisitor) {
        // Sign-in happens here, before the activity is built, because each test needs a different
        // isVisitor flag.
        Content.user(server, isVisitor);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("DetailIsSupportShare", true)
                .putExtra("detailurl", pageUrl())
                .putExtra("DetailArticleId", Integer.parseInt((String) article.get("id")));
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void thePageComesFromTheServerAndIsSharedToWeChat() throws Exception {
        Activity page = open(0);
        WebView web = page.findViewById(R.id.webView);
        assertEquals(server.url() + "/qytcmapi/content/view/detail?id=" + article.get("id") + "&from=app",
                shadowOf(web).getLastLoadedUrl());
        // The page registers a JavaScript interface under the name bridge.
        assertNotNull(shadowOf(web).getJavascriptInterface("bridge"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_share).getVisibility());

        // WeChat is installed only after the page is up, so the share tap finds the package
        // present.
        Content.installWeChat();
        Screens.tap(page, R.id.iv_share);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A member's tap opens ShareDialog instead of sending at once.
        assertTrue(dialog instanceof ShareDialog && dialog.isShowing());
        dialog.findViewById(R.id.tv_share).performClick();
        SendMessageToWX.Req sent = Content.sentToWeChat();
        assertEquals("茶店", sent.message.title);
        assertEquals(pageUrl(), ((WXWebpageObject) sent.message.mediaObject).webpageUrl);
        // WXSceneSession sends the page to a chat rather than to the timeline.
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent.scene);
        // The server's forward counter for the article reaches 1 once the app reports the share.
        // That report is not immediate, hence the polling.
        assertTrue(Screens.waitUntil(() -> Integer.valueOf(1).equals(server.store.find("content", article.get("id")).get("forward"))));
    }

    @Test
    public void withoutWeChatTheShareSaysSo() throws Exception {
        Activity page = open(1);
        Screens.tap(page, R.id.iv_share);
        // Without the WeChat package the tap ends in this toast, and nothing is started in
        // WeChat's package.
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(Content.sentToWeChat());
    }

    @Test
    public void aVisitorSharesStraightAway() throws Exception {
        Content.installWeChat();
        Activity page = open(1);
        // No dialog is touched: for a visitor the tap alone hands the page to WeChat.
        Screens.tap(page, R.id.iv_share);
        assertEquals(pageUrl(), ((WXWebpageObject) Content.sentToWeChat().message.mediaObject).webpageUrl);
    }

    @Test
    public void aMemberCanRecommendAProductFirst() throws Exception {
        Activity page = open(0);
        Screens.tap(page, R.id.iv_share);
        // Member path: the dialog's recommend button opens RecommendGoodActivity instead of
        // sharing.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_recommend).performClick();
        Intent recommend = shadowOf(page).getNextStartedActivity();
        assertEquals(RecommendGoodActivity.class.getName(), recommend.getComponent().getClassName());
        // The default of -1 makes a missing extra fail the comparison.
        assertEquals(Integer.parseInt((String) article.get("id")), recommend.getIntExtra("ArticleId", -1));
        assertEquals(pageUrl(), recommend.getStringExtra("url"));
        assertEquals("茶店", recommend.getStringExtra("title"));
    }
}
