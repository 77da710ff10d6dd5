// Stand-in for Boxing (com.bilibili:boxing), not served by any registry: only what this app calls.
package com.bilibili.boxing.loader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bilibili.boxing.model.config.BoxingCropOption;

/** Crop step of the picker; the app supplies one through BoxingCrop.init. */
public interface IBoxingCrop {

    /** Starts cropping sourcePath; the result must come back to fragment under requestCode. */
    void onStartCrop(Context context, Fragment fragment, @NonNull BoxingCropOption cropConfig, @NonNull String sourcePath, int requestCode);

    /** The cropped image for that result, or null. */
    Uri onCropFinish(int resultCode, Intent data);
}
