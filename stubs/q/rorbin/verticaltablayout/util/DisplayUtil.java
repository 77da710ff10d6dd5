// Stand-in for VerticalTabLayout (q.rorbin:VerticalTabLayout), not served by any registry: only what this app calls.
package q.rorbin.verticaltablayout.util;

import android.content.Context;

public class DisplayUtil {

    private DisplayUtil() {
    }

    /** dp in pixels for context's screen density, rounded. */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
