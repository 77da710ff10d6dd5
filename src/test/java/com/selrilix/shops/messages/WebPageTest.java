/*
 * Robolectric tests for the app's web screens. SuperWebViewActivity, opened with URI and TITLE
 * extras, must show the title, load the page with JavaScript on, and close from its back button.
 * The JsBridge registered as "bridge" on CheckLogisticsActivity's WebView must report "android"
 * and start the screens its methods name, with their extras and request code. Each test signs in
 * as user "1" against a fresh ShopServer.
 */
package com.selrilix.shops.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.activity.ContentMarketing.article.GoodShareActivity;
import com.selrilix.shops.activity.SuperWebViewActivity;
import com.selrilix.shops.activity.logistics.CheckLogisticsActivity;
import com.selrilix.shops.activity.store.Recruitment.AddRecruitmentActivity;
import com.selrilix.shops.util.JsBridge;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import server.ShopServer;

/**
 * The goods preview page (SuperWebViewActivity, opened by the goods list's preview with the page
 * address and title), and the app's JS bridge (util.JsBridge, which WebUtils gives the web screens)
 * opening the screens its methods name.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    private ShopServer server;

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        Account.seed(server);
        Screens.signIn(server, "1");
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    @Test
    public void thePreviewPageLoadsUnderItsTitle() {
        // The URI's host differs from the one loaded. The page keeps the path and query but loads
        // them under the server's own address, so only the host is replaced.
        Intent preview = new Intent(RuntimeEnvironment.getApplication(), SuperWebViewActivity.class)
                .putExtra("URI", "http://shop.example/wap/m/goods/detail?id=22&uid=1").putExtra("TITLE", "商品详情");
        SuperWebViewActivity page = Robolectric.buildActivity(SuperWebViewActivity.class, preview).setup().get();
        assertEquals("商品详情", Screens.text(page, R.id.tv_title));
        WebView web = page.findViewById(R.id.webView);
        assertEquals(server.url() + "/wap/m/goods/detail?id=22&uid=1", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        Screens.tap(page, R.id.iv_toback);
        assertTrue(page.isFinishing());
    }

    @Test
    public void theBridgeOpensTheScreensItNames() {
        // The com and nu extras carry the courier and the tracking number for the logistics page.
        Intent tracking = new Intent(RuntimeEnvironment.getApplication(), CheckLogisticsActivity.class)
                .putExtra("com", "shunfeng").putExtra("nu", "SF100200300");
        CheckLogisticsActivity page = Robolectric.buildActivity(CheckLogisticsActivity.class, tracking).setup().get();
        // Taking the registered interface object from the WebView's shadow lets the test call the
        // bridge methods directly, without running any JavaScript.
        JsBridge bridge = (JsBridge) shadowOf((WebView) page.findViewById(R.id.webView)).getJavascriptInterface("bridge");
        assertEquals("android", bridge.getAppType());

        // selProd must start GoodShareActivity for a result, with type 10003 and request code
        // 1110.
        bridge.selProd("1");
        ShadowActivity.IntentForResult goods = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(GoodShareActivity.class.getName(), goods.intent.getComponent().getClassName());
        assertEquals(10003, goods.intent.getIntExtra("type", 0));
        assertEquals(1110, goods.requestCode);

        bridge.amendMob();
        Intent recruitment = shadowOf(page).getNextStartedActivity();
        assertEquals(AddRecruitmentActivity.class.getName(), recruitment.getComponent().getClassName());
        // The default of -1 tells an extra that is present and set to 0 apart from a missing one.
        assertEquals(0, recruitment.getIntExtra("type", -1));
    }
}
