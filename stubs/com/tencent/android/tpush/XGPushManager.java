// Stand-in for Tencent TPNS push (com.tencent.tpns:tpns), not served by any registry: only what this app calls.
package com.tencent.android.tpush;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;
import java.util.UUID;

/**
 * No push service is reached: registration hands out a device token kept on this device, and
 * account binding and unbinding succeed locally. Callbacks arrive later on the main thread, as
 * with the real service.
 */
public class XGPushManager {
    private static final String TAG = "XGPush";
    private static final String PREFS = "xg_push_stand_in";
    private static final String KEY_TOKEN = "token";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public enum AccountType {
        UNKNOWN(0);

        private final int value;

        AccountType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static class AccountInfo {
        public int accountType;
        public String accountName;

        public AccountInfo(int accountType, String accountName) {
            this.accountType = accountType;
            this.accountName = accountName;
        }
    }

    /** Creates the Android notification channel that pushed notifications are posted to. */
    public static void createNotificationChannel(Context context, String channelId, String channelName,
                                                 boolean enableVibration, boolean enableLights,
                                                 boolean enableSound, Uri soundUri) {
        if (Build.VERSION.SDK_INT < 26) {
            return;
        }
        NotificationChannel channel =
                new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
        channel.enableVibration(enableVibration);
        channel.enableLights(enableLights);
        if (!enableSound) {
            channel.setSound(null, null);
        } else if (soundUri != null) {
            channel.setSound(soundUri, new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
        }
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        if (manager != null) {
            manager.createNotificationChannel(channel);
        }
    }

    /** Answers onSuccess with this device's token. */
    public static void registerPush(Context context, XGIOperateCallback callback) {
        String token = token(context);
        log("registerPush token=" + token);
        succeed(callback, token);
    }

    public static void upsertAccounts(Context context, List<AccountInfo> accounts, XGIOperateCallback callback) {
        log("upsertAccounts " + accounts.size());
        succeed(callback, token(context));
    }

    public static void delAccount(Context context, String account, XGIOperateCallback callback) {
        log("delAccount " + account);
        succeed(callback, token(context));
    }

    /**
     * Every operation answers onSuccess with flag 0 here and onFail is never called, while the
     * real service reports network and server failures through onFail.
     */
    private static void succeed(XGIOperateCallback callback, Object data) {
        if (callback != null) {
            MAIN.post(() -> callback.onSuccess(data, 0));
        }
    }

    private static String token(Context context) {
        SharedPreferences prefs =
                context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            // The token is a random id made on this device and kept in shared preferences, not one
            // issued by the push servers, so no push can reach it.
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_TOKEN, token).apply();
        }
        return token;
    }

    private static void log(String message) {
        if (XGPushConfig.debug) {
            Log.d(TAG, message);
        }
    }
}
