/*
 * Drives the shop's own category screens against a fake shop server: adding, renaming, reordering
 * and deleting categories, refusing a taken name, and ordering the goods within one category.
 * Setup signs in a user, seeds two categories with sortOrder 1 and 2 and two goods in the first
 * with sortNum 1 and 2. Each test reaches the category manager from the my-goods screen through
 * manager(). Input dialogs are answered with answer(), and the results are checked both on screen
 * and in the server's stored rows.
 */
package com.selrilix.shops.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.activity.myshopingmall.goods.GoodsActivity;
import com.selrilix.shops.activity.myshopingmall.goods.GoosTypesGoodsListActivity;
import com.selrilix.shops.activity.myshopingmall.goods.GoosTypesManagerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import server.ShopServer;

/**
 * The shop's own goods categories (my goods → 分类管理): add, rename, delete, reorder, and the
 * order of the goods within one.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsTypesTest {

    private ShopServer server;

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        Screens.grantPermissions();
        server.store.insert("user", Map.of("id", "1", "name", "茶友", "account", "chayou", "password", "secret1"));
        Screens.signIn(server, "1");
        // The rows are held in HashMaps because tests read fields the screens change on the
        // server, such as name and sortOrder.
        server.store.insert("shopfl", new HashMap<>(Map.of("id", "7", "name", "绿茶", "sortOrder", 1)));
        server.store.insert("shopfl", new HashMap<>(Map.of("id", "8", "name", "红茶", "sortOrder", 2)));
        goods("41", "碧螺春", 1);
        goods("42", "太平猴魁", 2);
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    /**
     * Every seeded item is on sale in category 7, so only the sortNum given here sets its place in
     * that category's list.
     */
    private void goods(String id, String name, int sortNum) {
        server.store.insert("goods", new HashMap<>(Map.of("id", id, "shelfId", id, "name", name, "salePrice", 66.0,
                "gstate", "1", "shopGoodsFlId", "7", "sortNum", sortNum)));
    }

    /**
     * Opens the category manager as the app does, from the classify button of the goods screen,
     * and waits until both seeded categories show in sortOrder.
     */
    private static Activity manager() {
        Activity goods = Robolectric.buildActivity(GoodsActivity.class).setup().get();
        Screens.tap(goods, R.id.tv_classify);
        Intent open = shadowOf(goods).getNextStartedActivityForResult().intent;
        assertEquals(GoosTypesManagerActivity.class.getName(), open.getComponent().getClassName());
        Activity manager = Robolectric.buildActivity(GoosTypesManagerActivity.class, open).setup().get();
        assertTrue(Screens.waitUntil(() -> names(manager).equals("绿茶,红茶")));
        return manager;
    }

    private static String names(Activity manager) {
        return String.join(",", Screens.texts(manager.findViewById(R.id.list_fistType), R.id.tv_goods_type_name));
    }

    /** Types into the open input dialog and confirms it. */
    private static void answer(String text) {
        // The add and rename actions both open a material input dialog, and the latest dialog
        // shown is taken to be that one.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(text);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void addRenameReorderAndDeleteCategories() {
        Activity manager = manager();
        ListView list = manager.findViewById(R.id.list_fistType);

        Screens.tap(manager, R.id.tv_add_goods_type);
        answer("乌龙茶");
        assertTrue(Screens.waitUntil(() -> names(manager).equals("绿茶,红茶,乌龙茶")));
        // The new category is stored under id "1", the id the server gave it.
        assertEquals("乌龙茶", server.store.find("shopfl", "1").get("name"));

        // Renaming row 0 changes category 7 on the server, while its place in the list stays the
        // same.
        GoodsScreens.row(list, 0).findViewById(R.id.iv_et).performClick();
        answer("明前绿茶");
        assertTrue(Screens.waitUntil(() -> "明前绿茶".equals(server.store.find("shopfl", "7").get("name"))));
        assertEquals("明前绿茶,红茶,乌龙茶", names(manager));

        // The up arrow on row 2 moves 乌龙茶 up one place, swapping it with 红茶, and the change is
        // only local: 红茶's stored sortOrder is still 2.
        GoodsScreens.row(list, 2).findViewById(R.id.iv_top).performClick();
        assertEquals("明前绿茶,乌龙茶,红茶", names(manager));
        assertEquals(2, server.store.find("shopfl", "8").get("sortOrder"));
        Object shown = list.getAdapter();
        // Saving sends the shown order; 红茶, now third, is stored with sortOrder 3, and the list is
        // then reloaded with a new adapter in the same order.
        Screens.tap(manager, R.id.tv_save);
        assertTrue(Screens.toasted("操作成功!"));
        assertEquals(3, server.store.find("shopfl", "8").get("sortOrder"));
        assertTrue(Screens.waitUntil(() -> list.getAdapter() != shown));
        assertEquals("明前绿茶,乌龙茶,红茶", names(manager));

        // Delete asks for confirmation in a plain AlertDialog, not a material dialog, before
        // removing category 8.
        GoodsScreens.row(list, 2).findViewById(R.id.iv_del).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Screens.toasted("删除成功!"));
        assertNull(server.store.find("shopfl", "8"));
        assertEquals("明前绿茶,乌龙茶", names(manager));
    }

    @Test
    public void aNameTakenAlreadyIsRefused() {
        Activity manager = manager();
        Screens.tap(manager, R.id.tv_add_goods_type);
        answer("红茶");
        // A taken name is refused with a toast, and neither the store nor the list gains a row.
        assertTrue(Screens.toasted("分类名称已存在"));
        assertEquals(2, server.store.rows("shopfl").size());
        assertEquals("绿茶,红茶", names(manager));
    }

    @Test
    public void orderTheGoodsOfOneCategory() {
        Activity manager = manager();
        ListView types = manager.findViewById(R.id.list_fistType);
        // Clicking category 7 opens its goods list, titled with the category's name.
        types.performItemClick(null, 0, 0);
        Intent open = shadowOf(manager).getNextStartedActivity();
        assertEquals(GoosTypesGoodsListActivity.class.getName(), open.getComponent().getClassName());

        Activity goods = Robolectric.buildActivity(GoosTypesGoodsListActivity.class, open).setup().get();
        ListView list = goods.findViewById(R.id.list_fistType);
        assertEquals("绿茶", Screens.text(goods, R.id.headtitle));
        assertTrue(Screens.waitUntil(() -> String.join(",", Screens.texts(list, R.id.tv_goods_type_name)).equals("碧螺春,太平猴魁")));
        // Moving row 1 up swaps the two goods; saving stores the new positions as sortNum 1 for 42
        // and 2 for 41, and the reloaded list follows them.
        GoodsScreens.row(list, 1).findViewById(R.id.iv_top).performClick();
        Screens.tap(goods, R.id.tv_save);
        assertTrue(Screens.toasted("操作成功!"));
        assertTrue(Screens.waitUntil(() -> Integer.valueOf(1).equals(server.store.find("goods", "42").get("sortNum"))));
        assertEquals(2, server.store.find("goods", "41").get("sortNum"));
        assertTrue(Screens.waitUntil(() -> String.join(",", Screens.texts(list, R.id.tv_goods_type_name)).equals("太平猴魁,碧螺春")));

        // On this screen the same button id finishes the activity.
        Screens.tap(goods, R.id.tv_add_goods_type);
        assertTrue(goods.isFinishing());
    }
}
