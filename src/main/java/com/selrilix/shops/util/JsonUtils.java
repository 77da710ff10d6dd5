/*
 * Reads text assets and parses JSON through one Gson instance shared by all callers and created
 * when the class loads.
 */
package com.selrilix.shops.util;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class JsonUtils
{
    private static Gson gson;
    static {
        JsonUtils.gson = null;
        if (JsonUtils.gson == null) {
            JsonUtils.gson = new Gson();
        }
    }
    
    /**
     * Lines are joined with their line breaks dropped. On any failure, such as a missing asset,
     * the error is printed and whatever was read so far is returned, possibly empty.
     */
    public static String readAssetFile(final Context context, final String fileName) {
        final StringBuilder sb = new StringBuilder();
        try {
            final AssetManager am = context.getAssets();
            final BufferedReader br = new BufferedReader(new InputStreamReader(am.open(fileName)));
            try {
                String next = "";
                while ((next = br.readLine()) != null) {
                    sb.append(next);
                }
            }
            finally {
                br.close();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
    
    /**
     * The static initializer always sets gson, so the null branch is not reached.
     */
    public static <T> T fromJson(final String json, final Class<T> classOfT) {
        if (JsonUtils.gson != null) {
            return (T)JsonUtils.gson.fromJson(json, (Class)classOfT);
        }
        return null;
    }
}
