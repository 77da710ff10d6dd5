// Stand-in for the UnionPay control SDK (com.unionpay, UPPayAssistEx), not served by any registry: only what this app calls.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Never pays: no UnionPay screen is started. The calling activity gets its result later through
 * onActivityResult, as from the real payment screen, with "pay_result" = "cancel".
 */
public class UPPayAssistEx {
    private static final String TAG = "UPPayAssistEx";
    /** Request code the payment screen's result comes back with. */
    private static final int REQUEST_CODE = 10;

    public static int startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        Intent data = new Intent();
        data.putExtra("pay_result", "cancel");
        new Handler(Looper.getMainLooper()).post(() -> deliverResult(activity, data));
        return 0;
    }

    private static void deliverResult(Activity activity, Intent data) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        try {
            Method onActivityResult = Activity.class.getDeclaredMethod(
                    "onActivityResult", int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(activity, REQUEST_CODE, Activity.RESULT_CANCELED, data);
        } catch (NoSuchMethodException | IllegalAccessException e) {
            Log.e(TAG, "cannot deliver the pay result", e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        }
    }
}
