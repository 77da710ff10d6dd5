package com.telladex.xm.util;

public class RR {

    // Used to load the 'CCJni' library on application startup.
    static {
        // Class initialization throws if the native library cannot be loaded, so stringFromJNI is
        // unreachable without it.
        System.loadLibrary("CCJni");
    }

    /**
     * A native method that is implemented by the 'CCJni' native library,
     * which is packaged with this application.
     */
    public native String stringFromJNI(String url);

}
