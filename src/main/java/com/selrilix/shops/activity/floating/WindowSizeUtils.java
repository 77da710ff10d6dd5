package com.selrilix.shops.activity.floating;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Size of the screen the floating window covers (the whole display).
 */
public class WindowSizeUtils {

    public static int getWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
