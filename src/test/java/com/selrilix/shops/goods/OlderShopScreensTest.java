/*
 * Exercises older shop-management screens against a local ShopServer. It covers the notice list
 * with its add, edit, enable, disable and delete paths, the shop photo and licence grids, choosing
 * a template, reuse of a photo cell, and the introduction editor. Setup starts the server and
 * signs in user "1" of merchant 5. It then seeds two enabled notices of that merchant, whose store
 * ids become "1" and "2" in insertion order; the edit and state checks rely on those ids. Screens
 * are driven through views, dialogs and popups and checked against toasts, result intents and the
 * store, with waits wherever a server reply has to land first.
 */
package com.selrilix.shops.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.activity.myshopingmall.shopmanager.AddBulletinActivity;
import com.selrilix.shops.activity.myshopingmall.shopmanager.BulletinActivity;
import com.selrilix.shops.activity.myshopingmall.shopmanager.EditBulletinActivity;
import com.selrilix.shops.activity.myshopingmall.shopmanager.ShopDesignActivity;
import com.selrilix.shops.activity.myshopingmall.shopmanager.ShopLicenceActivity;
import com.selrilix.shops.activity.myshopingmall.shopmanager.ShopRemarkDetailActivity;
import com.selrilix.shops.activity.myshopingmall.shopmanager.ShopsignActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import server.ShopServer;

