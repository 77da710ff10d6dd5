/*
 * Drives the group-buy screen under Robolectric against a local ShopServer. Before each test,
 * start launches the server, grants permissions and signs in merchant 7's user 1, and stop tears
 * the server down afterwards. The main test seeds rows through groupbuy and reaches the screen
 * from the content-marketing tools. It then walks the default order, the price and sales sorts,
 * keyword search, the recommended tab, the detail page and the WeChat share. Rows are compared
 * only through shown, so the texts around each name do not matter. The second test checks the
 * toasts for an empty list and for a user the server no longer has.
 */
package com.selrilix.shops.promotions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.AbsListView;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.activity.ContentMarketing.ContentMarketingActivity;
import com.selrilix.shops.activity.ContentMarketing.GrouponActivity;
import com.selrilix.shops.activity.PutawyaGroupDetailActivity;
import com.selrilix.shops.content.Content;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.ShopServer;

/** The shop's group-buys (一键推广 → 拼团): sorted, searched, the recommended ones, and one's page. */
@RunWith(RobolectricTestRunner.class)
public class GroupBuysTest {
    /**
     * Names of every group-buy the tests seed; shown keeps just these texts, so prices, sold
     * counts and other labels drop out of each comparison.
     */
    private static final List<String> NAMES = List.of("大红袍三人团", "正山小种两人团", "铁观音拼团", "白毫银针拼团", "品鉴套餐");

