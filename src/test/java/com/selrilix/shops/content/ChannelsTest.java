/*
 * Drives the channel screen through Robolectric against a local ShopServer. Each test seeds rows
 * in server.store, opens HeadLineActivity with the Title, parentId and TabIndex extras the home
 * screen puts on its intents, and then checks the texts on screen, the intent a tap starts, or the
 * server's request log. start() runs first and starts the server, grants permissions and signs in
 * a member before any activity is built; stop() hands the server to Screens.stop. Results that
 * arrive over the network are polled with Screens.waitUntil rather than asserted at once.
 */
package com.selrilix.shops.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.teashops.activity.HeadLineActivity;
import com.selrilix.shops.teashops.activity.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import server.ShopServer;

/**
 * Content channels as tabs (HeadLineActivity, one CommonTypeFragment a tab), opened as the home
 * grid and its "more" buttons open them.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {

    /**
     * A new server is started for each test in start(), so the rows a test inserts are the only
     * ones it sees.
     */
    private ShopServer server;

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        Screens.grantPermissions();
        // isVisitor 0 signs in a shop member rather than a visitor, before any screen is created.
        Content.user(server, 0);
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    /**
     * Builds HeadLineActivity with the three extras the home grid and its more buttons send.
     * setup() creates, starts and resumes it before the test reads its views.
     */
    private Activity open(String title, String parentId, int tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HeadLineActivity.class)
                .putExtra("Title", title).putExtra("parentId", parentId).putExtra("TabIndex", tab);
        return Robolectric.buildActivity(HeadLineActivity.class, intent).setup().get();
    }

    @Test
    public void theChannelsOfAParentShowAsTabsWithTheirContent() throws Exception {
        Map<String, Object> news = Content.type(server, 45, "茶学堂");
        Map<String, Object> tours = Content.type(server, 45, "茶之旅");
        // A channel under parent 23, so it must not appear among the tabs of parent 45.
        Content.type(server, 23, "别处的频道");
        // The store returns ids as strings, so the type id is parsed before it becomes the
        // content's int type.
        Content.content(server, Integer.parseInt((String) news.get("id")), "如何冲泡岩茶", false);
        Map<String, Object> tour = Content.content(server, Integer.parseInt((String) tours.get("id")), "武夷山一日游", false);
        // An adv row at position 11 is the banner this screen shows. The home tab shows the same
        // position, while position 12 goes to the marketing tab.
        server.store.insert("adv", Map.of("position", 11, "title", "春茶上市", "img", server.url() + "/static/a.png"));
        // Tab index 1 asks the pager to start on the second channel.
        Activity channels = open("发现", "45", 1);
        View root = channels.getWindow().getDecorView();
        assertTrue(Screens.waitUntil(() -> Screens.texts(root).containsAll(java.util.List.of("发现", "茶学堂", "茶之旅", "春茶上市", "武夷山一日游"))));
        assertTrue(!Screens.texts(root).contains("别处的频道"));
        ViewPager pager = channels.findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        ((View) Screens.withText(root, "武夷山一日游").getParent().getParent()).performClick();
        Intent page = shadowOf(channels).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://shop.example/api/content/view/detail?id=" + tour.get("id") + "&from=app", page.getStringExtra("detailurl"));
        // Channel content opens as a shareable page, with the same flag the home feed's articles
        // carry.
        assertTrue(page.getBooleanExtra("DetailIsSupportShare", false));
    }

    @Test
    public void aLongChannelLoadsItsNextPageAtTheEnd() throws Exception {
        Map<String, Object> news = Content.type(server, 23, "行业头条");
        for (int i = 1; i <= 12; i++) {
            Content.content(server, Integer.parseInt((String) news.get("id")), "头条" + i, false);
        }
        Activity channels = open("头条", "23", 0);
        View root = channels.getWindow().getDecorView();
        assertTrue(Screens.waitUntil(() -> Screens.texts(root).contains("头条1")));
        RecyclerView list = Screens.recycler(root);
        // Twelve items are stored, yet the adapter counts 11 after the first load, so the first
        // request does not bring them all. Scrolling to position 10, the last of those 11, is what
        // should fetch the next page.
        assertEquals(11, list.getAdapter().getItemCount());
        list.scrollToPosition(10);
        // After the second page the count is 13, one more than the twelve stored items.
        assertTrue(Screens.waitUntil(() -> list.getAdapter().getItemCount() == 13));
        // At least two list requests must have reached the server: the first page and the one the
        // scroll triggered.
        assertTrue(server.requests().stream().filter("/qytcmapi/content/list/data"::equals).count() >= 2);
    }

    @Test
    public void aChannelKeepsItsContentWhenTheScreenIsRecreated() throws Exception {
        Map<String, Object> news = Content.type(server, 23, "行业头条");
        Content.content(server, Integer.parseInt((String) news.get("id")), "头条1", false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HeadLineActivity.class)
                .putExtra("Title", "头条").putExtra("parentId", "23").putExtra("TabIndex", 0);
        ActivityController<HeadLineActivity> controller = Robolectric.buildActivity(HeadLineActivity.class, intent).setup();
        assertTrue(Screens.waitUntil(() -> Screens.texts(controller.get().getWindow().getDecorView()).contains("头条1")));
        // recreate() destroys the activity and builds a new one. For that reason controller.get()
        // is read again inside the lambda rather than kept from before.
        controller.recreate();
        assertTrue(Screens.waitUntil(() -> Screens.texts(controller.get().getWindow().getDecorView()).contains("头条1")));
    }

    @Test
    public void aRefusedChannelListIsShown() throws Exception {
        // Replaces the channel-list route so that every call fails with this message. The screen
        // is expected to show it as a toast.
        server.route("/qytcmapi/commontype/list/data", call -> {
            throw new ShopServer.Failure("频道暂不可用");
        });
        open("头条", "23", 0);
        assertTrue(Screens.toasted("频道暂不可用"));
    }
}
