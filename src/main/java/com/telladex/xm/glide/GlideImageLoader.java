/*
 * Wraps a Glide RequestManager chosen by one of the with factories. It loads an image URL into a
 * CustomTarget and passes the Drawable or Bitmap it receives to an ImageLoadListener instead of to
 * a view. The listener sees only successful loads, because the target's failure callback is left
 * at its default. onLoadCleared does nothing, because this target holds no image to release.
 */
package com.telladex.xm.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads an image by URL through Glide and hands the result to a listener instead of a view.
 */
public class GlideImageLoader {

    private final RequestManager requestManager;

    private GlideImageLoader(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    /** The load follows the activity's lifecycle and stops when it is destroyed. */
    public static GlideImageLoader with(Activity activity) {
        return new GlideImageLoader(Glide.with(activity));
    }

    /**
     * Glide takes the load's lifecycle from this Context; with an application context, the load
     * lives as long as the app.
     */
    public static GlideImageLoader with(Context context) {
        return new GlideImageLoader(Glide.with(context));
    }

    public void loadDrawable(String url, final ImageLoadListeners.ImageLoadListener listener) {
        requestManager.load(url).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource,
                                        @Nullable Transition<? super Drawable> transition) {
                listener.onLoaded(resource);
            }

            // This target keeps no reference to the image, so when Glide clears it there is
            // nothing to drop.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    public void loadBitmap(String url, final ImageLoadListeners.ImageLoadListener listener) {
        // asBitmap makes Glide decode to a Bitmap, so the listener gets a Bitmap rather than a
        // Drawable.
        requestManager.asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource,
                                        @Nullable Transition<? super Bitmap> transition) {
                listener.onLoaded(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