    private ShopServer server;

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        Screens.grantPermissions();
        // Needs the started server: it stores merchant 7's user and shop there and signs in with
        // user 1.
        Promotions.user(server);
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    /**
     * Inserts one on-sale group-buy for merchant 7 with stock 100 and returns the stored row,
     * whose id the detail and share URLs are checked against; the list price is groupPrice + 40,
     * so 68 shows as 原价：108.0元.
     */
    private Map<String, Object> groupbuy(String name, int type, double groupPrice, int sold, int daysAgo, int recommended) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("merchantId", "7");
        row.put("groupType", type);
        row.put("prodName", name);
        row.put("prodImg", "");
        row.put("group_price", groupPrice);
        row.put("price", groupPrice + 40);
        row.put("saled_count", sold);
        row.put("store_count", 100);
        row.put("isOnsale", 1);
        row.put("isRecommend", recommended);
        // The L keeps the product in long, since daysAgo * 86400000 as int would overflow from 25
        // days on; daysAgo 1 puts the time one day before now, so a smaller daysAgo is newer on
        // the shelf.
        row.put("onsaleTime", String.valueOf(System.currentTimeMillis() - daysAgo * 86400000L));
        return server.store.insert("groupbuy", row);
    }

    /** The group-buys the list shows, in its order. */
    private static List<String> shown(AbsListView list) {
        // Texts come row by row, so the names kept stay in the list's row order.
        List<String> names = new ArrayList<>(Promotions.listed(list));
        names.retainAll(NAMES);
        return names;
    }

    @Test
    public void groupBuysAreSortedSearchedFilteredAndOpened() throws Exception {
        groupbuy("正山小种两人团", 0, 58, 50, 1, 0);
        groupbuy("铁观音拼团", 0, 68, 10, 2, 0);
        groupbuy("白毫银针拼团", 0, 78, 30, 3, 0);
        // The only recommended row, kept for its id; it is also the oldest.
        Map<String, Object> dahongpao = groupbuy("大红袍三人团", 0, 88, 20, 4, 1);
        // Type 1 rather than 0 and the newest of all, yet no tab checked below may show it.
        groupbuy("品鉴套餐", 1, 99, 5, 0, 0);
        Activity tools = Robolectric.buildActivity(ContentMarketingActivity.class).setup().get();
        Screens.tap(tools, R.id.ll_Groupon);
        // The tap only asks for the screen; open checks the intent names GrouponActivity and
        // builds it from that intent.
        Activity screen = Promotions.open(GrouponActivity.class, shadowOf(tools).getNextStartedActivity());
        AbsListView list = Promotions.list(screen.getWindow().getDecorView(), R.id.plv_putaway_group);
        // Newest on the shelf first; the recommended one has its own tab, and the shop's combos are not group-buys.
        assertTrue(Screens.waitUntil(() -> shown(list).equals(List.of("正山小种两人团", "铁观音拼团", "白毫银针拼团"))));
        // 68.0 is the group price, 108.0 the list price groupBuy derived, 10 the sold count.
        assertTrue(Screens.texts(Promotions.row(list, "铁观音拼团")).containsAll(List.of("68.0", "原价：108.0元", "已售：10")));

        Screens.tap(screen, R.id.ll_grouponprice);
        // Sorted by price ascending, 58, 68, 78 match the default order, so the second list
        // request to the server is what proves the tap reloaded.
        assertTrue(Screens.waitUntil(() -> shown(list).equals(List.of("正山小种两人团", "铁观音拼团", "白毫银针拼团"))
                && server.requests().stream().filter("/qytapi/groupbuy/list"::equals).count() == 2));
        // The first tap sorts by sold count highest first, 50, 30, 10; the second tap reverses it
        // to 10, 30, 50.
        Screens.tap(screen, R.id.ll_sales_groupon);
        assertTrue(Screens.waitUntil(() -> shown(list).equals(List.of("正山小种两人团", "白毫银针拼团", "铁观音拼团"))));
        Screens.tap(screen, R.id.ll_sales_groupon);
        assertTrue(Screens.waitUntil(() -> shown(list).equals(List.of("铁观音拼团", "白毫银针拼团", "正山小种两人团"))));

        Screens.type(screen, R.id.et_search_keyword, "小种");
        Screens.tap(screen, R.id.iv_search_btn);
        assertTrue(Screens.waitUntil(() -> shown(list).equals(List.of("正山小种两人团"))));
        Screens.type(screen, R.id.et_search_keyword, "");
        Screens.tap(screen, R.id.iv_search_btn);
        // An empty keyword gives the prompt toast instead of a search.
        assertTrue(ShadowToast.showedToast("请输入商品名称"));

        Screens.tap(screen, R.id.tv_recommend_groupon);
        assertTrue(Screens.waitUntil(() -> shown(list).equals(List.of("大红袍三人团"))));
        // The recommended row carries the 荐 mark along with its group price and sold count.
        assertTrue(Screens.texts(Promotions.row(list, "大红袍三人团")).containsAll(List.of("荐", "88.0", "已售：20")));
        Promotions.tapRow(list, "大红袍三人团");
        Activity detail = Promotions.open(PutawyaGroupDetailActivity.class, shadowOf(screen).getNextStartedActivity());
        assertEquals("拼团详情", Screens.text(detail, R.id.tv_head_title));
        assertEquals(server.url() + "/wap/m/groupbuy/detail?id=" + dahongpao.get("id"),
                shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl());
        // Set up before the tap on the row's share icon, whose request must carry the group-buy's
        // name as title and the share URL with its id.
        Content.installWeChat();
        Promotions.row(list, "大红袍三人团").findViewById(R.id.iv_group_goods_shared).performClick();
        SendMessageToWX.Req sent = Content.sentToWeChat();
        assertEquals("大红袍三人团", sent.message.title);
        assertEquals(server.url() + "/wap/m/groupbuy/share?id=" + dahongpao.get("id"), ((WXWebpageObject) sent.message.mediaObject).webpageUrl);

        Screens.tap(screen, R.id.tv_putaway_groupon);
        // Back on the on-sale tab the three come in the order the second sales tap left, 10, 30,
        // 50 sold.
        assertTrue(Screens.waitUntil(() -> shown(list).equals(List.of("铁观音拼团", "白毫银针拼团", "正山小种两人团"))));
    }

    @Test
    public void anEmptyPageOrAFailureIsSaid() throws Exception {
        // Nothing is seeded, so the first load ends in the empty toast.
        Activity screen = Robolectric.buildActivity(GrouponActivity.class).setup().get();
        assertTrue(Screens.waitUntil(() -> ShadowToast.showedToast("没有拼团信息")));
        // With user 1 gone from the server's store, the request the next tap sends comes back as
        // not signed in, shown as 请先登录.
        server.store.delete("user", "1");
        Screens.tap(screen, R.id.ll_putaway_time);
        assertTrue(Screens.waitUntil(() -> ShadowToast.showedToast("请先登录")));
    }
}
