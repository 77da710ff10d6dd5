package com.selrilix.shops.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.activity.personal.EditPayPwdActivity;
import com.selrilix.shops.activity.personal.SetPayPwdActivity;
import com.selrilix.shops.fragments.pay.EditPayPwdFragment;
import com.selrilix.shops.fragments.pay.ForgetPayPwdFragment;
import com.selrilix.shops.util.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Map;

import server.ShopServer;

/**
 * The payment password, on the older screens nothing starts (started by their plain Intents): set
 * with an SMS code (SetPayPwdActivity), changed with the old one or set anew when forgotten
 * (EditPayPwdActivity's two tabs).
 */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordTest {

    private ShopServer server;

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        Account.seed(server);
        Screens.signIn(server, "1");
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    /** The phone typed on the page, a code asked for, and the code the stand-in sent typed in. */
    private void code(View page, String phone) {
        Screens.type(page, R.id.edit_enter_phone, phone);
        Screens.tap(page, R.id.tv_identify_code_btn);
        Screens.type(page, R.id.edit_identify_code, Screens.sms(server, phone));
    }

    @Test
    public void thePayPasswordIsSetWithACode() {
        SetPayPwdActivity screen = Robolectric.buildActivity(SetPayPwdActivity.class).setup().get();
        assertEquals("设置支付密码", Screens.text(screen, R.id.headtitle));
        code(screen.getWindow().getDecorView(), Account.PHONE);
        Screens.type(screen, R.id.edit_set_pay_pwd, "135790");
        Screens.type(screen, R.id.edit_check_pay_pwd, "135790");
        Screens.tap(screen, R.id.btn_check);
        assertTrue(Screens.toasted("支付密码设置成功！"));
        assertEquals("135790", server.store.find("user", "1").get("payPassword"));
        assertEquals("135790", new Gson().fromJson(UserSession.getInstance().getString("login_user"), Map.class).get("payPassword"));
    }

    @Test
    public void settingIsRefusedForMismatchedPasswords() {
        SetPayPwdActivity screen = Robolectric.buildActivity(SetPayPwdActivity.class).setup().get();
        code(screen.getWindow().getDecorView(), "13900000002");
        Screens.type(screen, R.id.edit_set_pay_pwd, "135790");
        Screens.type(screen, R.id.edit_check_pay_pwd, "135791");
        Screens.tap(screen, R.id.btn_check);
        assertTrue(Screens.toasted("两次输入支付密码必须一致"));
        assertEquals(null, server.store.find("user", "1").get("payPassword"));
    }

    @Test
    public void thePayPasswordChangesWithTheOldOne() {
        server.store.update("user", "1", Map.of("payPassword", "135790"));
        EditPayPwdActivity screen = Robolectric.buildActivity(EditPayPwdActivity.class).setup().get();
        assertEquals("修改支付密码", Screens.text(screen, R.id.salingGoods));
        assertEquals(View.GONE, screen.findViewById(R.id.offGoods).getVisibility());
        View page = Screens.page(screen, EditPayPwdFragment.class);
        Screens.type(page, R.id.edit_original_pwd, "135790");
        Screens.type(page, R.id.edit_new_pwd, "246800");
        Screens.type(page, R.id.edit_check_new_pay_pwd, "246800");
        Screens.tap(page, R.id.btn_check);
        assertTrue(Screens.toasted("支付密码修改成功"));
        assertTrue(screen.isFinishing());
        assertEquals("246800", server.store.find("user", "1").get("payPassword"));
    }

    @Test
    public void changingIsRefusedForAWrongOldOneOrMismatchedNewOnes() {
        server.store.update("user", "1", Map.of("payPassword", "135790"));
        EditPayPwdActivity screen = Robolectric.buildActivity(EditPayPwdActivity.class).setup().get();
        View page = Screens.page(screen, EditPayPwdFragment.class);
        Screens.type(page, R.id.edit_original_pwd, "111111");
        Screens.type(page, R.id.edit_new_pwd, "246800");
        Screens.type(page, R.id.edit_check_new_pay_pwd, "246800");
        Screens.tap(page, R.id.btn_check);
        assertTrue(Screens.toasted("原支付密码错误"));
        Screens.type(page, R.id.edit_original_pwd, "135790");
        Screens.type(page, R.id.edit_check_new_pay_pwd, "246801");
        Screens.tap(page, R.id.btn_check);
        assertTrue(Screens.toasted("两次输入支付密码不一致"));
        assertFalse(screen.isFinishing());
        assertEquals("135790", server.store.find("user", "1").get("payPassword"));
    }

    @Test
    public void leavingBeforeTheReplyStillChangesThePayPassword() {
        server.store.update("user", "1", Map.of("payPassword", "135790"));
        ActivityController<EditPayPwdActivity> controller = Robolectric.buildActivity(EditPayPwdActivity.class).setup();
        View page = Screens.page(controller.get(), EditPayPwdFragment.class);
        Screens.type(page, R.id.edit_original_pwd, "135790");
        Screens.type(page, R.id.edit_new_pwd, "246800");
        Screens.type(page, R.id.edit_check_new_pay_pwd, "246800");
        page.findViewById(R.id.btn_check).performClick();
        controller.pause().stop().destroy();
        assertTrue(Screens.asked(server, "/api/merchant/mod-payPassword"));
        assertEquals("246800", server.store.find("user", "1").get("payPassword"));
    }

    @Test
    public void theForgottenTabStaysWhileTheCodeIsReadInAnotherApp() {
        ActivityController<EditPayPwdActivity> controller = Robolectric.buildActivity(EditPayPwdActivity.class).setup();
        EditPayPwdActivity screen = controller.get();
        Screens.tap(screen, R.id.recommendGoods);
        Screens.type(Screens.page(screen, ForgetPayPwdFragment.class), R.id.edit_enter_phone, Account.PHONE);
        controller.pause().stop().restart().start().resume();
        assertTrue(screen.findViewById(R.id.recommendGoods).isSelected());
        assertEquals(Account.PHONE, Screens.text(Screens.page(screen, ForgetPayPwdFragment.class), R.id.edit_enter_phone));
    }

    @Test
    public void closingTheScreenWhileTheCodeCountsDownLeavesNothingToRunLater() {
        ActivityController<EditPayPwdActivity> controller = Robolectric.buildActivity(EditPayPwdActivity.class).setup();
        Screens.tap(controller.get(), R.id.recommendGoods);
        View page = Screens.page(controller.get(), ForgetPayPwdFragment.class);
        Screens.type(page, R.id.edit_enter_phone, Account.PHONE);
        Screens.tap(page, R.id.tv_identify_code_btn);
        assertTrue(Screens.toasted("短信验证码发送成功！"));
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
    }

    @Test
    public void aForgottenPayPasswordIsSetAnew() {
        server.store.update("user", "1", Map.of("payPassword", "135790"));
        EditPayPwdActivity screen = Robolectric.buildActivity(EditPayPwdActivity.class).setup().get();
        Screens.tap(screen, R.id.recommendGoods);
        assertTrue(screen.findViewById(R.id.recommendGoods).isSelected());
        View page = Screens.page(screen, ForgetPayPwdFragment.class);
        code(page, Account.PHONE);
        Screens.type(page, R.id.edit_new_pwd, "864200");
        Screens.type(page, R.id.edit_check_new_pay_pwd, "864200");
        Screens.tap(page, R.id.btn_check);
        assertTrue(Screens.toasted("支付密码设置成功！"));
        assertTrue(screen.isFinishing());
        assertEquals("864200", server.store.find("user", "1").get("payPassword"));
    }
}
