package com.selrilix.shops.util;

import android.content.Context;

/**
 * Small string cache kept in the app's preferences file ("hechamall", the one PrefsHelper uses).
 */
public class CacheUtils {

    private static final String CACHE_FILE = "hechamall";

    /** Returns the cached value, or null when nothing is stored under the key. */
    public static String getCachedString(Context context, String key) {
        return context.getSharedPreferences(CACHE_FILE, Context.MODE_PRIVATE).getString(key, null);
    }
}
