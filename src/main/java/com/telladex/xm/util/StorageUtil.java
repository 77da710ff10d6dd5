package com.telladex.xm.util;

import android.content.Context;

import java.io.File;

/**
 * Folders for the files the app writes (cropped pictures and the like).
 */
public final class StorageUtil {

    /** The app's own files folder on external storage, or on internal storage when there is none. */
    public static String getStorageDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getStoragePath(Context context) {
        return getStorageDir(context);
    }

    public static String getCachePath(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
