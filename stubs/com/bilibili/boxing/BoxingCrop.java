// Stand-in for Boxing (com.bilibili:boxing), not served by any registry: only what this app calls.
package com.bilibili.boxing;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.bilibili.boxing.loader.IBoxingCrop;
import com.bilibili.boxing.model.config.BoxingCropOption;

/**
 * Holds the app's crop step (set once with init). The picker crops only when one is set and the
 * config has a crop option.
 */
public class BoxingCrop {
    private static final BoxingCrop INSTANCE = new BoxingCrop();

    private IBoxingCrop crop;

    private BoxingCrop() {
    }

    public static BoxingCrop getInstance() {
        return INSTANCE;
    }

    public void init(IBoxingCrop crop) {
        this.crop = crop;
    }

    public boolean isInitialized() {
        return crop != null;
    }

    public void onStartCrop(Context context, Fragment fragment, BoxingCropOption cropConfig, String path, int requestCode) {
        if (crop == null) {
            throw new IllegalStateException("BoxingCrop.init must be called first");
        }
        crop.onStartCrop(context, fragment, cropConfig, path, requestCode);
    }

    /** The cropped image, or null when cropping failed or was cancelled. */
    public Uri onCropFinish(int resultCode, Intent data) {
        return crop == null ? null : crop.onCropFinish(resultCode, data);
    }
}
