/*
 * Robolectric tests that drive the supplier market screens against a ShopServer created fresh for
 * each test and seeded with three products through Market.product. Each test builds its activity,
 * finds the fragment it needs with Market.fragment, and then asserts on the row texts through
 * Screens helpers, many of them polled with waitUntil. Server state is the shared ground truth:
 * tests insert extra rows into server.store before building a screen, and they read rows such as
 * "cart" back after acting. The three products differ in creation order, supply price, sale count
 * and subcategory, so each ordering and filter below gives a distinct sequence that can be
 * checked.
 */
package com.selrilix.shops.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.teashops.MainActivity;
import com.selrilix.shops.teashops.adapter.MenuGridAdapter;
import com.selrilix.shops.teashops.fragment.InteractionFragment;
import com.selrilix.shops.ui.purchaseorder.PurchaseOrderActivity;
import com.selrilix.shops.ui.selectgoods.GoodsCartActivity;
import com.selrilix.shops.ui.selectgoods.GoodsListByTypeActivity;
import com.selrilix.shops.ui.selectgoods.GoodsPurchaseFragment;
import com.selrilix.shops.ui.selectgoods.GoodsShowFragment;
import com.selrilix.shops.ui.selectgoods.GoodsSortFragment;
import com.selrilix.shops.ui.selectgoods.SelectGoodsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import q.rorbin.verticaltablayout.VerticalTabLayout;
import server.ShopServer;

