/*
 * Drives the batch shelf screen under Robolectric against the test server, seeding goods and
 * categories through the StoreTests helpers and reading the stored rows back with held to see what
 * the screen sent. Each test opens MultiGoodsActivity with an Intent extra "type": 0 lists goods
 * on the shelf (gstate "1") and 1 lists those off it (gstate "0"). tick finds a row by its goods
 * name and clicks its tick box. Rows must be ticked before a bottom-bar action, or the action is
 * refused with a toast. The last test wraps the goods list route so that only the first page
 * fails, then checks the pull-up that follows.
 */
package com.selrilix.shops.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.activity.myshopingmall.goods.GoosTypesActivity;
import com.selrilix.shops.teashops.activity.MultiGoodsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import server.ShopServer;

/**
 * Putting many goods on or off the shelf at once and filing them under a shop category
 * (MultiGoodsActivity, opened by the goods list's batch button with its list type).
 */
@RunWith(RobolectricTestRunner.class)
public class BatchShelfTest extends StoreTests {

    @Test
    public void pickedGoodsGoOffTheShelfAndIntoACategory() {
        // The arguments are id, name, price and stock; goods left as seeded count as on the shelf,
        // so all three appear in the type 0 list.
        goods("1", "西湖龙井", 45, 10);
        goods("2", "安吉白茶", 60, 10);
        goods("3", "大红袍", 80, 10);
        // The category row must exist in "shopfl", because the screen files goods only under a
        // known category id; "404" in a later test has no row and is refused.
        server.store.insert("shopfl", Map.of("id", "9", "name", "绿茶", "sortOrder", 1));
        MultiGoodsActivity batch = open(MultiGoodsActivity.class, new Intent().putExtra("type", 0));
        assertEquals("批量管理", Screens.text(batch, R.id.headtitle));
        // list waits until the goods list shows exactly three rows before returning it.
        ListView list = list(batch, R.id.goodslist, 3);
        // The bottom bar keeps the numeric ids the code looks it up by.
        assertEquals(R.id.bottom_layout_left, batch.findViewById(2131296457).getId());
        assertEquals(R.id.bottom_layout_right, batch.findViewById(2131298119).getId());
        assertEquals(R.id.bottom_layout_middle, batch.findViewById(2131298747).getId());

        // Only two of the three goods are ticked, so the untouched third later shows that the
        // actions reach only ticked rows.
        tick(list, "西湖龙井");
        tick(list, "安吉白茶");
        Screens.tap(batch, R.id.tv_classify_z);
        // The category picker is not run; the test only checks which screen was started and then
        // hands back its answer.
        ShadowActivity.IntentForResult picker = shadowOf(batch).getNextStartedActivityForResult();
        assertEquals(GoosTypesActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The screen reads the chosen category id from the "keyword" extra of a result with code
        // 1005; a successful filing is toasted as "操作成功".
        shadowOf(batch).receiveResult(picker.intent, 1005, new Intent().putExtra("keyword", "9"));
        assertTrue(Screens.toasted("操作成功"));
        // Filing writes the category id into shopGoodsFlId of each ticked goods row.
        assertEquals("9", held("goods", "1", "shopGoodsFlId"));
        assertEquals("9", held("goods", "2", "shopGoodsFlId"));

        // The ticks survive the category action, so "off" takes the same two goods off the shelf.
        Screens.tap(batch, R.id.off);
        // The change lands asynchronously, so the test waits on one row and then checks the rest.
        assertTrue(Screens.waitUntil(() -> "0".equals(held("goods", "2", "gstate"))));
        assertEquals("0", held("goods", "1", "gstate"));
        assertEquals("1", held("goods", "3", "gstate"));
    }

    @Test
    public void theOffShelfListPutsAllBackOnTheShelf() {
        // put on the returned row sets gstate to "0" for these two; the third stays on the shelf
        // and is left out of the type 1 list, which therefore shows two rows.
        goods("1", "西湖龙井", 45, 10).put("gstate", "0");
        goods("2", "安吉白茶", 60, 10).put("gstate", "0");
        goods("3", "大红袍", 80, 10);
        MultiGoodsActivity batch = open(MultiGoodsActivity.class, new Intent().putExtra("type", 1));
        list(batch, R.id.goodslist, 2);
        assertEquals(android.view.View.GONE, batch.findViewById(R.id.off).getVisibility());

        // checkall ticks every row, and its label switches to the un-tick-all text for the next
        // tap.
        Screens.tap(batch, R.id.checkall);
        assertEquals("全不选", Screens.text(batch, R.id.checkall));
        Screens.tap(batch, R.id.tv_shelves);
        // The wait ends only when both rows read "1" at the same time.
        assertTrue(Screens.waitUntil(() -> "1".equals(held("goods", "1", "gstate")) && "1".equals(held("goods", "2", "gstate"))));
    }

    @Test
    public void nothingPickedIsRefusedAndAnUnknownCategoryToo() {
        goods("1", "西湖龙井", 45, 10);
        MultiGoodsActivity batch = open(MultiGoodsActivity.class, new Intent().putExtra("type", 0));
        ListView list = list(batch, R.id.goodslist, 1);
        // With nothing ticked, "off" is refused and classify starts no screen
        // (getNextStartedActivity returns null).
        Screens.tap(batch, R.id.off);
        assertTrue(Screens.toasted("请先选择商品"));
        Screens.tap(batch, R.id.tv_classify_z);
        assertEquals(null, shadowOf(batch).getNextStartedActivity());

        tick(list, "西湖龙井");
        Screens.tap(batch, R.id.tv_classify_z);
        shadowOf(batch).receiveResult(shadowOf(batch).getNextStartedActivityForResult().intent, 1005,
                new Intent().putExtra("keyword", "404"));
        assertTrue(Screens.toasted("分类不存在"));
        // The refused category also changed nothing else; gstate is still "1".
        assertEquals("1", held("goods", "1", "gstate"));
    }

    @Test
    public void aPullUpAfterAFailedFirstPageStopsItsSpinner() {
        goods("1", "西湖龙井", 45, 10);
        // This list is thread-safe because the route handler appends to it while waitUntil reads
        // its size.
        List<String> pages = new CopyOnWriteArrayList<>();
        // The original handler is kept so that the wrapper can pass every later call on to it.
        ShopServer.Route goodsList = server.routeOf("/qytapi/goods/list");
        server.route("/qytapi/goods/list", call -> {
            pages.add(call.get("pageIndex"));
            // Only the first request throws ShopServer.Failure, and its message comes back to the
            // screen as a toast; every later request reaches the real handler.
            if (pages.size() == 1) {
                throw new ShopServer.Failure("网络繁忙");
            }
            return goodsList.handle(call);
        });
        // Opening the screen sends the first page request, which is the one that fails.
        MultiGoodsActivity batch = open(MultiGoodsActivity.class, new Intent().putExtra("type", 0));
        assertTrue(Screens.toasted("网络繁忙"));

        ViewGroup refresh = batch.findViewById(R.id.goodslist_refresh);
        Screens.pullUp(refresh);
        // The pull-up asks for the page after the first, and its spinner stops once it answers.
        assertTrue(Screens.waitUntil(() -> pages.size() == 2 && !spinning(refresh)));
        assertEquals("2", pages.get(1));
    }

    /** Whether the refresh layout shows a spinner (its pull-down header or pull-up footer). */
    private static boolean spinning(ViewGroup refresh) {
        // Only direct children are checked, so a ProgressBar nested deeper inside the layout is
        // not seen.
        for (int i = 0; i < refresh.getChildCount(); i++) {
            if (refresh.getChildAt(i) instanceof ProgressBar && refresh.getChildAt(i).getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    /** A tap on the tick box of the goods with the name. */
    private static void tick(ListView list, String name) {
        // Rows are checked in adapter order, and only the first row with a matching name is
        // ticked.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = Screens.row(list, i);
            if (name.equals(Screens.text(row, R.id.goodsName))) {
                row.findViewById(R.id.checkimage).performClick();
                // An always-true wait follows the click, as after other clicks in these tests,
                // before the caller reads the screen again.
                Screens.waitUntil(() -> true);
                return;
            }
        }
        // If no row has the name, the test fails here instead of silently ticking nothing.
        throw new AssertionError("no goods " + name);
    }
}
