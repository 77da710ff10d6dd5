package com.selrilix.shops.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

/**
 * The device's identity as the server sees it: the id sent with captcha requests, the device
 * number sent with the Volley requests and the token of the account API.
 */
public class DeviceUtil {

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null || id.isEmpty()) {
            // A device without ANDROID_ID keeps one made for this install.
            android.content.SharedPreferences prefs = context.getSharedPreferences("device", Context.MODE_PRIVATE);
            id = prefs.getString("id", null);
            if (id == null) {
                id = java.util.UUID.randomUUID().toString().replace("-", "").substring(0, 16);
                prefs.edit().putString("id", id).apply();
            }
        }
        return id;
    }

    /** With no context (HttpRequests.postRequest passes its unset appContext) the app's is used. */
    public static String getDeviceNumber(Context context) {
        return getDeviceId(context != null ? context : AppContext.getApplication());
    }

    public static String getToken(Context context) {
        return getDeviceId(context);
    }

    public static boolean hasPhoneStatePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
