/*
 * Drives RepertoryShareActivity with Robolectric against a local ShopServer, seen by user 1
 * (merchant 7), who has an accepted relation with merchant 8. Merchant 8 owns three products, and
 * only two of them have shareproduct rows toward merchant 7. Tests find a product's row with
 * row(), drive its tv_putaway control or the bulk controls, and check the shareshelf rows in the
 * store. One test wraps a server route to answer a search with a peer that has no products, and
 * one opens the stock popup and checks the purchase row it adds.
 */
package com.selrilix.shops.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.teashops.activity.RepertoryShareActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import server.ShopServer;

/**
 * The shared-stock market (RepertoryShareActivity: nothing starts it, so by its Intent): what the
 * shop's peers share with it, put on its own shelf at its own prices, one by one or all at once,
 * and ordered as stock (popup.StockupPopup).
 */
@RunWith(RobolectricTestRunner.class)
public class SharedStockTest {

    /**
     * Fresh for each test: started in start() and stopped in stop().
     */
    private ShopServer server;
    /**
     * Merchant 8's shared 普洱, priced 100 with levelCostPrice 90.
     */
    private Map<String, Object> puer;
    /**
     * Merchant 8's shared 岩茶; bulk putaway copies its levelCostPrice 50 and salePrice 88
     * unchanged.
     */
    private Map<String, Object> rock;

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        Screens.grantPermissions();
        Team.user(server, "1", "茶友", "13700000001", 7);
        server.store.update("user", "1", Map.of("loginUserType", "0", "cTeamStatus", "1"));
        Team.shop(server, "1", "云茶小铺");
        Team.user(server, "2", "王掌柜", "13900000002", 8);
        Team.shop(server, "2", "茶香阁");
        // Accepted relation (status 1, type 1) between merchant 7 and peer merchant 8.
        server.store.insert("merchantshare", Map.of("merchantId", "7", "peerMerchantId", "8", "status", 1, "type", 1));
        puer = server.store.insert("product", Map.of("merchantId", "8", "productName", "普洱", "price", 100,
                "levelCostPrice", 90, "salePrice", 168, "factoryQuantity", 5));
        rock = server.store.insert("product", Map.of("merchantId", "8", "productName", "岩茶", "price", 60,
                "levelCostPrice", 50, "salePrice", 88, "factoryQuantity", 3));
        // Has no shareproduct row, so it isn't shared with merchant 7.
        server.store.insert("product", Map.of("merchantId", "8", "productName", "不共享的茶", "price", 10, "factoryQuantity", 1));
        for (Map<String, Object> product : List.of(puer, rock)) {
            // productId is stored as a string, the form the shelf and share assertions compare
            // against.
            server.store.insert("shareproduct", Map.of("merchantId", "8", "peerMerchantId", "7", "productId", String.valueOf(product.get("id"))));
        }
        Screens.signIn(server, "1");
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    /**
     * The market's grouped list: a peer's header such as 【茶香阁】 followed by that peer's products.
     */
    private static RecyclerView groups(Activity market) {
        return Screens.recycler(market.findViewById(R.id.rv_product_list));
    }

    /** The product row of the market with that name. */
    private static View row(Activity market, String name) {
        // A one-slot array, because the lambda passed to waitUntil can't assign a local variable.
        View[] found = new View[1];
        Screens.waitUntil(() -> {
            // Searching is skipped while the list has no children, so the poll just retries until
            // the data has loaded.
            View text = groups(market).getChildCount() == 0 ? null : Screens.withText(groups(market), name);
            // Climbs from the matching text to the first ancestor holding a tv_putaway, which is
            // the product row; the loop ends once found or at a null parent.
            for (View view = text; view != null && found[0] == null; view = (View) view.getParent()) {
                if (view.findViewById(R.id.tv_putaway) != null) {
                    found[0] = view;
                }
            }
            return found[0] != null;
        });
        // Null if waitUntil gave up before any such row appeared.
        return found[0];
    }

    private Activity open() {
        Activity market = Robolectric.buildActivity(RepertoryShareActivity.class).setup().get();
        // Waits for the peer's header and both shared products before any test taps.
        assertTrue(Screens.waitUntil(() -> Screens.texts(groups(market)).containsAll(List.of("【茶香阁】", "普洱", "岩茶"))));
        return market;
    }

    @Test
    public void aPeersProductIsPutOnTheShelfAtTheShopsPrices() {
        Activity market = open();
        assertEquals("共享库存", Screens.text(market, R.id.tv_title));
        View product = row(market, "普洱");
        TextView putaway = product.findViewById(R.id.tv_putaway);
        assertEquals("上架", putaway.getText().toString());
        // The first tap turns 上架 into 确定 and opens price entry; the second tap submits the typed
        // prices.
        Screens.tap(putaway);
        assertEquals("确定", putaway.getText().toString());
        ((TextView) product.findViewById(R.id.et_level_price)).setText("120");
        ((TextView) product.findViewById(R.id.et_sale_price)).setText("198");
        Screens.tap(putaway);
        // The row is looked up again on each poll rather than reusing the view held in product.
        assertTrue(Screens.waitUntil(() -> "下架".equals(((TextView) row(market, "普洱").findViewById(R.id.tv_putaway)).getText().toString())));
        Map<String, Object> shelf = server.store.rows("shareshelf").get(0);
        assertEquals("7", shelf.get("merchantId"));
        assertEquals(String.valueOf(puer.get("id")), shelf.get("productId"));
        assertEquals(1, shelf.get("state"));
        // Prices typed as text are stored as doubles: 120 becomes 120.0 and 198 becomes 198.0.
        assertEquals(120.0, shelf.get("levelCostPrice"));
        assertEquals(198.0, shelf.get("salePrice"));

        // Taking the product off the shelf keeps its shareshelf row and sets state to 0.
        Screens.tap(row(market, "普洱").findViewById(R.id.tv_putaway));
        assertTrue(Screens.waitUntil(() -> "上架".equals(((TextView) row(market, "普洱").findViewById(R.id.tv_putaway)).getText().toString())));
        assertEquals(0, server.store.rows("shareshelf").get(0).get("state"));
    }

