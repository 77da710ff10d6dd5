package com.selrilix.shops.marketing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.activity.ContentMarketing.ModelTabAddActivity;
import com.selrilix.shops.activity.ContentMarketing.PosterDetailActivity;
import com.selrilix.shops.adapter.PagerFragmentAdapter;
import com.selrilix.shops.content.Content;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import server.ShopServer;

/**
 * Posters by channel (ModelTabAddActivity, one PosterListFragment a channel: 热点, 最新, then the
 * merchant's channels), opened (PosterDetailActivity), downloaded and shared.
 */
@RunWith(RobolectricTestRunner.class)
public class PostersTest {
    private static final byte[] PICTURE = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3};

    private ShopServer server;

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        Screens.grantPermissions();
        Marketing.user(server);
        server.route("/static/moon.png", call -> PICTURE);
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    private Map<String, Object> poster(String name, String type) {
        return server.store.insert("posters", Map.of("name", name, "type", type, "picUrl", server.url() + "/static/moon.png"));
    }

    @Test
    public void postersShowByChannelAndOneIsOpenedDownloadedAndShared() throws Exception {
        server.store.insert("posterstype", Map.of("id", "21", "name", "节日"));
        server.store.insert("posterstype", Map.of("id", "22", "name", "新品"));
        Map<String, Object> moon = poster("中秋", "21");
        poster("春节", "21");
        poster("新茶", "22");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModelTabAddActivity.class)
                .putExtra("type", 100001).putExtra("todayTask", true);
        FragmentActivity screen = Robolectric.buildActivity(ModelTabAddActivity.class, intent).setup().get();
        // The newest page shows first.
        assertTrue(Screens.waitUntil(() -> Marketing.page(screen).equals(List.of("新茶", "春节", "中秋"))));
        assertEquals("海 报", Screens.text(screen, R.id.headtitle));

        Screens.withText(screen.findViewById(R.id.mRadioGroup_content), "节日").performClick();
        assertTrue(Screens.waitUntil(() -> Marketing.page(screen).equals(List.of("春节", "中秋"))));
        Screens.type(screen, R.id.edit_search_bull, "中");
        assertTrue(Screens.waitUntil(() -> Marketing.page(screen).equals(List.of("中秋"))));

        View shown = ((PagerFragmentAdapter) ((ViewPager) screen.findViewById(R.id.mViewPager)).getAdapter()).getItem(2).getView();
        GridView grid = shown.findViewById(R.id.bulletin_list).findViewById(android.R.id.list);
        View cell = Marketing.row(grid, "中秋");
        grid.performItemClick(cell, grid.indexOfChild(cell), 0);
        Intent open = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(PosterDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(Integer.parseInt((String) moon.get("id")), open.getIntExtra("posterId", 0));
        assertTrue(open.getBooleanExtra("todayTask", false));

        Activity detail = Robolectric.buildActivity(PosterDetailActivity.class, open).setup().get();
        assertEquals("海报", Screens.text(detail, R.id.headtitle));
        ImageView picture = detail.findViewById(R.id.image_poster);
        assertTrue(Screens.waitUntil(() -> picture.getDrawable() != null));
        assertEquals(1, server.store.find("posters", moon.get("id")).get("hits"));
        File saved = new File(Environment.getExternalStorageDirectory(), "share.jpg");
        Content.installWeChat();
        Screens.tap(detail, R.id.add_action);
        assertTrue(Screens.waitUntil(() -> saved.length() == PICTURE.length));
        assertArrayEquals(PICTURE, Files.readAllBytes(saved.toPath()));
        SendMessageToWX.Req[] sent = new SendMessageToWX.Req[1];
        assertTrue(Screens.waitUntil(() -> (sent[0] = Content.sentToWeChat()) != null));
        assertEquals(saved.getAbsolutePath(), ((WXImageObject) sent[0].message.mediaObject).imagePath);
        assertTrue(detail.isFinishing());
        assertEquals(3, shadowOf(detail).getResultCode());
        assertTrue(shadowOf(detail).getResultIntent().getBooleanExtra("shareSuccess", false));

        // Opened once, the poster is among the hot ones.
        FragmentActivity again = Robolectric.buildActivity(ModelTabAddActivity.class, intent).setup().get();
        View strip = again.findViewById(R.id.mRadioGroup_content);
        assertTrue(Screens.waitUntil(() -> Screens.withText(strip, "热点") != null));
        Screens.withText(strip, "热点").performClick();
        assertTrue(Screens.waitUntil(() -> Marketing.page(again).equals(List.of("中秋"))));
    }

    @Test
    public void aPosterNoLongerThereIsSaid() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PosterDetailActivity.class).putExtra("posterId", 99);
        Robolectric.buildActivity(PosterDetailActivity.class, intent).setup();
        assertTrue(Screens.toasted("海报不存在"));
    }
}
