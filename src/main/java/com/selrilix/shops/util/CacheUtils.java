package com.selrilix.shops.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Small string cache kept in the app's preferences file ("hechamall", the one PrefsHelper uses).
 */
public class CacheUtils {

    private static final String CACHE_FILE = "hechamall";

    /**
     * Returns the cached value; before anything is stored under the key, the copy the app ships
     * as assets/&lt;key&gt;.json (the address list), or null.
     */
    public static String getCachedString(Context context, String key) {
        String value = context.getSharedPreferences(CACHE_FILE, Context.MODE_PRIVATE).getString(key, null);
        if (value != null) {
            return value;
        }
        try (InputStream in = context.getAssets().open(key + ".json")) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
