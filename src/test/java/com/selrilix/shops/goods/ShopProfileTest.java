/*
 * Drives the shop-profile screens end to end on Robolectric against a local ShopServer whose store
 * is seeded, in start, with one signed-in user and shop 61. Each test reaches the screens the way
 * a user would: menu() opens the marketing grid and its shop-manager menu, and entry() opens one
 * numbered menu row. Edits are then made through the UI, and the assertions read the store's shop
 * row. Picture choices go through pickPicture, which answers the pending picker request. The order
 * of the menu rows, checked in the first test, is what the fixed positions 0 to 3 passed to
 * entry() rely on.
 */
package com.selrilix.shops.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.activity.myshopingmall.MyShoppingMallActivity;
import com.selrilix.shops.activity.myshopingmall.goods.GoodsActivity;
import com.selrilix.shops.activity.myshopingmall.shopmanager.ShopManagerActivity;
import com.selrilix.shops.activity.myshopingmall.shopmanager.ShopNoticeActivity;
import com.selrilix.shops.activity.myshopingmall.shopmanager.ShopPhotoOrLicenseActivity;
import com.selrilix.shops.activity.myshopingmall.shopmanager.ShopRemarkActivity;
import com.selrilix.shops.activity.myshopingmall.shopmanager.ShopmsgActivity;
import com.selrilix.shops.content.Content;
import com.selrilix.shops.teashops.MainActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import server.ShopServer;

