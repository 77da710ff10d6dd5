package com.selrilix.shops.account;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.selrilix.shops.Screens;

import java.util.Map;

import server.ShopServer;

/**
 * What the account tests do on a page (fragment) of a screen, and what they read off the stand-in as
 * a user reads the captcha picture or the SMS on the phone.
 */
final class Pages {

    private Pages() {
    }

    static void type(View page, int id, String text) {
        ((TextView) page.findViewById(id)).setText(text);
    }

    static void tap(View page, int id) {
        page.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The code of the newest picture captcha, once the screen shows its picture. */
    static String captcha(ShopServer server) {
        Screens.waitUntil(() -> {
            java.util.List<String> asked = server.requests();
            long issued = asked.stream().filter("/qytapi/authuser/getkaptcha"::equals).count();
            return issued > 0 && asked.stream().filter("/qytapi/authuser/kaptcha"::equals).count() >= issued;
        });
        java.util.List<Map<String, Object>> rows = server.store.rows("kaptcha");
        return String.valueOf(rows.get(rows.size() - 1).get("code"));
    }

    /** The SMS code the stand-in sent to the phone, once it has sent one. */
    static String sms(ShopServer server, String phone) {
        Screens.waitUntil(() -> server.store.find("sms", phone) != null);
        Map<String, Object> sms = server.store.find("sms", phone);
        return sms == null ? null : String.valueOf(sms.get("code"));
    }
}
