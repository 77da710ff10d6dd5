/*
 * Drives the supply-finding screens against a local ShopServer. Before each test its store gets
 * one signed-in merchant user and two supplier products, one with 40 in stock and one with none.
 * Each test opens StockUpActivity through open(), which waits for both products to load. It then
 * works on row views taken from the unwrapped list adapter and checks both what the rows show and
 * what the server's store holds afterwards. The shelf test also opens LocalInventoryActivity to
 * find the shelved goods there, and the cart test reads the purchase row written from the popup.
 */
package com.selrilix.shops.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.activity.myshopingmall.goods.GoodsDetailActivity;
import com.selrilix.shops.activity.store.localinventory.LocalInventoryActivity;
import com.selrilix.shops.activity.store.purchase.StockUpActivity;
import com.selrilix.shops.activity.store.purchase.StockUpListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import server.ShopServer;

/**
 * Finding supply: the suppliers' products, putting one on the shop's shelf at its own cost and
 * sale price, taking it off again, its detail, and adding it to the purchase cart.
 */
@RunWith(RobolectricTestRunner.class)
public class FindSupplyTest {

    /**
     * A new server is started before each test and stopped after it.
     */
    private ShopServer server;

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        Screens.grantPermissions();
        server.store.insert("user", Map.of("id", "1", "name", "茶友", "account", "chayou", "password", "secret1",
                "merchantId", 1, "loginUserType", "0"));
        Screens.signIn(server, "1");
        // Product 21 is the one the shelf, detail and cart tests use, and product 22 has a stock
        // of 0 so its row shows as sold out. Their prices, 150 and 200, decide which comes first
        // after sorting.
        server.store.insert("product", product("21", "大红袍礼盒", 150.0, 298.0, 40));
        server.store.insert("product", product("22", "白毫银针", 200.0, 380.0, 0));
    }

    /**
     * Builds a supplier product row. price is the factory price the rows show as 出厂价 and that the
     * purchase popup multiplies by the quantity, salePrice the sale price, and factoryQuantity the
     * supplier's stock. PurchaseCartTest and PurchaseOrdersTest reuse it, and it returns a HashMap
     * so a caller can change a field before inserting, as the teapot's freight is set to 2.0.
     */
    static Map<String, Object> product(String id, String name, double price, double salePrice, int stock) {
        Map<String, Object> product = new HashMap<>();
        product.put("id", id);
        product.put("name", name);
        product.put("factoryName", "武夷茶厂");
        product.put("price", price);
        product.put("salePrice", salePrice);
        product.put("factoryQuantity", stock);
        product.put("merchantSaleCount", 12);
        product.put("createtime", "2024-05-01");
        product.put("thumbnailStr", "");
        // Freight counts per piece: PurchaseCartTest's order of 3 of these plus 1 teapot at 2.0
        // comes to 3 × 5 + 2 = 17.
        product.put("freight", 5.0);
        return product;
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    /**
     * The ListView's adapter is a HeaderViewListAdapter, as Android uses for a list with header or
     * footer views. Unwrapping it gives the screen's own adapter, whose count and positions leave
     * those views out, so position 0 is the first product.
     */
    private static ListAdapter products(Activity stockUp) {
        ListView list = ((PullToRefreshListView) stockUp.findViewById(R.id.goodslist)).getRefreshableView();
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /**
     * setup() takes the activity through create, start and resume. The wait for a count of 2 means
     * the server's answer has arrived before a test reads rows, and asserting waitUntil's result
     * turns a list that never fills into a failure.
     */
    private static StockUpActivity open() {
        StockUpActivity stockUp = Robolectric.buildActivity(StockUpActivity.class).setup().get();
        assertEquals("寻找货源", Screens.text(stockUp, R.id.headtitle));
        assertTrue(Screens.waitUntil(() -> products(stockUp).getCount() == 2));
        return stockUp;
    }

    @Test
    public void aProductGoesOnTheShelfAtTheShopsPricesAndOff() {
        StockUpActivity stockUp = open();
        // getView builds a fresh row for position 0, product 21. The test keeps this one view and
        // reads each later state from it, so the checks rely on the row's click handlers updating
        // the view they were bound to.
        View row = products(stockUp).getView(0, null, null);
        assertEquals("大红袍礼盒", Screens.text(row, R.id.goodsName));
        assertEquals("出厂价: 150.00元", Screens.text(row, R.id.factoryPrice));
        assertEquals("库存: 40", Screens.text(row, R.id.stock));
        assertEquals("上架", Screens.text(row, R.id.putonsale_text));

        // The first click only opens the price editor and turns the button into 确定. The second
        // click sends the cost and sale price typed in, here 160 and 320 against the factory price
        // of 150.
        row.findViewById(R.id.putonsale_line).performClick();
        assertEquals("确定", Screens.text(row, R.id.putonsale_text));
        assertEquals(View.VISIBLE, row.findViewById(R.id.llyt_price_edit).getVisibility());
        ((TextView) row.findViewById(R.id.et_level_price)).setText("160");
        ((TextView) row.findViewById(R.id.et_sale_price)).setText("320");
        row.findViewById(R.id.putonsale_line).performClick();
        // The row changes only once the server has answered, so the text is waited for. The store
        // then holds a goods row under the product's id 21 with gstate "1" and the typed prices as
        // doubles.
        assertTrue(Screens.waitUntil(() -> "已上架".equals(Screens.text(row, R.id.putonsale_text))));
        assertEquals("320.00元", Screens.text(row, R.id.tv_retailprice));
        Map<String, Object> goods = server.store.find("goods", "21");
        assertEquals("1", goods.get("gstate"));
        assertEquals(160.0, goods.get("price"));
        assertEquals(320.0, goods.get("salePrice"));

        // On the shelf, it is one of the shop's goods in its stock list.
        LocalInventoryActivity stock = Robolectric.buildActivity(LocalInventoryActivity.class).setup().get();
        // The stock list has exactly one row, since start() inserted no goods.
        ListView shelf = stock.findViewById(R.id.goodslist);
        assertTrue(Screens.waitUntil(() -> shelf.getAdapter().getCount() == 1));
        assertEquals("大红袍礼盒", Screens.text(shelf.getAdapter().getView(0, null, shelf), R.id.item_allName));

        // A third click takes the product off the shelf; the goods row stays in the store with
        // gstate "0", so find still returns it.
        row.findViewById(R.id.putonsale_line).performClick();
        assertTrue(Screens.waitUntil(() -> "上架".equals(Screens.text(row, R.id.putonsale_text))));
        assertEquals("0", server.store.find("goods", "21").get("gstate"));
        // Listed again, the supplier's product shows it off the shelf.
        StockUpActivity again = open();
        assertEquals("上架", Screens.text(products(again).getView(0, null, null), R.id.putonsale_text));
    }

    @Test
    public void aSoldOutProductCannotGoOnTheShelf() {
        StockUpActivity stockUp = open();
        // Position 1 is product 22, seeded with a stock of 0, so its sold-out image shows.
        View row = products(stockUp).getView(1, null, null);
        assertEquals(View.VISIBLE, row.findViewById(R.id.image_sale_out).getVisibility());
        row.findViewById(R.id.putonsale_line).performClick();
        // The click is refused with a toast, the button keeps 上架 and no goods row is created for
        // 22.
        assertTrue(Screens.waitUntil(() -> ShadowToast.showedToast("商品库存不足")));
        assertEquals("上架", Screens.text(row, R.id.putonsale_text));
        assertNull(server.store.find("goods", "22"));
    }

    @Test
    public void sortingByPriceAndSearchingByName() {
        StockUpActivity stockUp = open();
        // After the second tab, 白毫银针, with the higher prices (200 and 380 against 150 and 298),
        // comes first, where the default order put 大红袍礼盒 first.
        Screens.tap(stockUp, R.id.second_tab);
        assertTrue(Screens.waitUntil(() -> products(stockUp).getCount() == 2
                && "白毫银针".equals(Screens.text(products(stockUp).getView(0, null, null), R.id.goodsName))));
        // A search for 大红袍 keeps only the product whose name holds it, while a text of only a
        // space counts as no name and is refused with a toast.
        Screens.type(stockUp, R.id.searchcontent, "大红袍");
        Screens.tap(stockUp, R.id.search_button);
        assertTrue(Screens.waitUntil(() -> products(stockUp).getCount() == 1));
        Screens.type(stockUp, R.id.searchcontent, " ");
        Screens.tap(stockUp, R.id.search_button);
        assertEquals("请输入商品名称", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aProductOpensItsDetailAndGoesIntoThePurchaseCart() {
        StockUpActivity stockUp = open();
        View row = products(stockUp).getView(0, null, null);
        // Robolectric records the intent of a started activity instead of launching it, so the
        // test takes that intent, checks its goodsId extra and builds GoodsDetailActivity from it
        // by hand.
        row.findViewById(R.id.goodsImage).performClick();
        Intent detail = Screens.awaitStarted(stockUp);
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("21", detail.getStringExtra("goodsId"));
        Activity shown = Robolectric.buildActivity(GoodsDetailActivity.class, detail).setup().get();
        assertTrue(Screens.waitUntil(() -> "大红袍礼盒".equals(Screens.text(shown, R.id.tv_goods_name))));

        // The purchase popup starts at one piece, so two taps on tv_add make 3. Its total is 3 ×
        // the factory price 150 = 450, not the sale price.
        row.findViewById(R.id.stockup_product_line).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        assertEquals("大红袍礼盒", Screens.text(content, R.id.goodsName));
        content.findViewById(R.id.tv_add).performClick();
        content.findViewById(R.id.tv_add).performClick();
        assertEquals("共3件￥450", Screens.text(content, R.id.totalprice));
        content.findViewById(R.id.check_btn).performClick();
        assertTrue(Screens.waitUntil(() -> ShadowToast.showedToast("已加入进货单")));
        // Confirming writes a purchase row for product 21 with number 3; it is row 0 because
        // start() inserts no purchase rows.
        Map<String, Object> line = server.store.rows("purchase").get(0);
        assertEquals("21", line.get("productId"));
        assertEquals(3, line.get("number"));

        // tv_add_recommend leads on to the purchase cart screen.
        Screens.tap(stockUp, R.id.tv_add_recommend);
        assertEquals(StockUpListActivity.class.getName(), Screens.awaitStarted(stockUp).getComponent().getClassName());
    }
}
