/*
 * Lazily created singleton that keeps the signed-in user and their bank card as JSON in
 * PrefsHelper, so PrefsHelper must be initialised first. The user is stored under "login_user".
 * The bank card is stored under the user's account string, so the bank-card methods and
 * removeAccountData read the stored user first to find their key. Both getInstance overloads
 * ignore the Context.
 */
package com.selrilix.shops.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selrilix.shops.entity.BankCardInfo;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.teashops.entity.LoginUser;

public class UserSession
{
    private static UserSession instance;
    
    public static UserSession getInstance() {
        if (UserSession.instance == null) {
            UserSession.instance = new UserSession();
        }
        return UserSession.instance;
    }
    
    public static UserSession getInstance(final Context context) {
        if (UserSession.instance == null) {
            UserSession.instance = new UserSession();
        }
        return UserSession.instance;
    }
    
    public BankCardInfo getBankCard() {
        // The key is the stored user's account, so a saved login user is required.
        final String json = PrefsHelper.getString(this.getLoginUser().getAccount(), "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new GsonBuilder().serializeNulls().create().fromJson(json, BankCardInfo.class);
    }
    
    public boolean isOpened() {
        return PrefsHelper.getBoolean("open", false);
    }
    
    /**
     * Returns null when nothing has been stored; otherwise parses the saved JSON into a UserInfo.
     */
    public UserInfo getLoginUser() {
        String iptStr = PrefsHelper.getString("login_user", "");
        Log.e("tea", "userInfoStr:" + iptStr);

        CommonUtils.logError("getLoginUserInfo:" + iptStr);
        if (TextUtils.isEmpty(iptStr)) {
            return null;
        }
        return new Gson().fromJson(iptStr, UserInfo.class);
    }
    
    public String getString(String key) {
        return PrefsHelper.getString(key, "");
    }
    
    /**
     * Deletes the data kept under the current user's account key, which includes the saved bank
     * card.
     */
    public void removeAccountData() {
        PrefsHelper.remove(this.getLoginUser().getAccount());
    }
    
    public void removeLoginUser() {
        PrefsHelper.remove("login_user");
    }
    
    public void saveBankCard(final BankCardInfo bankCard) {
        final UserInfo loginUser = this.getLoginUser();
        final Gson gson = new GsonBuilder().serializeNulls().create();
        PrefsHelper.putString(loginUser.getAccount(), gson.toJson(bankCard));
    }
    
    public void putString(String key, String value) {
         PrefsHelper.putString(key, value);
    }
    public void setOpened() {
        PrefsHelper.putBoolean("open", true);
    }
    
    /** The older screens' record of the signed-in user, from the fields of the same name. */
    public void saveLoginUser(final LoginUser loginUser) {
        // Serialises to JSON and parses back, then saves through the UserInfo overload below.
        saveLoginUser(new Gson().fromJson(new Gson().toJson(loginUser), UserInfo.class));
    }

    public void saveLoginUser(final UserInfo userInfo) {
        final Gson gson = new Gson();
        Log.e("tea","userInfo json:" + gson.toJson(userInfo));
        // Stored with apply. Nothing is written if PrefsHelper has not been initialised.
        PrefsHelper.putString("login_user", gson.toJson(userInfo));

    }
}