/**
 * The older shop screens, started by the Intents their code sends: notices (list, enable, disable,
 * delete, add, edit), the shop's photos and licence, the mall templates and the introduction editor.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderShopScreensTest {

    private ShopServer server;

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        Screens.grantPermissions();
        server.store.insert("user", Map.of("id", "1", "name", "茶友", "account", "chayou", "password", "secret1", "merchantId", 5));
        Screens.signIn(server, "1");
        // The notice field type is the weight the screens show and sort by. This notice has weight
        // 1 and the next weight 5, so the next one lists first; state "0" is shown as enabled.
        server.store.insert("notice", new HashMap<>(Map.of("title", "端午休息", "content", "端午放假三天", "type", 1,
                "state", "0", "merchantId", "5", "createTime", "2024-06-01")));
        server.store.insert("notice", new HashMap<>(Map.of("title", "新茶到店", "content", "明前龙井到店", "type", 5,
                "state", "0", "merchantId", "5", "createTime", "2024-04-01")));
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    /**
     * Notice rows sit in the inner ListView of the pull-to-refresh wrapper.
     */
    private static ListView notices(Activity screen) {
        return ((PullToRefreshListView) screen.findViewById(R.id.bulletin_list)).getRefreshableView();
    }

    /** Picks an entry of the choice dialog that is open. */
    private static void choose(int position) {
        // Only the dialog opened last is used, so each call must come right after the long click
        // that opened it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's content frame holds the list of choices as its first child. The outcomes
        // below show its entries are enable at 0, disable at 1 and delete at 2.
        ListView choices = (ListView) ((ViewGroup) dialog.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        // No view is passed; the position doubles as the id.
        choices.performItemClick(null, position, position);
    }

    @Test
    public void listAddEditAndSwitchNotices() {
        ActivityController<BulletinActivity> controller = Robolectric.buildActivity(BulletinActivity.class).setup();
        BulletinActivity list = controller.get();
        // Rows are sorted by weight from high to low, with each title shown in brackets.
        assertTrue(Screens.waitUntil(() -> String.join(",", Screens.texts(notices(list), R.id.bulletin_title)).equals("[新茶到店],[端午休息]")));
        // The first row's time line joins the creation time with the enabled label given for state
        // "0".
        assertEquals("2024-04-01 启用中", Screens.text(GoodsScreens.row(notices(list), 0), R.id.pubtime));

        Screens.tap(list, R.id.add_action);
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(AddBulletinActivity.class.getName(), add.getComponent().getClassName());
        Activity adding = Robolectric.buildActivity(AddBulletinActivity.class, add).setup().get();
        Screens.type(adding, R.id.title_add, "中秋礼盒");
        Screens.type(adding, R.id.content_add, "礼盒预订中");
        // The weight is required: submitting without it gives only the toast asking for it.
        Screens.tap(adding, R.id.submit_btn);
        assertEquals("权重不能为空", ShadowToast.getTextOfLatestToast());
        Screens.type(adding, R.id.weight_add, "9");
        Screens.tap(adding, R.id.submit_btn);
        assertTrue(Screens.waitUntil(adding::isFinishing));
        assertEquals("公告增加完成", ShadowToast.getTextOfLatestToast());

        // Pausing and resuming the list makes it load again, which brings in the new notice; with
        // weight 9 it goes to the top.
        controller.pause().resume();
        ListView rows = notices(list);
        assertTrue(Screens.waitUntil(() -> String.join(",", Screens.texts(rows, R.id.bulletin_title)).equals("[中秋礼盒],[新茶到店],[端午休息]")));

        // List positions run one ahead of the rows, so position 2 is the second row, 新茶到店, whose
        // store id is "2".
        rows.performItemClick(null, 2, 2);
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(EditBulletinActivity.class.getName(), edit.getComponent().getClassName());
        Activity editing = Robolectric.buildActivity(EditBulletinActivity.class, edit).setup().get();
        assertEquals("新茶到店", Screens.text(editing, R.id.title_add));
        // The edit form is filled from the notice, with its weight taken from the type field.
        assertEquals("5", Screens.text(editing, R.id.weight_add));
        Screens.type(editing, R.id.content_add, "明前龙井、碧螺春到店");
        Screens.tap(editing, R.id.submit_btn);
        assertTrue(Screens.waitUntil(editing::isFinishing));
        assertEquals("明前龙井、碧螺春到店", server.store.find("notice", "2").get("content"));

        // Position 3 is the third row, 端午休息, with store id "1". Each long click opens the choice
        // dialog that choose then answers.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 3, 3);
        choose(1);
        assertTrue(Screens.toasted("停用成功"));
        // Disabling writes state "1" but keeps the notice in the list, so the count stays at
        // three.
        assertEquals("1", server.store.find("notice", "1").get("state"));
        assertTrue(Screens.waitUntil(() -> GoodsScreens.rows(rows).getCount() == 3));
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 3, 3);
        choose(0);
        // Enabling sets state back to "0"; the state and the list count are awaited together
        // because both change only after the reply.
        assertTrue(Screens.waitUntil(() -> "0".equals(server.store.find("notice", "1").get("state"))
                && GoodsScreens.rows(rows).getCount() == 3));
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 3, 3);
        choose(2);
        // Deleting removes the notice from both the list and the store, leaving two.
        assertTrue(Screens.waitUntil(() -> String.join(",", Screens.texts(rows, R.id.bulletin_title)).equals("[中秋礼盒],[新茶到店]")));
        assertEquals(2, server.store.rows("notice").size());
    }

    @Test
    public void theShopsPhotosLicenceAndTemplates() {
        // The map is mutable so the nested photo and licence maps can be put in; the shop belongs
        // to the signed-in user through authUserId "1".
        Map<String, Object> shop = new HashMap<>(Map.of("id", "61", "shId", "61", "authUserId", "1", "name", "一品茶庄"));
        // Photos are held as one comma-separated string, here two addresses, so the grid gets two
        // cells.
        shop.put("other", Map.of("photos", "http://img.example/assets/a.jpg,http://img.example/assets/b.jpg"));
        shop.put("legalPermit", Map.of("businessLicense", "http://img.example/assets/licence.jpg"));
        server.store.insert("shop", shop);
        // Two templates are seeded; the one at position 1 is applied below.
        server.store.insert("shoptemplate", Map.of("pic", "http://img.example/assets/t1.jpg"));
        server.store.insert("shoptemplate", Map.of("pic", "http://img.example/assets/t2.jpg"));

        Activity photos = Robolectric.buildActivity(ShopsignActivity.class).setup().get();
        // The grid and its adapter exist only after the shop reply is handled, so both are waited
        // for.
        assertTrue(Screens.waitUntil(() -> photos.findViewById(R.id.gridview_image) != null
                && ((GridView) photos.findViewById(R.id.gridview_image)).getAdapter() != null));
        assertEquals("店铺照片", Screens.text(photos, R.id.headtitle));
        assertEquals(2, ((GridView) photos.findViewById(R.id.gridview_image)).getAdapter().getCount());
        // With photos present, the add button is hidden.
        assertEquals(View.GONE, photos.findViewById(R.id.image_addphoto).getVisibility());

        Activity licence = Robolectric.buildActivity(ShopLicenceActivity.class).setup().get();
        GridView licenceGrid = licence.findViewById(R.id.gridview_image);
        assertTrue(Screens.waitUntil(() -> licenceGrid.getAdapter() != null));
        assertEquals("营业执照", Screens.text(licence, R.id.headtitle));
        // One licence address gives one cell.
        assertEquals(1, licenceGrid.getAdapter().getCount());

        Activity design = Robolectric.buildActivity(ShopDesignActivity.class).setup().get();
        assertTrue(Screens.waitUntil(() -> design.findViewById(R.id.pullgv_list) != null
                && ((PullToRefreshGridView) design.findViewById(R.id.pullgv_list)).getRefreshableView().getAdapter() != null
                && ((PullToRefreshGridView) design.findViewById(R.id.pullgv_list)).getRefreshableView().getAdapter().getCount() == 2));
        GridView templates = ((PullToRefreshGridView) design.findViewById(R.id.pullgv_list)).getRefreshableView();
        // Applying the second template, at position 1, stores style 1 on shop "61" as an Integer.
        templates.getAdapter().getView(1, null, templates).findViewById(R.id.rll_shop_design_application).performClick();
        assertTrue(Screens.waitUntil(() -> Integer.valueOf(1).equals(server.store.find("shop", "61").get("style"))));
    }

    /** A one-colour picture the stand-in holds, at the address returned. */
    private String picture(String name, int colour) {
        // The bitmap is 8 by 8 and filled with one colour, so any single pixel tells which picture
        // a cell shows.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The upload record pairs the path the server answers on with the PNG bytes; the returned
        // address is the server's base URL followed by that same path.
        server.store.insert("upload", Map.of("file", "/assets/upload/" + name, "bytes", png.toByteArray()));
        return server.url() + "/assets/upload/" + name;
    }

    /** The colour a photo cell shows (0 while it shows no picture). */
    private static int colour(View cell) {
        // This yields 0 when the cell, its image view or a bitmap drawable is missing. Because 0
        // differs from Color.RED and Color.BLUE, a wait for either colour never passes on an empty
        // cell.
        ImageView image = cell == null ? null : cell.findViewById(R.id.image_goods_photo);
        return image != null && image.getDrawable() instanceof BitmapDrawable
                ? ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0) : 0;
    }

    /**
     * Native graphics mode is used so the PNG pictures decode into bitmaps whose real colours
     * colour() can read.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRecycledPhotoCellShowsThePhotoOfItsNewPlace() {
        Map<String, Object> shop = new HashMap<>(Map.of("id", "61", "shId", "61", "authUserId", "1"));
        // The shop's two photos are the red picture and then the blue one.
        shop.put("other", Map.of("photos", picture("red.png", Color.RED) + "," + picture("blue.png", Color.BLUE)));
        server.store.insert("shop", shop);
        Activity photos = Robolectric.buildActivity(ShopsignActivity.class).setup().get();
        GridView grid = photos.findViewById(R.id.gridview_image);
        // The first cell must be showing red before it is reused.
        assertTrue(Screens.waitUntil(() -> colour(grid.getChildAt(0)) == Color.RED));
        // Asks the adapter for position 1 while handing it position 0's cell to reuse, as a
        // scrolling grid would; that cell must come to show blue, the photo of its new place.
        View cell = grid.getAdapter().getView(1, grid.getChildAt(0), grid);
        assertTrue(Screens.waitUntil(() -> colour(cell) == Color.BLUE));
    }

    @Test
    public void aShopWithoutPicturesShowsTheAddButton() {
        // The shop has no other or legalPermit data, so it has no photos.
        server.store.insert("shop", new HashMap<>(Map.of("id", "61", "shId", "61", "authUserId", "1")));
        Activity photos = Robolectric.buildActivity(ShopsignActivity.class).setup().get();
        assertTrue(Screens.waitUntil(() -> photos.findViewById(R.id.image_addphoto) != null
                && photos.findViewById(R.id.image_addphoto).getVisibility() == View.VISIBLE
                && "店铺照片".equals(Screens.text(photos, R.id.headtitle))));
        // With no photos, the grid is hidden and the add button shown in its place.
        assertEquals(View.GONE, photos.findViewById(R.id.gridview_image).getVisibility());
    }

    @Test
    public void theIntroductionEditorHandsTheTextBack() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ShopRemarkDetailActivity.class).putExtra("content", "百年老店");
        Activity editor = Robolectric.buildActivity(ShopRemarkDetailActivity.class, open).setup().get();
        // The editor opens with the text passed in under "content".
        assertEquals("百年老店", Screens.text(editor, R.id.et_content));
        // Text of spaces only counts as empty, because the check is made after trimming.
        Screens.type(editor, R.id.et_content, "  ");
        Screens.tap(editor, R.id.tv_edit);
        assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
        Screens.type(editor, R.id.et_content, " 三代制茶 ");
        Screens.tap(editor, R.id.tv_edit);
        // The saved text comes back trimmed under the same "content" extra with RESULT_OK, and the
        // editor closes.
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals("三代制茶", shadowOf(editor).getResultIntent().getStringExtra("content"));
    }
}
