/*
 * Opens MainActivity for a signed-in user and checks the home tab built by HomePageFragment: which
 * seeded rows appear, and which screen each tap starts. Rows are inserted into server.store before
 * openHome, because the fragment loads them as the activity is set up. openHome then waits for the
 * article list to get its adapter. home() looks the fragment up on every call, and intents started
 * by taps are read back one at a time through shadowOf(main).
 */
package com.selrilix.shops.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.dialog.NoTeamHintDialog;
import com.selrilix.shops.teashops.MainActivity;
import com.selrilix.shops.teashops.activity.HeadLineActivity;
import com.selrilix.shops.teashops.activity.PosterTsActivity;
import com.selrilix.shops.teashops.activity.SearchActivity;
import com.selrilix.shops.teashops.activity.SignInActivity;
import com.selrilix.shops.teashops.activity.WebViewActivity;
import com.selrilix.shops.teashops.fragment.HomePageFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import server.ShopServer;

/**
 * The home tab: the banner, poster strip, icon grid and content lists the stand-in holds, and
 * where their taps lead.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    private ShopServer server;

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        Screens.grantPermissions();
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    /**
     * Finds HomePageFragment among the attached fragments and returns its view. It throws
     * AssertionError when the tab is absent, so the failure names the cause.
     */
    private View home(FragmentActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomePageFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no home tab");
    }

    /**
     * isVisitor decides what the grid allows: 0 for a member, 1 for a visitor.
     */
    private FragmentActivity openHome(int isVisitor) {
        Content.user(server, isVisitor);
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView articles = home(main).findViewById(R.id.lv_article);
        // The wait's result is not asserted. A refused feed therefore still returns the activity,
        // and its toast can be checked.
        Screens.waitUntil(() -> articles.getAdapter() != null);
        return main;
    }

    @Test
    public void theFeedShowsWhatTheServerHolds() throws Exception {
        // Position 11 is the home banner; the position-12 row is meant for the marketing tab and
        // must not show here.
        server.store.insert("adv", Map.of("position", 11, "title", "春茶上市", "customer", "新品", "img", server.url() + "/static/a.png"));
        server.store.insert("adv", Map.of("position", 12, "title", "营销页的广告", "img", server.url() + "/static/b.png"));
        // A type under parent 30 fills the poster strip with its name.
        Content.type(server, 30, "节日海报");
        // Recommended items of types 31, 23, 24, 27 and 28 each fill a home list. Type 31 goes to
        // the video list, as the video test shows.
        Content.content(server, 31, "泡茶视频", true);
        Content.content(server, 23, "头条文章", true);
        Content.content(server, 24, "学堂文章", true);
        Content.content(server, 27, "武夷茶之旅", true);
        Content.content(server, 28, "城南茶空间", true);
        // Same type as the headline article but not recommended, so it has to stay off the home
        // feed.
        Content.content(server, 23, "未推荐的文章", false);
        FragmentActivity main = openHome(0);
        // Waits until the banner and the poster strip have loaded, then takes a single snapshot of
        // the texts for all the checks.
        assertTrue(Screens.waitUntil(() -> Screens.texts(home(main)).containsAll(List.of("春茶上市", "节日海报"))));
        List<String> texts = Screens.texts(home(main));
        // 签到 and 头条 are not seeded; they come from the app's own grid labels.
        for (String shown : new String[]{"春茶上市", "节日海报", "签到", "头条", "泡茶视频", "头条文章", "学堂文章", "武夷茶之旅", "城南茶空间"}) {
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }
        assertFalse(texts.contains("未推荐的文章"));
        assertFalse(texts.contains("营销页的广告"));
    }

    @Test
    public void aVideoOpensItsPageAndCountsAPlay() throws Exception {
        Map<String, Object> video = Content.content(server, 31, "泡茶视频", true);
        FragmentActivity main = openHome(0);
        ListView videos = home(main).findViewById(R.id.lv_video);
        // One row for the single type-31 item.
        assertEquals(1, videos.getAdapter().getCount());
        // The row view comes from the adapter itself, with position and id both 0.
        videos.performItemClick(videos.getAdapter().getView(0, null, videos), 0, 0);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://shop.example/qytcmapi/content/view/detail?id=" + video.get("id") + "&from=app", page.getStringExtra("detailurl"));
        assertEquals("泡茶视频", page.getStringExtra("detailtitle"));
        // Opening the video makes the server count one play for it. The count is polled because
        // the update arrives after the click.
        assertTrue(Screens.waitUntil(() -> Integer.valueOf(1).equals(server.store.find("content", video.get("id")).get("playCount"))));
    }

    @Test
    public void anArticleOpensAsAShareablePage() throws Exception {
        Map<String, Object> article = Content.content(server, 24, "学堂文章", true);
        FragmentActivity main = openHome(0);
        ListView articles = home(main).findViewById(R.id.lv_article);
        articles.performItemClick(articles.getAdapter().getView(0, null, articles), 0, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The feed marks an article as shareable and passes its numeric id, as ContentPageTest's
        // open() does by hand.
        assertTrue(intent.getBooleanExtra("DetailIsSupportShare", false));
        assertEquals(Integer.parseInt((String) article.get("id")), intent.getIntExtra("DetailArticleId", -1));
        // Builds the page from the very intent the feed started, so the feed's extras are what
        // WebViewActivity loads.
        Activity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals(server.url() + "/qytcmapi/content/view/detail?id=" + article.get("id") + "&from=app",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_share).getVisibility());
    }

    @Test
    public void thePosterStripOpensThePostersOfItsType() throws Exception {
        Map<String, Object> type = Content.type(server, 30, "节日海报");
        FragmentActivity main = openHome(0);
        assertTrue(Screens.waitUntil(() -> Screens.withText(home(main), "节日海报") != null));
        ((View) Screens.withText(home(main), "节日海报").getParent()).performClick();
        Intent posters = shadowOf(main).getNextStartedActivity();
        assertEquals(PosterTsActivity.class.getName(), posters.getComponent().getClassName());
        // The type id arrives as an int extra. The default of 0 is not an id the store returns for
        // this row, so a missing extra fails.
        assertEquals(Integer.parseInt((String) type.get("id")), posters.getIntExtra("type", 0));
        assertEquals("节日海报", posters.getStringExtra("title"));
    }

    @Test
    public void theGridAndTheMoreButtonsOpenTheirScreens() throws Exception {
        FragmentActivity main = openHome(0);
        View home = home(main);
        AdapterView<?> grid = home.findViewById(R.id.home_gridview);
        // For a member, grid cell 0 opens sign-in. The view passed is null, so the grid's handler
        // works from the position alone.
        grid.performItemClick(null, 0, 0);
        assertEquals(SignInActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Cell 5 opens the channel screen for parent 24 under the title 学堂.
        grid.performItemClick(null, 5, 0);
        Intent school = shadowOf(main).getNextStartedActivity();
        assertEquals(HeadLineActivity.class.getName(), school.getComponent().getClassName());
        assertEquals("24", school.getStringExtra("parentId"));
        assertEquals("学堂", school.getStringExtra("Title"));
        // The tea-space more button opens the channels of parent 45 on their third tab.
        home.findViewById(R.id.tv_teaspace_more).performClick();
        Screens.waitUntil(() -> true);
        Intent spaces = shadowOf(main).getNextStartedActivity();
        assertEquals("45", spaces.getStringExtra("parentId"));
        // The default of 0 differs from the expected 2, so a missing TabIndex fails.
        assertEquals(2, spaces.getIntExtra("TabIndex", 0));
        home.findViewById(R.id.iv_search_btn).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Cell 3 is refused for this member with a toast saying only shop admins may use it.
        grid.performItemClick(null, 3, 0);
        assertEquals("茶店管理员才能使用此功能", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVisitorIsStoppedAtTheSignIn() throws Exception {
        // A visitor taps the same cell 0 that takes a member to sign-in.
        FragmentActivity main = openHome(1);
        AdapterView<?> grid = home(main).findViewById(R.id.home_gridview);
        grid.performItemClick(null, 0, 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof NoTeamHintDialog);
        // No activity is started; the visitor gets NoTeamHintDialog instead.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aRefusedFeedIsShown() throws Exception {
        // Every content-list call fails with this message, and the home tab is expected to show it
        // as a toast.
        server.route("/qytcmapi/content/list/data", call -> {
            throw new ShopServer.Failure("内容服务维护中");
        });
        openHome(0);
        assertTrue(Screens.toasted("内容服务维护中"));
    }
}
