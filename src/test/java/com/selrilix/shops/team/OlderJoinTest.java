/*
 * Robolectric tests for the two older join flows against a ShopServer seeded with user 1 (signed
 * in, loginUserType "0") and user 2 (owner of 茶香阁). TeamActivity shows the no-team hint and leads
 * to TeamJoin1Activity and TeamJoin2Activity, which write a teamfriend row. JoinTeamActivityOne,
 * started directly, checks the phone and passes an int merchantId to JoinTeamActivityTwo, which
 * writes a jointeam row and opens SubmitSuccessActivity. Each next activity is built from the
 * Intent its predecessor started; Screens.awaitStarted waits for starts that follow a server
 * answer.
 */
package com.selrilix.shops.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.teashops.activity.JoinTeamActivityOne;
import com.selrilix.shops.teashops.activity.JoinTeamActivityTwo;
import com.selrilix.shops.teashops.activity.SubmitSuccessActivity;
import com.selrilix.shops.teashops.activity.TeamActivity;
import com.selrilix.shops.teashops.activity.TeamJoin1Activity;
import com.selrilix.shops.teashops.activity.TeamJoin2Activity;
import com.selrilix.shops.util.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import server.ShopServer;

/**
 * The older join flows: TeamJoin1Activity → TeamJoin2Activity from the team screen of a user
 * without a team, and the oldest JoinTeamActivityOne → JoinTeamActivityTwo (started by its Intent),
 * which ends on the "application sent" page.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderJoinTest {

    private ShopServer server;

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        Screens.grantPermissions();
        Team.user(server, "1", "茶友", "13700000001", 7);
        // Set before signIn, so the signed-in session carries loginUserType "0" when TeamActivity
        // opens.
        server.store.update("user", "1", Map.of("loginUserType", "0"));
        Team.user(server, "2", "王掌柜", "13900000002", 8);
        Team.shop(server, "2", "茶香阁");
        Screens.signIn(server, "1");
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    @Test
    public void aUserWithoutATeamJoinsFromTheTeamScreen() {
        Activity team = Robolectric.buildActivity(TeamActivity.class).setup().get();
        // With no team, the team screen shows its no-team hint, which holds the join button.
        assertEquals(View.VISIBLE, team.findViewById(R.id.rlyt_no_team_hint).getVisibility());
        Screens.tap(team, R.id.btn_join_team);
        Intent first = shadowOf(team).getNextStartedActivity();
        assertEquals(TeamJoin1Activity.class.getName(), first.getComponent().getClassName());

        Activity join1 = Robolectric.buildActivity(TeamJoin1Activity.class, first).setup().get();
        Screens.type(join1, R.id.et_phone, "13900000002");
        Screens.tap(join1, R.id.tv_affirm_btn);
        // The next step starts only after the phone check returns, so the test waits for the
        // started Intent.
        Intent second = Screens.awaitStarted(join1);
        assertEquals(TeamJoin2Activity.class.getName(), second.getComponent().getClassName());
        // TeamJoin2Activity receives the shop as the String extra "sh2".
        assertEquals("sh2", second.getStringExtra("merchantId"));

        Activity join2 = Robolectric.buildActivity(TeamJoin2Activity.class, second).setup().get();
        Screens.type(join2, R.id.et_name, "李四");
        Screens.type(join2, R.id.et_phone, "13700000001");
        Screens.tap(join2, R.id.tv_affirm_btn);
        // Name and phone alone fail; the area is checked before anything is sent.
        assertTrue(Screens.toasted("地区不能为空"));
        Screens.type(join2, R.id.et_area, "北京市东城区");
        Screens.type(join2, R.id.et_address, "长安街1号");
        Screens.tap(join2, R.id.tv_affirm_btn);
        assertTrue(Screens.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(join2.isFinishing());
        // The only row written, with uid set to the shop owner and state "2".
        Map<String, Object> application = server.store.rows("teamfriend").get(0);
        assertEquals("2", application.get("uid"));
        assertEquals("李四", application.get("name"));
        assertEquals("2", application.get("state"));
    }

    @Test
    public void theOldestFlowChecksThePhoneThenSendsTheApplication() {
        Activity one = Robolectric.buildActivity(JoinTeamActivityOne.class).setup().get();
        assertEquals("加入团队", Screens.text(one, R.id.tv_title));
        Screens.type(one, R.id.et_phone, "13900000002");
        Screens.tap(one, R.id.tv_affirm_btn);
        Intent next = Screens.awaitStarted(one);
        assertEquals(JoinTeamActivityTwo.class.getName(), next.getComponent().getClassName());
        // The int extra 8 equals the last argument given to Team.user for user 2.
        assertEquals(8, next.getIntExtra("merchantId", 0));

        Activity two = Robolectric.buildActivity(JoinTeamActivityTwo.class, next).setup().get();
        Screens.type(two, R.id.et_name, "李四");
        Screens.type(two, R.id.et_phone, "13700000001");
        Screens.type(two, R.id.et_remark, "老客户");
        Screens.tap(two, R.id.tv_submit_btn);
        // The submit starts the success page only after the server answers.
        Intent done = Screens.awaitStarted(two);
        assertEquals(SubmitSuccessActivity.class.getName(), done.getComponent().getClassName());
        assertTrue(two.isFinishing());
        // Both steps finish, so going back from the success page does not return to the form.
        assertTrue(one.isFinishing());
        // The local session's joinStatus becomes "3", while the stored user row's joinStatus is
        // "0"; both values are asserted separately.
        assertEquals("3", UserSession.getInstance().getLoginUser().getJoinStatus());

        Activity page = Robolectric.buildActivity(SubmitSuccessActivity.class, done).setup().get();
        assertEquals("加入团队", Screens.text(page, R.id.tv_title));
        assertTrue(Screens.texts(page.getWindow().getDecorView()).contains("您的加入团队申请已提交至店铺管理员，请耐心等待审核。"));

        List<Map<String, Object>> applications = server.store.rows("jointeam");
        assertEquals(1, applications.size());
        assertEquals("8", applications.get(0).get("merchantId"));
        assertEquals("李四", applications.get(0).get("realName"));
        assertEquals("老客户", applications.get(0).get("remark"));
        // The row stores merchantId as the string "8" but state as the int 0.
        assertEquals(0, applications.get(0).get("state"));
        assertEquals("0", server.store.find("user", "1").get("joinStatus"));
    }

    @Test
    public void anUnknownOrUncertifiedPhoneGoesNoFurther() {
        // User 3 is registered but has no shop, making this the uncertified phone.
        Team.user(server, "3", "赵老板", "13600000003", 9);
        Activity one = Robolectric.buildActivity(JoinTeamActivityOne.class).setup().get();
        Screens.type(one, R.id.et_phone, "13500000000");
        Screens.tap(one, R.id.tv_affirm_btn);
        assertTrue(Screens.toasted("该手机号未注册"));
        Screens.type(one, R.id.et_phone, "13600000003");
        // The uncertified phone's result is not asserted; only the later unknown-phone toast is
        // awaited.
        Screens.tap(one, R.id.tv_affirm_btn);
        // The unknown phone once more: its answer comes after the uncertified one's.
        Screens.type(one, R.id.et_phone, "13500000000");
        Screens.tap(one, R.id.tv_affirm_btn);
        assertTrue(Screens.toasted("该手机号未注册"));
        // None of the three checks starts a next activity, and the activity stays open.
        assertNull(shadowOf(one).getNextStartedActivity());
        assertFalse(one.isFinishing());
    }

    @Test
    public void aSecondApplicationWaitsForTheFirst() {
        // JoinTeamActivityTwo is built directly with merchantId 8, skipping the phone check.
        Intent intent = new Intent().putExtra("merchantId", 8);
        for (int i = 0; i < 2; i++) {
            Activity two = Robolectric.buildActivity(JoinTeamActivityTwo.class, intent).setup().get();
            Screens.type(two, R.id.et_name, "李四");
            Screens.type(two, R.id.et_phone, "13700000001");
            Screens.tap(two, R.id.tv_submit_btn);
            // On the second pass, the row from the first pass makes the server refuse, and the
            // activity stays open.
            if (i == 1) {
                assertTrue(Screens.toasted("您已提交过申请，请等待审核"));
                assertFalse(two.isFinishing());
            } else {
                // On the first pass, the activity finishes once the submit succeeds, so the test
                // polls isFinishing.
                assertTrue(Screens.waitUntil(two::isFinishing));
            }
        }
        // Only the first application is stored.
        assertEquals(1, server.store.rows("jointeam").size());
    }
}
