/*
 * Robolectric tests that drive the customer list screen against the test server that
 * MemberTestBase starts and signs in to. Each test first seeds groups and members through
 * server.store and then opens the screen, either through cell 0 of the store tab or with a bare
 * Intent. The helpers shown and slid read the list's rows and move the group drawer along frame by
 * frame. Results are checked both on screen and in the server's rows and recorded request paths.
 * Assertions on loaded data go through Screens.waitUntil, so they hold once the data shows up
 * rather than right after the tap.
 */
package com.selrilix.shops.members;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.activity.fans.vipmanager.VipDetailMsgActivity;
import com.selrilix.shops.activity.fans.vipmanager.VipManagerActivity;
import com.selrilix.shops.entity.VipInfo;
import com.selrilix.shops.views.SideBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The customer list (store tab → 客户管理): A–Z index, search, group filter, opening a customer,
 * adding and deleting a group.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberListTest extends MemberTestBase {

    /**
     * Builds every row fresh with a null convertView, so it reads the adapter's data in adapter
     * order whatever the ListView has laid out. For example, with the three customers seeded below
     * it returns [Amy, 李四, 张三].
     */
    private static List<String> shown(VipManagerActivity screen) {
        ListView list = screen.findViewById(R.id.member_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            names.add(((TextView) row.findViewById(R.id.member_name_text)).getText().toString());
        }
        return names;
    }

    /** Whether the group drawer ends up open (or closed): it slides frame by frame, each frame's draw moving it on. */
    private static boolean slid(DrawerLayout drawer, boolean open) {
        // This runs for at most 60 frames of 16 ms, about a second of looper time, and stops early
        // once the drawer reaches the wanted state. Nothing draws in the test, so computeScroll,
        // which a frame's draw would call to advance the slide, is called by hand.
        for (int frame = 0; frame < 60 && drawer.isDrawerOpen(Gravity.LEFT) != open; frame++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        return drawer.isDrawerOpen(Gravity.LEFT) == open;
    }

    private VipManagerActivity openList() {
        // Position 0 is the customers cell. Checking the target class first makes a wrong cell
        // fail here rather than inside open.
        Intent intent = fromStoreTab(0);
        assertEquals(VipManagerActivity.class.getName(), intent.getComponent().getClassName());
        return open(VipManagerActivity.class, intent);
    }

    @Test
    public void customersAreFiledByInitialSearchedFilteredAndOpened() {
        Map<String, Object> regulars = group("老客户");
        // Only 张三 is given the group's generated id, so filtering by that group later leaves
        // exactly one customer.
        member("张三", "", "13800000001", String.valueOf(regulars.get("id")));
        member("李四", "", "13800000002", "");
        // 'amy' has the nickname 'Amy', and the list is expected to show 'Amy', so a set nickname
        // is what the row displays.
        member("amy", "Amy", "13800000003", "");
        VipManagerActivity screen = openList();
        assertEquals("客户管理", Screens.text(screen, R.id.headtitle));
        assertTrue(Screens.waitUntil(() -> shown(screen).size() == 3));
        // The expected order is by initial: A (Amy), then L (李四), then Z (张三).
        assertEquals(List.of("Amy", "李四", "张三"), shown(screen));
        ListView list = screen.findViewById(R.id.member_list);
        View first = list.getAdapter().getView(0, null, list);
        // The first row of a section carries its letter in catalog.
        assertEquals("A", ((TextView) first.findViewById(R.id.catalog)).getText().toString());

        // The side bar: holding the finger on Z brings 张三 up and shows the letter.
        SideBar sideBar = screen.findViewById(R.id.sidrbar);
        // A height fraction of 25.5 / LETTERS.length puts the touch halfway into the slot at index
        // 25, which the assertions below expect to be Z.
        float y = sideBar.getHeight() * (25.5f / SideBar.LETTERS.length);
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, with no ACTION_UP, so the finger counts as still held and the
        // letter overlay stays visible for the checks.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Z", Screens.text(screen, R.id.dialog));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.dialog).getVisibility());
        // Position 2 is 张三, the only Z entry in the order above.
        assertEquals(2, list.getSelectedItemPosition());

        Screens.type(screen, R.id.search_edit, "李");
        assertTrue(Screens.waitUntil(() -> shown(screen).equals(List.of("李四"))));
        // Clearing the search box must bring back all three customers.
        Screens.type(screen, R.id.search_edit, "");
        assertTrue(Screens.waitUntil(() -> shown(screen).size() == 3));

        // The group drawer: the group with its member count, then only its customers.
        Screens.tap(screen, R.id.image_left_menu);
        DrawerLayout drawer = screen.findViewById(R.id.drawerLayout);
        assertTrue(slid(drawer, true));
        ListView groups = screen.findViewById(R.id.left_listview);
        // The count is 2 because the group list has an all-customers entry first and then the one
        // seeded group, which puts 老客户 at index 1.
        assertTrue(Screens.waitUntil(() -> groups.getAdapter() != null && groups.getAdapter().getCount() == 2));
        View groupRow = groups.getAdapter().getView(1, null, groups);
        assertEquals("老客户", ((TextView) groupRow.findViewById(R.id.tv_group_name)).getText().toString());
        // The count is '1' because only 张三 was placed in this group.
        assertEquals("1", ((TextView) groupRow.findViewById(R.id.tv_group_num)).getText().toString());
        tapRow(groups, 1);
        assertTrue(Screens.waitUntil(() -> shown(screen).equals(List.of("张三"))));
        // Picking a group is also expected to close the drawer.
        assertTrue(slid(drawer, false));

        // The list is now filtered, so row 0 is 张三.
        tapRow(list, 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(VipDetailMsgActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("张三", ((VipInfo) detail.getSerializableExtra("vipInfo")).getName());
        // The detail screen receives both group entries that the drawer lists.
        assertEquals(2, detail.getParcelableArrayListExtra("groupList").size());
    }

    @Test
    public void aGroupIsAddedAndDeleted() {
        // No group is seeded, so the drawer holds only the all-customers entry and image_non_group
        // stays hidden.
        member("张三", "", "13800000001", "");
        VipManagerActivity screen = openList();
        ListView groups = screen.findViewById(R.id.left_listview);
        assertTrue(Screens.waitUntil(() -> groups.getAdapter() != null && groups.getAdapter().getCount() == 1));
        assertEquals(View.GONE, screen.findViewById(R.id.image_non_group).getVisibility());

        Screens.tap(screen, R.id.line_add_group);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ((EditText) popup.getContentView().findViewById(R.id.edit_group_name)).setText(" 新客 ");
        popup.getContentView().findViewById(R.id.btn_positive).performClick();
        assertFalse(popup.isShowing());
        assertTrue(Screens.waitUntil(() -> groups.getAdapter().getCount() == 2));
        // The name was typed with spaces around it, so this checks that it is trimmed before it is
        // sent. get(0) is the only row in the table.
        assertEquals("新客", server.store.rows("membergrade").get(0).get("name"));
        View added = groups.getAdapter().getView(1, null, groups);
        assertEquals("新客", ((TextView) added.findViewById(R.id.tv_group_name)).getText().toString());
        // A new group starts with no members.
        assertEquals("0", ((TextView) added.findViewById(R.id.tv_group_num)).getText().toString());

        // The new group is selected first, so the delete applies to it and leaves the server table
        // empty.
        tapRow(groups, 1);
        Screens.tap(screen, R.id.line_delete_group);
        assertTrue(Screens.waitUntil(() -> groups.getAdapter().getCount() == 1));
        assertTrue(server.store.rows("membergrade").isEmpty());
    }

    @Test
    public void groupRulesHold() {
        group("老客户");
        // A bare Intent is enough for the screen to load its groups. The count of 2 is the
        // all-customers entry plus 老客户.
        VipManagerActivity screen = open(VipManagerActivity.class, new Intent());
        ListView groups = screen.findViewById(R.id.left_listview);
        assertTrue(Screens.waitUntil(() -> groups.getAdapter() != null && groups.getAdapter().getCount() == 2));

        // An empty name keeps the popup open and sends nothing.
        Screens.tap(screen, R.id.line_add_group);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.edit_group_name)).setText("  ");
        popup.getContentView().findViewById(R.id.btn_positive).performClick();
        // A name made only of spaces counts as empty, which matches the trimming above. The popup
        // stays open.
        assertTrue(popup.isShowing());
        assertEquals("请输入新建分组名称", ShadowToast.getTextOfLatestToast());
        popup.getContentView().findViewById(R.id.btn_cancel).performClick();

        // A name the shop has already is refused by the server, and the refusal is shown.
        Screens.tap(screen, R.id.line_add_group);
        // Each tap re-reads the latest popup window instead of reusing the earlier reference.
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.edit_group_name)).setText("老客户");
        popup.getContentView().findViewById(R.id.btn_positive).performClick();
        assertTrue(Screens.toasted("分组已存在"));
        // The refused duplicate adds no row.
        assertEquals(1, server.store.rows("membergrade").size());

        // 所有客户 (selected from the start) is never deleted: what the app sends next comes without a delete.
        Screens.tap(screen, R.id.line_delete_group);
        // The add that follows gives any delete request from the tap just before it time to be
        // recorded. Once the add's row exists, the request list must still hold no delete call.
        Screens.tap(screen, R.id.line_add_group);
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.edit_group_name)).setText("新客");
        popup.getContentView().findViewById(R.id.btn_positive).performClick();
        assertTrue(Screens.waitUntil(() -> server.store.rows("membergrade").size() == 2));
        assertFalse(server.requests().contains("/qytapi/membergrade/delete"));
    }
}
