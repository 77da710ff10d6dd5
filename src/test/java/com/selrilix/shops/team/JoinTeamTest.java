/*
 * Robolectric tests for JoinTeamActivity against a ShopServer seeded with user 1 (a visitor,
 * signed in) and user 2 (owner of the shop 茶香阁). ask types a phone and taps confirm; apply asks
 * with user 2's phone, waits for the form showing the shop's name, fills it in and submits. Each
 * screen replaces the previous one inside the same activity, so the tests wait until the next
 * screen's views exist before touching them. The outcomes are read from teamfriend rows, from
 * toasts, or from the request captured when sharing to WeChat.
 */
package com.selrilix.shops.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.content.Content;
import com.selrilix.shops.teashops.MainActivity;
import com.selrilix.shops.ui.jointeam.JoinTeamActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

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
 * Joining a team through the navigation graph (JoinTeamActivity: the phone of the team's shop,
 * then the application form, or the invitation to share when that phone has no certified shop),
 * from the hint the closed tabs show a visitor.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinTeamTest {

    private ShopServer server;

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        Screens.grantPermissions();
        Team.user(server, "1", "茶友", "13700000001", 7);
        // The visitor flag is written before signIn, so the MainActivity test gets the hint dialog
        // from a closed tab.
        server.store.update("user", "1", Map.of("isVisitor", 1));
        Team.user(server, "2", "王掌柜", "13900000002", 8);
        Team.shop(server, "2", "茶香阁");
        Screens.signIn(server, "1");
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    private FragmentActivity open() {
        return Robolectric.buildActivity(JoinTeamActivity.class).setup().get();
    }

    private void ask(FragmentActivity join, String phone) {
        // The form also has an et_phone; apply types the applicant's phone through the same id
        // once the form is showing.
        Screens.type(join, R.id.et_phone, phone);
        Screens.tap(join, R.id.tv_affirm_btn);
    }

    private void apply(FragmentActivity join) {
        ask(join, "13900000002");
        // merchant_name is null until the server's answer replaces the phone screen with the form,
        // so the wait checks for it first.
        assertTrue(Screens.waitUntil(() -> join.findViewById(R.id.merchant_name) != null
                && "茶香阁".equals(Screens.text(join, R.id.merchant_name))));
        Screens.type(join, R.id.et_name, "李四");
        Screens.type(join, R.id.et_phone, "13700000001");
        Screens.type(join, R.id.et_area, "北京市东城区");
        Screens.type(join, R.id.et_address, "长安街1号");
        Screens.type(join, R.id.et_remark, "老客户");
        Screens.tap(join, R.id.submit_btn);
    }

    @Test
    public void aVisitorAppliesToJoinAShopsTeam() {
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // For the visitor, this tab shows the hint dialog with a visible join button.
        Screens.tap(main, R.id.ll_bb_interaction);
        Dialog hint = ShadowDialog.getLatestDialog();
        View joinButton = hint.findViewById(R.id.btn_join_team);
        assertEquals(View.VISIBLE, joinButton.getVisibility());
        joinButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(JoinTeamActivity.class.getName(), next.getComponent().getClassName());

        FragmentActivity join = Robolectric.buildActivity(JoinTeamActivity.class, next).setup().get();
        assertTrue(Screens.texts(join.getWindow().getDecorView()).contains("加入团队"));
        apply(join);
        // The confirmation dialog comes only after the submit request returns, so the test polls
        // for it.
        assertTrue(Screens.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        AlertDialog sent = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(sent.getWindow().getDecorView()).contains("已提交申请至店铺管理员，请耐心等待！"));
        // Its positive button finishes the activity, but only once the looper has run the posted
        // work.
        sent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(join.isFinishing());

        List<Map<String, Object>> applications = server.store.rows("teamfriend");
        assertEquals(1, applications.size());
        Map<String, Object> application = applications.get(0);
        // uid is the shop owner (user 2), applicantId is the signed-in user (1), and address joins
        // area and street: 北京市东城区 + 长安街1号.
        assertEquals("2", application.get("uid"));
        assertEquals("1", application.get("applicantId"));
        assertEquals("李四", application.get("name"));
        assertEquals("13700000001", application.get("phone"));
        assertEquals("北京市东城区长安街1号", application.get("address"));
        assertEquals("老客户", application.get("remarks"));
        // A new application is stored with state "2"; the tests below show "0" leads to 审核不通过 and
        // "1" to 已审核通过.
        assertEquals("2", application.get("state"));

        FragmentActivity again = open();
        // A fresh activity asking about the same phone finds the pending application and stops
        // with the under-review toast.
        ask(again, "13900000002");
        assertTrue(Screens.toasted("正在审核中"));
    }

    @Test
    public void theUsersOwnPhoneAndBadNumbersAreRefusedBeforeAsking() {
        FragmentActivity join = open();
        // The user's own phone is refused with a string resource, and the seven-digit number with
        // a fixed message; neither reaches checkjointeam.
        ask(join, "13700000001");
        assertTrue(Screens.toasted(join.getString(R.string.team_invite_phone_error)));
        ask(join, "1390000");
        assertTrue(Screens.toasted("请输入正确的号码"));
        assertFalse(server.requests().contains("/qytapi/shanghu/checkjointeam"));
    }

    @Test
    public void aDecidedApplicationOnlyShowsItsOutcome() {
        // A decided row for the same shop and applicant: state "0" is reported as refused.
        Map<String, Object> decided = server.store.insert("teamfriend",
                Map.of("uid", "2", "applicantId", "1", "teamType", 0, "state", "0"));
        FragmentActivity join = open();
        ask(join, "13900000002");
        assertTrue(Screens.toasted("审核不通过"));
        // The state is changed to "1" in place, and the same activity asks again and now reports
        // approval.
        server.store.update("teamfriend", decided.get("id"), Map.of("state", "1"));
        ask(join, "13900000002");
        assertTrue(Screens.toasted("已审核通过"));
        // After either outcome the phone screen stays, because its confirm button is still found.
        assertNotNull(join.findViewById(R.id.tv_affirm_btn));
    }

    @Test
    public void theFormIsCheckedAndASecondApplicationRefused() {
        FragmentActivity join = open();
        ask(join, "13900000002");
        // Waits for the form to replace the phone screen before typing into it.
        assertTrue(Screens.waitUntil(() -> join.findViewById(R.id.submit_btn) != null));
        Screens.type(join, R.id.et_name, "李四");
        Screens.type(join, R.id.et_phone, "13700000001");
        // Name and phone are filled but the area is not, so the area is reported and nothing is
        // stored.
        Screens.tap(join, R.id.submit_btn);
        assertTrue(Screens.toasted("地区不能为空"));
        assertTrue(server.store.rows("teamfriend").isEmpty());

        // An application of this user waits already (sent from elsewhere meanwhile).
        server.store.insert("teamfriend", Map.of("uid", "2", "applicantId", "1", "teamType", 0, "state", "2"));
        // The duplicate row already exists, so this time the form passes its own checks and only
        // the server can refuse it.
        Screens.type(join, R.id.et_area, "北京市东城区");
        Screens.type(join, R.id.et_address, "长安街1号");
        // Clears earlier toasts before this tap.
        ShadowToast.reset();
        Screens.tap(join, R.id.submit_btn);
        assertTrue(Screens.toasted("您已提交过申请，请等待审核"));
        assertFalse(join.isFinishing());
        assertEquals(1, server.store.rows("teamfriend").size());
    }

    @Test
    public void aPhoneWithoutACertifiedShopIsInvitedOverWeChat() {
        Content.installWeChat();
        // User 3 exists but owns no shop, which leads to the invite screen instead of the form.
        Team.user(server, "3", "赵老板", "13600000003", 9);
        FragmentActivity join = open();
        ask(join, "13600000003");
        assertTrue(Screens.waitUntil(() -> join.findViewById(R.id.invite_btn) != null));
        assertTrue(Screens.texts(join.getWindow().getDecorView()).contains("该手机号尚未认证成茶店，邀请TA认证成为茶店后再加入团队"));
        Screens.tap(join, R.id.invite_btn);
        // The share sheet shows asynchronously after the invite tap, so the test polls until it is
        // showing.
        assertTrue(Screens.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The friend option sends to WeChat's chat scene, which the scene assertion below checks.
        sheet.findViewById(R.id.friend).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SendMessageToWX.Req sent = Content.sentToWeChat();
        assertNotNull(sent);
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent.scene);
        assertEquals("智慧茶店，邀请认证成茶店", sent.message.title);
        assertEquals("https://www.baidu.com", ((WXWebpageObject) sent.message.mediaObject).webpageUrl);
    }
}
