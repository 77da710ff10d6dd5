/*
 * Opens the home screen, switches to the store tab, and waits for each of its four grids to hold
 * its cell count. Each cell is then tapped and the screen it starts is checked. Both customer
 * cells lead to the same screen and differ only in the type extra, and every statistics cell leads
 * to the placeholder screen.
 */
package com.selrilix.shops.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.activity.cashier.cashierchange.CashierStandActivity;
import com.selrilix.shops.activity.fans.vipmanager.VipManagerActivity;
import com.selrilix.shops.activity.myshopingmall.goods.GoodsActivity;
import com.selrilix.shops.activity.myshopingmall.ordermanager.OrderSaleMemberActivity;
import com.selrilix.shops.activity.store.localinventory.LocalInventoryActivity;
import com.selrilix.shops.teashops.MainActivity;
import com.selrilix.shops.teashops.activity.PendingBuildActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The store tab of the home screen and what its cells open. */
@RunWith(RobolectricTestRunner.class)
public class StoreTabTest extends StoreTests {

    @Test
    public void theStoreTabCellsOpenTheirScreens() {
        // The home screen is built directly rather than through sign-in navigation.
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.tap(home, R.id.rl_bb_Store);
        // list waits until each grid's adapter holds exactly the given count, failing otherwise.
        GridView cashier = list(home, R.id.gridv_cashier, 1);
        GridView shop = list(home, R.id.gv_shop, 3);
        GridView fans = list(home, R.id.gv_fans, 2);
        GridView statistics = list(home, R.id.gv_statistics, 3);
        assertEquals("收银台", Screens.text(Screens.row(cashier, 0), R.id.grid_item_tv));
        assertEquals("客户储值", Screens.text(Screens.row(fans, 1), R.id.grid_item_tv));

        assertEquals(CashierStandActivity.class.getName(), opened(home, cashier, 0).getComponent().getClassName());
        assertEquals(GoodsActivity.class.getName(), opened(home, shop, 0).getComponent().getClassName());
        assertEquals(LocalInventoryActivity.class.getName(), opened(home, shop, 1).getComponent().getClassName());
        assertEquals(OrderSaleMemberActivity.class.getName(), opened(home, shop, 2).getComponent().getClassName());
        Intent customers = opened(home, fans, 0);
        assertEquals(VipManagerActivity.class.getName(), customers.getComponent().getClassName());
        // The customers cell opens the customer screen with type 0.
        assertEquals(0, customers.getIntExtra("type", 0));
        Intent stored = opened(home, fans, 1);
        assertEquals(VipManagerActivity.class.getName(), stored.getComponent().getClassName());
        // The stored-value cell opens the same screen with type 2.
        assertEquals(2, stored.getIntExtra("type", 0));
        for (int i = 0; i < 3; i++) {
            assertEquals(PendingBuildActivity.class.getName(), opened(home, statistics, i).getComponent().getClassName());
        }
    }

    /**
     * getNextStartedActivity also takes the intent off the queue, so each call sees only what its
     * own tap started. A tap that starts nothing fails with the cell's index.
     */
    private static Intent opened(Activity home, GridView grid, int cell) {
        tapRow(grid, cell);
        Intent next = shadowOf(home).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("cell " + cell + " opened nothing");
        }
        return next;
    }
}
