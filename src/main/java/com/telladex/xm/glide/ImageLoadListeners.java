package com.telladex.xm.glide;

/**
 * Callbacks of {@link GlideImageLoader}.
 */
public final class ImageLoadListeners {

    private ImageLoadListeners() {
    }

    /**
     * Receives the loaded image on the main thread: a Drawable from loadDrawable, a Bitmap from
     * loadBitmap. A failed load does not call it.
     */
    public interface ImageLoadListener {
        void onLoaded(Object bitmap);
    }
}