/**
 * The supplier goods market: the interaction tab that opens it, browsing and searching, goods by
 * platform category, and adding many goods to the purchase cart at once.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketTest {

    /**
     * One server per test, created in start and shut down in stop; every store insert in a test
     * goes to it.
     */
    private ShopServer server;

    @Before
    public void start() throws Exception {
        // The server has to exist before sign-in and seeding, because both are handed this
        // instance.
        server = ShopServer.start();
        Screens.grantPermissions();
        Screens.signIn(server);
        // In createTime order, g102 is newest, then g103, then g101. Their supply prices are 50,
        // 30 and 90 and their sale counts are 12, 40 and 3. g102 and g103 share subcategory "22",
        // while g101 sits under "21".
        Market.product(server, "g101", "武夷大红袍", 50, 80, 12, 20, "2024-03-01 09:00:00", "7", "武夷茶厂", "21");
        Market.product(server, "g102", "安溪铁观音", 30, 45, 40, 10, "2024-05-01 09:00:00", "8", "安溪茶厂", "22");
        Market.product(server, "g103", "福鼎白茶", 90, 120, 3, 5, "2024-04-01 09:00:00", "9", "福鼎茶厂", "22");
    }

    /**
     * Runs after each test, whether it passed or failed, and hands the server to Screens.stop.
     */
    @After
    public void stop() {
        Screens.stop(server);
    }

    @Test
    public void theInteractionTabOpensTheMarketAndThePurchaseOrders() {
        // Seeds a banner row for the interaction tab; the test then waits until its title appears
        // in tv_image_title.
        server.store.insert("adv", Market.row("position", "14", "title", "春茶上市", "customer", "茶店"));
        AppCompatActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tapping the bottom-bar entry is what brings in InteractionFragment. It must happen
        // before Market.fragment looks the fragment up, because that lookup returns null when no
        // fragment of the class is attached.
        Screens.tap(home, R.id.ll_bb_interaction);
        View tab = Market.fragment(home, InteractionFragment.class).requireView();
        // The poll checks for a missing view before reading its text, so it keeps waiting while
        // the banner is not yet inflated.
        assertTrue(Screens.waitUntil(() -> tab.findViewById(R.id.tv_image_title) != null
                && "春茶上市".equals(((TextView) tab.findViewById(R.id.tv_image_title)).getText().toString())));
        GridView grid = tab.findViewById(R.id.gv_interaction);
        ListAdapter cells = grid.getAdapter();
        // getView(0, null, grid) inflates a fresh cell straight from the adapter, so the label is
        // read without relying on which grid children have been laid out.
        assertEquals("选货市场", ((TextView) cells.getView(0, null, grid).findViewById(R.id.grid_item_tv)).getText().toString());

        // Position 0 is the market cell; awaitStarted returns the intent that the home activity
        // started, whose component must be SelectGoodsActivity.
        grid.performItemClick(null, 0, 0);
        assertEquals(SelectGoodsActivity.class.getName(), Screens.awaitStarted(home).getComponent().getClassName());
        // The second label is read from MenuGridAdapter directly, and clicking position 1 must
        // start PurchaseOrderActivity.
        assertEquals("进货订单", ((MenuGridAdapter) cells).getLabel(1));
        grid.performItemClick(null, 1, 1);
        assertEquals(PurchaseOrderActivity.class.getName(), Screens.awaitStarted(home).getComponent().getClassName());
    }

    @Test
    public void browseSearchAndSortTheMarket() {
        // setup() drives the activity to resumed and visible before GoodsShowFragment is looked up
        // and its view required.
        SelectGoodsActivity market = Robolectric.buildActivity(SelectGoodsActivity.class).setup().get();
        View page = Market.fragment(market, GoodsShowFragment.class).requireView();
        RecyclerView list = page.findViewById(R.id.list);
        // Newest on the market first.
        assertTrue(Screens.shows(list, R.id.name, "安溪铁观音", "福鼎白茶", "武夷大红袍"));
        // The prices shown are the supply prices, formatted with two decimals (30 becomes
        // "¥30.00元"), in the same newest-first order as the names.
        assertEquals(List.of("¥30.00元", "¥90.00元", "¥50.00元"), Screens.texts(list, R.id.price));

        // Price, low to high; a second tap turns it round.
        page.findViewById(R.id.trends_sort).performClick();
        // Ascending supply price gives 30 (安溪铁观音), 50 (武夷大红袍) and 90 (福鼎白茶); the second tap gives
        // 90, 50, 30.
        assertTrue(Screens.shows(list, R.id.name, "安溪铁观音", "武夷大红袍", "福鼎白茶"));
        page.findViewById(R.id.trends_sort).performClick();
        assertTrue(Screens.shows(list, R.id.name, "福鼎白茶", "武夷大红袍", "安溪铁观音"));
        // Sales, low to high.
        page.findViewById(R.id.sales_sort).performClick();
        // Ascending sale count gives 3 (福鼎白茶), 12 (武夷大红袍) and 40 (安溪铁观音). The names match the
        // descending-price order by chance, so the sale_num texts are what show the sort changed.
        assertTrue(Screens.shows(list, R.id.name, "福鼎白茶", "武夷大红袍", "安溪铁观音"));
        assertEquals(List.of("3", "12", "40"), Screens.texts(list, R.id.sale_num));

        ((TextView) page.findViewById(R.id.search_input)).setText("茶");
        // Of the three names only 福鼎白茶 contains 茶, so the search leaves a single row.
        page.findViewById(R.id.search_button).performClick();
        assertTrue(Screens.shows(list, R.id.name, "福鼎白茶"));
        ((TextView) page.findViewById(R.id.search_input)).setText("普洱");
        page.findViewById(R.id.search_button).performClick();
        // No name contains 普洱, so shows is given no names and the list must be empty; the search
        // bar must still be visible afterwards.
        assertTrue(Screens.shows(list, R.id.name));
        assertTrue(Screens.waitUntil(() -> page.findViewById(R.id.search_bar).getVisibility() == View.VISIBLE));
    }

    @Test
    public void aProductAgentedAlreadyIsMarkedAndItsRowOpensItsDetails() {
        // A goods row whose marketId is g101 and whose agent is "1" marks the market product g101
        // (武夷大红袍) as already agented.
        server.store.insert("goods", Market.row("name", "武夷大红袍", "agent", "1", "marketId", "g101", "gstate", "1"));
        SelectGoodsActivity market = Robolectric.buildActivity(SelectGoodsActivity.class).setup().get();
        RecyclerView list = Market.fragment(market, GoodsShowFragment.class).requireView().findViewById(R.id.list);
        assertTrue(Screens.shows(list, R.id.name, "安溪铁观音", "福鼎白茶", "武夷大红袍"));
        // Just one agent label is shown, so the other two products stay unmarked.
        assertEquals(List.of("已代理"), Screens.texts(list, R.id.agent));

        // Clicking the whole row, not a button inside it, opens the details; the started intent
        // carries the product id under GOODS_ID, here g103 for 福鼎白茶.
        Screens.rowWith(list, R.id.name, "福鼎白茶").performClick();
        Intent details = Screens.awaitStarted(market);
        assertEquals("g103", details.getStringExtra("GOODS_ID"));
    }

    @Test
    public void goodsByPlatformCategory() {
        // Two top categories, with subcategories linked by flId: 乌龙茶 (1) holds 岩茶 (21), and 白茶 (2)
        // holds 寿眉 (22) and 白牡丹 (23).
        server.store.insert("platformfl", Market.row("id", "1", "name", "乌龙茶"));
        server.store.insert("platformfl", Market.row("id", "2", "name", "白茶"));
        server.store.insert("platformzfl", Market.row("id", "21", "name", "岩茶", "flId", "1"));
        server.store.insert("platformzfl", Market.row("id", "22", "name", "寿眉", "flId", "2"));
        server.store.insert("platformzfl", Market.row("id", "23", "name", "白牡丹", "flId", "2"));
        SelectGoodsActivity market = Robolectric.buildActivity(SelectGoodsActivity.class).setup().get();
        BottomNavigationView navigation = market.findViewById(R.id.navigation_view);
        // Selecting the sort item swaps in GoodsSortFragment; the first category is current at
        // first, so only 岩茶 is listed.
        navigation.setSelectedItemId(R.id.sort);
        View page = Market.fragment(market, GoodsSortFragment.class).requireView();
        RecyclerView types = page.findViewById(R.id.recyclerView);
        assertTrue(Screens.shows(types, R.id.name, "岩茶"));

        // The tab layout's first child holds the tab views, so child 1 of it is the second
        // category, 白茶, whose two subcategories then fill the list.
        VerticalTabLayout tabs = page.findViewById(R.id.tabLayout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        assertTrue(Screens.shows(types, R.id.name, "寿眉", "白牡丹"));

        // 寿眉 is subcategory 22. The intent it starts is fed to a new GoodsListByTypeActivity,
        // which takes the subcategory name as its title and lists g102 and g103, newest first.
        Screens.rowWith(types, R.id.name, "寿眉").performClick();
        Intent byType = Screens.awaitStarted(market);
        assertEquals(GoodsListByTypeActivity.class.getName(), byType.getComponent().getClassName());
        GoodsListByTypeActivity goods = Robolectric.buildActivity(GoodsListByTypeActivity.class, byType).setup().get();
        assertEquals("寿眉", goods.getSupportActionBar().getTitle().toString());
        RecyclerView list = Market.fragment(goods, GoodsShowFragment.class).requireView().findViewById(R.id.list);
        assertTrue(Screens.shows(list, R.id.name, "安溪铁观音", "福鼎白茶"));
    }

    @Test
    public void addManyGoodsToThePurchaseCartAtOnce() {
        SelectGoodsActivity market = Robolectric.buildActivity(SelectGoodsActivity.class).setup().get();
        ((BottomNavigationView) market.findViewById(R.id.navigation_view)).setSelectedItemId(R.id.purchase);
        assertEquals("批量进货", market.getSupportActionBar().getTitle().toString());
        View page = Market.fragment(market, GoodsPurchaseFragment.class).requireView();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        assertTrue(Screens.shows(list, R.id.name, "安溪铁观音", "福鼎白茶", "武夷大红袍"));
        // This list shows the salePrice field rather than the supply price: 45, 120 and 80 in
        // newest-first order.
        assertEquals(List.of("¥45.00元", "¥120.00元", "¥80.00元"), Screens.texts(list, R.id.price));

        // Submitting with nothing selected must show the empty-selection toast and leave the cart
        // table empty.
        page.findViewById(R.id.submit).performClick();
        Screens.toasted("进货商品不能为空");
        assertEquals("进货商品不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.rows("cart").isEmpty());

        // tapIn finds each row by its name and clicks the select_radio inside it; the picks are
        // g102 and then g101.
        Market.tapIn(list, R.id.name, "安溪铁观音", R.id.select_radio);
        Market.tapIn(list, R.id.name, "武夷大红袍", R.id.select_radio);
        page.findViewById(R.id.submit).performClick();
        // The cart rows come back as g102 before g101, which is both the list order and the tap
        // order; g102 is added with quantity 1.
        assertTrue(Screens.waitUntil(() -> server.store.rows("cart").size() == 2));
        List<Map<String, Object>> cart = server.store.rows("cart");
        assertEquals("g102", cart.get(0).get("goodsId"));
        assertEquals(1, cart.get(0).get("num"));
        assertEquals("g101", cart.get(1).get("goodsId"));
        // A success toast follows, and afterwards the row's radio must return to unchecked.
        assertTrue(Screens.toasted("成功"));
        // The list comes back with nothing chosen.
        assertTrue(Screens.waitUntil(() -> !((android.widget.Checkable) Screens.rowWith(list, R.id.name, "安溪铁观音")
                .findViewById(R.id.select_radio)).isChecked()));
    }

    @Test
    public void theCartIconOpensThePurchaseCart() {
        SelectGoodsActivity market = Robolectric.buildActivity(SelectGoodsActivity.class).setup().get();
        // clickMenuItem fires the options-menu item as if it were tapped in the action bar, and
        // that must start GoodsCartActivity.
        shadowOf(market).clickMenuItem(R.id.goods_cart);
        assertEquals(GoodsCartActivity.class.getName(), Screens.awaitStarted(market).getComponent().getClassName());
    }

    @Test
    public void aRefusedListShowsItsMessage() {
        // Removing user "1" from the store makes the list request refused; the screen must toast
        // the refusal message and show no rows.
        server.store.delete("user", "1");
        SelectGoodsActivity market = Robolectric.buildActivity(SelectGoodsActivity.class).setup().get();
        RecyclerView list = Market.fragment(market, GoodsShowFragment.class).requireView().findViewById(R.id.list);
        assertTrue(Screens.toasted("请先登录"));
        assertTrue(Screens.texts(list, R.id.name).isEmpty());
    }
}
