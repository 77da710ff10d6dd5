package com.selrilix.shops.stock;

import com.google.gson.Gson;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.util.UserSession;

import java.util.LinkedHashMap;
import java.util.Map;

/** The older screens' login record (prefs login_user), stored as the older login paths store it. */
final class Session {

    private Session() {
    }

    static UserInfo legacy(String id, String loginUserType) {
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("id", id);
        fields.put("merchantId", 1);
        fields.put("sysToken", "token-" + id);
        fields.put("loginUserType", loginUserType);
        UserInfo user = new Gson().fromJson(new Gson().toJson(fields), UserInfo.class);
        UserSession.getInstance().saveLoginUser(user);
        return user;
    }
}
