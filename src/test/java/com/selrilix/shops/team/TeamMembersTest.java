/*
 * Drives the older team screens under Robolectric against a local ShopServer, then reads back the
 * rows that server's store holds. Each test starts from user 1, signed in as a shop admin with a
 * created team and one shop. team() opens TeamActivity on a tab, and the test taps an add or
 * invite control. It then builds the started activity from the captured Intent, so both the move
 * between screens and the form are checked. Spinner picks go through choose(), which idles the
 * main looper so selection listeners run before the next tap. start runs before each test and stop
 * after it.
 */
package com.selrilix.shops.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.dialog.CommonHintDialog;
import com.selrilix.shops.dialog.TeamSameInviteDialog;
import com.selrilix.shops.dialog.TeamSearchSameDialog;
import com.selrilix.shops.teashops.activity.TeamActivity;
import com.selrilix.shops.teashops.activity.TeamAddDistOneActivity;
import com.selrilix.shops.teashops.activity.TeamAddDistTwoActivity;
import com.selrilix.shops.teashops.activity.TeamAddStaffActivity;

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
 * From the older team screen: adding a staff member (salesman), a first- or second-level
 * distributor, and inviting a peer shop by its phone.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamMembersTest {

    /**
     * Assigned anew in start before each test; tests seed rows through its store and read back
     * what the screens wrote.
     */
    private ShopServer server;

    @Before
    public void start() throws Exception {
        // The server comes first because the sign-in at the end of this method talks to it.
        server = ShopServer.start();
        Screens.grantPermissions();
        Team.user(server, "1", "茶友", "13700000001", 7);
        // loginUserType 0 with cTeamStatus 1 is the admin-with-a-team state; TeamStatusTest shows
        // that other cTeamStatus values send the team screens to waiting or choice pages instead.
        server.store.update("user", "1", Map.of("loginUserType", "0", "cTeamStatus", "1"));
        Team.shop(server, "1", "云茶小铺");
        // Signed in last, so the session is built from the user row as updated above.
        Screens.signIn(server, "1");
    }

    @After
    public void stop() {
        // Being @After, this runs after every test, including failing ones.
        Screens.stop(server);
    }

    /** The team screen of a shop admin, on the tab given (1 to 3). */
    private Activity team(int tab) {
        // setup() takes the activity through create, start and resume, so its views and first
        // loads exist before any tap.
        Activity team = Robolectric.buildActivity(TeamActivity.class).setup().get();
        // The array maps a tab number to its view id, so team(2) taps R.id.ll_tab2; index 0 holds
        // 0, so tabs count from 1.
        Screens.tap(team, new int[]{0, R.id.ll_tab1, R.id.ll_tab2, R.id.ll_tab3}[tab]);
        return team;
    }

    /**
     * Spinner selection callbacks go through the main looper, so idling it makes the screen's
     * listener see the new position before the test taps again.
     */
    private static void choose(Activity screen, int spinner, int position) {
        ((Spinner) screen.findViewById(spinner)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSalesmanIsAddedWithARole() {
        // Inserted in this order, the second role is expected to get roleId 2 and sit at adapter
        // position 1.
        server.store.insert("role", Map.of("name", "店长"));
        server.store.insert("role", Map.of("name", "导购"));
        Activity team = team(1);
        Screens.tap(team, R.id.tv_add_staff);
        // Robolectric records the started Intent but does not launch it, so the next line builds
        // the add screen from that Intent.
        Intent intent = shadowOf(team).getNextStartedActivity();
        assertEquals(TeamAddStaffActivity.class.getName(), intent.getComponent().getClassName());
        Activity add = Robolectric.buildActivity(TeamAddStaffActivity.class, intent).setup().get();
        assertEquals("新增业务员", Screens.text(add, R.id.tv_title));
        Spinner roles = add.findViewById(R.id.m_spinner_staff_role);
        // The role list arrives from the server, so the test waits for both entries before
        // choosing one.
        assertTrue(Screens.waitUntil(() -> roles.getAdapter() != null && roles.getAdapter().getCount() == 2));
        assertEquals("导购", roles.getAdapter().getItem(1));
        Screens.type(add, R.id.m_et_staff_name, "小李");
        Screens.type(add, R.id.m_et_staff_account, "xiaoli");
        Screens.type(add, R.id.m_et_staff_phone, "13800000009");
        Screens.type(add, R.id.m_et_staff_rate, "5");
        // Position 1 of the sex spinner is what is saved as 女, per the assertion below.
        choose(add, R.id.m_spinner_staff_sex, 1);
        choose(add, R.id.m_spinner_staff_role, 1);
        Screens.tap(add, R.id.m_btn_staff_save);
        assertTrue(Screens.toasted("添加成功！"));
        // A successful save closes the add screen.
        assertTrue(add.isFinishing());
        // The staff table starts empty, so row 0 is the one this save wrote.
        Map<String, Object> staff = server.store.rows("staff").get(0);
        // uid is the signed-in user's id, not something typed into the form.
        assertEquals("1", staff.get("uid"));
        assertEquals("小李", staff.get("name"));
        assertEquals("xiaoli", staff.get("account"));
        assertEquals("13800000009", staff.get("phone"));
        assertEquals("女", staff.get("sex"));
        // Role position 1 maps to the second inserted role, so roleId "2".
        assertEquals("2", staff.get("roleId"));
        // The rate typed into m_et_staff_rate ends up in newPer.
        assertEquals("5", staff.get("newPer"));
    }

    /**
     * Checks run in order: an empty name first, then a phone that is the signed-in user's own
     * (13700000001 from start), then an account already taken.
     */
    @Test
    public void theStaffFormIsCheckedAndATakenAccountRefused() {
        server.store.insert("role", Map.of("name", "导购"));
        // Seeds the taken account, so the final save is refused by the account check rather than
        // the form checks.
        server.store.insert("staff", Map.of("uid", "1", "name", "小王", "account", "xiaoli"));
        Activity add = Robolectric.buildActivity(TeamAddStaffActivity.class).setup().get();
        Spinner roles = add.findViewById(R.id.m_spinner_staff_role);
        // Waits for the roles so the save tap reaches the form's own checks.
        assertTrue(Screens.waitUntil(() -> roles.getAdapter() != null));
        Screens.tap(add, R.id.m_btn_staff_save);
        assertTrue(Screens.toasted("姓名不能为空！"));
        Screens.type(add, R.id.m_et_staff_name, "小李");
        Screens.type(add, R.id.m_et_staff_account, "xiaoli");
        Screens.type(add, R.id.m_et_staff_phone, "13700000001");
        Screens.tap(add, R.id.m_btn_staff_save);
        // Typing the admin's own phone is refused with the team_invite_phone_error string.
        assertTrue(Screens.toasted(add.getString(R.string.team_invite_phone_error)));
        Screens.type(add, R.id.m_et_staff_phone, "13800000009");
        Screens.type(add, R.id.m_et_staff_rate, "5");
        // Position 0 is the only role seeded here.
        choose(add, R.id.m_spinner_staff_role, 0);
        Screens.tap(add, R.id.m_btn_staff_save);
        assertTrue(Screens.toasted("账号已存在"));
        // A refused save leaves the screen open, and the staff table still holds only the seeded
        // row.
        assertFalse(add.isFinishing());
        assertEquals(1, server.store.rows("staff").size());
    }

    @Test
    public void distributorsAreAddedAtBothLevels() {
        // Tab 2 of the team screen holds the add-distributor control.
        Activity team = team(2);
        Screens.tap(team, R.id.tv_add_dist_one);
        Intent intent = shadowOf(team).getNextStartedActivity();
        assertEquals(TeamAddDistOneActivity.class.getName(), intent.getComponent().getClassName());
        Activity one = Robolectric.buildActivity(TeamAddDistOneActivity.class, intent).setup().get();
        assertEquals("添加一级分销商", Screens.text(one, R.id.tv_title));
        Screens.type(one, R.id.m_et_phone, "13800000001");
        Screens.type(one, R.id.m_et_name, "分销甲");
        Screens.tap(one, R.id.m_btn_staff_save);
        assertTrue(Screens.toasted("添加一级分销商成功"));
        assertTrue(one.isFinishing());
        Map<String, Object> first = server.store.rows("teamfriend").get(0);
        assertEquals("1", first.get("uid"));
        assertEquals("分销甲", first.get("name"));
        // level comes back as an Integer and state as a String, so each assertion has to use that
        // type.
        assertEquals(1, first.get("level"));
        assertEquals("1", first.get("state"));

        // Second half: a new user 5 with loginUserType 1 is signed in, and it adds a distributor
        // one level down.
        Team.user(server, "5", "分销甲", "13800000001", 11);
        server.store.update("user", "5", Map.of("loginUserType", "1", "cTeamStatus", "1"));
        Screens.signIn(server, "5");
        Activity two = Robolectric.buildActivity(TeamAddDistTwoActivity.class).setup().get();
        assertEquals("添加下级分销商", Screens.text(two, R.id.tv_title));
        Screens.type(two, R.id.et_phone, "13800000002");
        Screens.type(two, R.id.et_name, "分销丙");
        // The commission is a ratio: more than 1 is refused before anything is sent.
        Screens.type(two, R.id.et_percentage, "8.5");
        Screens.tap(two, R.id.btn_staff_save);
        // 8.5 fails the ratio check with 参数错误, and no row is written.
        assertTrue(Screens.toasted("参数错误"));
        Screens.type(two, R.id.et_percentage, "0.1");
        Screens.tap(two, R.id.btn_staff_save);
        assertTrue(Screens.toasted("添加下级分销商成功"));
        // Row 1 follows the first-level row written earlier in this test.
        Map<String, Object> second = server.store.rows("teamfriend").get(1);
        assertEquals("5", second.get("uid"));
        assertEquals(2, second.get("level"));
        // The accepted ratio 0.1 is stored as a Double.
        assertEquals(0.1, second.get("percentage"));
    }

    @Test
    public void aDistributorOfAnotherTeamIsRefusedWithAHint() {
        // The row is keyed by the id in the map Team.user returns for user 2, so the phone is
        // bound to another team, not this one.
        Map<String, Object> other = Team.user(server, "2", "王掌柜", "13900000002", 8);
        server.store.insert("teamfriend", Map.of("uid", other.get("id"), "teamType", 0, "name", "分销甲", "phone", "13800000001", "state", "1"));
        Activity one = Robolectric.buildActivity(TeamAddDistOneActivity.class).setup().get();
        Screens.type(one, R.id.m_et_phone, "13800000001");
        Screens.tap(one, R.id.m_btn_staff_save);
        // The name is required even when a phone is given.
        assertTrue(Screens.toasted("请输入姓名！"));
        Screens.type(one, R.id.m_et_name, "分销甲");
        Screens.tap(one, R.id.m_btn_staff_save);
        // The hint comes only after the save is answered, so the test waits for it rather than
        // reading the latest dialog at once.
        assertTrue(Screens.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CommonHintDialog));
        Dialog hint = ShadowDialog.getLatestDialog();
        assertEquals("该分销商已加入其他团队", ((TextView) hint.findViewById(R.id.tv_message)).getText().toString());
        assertEquals("提醒TA解绑原团队", ((TextView) hint.findViewById(R.id.tv_positive)).getText().toString());
        assertFalse(one.isFinishing());
        // Still one row: the refusal wrote nothing.
        assertEquals(1, server.store.rows("teamfriend").size());
    }

    @Test
    public void aPeerShopIsInvitedByPhone() {
        // User 2 with its shop 茶香阁 is the peer that gets invited.
        Team.user(server, "2", "王掌柜", "13900000002", 8);
        Team.shop(server, "2", "茶香阁");
        Activity team = team(3);
        Screens.tap(team, R.id.tv_invite_same);
        // Tapping invite shows the search dialog right away, so no wait is needed.
        Dialog search = ShadowDialog.getLatestDialog();
        assertTrue(search instanceof TeamSearchSameDialog);
        ((TextView) search.findViewById(R.id.et_phone)).setText("13900000002");
        search.findViewById(R.id.tv_search).performClick();
        // A found phone opens a second dialog, the invite one, after the search answer.
        assertTrue(Screens.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof TeamSameInviteDialog));
        Dialog invite = ShadowDialog.getLatestDialog();
        assertEquals("13900000002", ((TextView) invite.findViewById(R.id.tv_phone)).getText().toString());
        TextView second = invite.findViewById(R.id.tv_second_text);
        // The invite text names user 2's shop as set in this test.
        assertEquals("邀请「茶香阁」成为同行并共享库存", second.getText().toString());
        second.performClick();
        assertTrue(Screens.toasted("邀请信息已发送"));
        List<Map<String, Object>> shares = server.store.rows("merchantshare");
        assertEquals(1, shares.size());
        // 7 and 8 match the last arguments given to Team.user for users 1 and 2: inviter, then
        // invited.
        assertEquals("7", shares.get(0).get("merchantId"));
        assertEquals("8", shares.get(0).get("peerMerchantId"));
        assertEquals("2", shares.get(0).get("flag"));
        // flag is stored as a String and status as an Integer; status 0 is the pending state that
        // TeamReviewTest later decides.
        assertEquals(0, shares.get(0).get("status"));

    }
}
