/*
 * Seeds two pending items addressed to shop 7, a join application from user 3 and a peer
 * invitation from shop 8, plus two products of shop 7. Each test then decides one item through the
 * review screens. openList reaches TeamCheckListActivity from the team screen's apply icon and
 * waits for both rows. detail() clicks a list row, checks the Intent it started and builds
 * TeamCheckDetailActivity from it. decide() sets the agree/refuse spinner and idles the looper.
 * Tests check the seeded rows' state or status, and the shareproduct table that agreeing to a peer
 * fills.
 */
package com.selrilix.shops.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.teashops.activity.RepertoryMyShareActivity;
import com.selrilix.shops.teashops.activity.TeamActivity;
import com.selrilix.shops.teashops.activity.TeamCheckDetailActivity;
import com.selrilix.shops.teashops.activity.TeamCheckListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.ShopServer;

/**
 * Reviewing the applications a shop receives (TeamCheckListActivity from the older team screen's
 * apply icon, then TeamCheckDetailActivity): people applying to join its team, and shops inviting
 * it to become peers.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamReviewTest {

    private ShopServer server;
    /**
     * join and share keep the inserted rows so tests can find them again by id after a decision.
     */
    private Map<String, Object> join;
    private Map<String, Object> share;

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        Screens.grantPermissions();
        Team.user(server, "1", "茶友", "13700000001", 7);
        // The same admin-with-a-team setup as TeamMembersTest, so TeamActivity shows its normal
        // tabs.
        server.store.update("user", "1", Map.of("loginUserType", "0", "cTeamStatus", "1"));
        Team.shop(server, "1", "云茶小铺");
        Team.user(server, "2", "王掌柜", "13900000002", 8);
        Team.shop(server, "2", "茶香阁");
        Team.user(server, "3", "李四", "13600000003", 9);
        // Applicant 3 starts with joinStatus "0"; agreeing to the join sets it to "1".
        server.store.update("user", "3", Map.of("joinStatus", "0"));
        Map<String, Object> application = new LinkedHashMap<>();
        application.put("merchantId", "7");
        application.put("applicantId", "3");
        application.put("userId", 9);
        application.put("realName", "李四");
        application.put("phone", "13600000003");
        application.put("remark", "老客户");
        // state 0 is pending; agreeing sets 1.
        application.put("state", 0);
        application.put("createTime", "2024-05-01 10:00:00");
        join = server.store.insert("jointeam", application);
        // An invitation from shop 8 to shop 7 with status 0 (pending): agreeing sets 1, refusing
        // 2, and choosing goods sets type to 1.
        share = server.store.insert("merchantshare", new LinkedHashMap<>(Map.of("merchantId", "8", "peerMerchantId", "7",
                "flag", "2", "status", 0, "type", 0, "createTime", "2024-05-02 10:00:00")));
        // Two products of shop 7; agreeing to share all goods copies both into shareproduct.
        server.store.insert("product", Map.of("merchantId", "7", "productName", "普洱", "price", 100, "factoryQuantity", 5));
        server.store.insert("product", Map.of("merchantId", "7", "productName", "红茶", "price", 60, "factoryQuantity", 5));
        Screens.signIn(server, "1");
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    private static RecyclerView list(Activity screen) {
        // The review list is the RecyclerView under rv_ach_list.
        return Screens.recycler(screen.findViewById(R.id.rv_ach_list));
    }

    private Activity detail(Activity list, int row) {
        // Rows are picked by child position in the laid-out list: 0 is the join application and 1
        // the invitation, as the tests use them.
        list(list).getChildAt(row).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(TeamCheckDetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(TeamCheckDetailActivity.class, intent).setup().get();
    }

    /**
     * Position 0 agrees and 1 refuses.
     */
    private static void decide(Activity detail, int choice) {
        ((Spinner) detail.findViewById(R.id.spinner_check)).setSelection(choice);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Activity openList() {
        Activity team = Robolectric.buildActivity(TeamActivity.class).setup().get();
        Screens.tap(team, R.id.iv_apply);
        Intent intent = shadowOf(team).getNextStartedActivity();
        assertEquals(TeamCheckListActivity.class.getName(), intent.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(TeamCheckListActivity.class, intent).setup().get();
        // Both seeded items must be listed before any row is clicked.
        assertTrue(Screens.waitUntil(() -> Team.rows(list(list)) == 2));
        return list;
    }

    @Test
    public void aJoinApplicationIsAgreedTo() {
        Activity list = openList();
        assertEquals("待审核", Screens.text(list, R.id.tv_title));
        // The list shows each application's name and a type label, the join one with its remark
        // and the invitation with its text.
        assertTrue(Screens.texts(list(list)).containsAll(List.of("李四", "加入申请", "老客户", "茶香阁", "同行申请", "邀请你成为同行")));

        Activity detail = detail(list, 0);
        assertEquals("审核", Screens.text(detail, R.id.tv_title));
        assertEquals("李四", Screens.text(detail, R.id.tv_name));
        assertEquals("13600000003", Screens.text(detail, R.id.tv_phone));
        assertEquals("老客户", Screens.text(detail, R.id.tv_remark));
        decide(detail, 0);
        Screens.tap(detail, R.id.btn_save);
        assertTrue(Screens.toasted("保存成功！"));
        assertTrue(detail.isFinishing());
        // The application's state comes back as Integer 1, while the user's joinStatus is the
        // String "1".
        assertEquals(1, server.store.find("jointeam", join.get("id")).get("state"));
        assertEquals("1", server.store.find("user", "3").get("joinStatus"));
    }

    @Test
    public void aPeerInvitationIsAgreedToAndTheStockShared() {
        Activity detail = detail(openList(), 1);
        assertEquals("茶香阁", Screens.text(detail, R.id.tv_name));
        decide(detail, 0);
        Screens.tap(detail, R.id.btn_save);
        assertTrue(Screens.toasted("保存成功！"));
        assertTrue(detail.isFinishing());
        // Agreeing marks the invitation accepted.
        assertEquals(1, server.store.find("merchantshare", share.get("id")).get("status"));
        List<Map<String, Object>> shared = server.store.rows("shareproduct");
        assertEquals(2, shared.size());
        // Shared rows run from shop 7 to shop 8, the reverse of the invitation row, which runs
        // from 8 to 7.
        assertEquals("7", shared.get(0).get("merchantId"));
        assertEquals("8", shared.get(0).get("peerMerchantId"));
    }

    @Test
    public void aRefusalAsksForAReasonAndADecidedApplicationIsNotDecidedAgain() {
        Activity detail = detail(openList(), 1);
        // The reason box stays hidden until refuse is chosen.
        assertEquals(View.GONE, detail.findViewById(R.id.et_desc).getVisibility());
        decide(detail, 1);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.et_desc).getVisibility());
        Screens.type(detail, R.id.et_desc, "暂不合作");
        Screens.tap(detail, R.id.btn_save);
        assertTrue(Screens.toasted("保存成功！"));
        Map<String, Object> refused = server.store.find("merchantshare", share.get("id"));
        // Refusing stores status 2 with the typed reason as remark and shares nothing.
        assertEquals(2, refused.get("status"));
        assertEquals("暂不合作", refused.get("remark"));
        assertTrue(server.store.rows("shareproduct").isEmpty());

        // Only the join application waits now; it is decided elsewhere while its page is open.
        Activity list = Robolectric.buildActivity(TeamCheckListActivity.class).setup().get();
        // The refused invitation is gone, so the join application is now row 0.
        assertTrue(Screens.waitUntil(() -> Team.rows(list(list)) == 1));
        Activity again = detail(list, 0);
        // The row is changed after its detail page opened, so the save finds it already decided
        // and leaves state at 1.
        server.store.update("jointeam", join.get("id"), Map.of("state", 1));
        decide(again, 1);
        Screens.tap(again, R.id.btn_save);
        assertTrue(Screens.toasted("该申请已审核"));
        assertEquals(1, server.store.find("jointeam", join.get("id")).get("state"));
    }

    @Test
    public void aPeerInvitationIsAgreedToWithChosenGoodsOnly() {
        Activity detail = detail(openList(), 1);
        decide(detail, 0);
        Spinner goods = detail.findViewById(R.id.spinner_share);
        // The goods spinner appears once agree is chosen.
        assertEquals(View.VISIBLE, goods.getVisibility());
        // Position 1 means chosen goods only: saving opens RepertoryMyShareActivity to pick them,
        // sets type 1 and copies nothing yet.
        goods.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        Screens.tap(detail, R.id.btn_save);
        assertTrue(Screens.toasted("保存成功！"));
        assertEquals(RepertoryMyShareActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, server.store.find("merchantshare", share.get("id")).get("type"));
        assertTrue(server.store.rows("shareproduct").isEmpty());
    }
}
