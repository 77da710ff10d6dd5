// Stand-in for AndroidAutoLayout (com.zhy:autolayout), not served by any registry: only what this app calls.
package com.zhy.autolayout.utils;

import android.view.View;

public final class AutoUtils {

    private AutoUtils() {
    }

    /**
     * Scales a view inflated outside an AutoLayout container (a list row) from design pixels to
     * the screen. The app declares no design size, so sizes are kept as written.
     */
    public static void autoSize(View view) {
    }
}
