/*
 * Every test starts a fresh server, calls Content.user, and seeds two todaytask rows worth 5 and
 * 10 beans. The test opens the screen with choice 1 and waits for both task rows to show their
 * buttons. It then taps sign-in and checks both bean counters, the "已签到" label and the
 * todaytaskdetail row. Last it taps the share task and checks the Intent that tap records.
 * button() looks up a row by its title and finds the button next to that title.
 */
package com.selrilix.shops.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.activity.ContentMarketing.article.ModelTabAriticleActivity;
import com.selrilix.shops.teashops.activity.SignInActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import server.ShopServer;

/**
 * The daily sign-in screen as the home grid's "签到" opens it: today's tasks, signing in for the
 * day's beans, and a share task leading to the articles to share.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private ShopServer server;

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        Screens.grantPermissions();
        Content.user(server, 0);
        // The ids are set as Strings, so the detail row at 567 can be checked against "1".
        server.store.insert("todaytask", Map.of("id", "1", "name", "每日签到", "teaBeansCount", 5));
        server.store.insert("todaytask", Map.of("id", "2", "name", "分享好文", "teaBeansCount", 10));
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    /** The shown button of the task row with that name. */
    private static View button(Activity screen, String task) {
        View title = Screens.withText(screen.getWindow().getDecorView(), task);
        // Returns null while the title is not shown yet, which lets waitUntil poll on it.
        return title == null ? null : ((View) title.getParent()).findViewById(R.id.tv_toshared_btn);
    }

    @Test
    public void theDaysTasksShowAndSigningInEarnsItsBeans() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignInActivity.class).putExtra("choice", 1);
        Activity screen = Robolectric.buildActivity(SignInActivity.class, intent).setup().get();
        assertEquals("签到", Screens.text(screen, R.id.tv_title));
        assertTrue(Screens.waitUntil(() -> button(screen, "每日签到") != null && button(screen, "分享好文") != null));

        button(screen, "每日签到").performClick();
        // Today's count updates from the sign-in response, to the task's 5 beans.
        assertTrue(Screens.waitUntil(() -> "5".equals(Screens.text(screen, R.id.tv_taday_beans_count))));
        assertEquals("5", Screens.text(screen, R.id.tv_beans_count));
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("已签到"));
        // The first todaytaskdetail row points at the sign-in task, id "1".
        assertEquals("1", server.store.rows("todaytaskdetail").get(0).get("todayTaskId"));

        button(screen, "分享好文").performClick();
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(ModelTabAriticleActivity.class.getName(), share.getComponent().getClassName());
        // The articles screen gets todayTask set, so a share made there counts toward the task.
        assertTrue(share.getBooleanExtra("todayTask", false));
    }
}
