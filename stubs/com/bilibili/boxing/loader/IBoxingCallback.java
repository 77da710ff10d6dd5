// Stand-in for Boxing (com.bilibili:boxing), not served by any registry: only what this app calls.
package com.bilibili.boxing.loader;

/** Told when IBoxingMediaLoader.displayRaw has drawn the image or failed. */
public interface IBoxingCallback {

    void onSuccess();

    void onFail(Throwable t);
}
