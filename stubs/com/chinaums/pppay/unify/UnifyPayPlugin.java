// Stand-in for the ChinaUMS unified pay SDK (com.chinaums.pppay.unify), not served by any registry: only what this app calls.
package com.chinaums.pppay.unify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Never pays: no payment app is opened, and every request is answered later on the main thread
 * with a "cancelled" result code through the listener.
 */
public class UnifyPayPlugin {
    /** Result code for a payment the user cancelled; "0000" would mean paid. */
    public static final String CODE_CANCEL = "1000";

    private static UnifyPayPlugin instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private UnifyPayListener listener;

    private UnifyPayPlugin() {
    }

    public static synchronized UnifyPayPlugin getInstance(Context context) {
        if (instance == null) {
            instance = new UnifyPayPlugin();
        }
        return instance;
    }

    public void setListener(UnifyPayListener listener) {
        this.listener = listener;
    }

    public void sendPayRequest(UnifyPayRequest request) {
        String info;
        try {
            info = new JSONObject()
                    .put("resultCode", CODE_CANCEL)
                    .put("resultMsg", "支付已取消")
                    .put("payChannel", request.payChannel)
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        main.post(() -> {
            UnifyPayListener l = listener;
            if (l != null) {
                l.onResult(CODE_CANCEL, info);
            }
        });
    }
}
