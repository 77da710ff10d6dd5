// Stand-in for the ChinaUMS unified pay SDK (com.chinaums.pppay.unify), not served by any registry: only what this app calls.
package com.chinaums.pppay.unify;

/** Receives the result of a request sent through {@link UnifyPayPlugin}; "0000" means paid. */
public interface UnifyPayListener {
    void onResult(String resultCode, String resultInfo);
}
