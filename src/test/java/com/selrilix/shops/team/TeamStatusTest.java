/*
 * Sets user 1's cTeamStatus or joinStatus, signs in, then builds each team screen directly to see
 * where it sends the user. redirected() asserts that the screen finished itself during setup and
 * returns the Intent it started. A pending create leads all three screens to
 * CreateSuccessActivity, and a pending join leads them to SubmitSuccessActivity. A refused create
 * (cTeamStatus 2) keeps TeamActivity open with the create and join choices.
 */
package com.selrilix.shops.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.teashops.activity.CreateSuccessActivity;
import com.selrilix.shops.teashops.activity.SubmitSuccessActivity;
import com.selrilix.shops.teashops.activity.TeamActivity;
import com.selrilix.shops.teashops.activity.TeamActivity2;
import com.selrilix.shops.teashops.activity.TeamCreate1Activity;
import com.selrilix.shops.teashops.activity.TeamOneActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import server.ShopServer;

/**
 * The status of the user's create or join application, as the team screens (TeamActivity,
 * TeamOneActivity, TeamActivity2: nothing starts them, so by their Intent) show it from the login
 * record: waiting pages for a pending application, the create and join choices after a refusal.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamStatusTest {

    private ShopServer server;

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        Screens.grantPermissions();
        Team.user(server, "1", "茶友", "13700000001", 7);
        // Only the user type is set here; each test sets its own status before logging in.
        server.store.update("user", "1", Map.of("loginUserType", "0"));
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    /** Signed in through the sign-in screen, as the server has the user now. */
    private void login() {
        // Must follow the status update, because the screens read the status from the login
        // record.
        Screens.signIn(server, "1");
    }

    private Intent redirected(Class<? extends Activity> screen) {
        // Built without an Intent, since nothing in the app starts these screens this way.
        Activity team = Robolectric.buildActivity(screen).setup().get();
        // A redirecting screen finishes itself during setup and does not stay open behind the
        // waiting page.
        assertTrue(team.isFinishing());
        return shadowOf(team).getNextStartedActivity();
    }

    @Test
    public void aCreateApplicationUnderReviewShowsItsWaitingPage() {
        // cTeamStatus "0" is a create application under review.
        server.store.update("user", "1", Map.of("cTeamStatus", "0"));
        login();
        Intent page = redirected(TeamActivity.class);
        assertEquals(CreateSuccessActivity.class.getName(), page.getComponent().getClassName());
        Activity waiting = Robolectric.buildActivity(CreateSuccessActivity.class, page).setup().get();
        assertEquals("创建团队", Screens.text(waiting, R.id.tv_title));
        assertTrue(Screens.texts(waiting.getWindow().getDecorView()).contains("您的创建团队申请已提交，平台正在审核，请耐心等待。"));
        // The back icon closes the waiting page.
        Screens.tap(waiting, R.id.iv_toback);
        assertTrue(waiting.isFinishing());
        // The other two team screens redirect the same way.
        assertEquals(CreateSuccessActivity.class.getName(), redirected(TeamOneActivity.class).getComponent().getClassName());
        assertEquals(CreateSuccessActivity.class.getName(), redirected(TeamActivity2.class).getComponent().getClassName());
    }

    @Test
    public void aJoinApplicationUnderReviewShowsItsWaitingPage() {
        // joinStatus "0" is a join application under review; all three screens send the user to
        // SubmitSuccessActivity.
        server.store.update("user", "1", Map.of("joinStatus", "0"));
        login();
        for (Class<? extends Activity> screen : java.util.List.of(TeamActivity.class, TeamOneActivity.class, TeamActivity2.class)) {
            assertEquals(SubmitSuccessActivity.class.getName(), redirected(screen).getComponent().getClassName());
        }
    }

    @Test
    public void aRefusedApplicationOffersToCreateOrJoinAgain() {
        // cTeamStatus "2" is a refused create application, so there is no redirect and the screen
        // stays open.
        server.store.update("user", "1", Map.of("cTeamStatus", "2"));
        login();
        Activity team = Robolectric.buildActivity(TeamActivity.class).setup().get();
        assertEquals(View.VISIBLE, team.findViewById(R.id.rlyt_no_team_hint).getVisibility());
        assertTrue(Screens.texts(team.findViewById(R.id.rlyt_no_team_hint)).containsAll(java.util.List.of("创建团队", "加入团队")));
        // The create button starts the first step of a new create application.
        Screens.tap(team, R.id.btn_create_team);
        assertEquals(TeamCreate1Activity.class.getName(), shadowOf(team).getNextStartedActivity().getComponent().getClassName());
    }
}
