/*
 * Checks the local stock list against a ShopServer seeded with a signed-in user and two goods: 11
 * with a stock of 3 under a warning number of 5, and 12 with a stock of 20 under 2. So the
 * low-stock mark tv_up shows for 11 and not for 12. Tests reach the list either from the home
 * screen's store tab or directly through open(). They then search it, change a warning number in
 * the dialog and check the store, or follow the bottom bar. For each started intent they check the
 * target and extra, without building the next screen.
 */
package com.selrilix.shops.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.activity.store.localinventory.LocalInventoryActivity;
import com.selrilix.shops.activity.store.localinventory.PutLibraryMenuActivity;
import com.selrilix.shops.teashops.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.ShopServer;

/**
 * The local stock list (store tab → 出入库): the goods with their stock and low-stock mark, search,
 * the warning number, and the ways on to the slip lists.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalInventoryTest {

    private ShopServer server;

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        Screens.grantPermissions();
        server.store.insert("user", Map.of("id", "1", "name", "茶友", "account", "chayou", "password", "secret1"));
        Screens.signIn(server, "1");
        server.store.insert("goods", Map.of("id", "11", "shelfId", "s11", "name", "西湖龙井", "salePrice", 120.0, "stock", 3, "remindNum", 5));
        server.store.insert("goods", Map.of("id", "12", "shelfId", "s12", "name", "云南普洱", "salePrice", 88.0, "stock", 20, "remindNum", 2));
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    /**
     * Opens the list straight from its activity and waits until both seeded goods are in the
     * adapter, so later row reads see loaded data.
     */
    private LocalInventoryActivity open() {
        LocalInventoryActivity stock = Robolectric.buildActivity(LocalInventoryActivity.class).setup().get();
        ListView list = stock.findViewById(R.id.goodslist);
        assertTrue(Screens.waitUntil(() -> list.getAdapter().getCount() == 2));
        return stock;
    }

    @Test
    public void theStoreTabOpensTheStockListWithItsLowStockMark() {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.tap(home, R.id.rl_bb_Store);
        GridView grid = home.findViewById(R.id.gv_shop);
        // The store tab fills its grid from a load, so the wait needs both an adapter and at least
        // two cells; cell 1 is the 出入库 entry that leads to this list.
        assertTrue(Screens.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 1));
        // performItemClick takes the view, position and id; position and id 1 pick the second
        // cell.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent next = Screens.awaitStarted(home);
        assertEquals(LocalInventoryActivity.class.getName(), next.getComponent().getClassName());

        Activity stock = Robolectric.buildActivity(LocalInventoryActivity.class, next).setup().get();
        assertEquals("本地库存", Screens.text(stock, R.id.headtitle));
        ListView list = stock.findViewById(R.id.goodslist);
        assertTrue(Screens.waitUntil(() -> list.getAdapter().getCount() == 2));
        // Row 0 is 西湖龙井 with 3 against a warning number of 5, so its mark shows. Row 1, 云南普洱, has
        // 20 against 2 and its mark is gone.
        View first = Screens.row(list, 0);
        assertEquals("西湖龙井", Screens.text(first, R.id.item_allName));
        assertEquals("3", Screens.text(first, R.id.item_allkillcount));
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_up).getVisibility());
        View second = Screens.row(list, 1);
        assertEquals("云南普洱", Screens.text(second, R.id.item_allName));
        assertEquals(View.GONE, second.findViewById(R.id.tv_up).getVisibility());
    }

    @Test
    public void searchKeepsTheGoodsWhoseNameHoldsTheWord() {
        Activity stock = open();
        ListView list = stock.findViewById(R.id.goodslist);
        // The filter follows the typed text with no tap on the search button, and clearing the
        // text brings both goods back.
        Screens.type(stock, R.id.searchcontent, "普洱");
        assertTrue(Screens.waitUntil(() -> list.getAdapter().getCount() == 1 && "云南普洱".equals(Screens.text(Screens.row(list, 0), R.id.item_allName))));
        Screens.type(stock, R.id.searchcontent, "");
        assertTrue(Screens.waitUntil(() -> list.getAdapter().getCount() == 2));
    }

    @Test
    public void theWarningNumberIsSetOnTheServer() {
        Activity stock = open();
        ListView list = stock.findViewById(R.id.goodslist);
        // Row 1 is goods 12, and its dialog opens prefilled with the current warning number 2.
        Screens.row(list, 1).findViewById(R.id.tv_early_warning).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText number = dialog.findViewById(R.id.et_input_num_popw);
        assertEquals("2", number.getText().toString());
        number.setText("30");
        // Confirming stores the new number as the int 30 and closes the dialog after the 设置成功
        // toast.
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertTrue(Screens.waitUntil(() -> ShadowToast.showedToast("设置成功")));
        assertEquals(30, server.store.find("goods", "12").get("remindNum"));
        assertTrue(!dialog.isShowing());

        // Reloaded, the goods now shows the low-stock mark: 30 is at or above its stock of 20.
        stock.findViewById(R.id.ll_time2).performClick();
        assertTrue(Screens.waitUntil(() -> list.getAdapter().getCount() == 2
                && Screens.row(list, 0).findViewById(R.id.tv_up).getVisibility() == View.VISIBLE
                && Screens.row(list, 1).findViewById(R.id.tv_up).getVisibility() == View.VISIBLE));
    }

    @Test
    public void aWarningNumberThatIsNoNumberIsRefused() {
        Activity stock = open();
        // An empty entry is refused with a toast, and goods 11 keeps its warning number of 5.
        Screens.row(stock.findViewById(R.id.goodslist), 0).findViewById(R.id.tv_early_warning).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input_num_popw)).setText("");
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertTrue(Screens.waitUntil(() -> ShadowToast.showedToast("请输入正确的预警数量")));
        assertEquals(5, server.store.find("goods", "11").get("remindNum"));
    }

    @Test
    public void theBottomBarOpensTheSlipListsByKind() {
        Activity stock = open();
        // Entry kind − 1 must start PutLibraryMenuActivity with the int extra type equal to kind,
        // giving 1, 2 and 3 for the three entries in the order listed.
        int[] entries = {R.id.rll_local_invebtory_put, R.id.rll_local_invebtory_out, R.id.rll_local_invebtory_inventory};
        for (int kind = 1; kind <= 3; kind++) {
            Screens.tap(stock, entries[kind - 1]);
            // The slip screen is never built, so the stock list stays the activity tapped on the
            // next pass.
            Intent next = Screens.awaitStarted(stock);
            assertEquals(PutLibraryMenuActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(kind, next.getIntExtra("type", 0));
        }
    }
}
