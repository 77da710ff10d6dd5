/*
 * Robolectric tests of RegisterActivity and ForgetPwdActivity against a fresh ShopServer. They
 * check the form's own validation toasts, the server rows each flow creates or changes, and which
 * requests are never sent. getSmsCode walks the code step both screens share: it types the phone,
 * types the picture code read from the server through Pages.captcha, taps send, then types the SMS
 * code the server stored for that phone. A reset password is afterwards used on the password tab
 * of LoginActivity. The registration contract link is followed into WebViewActivity, and its
 * address is fetched over HTTP.
 */
package com.selrilix.shops.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.teashops.MainActivity;
import com.selrilix.shops.teashops.activity.ForgetPwdActivity;
import com.selrilix.shops.teashops.activity.LoginActivity;
import com.selrilix.shops.teashops.activity.RegisterActivity;
import com.selrilix.shops.teashops.activity.WebViewActivity;
import com.selrilix.shops.teashops.fragment.PwLoginFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import server.ShopServer;

/**
 * A new account (register), and a forgotten password reset with the SMS code, then used to sign in.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * Each test starts its own server holding no users and inserts the rows it needs.
     */
    private ShopServer server;

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        Screens.grantPermissions();
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    /** Phone, picture code and the SMS code the stand-in sends to that phone. */
    private void getSmsCode(Activity screen, String phone) {
        // The phone is typed before the picture code is read, and Pages.captcha waits until every
        // captcha picture the screen asked for has been fetched, so the code typed belongs to the
        // newest picture.
        Screens.type(screen, R.id.et_user_phone, phone);
        Screens.type(screen, R.id.et_pic_cap_reg, Pages.captcha(server));
        Screens.tap(screen, R.id.cv_captcha_btn);
        // Screens.sms reads the code the server saved for this phone; the test fails here on null
        // rather than typing null into the field.
        String sms = Screens.sms(server, phone);
        assertNotNull(sms);
        Screens.type(screen, R.id.et_captcha, sms);
    }

    @Test
    public void registeringCreatesTheAccount() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        assertEquals("注册", Screens.text(register, R.id.tv_title));
        getSmsCode(register, "13900000001");
        assertTrue(Screens.toasted("短信验证码发送成功"));
        Screens.type(register, R.id.et_password_fist, "newpass1");
        Screens.type(register, R.id.et_password_affirm, "newpass1");
        // Tapping the protocol row ticks the agreement; without the tick, registering is refused,
        // as theFormIsCheckedBeforeRegistering shows.
        Screens.tap(register, R.id.ll_protocol);
        Screens.tap(register, R.id.cv_register_btn);

        assertTrue(Screens.toasted("注册成功，请登录"));
        assertTrue(register.isFinishing());
        // The new account is looked up by phone, because the test never chooses its id; it must
        // hold the typed password and isVisitor 1.
        Map<String, Object> user = server.store.findBy("user", "phone", "13900000001");
        assertEquals("newpass1", user.get("password"));
        assertEquals(1, user.get("isVisitor"));
    }

    @Test
    public void theFormIsCheckedBeforeRegistering() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // An empty form fails first on the unticked agreement, so the agreement check runs before
        // the phone check.
        Screens.tap(register, R.id.cv_register_btn);
        assertTrue(Screens.toasted("请确认已查看注册协议"));
        Screens.tap(register, R.id.ll_protocol);
        Screens.tap(register, R.id.cv_register_btn);
        assertTrue(Screens.toasted("请输入手机号"));
        Screens.type(register, R.id.et_user_phone, "13900000001");
        // A code is typed without ever being requested, so these checks never reach the server.
        Screens.type(register, R.id.et_captcha, "123456");
        Screens.type(register, R.id.et_password_fist, "abc");
        Screens.tap(register, R.id.cv_register_btn);
        // "abc" has three characters and fails the length check, which runs before the two
        // passwords are compared; "abcdef" has six and passes it.
        assertTrue(Screens.toasted("密码长度不能小于6位数"));
        Screens.type(register, R.id.et_password_fist, "abcdef");
        Screens.type(register, R.id.et_password_affirm, "abcdeg");
        Screens.tap(register, R.id.cv_register_btn);
        assertTrue(Screens.toasted("两次输入密码不一致"));
        // A second tap on the protocol row clears the tick, and the agreement check again wins
        // over the mismatched passwords.
        Screens.tap(register, R.id.ll_protocol);
        Screens.tap(register, R.id.cv_register_btn);
        // getTextOfLatestToast reads only the newest toast, so the earlier toast with the same
        // text cannot satisfy this check.
        assertEquals("请确认已查看注册协议", ShadowToast.getTextOfLatestToast());
        // None of the refused taps reached the register path on the server.
        assertFalse(server.requests().contains("/qytapi/authuser/new/insertuser"));
    }

    @Test
    public void aRegisteredPhoneGetsNoCodeAndAWrongCodeRegistersNothing() {
        // Phone 13900000003 already has an account, so the code request is refused and no sms row
        // is stored under that phone.
        server.store.insert("user", Map.of("id", "3", "phone", "13900000003", "password", "oldpass"));
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        Screens.type(register, R.id.et_user_phone, "13900000003");
        Screens.type(register, R.id.et_pic_cap_reg, Pages.captcha(server));
        Screens.tap(register, R.id.cv_captcha_btn);
        assertTrue(Screens.toasted("该手机号已注册"));
        assertNull(server.store.find("sms", "13900000003"));

        // An unused phone with a code that was never sent checks the server-side SMS check:
        // nothing is registered and the screen stays open.
        Screens.type(register, R.id.et_user_phone, "13900000004");
        Screens.type(register, R.id.et_captcha, "000000");
        Screens.type(register, R.id.et_password_fist, "abcdef");
        Screens.type(register, R.id.et_password_affirm, "abcdef");
        Screens.tap(register, R.id.ll_protocol);
        Screens.tap(register, R.id.cv_register_btn);
        assertTrue(Screens.toasted("短信验证码错误"));
        assertFalse(register.isFinishing());
        assertNull(server.store.findBy("user", "phone", "13900000004"));
    }

    @Test
    public void theContractOpensInTheWebPage() throws Exception {
        // The body checked at the end is this row's content, which the server returns on the page
        // the screen links to.
        server.store.insert("contract", Map.of("title", "注册协议", "content", "<p>商户注册须知</p>"));
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        Screens.tap(register, R.id.tv_xieyi);
        // The link starts WebViewActivity with the contract title in the "detailtitle" extra; the
        // screen is then built from that same intent.
        Intent page = shadowOf(register).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("注册协议", page.getStringExtra("detailtitle"));
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        // A WebView drops the spaces around an address, as the one the screen sends ends in one.
        String shown = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl().trim();
        // The loaded address is fetched directly, outside the WebView, to check that the server
        // answers with HTML holding the seeded content.
        HttpURLConnection contract = (HttpURLConnection) new URL(shown).openConnection();
        assertTrue(contract.getContentType().startsWith("text/html"));
        try (InputStream in = contract.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<p>商户注册须知</p>"));
        }
    }

    @Test
    public void aResetPasswordSignsIn() {
        // User 5's account equals its phone, so the same number typed on the login tab matches
        // this row.
        Map<String, Object> user = new HashMap<>();
        user.put("id", "5");
        user.put("account", "13900000005");
        user.put("phone", "13900000005");
        user.put("password", "forgot1");
        server.store.insert("user", user);
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        assertEquals("找回密码", Screens.text(forget, R.id.tv_title));
        // The reset needs a phone that has an account; aResetIsCheckedAndNeedsAKnownPhone shows
        // the refusal for an unknown phone.
        getSmsCode(forget, "13900000005");
        Screens.type(forget, R.id.et_password_fist, "remember5");
        Screens.type(forget, R.id.et_password_affirm, "remember5");
        Screens.tap(forget, R.id.cv_register_btn);
        assertTrue(Screens.toasted("修改成功，请登录"));
        assertTrue(forget.isFinishing());
        // The stored password is checked in the server row before the new one is tried on the
        // login screen.
        assertEquals("remember5", server.store.find("user", "5").get("password"));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View page = Screens.page(login, PwLoginFragment.class);
        Screens.type(page, R.id.et_userName, "13900000005");
        Screens.type(page, R.id.et_password, "remember5");
        Screens.tap(page, R.id.cv_login_btn);
        assertEquals(MainActivity.class.getName(), Screens.awaitStarted(login).getComponent().getClassName());
    }

    @Test
    public void aResetIsCheckedAndNeedsAKnownPhone() {
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        // Phone 13900000009 has no row, and the code typed was never sent.
        Screens.type(forget, R.id.et_user_phone, "13900000009");
        Screens.type(forget, R.id.et_captcha, "123456");
        Screens.type(forget, R.id.et_password_fist, "abcdef");
        Screens.type(forget, R.id.et_password_affirm, "abcdeg");
        Screens.tap(forget, R.id.cv_register_btn);
        // The password mismatch is caught on the screen first; once it is corrected, the unknown
        // phone is the next refusal, and the screen stays open.
        assertTrue(Screens.toasted("确认密码与新密码不一致"));
        Screens.type(forget, R.id.et_password_affirm, "abcdef");
        Screens.tap(forget, R.id.cv_register_btn);
        assertTrue(Screens.toasted("该手机号未注册"));
        assertFalse(forget.isFinishing());
    }
}
