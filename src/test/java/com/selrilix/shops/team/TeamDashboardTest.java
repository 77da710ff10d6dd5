/*
 * Checks the team dashboards, TeamActivity and TeamOneActivity, against a local ShopServer for
 * user 1 signed in with different loginUserType and joinStatus values. Setup seeds one staff
 * member with two sales orders, a distributor friend (teamType 0) and a peer friend (teamType 1)
 * with one team order each, and two member rows. Only orders stamped now count: staff 120.5,
 * distributor 2×50 = 100 and peer 1×30 = 30, for a total of 250.5. Tests wait for those figures
 * and then tap the tabs, each of which reloads the list below for its kind of member.
 */
package com.selrilix.shops.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.teashops.activity.TeamActivity;
import com.selrilix.shops.teashops.activity.TeamOneActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.ShopServer;

/**
 * The older team dashboard (TeamActivity, TeamOneActivity: nothing starts them, so by their
 * Intent): how many members the team has and this month's performance of its staff, distributors
 * and peers, in total and member by member.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamDashboardTest {

    private ShopServer server;

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        Screens.grantPermissions();
        Team.user(server, "1", "茶友", "13700000001", 7);
        // Orders and team orders stamped with this time fall in the current month.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        Map<String, Object> staff = server.store.insert("staff", Map.of("uid", "1", "name", "小王", "account", "xiaowang"));
        server.store.insert("salesorder", Map.of("uid", "1", "salesmanId", staff.get("id"), "orderAmount", 120.5, "transactionTime", now));
        // Stamped long before now, so staff performance stays 120.50 rather than 200.50.
        server.store.insert("salesorder", Map.of("uid", "1", "salesmanId", staff.get("id"), "orderAmount", 80, "transactionTime", "2001-01-01 10:00:00"));
        Map<String, Object> distributor = friend("分销甲", "13800000001", 0);
        // The distributor's order comes to price 50 × num 2 = 100.00.
        server.store.insert("teamorder", Map.of("shopId", distributor.get("id"), "createTime", now,
                "goodsList", List.of(Map.of("name", "普洱", "price", 50, "num", 2))));
        Map<String, Object> peer = friend("同行乙", "13800000002", 1);
        // The peer's order comes to 30 × 1 = 30.00.
        server.store.insert("teamorder", Map.of("shopId", peer.get("id"), "createTime", now,
                "goodsList", List.of(Map.of("name", "红茶", "price", 30, "num", 1))));
        // Two member rows with createTime in epoch milliseconds; TeamOneActivity reports 2 newly
        // added fans, as many as are seeded here.
        server.store.insert("member", Map.of("shopUserId", "1", "staffId", staff.get("id"), "createTime", System.currentTimeMillis()));
        server.store.insert("member", Map.of("shopUserId", "1", "friendId", distributor.get("id"), "createTime", System.currentTimeMillis()));
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    /** Signed in through the sign-in screen, as a team member of that type in the stand-in. */
    private void signIn(String loginUserType, String joinStatus) {
        // A LinkedHashMap, because joinStatus may be null and Map.of throws on null values.
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("loginUserType", loginUserType);
        fields.put("cTeamStatus", "1");
        fields.put("joinStatus", joinStatus);
        server.store.update("user", "1", fields);
        // The update runs before sign-in, so the session starts with these fields.
        Screens.signIn(server, "1");
    }

    /**
     * A teamfriend of user 1; teamType 0 rows show under the second tab and teamType 1 rows under
     * the third.
     */
    private Map<String, Object> friend(String name, String phone, int teamType) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("uid", "1");
        row.put("teamType", teamType);
        row.put("name", name);
        row.put("phone", phone);
        row.put("state", "1");
        return server.store.insert("teamfriend", row);
    }

    /**
     * Every text shown in that list, for containment checks.
     */
    private static List<String> rows(Activity screen, int list) {
        RecyclerView recycler = Screens.recycler(screen.findViewById(list));
        return Screens.texts(recycler);
    }

    @Test
    public void theTeamScreenShowsMembersAndPerformanceByKind() {
        // loginUserType "0" gives three tabs, staff first.
        signIn("0", null);
        Activity team = Robolectric.buildActivity(TeamActivity.class).setup().get();
        assertTrue(Screens.waitUntil(() -> "3".equals(Screens.text(team, R.id.tv_total_number))));
        // 120.50 + 100.00 + 30.00 = 250.50, shown with two decimals.
        assertEquals("250.50", Screens.text(team, R.id.tv_total_achievement));
        assertEquals("员工业绩", Screens.text(team, R.id.tv_tab1_hint));
        assertEquals("120.50", Screens.text(team, R.id.tv_tab1));
        assertEquals("100.00", Screens.text(team, R.id.tv_tab2));
        assertEquals("30.00", Screens.text(team, R.id.tv_tab3));
        assertEquals(View.VISIBLE, team.findViewById(R.id.iv_apply).getVisibility());
        assertTrue(Screens.waitUntil(() -> rows(team, R.id.rv_ach_list).contains("小王")));
        assertTrue(rows(team, R.id.rv_ach_list).containsAll(List.of("xiaowang", "订单：1", "业绩：120.50元")));
        assertEquals(View.VISIBLE, team.findViewById(R.id.tv_add_staff).getVisibility());

        // A tab's page replaces the shop's new customers and orders with those of its kind
        // (the first tab's page and the shop's figures come in either order).
        Screens.tap(team, R.id.ll_tab2);
        // The second tab's list replaces the staff with the distributor.
        assertTrue(Screens.waitUntil(() -> rows(team, R.id.rv_ach_list).contains("分销甲")));
        assertTrue(rows(team, R.id.rv_ach_list).containsAll(List.of("13800000001", "业绩：100.00元")));
        // New fans and new orders now count the distributor kind only: 1 each.
        assertEquals("1", Screens.text(team, R.id.tv_new_fans_count));
        assertEquals("1", Screens.text(team, R.id.tv_new_order_count));
        assertEquals(View.VISIBLE, team.findViewById(R.id.tv_add_dist_one).getVisibility());
        assertEquals(View.GONE, team.findViewById(R.id.tv_add_staff).getVisibility());

        // The third tab lists peers and offers to invite one; the peer kind has no new fans.
        Screens.tap(team, R.id.ll_tab3);
        assertTrue(Screens.waitUntil(() -> rows(team, R.id.rv_ach_list).contains("同行乙")));
        assertEquals("0", Screens.text(team, R.id.tv_new_fans_count));
        assertEquals(View.VISIBLE, team.findViewById(R.id.tv_invite_same).getVisibility());
    }

    @Test
    public void aDistributorSeesItsTwoKindsOnly() {
        // loginUserType "1" relabels the first tab, hides the third tab and the apply icon, and
        // offers adding a second-level distributor.
        signIn("1", null);
        Activity team = Robolectric.buildActivity(TeamActivity.class).setup().get();
        assertTrue(Screens.waitUntil(() -> "3".equals(Screens.text(team, R.id.tv_total_number))));
        assertEquals("一级分销商业绩", Screens.text(team, R.id.tv_tab1_hint));
        assertEquals(View.GONE, team.findViewById(R.id.ll_tab3).getVisibility());
        assertEquals(View.GONE, team.findViewById(R.id.iv_apply).getVisibility());
        assertEquals(View.VISIBLE, team.findViewById(R.id.tv_add_dist_two).getVisibility());
        // Its first tab asks for the distributors (type 1), its second for the staff (type 0).
        assertTrue(Screens.waitUntil(() -> rows(team, R.id.rv_ach_list).contains("分销甲")));
        // The second tab then asks for the staff.
        Screens.tap(team, R.id.ll_tab2);
        assertTrue(Screens.waitUntil(() -> rows(team, R.id.rv_ach_list).contains("小王")));
    }

    @Test
    public void theSecondTeamScreenShowsThePerformanceFigures() {
        // joinStatus "1" with TeamOneActivity, whose figures aren't padded: 250.5, 120.5, 100.0
        // and 30.0.
        signIn("0", "1");
        Activity team = Robolectric.buildActivity(TeamOneActivity.class).setup().get();
        assertTrue(Screens.waitUntil(() -> "250.5".equals(Screens.text(team, R.id.tv_total_performance))));
        assertEquals("120.5", Screens.text(team, R.id.tv_tab_one_num));
        assertEquals("100.0", Screens.text(team, R.id.tv_tab_two_num));
        assertEquals("30.0", Screens.text(team, R.id.tv_tab_three_num));
        assertTrue(Screens.waitUntil(() -> "2".equals(Screens.text(team, R.id.tv_new_add_fans_count))));
        // The third tab's add button turns into 邀请同行.
        Screens.tap(team, R.id.ll_tab_three);
        assertEquals("邀请同行", Screens.text(team, R.id.tv_add_btn));
    }
}
