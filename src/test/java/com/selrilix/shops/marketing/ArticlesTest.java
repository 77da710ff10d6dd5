/*
 * Robolectric tests of the marketing article screens against a fresh ShopServer for each test,
 * with Marketing.user setting up the merchant. Articles are seeded through the article helper, and
 * open() builds the tab screen with the extras the promotion hub passes. Tests poll Marketing.page
 * until an expected title shows before asserting on the cards. Sharing goes through the share-type
 * AlertDialog: its negative button leads to GoodShareActivity, and its positive button sends a
 * webpage request, read back with Content.sentToWeChat once Content.installWeChat has run. The
 * main looper is idled after each dialog click, before the started intent or the sent request is
 * read.
 */
package com.selrilix.shops.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.activity.ContentMarketing.article.GoodShareActivity;
import com.selrilix.shops.activity.ContentMarketing.article.ModelTabAriticleActivity;
import com.selrilix.shops.activity.store.salemanager.MarketingArticleDetailActivity;
import com.selrilix.shops.adapter.PagerFragmentAdapter;
import com.selrilix.shops.content.Content;
import com.selrilix.shops.entity.ArticleInfo;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Map;

import server.ShopServer;

/**
 * Marketing articles by channel (ModelTabAriticleActivity, one ArticleFragment a channel: 热点, 最新,
 * then the merchant's channels), searched, opened (MarketingArticleDetailActivity) and shared.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticlesTest {

    /**
     * One server per test; article and cover URLs are built from its url(), so the WebView and
     * share checks compare against the same base.
     */
    private ShopServer server;

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        Screens.grantPermissions();
        Marketing.user(server);
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    /**
     * Each article's summary is its title followed by 的摘要, and its url is the server's /article/
     * path plus the title. The stored row is returned, and the preview test reads its id from it
     * as a string.
     */
    private Map<String, Object> article(String title, String type, int shareTimes) {
        return server.store.insert("article", Map.of("title", title, "content", title + "的摘要", "type", type,
                "shareTimes", shareTimes, "url", server.url() + "/article/" + title, "coverImg", server.url() + "/static/a.png"));
    }

    /** The article screen as the promotion hub opens it (for today's share task). */
    private FragmentActivity open() {
        // todayTask is the extra checked later, carried on to GoodShareActivity as isTodayTask.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModelTabAriticleActivity.class)
                .putExtra("type", 100001).putExtra("todayTask", true);
        return Robolectric.buildActivity(ModelTabAriticleActivity.class, intent).setup().get();
    }

    @Test
    public void articlesShowByChannelAndBySearch() throws Exception {
        // Type ids 0 and 1 are the app's own hot and newest pages, so the platform's start higher.
        server.store.insert("articletype", Map.of("id", "11", "name", "茶知识"));
        server.store.insert("articletype", Map.of("id", "12", "name", "促销"));
        // Only 岩茶冲泡 has shares (2), and the hot page is expected to list just that article.
        article("岩茶冲泡", "茶知识", 2);
        article("春茶上新", "促销", 0);
        article("白茶存放", "茶知识", 0);
        FragmentActivity screen = open();
        // The decor view covers the whole window, so its texts include the channel strip's labels.
        View root = screen.getWindow().getDecorView();
        assertTrue(Screens.waitUntil(() -> Marketing.page(screen).contains("岩茶冲泡")));
        assertEquals("营销文章", Screens.text(screen, R.id.headtitle));
        assertTrue(Screens.texts(root).containsAll(List.of("热点", "最新", "茶知识", "促销")));
        // The hot page holds exactly one card: a title, its summary, and the preview and share
        // buttons.
        assertEquals(List.of("岩茶冲泡", "岩茶冲泡的摘要", "预览", "分享"), Marketing.page(screen));

        Screens.withText(screen.findViewById(R.id.mRadioGroup_content), "最新").performClick();
        // The newest page lists all three; 白茶存放, inserted last, must come before 岩茶冲泡, inserted
        // first.
        assertTrue(Screens.waitUntil(() -> Marketing.page(screen).containsAll(List.of("白茶存放", "春茶上新", "岩茶冲泡"))));
        assertTrue(Marketing.page(screen).indexOf("白茶存放") < Marketing.page(screen).indexOf("岩茶冲泡"));

        Screens.withText(screen.findViewById(R.id.mRadioGroup_content), "茶知识").performClick();
        assertTrue(Screens.waitUntil(() -> Marketing.page(screen).containsAll(List.of("白茶存放", "岩茶冲泡"))));
        // The 茶知识 channel leaves out 春茶上新, whose type is 促销.
        assertFalse(Marketing.page(screen).contains("春茶上新"));

        // 白茶 matches 白茶存放 but not 岩茶冲泡, so the search narrows the page to one article.
        Screens.type(screen, R.id.edit_search_bull, "白茶");
        assertTrue(Screens.waitUntil(() -> Marketing.page(screen).contains("白茶存放") && !Marketing.page(screen).contains("岩茶冲泡")));
    }

    @Test
    public void anArticleOpensAndGoesToThePickerToBeSharedWithGoods() throws Exception {
        server.store.insert("articletype", Map.of("id", "11", "name", "茶知识"));
        Map<String, Object> shared = article("岩茶冲泡", "茶知识", 1);
        FragmentActivity screen = open();
        assertTrue(Screens.waitUntil(() -> Marketing.page(screen).contains("岩茶冲泡")));
        ViewPager pager = screen.findViewById(R.id.mViewPager);
        // getItem(0) gives the hot page's fragment, and its view is searched for the card's
        // buttons.
        View hot = ((PagerFragmentAdapter) pager.getAdapter()).getItem(0).getView();

        // The list's share button asks how to share; with goods, the goods picker opens.
        Screens.withText(hot, "分享").performClick();
        // The negative button picks sharing with goods. Idling the main looper runs what the click
        // queued, so the start of GoodShareActivity is recorded before getNextStartedActivity
        // reads it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent fromList = shadowOf(screen).getNextStartedActivity();
        assertEquals(GoodShareActivity.class.getName(), fromList.getComponent().getClassName());
        assertTrue(fromList.getBooleanExtra("isTodayTask", false));

        Screens.withText(hot, "预览").performClick();
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals(MarketingArticleDetailActivity.class.getName(), preview.getComponent().getClassName());
        // The preview intent carries the article as a serializable ArticleInfo whose id equals the
        // stored row's id, parsed from its string form.
        assertEquals(Integer.parseInt((String) shared.get("id")), ((ArticleInfo) preview.getSerializableExtra("article")).getId());
        Activity detail = Robolectric.buildActivity(MarketingArticleDetailActivity.class, preview).setup().get();
        assertEquals("文章详情", Screens.text(detail, R.id.headtitle));
        // The detail page loads the article's own URL into its WebView.
        assertEquals(server.url() + "/article/岩茶冲泡", shadowOf((WebView) detail.findViewById(R.id.msgcontent)).getLastLoadedUrl());

        Screens.tap(detail, R.id.add_action);
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请选择分享类型！", shadowOf(choice).getMessage().toString());
        choice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // From the detail page the picker is started for a result, so it is read with
        // getNextStartedActivityForResult; it carries the type extra and the whole article.
        Intent picker = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(GoodShareActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(10004, picker.getIntExtra("type", 0));
        assertEquals("岩茶冲泡", ((ArticleInfo) picker.getSerializableExtra("article")).getTitle());
    }

    @Test
    public void anArticleIsSharedStraightToWeChatFromTheListAndFromItsPage() throws Exception {
        server.store.insert("articletype", Map.of("id", "11", "name", "茶知识"));
        article("岩茶冲泡", "茶知识", 1);
        FragmentActivity screen = open();
        assertTrue(Screens.waitUntil(() -> Marketing.page(screen).contains("岩茶冲泡")));
        View hot = ((PagerFragmentAdapter) ((ViewPager) screen.findViewById(R.id.mViewPager)).getAdapter()).getItem(0).getView();
        // installWeChat must run before the positive button is clicked. The request that button
        // sends must carry the article's url, its title and its summary.
        Content.installWeChat();
        Screens.withText(hot, "分享").performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SendMessageToWX.Req sent = Content.sentToWeChat();
        assertEquals(server.url() + "/article/岩茶冲泡", ((WXWebpageObject) sent.message.mediaObject).webpageUrl);
        assertEquals("岩茶冲泡", sent.message.title);
        assertEquals("岩茶冲泡的摘要", sent.message.description);

        Screens.withText(hot, "预览").performClick();
        Activity detail = Robolectric.buildActivity(MarketingArticleDetailActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        Screens.tap(detail, R.id.add_action);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Sharing again from the detail page sends a second request, which is read afresh.
        sent = Content.sentToWeChat();
        assertEquals(server.url() + "/article/岩茶冲泡", ((WXWebpageObject) sent.message.mediaObject).webpageUrl);
        assertEquals("岩茶冲泡", sent.message.title);
    }

    @Test
    public void aMerchantWithoutChannelsIsToldAndARefusalIsShown() throws Exception {
        // With no article types seeded the merchant has no channels, and opening the screen toasts
        // 全部加载完毕.
        open();
        assertTrue(Screens.toasted("全部加载完毕"));

        // Replacing the channel-list route with one that throws Failure makes the server refuse
        // the call, and the screen toasts the Failure's message.
        server.route("/qytapi/articleType/list-merchantUserArticleType", call -> {
            throw new ShopServer.Failure("频道暂不可用");
        });
        open();
        assertTrue(Screens.toasted("频道暂不可用"));
    }
}
