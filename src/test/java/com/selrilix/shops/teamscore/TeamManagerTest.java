/*
 * Signs in the shop admin with Team.admin, then opens TeamManagerActivity either through
 * MainActivity's marketing tab or directly. Its pages are reached by text. open() taps a menu item
 * on TeamManagerFragment, and page() waits until the navigation host shows the expected fragment
 * class holding a given text, because each page loads its list from the server. Rows are seeded
 * with Team.friend: teamType 0 is a distributor and 1 a peer, state 1 bound and 2 applying. Tests
 * check the state the server holds after unbinding (3), approving (1) or rejecting (0).
 */
package com.selrilix.shops.teamscore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.teashops.MainActivity;
import com.selrilix.shops.teashops.fragment.MarketingFragment;
import com.selrilix.shops.ui.teammanager.FenXiaoShangManagerFragment;
import com.selrilix.shops.ui.teammanager.TeamInfoReviewFragment;
import com.selrilix.shops.ui.teammanager.TeamManagerActivity;
import com.selrilix.shops.ui.teammanager.TeamManagerFragment;
import com.selrilix.shops.ui.teammanager.TeamReviewFragment;
import com.selrilix.shops.ui.teammanager.TeamSaleResultFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import server.ShopServer;

/** 团队管理 (opened by the marketing tab's cell): the distributors and peers of the shop, their applications. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone's screen: a few rows of the lists show
public class TeamManagerTest {

    private ShopServer server;

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        Screens.grantPermissions();
        // Inserts user 1 with relateId 2 and signs in through the sign-in screen before any test
        // opens a page.
        Team.admin(server);
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    /** 团队管理 as the marketing tab's cell opens it. */
    private FragmentActivity fromMarketing() {
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Switches MainActivity to the marketing tab, so the MarketingFragment and its grid exist.
        Screens.tap(main, R.id.ll_bb_advertising);
        View tab = null;
        // Finds the marketing tab's view among MainActivity's fragments, because the grid cell to
        // tap lives there.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MarketingFragment) {
                tab = fragment.getView();
            }
        }
        ((AdapterView<?>) tab.findViewById(R.id.gridv_teacity)).performItemClick(null, 0, 0);
        // Cell 0 of the grid starts TeamManagerActivity; the test builds it from that Intent.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(TeamManagerActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(TeamManagerActivity.class, opened).setup().get();
    }

    /** The item of 团队管理 tapped, once the host shows the page of that class with the text. */
    private static View open(FragmentActivity team, String item, Class<? extends Fragment> page, String shown) {
        // Waits for the menu page, since the host may not have placed its start fragment yet.
        assertTrue(Screens.waitUntil(() -> Team.shown(team) instanceof TeamManagerFragment));
        ((View) Screens.withText(Team.shown(team).getView(), item).getParent()).performClick();
        // The menu item's parent takes the click, so the text view's parent is clicked.
        return page(team, page, shown);
    }

    private static View page(FragmentActivity team, Class<? extends Fragment> page, String shown) {
        // The class check alone is not enough: the text proves the page's list has loaded.
        assertTrue(Screens.waitUntil(() -> page.isInstance(Team.shown(team))
                && Screens.withText(Team.shown(team).getView(), shown) != null));
        return Team.shown(team).getView();
    }

    private static FragmentActivity team() {
        // Opens 团队管理 without the marketing tab, for tests that only need its pages.
        return Robolectric.buildActivity(TeamManagerActivity.class).setup().get();
    }

    @Test
    public void distributorsAreSearchedOpenedAndUnbound() throws Exception {
        // Two bound distributors, one still applying and one bound peer; only the two bound
        // distributors belong on the distributor page.
        Team.friend(server, 0, "张分销", "13800000001", "1");
        Map<String, Object> li = Team.friend(server, 0, "李分销", "13800000002", "1");
        Team.friend(server, 0, "待审核的", "13800000003", "2");
        Team.friend(server, 1, "同行茶庄", "13800000004", "1");
        FragmentActivity team = fromMarketing();
        View list = open(team, "分销商管理", FenXiaoShangManagerFragment.class, "张分销");
        List<String> shown = Screens.texts(list);
        assertTrue(shown.toString(), shown.containsAll(List.of("李分销", "13800000002", "添加分销商", "邀请分销商")));
        assertFalse(shown.contains("待审核的"));
        assertFalse(shown.contains("同行茶庄"));

        // The search matches part of a phone: 0002 fits only 李分销's number.
        Screens.type(team, R.id.searchInput, "0002");
        Screens.tap(team, R.id.imageButton);
        // Team.row returns null for a row no longer laid out, so this waits for the filtered list.
        assertTrue(Screens.waitUntil(() -> Team.row(list, "张分销") == null && Team.row(list, "李分销") != null));

        Team.row(list, "李分销").performClick();
        assertTrue(Screens.waitUntil(() -> Team.shown(team) instanceof TeamSaleResultFragment
                && Screens.texts(Team.shown(team).getView()).contains("李分销")));
        // Back returns to the distributor list with the search still applied, so 李分销 is the row to
        // look for.
        team.getOnBackPressedDispatcher().onBackPressed();
        View back = page(team, FenXiaoShangManagerFragment.class, "李分销");

        Team.row(back, "李分销").findViewById(R.id.unbind_btn).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Text 0 of the dialog is its title, as the peer test shows, so text 1 is the message.
        assertEquals("是否确认与该一级分销商解绑分销关系？", Screens.texts(confirm.getWindow().getDecorView()).get(1));
        // The negative button is the one that confirms the unbind here.
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(Screens.toasted("已与该分销商解绑关系"));
        // Unbinding sets the row's state to "3".
        assertEquals("3", server.store.find("teamfriend", li.get("id")).get("state"));
        // The list drops the unbound row once it has reloaded.
        assertTrue(Screens.waitUntil(() -> Team.row(back, "李分销") == null));
    }

    @Test
    public void peersAreListedAndUnboundFromSharing() throws Exception {
        Map<String, Object> peer = Team.friend(server, 1, "同行老周", "13800000004", "1");
        Team.friend(server, 0, "张分销", "13800000001", "1");
        FragmentActivity team = team();
        View list = open(team, "同行管理", FenXiaoShangManagerFragment.class, "同行老周");
        List<String> shown = Screens.texts(list);
        // The peer page lists only teamType 1 rows and offers invite-peer, not add-distributor.
        assertTrue(shown.toString(), shown.contains("邀请同行") && !shown.contains("张分销") && !shown.contains("添加分销商"));

        Team.row(list, "同行老周").findViewById(R.id.unbind_btn).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("解绑共享", Screens.texts(confirm.getWindow().getDecorView()).get(0));
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(Screens.toasted("已与该同行解绑共享关系"));
        assertEquals("3", server.store.find("teamfriend", peer.get("id")).get("state"));
        assertTrue(Screens.waitUntil(() -> Team.row(list, "同行老周") == null));
    }

    @Test
    public void aDistributorsApplicationIsApproved() throws Exception {
        Map<String, Object> zhao = Team.friend(server, 0, "赵申请", "13800000005", "2");
        Team.friend(server, 0, "张分销", "13800000001", "1");
        FragmentActivity team = team();
        View review = open(team, "申请审核", TeamReviewFragment.class, "赵申请");
        // Bound rows (state 1) are not among applications.
        assertNull(Screens.withText(review, "张分销"));
        Team.row(review, "赵申请").performClick();
        View info = page(team, TeamInfoReviewFragment.class, "13800000005");
        // The review page shows the applicant's remarks with agree, refuse and submit; agree is
        // chosen by default, as submitting at once approves.
        assertTrue(Screens.texts(info).containsAll(List.of("赵申请", "想加入贵店团队", "同意", "拒绝", "提交")));

        Screens.withText(info, "提交").performClick();
        assertTrue(Screens.waitUntil(() -> Team.shown(team) instanceof TeamReviewFragment
                && Screens.withText(Team.shown(team).getView(), "暂无数据") != null));
        assertNull(Team.row(Team.shown(team).getView(), "赵申请"));
        assertEquals("1", server.store.find("teamfriend", zhao.get("id")).get("state"));
        // The latest toast is read directly, since it was already shown during the wait above.
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPeersApplicationIsRejectedOnlyWithAReason() throws Exception {
        Map<String, Object> qian = Team.friend(server, 1, "钱同行", "13800000006", "2");
        FragmentActivity team = team();
        // Waits on the first tab's label, because the peer application sits under the second tab.
        View review = open(team, "申请审核", TeamReviewFragment.class, "分销商申请");
        ((TabLayout) review.findViewById(R.id.tab_layout)).getTabAt(1).select();
        assertTrue(Screens.waitUntil(() -> Team.row(review, "钱同行") != null));
        Team.row(review, "钱同行").performClick();
        View info = page(team, TeamInfoReviewFragment.class, "13800000006");

        // Refusing without a reason is blocked before anything is saved: the toast appears and
        // state stays "2".
        Screens.withText(info, "拒绝").performClick();
        Screens.withText(info, "提交").performClick();
        assertTrue(Screens.toasted("请填写拒绝理由"));
        assertEquals("2", server.store.find("teamfriend", qian.get("id")).get("state"));

        ((TextInputLayout) info.findViewById(R.id.reject_reason)).getEditText().setText("资料不全");
        Screens.withText(info, "提交").performClick();
        assertTrue(Screens.waitUntil(() -> Team.shown(team) instanceof TeamReviewFragment));
        Map<String, Object> held = server.store.find("teamfriend", qian.get("id"));
        // A rejection stores state "0" together with the typed reason.
        assertEquals("0", held.get("state"));
        assertEquals("资料不全", held.get("reason"));
    }
}
