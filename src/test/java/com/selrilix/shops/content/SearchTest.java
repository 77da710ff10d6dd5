/*
 * Every test starts a fresh server and grants permissions, and most call Content.user before
 * opening a screen. search() types a keyword and fires the keyboard's search action. keywords()
 * reads a grid's cell texts in adapter order. results() opens the results screen directly with a
 * keyword. The first test builds a second SearchActivity after fully destroying the first, so the
 * history it checks must have outlived that instance. The other tests check the empty-keyword
 * toast, the results sectioned by kind and the page a result opens, and a refused request.
 */
package com.selrilix.shops.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.teashops.activity.SearchActivity;
import com.selrilix.shops.teashops.activity.SearchDetailActivity;
import com.selrilix.shops.teashops.activity.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.ShopServer;

/**
 * Content search (SearchActivity, opened from the home search icon, then SearchDetailActivity):
 * the keyword search and the search history kept between visits.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private ShopServer server;

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        Screens.grantPermissions();
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    private void search(Activity screen, String keyword) {
        EditText input = screen.findViewById(R.id.et_search_keyword);
        // The text is set as it stands; the trimming seen at 438–441 is left to the screen.
        input.setText(keyword);
        // This is the same path the keyboard's search key takes, so whatever the screen does on
        // the search action runs here.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The keywords a grid shows, in order. */
    private static List<String> keywords(AdapterView<?> grid) {
        List<String> keywords = new java.util.ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, null);
            keywords.add(((android.widget.TextView) cell.findViewById(R.id.tv_holdkey)).getText().toString());
        }
        return keywords;
    }

    private Activity results(String keyword) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchDetailActivity.class).putExtra("keyword", keyword);
        return Robolectric.buildActivity(SearchDetailActivity.class, intent).setup().get();
    }

    @Test
    public void aSearchOpensItsResultsAndIsRemembered() throws Exception {
        Content.user(server, 0);
        ActivityController<SearchActivity> first = Robolectric.buildActivity(SearchActivity.class).setup();
        // The padded "  大红袍 " is expected to be trimmed to "大红袍" in the started Intent at 441.
        search(first.get(), "  大红袍 ");
        Intent results = shadowOf(first.get()).getNextStartedActivity();
        assertEquals(SearchDetailActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("大红袍", results.getStringExtra("keyword"));
        AdapterView<?> hot = first.get().findViewById(R.id.gv_search);
        // The hot-keyword grid's position 1 is expected to hold 红茶, and clicking it searches for
        // it straight away.
        hot.performItemClick(null, 1, 0);
        assertEquals("红茶", shadowOf(first.get()).getNextStartedActivity().getStringExtra("keyword"));
        // Destroying the first screen fully means the history shown next cannot come from that
        // instance's memory.
        first.pause().stop().destroy();

        Activity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        AdapterView<?> history = again.findViewById(R.id.gv_history);
        assertEquals(2, history.getAdapter().getCount());
        // The newest search comes first: 红茶 was searched after 大红袍.
        assertEquals(List.of("红茶", "大红袍"), keywords(history));
        history.performItemClick(null, 1, 0);
        assertEquals("大红袍", shadowOf(again).getNextStartedActivity().getStringExtra("keyword"));
        // Searching 大红袍 again from the history moves it to the front without adding a second
        // entry; the count stays 2.
        assertEquals(List.of("大红袍", "红茶"), keywords(history));
        Screens.tap(again, R.id.ll_delete);
        // ll_delete clears the whole history in the adapter at once.
        assertEquals(0, history.getAdapter().getCount());
    }

    @Test
    public void anEmptyKeywordIsNotSearched() throws Exception {
        Content.user(server, 0);
        Activity screen = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // A keyword of spaces alone counts as empty, so nothing is started.
        search(screen, "   ");
        assertEquals("关键词不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void theResultsComeBySectionAndOpenTheirPage() throws Exception {
        Content.user(server, 0);
        // Of the four rows, only the two whose titles contain 大红袍 are expected on screen
        // (478–479).
        Content.content(server, 31, "大红袍冲泡视频", false);
        java.util.Map<String, Object> story = Content.content(server, 23, "大红袍的故事", false);
        Content.content(server, 24, "铁观音的故事", false);
        Content.content(server, 28, "城南茶空间", false);
        Activity screen = results("大红袍");
        View root = screen.getWindow().getDecorView();
        // Results load asynchronously, so the test waits for the article title before reading all
        // the texts.
        assertTrue(Screens.waitUntil(() -> Screens.texts(root).contains("大红袍的故事")));
        List<String> texts = Screens.texts(root);
        assertTrue(texts.toString(), texts.containsAll(List.of("搜索结果", "视频", "大红袍冲泡视频", "文章", "大红袍的故事")));
        assertTrue(!texts.contains("铁观音的故事") && !texts.contains("茶空间"));
        assertEquals("1", Screens.text(screen, R.id.tv_article_count));
        // No space-type title matches the keyword, so the space section stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.llyt_space_info).getVisibility());

        ((View) Screens.withText(root, "大红袍的故事").getParent().getParent()).performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The detail URL is the server URL plus the content path, the row's id and "&from=app".
        assertEquals(server.url() + "/qytcmapi/content/view/detail?id=" + story.get("id") + "&from=app", page.getStringExtra("detailurl"));
        assertEquals("大红袍的故事", page.getStringExtra("detailtitle"));
        assertTrue(page.getBooleanExtra("DetailIsSupportShare", false));
    }

    @Test
    public void aRefusedSearchIsShown() throws Exception {
        Content.user(server, 0);
        // The user row is deleted after Content.user, so the server refuses the search with a
        // sign-in toast.
        server.store.delete("user", "1");
        results("大红袍");
        assertTrue(Screens.toasted("请先登录"));
    }
}