/**
 * The shop profile (marketing tab → 店铺信息): its menu, the shop's information and introduction,
 * its photos and licence, its notice; and the mall hub.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopProfileTest {

    /**
     * Fresh per test from start and shut down in stop, so no store rows carry over between tests.
     */
    private ShopServer server;
    /**
     * The very map the store returned for shop 61; the assertions read it after saving and expect
     * the new values, so the store must update this row in place rather than replace it.
     */
    private Map<String, Object> shop;

    @Before
    public void start() throws Exception {
        // The server must be running before signIn, which signs user 1 into it and so needs its
        // address.
        server = ShopServer.start();
        Screens.grantPermissions();
        server.store.insert("user", Map.of("id", "1", "name", "茶友", "account", "chayou", "password", "secret1"));
        // authUserId 1 ties the shop to the user signed in below; addressCode and
        // addressCodeDisplay hold three parts each, one per level of the area picker.
        Map<String, Object> fields = new HashMap<>(Map.of("id", "61", "shId", "61", "authUserId", "1", "name", "一品茶庄",
                "icon", "http://img.example/assets/logo.png", "phone", "0571-8888", "address", "西湖路1号",
                "addressCode", "33,3301,330106", "addressCodeDisplay", "浙江省,杭州市,西湖区"));
        // The nested "other" and "legalPermit" maps let the tests check that saving one key keeps
        // its siblings, for example that editing the notice leaves briefIntroduction and
        // legalPerson untouched.
        fields.put("other", Map.of("notice", "开业大吉", "briefIntroduction", "百年老店", "photos", "http://img.example/assets/a.jpg"));
        fields.put("legalPermit", Map.of("legalPerson", "王掌柜", "legalPhone", "13800000000", "companyName", "一品茶业"));
        shop = server.store.insert("shop", fields);
        Screens.signIn(server, "1");
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    /**
     * Opens the shop-manager menu the way a user does: the marketing tab on the home screen, then
     * the third grid cell. Position 2 is that cell, and the grid must report more than 2 items
     * before it exists.
     */
    private static Activity menu() {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.tap(home, R.id.ll_bb_advertising);
        GridView grid = home.findViewById(R.id.gridv_market);
        // The grid fills in asynchronously, so clicking before the adapter holds a third item
        // would fail.
        assertTrue(Screens.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 2));
        // performItemClick needs the row's view; getView builds a fresh one at position 2, and the
        // id passed is also 2.
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        Intent next = Screens.awaitStarted(home);
        assertEquals(ShopManagerActivity.class.getName(), next.getComponent().getClassName());
        // Builds the manager screen from the intent the home screen actually started, so any
        // extras it set reach the menu.
        return Robolectric.buildActivity(ShopManagerActivity.class, next).setup().get();
    }

    /** Opens the menu entry at a position; the screen it starts. */
    private static <T extends Activity> T entry(Activity menu, int position, Class<T> screen) {
        // Positions follow the row order asserted in editTheShopInformationAndIntroduction: 0
        // information, 1 licence, 2 photos, 3 notice.
        ListView list = menu.findViewById(R.id.manager_List);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Takes the start from Robolectric's queue rather than waiting, since the menu starts the
        // screen synchronously inside the click.
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Answers the picture picker the screen opened with one picture of the device. */
    private static BaseMedia pickPicture(Activity screen) throws Exception {
        // Consumes the startActivityForResult the screen just issued; the call fails if the screen
        // has not requested a picker.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        Intent result = Screens.picked("shop.png");
        // Feeding the result back runs the screen's onActivityResult, which is where it picks up
        // the picture.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, result);
        // Returns the first picked media so callers can compare its path with what the screen
        // later saves.
        return Boxing.getResult(result).get(0);
    }

    /** The text view showing the text, inside the view. */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void editTheShopInformationAndIntroduction() throws Exception {
        Activity menu = menu();
        // The order of these titles is what the numeric positions given to entry() depend on.
        assertEquals("店铺信息,店铺营业执照,店铺照片,店铺公告", String.join(",", Screens.texts(menu.findViewById(R.id.manager_List), R.id.titletext)));

        Activity info = entry(menu, 0, ShopmsgActivity.class);
        // The screen loads the shop over the network, so the name field is only filled in after
        // the request completes.
        assertTrue(Screens.waitUntil(() -> "一品茶庄".equals(Screens.text(info, R.id.shopname))));
        assertEquals("王掌柜", Screens.text(info, R.id.salename));
        assertEquals("浙江省,杭州市,西湖区", Screens.text(info, R.id.tv_area));

        Screens.tap(info, R.id.rl_shoplogo);
        // Tapping the logo row shows a chooser dialog, and item 0 leads to the picture picker.
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(choose).clickOnItem(0);
        pickPicture(info);
        // Picking the picture uploads it at once, so one upload row exists before anything is
        // saved.
        assertTrue(Screens.waitUntil(() -> server.store.rows("upload").size() == 1));
        Screens.tap(info, R.id.relay_choose_area);
        // Confirms the area picker with whatever it selected, then reads the names from the
        // field's text and the codes from its tag.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
        String[] names = Screens.text(info, R.id.tv_area).split(",");
        String[] codes = String.valueOf(info.findViewById(R.id.tv_area).getTag()).split(",");
        // Adds a region row for each of the three picked code and name pairs before saving; the
        // loop assumes the picker yields three comma-separated parts, as the seeded province, city
        // and district do.
        for (int i = 0; i < 3; i++) {
            server.store.insert("region", Map.of("id", codes[i], "name", names[i]));
        }
        Screens.type(info, R.id.shopname, "一品好茶");
        Screens.type(info, R.id.shoptel, "0571-6666");
        Screens.tap(info, R.id.tv_save_action);
        assertTrue(Screens.toasted("保存成功..."));
        // The save writes name, phone, icon and both address fields; the icon becomes the path
        // recorded by the upload above.
        assertEquals("一品好茶", shop.get("name"));
        assertEquals("0571-6666", shop.get("phone"));
        assertEquals(server.store.rows("upload").get(0).get("path"), shop.get("icon"));
        assertEquals(String.join(",", codes), shop.get("addressCode"));
        assertEquals(Screens.text(info, R.id.tv_area), shop.get("addressCodeDisplay"));

        Screens.tap(info, R.id.relay_shop_remark);
        // The introduction screen is started for a result, so it comes from the for-result queue.
        Intent remark = shadowOf(info).getNextStartedActivityForResult().intent;
        Activity intro = Robolectric.buildActivity(ShopRemarkActivity.class, remark).setup().get();
        assertEquals("百年老店", Screens.text(intro, R.id.et_content));
        Screens.type(intro, R.id.et_content, "三代制茶，只做好茶");
        Screens.tap(intro, R.id.tv_edit);
        // Saving finishes the screen once the server answers, which is why the loop waits for
        // isFinishing.
        assertTrue(Screens.waitUntil(intro::isFinishing));
        assertEquals("三代制茶，只做好茶", ((Map<?, ?>) shop.get("other")).get("briefIntroduction"));
        // The notice is unchanged, so saving the introduction replaced only briefIntroduction
        // inside "other".
        assertEquals("开业大吉", ((Map<?, ?>) shop.get("other")).get("notice"));
    }

    /**
     * NATIVE graphics with a fixed density make the QR bitmap real pixels that Screens.scanned can
     * decode.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // pictures decoded to their pixels on a phone's screen
    @Config(qualifiers = "xxhdpi")
    public void theShopsQrCodeShowsItsPageAndIsShared() {
        Activity info = entry(menu(), 0, ShopmsgActivity.class);
        ImageView code = info.findViewById(R.id.shoplogo_image);
        // The code is expected to encode the server's shop page for uid 1, the signed-in user who
        // owns the shop.
        assertTrue(Screens.waitUntil(() -> (server.url() + "/wap/m/shop?uid=1").equals(Screens.scanned(code))));

        // Installing WeChat first lets tapping the code share it instead of finding no client.
        Content.installWeChat();
        Screens.tap(info, R.id.shoplogo_image);
        // A one-slot array lets the lambda store the request it polled, since a lambda cannot
        // assign a local variable.
        SendMessageToWX.Req[] sent = new SendMessageToWX.Req[1];
        assertTrue(Screens.waitUntil(() -> (sent[0] = Content.sentToWeChat()) != null));
        // The shared image must have been written to a non-empty file at the path handed to
        // WeChat.
        assertTrue(new File(((WXImageObject) sent[0].message.mediaObject).imagePath).length() > 0);
    }

    @Test
    public void theShopInformationIsChecked() {
        Activity info = entry(menu(), 0, ShopmsgActivity.class);
        assertTrue(Screens.waitUntil(() -> "一品茶庄".equals(Screens.text(info, R.id.shopname))));
        // A single space counts as empty: the save is refused with "店铺名不能为空" and the stored name
        // keeps its old value.
        Screens.type(info, R.id.shopname, " ");
        Screens.tap(info, R.id.tv_save_action);
        assertEquals("店铺名不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("一品茶庄", shop.get("name"));

        // With the row gone, a screen built without an intent loads nothing and reports "店铺不存在"
        // instead of showing stale fields.
        server.store.delete("shop", "61");
        Robolectric.buildActivity(ShopmsgActivity.class).setup();
        assertTrue(Screens.toasted("店铺不存在"));
    }

    @Test
    public void addShopPhotosAndTheLicence() throws Exception {
        Activity menu = menu();
        Activity photos = entry(menu, 2, ShopPhotoOrLicenseActivity.class);
        assertEquals("店铺照片", Screens.text(photos, R.id.headtitle));
        ViewGroup grid = photos.findViewById(R.id.boxingLayout);
        // Two cells: the one seeded photo a.jpg and the add slot after it, which is clicked next.
        assertTrue(Screens.waitUntil(() -> grid.getChildCount() == 2));
        grid.getChildAt(1).performClick();
        BaseMedia added = pickPicture(photos);
        // The toast reports the upload; the photo list is stored only when the screen is saved.
        assertTrue(Screens.toasted("上传照片成功，请点击保存点店铺信息..."));
        Screens.tap(photos, R.id.tv_edit);
        assertTrue(Screens.waitUntil(photos::isFinishing));
        // The new path is appended to the existing one with a comma, for example "a.jpg" and the
        // pick give "a.jpg,<picked path>".
        assertEquals("http://img.example/assets/a.jpg," + added.getPath(), ((Map<?, ?>) shop.get("other")).get("photos"));

        // The same activity class serves both entries; the headings "店铺照片" and "营业执照" show which
        // mode the menu row set.
        Activity licence = entry(menu, 1, ShopPhotoOrLicenseActivity.class);
        assertEquals("营业执照", Screens.text(licence, R.id.headtitle));
        ViewGroup single = licence.findViewById(R.id.boxingLayout);
        // The count is 2 because the photos screen already fetched cdmddetail once; the second
        // request is the licence screen loading.
        assertTrue(Screens.waitUntil(() -> server.requests().stream().filter("/qytapi/shop/cdmddetail"::equals).count() == 2));
        // Lets about 1.5 seconds of wall-clock time pass after the load before tapping; the result
        // of waitUntil is ignored, since the condition simply becomes true.
        long until = System.currentTimeMillis() + 1500;
        Screens.waitUntil(() -> System.currentTimeMillis() > until);
        single.getChildAt(0).performClick();
        BaseMedia paper = pickPicture(licence);
        // The screen uploads the picked file and rewrites the media's path to the returned URL, so
        // the path starting with "http" marks the upload as done.
        assertTrue(Screens.waitUntil(() -> paper.getPath().startsWith("http")));
        Screens.tap(licence, R.id.tv_edit);
        assertTrue(Screens.waitUntil(licence::isFinishing));
        // The licence is saved in legalPermit as businessLicense, holding the uploaded URL from
        // above.
        assertEquals(paper.getPath(), ((Map<?, ?>) shop.get("legalPermit")).get("businessLicense"));
    }

    @Test
    public void editTheShopNotice() {
        Activity notice = entry(menu(), 3, ShopNoticeActivity.class);
        assertEquals("店铺公告", Screens.text(notice, R.id.headtitle));
        // The notice field is filled from the shop's "other" map once the load completes.
        assertTrue(Screens.waitUntil(() -> "开业大吉".equals(Screens.text(notice, R.id.et_content))));
        Screens.type(notice, R.id.et_content, "新茶上市，欢迎品鉴");
        Screens.tap(notice, R.id.tv_edit);
        assertTrue(Screens.waitUntil(notice::isFinishing));
        assertEquals("新茶上市，欢迎品鉴", ((Map<?, ?>) shop.get("other")).get("notice"));
        // Saving the notice leaves the other keys of "other" and "legalPermit" as they were.
        assertEquals("百年老店", ((Map<?, ?>) shop.get("other")).get("briefIntroduction"));
        assertEquals("王掌柜", ((Map<?, ?>) shop.get("legalPermit")).get("legalPerson"));
    }

    @Test
    public void theNoticeOfAShopThatFailedToLoadIsNotSent() {
        Activity menu = menu();
        // Deleting after the menu is open but before the notice screen loads makes that screen's
        // load fail.
        server.store.delete("shop", "61");
        Activity notice = entry(menu, 3, ShopNoticeActivity.class);
        assertTrue(Screens.toasted("店铺不存在"));
        Screens.type(notice, R.id.et_content, "新茶上市，欢迎品鉴");
        Screens.tap(notice, R.id.tv_edit);
        // With no shop loaded, saving does nothing that finishes the screen.
        assertFalse(notice.isFinishing());
    }

    @Test
    public void theMallHubOpensShopGoodsAndOrders() {
        // The hub is built directly, not reached through the home screen.
        Activity mall = Robolectric.buildActivity(MyShoppingMallActivity.class).setup().get();
        assertEquals("我的商城", Screens.text(mall, R.id.headtitle));
        Screens.tap(mall, R.id.line_shop_manager);
        assertEquals(ShopManagerActivity.class.getName(), shadowOf(mall).getNextStartedActivity().getComponent().getClassName());
        Screens.tap(mall, R.id.line_goods_manager);
        assertEquals(GoodsActivity.class.getName(), shadowOf(mall).getNextStartedActivity().getComponent().getClassName());
        Screens.tap(mall, R.id.line_order_manager);
        // Only the class name's suffix is checked here, since the order list's package does not
        // appear in the imports.
        assertTrue(shadowOf(mall).getNextStartedActivity().getComponent().getClassName().endsWith("OrderListActivity"));
        Screens.tap(mall, R.id.line_backe_image);
        // The back row finishes the hub itself rather than starting a screen.
        assertTrue(mall.isFinishing());
    }
}
