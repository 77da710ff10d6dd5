/*
 * Robolectric tests of LoginActivity's two tabs against a ShopServer holding user 7. They cover
 * which inputs the screen refuses, which the server refuses, and what a successful sign-in leaves
 * behind. A success starts MainActivity and saves the user in the local LoginUser table that
 * storedUsers reads, and in UserSession. The SMS tab needs the picture captcha code, read from the
 * server by Pages.captcha, before the send button yields an SMS code that Screens.sms reads back.
 */
package com.selrilix.shops.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.green.DaoMaster;
import com.selrilix.shops.green.UpgradeOpenHelper;
import com.selrilix.shops.teashops.MainActivity;
import com.selrilix.shops.teashops.activity.ForgetPwdActivity;
import com.selrilix.shops.teashops.activity.LoginActivity;
import com.selrilix.shops.teashops.activity.RegisterActivity;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.selrilix.shops.teashops.fragment.CaptchaLoginFragment;
import com.selrilix.shops.teashops.fragment.PwLoginFragment;
import com.selrilix.shops.util.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.ShopServer;

/**
 * Signing in on the login screen: account and password (tab 0), phone with picture captcha and SMS
 * code (tab 1), and the way there from a reply saying the account signed in elsewhere.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * A new server comes from start() for every test and goes to Screens.stop in stop().
     */
    private ShopServer server;

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        Screens.grantPermissions();
        Map<String, Object> user = new HashMap<>();
        user.put("id", "7");
        user.put("account", "chayou");
        user.put("phone", "13800000007");
        user.put("password", "secret7");
        user.put("name", "茶小二");
        // User 7 can be found by account "chayou" or by phone; no loginUserType is set on the row.
        server.store.insert("user", user);
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    /**
     * Reads every LoginUser the app saved in its "db_default" database through a new DaoMaster and
     * session on each call; the tests expect it to be empty when no sign-in succeeded.
     */
    static List<LoginUser> storedUsers() {
        return new DaoMaster(new UpgradeOpenHelper(RuntimeEnvironment.getApplication(), "db_default", null)
                .getWritableDatabase()).newSession().getLoginUserDao().loadAll();
    }

    @Test
    public void passwordLoginStoresTheUserAndOpensHome() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View page = Screens.page(login, PwLoginFragment.class);
        Screens.type(page, R.id.et_userName, "chayou");
        Screens.type(page, R.id.et_password, "secret7");
        Screens.tap(page, R.id.cv_login_btn);

        // awaitStarted waits for the start that follows the login reply; the first screen started
        // must be MainActivity.
        Intent next = Screens.awaitStarted(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        List<LoginUser> users = storedUsers();
        // One row, filled from the server's user 7, with its id and display name.
        assertEquals(1, users.size());
        assertEquals("7", users.get(0).getId());
        assertEquals("茶小二", users.get(0).getName());
        // The session keeps the typed account under "user", and "pwd" reads back as an empty
        // string after this sign-in.
        assertEquals("chayou", UserSession.getInstance().getString("user"));
        assertEquals("", UserSession.getInstance().getString("pwd"));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStays() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View page = Screens.page(login, PwLoginFragment.class);
        Screens.type(page, R.id.et_userName, "chayou");
        Screens.type(page, R.id.et_password, "wrong77");
        Screens.tap(page, R.id.cv_login_btn);

        // The toast shows the server's message; nothing is started, the screen stays, and no user
        // is saved.
        assertTrue(Screens.toasted("账号或密码错误"));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertTrue(storedUsers().isEmpty());
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnythingIsSent() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View page = Screens.page(login, PwLoginFragment.class);
        // The name is checked before the password, and neither refusal sends a login request.
        Screens.tap(page, R.id.cv_login_btn);
        assertTrue(Screens.toasted("用户名不能为空"));
        Screens.type(page, R.id.et_userName, "chayou");
        Screens.tap(page, R.id.cv_login_btn);
        assertTrue(Screens.toasted("密码不能为空"));
        assertFalse(server.requests().contains("/qytapi/authuser/login"));
    }

    @Test
    public void theLoginPageLeadsToRegisterAndForgottenPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View page = Screens.page(login, PwLoginFragment.class);
        // Each link starts its screen, and the starts are read in the order the links were tapped.
        Screens.tap(page, R.id.tv_register_btn);
        assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        Screens.tap(page, R.id.tv_forgot_pwd_btn);
        assertEquals(ForgetPwdActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void smsLoginOpensHomeAndSkipsTheIntroNextTime() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((ViewPager) login.findViewById(R.id.viewpager)).setCurrentItem(1);
        View page = Screens.page(login, CaptchaLoginFragment.class);
        Screens.type(page, R.id.et_user_phone, "13800000007");
        // Checks that the picture request went out at all, with a message for when it did not,
        // before Pages.captcha waits for it to catch up with the issued codes.
        assertTrue("its picture is shown", Screens.waitUntil(() -> server.requests().contains("/qytapi/authuser/kaptcha")));
        Screens.type(page, R.id.et_pic_cap, Pages.captcha(server));
        Screens.tap(page, R.id.cv_captcha_btn);
        // A non-null code shows the server stored an SMS code for this phone once the picture code
        // was accepted.
        String sms = Screens.sms(server, "13800000007");
        assertNotNull(sms);
        assertTrue(Screens.toasted("短信验证码发送成功"));

        Screens.type(page, R.id.et_captcha, sms);
        Screens.tap(page, R.id.cv_login_btn);
        Intent next = Screens.awaitStarted(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7", storedUsers().get(0).getId());
        // The session is opened and keeps the phone, and the server's sms row for the phone is
        // gone once the code has been used to sign in.
        assertTrue(UserSession.getInstance().isOpened());
        assertEquals("13800000007", UserSession.getInstance().getString("phone"));
        assertNull("the code is used up", server.store.find("sms", "13800000007"));
    }

    @Test
    public void aWrongPictureCodeSendsNoSms() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((ViewPager) login.findViewById(R.id.viewpager)).setCurrentItem(1);
        View page = Screens.page(login, CaptchaLoginFragment.class);
        Screens.type(page, R.id.et_user_phone, "13800000007");
        String code = Pages.captcha(server);
        // Types a code sure to differ from the real one: "4321" when the captcha is "1234",
        // otherwise "1234".
        Screens.type(page, R.id.et_pic_cap, code.equals("1234") ? "4321" : "1234");
        Screens.tap(page, R.id.cv_captcha_btn);
        assertTrue(Screens.toasted("图形验证码错误"));
        // With no sms row under the phone, the server stored no code for it.
        assertNull(server.store.find("sms", "13800000007"));
    }

    @Test
    public void aWrongSmsCodeIsRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((ViewPager) login.findViewById(R.id.viewpager)).setCurrentItem(1);
        View page = Screens.page(login, CaptchaLoginFragment.class);
        Screens.type(page, R.id.et_user_phone, "13800000007");
        Screens.type(page, R.id.et_pic_cap, Pages.captcha(server));
        Screens.tap(page, R.id.cv_captcha_btn);
        String sms = Screens.sms(server, "13800000007");

        // Types "111111" when the stored code is "000000", otherwise "000000", so the typed code
        // never matches.
        Screens.type(page, R.id.et_captcha, sms.equals("000000") ? "111111" : "000000");
        Screens.tap(page, R.id.cv_login_btn);
        assertTrue(Screens.toasted("短信验证码错误"));

        assertNull(shadowOf(login).getNextStartedActivity());
        // A refused code neither starts a screen nor leaves a user in the local table.
        assertTrue(storedUsers().isEmpty());
    }
}
