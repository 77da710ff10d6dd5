/*
 * Robolectric tests that open the article or poster tab screen and start its channel editor for a
 * result. They rearrange channels in the editor's two grids, then hand the editor's result back to
 * the tab screen with receiveResult. Each save is checked twice: on the server, through the
 * channelchoice and merchant type tables, and on screen, through the tab strip's texts. tapCell
 * and drag simulate gestures with item clicks and raw touch events, then advance the main looper's
 * clock so timed work such as the cell move has run before the next check. Each test has its own
 * ShopServer and Marketing.Answers, both shut down in stop.
 */
package com.selrilix.shops.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.activity.ContentMarketing.ChannelActivity;
import com.selrilix.shops.activity.ContentMarketing.ModelTabAddActivity;
import com.selrilix.shops.activity.ContentMarketing.article.ChannelAriticleActivity;
import com.selrilix.shops.activity.ContentMarketing.article.ModelTabAriticleActivity;
import com.selrilix.shops.entity.ChannelItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import server.ShopServer;

/**
 * Picking and arranging the merchant's channels (ChannelAriticleActivity for articles,
 * ChannelActivity for posters): my channels in a DragGrid (tap to remove, long-press and drag to
 * move), the others in an OtherGridView (tap to add), saved by 完成 and shown as the tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {

    private ShopServer server;
    /**
     * Started with the server and stopped first in stop; the first test counts its recorded
     * answers by the article_ prefix.
     */
    private Marketing.Answers answers;

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        Screens.grantPermissions();
        Marketing.user(server);
        answers = Marketing.Answers.start();
    }

    @After
    public void stop() {
        answers.stop();
        Screens.stop(server);
    }

    /** A tap on the cell with the text; the moving cell lands after its animation. */
    private static void tapCell(GridView grid, String text) {
        View cell = Marketing.row(grid, text);
        // performItemClick needs an adapter position, which is the first visible position plus the
        // cell's index among the grid's children. Idling a full second lets the moving cell land,
        // so both grids' texts are settled.
        grid.performItemClick(cell, grid.getFirstVisiblePosition() + grid.indexOfChild(cell), 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A long press on the cell with the text, dragged onto the cell with the other text. */
    private static void drag(GridView grid, String text, String onto) {
        View from = Marketing.row(grid, text);
        View to = Marketing.row(grid, onto);
        long down = SystemClock.uptimeMillis();
        // Each touch lands 5 pixels inside a cell's top-left corner. The clock advances a second
        // between down and move, so the press is held long before the drag.
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from.getX() + 5, from.getY() + 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long now = SystemClock.uptimeMillis();
        // Move and up share the down time and are sent at the target cell, dropping the dragged
        // cell there; the last idle runs what the drop queued.
        grid.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_MOVE, to.getX() + 5, to.getY() + 5, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_UP, to.getX() + 5, to.getY() + 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theArticleChannelsArePickedArrangedAndShownAsTabs() throws Exception {
        server.store.insert("articletype", Map.of("id", "11", "name", "茶知识"));
        server.store.insert("articletype", Map.of("id", "12", "name", "促销"));
        server.store.insert("articletype", Map.of("id", "13", "name", "茶器"));
        // With three types and no saved choice, the strip shows the two fixed tabs and then the
        // types in the order they were inserted.
        Activity tabs = Robolectric.buildActivity(ModelTabAriticleActivity.class).setup().get();
        View strip = tabs.findViewById(R.id.mRadioGroup_content);
        assertTrue(Screens.waitUntil(() -> Screens.texts(strip).equals(List.of("热点", "最新", "茶知识", "促销", "茶器"))));
        // Each of the five pages has its answer (all loaded: there are no articles yet).
        assertTrue(Screens.waitUntil(() -> answers.count("article_") >= 5));

        Screens.tap(tabs, R.id.button_more_columns);
        // The more-columns button starts the editor for a result; this intent both builds the
        // editor and routes the result back.
        Intent asked = shadowOf(tabs).getNextStartedActivityForResult().intent;
        assertEquals(ChannelAriticleActivity.class.getName(), asked.getComponent().getClassName());
        Activity editor = Robolectric.buildActivity(ChannelAriticleActivity.class, asked).setup().get();
        GridView mine = editor.findViewById(R.id.userGridView);
        GridView others = editor.findViewById(R.id.otherGridView);
        assertTrue(Screens.waitUntil(() -> Screens.texts(mine).contains("茶器")));
        assertEquals("频道选择", Screens.text(editor, R.id.headtitle));
        // The grid's first two texts are its headings, followed by the chosen channels.
        assertEquals(List.of("我的频道", "点击添加频道", "茶知识", "促销", "茶器"), Screens.texts(mine));

        // Tapping 促销 in mine moves it to others, and tapping it there appends it at the end of
        // mine. The third tap removes it again, so it is left out of the save.
        tapCell(mine, "促销");
        assertEquals(List.of("我的频道", "点击添加频道", "茶知识", "茶器"), Screens.texts(mine));
        assertEquals(List.of("促销"), Screens.texts(others));
        tapCell(others, "促销");
        assertEquals(List.of("我的频道", "点击添加频道", "茶知识", "茶器", "促销"), Screens.texts(mine));
        tapCell(mine, "促销");
        // Dragging 茶器 onto 茶知识 puts 茶器 first.
        drag(mine, "茶器", "茶知识");
        assertEquals(List.of("我的频道", "点击添加频道", "茶器", "茶知识"), Screens.texts(mine));

        // 完成 finishes the editor with result code 10 and saves the choice on the server.
        // Delivering that result rebuilds the strip as 热点, 最新 and then the saved channels in their
        // new order.
        Screens.tap(editor, R.id.tv_add_recommend);
        assertTrue(editor.isFinishing());
        assertEquals(10, shadowOf(editor).getResultCode());
        assertTrue(Screens.waitUntil(() -> !server.store.rows("channelchoice").isEmpty()));
        shadowOf(tabs).receiveResult(asked, 10, shadowOf(editor).getResultIntent());
        assertTrue(Screens.waitUntil(() -> Screens.texts(strip).equals(List.of("热点", "最新", "茶器", "茶知识"))));

        // Next time the removed channel waits among the others (the screen's two lists come in
        // either order, and its grid shows the others only when they came first: read its adapter).
        Activity again = Robolectric.buildActivity(ChannelAriticleActivity.class, asked).setup().get();
        GridView mine2 = again.findViewById(R.id.userGridView);
        GridView others2 = again.findViewById(R.id.otherGridView);
        // 促销, removed before saving, must be the only channel in the others adapter.
        assertTrue(Screens.waitUntil(() -> Screens.texts(mine2).equals(List.of("我的频道", "点击添加频道", "茶器", "茶知识"))
                && others2.getAdapter().getCount() == 1 && "促销".equals(((ChannelItem) others2.getAdapter().getItem(0)).getName())));
    }

    @Test
    public void thePosterChannelsArePickedAndSaved() throws Exception {
        server.store.insert("posterstype", Map.of("id", "21", "name", "节日"));
        server.store.insert("posterstype", Map.of("id", "22", "name", "新品"));
        // ModelTabAddActivity is the poster screen; its editor is ChannelActivity, and its types
        // come from posterstype.
        Activity tabs = Robolectric.buildActivity(ModelTabAddActivity.class).setup().get();
        View strip = tabs.findViewById(R.id.mRadioGroup_content);
        assertTrue(Screens.waitUntil(() -> Screens.texts(strip).equals(List.of("热点", "最新", "节日", "新品"))));
        Screens.tap(tabs, R.id.button_more_columns);
        Intent asked = shadowOf(tabs).getNextStartedActivityForResult().intent;
        assertEquals(ChannelActivity.class.getName(), asked.getComponent().getClassName());

        Activity editor = Robolectric.buildActivity(ChannelActivity.class, asked).setup().get();
        GridView mine = editor.findViewById(R.id.userGridView);
        assertTrue(Screens.waitUntil(() -> Screens.texts(mine).contains("新品")));
        // Removing 节日 leaves 新品 (id 22) as the only poster type that is saved.
        tapCell(mine, "节日");
        assertEquals(List.of("节日"), Screens.texts(editor.findViewById(R.id.otherGridView)));
        Screens.tap(editor, R.id.tv_add_recommend);
        assertEquals(10, shadowOf(editor).getResultCode());
        assertTrue(Screens.waitUntil(() -> !server.store.rows("channelchoice").isEmpty()));
        // The saved choice lands in merchantposterstype, with the type id as a string.
        assertEquals("22", server.store.rows("merchantposterstype").get(0).get("typeId"));
        shadowOf(tabs).receiveResult(asked, 10, shadowOf(editor).getResultIntent());
        assertTrue(Screens.waitUntil(() -> Screens.texts(strip).equals(List.of("热点", "最新", "新品"))));
    }

    @Test
    public void everyArticleChannelRemovedCanBePickedAgain() throws Exception {
        server.store.insert("articletype", Map.of("id", "11", "name", "茶知识"));
        server.store.insert("articletype", Map.of("id", "12", "name", "促销"));
        Activity tabs = Robolectric.buildActivity(ModelTabAriticleActivity.class).setup().get();
        View strip = tabs.findViewById(R.id.mRadioGroup_content);
        assertTrue(Screens.waitUntil(() -> Screens.texts(strip).equals(List.of("热点", "最新", "茶知识", "促销"))));
        Screens.tap(tabs, R.id.button_more_columns);
        Intent asked = shadowOf(tabs).getNextStartedActivityForResult().intent;
        Activity editor = Robolectric.buildActivity(ChannelAriticleActivity.class, asked).setup().get();
        GridView mine = editor.findViewById(R.id.userGridView);
        assertTrue(Screens.waitUntil(() -> Screens.texts(mine).contains("促销")));
        tapCell(mine, "茶知识");
        tapCell(mine, "促销");
        // With both channels removed, only the two headings remain.
        assertEquals(List.of("我的频道", "点击添加频道"), Screens.texts(mine));
        Screens.tap(editor, R.id.tv_add_recommend);
        assertTrue(Screens.waitUntil(() -> !server.store.rows("channelchoice").isEmpty()));
        // With no channel left the tabs go too.
        shadowOf(tabs).receiveResult(asked, 10, shadowOf(editor).getResultIntent());
        assertTrue(Screens.waitUntil(() -> Screens.texts(strip).isEmpty()));

        // The editor still offers every type, and one is picked again.
        Activity again = Robolectric.buildActivity(ChannelAriticleActivity.class, asked).setup().get();
        GridView mine2 = again.findViewById(R.id.userGridView);
        GridView others2 = again.findViewById(R.id.otherGridView);
        // Reopened, the editor offers both types among the others, in insertion order.
        assertTrue(Screens.waitUntil(() -> Screens.texts(others2).equals(List.of("茶知识", "促销"))));
        tapCell(others2, "促销");
        assertEquals(List.of("我的频道", "点击添加频道", "促销"), Screens.texts(mine2));
        Screens.tap(again, R.id.tv_add_recommend);
        // Saving again writes exactly one merchant article type row, for 促销 (id 12).
        assertTrue(Screens.waitUntil(() -> server.store.rows("merchantarticletype").size() == 1));
        assertEquals("12", server.store.rows("merchantarticletype").get(0).get("typeId"));
    }

    @Test
    public void anUnknownChannelIsRefused() throws Exception {
        server.store.insert("articletype", Map.of("id", "11", "name", "茶知识"));
        // This editor is built without an intent from the tab screen.
        Activity editor = Robolectric.buildActivity(ChannelAriticleActivity.class).setup().get();
        GridView mine = editor.findViewById(R.id.userGridView);
        assertTrue(Screens.waitUntil(() -> Screens.texts(mine).contains("茶知识")));
        // Deleting type 11 after the editor has loaded it means the save names a channel the
        // server no longer has. The save must toast 频道不存在 and write neither channelchoice nor
        // merchantarticletype rows.
        server.store.delete("articletype", "11");
        Screens.tap(editor, R.id.tv_add_recommend);
        assertTrue(Screens.waitUntil(() -> ShadowToast.showedToast("频道不存在")));
        assertTrue(server.store.rows("merchantarticletype").isEmpty());
        assertTrue(server.store.rows("channelchoice").isEmpty());
    }
}
