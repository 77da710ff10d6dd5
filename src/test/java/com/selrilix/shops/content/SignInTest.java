package com.selrilix.shops.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.teashops.activity.SignInActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.ShopServer;

/**
 * The daily sign-in screen as the home grid's "签到" opens it. Its code shows the user's header
 * and today's beans, but never loads the day's tasks, so nothing can be signed in from it.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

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
    public void theScreenShowsTheHeaderButNoTasks() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignInActivity.class).putExtra("choice", 1);
        Activity screen = Robolectric.buildActivity(SignInActivity.class, intent).setup().get();
        Screens.waitUntil(() -> Content.texts(screen.getWindow().getDecorView()).contains("我的茶豆："));
        List<String> texts = Content.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("签到", "排行榜", "我的茶豆：", "今日已获得茶豆：", "0")));
        assertEquals("签到", Screens.text(screen, R.id.tv_title));
        assertTrue(server.requests().stream().noneMatch(path -> path.contains("todayTask")));
    }
}
