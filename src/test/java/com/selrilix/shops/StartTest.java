package com.selrilix.shops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.selrilix.shops.activity.GuideActivity;
import com.selrilix.shops.activity.StartPageActivity;
import com.selrilix.shops.dialog.NoTeamHintDialog;
import com.selrilix.shops.teashops.MainActivity;
import com.selrilix.shops.teashops.activity.LoginActivity;
import com.selrilix.shops.util.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import server.ShopServer;

/**
 * The start: splash, first-run intro, home screen with its tabs, and the way to sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private ShopServer server;

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        // Runs before any screen is built, so the app finds write storage, location and camera
        // already granted.
        Screens.grantPermissions();
    }

    @After
    public void stop() {
        // Cancelling first keeps a late answer from an earlier test off the next test's screens.
        Screens.stop(server);
    }

    @Test
    public void firstRunShowsTheIntro() throws Exception {
        Activity splash = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Runs the main looper in real time until the splash starts something, or returns null
        // after 10 s; that is why the result is checked for null first.
        Intent next = Screens.awaitStarted(splash);
        assertNotNull(next);
        assertEquals(StartPageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterRunsGoHome() throws Exception {
        // The same switch AppRun's shops.open sets: with it the splash goes straight to home
        // instead of the intro.
        UserSession.getInstance().setOpened();
        Activity splash = Robolectric.buildActivity(GuideActivity.class).setup().get();
        Intent next = Screens.awaitStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theIntroLeadsIntoTheApp() throws Exception {
        Activity intro = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        ViewPager pager = intro.findViewById(R.id.viewpager);
        // Four intro pages, counted from 0, so item 3 is the last.
        assertEquals(4, pager.getAdapter().getCount());
        // Jumps without animation; the looper then runs so the pager's pending work is done before
        // the start button is looked up.
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        Screens.tap(intro, R.id.btn_start);
        // No waiting is needed: the looper run inside tap has already carried out the start.
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withNobodySignedInHomeOpensSignIn() throws Exception {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no user signed in, home hands over to sign-in during setup itself, so the started
        // activity can be read right away.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void tabsSwitch() throws Exception {
        server.store.insert("user", Map.of("id", "1", "account", "chayou", "password", "secret1"));
        // The returned Intent is not used: signing in stores the user that the separately built
        // home screen then reads.
        Screens.signIn(server, "1");
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = home.findViewById(R.id.vp_main);
        Screens.tap(home, R.id.ll_bb_mine_info);
        // Bottom-bar items map to pager pages: mine is page 4, the store page 2, the home page 0.
        assertEquals(4, pager.getCurrentItem());
        Screens.tap(home, R.id.rl_bb_Store);
        assertEquals(2, pager.getCurrentItem());
        Screens.tap(home, R.id.ll_bb_homepage);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void aVisitorIsStoppedAtTheClosedTabs() throws Exception {
        // isVisitor 1 makes this user a visitor, unlike the team member (isVisitor 0) used
        // elsewhere.
        server.store.insert("user", Map.of("id", "1", "account", "chayou", "password", "secret1", "isVisitor", 1));
        Screens.signIn(server, "1");
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = home.findViewById(R.id.vp_main);
        for (int tab : new int[]{R.id.ll_bb_advertising, R.id.rl_bb_Store, R.id.ll_bb_interaction}) {
            Screens.tap(home, tab);
            Dialog hint = ShadowDialog.getLatestDialog();
            assertTrue(hint instanceof NoTeamHintDialog && hint.isShowing());
            // Dismissing matters: if a later tap showed no dialog, getLatestDialog would still
            // return this one, and its isShowing check would then fail instead of passing.
            hint.dismiss();
            assertEquals(0, pager.getCurrentItem());
        }
        // The mine tab stays open to visitors.
        Screens.tap(home, R.id.ll_bb_mine_info);
        assertEquals(4, pager.getCurrentItem());
    }
}
