/*
 * Opens the lucky draw and bargaining screens by a tap on their cell in the
 * ContentMarketingActivity hub, with merchant 7 set up by Promotions.user. It checks the lists
 * they fill from the activity and bargainingActivity tables and the web pages they start. Most
 * checks end in the address a WebView last loaded, built from server.url() and the path each
 * screen appends. Paging is driven by pullUp, and the draws tests also stop the server to check
 * how a failed load is shown.
 */
package com.selrilix.shops.promotions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;

import androidx.fragment.app.FragmentActivity;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.activity.ContentMarketing.ContentMarketingActivity;
import com.selrilix.shops.activity.fans.luckydraw.LuckDrawWebActivity;
import com.selrilix.shops.activity.fans.luckydraw.LuckyDrawActivity;
import com.selrilix.shops.activity.fans.vipmanager.bargainingacction.BargaingingAcctionWeb;
import com.selrilix.shops.activity.fans.vipmanager.bargainingacction.BargainingAcctionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.ShopServer;

/**
 * The campaigns of 一键推广 that live as web pages: lucky draws (their list, a draw's page and the
 * page that adds one) and bargaining (by state, a campaign's data and detail pages, the add page).
 */
@RunWith(RobolectricTestRunner.class)
public class CampaignsTest {
    /**
     * Bargain dates use this form, seconds included, and are set relative to now, so a campaign is
     * running, upcoming or over on whatever day the tests run.
     */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private ShopServer server;

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        Screens.grantPermissions();
        Promotions.user(server);
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    /** The screen a cell of 一键推广 opens. */
    private <T extends Activity> T opened(int cell, Class<T> screen) {
        // A fresh hub is built for each call; getNextStartedActivity takes the intent the cell tap
        // fired, and Promotions.open starts it as the screen class asked for.
        Activity tools = Robolectric.buildActivity(ContentMarketingActivity.class).setup().get();
        Screens.tap(tools, cell);
        return Promotions.open(screen, shadowOf(tools).getNextStartedActivity());
    }

    private static String loaded(Activity page, int web) {
        return shadowOf((WebView) page.findViewById(web)).getLastLoadedUrl();
    }

    @Test
    public void luckyDrawsOpenTheirPagesAndTheAddPage() throws Exception {
        // Two draws of merchant 7, in states 1 and 0, and one of merchant 8 that must not show.
        // Each listed draw gives two texts, a fixed label and its state, so two draws make four
        // entries.
        Map<String, Object> spring = server.store.insert("activity", Map.of("merchantId", "7", "title", "春茶抽奖", "state", "1"));
        server.store.insert("activity", Map.of("merchantId", "7", "title", "中秋抽奖", "state", "0"));
        server.store.insert("activity", Map.of("merchantId", "8", "title", "别家的抽奖", "state", "1"));
        Activity screen = opened(R.id.line_lottery_draw, LuckyDrawActivity.class);
        assertEquals("活动列表", Screens.text(screen, R.id.headtitle));
        AbsListView list = Promotions.list(screen.getWindow().getDecorView(), R.id.pull_luckdraw);
        assertTrue(Screens.waitUntil(() -> Promotions.listed(list).equals(List.of("抽奖活动", "已发起", "抽奖活动", "未发起"))));

        Promotions.tapRow(list, "已发起");
        // urlType 1 marks the detail page, whose WebView loads detail-activity with the id the
        // store gave the started draw.
        Intent asked = shadowOf(screen).getNextStartedActivity();
        assertEquals(1, asked.getIntExtra("urlType", 0));
        Activity page = Promotions.open(LuckDrawWebActivity.class, asked);
        assertEquals(server.url() + "/qytapi/activity/go/detail-activity?id=" + spring.get("id"), loaded(page, R.id.web_luckdrawweb));

        Screens.tap(screen, R.id.add_action);
        Activity add = Promotions.open(LuckDrawWebActivity.class, shadowOf(screen).getNextStartedActivity());
        // The add page is addressed by merchant id instead of a draw id; tapping its back image
        // finishes it.
        assertEquals(server.url() + "/qytapi/activity/go/add-activity?merchantId=7", loaded(add, R.id.web_luckdrawweb));
        Screens.tap(add, R.id.line_backe_image);
        assertTrue(add.isFinishing());
    }

