// Stand-in for XQRCode (com.xuexiang:xqrcode), not served by any registry: only what this app calls.
package com.xuexiang.xqrcode.ui;

import android.app.Activity;
import android.os.Bundle;

/**
 * The QR scanning screen. Scanning needs the camera, which the stand-in does not drive: it closes
 * at once with RESULT_CANCELED and no data, as when the user backs out without scanning.
 */
public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
