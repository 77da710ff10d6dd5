package com.telladex.xm.util.boxing;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.boxing.loader.IBoxingCallback;
import com.bilibili.boxing.loader.IBoxingMediaLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.telladex.xm.R;

/**
 * Image loader for the picker, set once in the Application. Paths may be local files or http
 * URLs; both go through Glide.
 */
public class ImageLoaderHelper implements IBoxingMediaLoader {

    @Override
    public void displayThumbnail(@NonNull ImageView img, @NonNull String absPath, int width, int height) {
        // Thumbnails fill their cell, so they are center-cropped. A size of 0 or less means the
        // cell is not measured yet, and Glide then waits for the view's own size.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.ic_default_image)
                .error(R.drawable.ic_default_image);
        if (width > 0 && height > 0) {
            options = options.override(width, height);
        }
        Glide.with(img.getContext()).load(absPath).apply(options).into(img);
    }

    @Override
    public void displayRaw(@NonNull ImageView img, @NonNull String absPath, int width, int height, final IBoxingCallback callback) {
        // The whole image is shown, scaled down to at most width by height when both are given.
        RequestOptions options = new RequestOptions()
                .fitCenter()
                .error(R.drawable.ic_default_image);
        if (width > 0 && height > 0) {
            options = options.override(width, height);
        }
        Glide.with(img.getContext())
                .load(absPath)
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // callback may be null. Returning false lets Glide still show the error
                        // drawable.
                        if (callback != null) {
                            callback.onFail(e);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                        return false;
                    }
                })
                .into(img);
    }
}
