package com.selrilix.shops.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.activity.myshopingmall.shopmanager.EditPhoneNumActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import server.ShopServer;

/**
 * Changing the bound phone with an SMS code, older form (EditPhoneNumActivity, which nothing
 * starts: started by its plain Intent).
 */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {
    private static final String NEW_PHONE = "13900000002";

    private ShopServer server;
    private EditPhoneNumActivity screen;

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        Account.seed(server);
        Screens.signIn(server, "1");
        screen = Robolectric.buildActivity(EditPhoneNumActivity.class).setup().get();
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    private String askCode(String phone) {
        Screens.type(screen, R.id.new_phoneNum, phone);
        Screens.tap(screen, R.id.getphonechkNo);
        return Screens.sms(server, phone);
    }

    private void save(String code, String password) {
        Screens.type(screen, R.id.checknum, code);
        Screens.type(screen, R.id.enterpwd, password);
        Screens.tap(screen, R.id.save_phone_edit);
    }

    @Test
    public void thePhoneChangesWithTheCodeSentToIt() {
        assertEquals("修改绑定手机号", Screens.text(screen, R.id.headtitle));
        String code = askCode(NEW_PHONE);
        assertTrue(Screens.toasted("短信验证码发送成功！"));
        assertTrue(Screens.text(screen, R.id.getphonechkNo).endsWith("秒"));
        save(code, Account.PASSWORD);
        assertTrue(Screens.toasted("修改成功了！"));
        assertTrue(screen.isFinishing());
        assertEquals(NEW_PHONE, server.store.find("user", "1").get("phone"));
        assertNull(server.store.find("sms", NEW_PHONE));
    }

    @Test
    public void aWrongCodeIsRefused() {
        String code = askCode(NEW_PHONE);
        save(code.equals("000000") ? "111111" : "000000", Account.PASSWORD);
        assertTrue(Screens.toasted("短信验证码错误"));
        assertFalse(screen.isFinishing());
        assertEquals(Account.PHONE, server.store.find("user", "1").get("phone"));
    }

    @Test
    public void aPhoneBoundToAnotherAccountGetsNoCode() {
        server.store.insert("user", Map.of("id", "2", "phone", NEW_PHONE));
        Screens.type(screen, R.id.new_phoneNum, NEW_PHONE);
        Screens.tap(screen, R.id.getphonechkNo);
        assertTrue(Screens.toasted("该手机号已绑定其他账号"));
        assertNull(server.store.find("sms", NEW_PHONE));
        assertEquals("获取验证码", Screens.text(screen, R.id.getphonechkNo));
    }
}
