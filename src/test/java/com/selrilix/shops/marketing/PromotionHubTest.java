package com.selrilix.shops.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.RequestQueue;
import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.activity.ContentMarketing.ContentMarketingActivity;
import com.selrilix.shops.activity.ContentMarketing.GrouponActivity;
import com.selrilix.shops.activity.ContentMarketing.ModelTabAddActivity;
import com.selrilix.shops.activity.ContentMarketing.article.ModelTabAriticleActivity;
import com.selrilix.shops.activity.DiscountCodeActivity;
import com.selrilix.shops.activity.fans.luckydraw.LuckyDrawActivity;
import com.selrilix.shops.activity.fans.vipmanager.bargainingacction.BargainingAcctionActivity;
import com.selrilix.shops.activity.fans.vipmanager.invitationletter.InvitationLetterActivity;
import com.selrilix.shops.activity.myshopingmall.combomanager.ComboActivity;
import com.selrilix.shops.net.RequestQueueHolder;
import com.selrilix.shops.util.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import server.ShopServer;

/**
 * The promotion hub (一键推广, ContentMarketingActivity): its tools, and today's share tasks that a
 * share reported back from the article or poster screens completes, earning tea beans.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionHubTest {

    private ShopServer server;
    private final boolean[] tasksLoaded = {false};
    private final RequestQueue.RequestFinishedListener<Object> loaded = request -> {
        if ("todayTask".equals(request.getTag())) {
            tasksLoaded[0] = true;
        }
    };

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        Screens.grantPermissions();
        Marketing.user(server);
        server.store.insert("todaytask", Map.of("name", "分享好文", "teaBeansCount", 5));
        server.store.insert("todaytask", Map.of("name", "分享好图", "teaBeansCount", 3));
    }

    @After
    public void stop() {
        RequestQueueHolder.getQueue().removeRequestFinishedListener(loaded);
        Screens.stop(server);
    }

    /** The hub, once today's tasks have come in. */
    private Activity hub() {
        RequestQueueHolder.getQueue().addRequestFinishedListener(loaded);
        Activity hub = Robolectric.buildActivity(ContentMarketingActivity.class).setup().get();
        assertTrue(Screens.waitUntil(() -> tasksLoaded[0]));
        return hub;
    }

    @Test
    public void theHubOpensItsTools() throws Exception {
        Activity hub = hub();
        assertEquals("一键推广", Screens.text(hub, R.id.headtitle));
        assertTrue(Screens.texts(hub.getWindow().getDecorView()).containsAll(
                List.of("图文文章", "海报", "邀请函", "拼团", "套餐", "优惠码", "抽奖活动", "砍价活动")));
        int[] rows = {R.id.line_article, R.id.line_poster, R.id.line_tea, R.id.ll_Groupon, R.id.ll_combo, R.id.ll_coupon,
                R.id.line_lottery_draw, R.id.line_bargain};
        Class<?>[] screens = {ModelTabAriticleActivity.class, ModelTabAddActivity.class, InvitationLetterActivity.class,
                GrouponActivity.class, ComboActivity.class, DiscountCodeActivity.class, LuckyDrawActivity.class,
                BargainingAcctionActivity.class};
        for (int i = 0; i < rows.length; i++) {
            Screens.tap(hub, rows[i]);
            Intent next = shadowOf(hub).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            if (i < 2) {
                assertTrue(next.getBooleanExtra("todayTask", false));
                assertEquals(100001, next.getIntExtra("type", 0));
            }
        }
    }

    @Test
    public void aSharedArticleAndPosterCompleteTodaysTasks() throws Exception {
        Activity hub = hub();
        Screens.tap(hub, R.id.line_article);
        Intent articles = shadowOf(hub).getNextStartedActivityForResult().intent;
        shadowOf(hub).receiveResult(articles, 2, new Intent().putExtra("shareSuccess", true));
        assertTrue(Screens.waitUntil(() -> UserSession.getInstance().getLoginUser().getTeaBeans() == 10));
        Map<String, Object> done = server.store.rows("todaytaskdetail").get(0);
        assertEquals("分享好文", done.get("name"));
        assertEquals(5, done.get("teaBeansCount"));
        assertEquals(10, server.store.find("user", "1").get("teaBeans"));

        Screens.tap(hub, R.id.line_poster);
        Intent posters = shadowOf(hub).getNextStartedActivityForResult().intent;
        shadowOf(hub).receiveResult(posters, 3, new Intent().putExtra("shareSuccess", true));
        assertTrue(Screens.waitUntil(() -> UserSession.getInstance().getLoginUser().getTeaBeans() == 13));
        assertEquals("分享好图", server.store.rows("todaytaskdetail").get(1).get("name"));
    }

    @Test
    public void onlyAReportedShareCompletesATask() throws Exception {
        Activity hub = hub();
        Screens.tap(hub, R.id.line_article);
        Intent articles = shadowOf(hub).getNextStartedActivityForResult().intent;
        shadowOf(hub).receiveResult(articles, Activity.RESULT_CANCELED, null);
        shadowOf(hub).receiveResult(articles, 2, new Intent().putExtra("shareSuccess", false));
        shadowOf(hub).receiveResult(articles, 3, new Intent().putExtra("shareSuccess", true));
        assertTrue(Screens.waitUntil(() -> UserSession.getInstance().getLoginUser().getTeaBeans() == 8));
        assertEquals(1, server.store.rows("todaytaskdetail").size());
        assertEquals("分享好图", server.store.rows("todaytaskdetail").get(0).get("name"));
    }
}