    @Test
    public void aSearchShowsOnlyTheDrawsWhoseTitleHoldsIt() throws Exception {
        server.store.insert("activity", Map.of("merchantId", "7", "title", "春茶抽奖", "state", "1"));
        server.store.insert("activity", Map.of("merchantId", "7", "title", "中秋抽奖", "state", "0"));
        Activity screen = opened(R.id.line_lottery_draw, LuckyDrawActivity.class);
        AbsListView list = Promotions.list(screen.getWindow().getDecorView(), R.id.pull_luckdraw);
        // Four texts mean both draws are listed before the search. Typing then narrows the list to
        // the one draw whose title holds the term, leaving just its label and state.
        assertTrue(Screens.waitUntil(() -> Promotions.listed(list).size() == 4));

        Screens.type(screen, R.id.edit_search_luckdraw, "中秋");
        assertTrue(Screens.waitUntil(() -> Promotions.listed(list).equals(List.of("抽奖活动", "未发起"))));
    }

    @Test
    public void aPullUpPastTheLastDrawLetsTheNextPullUpLoadAgain() throws Exception {
        // After a full first page, a pull up past it reports that everything is loaded. A draw
        // added afterwards must still arrive on the next pull up, so the end-of-list state must
        // not block later loads.
        Activity screen = drawsPageFull();
        AbsListView list = Promotions.list(screen.getWindow().getDecorView(), R.id.pull_luckdraw);

        pullUp(screen.findViewById(R.id.pull_luckdraw), list);
        assertTrue(Screens.toasted("全部加载完毕"));
        server.store.insert("activity", Map.of("merchantId", "7", "title", "抽奖11", "state", "0"));
        pullUp(screen.findViewById(R.id.pull_luckdraw), list);
        assertTrue(Screens.waitUntil(() -> Promotions.listed(list).contains("未发起")));
    }

    @Test
    public void aPullUpThatCannotReachTheServerSaysSoAndStopsLoading() throws Exception {
        Activity screen = drawsPageFull();
        AbsListView list = Promotions.list(screen.getWindow().getDecorView(), R.id.pull_luckdraw);

        // With the server stopped, the load fails: a toast says so and no loading text is left in
        // the list, so it is not stuck loading.
        Screens.stop(server);
        pullUp(screen.findViewById(R.id.pull_luckdraw), list);
        assertTrue(Screens.toasted("网络请求失败"));
        assertEquals(null, Screens.withText(screen.findViewById(R.id.pull_luckdraw), "正在加载..."));
    }

    @Test
    public void aPullDownTellsTheListAtOnceThatTheDrawsItShowedAreGone() throws Exception {
        server.store.insert("activity", Map.of("merchantId", "7", "title", "春茶抽奖", "state", "1"));
        Activity screen = opened(R.id.line_lottery_draw, LuckyDrawActivity.class);
        AbsListView list = Promotions.list(screen.getWindow().getDecorView(), R.id.pull_luckdraw);
        assertTrue(Screens.waitUntil(() -> Promotions.listed(list).size() == 2));

        // The refresh fails because the server is stopped. Right after the pull, the list's count
        // already equals its adapter's, and that count changes only when the adapter reports a
        // change, so the list heard of the cleared data before the request failed.
        Screens.stop(server);
        Screens.pullDown(screen.findViewById(R.id.pull_luckdraw));
        assertEquals(list.getAdapter().getCount(), list.getCount());
        assertTrue(Screens.toasted("网络请求失败"));
    }

    /** Ten started draws, a full first page, listed on the draws screen opened from the hub. */
    private Activity drawsPageFull() {
        // Twenty listed texts, two per draw, show that the whole first page of ten has arrived.
        for (int i = 1; i <= 10; i++) {
            server.store.insert("activity", Map.of("merchantId", "7", "title", "抽奖" + i, "state", "1"));
        }
        Activity screen = opened(R.id.line_lottery_draw, LuckyDrawActivity.class);
        AbsListView list = Promotions.list(screen.getWindow().getDecorView(), R.id.pull_luckdraw);
        assertTrue(Screens.waitUntil(() -> Promotions.listed(list).size() == 20));
        return screen;
    }

