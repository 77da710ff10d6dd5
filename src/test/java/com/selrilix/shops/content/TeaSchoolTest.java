package com.selrilix.shops.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.teashops.activity.TeaSchoolActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import server.ShopServer;

/**
 * The old "school" screen (TeaSchoolActivity), which nothing in the app starts: it asks the old
 * client's server for the school's content types.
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
    public void theSchoolAsksForItsTypes() throws Exception {
        server.store.insert("commontype", Map.of("superType", 1, "name", "茶艺课"));
        Activity school = Robolectric.buildActivity(TeaSchoolActivity.class).setup().get();
        assertEquals("学堂", Screens.text(school, R.id.tv_title));
        assertTrue(Screens.waitUntil(() -> server.requests().contains("/api/ctt/typies")));
    }

    @Test
    public void aRefusedRequestIsShown() throws Exception {
        server.store.delete("user", "1");
        Robolectric.buildActivity(TeaSchoolActivity.class).setup();
        assertTrue(Screens.toasted("请先登录"));
    }
}