    @Test
    public void allSharedProductsGoOnTheShelfAtOnce() {
        Activity market = open();
        Screens.tap(market, R.id.tv_select_all);
        assertEquals("取消全选", Screens.text(market, R.id.tv_select_all));
        Screens.tap(market, R.id.tv_one_key_putaway);
        // One-key putaway shelves every selected product, one row each, at the peer's own prices.
        assertTrue(Screens.waitUntil(() -> server.store.rows("shareshelf").size() == 2));
        Map<String, Object> second = server.store.rows("shareshelf").get(1);
        assertEquals(String.valueOf(rock.get("id")), second.get("productId"));
        assertEquals(50.0, second.get("levelCostPrice"));
        assertEquals(88.0, second.get("salePrice"));
        // The selection is cleared after the bulk putaway, so the label returns to 全选.
        assertTrue(Screens.waitUntil(() -> "全选".equals(Screens.text(market, R.id.tv_select_all))));
    }

    @Test
    public void aPriceOfNothingIsRefused() {
        Activity market = open();
        View product = row(market, "岩茶");
        TextView putaway = product.findViewById(R.id.tv_putaway);
        Screens.tap(putaway);
        ((TextView) product.findViewById(R.id.et_level_price)).setText("0");
        Screens.tap(putaway);
        assertTrue(Screens.toasted("请输入正确的价格"));
        ((TextView) product.findViewById(R.id.et_level_price)).setText("");
        Screens.tap(putaway);
        assertEquals("确定", putaway.getText().toString());
        assertTrue(server.store.rows("shareshelf").isEmpty());
    }

    @Test
    public void aPeerListedWithNothingMatchingShowsNoProducts() {
        // A search nothing of the peer's matches still lists the peer, with no products.
        ShopServer.Route shared = server.routeOf("/qytapi/merchant/list-merchant-share-product");
        server.route("/qytapi/merchant/list-merchant-share-product", call -> {
            @SuppressWarnings("unchecked")
            Map<String, Object> answer = (Map<String, Object>) shared.handle(call);
            // When the real search matches nothing, it answers with one 茶香阁 group whose product
            // list is empty; otherwise the original answer passes through.
            if (((List<?>) answer.get("items")).isEmpty()) {
                answer.put("items", List.of(Map.of("name", "茶香阁", "products", List.of())));
            }
            return answer;
        });
        Activity market = open();
        Screens.type(market, R.id.et_search_keyword, "白茶");
        Screens.tap(market, R.id.tv_search);
        // Waits for the second request to that path (the first comes from open) and for the header
        // to be shown with neither product.
        assertTrue(Screens.waitUntil(() -> server.requests().stream().filter("/qytapi/merchant/list-merchant-share-product"::equals).count() == 2
                && Screens.texts(groups(market)).contains("【茶香阁】") && !Screens.texts(groups(market)).contains("普洱")
                && !Screens.texts(groups(market)).contains("岩茶")));
    }

    @Test
    public void stockIsOrderedFromAPeersProduct() {
        Activity market = open();
        // Searching 岩 hides 普洱, leaving 岩茶 as the row to stock from.
        Screens.type(market, R.id.et_search_keyword, "岩");
        Screens.tap(market, R.id.tv_search);
        assertTrue(Screens.waitUntil(() -> !Screens.texts(groups(market)).contains("普洱")));
        Screens.tap(row(market, "岩茶").findViewById(R.id.tv_stock));
        // The stock control opens a PopupWindow, reached through the application's shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View sheet = popup.getContentView();
        assertEquals("岩茶", ((TextView) sheet.findViewById(R.id.goodsName)).getText().toString());
        // Stock shows factoryQuantity 3 as 3件, and the factory price shows price 60 as ￥60.
        assertEquals("3件", ((TextView) sheet.findViewById(R.id.storeNum)).getText().toString());
        assertEquals("￥60", ((TextView) sheet.findViewById(R.id.goodsFactoryPrice)).getText().toString());
        // Confirming adds one unit of the product to user 1's purchase list; productId keeps the
        // product's raw id.
        sheet.findViewById(R.id.check_btn).performClick();
        assertTrue(Screens.toasted("已加入进货单"));
        Map<String, Object> purchase = server.store.rows("purchase").get(0);
        assertEquals("1", purchase.get("userId"));
        assertEquals(rock.get("id"), purchase.get("productId"));
        assertEquals(1, purchase.get("number"));
    }
}