    /**
     * startsInDays and endsInDays are day offsets from now, negative for the past: -1 to 5 is
     * running, 2 to 9 is upcoming and -9 to -2 has ended. Prices and count are stored as strings.
     */
    private Map<String, Object> bargain(String name, int startsInDays, int endsInDays) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("merchantId", "7");
        row.put("productName", name);
        row.put("productThumbnail", "");
        row.put("price", "128");
        row.put("saleProce", "68");
        row.put("productCount", "10");
        row.put("startDate", LocalDateTime.now().plusDays(startsInDays).format(TIME));
        row.put("endDate", LocalDateTime.now().plusDays(endsInDays).format(TIME));
        return server.store.insert("bargainingActivity", row);
    }

    private static List<String> shown(Activity screen) {
        // Besides names, the list's texts include labels, prices and dates, so only the three
        // seeded names are kept; retainAll keeps their list order.
        AbsListView list = Promotions.list(screen.findViewById(R.id.bargainingContainer), R.id.alllist);
        List<String> names = new ArrayList<>(Promotions.listed(list));
        names.retainAll(List.of("岩茶砍价", "白茶砍价", "红茶砍价"));
        return names;
    }

    @Test
    public void bargainsByStateWithTheirPagesAndTheAddPage() throws Exception {
        Map<String, Object> running = bargain("岩茶砍价", -1, 5);
        bargain("白茶砍价", 2, 9);
        bargain("红茶砍价", -9, -2);
        FragmentActivity screen = opened(R.id.line_bargain, BargainingAcctionActivity.class);
        assertTrue(Screens.waitUntil(() -> shown(screen).equals(List.of("岩茶砍价", "白茶砍价", "红茶砍价"))));
        AbsListView list = Promotions.list(screen.findViewById(R.id.bargainingContainer), R.id.alllist);
        // The date line is the start date, two spaces and the end date, computed from now the same
        // way bargain set them.
        assertTrue(Screens.texts(Promotions.row(list, "岩茶砍价")).containsAll(List.of("零售价:￥128", "最低价:￥68", "可砍数量:10",
                LocalDateTime.now().minusDays(1).toLocalDate() + "  " + LocalDateTime.now().plusDays(5).toLocalDate())));

        // Each state tab swaps the list inside bargainingContainer: recommendGoods shows the
        // upcoming bargain, offGoods the ended one, newGoods the running one and salingGoods all
        // three.
        Screens.tap(screen, R.id.recommendGoods);
        assertTrue(Screens.waitUntil(() -> shown(screen).equals(List.of("白茶砍价"))));
        Screens.tap(screen, R.id.offGoods);
        assertTrue(Screens.waitUntil(() -> shown(screen).equals(List.of("红茶砍价"))));
        Screens.tap(screen, R.id.newGoods);
        assertTrue(Screens.waitUntil(() -> shown(screen).equals(List.of("岩茶砍价"))));
        Screens.tap(screen, R.id.salingGoods);
        assertTrue(Screens.waitUntil(() -> shown(screen).size() == 3));

        // A row tap opens the detail page, the row's tv_bargaining_action opens the data page and
        // the add button opens a page addressed by merchant id; each is read off the screen's next
        // started intent.
        AbsListView all = Promotions.list(screen.findViewById(R.id.bargainingContainer), R.id.alllist);
        String pages = server.url() + "/qytapi/bargainingActivity/go/";
        Promotions.tapRow(all, "岩茶砍价");
        Activity detail = Promotions.open(BargaingingAcctionWeb.class, shadowOf(screen).getNextStartedActivity());
        assertEquals(pages + "detail-bargainingActivity?id=" + running.get("id"), loaded(detail, R.id.web_bargaingingacction));
        Promotions.row(all, "岩茶砍价").findViewById(R.id.tv_bargaining_action).performClick();
        Activity data = Promotions.open(BargaingingAcctionWeb.class, shadowOf(screen).getNextStartedActivity());
        assertEquals(pages + "data-bargainingActivity?id=" + running.get("id"), loaded(data, R.id.web_bargaingingacction));
        screen.findViewById(R.id.rll_bargaining_addaction).performClick();
        Activity add = Promotions.open(BargaingingAcctionWeb.class, shadowOf(screen).getNextStartedActivity());
        assertEquals(pages + "add-bargainingActivity?merchantId=7", loaded(add, R.id.web_bargaingingacction));
    }

    /** A finger drags the list up until its end shows, then once more, past its footer, and lets go. */
    private static void pullUp(View pull, AbsListView list) {
        // atEnd is read before each drag, so the loop drags once more after the end first shows
        // and then stops. If the end never shows, it gives up after twenty drags.
        for (int drags = 0; drags < 20; drags++) {
            boolean atEnd = !list.canScrollList(1);
            Screens.pullUp(pull);
            if (atEnd) {
                return;
            }
        }
    }

    @Test
    public void aPullUpBringsTheNextPageOfBargains() throws Exception {
        // With twelve running bargains, the first load shows 砍价10 but not 砍价11. The pull up must
        // then bring in 11 and 12.
        for (int i = 1; i <= 12; i++) {
            bargain("砍价" + i, -1, 5);
        }
        FragmentActivity screen = opened(R.id.line_bargain, BargainingAcctionActivity.class);
        AbsListView list = Promotions.list(screen.findViewById(R.id.bargainingContainer), R.id.alllist);
        assertTrue(Screens.waitUntil(() -> Promotions.row(list, "砍价10") != null));
        assertEquals(null, Promotions.row(list, "砍价11"));

        pullUp(screen.findViewById(R.id.bargainingContainer).findViewById(R.id.alllist), list);
        assertTrue(Screens.waitUntil(() -> Promotions.row(list, "砍价11") != null && Promotions.row(list, "砍价12") != null));
    }
}
