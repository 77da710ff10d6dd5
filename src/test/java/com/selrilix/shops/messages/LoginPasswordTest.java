package com.selrilix.shops.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.activity.myshopingmall.shopmanager.EdditLoginPwdActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ShopServer;

/**
 * Changing the login password on the older screen (EdditLoginPwdActivity, which nothing starts:
 * started by its plain Intent), the old password checked by the server.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPasswordTest {

    private ShopServer server;
    private EdditLoginPwdActivity screen;

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        Account.seed(server);
        Screens.signIn(server, "1");
        screen = Robolectric.buildActivity(EdditLoginPwdActivity.class).setup().get();
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    private void change(String old, String password, String again) {
        Screens.type(screen, R.id.enteroldpwd, old);
        Screens.type(screen, R.id.enternewpwd, password);
        Screens.type(screen, R.id.checknewpwd, again);
        Screens.tap(screen, R.id.save_login_edit);
    }

    @Test
    public void thePasswordChanges() {
        assertEquals("修改密码", Screens.text(screen, R.id.headtitle));
        change(Account.PASSWORD, "newpass9", "newpass9");
        assertTrue(Screens.toasted("密码修改成功"));
        assertTrue(screen.isFinishing());
        assertEquals("newpass9", server.store.find("user", "1").get("password"));
    }

    @Test
    public void aWrongOldPasswordIsRefused() {
        change("guessed", "newpass9", "newpass9");
        assertTrue(Screens.toasted("原密码错误"));
        assertFalse(screen.isFinishing());
        assertEquals(Account.PASSWORD, server.store.find("user", "1").get("password"));
    }

    @Test
    public void newPasswordsThatDifferAreNotSent() {
        change(Account.PASSWORD, "newpass9", "newpass8");
        assertTrue(Screens.toasted("两次输入密码必须一致"));
        change("", "newpass9", "newpass9");
        assertTrue(Screens.toasted("旧密码不能为空"));
        assertFalse(server.requests().contains("/qytapi/merchantUser/modify-merchantUser-password"));
    }
}
