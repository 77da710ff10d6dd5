package com.selrilix.shops.teamscore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.teashops.MainActivity;
import com.selrilix.shops.teashops.fragment.HomePageFragment;
import com.selrilix.shops.content.Content;
import com.selrilix.shops.ui.jointeam.WeiXinShareDialogFragment;
import com.selrilix.shops.ui.teammanager.AddFenXiaoShangFragment;
import com.selrilix.shops.ui.teammanager.TeamSaleResultFragment;
import com.selrilix.shops.ui.teamscore.TeamScoreActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.selrilix.shops.ui.teamscore.TeamScoreFragment;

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

/** This month's team performance, opened from the home grid's 团队. */
@RunWith(RobolectricTestRunner.class)
public class TeamScoreTest {

    private ShopServer server;

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        Screens.grantPermissions();
        Team.admin(server);
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    private FragmentActivity openFromHome() {
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomePageFragment) {
                home = fragment.getView();
            }
        }
        AdapterView<?> grid = home.findViewById(R.id.home_gridview);
        grid.performItemClick(null, 3, 0);
        Intent team = shadowOf(main).getNextStartedActivity();
        assertEquals(TeamScoreActivity.class.getName(), team.getComponent().getClassName());
        return Robolectric.buildActivity(TeamScoreActivity.class, team).setup().get();
    }

    @Test
    public void theMonthsTotalsAndEachMembersFiguresShow() throws Exception {
        server.store.insert("staff", Map.of("uid", "1", "name", "店员小李"));
        server.store.insert("salesorder", Map.of("uid", "1", "salesmanId", "1", "orderAmount", 120.0, "transactionTime", Team.NOW));
        server.store.insert("member", Map.of("shopUserId", "1", "staffId", "1", "createTime", System.currentTimeMillis()));
        Map<String, Object> zhang = Team.friend(server, 0, "张分销", "13800000001", "1");
        Team.friend(server, 0, "待审核的", "13800000002", "2");
        Team.order(server, zhang.get("id"), true, "大红袍", 80.5);
        Team.order(server, zhang.get("id"), false, "铁观音", 19.5);

        FragmentActivity team = openFromHome();
        assertTrue(Screens.waitUntil(() -> Team.shown(team) instanceof TeamScoreFragment
                && "2".equals(Screens.text(team, R.id.totalNum))));
        assertEquals("¥220.00", Screens.text(team, R.id.totalPrice));
        TabLayout tabs = team.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("本月门店业绩(元)\n120.00", tabs.getTabAt(0).getText().toString());
        assertEquals("本月分销业绩(元)\n100.00", tabs.getTabAt(1).getText().toString());
        View page = Team.shown(team).getView();
        assertTrue(Screens.waitUntil(() -> Screens.texts(page).contains("店员小李")));
        List<String> store = Screens.texts(page);
        assertTrue(store.toString(), store.containsAll(List.of("店员小李", "120.00", "1")));

        ((ViewPager2) team.findViewById(R.id.view_page)).setCurrentItem(1, false);
        assertTrue(Screens.waitUntil(() -> Screens.texts(page).contains("张分销")));
        List<String> distributors = Screens.texts(page);
        assertTrue(distributors.toString(), distributors.containsAll(List.of("添加分销商", "邀请分销商", "100.00")));
        assertTrue(distributors.toString(), !distributors.contains("待审核的"));
    }

    private FragmentActivity openTeam() {
        FragmentActivity team = Robolectric.buildActivity(TeamScoreActivity.class).setup().get();
        assertTrue(Screens.waitUntil(() -> Team.shown(team) instanceof TeamScoreFragment
                && ((ViewPager2) team.findViewById(R.id.view_page)).getAdapter() != null));
        return team;
    }

    /** The 分销 tab, once it shows the text. */
    private View distributors(FragmentActivity team, String shown) {
        ((ViewPager2) team.findViewById(R.id.view_page)).setCurrentItem(1, false);
        View page = Team.shown(team).getView();
        assertTrue(Screens.waitUntil(() -> Screens.withText(page, shown) != null));
        return page;
    }

    @Test
    public void aDistributorsSalesShowWithItsOnlineAndOfflineOrders() throws Exception {
        Map<String, Object> zhang = Team.friend(server, 0, "张分销", "13800000001", "1");
        Team.order(server, zhang.get("id"), true, "大红袍", 80.5);
        Team.order(server, zhang.get("id"), false, "铁观音", 19.5);
        FragmentActivity team = openTeam();
        View page = distributors(team, "张分销");
        Team.row(page.findViewById(R.id.recycler_view), "张分销").performClick();
        assertTrue(Screens.waitUntil(() -> Team.shown(team) instanceof TeamSaleResultFragment
                && Screens.texts(Team.shown(team).getView()).contains("订单数：2")));
        View sales = Team.shown(team).getView();
        assertTrue(Screens.texts(sales).containsAll(List.of("分销商业绩", "张分销", "业绩：100.00", "线上订单", "线下订单")));
        assertTrue(Screens.waitUntil(() -> Screens.texts(sales).contains("大红袍")));
        assertFalse(Screens.texts(sales).contains("铁观音"));
        ((TabLayout) sales.findViewById(R.id.tab_layout)).getTabAt(1).select();
        assertTrue(Screens.waitUntil(() -> Screens.texts(sales).contains("铁观音")));
        assertTrue(Screens.texts(sales).contains("已付款"));
    }

    @Test
    public void aDistributorIsAdded() throws Exception {
        FragmentActivity team = openTeam();
        View page = distributors(team, "添加分销商");
        Screens.withText(page, "添加分销商").performClick();
        assertTrue(Screens.waitUntil(() -> Team.shown(team) instanceof AddFenXiaoShangFragment));
        Screens.type(team, R.id.et_name, "陈分销");
        Screens.type(team, R.id.et_phone, "13900000009");
        Screens.type(team, R.id.et_area, "福建省福州市");
        Screens.type(team, R.id.et_address, "五一路1号");
        Screens.tap(team, R.id.submit_btn);
        assertTrue(Screens.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()));
        AlertDialog result = (AlertDialog) ShadowDialog.getLatestDialog();
        result.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(Screens.waitUntil(() -> Team.shown(team) instanceof TeamScoreFragment));
        Map<String, Object> added = server.store.findBy("teamfriend", "phone", "13900000009");
        assertEquals("陈分销", added.get("name"));
        assertEquals("福建省福州市五一路1号", added.get("address"));
        assertEquals("1", added.get("state"));
    }

    @Test
    public void aWrongOrTakenPhoneIsRefused() throws Exception {
        Team.friend(server, 0, "张分销", "13800000001", "1");
        FragmentActivity team = openTeam();
        Screens.withText(distributors(team, "添加分销商"), "添加分销商").performClick();
        assertTrue(Screens.waitUntil(() -> Team.shown(team) instanceof AddFenXiaoShangFragment));
        Screens.type(team, R.id.et_name, "重复的");
        Screens.type(team, R.id.et_phone, "1380000000");
        Screens.type(team, R.id.et_area, "福建省福州市");
        Screens.type(team, R.id.et_address, "五一路2号");
        Screens.tap(team, R.id.submit_btn);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        Screens.type(team, R.id.et_phone, "13800000001");
        Screens.tap(team, R.id.submit_btn);
        assertTrue(Screens.toasted("该手机号已是本店分销商"));
        assertTrue(Team.shown(team) instanceof AddFenXiaoShangFragment);
        assertEquals(1, server.store.rows("teamfriend").size());
    }

    @Test
    public void distributorsAreInvitedOverWeChat() throws Exception {
        Content.installWeChat();
        FragmentActivity team = openTeam();
        View page = distributors(team, "邀请分销商");
        Screens.withText(page, "邀请分销商").performClick();
        assertTrue(Screens.waitUntil(() -> Team.dialog(team) instanceof WeiXinShareDialogFragment));
        Team.dialog(team).getDialog().findViewById(R.id.friend).performClick();
        Screens.waitUntil(() -> Team.dialog(team) == null);
        SendMessageToWX.Req sent = Content.sentToWeChat();
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent.scene);
        assertEquals("王店长邀请你使用智慧茶店，共享茶行业咨询，共享库存。", sent.message.title);
        assertEquals(server.url() + "/mer/1/inviteFrRegister", ((WXWebpageObject) sent.message.mediaObject).webpageUrl);
    }
}
