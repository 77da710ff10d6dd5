/*
 * Measures and empties the app's internal and external cache directories. getTotalCacheSize adds
 * the recursive size of both trees and turns the byte count into text, while clearAllCache walks
 * the same two directories and deletes what is inside them. clearDir and delete call each other,
 * so each subdirectory is emptied before it is removed.
 */
package com.selrilix.shops.util;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * 应用缓存：统计大小、全部清除（内部缓存目录和外部缓存目录）。
 */
public class CacheUtil {

    /**
     * 缓存总大小，格式化成 "0"、"12.5KB"、"3.2MB" 这样的文字
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        // getExternalCacheDir returns null when external storage is unavailable, and getFolderSize
        // counts a null directory as 0.
        size += getFolderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    public static void clearAllCache(Context context) {
        clearDir(context.getCacheDir());
        clearDir(context.getExternalCacheDir());
    }

    /** Deletes everything inside dir; the cache directory itself is kept. */
    private static void clearDir(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
    }

    private static void delete(File file) {
        if (file.isDirectory()) {
            clearDir(file);
        }
        // A directory is emptied first because File.delete cannot remove a non-empty one; the
        // result of delete is not checked, so a file that cannot be removed simply stays.
        file.delete();
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    private static String formatSize(long size) {
        if (size <= 0) {
            return "0";
        }
        String[] units = {"B", "KB", "MB", "GB"};
        double value = size;
        int unit = 0;
        // Divides by 1024 until the value drops below 1024 or the unit reaches GB; for example
        // 3,355,443 bytes gives 3276.8 and then 3.1999…, so the unit index ends at 2 (MB).
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // setScale(2, HALF_UP) rounds 3.1999… to 3.20, stripTrailingZeros turns that into 3.2 and
        // 1.00 into 1, and toPlainString keeps a value like 1000 from printing as 1E+3.
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + units[unit];
    }
}
