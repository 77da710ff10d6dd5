// Stand-in for Boxing (com.bilibili:boxing), not served by any registry: only what this app calls.
package com.bilibili.boxing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bilibili.boxing.loader.IBoxingCallback;
import com.bilibili.boxing.loader.IBoxingMediaLoader;

/**
 * Holds the app's image loader (set once with init) and draws the picker's images through it.
 * Without a loader, local files are decoded and set directly.
 */
public class BoxingMediaLoader {
    private static final BoxingMediaLoader INSTANCE = new BoxingMediaLoader();

    private IBoxingMediaLoader loader;

    private BoxingMediaLoader() {
    }

    public static BoxingMediaLoader getInstance() {
        return INSTANCE;
    }

    public void init(IBoxingMediaLoader loader) {
        this.loader = loader;
    }

    public void displayThumbnail(ImageView img, String absPath, int width, int height) {
        if (loader != null) {
            loader.displayThumbnail(img, absPath, width, height);
        } else {
            img.setImageBitmap(BitmapFactory.decodeFile(absPath));
        }
    }

    public void displayRaw(ImageView img, String absPath, int width, int height, IBoxingCallback callback) {
        if (loader != null) {
            loader.displayRaw(img, absPath, width, height, callback);
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(absPath);
        img.setImageBitmap(bitmap);
        if (callback != null) {
            if (bitmap != null) {
                callback.onSuccess();
            } else {
                callback.onFail(new IllegalArgumentException("cannot decode " + absPath));
            }
        }
    }
}
