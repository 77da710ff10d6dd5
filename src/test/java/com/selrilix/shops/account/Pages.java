package com.selrilix.shops.account;

import com.selrilix.shops.Screens;

import java.util.Map;

import server.ShopServer;

/** What the account tests read off the stand-in as a user reads the captcha picture. */
final class Pages {

    private Pages() {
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
}
