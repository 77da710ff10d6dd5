/*
 * Holds one SharedPreferences file in a static field that init sets and every accessor reads.
 * Before init, getString returns the default and putString does nothing. getBoolean, putBoolean
 * and remove need init to have run. Calling init again with another name switches all callers to
 * that file.
 */
package com.selrilix.shops.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper
{
    private static SharedPreferences prefs;
    
    /**
     * The instance is discarded right away; only the static field it sets matters.
     */
    private PrefsHelper(final Context context,String prefsName) {
        PrefsHelper.prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }
    
    public static boolean getBoolean(final String key, final boolean defaultValue) {
        return PrefsHelper.prefs.getBoolean(key, defaultValue);
    }
    
    public static String getString(final String key, final String defaultValue) {
        if (PrefsHelper.prefs == null) {
            return  defaultValue;
        }
        return PrefsHelper.prefs.getString(key, defaultValue);
    }

    public static void init(final Context context,String prefsName) {
        new PrefsHelper(context,prefsName);
    }
    
    public static void remove(final String key) {
        final SharedPreferences.Editor edit = PrefsHelper.prefs.edit();
        edit.remove(key);
        // commit writes synchronously, as putBoolean does. putString uses apply, which writes in
        // the background.
        edit.commit();
    }
    
    public static void putBoolean(final String key, final boolean value) {
        PrefsHelper.prefs.edit().putBoolean(key, value).commit();
    }
    
    public static void putString(final String key, final String value) {
        if (PrefsHelper.prefs == null) {
            return;
        }
        PrefsHelper.prefs.edit().putString(key, value).apply();
    }
}
