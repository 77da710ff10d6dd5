/*
 * Every test starts a fresh server, grants permissions and calls Content.user. The first seeds two
 * commontype rows under superType 1, opens the school screen, and waits for both the pager's page
 * count and the tab titles in order. The second deletes the user row before opening, so the
 * server's refusal shows as a toast. The third builds WebViewActivity directly with share enabled
 * and the todayTask flag. It shares through the dialog, taps back, and checks the result the page
 * leaves for its caller.
 */
package com.selrilix.shops.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.teashops.activity.TeaSchoolActivity;
import com.selrilix.shops.teashops.activity.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import server.ShopServer;

/**
 * The old "school" screen (TeaSchoolActivity), which nothing in the app starts: the school's
 * content types from the old client's server, a tab each.
 */
@RunWith(RobolectricTestRunner.class)
public class TeaSchoolTest {

    private ShopServer server;

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        Screens.grantPermissions();
        Content.user(server, 0);
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    @Test
    public void theSchoolShowsItsTypesAsTabs() throws Exception {
        server.store.insert("commontype", Map.of("superType", 1, "name", "茶艺课"));
        // The insert order is the tab order expected at 635.
        server.store.insert("commontype", Map.of("superType", 1, "name", "品鉴课"));
        Activity school = Robolectric.buildActivity(TeaSchoolActivity.class).setup().get();
        assertEquals("学堂", Screens.text(school, R.id.tv_title));
        ViewPager pager = school.findViewById(R.id.viewpager);
        // The adapter is only set once the server answers, so null is checked before the count is
        // read.
        assertTrue(Screens.waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2));
        // The tab layout's texts must equal exactly these two titles, in this order.
        assertTrue(Screens.waitUntil(() -> Screens.texts(school.findViewById(R.id.sliding_tablayout)).equals(List.of("茶艺课", "品鉴课"))));
    }

    @Test
    public void aRefusedRequestIsShown() throws Exception {
        // The user row is deleted before the screen opens, so its first request is already
        // refused.
        server.store.delete("user", "1");
        Robolectric.buildActivity(TeaSchoolActivity.class).setup();
        assertTrue(Screens.toasted("请先登录"));
    }

    @Test
    public void anArticleSharedForTheDailyTaskIsReportedSharedOnTheWayBack() throws Exception {
        // This has to come before the share tap, which goes through the WeChat API.
        Content.installWeChat();
        // The page as a school tab opens an article for the daily task.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("DetailIsSupportShare", true)
                .putExtra("detailurl", "http://shop.example/api/content/view/detail?id=1&from=app")
                .putExtra("todayTask", true);
        Activity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        Screens.tap(page, R.id.iv_share);
        // The share icon opens a dialog, and its tv_share button sends the article.
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_share));
        // Leaving by the back icon is the step that sets the result read at 657.
        Screens.tap(page, R.id.iv_toback);
        assertTrue(shadowOf(page).getResultIntent().getBooleanExtra("shareSuccess", false));
    }
}
