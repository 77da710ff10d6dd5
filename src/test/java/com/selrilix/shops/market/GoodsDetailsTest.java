/*
 * Drives the product screens on Robolectric against a local ShopServer that holds one supplier
 * product, g101 (price 50, retail 80, stock 3), and two shop categories. For a product the user
 * does not yet carry, GoodsDetailsActivity runs a price dialog and then a category dialog that
 * together create a goods row for it; once that row exists, the same button opens an add-to-cart
 * dialog instead. AgentGoodsDetailsActivity edits a goods row the user already holds: prices,
 * category, shelf state and deletion. Each change is checked against the store's rows.
 */
package com.selrilix.shops.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.ui.goodsdetails.AddCartFragment;
import com.selrilix.shops.ui.goodsdetails.AddGoodsByTypeFragment;
import com.selrilix.shops.ui.goodsdetails.AgentGoodsDetailsActivity;
import com.selrilix.shops.ui.goodsdetails.GoodsDetailsActivity;
import com.selrilix.shops.ui.goodsdetails.GoodsPriceFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import server.ShopServer;

/**
 * A supplier's product: agent it onto my shelf at my prices, or buy stock of it; and one of my
 * agented goods: its prices, category, shelf state, deletion.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailsTest {

    /**
     * Recreated for each test; g101 and the categories come from start.
     */
    private ShopServer server;

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        Screens.grantPermissions();
        Screens.signIn(server);
        Market.product(server, "g101", "武夷大红袍", 50, 80, 12, 3, "2024-03-01 09:00:00", "7", "武夷茶厂", "21");
        // Categories 5 and 6 are what the category dialog lists, in sortOrder order: 岩茶, then 新品.
        server.store.insert("shopfl", Market.row("id", "5", "name", "岩茶", "sortOrder", 1));
        server.store.insert("shopfl", Market.row("id", "6", "name", "新品", "sortOrder", 2));
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    /**
     * Opens the product page through the activity's own intent factory and waits until the buy
     * button is visible, meaning the product has loaded; if it never appears the wait ends without
     * failing.
     */
    private GoodsDetailsActivity details(String id) {
        GoodsDetailsActivity details = Robolectric.buildActivity(GoodsDetailsActivity.class,
                GoodsDetailsActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), id)).setup().get();
        Screens.waitUntil(() -> details.findViewById(R.id.buy_button).getVisibility() == View.VISIBLE);
        return details;
    }

    @Test
    public void agentAProductOntoMyShelf() {
        GoodsDetailsActivity details = details("g101");
        assertEquals("武夷大红袍", Screens.text(details, R.id.name_text_view));
        assertEquals("¥50.0", Screens.text(details, R.id.factory_price));
        assertEquals("¥80.0", Screens.text(details, R.id.sale_price));
        // Profit is the retail price minus the supplier price: 80 - 50 = 30.
        assertEquals("¥30.0", Screens.text(details, R.id.profit));
        // "我要代理" shows because no goods row links to g101 yet.
        assertEquals("我要代理", Screens.text(details, R.id.buy_button));

        Screens.tap(details, R.id.buy_button);
        // The typed amounts are added to the supplier's prices: 50 + 2 = 52 and 80 + 8 = 88.
        View price = Market.dialog(details, GoodsPriceFragment.class).requireView();
        ((TextView) price.findViewById(R.id.factory_price_diff)).setText("2");
        ((TextView) price.findViewById(R.id.sale_price_diff)).setText("8");
        // Submitting the prices opens the category dialog rather than saving right away.
        price.findViewById(R.id.submit).performClick();
        View types = Market.dialog(details, AddGoodsByTypeFragment.class).requireView();
        RecyclerView list = types.findViewById(R.id.recyclerView);
        assertTrue(Screens.shows(list, R.id.name, "岩茶", "新品"));
        Screens.rowWith(list, R.id.name, "岩茶").findViewById(R.id.name).performClick();
        types.findViewById(R.id.submit).performClick();

        // The goods row is created only after the category is submitted, linked to g101 by
        // marketId and on the shelf with gstate "1".
        assertTrue(Screens.waitUntil(() -> server.store.findBy("goods", "marketId", "g101") != null));
        Map<String, Object> mine = server.store.findBy("goods", "marketId", "g101");
        assertEquals(52.0, mine.get("price"));
        assertEquals(88.0, mine.get("salePrice"));
        assertEquals("5", mine.get("shopGoodsFlId"));
        assertEquals("1", mine.get("gstate"));
        assertTrue(Screens.toasted("成功"));

        // Opened again, the product is mine to buy stock of.
        assertEquals("我要进货", Screens.text(details("g101"), R.id.buy_button));
    }

    @Test
    public void pricesAreNeededAndTheRetailPriceMustStayAboveMine() {
        GoodsDetailsActivity details = details("g101");
        Screens.tap(details, R.id.buy_button);
        View price = Market.dialog(details, GoodsPriceFragment.class).requireView();
        // Submitting with both fields empty is refused with "价格不能为空", and no category dialog
        // follows.
        price.findViewById(R.id.submit).performClick();
        Screens.waitUntil(() -> true);
        assertEquals("价格不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(details.getSupportFragmentManager().findFragmentByTag(AddGoodsByTypeFragment.class.getName()));

        // My price up 2, the retail price down 40: below what I pay.
        ((TextView) price.findViewById(R.id.factory_price_diff)).setText("2");
        // price_down turns the retail amount into a reduction: 80 - 40 = 40, below my price of 52.
        price.findViewById(R.id.price_down).performClick();
        ((TextView) price.findViewById(R.id.sale_price_diff)).setText("40");
        price.findViewById(R.id.submit).performClick();
        View types = Market.dialog(details, AddGoodsByTypeFragment.class).requireView();
        types.findViewById(R.id.submit).performClick();
        // The price dialog lets these values through; the refusal comes only after the category
        // step, and no goods row is written.
        assertTrue(Screens.toasted("零售价需大于进货价"));
        assertNull(server.store.findBy("goods", "marketId", "g101"));
    }

    @Test
    public void buyStockOfAnAgentedProduct() {
        // A goods row already linked to g101 makes the button read "我要进货" and open the cart
        // dialog.
        server.store.insert("goods", Market.row("name", "武夷大红袍", "agent", "1", "marketId", "g101", "gstate", "1"));
        GoodsDetailsActivity details = details("g101");
        assertEquals("我要进货", Screens.text(details, R.id.buy_button));
        Screens.tap(details, R.id.buy_button);
        View cart = Market.dialog(details, AddCartFragment.class).requireView();
        // The dialog shows g101's stock of 3, which caps the quantity.
        assertEquals("3", ((TextView) cart.findViewById(R.id.stock_num)).getText().toString());
        cart.findViewById(R.id.up_one).performClick();
        cart.findViewById(R.id.up_one).performClick();
        cart.findViewById(R.id.up_one).performClick();
        // No more than the stock.
        assertEquals("3", ((TextView) cart.findViewById(R.id.buy_num)).getText().toString());
        cart.findViewById(R.id.down_one).performClick();
        // The sum uses the supplier price: 2 × 50 = ¥100.00.
        assertEquals("共2件 ¥100.00", ((TextView) cart.findViewById(R.id.sum_text)).getText().toString());
        cart.findViewById(R.id.add_cart).performClick();

        assertTrue(Screens.waitUntil(() -> server.store.rows("cart").size() == 1));
        assertEquals("g101", server.store.rows("cart").get(0).get("goodsId"));
        // A new cart row holds the product id and the chosen quantity.
        assertEquals(2, server.store.rows("cart").get(0).get("num"));
        assertTrue(Screens.toasted("成功"));

        // Typed past the stock (with 2 already in the cart), the stand-in refuses it.
        Screens.tap(details, R.id.buy_button);
        // Typing 2 on top of the 2 already in the cart asks for 4 against a stock of 3, so the
        // server refuses and the row stays at 2.
        View again = Market.dialog(details, AddCartFragment.class).requireView();
        ((TextView) again.findViewById(R.id.buy_num)).setText("2");
        again.findViewById(R.id.add_cart).performClick();
        assertTrue(Screens.toasted("武夷大红袍 库存不足"));
        assertEquals(2, server.store.rows("cart").get(0).get("num"));
    }

    @Test
    public void aQuantityPastTheIntegerRangeKeepsTheLastOne() {
        server.store.insert("goods", Market.row("name", "武夷大红袍", "agent", "1", "marketId", "g101", "gstate", "1"));
        GoodsDetailsActivity details = details("g101");
        Screens.tap(details, R.id.buy_button);
        View cart = Market.dialog(details, AddCartFragment.class).requireView();
        ((TextView) cart.findViewById(R.id.buy_num)).setText("99999999999");
        // 99999999999 is beyond int's maximum of 2147483647, so the field keeps its last valid
        // value of 1 and the sum stays at 1 × 50.
        assertEquals("共1件 ¥50.00", ((TextView) cart.findViewById(R.id.sum_text)).getText().toString());
    }

    /**
     * Adds one of my goods for g101 at 52 and 88 in category 5, then sets its shelfId to its own
     * generated id, which the store assigns on insert.
     */
    private Map<String, Object> agented(String gstate) {
        Map<String, Object> mine = server.store.insert("goods", Market.row("name", "武夷大红袍", "agent", "1",
                "marketId", "g101", "price", 52.0, "salePrice", 88.0, "gstate", gstate, "state", "1",
                "shopGoodsFlId", "5", "detail", "<p>岩茶</p>", "params", List.of(Market.row("name", "产地", "content", "武夷山"))));
        server.store.update("goods", mine.get("id"), Map.of("shelfId", mine.get("id")));
        return mine;
    }

    /**
     * Passes the goods id both as goods id and as shelf id, along with the shelf state, then waits
     * until the subtitle shows the loaded name.
     */
    private AgentGoodsDetailsActivity mine(Map<String, Object> goods, int shelfState) {
        String id = (String) goods.get("id");
        AgentGoodsDetailsActivity activity = Robolectric.buildActivity(AgentGoodsDetailsActivity.class,
                AgentGoodsDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), id, id, shelfState)).setup().get();
        Screens.waitUntil(() -> "武夷大红袍".equals(Screens.text(activity, R.id.subtitle)));
        return activity;
    }

    @Test
    public void changeThePricesAndCategoryOfMyAgentedGoods() {
        Map<String, Object> goods = agented("1");
        AgentGoodsDetailsActivity activity = mine(goods, 1);
        assertEquals("¥52.0", Screens.text(activity, R.id.order_price));
        assertEquals("¥88.0", Screens.text(activity, R.id.price_label));
        // Profit here is my retail price minus my price: 88 - 52 = 36.
        assertEquals("¥36.0", Screens.text(activity, R.id.profit));

        Screens.tap(activity, R.id.change_price);
        View price = Market.dialog(activity, GoodsPriceFragment.class).requireView();
        ((TextView) price.findViewById(R.id.factory_price_diff)).setText("3");
        ((TextView) price.findViewById(R.id.sale_price_diff)).setText("10");
        // On this screen the dialog adds to my current prices: 52 + 3 = 55 and 88 + 10 = 98.
        price.findViewById(R.id.submit).performClick();
        Screens.waitUntil(() -> true);
        // Only prices here: no category picker follows.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(AddGoodsByTypeFragment.class.getName()));

        // The category has its own button here, separate from changing prices.
        Screens.tap(activity, R.id.changeType);
        View types = Market.dialog(activity, AddGoodsByTypeFragment.class).requireView();
        RecyclerView list = types.findViewById(R.id.recyclerView);
        assertTrue(Screens.shows(list, R.id.name, "岩茶", "新品"));
        Screens.rowWith(list, R.id.name, "新品").findViewById(R.id.name).performClick();
        types.findViewById(R.id.submit).performClick();
        Screens.waitUntil(() -> true);

        // Nothing is written until the save menu item; it stores both price changes and category 6
        // together, then finishes with RESULT_OK.
        shadowOf(activity).clickMenuItem(R.id.save);
        assertTrue(Screens.waitUntil(activity::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Map<String, Object> saved = server.store.find("goods", goods.get("id"));
        assertEquals(55.0, saved.get("price"));
        assertEquals(98.0, saved.get("salePrice"));
        assertEquals("6", saved.get("shopGoodsFlId"));
    }

    @Test
    public void takeMyGoodsOffTheShelfPutThemBackAndDeleteThem() {
        Map<String, Object> goods = agented("1");
        AgentGoodsDetailsActivity onShelf = mine(goods, 1);
        // A shelf state of 1 labels the button "下架", and tapping it stores gstate "0" and finishes
        // the screen.
        assertEquals("下架", Screens.text(onShelf, R.id.changeShelfState));
        Screens.tap(onShelf, R.id.changeShelfState);
        assertTrue(Screens.waitUntil(onShelf::isFinishing));
        assertEquals("0", server.store.find("goods", goods.get("id")).get("gstate"));

        // Reopened with state 0, the button reads "上架" and stores gstate "1".
        AgentGoodsDetailsActivity offShelf = mine(goods, 0);
        assertEquals("上架", Screens.text(offShelf, R.id.changeShelfState));
        Screens.tap(offShelf, R.id.changeShelfState);
        assertTrue(Screens.waitUntil(offShelf::isFinishing));
        assertEquals("1", server.store.find("goods", goods.get("id")).get("gstate"));

        AgentGoodsDetailsActivity deleting = mine(goods, 1);
        Screens.tap(deleting, R.id.delete);
        assertTrue(Screens.waitUntil(deleting::isFinishing));
        assertNull(server.store.find("goods", goods.get("id")));
        // Deleting removes only my goods row; the supplier's market row remains.
        assertFalse(server.store.rows("market").isEmpty());
    }
}
