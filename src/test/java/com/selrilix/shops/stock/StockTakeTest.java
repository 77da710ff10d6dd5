/*
 * Robolectric tests for stock-taking against a seeded ShopServer with three goods (stocks 3, 20
 * and 7). `count` opens the stock-take slip list, adds a count, and returns NewPdActivity with one
 * row per goods. `enter` fills a row's counted number and remark. The count screen's btn_add moves
 * on to NewPdNextActivity, which lists only the counted goods with their surplus or shortage. That
 * screen's btn_add submits the count, and the tests check the new stocks and the stored slip
 * through `server.store`.
 */
package com.selrilix.shops.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.activity.store.localinventory.NewPdActivity;
import com.selrilix.shops.activity.store.localinventory.NewPdNextActivity;
import com.selrilix.shops.activity.store.localinventory.PutLibraryMenuActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import server.ShopServer;

/** Taking stock: count the goods, see what is over and short, and record the count. */
@RunWith(RobolectricTestRunner.class)
public class StockTakeTest {

    private ShopServer server;

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        Screens.grantPermissions();
        server.store.insert("user", Map.of("id", "1", "name", "茶友", "account", "chayou", "password", "secret1"));
        Screens.signIn(server, "1");
        server.store.insert("goods", Map.of("id", "11", "shelfId", "s11", "name", "西湖龙井", "salePrice", 120.0, "stock", 3, "remindNum", 5));
        server.store.insert("goods", Map.of("id", "12", "shelfId", "s12", "name", "云南普洱", "salePrice", 88.0, "stock", 20, "remindNum", 2));
        // Goods 13 is left uncounted in the first test, so its stock of 7 must survive the submit.
        server.store.insert("goods", Map.of("id", "13", "shelfId", "s13", "name", "安溪铁观音", "salePrice", 66.0, "stock", 7, "remindNum", 1));
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    /**
     * The "type" extra of 3 opens the slip list as stock-take records. Its add button starts
     * NewPdActivity, which is then built from that intent.
     */
    private NewPdActivity count() {
        Intent list = new Intent().setClassName("com.selrilix.shops", PutLibraryMenuActivity.class.getName()).putExtra("type", 3);
        PutLibraryMenuActivity records = Robolectric.buildActivity(PutLibraryMenuActivity.class, list).setup().get();
        assertEquals("新增盘点", Screens.text(records, R.id.tv_put_library_type));
        Screens.tap(records, R.id.rll_put_libarary_add);
        Intent opened = Screens.awaitStarted(records);
        assertEquals(NewPdActivity.class.getName(), opened.getComponent().getClassName());
        NewPdActivity counting = Robolectric.buildActivity(NewPdActivity.class, opened).setup().get();
        LinearLayout rows = counting.findViewById(R.id.ll_setting);
        // Waits for the goods to load as three rows added to ll_setting, one for each seeded goods
        // in the order the tests index them.
        assertTrue(Screens.waitUntil(() -> rows.getChildCount() == 3));
        return counting;
    }

    /**
     * `row` is the child index in ll_setting. et_kc takes the counted number and et_bz the remark.
     */
    private static void enter(NewPdActivity counting, int row, String counted, String remark) {
        View line = ((LinearLayout) counting.findViewById(R.id.ll_setting)).getChildAt(row);
        ((TextView) line.findViewById(R.id.et_kc)).setText(counted);
        ((TextView) line.findViewById(R.id.et_bz)).setText(remark);
    }

    private static String shown(NewPdNextActivity next, int row, int id) {
        View line = ((LinearLayout) next.findViewById(R.id.ll_setting)).getChildAt(row);
        return ((TextView) line.findViewById(id)).getText().toString();
    }

    @Test
    public void theCountShowsOverAndShortAndBecomesTheStock() {
        NewPdActivity counting = count();
        View first = ((LinearLayout) counting.findViewById(R.id.ll_setting)).getChildAt(0);
        assertEquals("西湖龙井", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("库存:3", ((TextView) first.findViewById(R.id.tv_kc)).getText().toString());
        enter(counting, 0, "5", "找到两盒");
        enter(counting, 1, "18", "破损");
        Screens.tap(counting, R.id.btn_add);
        Intent opened = Screens.awaitStarted(counting);
        assertEquals(NewPdNextActivity.class.getName(), opened.getComponent().getClassName());

        NewPdNextActivity next = Robolectric.buildActivity(NewPdNextActivity.class, opened).setup().get();
        assertEquals(2, ((LinearLayout) next.findViewById(R.id.ll_setting)).getChildCount());
        assertEquals("盘盈: 2", shown(next, 0, R.id.et_kc));
        assertEquals("盘亏: 2", shown(next, 1, R.id.et_kc));
        assertEquals("破损", shown(next, 1, R.id.et_bz));
        Screens.tap(next, R.id.btn_add);
        assertTrue(Screens.waitUntil(() -> ShadowToast.showedToast("盘点成功")));
        assertTrue(next.isFinishing());

        assertEquals(5, server.store.find("goods", "11").get("stock"));
        assertEquals(18, server.store.find("goods", "12").get("stock"));
        assertEquals(7, server.store.find("goods", "13").get("stock"));
        Map<String, Object> slip = server.store.rows("stock").get(0);
        assertEquals("3", slip.get("type"));
        List<?> lines = (List<?>) slip.get("lines");
        assertEquals(2, lines.size());
        assertEquals("找到两盒", ((Map<?, ?>) lines.get(0)).get("remarks"));
        // In a stock-take line `num` is signed: 18 − 20 gives −2.
        assertEquals(-2, ((Map<?, ?>) lines.get(1)).get("num"));
    }

    @Test
    public void onlyCountedGoodsGoOnAndSomeMustBeCounted() {
        NewPdActivity counting = count();
        Screens.tap(counting, R.id.btn_add);
        // With nothing counted, btn_add shows a toast and starts no activity.
        assertEquals("盘点信息不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(null, org.robolectric.Shadows.shadowOf(counting).getNextStartedActivity());

        // Counting 7 against a stock of 7 still moves on. The zero difference is shown under the
        // shortage label.
        enter(counting, 2, "7", "");
        Screens.tap(counting, R.id.btn_add);
        Intent opened = Screens.awaitStarted(counting);
        NewPdNextActivity next = Robolectric.buildActivity(NewPdNextActivity.class, opened).setup().get();
        assertEquals(1, ((LinearLayout) next.findViewById(R.id.ll_setting)).getChildCount());
        assertEquals("安溪铁观音", shown(next, 0, R.id.tv_name));
        assertEquals("盘亏: 0", shown(next, 0, R.id.et_kc));
    }

    @Test
    public void aCountOfGoodsNoLongerOnTheShelfIsRefused() {
        NewPdActivity counting = count();
        enter(counting, 0, "4", "");
        Screens.tap(counting, R.id.btn_add);
        NewPdNextActivity next = Robolectric.buildActivity(NewPdNextActivity.class, Screens.awaitStarted(counting)).setup().get();
        // Goods 11 is deleted after the summary screen is built but before the submit. The server
        // then refuses the count: the screen stays open and no slip is stored.
        server.store.delete("goods", "11");
        Screens.tap(next, R.id.btn_add);
        assertTrue(Screens.waitUntil(() -> ShadowToast.showedToast("商品不存在")));
        assertTrue(!next.isFinishing());
        assertTrue(server.store.rows("stock").isEmpty());
    }
}
