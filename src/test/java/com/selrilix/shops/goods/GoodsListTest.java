/*
 * Drives the my-goods screen against a fake shop server: opening it from the store tab, the
 * on-sale, off-sale and new tabs, search, price and sales sorting, the category filter, and each
 * row's actions. Setup signs in one user and seeds one category and four goods, one of them new
 * and not yet approved. Each test builds the activities itself and follows intents off the
 * starting activity's shadow, returning results by hand. It then checks the rows shown, the toasts
 * and the server's stored goods. The expected orders follow the seeded prices, sales counts and
 * creation times.
 */
package com.selrilix.shops.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.activity.SuperWebViewActivity;
import com.selrilix.shops.activity.myshopingmall.goods.AddNewGoodsActivity;
import com.selrilix.shops.activity.myshopingmall.goods.GoodsActivity;
import com.selrilix.shops.activity.myshopingmall.goods.GoosTypesActivity;
import com.selrilix.shops.teashops.MainActivity;
import com.selrilix.shops.teashops.activity.MultiGoodsActivity;
import com.selrilix.shops.teashops.entity.Goods;
import com.selrilix.shops.ui.goodsdetails.AgentGoodsDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.ShopServer;

/**
 * My goods (store tab → 商品上下架): the tabs, search, sort, the category filter and each row's
 * actions.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsListTest {

    /**
     * Started fresh per test; tests change its stored goods directly to set up states the screen
     * has not seen yet.
     */
    private ShopServer server;

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        Screens.grantPermissions();
        server.store.insert("user", Map.of("id", "1", "name", "茶友", "account", "chayou", "password", "secret1"));
        Screens.signIn(server, "1");
        server.store.insert("shopfl", Map.of("id", "7", "name", "绿茶", "sortOrder", 1));
        // On sale (gstate 1) are 21 and 22, so the on-sale tab shows 22 before 21 (newest
        // createTime first); 23 is off sale; only 21 is in category 7.
        goods("21", "西湖龙井", 120.0, 8, "1", "7", "2024-01-01 10:00:00");
        goods("22", "安溪铁观音", 60.0, 30, "1", "", "2024-01-02 10:00:00");
        goods("23", "武夷大红袍", 300.0, 2, "0", "", "2024-01-03 10:00:00");
        // Item 24 is off sale but marked new and unapproved (state 0); it shows only on the new
        // tab, and it cannot be shelved until its state is 1.
        Map<String, Object> fresh = goods("24", "白毫银针", 90.0, 0, "0", "", "2024-01-04 10:00:00");
        fresh.put("isNew", "1");
        fresh.put("state", "0");
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    /**
     * Cost price is half the sale price and stock is always 10. The row is wrapped in a HashMap
     * because Map.of is immutable, and callers put more fields into the returned row.
     */
    private Map<String, Object> goods(String id, String name, double price, int sold, String gstate, String type, String time) {
        return server.store.insert("goods", new java.util.HashMap<>(Map.of("id", id, "shelfId", id, "name", name,
                "salePrice", price, "price", price / 2, "stock", 10, "saleNum", sold, "gstate", gstate,
                "shopGoodsFlId", type, "createTime", time)));
    }

    /**
     * A list's rows as one comma-joined string of names, so an order can be checked in one
     * comparison; an empty list gives "".
     */
    private static String names(ListView list) {
        return String.join(",", Screens.texts(list, R.id.goodsName));
    }

    /**
     * Row actions that change shelf state ask for confirmation in a popup window; this asserts the
     * popup is up before pressing its confirm button.
     */
    private static void confirmPopup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.check_btn).performClick();
    }

    @Test
    public void theStoreTabOpensMyGoodsByTab() {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.tap(home, R.id.rl_bb_Store);
        GridView grid = home.findViewById(R.id.gv_shop);
        assertTrue(Screens.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0));
        // The first grid entry of the store tab is the one that leads to the goods screen.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent next = Screens.awaitStarted(home);
        assertEquals(GoodsActivity.class.getName(), next.getComponent().getClassName());

        Activity goods = Robolectric.buildActivity(GoodsActivity.class, next).setup().get();
        // Only the two on-sale goods are listed, newest first.
        assertTrue(Screens.waitUntil(() -> names(goods.findViewById(R.id.goodslist)).equals("安溪铁观音,西湖龙井")));
        View first = ((ListView) goods.findViewById(R.id.goodslist)).getAdapter().getView(0, null, null);
        // Row 0 is 22, so its 60.0 sale price is shown with two decimals and its 30 sales as
        // 已售:30; on-sale rows show the take-off-shelf action.
        assertEquals("60.00元", Screens.text(first, R.id.tv_retailprice));
        assertEquals("已售:30", Screens.text(first, R.id.hasSaled));
        assertEquals(View.VISIBLE, first.findViewById(R.id.off_line).getVisibility());

        Screens.tap(goods, R.id.offGoods);
        // The off-sale tab leaves out 24 even though its gstate is 0, since it is flagged new; the
        // new tab shows 24 alone and is marked selected.
        assertTrue(Screens.waitUntil(() -> names(goods.findViewById(R.id.goodslist)).equals("武夷大红袍")));
        Screens.tap(goods, R.id.newGoods);
        assertTrue(Screens.waitUntil(() -> names(goods.findViewById(R.id.goodslist)).equals("白毫银针")));
        assertTrue(goods.findViewById(R.id.newGoods).isSelected());
    }

    @Test
    public void searchSortAndFilterByCategory() {
        // Adds a third on-sale green tea, newest of all, so the default order becomes 25, 22, 21.
        goods("25", "信阳毛尖", 80.0, 50, "1", "7", "2024-01-05 10:00:00");
        Activity goods = Robolectric.buildActivity(GoodsActivity.class).setup().get();
        ListView list = goods.findViewById(R.id.goodslist);
        assertTrue(Screens.waitUntil(() -> names(list).equals("信阳毛尖,安溪铁观音,西湖龙井")));

        // The first price tap sorts ascending (60, 80, 120), the second descending (120, 80, 60);
        // the sales tap then orders by sales from fewest: 8, 30, 50 gives 西湖龙井, 安溪铁观音, 信阳毛尖.
        Screens.tap(goods, R.id.ll_price_sort);
        assertTrue(Screens.waitUntil(() -> names(list).equals("安溪铁观音,信阳毛尖,西湖龙井")));
        Screens.tap(goods, R.id.ll_price_sort);
        assertTrue(Screens.waitUntil(() -> names(list).equals("西湖龙井,信阳毛尖,安溪铁观音")));
        Screens.tap(goods, R.id.ll_sales);
        assertTrue(Screens.waitUntil(() -> names(list).equals("西湖龙井,安溪铁观音,信阳毛尖")));

        Screens.type(goods, R.id.searchcontent, "龙井");
        Screens.tap(goods, R.id.search_button);
        assertTrue(Screens.waitUntil(() -> names(list).equals("西湖龙井")));
        // A search of only spaces lists all three on-sale goods again rather than filtering on
        // blanks.
        Screens.type(goods, R.id.searchcontent, "  ");
        Screens.tap(goods, R.id.search_button);
        assertTrue(Screens.waitUntil(() -> list.getAdapter().getCount() == 3));

        Screens.tap(goods, R.id.moreImage);
        // The category picker is started for a result and, once an item is picked, it finishes;
        // its result is forwarded by hand.
        Intent pick = shadowOf(goods).getNextStartedActivityForResult().intent;
        assertEquals(GoosTypesActivity.class.getName(), pick.getComponent().getClassName());
        Activity types = Robolectric.buildActivity(GoosTypesActivity.class, pick).setup().get();
        ListView typeList = types.findViewById(R.id.list_fistType);
        assertTrue(Screens.waitUntil(() -> typeList.getAdapter() != null && typeList.getAdapter().getCount() == 1));
        assertEquals("绿茶", Screens.text(typeList.getAdapter().getView(0, null, typeList), R.id.tv_goods_type_name));
        typeList.performItemClick(null, 0, 0);
        assertTrue(types.isFinishing());
        shadowOf(goods).receiveResult(pick, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        // Category 7 keeps 21 and 25, still in the sales order picked earlier (8 before 50).
        assertTrue(Screens.waitUntil(() -> names(list).equals("西湖龙井,信阳毛尖")));
    }

    @Test
    public void aPickedCategoryStaysWhenSorting() {
        Activity goods = Robolectric.buildActivity(GoodsActivity.class).setup().get();
        ListView list = goods.findViewById(R.id.goodslist);
        assertTrue(Screens.waitUntil(() -> names(list).equals("安溪铁观音,西湖龙井")));
        Screens.tap(goods, R.id.moreImage);
        Intent pick = shadowOf(goods).getNextStartedActivityForResult().intent;
        Activity types = Robolectric.buildActivity(GoosTypesActivity.class, pick).setup().get();
        ListView typeList = types.findViewById(R.id.list_fistType);
        assertTrue(Screens.waitUntil(() -> typeList.getAdapter() != null && typeList.getAdapter().getCount() == 1));
        typeList.performItemClick(null, 0, 0);
        shadowOf(goods).receiveResult(pick, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        // Only 21 is both on sale and in category 7.
        assertTrue(Screens.waitUntil(() -> names(list).equals("西湖龙井")));

        Screens.tap(goods, R.id.ll_price_sort);
        // Sorting by price after picking a category still shows just 21, so the sort request kept
        // the category filter.
        assertTrue(Screens.waitUntil(() -> names(list).equals("西湖龙井")));
    }

    @Test
    public void takeOffShelfThenDeleteAndShelveAgain() {
        Activity goods = Robolectric.buildActivity(GoodsActivity.class).setup().get();
        ListView list = goods.findViewById(R.id.goodslist);
        assertTrue(Screens.waitUntil(() -> list.getAdapter().getCount() == 2));
        // Row 0 is 22; after confirmation its row leaves the list at once, checked without
        // waiting, while the server's gstate change to 0 is awaited separately.
        list.getAdapter().getView(0, null, list).findViewById(R.id.off_line).performClick();
        confirmPopup();
        assertEquals("西湖龙井", names(list));
        assertTrue(Screens.waitUntil(() -> "0".equals(server.store.find("goods", "22").get("gstate"))));

        Screens.tap(goods, R.id.offGoods);
        ListView off = goods.findViewById(R.id.goodslist);
        // The off-sale tab now holds 23 and 22, 23 first as the newer one.
        assertTrue(Screens.waitUntil(() -> names(off).equals("武夷大红袍,安溪铁观音")));
        View red = off.getAdapter().getView(0, null, off);
        assertEquals(View.VISIBLE, red.findViewById(R.id.ll_delete).getVisibility());
        // Delete on an off-sale row takes no confirmation popup: the click alone removes 23 from
        // the store and from the list.
        red.findViewById(R.id.ll_delete).performClick();
        assertTrue(Screens.waitUntil(() -> server.store.find("goods", "23") == null));
        assertEquals("安溪铁观音", names(off));

        // Putting 22 back on sale does go through the confirmation popup.
        off.getAdapter().getView(0, null, off).findViewById(R.id.ll_shelves).performClick();
        confirmPopup();
        assertTrue(Screens.waitUntil(() -> "1".equals(server.store.find("goods", "22").get("gstate"))));
        // Each step succeeded as the screen reads it: nothing was toasted as failed.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void newGoodsGoOnSaleOnlyOnceApproved() {
        Activity goods = Robolectric.buildActivity(GoodsActivity.class).setup().get();
        Screens.tap(goods, R.id.newGoods);
        ListView list = goods.findViewById(R.id.goodslist);
        assertTrue(Screens.waitUntil(() -> names(list).equals("白毫银针")));
        // With state 0 the shelve click is refused on the screen with a toast, and the stored
        // gstate stays 0.
        list.getAdapter().getView(0, null, list).findViewById(R.id.ll_shelves).performClick();
        assertEquals("商品未审核通过，不能上架。", ShadowToast.getTextOfLatestToast());
        assertEquals("0", server.store.find("goods", "24").get("gstate"));

        // Approving the goods behind the screen and re-tapping the tab reloads it, so the row now
        // carries state 1.
        server.store.find("goods", "24").put("state", "1");
        Screens.tap(goods, R.id.newGoods);
        ListView approved = goods.findViewById(R.id.goodslist);
        assertTrue(Screens.waitUntil(() -> names(approved).equals("白毫银针")));
        approved.getAdapter().getView(0, null, approved).findViewById(R.id.ll_shelves).performClick();
        confirmPopup();
        assertTrue(Screens.waitUntil(() -> "1".equals(server.store.find("goods", "24").get("gstate"))));
        // Once shelved, 24 is no longer new-and-off-sale, so the new tab shows no rows.
        assertEquals("", names(approved));
    }

    @Test
    public void previewEditBatchAndShareOpenTheirScreens() {
        // Only 21 is marked as an agent item, so clicking rows 0 and 1 tests the two different
        // edit routes.
        server.store.find("goods", "21").put("agent", "1");
        Activity goods = Robolectric.buildActivity(GoodsActivity.class).setup().get();
        ListView list = goods.findViewById(R.id.goodslist);
        assertTrue(Screens.waitUntil(() -> list.getAdapter().getCount() == 2));

        list.getAdapter().getView(0, null, list).findViewById(R.id.ll_preview).performClick();
        Intent preview = shadowOf(goods).getNextStartedActivity();
        assertEquals(SuperWebViewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview URL carries the goods id of row 0 (22) and the signed-in user's id 1.
        assertTrue(preview.getStringExtra("URI").endsWith("/wap/m/goods/detail?id=22&uid=1"));

        // A plain goods row opens the goods editor with the goods passed as a parcel under
        // oldGoods.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent edit = shadowOf(goods).getNextStartedActivity();
        assertEquals(AddNewGoodsActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("22", ((Goods) edit.getParcelableExtra("oldGoods")).getId());

        // The agent row opens the agent details screen, and it is started for a result.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent agented = shadowOf(goods).getNextStartedActivityForResult().intent;
        assertEquals(AgentGoodsDetailsActivity.class.getName(), agented.getComponent().getClassName());

        Screens.tap(goods, R.id.tv_batch);
        Intent batch = shadowOf(goods).getNextStartedActivity();
        assertEquals(MultiGoodsActivity.class.getName(), batch.getComponent().getClassName());
        assertEquals(0, batch.getIntExtra("type", -1));

        list.getAdapter().getView(0, null, list).findViewById(R.id.share_line).performClick();
        // Sharing is checked only by the share-url request reaching the server.
        assertTrue(Screens.waitUntil(() -> server.requests().contains("/qytapi/goods/getshareurl")));
    }

    @Test
    public void aRefusedDeleteIsToldAndTheListReloads() {
        Activity goods = Robolectric.buildActivity(GoodsActivity.class).setup().get();
        Screens.tap(goods, R.id.offGoods);
        ListView list = goods.findViewById(R.id.goodslist);
        assertTrue(Screens.waitUntil(() -> names(list).equals("武夷大红袍")));
        // The server now sees 23 as on sale, while the screen still lists it as off sale.
        server.store.find("goods", "23").put("gstate", "1");
        list.getAdapter().getView(0, null, list).findViewById(R.id.ll_delete).performClick();
        // The server refuses to delete goods on sale; the screen shows its message and the row
        // stays stored.
        assertTrue(Screens.toasted("商品在售，请先下架删除失败"));
        assertNotNull(server.store.find("goods", "23"));
        // After the refusal the list is requested again, and 23 drops out of the off-sale tab
        // since it is now on sale.
        assertTrue(Screens.waitUntil(() -> names(list).isEmpty() && server.requests().lastIndexOf("/qytapi/goods/list") > server.requests().indexOf("/qytapi/goods/delete")));
    }
}
