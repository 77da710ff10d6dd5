// Stand-in for Boxing (com.bilibili:boxing-impl), not served by any registry: only what this app calls.
package com.bilibili.boxing_impl;

import android.content.Context;
import android.content.res.Resources;

public class WindowManagerHelper {

    private WindowManagerHelper() {
    }

    /** The system's status bar height in pixels, or 0 when the platform does not define one. */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
