/*
 * Crop step for the Boxing picker, using the SoundCloud crop library. onStartCrop starts a crop of
 * a local file into the option's destination and remembers that Uri. onCropFinish returns the Uri
 * when the result is RESULT_OK, or null otherwise.
 */
package com.telladex.xm.util.boxing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bilibili.boxing.model.config.BoxingCropOption;
import com.soundcloud.android.crop.Crop;

public class CropHelper implements com.bilibili.boxing.loader.IBoxingCrop {

    private Uri outputUri;

    @Override
    public Uri onCropFinish(int resultCode, Intent result) {
        if (resultCode == Activity.RESULT_OK) {
            return outputUri;
        }
        return null;
    }

    @Override
    public void onStartCrop(Context context, Fragment fragment, @NonNull BoxingCropOption option, @NonNull String sourcePath, int requestCode) {
        Uri sourceUri = new Uri.Builder().scheme("file").appendPath(sourcePath).build();
        outputUri = option.getDestination();
        Crop uCrop = Crop.of(sourceUri, option.getDestination());
        // The ratios are cast to int, so 1.5 becomes 1.
        uCrop.withAspect((int) option.getAspectRatioX(), (int) option.getAspectRatioY());
        uCrop.withMaxSize(option.getMaxWidth(), option.getMaxHeight());

        uCrop.start(context, fragment, requestCode);
    }
}
