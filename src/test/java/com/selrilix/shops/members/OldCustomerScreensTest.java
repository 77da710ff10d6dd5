/*
 * Tests the older customer screens one at a time: the hub, the add-customer form, the avatar
 * upload and the address-book import. Each screen is built directly with Robolectric.buildActivity
 * or from the Intent its caller started. The hub test checks only the Intents it starts. The other
 * tests check what reaches the server's member table.
 */
package com.selrilix.shops.members;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.MediaStore;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.activity.ContentMarketing.article.MarketingManagerActivity;
import com.selrilix.shops.activity.fans.FansActivity;
import com.selrilix.shops.activity.fans.coupons.CouponActivity;
import com.selrilix.shops.activity.fans.vipmanager.VipManagerActivity;
import com.selrilix.shops.activity.fans.vipmanager.vipphonebook.AddVipActivity;
import com.selrilix.shops.activity.fans.vipmanager.vipphonebook.VipNumberBookActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

/**
 * The older customer screens: the hub, the add-customer form, the address-book import and the
 * recharge page, each started by the Intent its caller sends.
 */
@RunWith(RobolectricTestRunner.class)
public class OldCustomerScreensTest extends MemberTestBase {

    @Test
    public void theHubOpensEachCustomerScreen() {
        Activity hub = Robolectric.buildActivity(FansActivity.class).setup().get();
        assertEquals("客户管理", Screens.text(hub, R.id.headtitle));
        // This array and screens are parallel: tapping rows[i] must start screens[i]. The expected
        // target comes from what each row starts, not from its id, so line_coupons is expected to
        // open AddVipActivity.
        int[] rows = {R.id.line_add_contact, R.id.line_vip_manager, R.id.line_coupons, R.id.line_invited,
                R.id.line_lottery_draw, R.id.line_bargain};
        Class<?>[] screens = {VipNumberBookActivity.class, VipManagerActivity.class, AddVipActivity.class,
                VipManagerActivity.class, CouponActivity.class, MarketingManagerActivity.class};
        Intent next = null;
        for (int i = 0; i < rows.length; i++) {
            Screens.tap(hub, rows[i]);
            next = shadowOf(hub).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Only index 3 (line_invited) carries type 2. The others expect 0, which getIntExtra
            // also returns when the extra is absent.
            assertEquals(i == 3 ? 2 : 0, next.getIntExtra("type", 0));
        }
        // After the loop, next holds the last Intent, the one from line_bargain.
        assertEquals("店铺笔记", next.getStringExtra("title"));
    }

    @Test
    public void theOldFormAddsACustomer() {
        AddVipActivity form = Robolectric.buildActivity(AddVipActivity.class).setup().get();
        assertEquals("新增客户", Screens.text(form, R.id.headtitle));
        Screens.type(form, R.id.edt_addvip_vipname, "赵六");
        Screens.type(form, R.id.edt_addvip_vipnicheng, "小六");
        Screens.tap(form, R.id.rll_addvip_sex);
        // The first option in the sex dialog is expected to be 男.
        pickInDialog(0);
        assertEquals("男", Screens.text(form, R.id.tv_addvip_sex));
        Screens.type(form, R.id.edt_addvip_wx, "wx_zl");

        // Without a phone the server refuses and says why.
        Screens.tap(form, R.id.tv_add_recommend);
        // The refusal text comes from the server, and no member row is written.
        assertTrue(Screens.toasted("缺少参数 phone"));
        assertTrue(server.store.rows("member").isEmpty());

        Screens.type(form, R.id.edt_addvip_phone, "13900000006");
        Screens.tap(form, R.id.tv_add_recommend);
        // A successful add finishes the form, so the wait is on isFinishing.
        assertTrue(Screens.waitUntil(form::isFinishing));
        assertEquals("客户添加成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> added = server.store.rows("member").get(0);
        assertEquals("赵六", added.get("name"));
        // The nickname field is stored as realName and the WeChat field as wxNumber. shopUserId
        // comes from the signed-in owner, user 1.
        assertEquals("小六", added.get("realName"));
        assertEquals("男", added.get("sex"));
        assertEquals("wx_zl", added.get("wxNumber"));
        assertEquals("1", added.get("shopUserId"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the picked picture decoded as on a phone
    public void theOldFormSendsTheAvatarItUploaded() throws Exception {
        AddVipActivity form = Robolectric.buildActivity(AddVipActivity.class).setup().get();
        // Writes an 8×8 PNG into the cache directory to serve as the picked picture.
        File picture = new File(form.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Screens.tap(form, R.id.image_logo);
        // Row 1 of the popup's list starts an activity for result. That request is answered with
        // the PNG's file Uri, as if the file had been picked.
        tapRow(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_popupwindow), 1);
        Intent gallery = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The form next asks for a crop with an EXTRA_OUTPUT Uri. No cropper runs, so the test
        // writes the PNG bytes to that Uri itself and then returns RESULT_OK with no data.
        Intent crop = shadowOf(form).getNextStartedActivityForResult().intent;
        try (OutputStream out = form.getContentResolver().openOutputStream(crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(Files.readAllBytes(picture.toPath()));
        }
        shadowOf(form).receiveResult(crop, Activity.RESULT_OK, null);
        Screens.asked(server, "/qytcmapi/action/upload");

        Screens.type(form, R.id.edt_addvip_vipname, "赵六");
        Screens.type(form, R.id.edt_addvip_phone, "13900000006");
        Screens.tap(form, R.id.tv_add_recommend);
        assertTrue(Screens.waitUntil(form::isFinishing));
        String photo = String.valueOf(server.store.rows("member").get(0).get("photo"));
        // The stored photo must be an address under the server's /assets/upload/. The actual value
        // is used as the failure message.
        assertTrue(photo, photo.startsWith(server.url() + "/assets/upload/"));
    }

    @Test
    public void theImportSendsTheAddressBookItHolds() {
        // A RoboCursor registered for Phone.CONTENT_URI stands in for the address book, holding
        // two contacts of name and number.
        RoboCursor contacts = new RoboCursor();
        contacts.setColumnNames(List.of(Phone.DISPLAY_NAME, Phone.NUMBER));
        contacts.setResults(new Object[][]{{"王五", "13900000005"}, {"赵六", "13900000006"}});
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(Phone.CONTENT_URI, contacts);
        Activity hub = Robolectric.buildActivity(FansActivity.class).setup().get();
        Screens.tap(hub, R.id.line_add_contact);
        // The book screen is built from the very Intent the hub started.
        Activity book = Robolectric.buildActivity(VipNumberBookActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        assertEquals("导入通讯录", Screens.text(book, R.id.headtitle));
        // Not allowed yet: the screen asks, and reads the contacts once the user allows it.
        Screens.tap(book, R.id.rll_item_vipnumber_import);
        // READ_CONTACTS is not granted yet, so tapping import must request exactly that permission
        // and leave the screen open.
        ShadowActivity.PermissionsRequest asked = shadowOf(book).getLastRequestedPermission();
        assertEquals(List.of(Manifest.permission.READ_CONTACTS), List.of(asked.requestedPermissions));
        assertFalse(book.isFinishing());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The test grants the permission and then calls the result callback itself. After that the
        // screen reads the contacts, sends them and finishes.
        book.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(book.isFinishing());
        assertTrue(Screens.toasted("导入成功"));
        // Both contacts are stored, in cursor order.
        assertEquals(List.of("王五", "赵六"), server.store.rows("member").stream().map(m -> m.get("name")).toList());
    }
}
