/*
 * Maps images to files. One method names a file in the app cache's images folder, and the other
 * resolves a Uri to a filesystem path.
 */
package com.selrilix.shops.teashops.utils;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.selrilix.shops.Myapplication;

import java.util.Random;

public class FileUtils {
    static {
        new Random();
    }
    /**
     * Only the folder is created; the returned File may not exist yet.
     */
    public static java.io.File getCacheImageFile(String name){
        java.io.File file = new java.io.File(Myapplication.getInstance().getCacheDir(), "images");
        if (!file.exists()){
            file.mkdirs();
        }
        file = new java.io.File(file, name);
        return file;
    }

    public static String getFilePathFromUri(Uri uri) {
        String result = null;
        // A null Uri yields an empty string, while an unhandled scheme or a failed lookup yields
        // null.
        if (uri == null) {
            return "";
        }
        String scheme = uri.getScheme();
        if (scheme == null) {
            result = uri.getPath();
        } else if ("file".equals(scheme)) {
            result = uri.getPath();
        } else if ("content".equals(scheme)) {
            Cursor cursor = Myapplication.getInstance().getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        result = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return result;
    }
}
