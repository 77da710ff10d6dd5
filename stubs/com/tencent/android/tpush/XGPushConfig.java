// Stand-in for Tencent TPNS push (com.tencent.tpns:tpns), not served by any registry: only what this app calls.
package com.tencent.android.tpush;

import android.content.Context;

/** Push settings; only the debug switch, which makes the stand-in log its operations. */
public class XGPushConfig {
    static volatile boolean debug;

    public static void enableDebug(Context context, boolean debug) {
        XGPushConfig.debug = debug;
    }
}
