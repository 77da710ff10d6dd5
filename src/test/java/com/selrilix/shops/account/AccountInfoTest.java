package com.selrilix.shops.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.activity.myshopingmall.shopmanager.IdentityMsgActivity;
import com.selrilix.shops.activity.personal.setting.AboultActivity;
import com.selrilix.shops.activity.personal.setting.SettingActivity;
import com.selrilix.shops.teashops.MainActivity;
import com.selrilix.shops.teashops.activity.EditPhoneActivity;
import com.selrilix.shops.teashops.activity.ForgetPwdActivity;
import com.selrilix.shops.teashops.activity.LoginActivity;
import com.selrilix.shops.util.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import server.ShopServer;

/**
 * Account info (name, sex, picture), the bound phone, and the settings screen with logging out.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountInfoTest {

    private ShopServer server;

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        Screens.grantPermissions();
        Map<String, Object> user = new HashMap<>();
        user.put("id", "1");
        user.put("account", "chalaoban");
        user.put("name", "茶友");
        user.put("phone", "13700000001");
        user.put("password", "secret1");
        // Sex 1 shows as 男; picking the second entry later saves it as "2" (女).
        user.put("sex", 1);
        // An old picture path, which the test expects the upload to replace.
        user.put("photo", "upload/old.png");
        server.store.insert("user", user);
        Screens.signIn(server, "1");
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    @Test
    public void nameSexAndPictureAreSaved() throws Exception {
        server.store.update("user", "1", Map.of("name", "茶小友")); // changed since the sign-in
        IdentityMsgActivity info = Robolectric.buildActivity(IdentityMsgActivity.class).setup().get();
        assertTrue(Screens.waitUntil(() -> "茶小友".equals(Screens.text(info, R.id.login_name))));
        // The shown phone keeps the first three and last four digits: 13700000001 becomes
        // 137****0001.
        assertEquals("137****0001", Screens.text(info, R.id.login_phone));
        assertEquals("账户信息", Screens.text(info, R.id.headtitle));
        assertEquals("chalaoban", Screens.text(info, R.id.login_id));
        assertEquals("男", Screens.text(info, R.id.login_sex));

        Screens.type(info, R.id.login_name, "茶掌柜");
        Screens.tap(info, R.id.relay_sex);
        // The sex dialog's content holds a ListView as its first child; position 1 is the second
        // entry, 女.
        ListView sexes = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        sexes.performItemClick(sexes.getChildAt(1), 1, 1);
        assertEquals("女", Screens.text(info, R.id.login_sex));

        Screens.tap(info, R.id.ll_portrait);
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // The chooser's first item opens the picture picker.
        shadowOf(chooser).clickOnItem(0);
        Intent picker = shadowOf(info).getNextStartedActivity();
        assertEquals(BoxingActivity.class.getName(), picker.getComponent().getClassName());
        // Hands back Screens.picked's result: an 8x8 PNG in the app's cache, wrapped as the
        // picker's extra.
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK, Screens.picked("face.png"));
        Dialog uploading = ShadowDialog.getLatestDialog();
        assertTrue(Screens.waitUntil(() -> !uploading.isShowing()));
        assertEquals(1, server.store.rows("upload").size());

        Screens.tap(info, R.id.save_login_edit);
        assertTrue(Screens.toasted("更新信息成功"));
        Map<String, Object> user = server.store.find("user", "1");
        assertEquals("茶掌柜", user.get("name"));
        // The store keeps sex as the string "2".
        assertEquals("2", user.get("sex"));
        // The saved photo is the path the upload produced, replacing upload/old.png.
        assertEquals(server.store.rows("upload").get(0).get("file"), user.get("photo"));

        IdentityMsgActivity again = Robolectric.buildActivity(IdentityMsgActivity.class).setup().get();
        ImageView portrait = again.findViewById(R.id.iv_portrait);
        // A new info screen fetches the picture from /static plus the stored path; the test waits
        // for both the request and a bitmap on the portrait.
        assertTrue(Screens.waitUntil(() -> server.requests().contains("/static" + user.get("photo"))
                && portrait.getDrawable() instanceof BitmapDrawable));

        // The "mine" tab's header reloads the user and shows the same picture.
        ImageView header = Screens.mineTab(Robolectric.buildActivity(MainActivity.class).setup().get()).findViewById(R.id.iv_portrait_mine);
        // The header asks under /imgstatic instead of /static for the same stored path.
        assertTrue(Screens.waitUntil(() -> server.requests().contains("/imgstatic" + user.get("photo"))
                && header.getDrawable() instanceof BitmapDrawable));
    }

    @Test
    public void accountInfoLeadsToPasswordAndPhone() {
        IdentityMsgActivity info = Robolectric.buildActivity(IdentityMsgActivity.class).setup().get();
        Screens.tap(info, R.id.relay_edit_pwd);
        assertEquals(ForgetPwdActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        Screens.tap(info, R.id.relay_edit_bind_phone);
        assertEquals(EditPhoneActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        // Cancelling closes the info screen.
        Screens.tap(info, R.id.cancel_login_edit);
        assertTrue(info.isFinishing());
    }

    @Test
    public void thePhoneMovesWithTheLoginPasswordAndTheNewPhonesCode() {
        EditPhoneActivity edit = Robolectric.buildActivity(EditPhoneActivity.class).setup().get();
        assertEquals("修改绑定手机号", Screens.text(edit, R.id.tv_title));
        Screens.type(edit, R.id.et_user_phone, "13700000002");
        Screens.type(edit, R.id.et_pic_cap_reg, Pages.captcha(server));
        Screens.tap(edit, R.id.cv_captcha_btn);
        Screens.type(edit, R.id.et_captcha, Screens.sms(server, "13700000002"));
        // This field takes the login password: a wrong one is refused with a toast and leaves the
        // stored phone as it was.
        Screens.type(edit, R.id.et_new_phone, "wrongpw");
        Screens.tap(edit, R.id.cv_register_btn);
        assertTrue(Screens.toasted("登录密码错误"));
        assertEquals("13700000001", server.store.find("user", "1").get("phone"));

        // Retyping the right password on the same screen; the SMS code already typed is used
        // again.
        Screens.type(edit, R.id.et_new_phone, "secret1");
        Screens.tap(edit, R.id.cv_register_btn);
        assertTrue(Screens.toasted("修改成功..."));
        assertTrue(edit.isFinishing());
        assertEquals("13700000002", server.store.find("user", "1").get("phone"));
    }

    @Test
    public void settingsShowTheVersionAndLogOut() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(Screens.text(settings, R.id.txtCurVersion).isEmpty());
        Screens.tap(settings, R.id.linearCleanCache);
        // Cleaning the cache resets the shown size to "0".
        assertEquals("0", Screens.text(settings, R.id.txtCacheSize));
        Screens.tap(settings, R.id.linerAboutUS);
        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboultActivity.class.getName(), about.getComponent().getClassName());
        AboultActivity aboutUs = Robolectric.buildActivity(AboultActivity.class, about).setup().get();
        // The about screen shows the app name followed by the version text that settings shows.
        assertEquals(settings.getString(R.string.app_name) + Screens.text(settings, R.id.txtCurVersion), Screens.text(aboutUs, R.id.textView15));

        Screens.tap(settings, R.id.btnExit);
        // The exit confirmation is a PopupWindow, taken from the application's shadow; check_btn
        // confirms it.
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Button exit = confirm.getContentView().findViewById(R.id.check_btn);
        exit.performClick();
        // The looper runs so the logout's posted steps finish before the checks below.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
        // Logging out empties what MineTest.dao() loads and leaves the session with no login user.
        assertTrue(MineTest.dao().loadAll().isEmpty());
        assertNull(UserSession.getInstance().getLoginUser());
    }
}
