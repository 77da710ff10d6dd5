// Stand-in for Boxing (com.bilibili:boxing), not served by any registry: only what this app calls.
package com.bilibili.boxing.loader;

import android.widget.ImageView;

import androidx.annotation.NonNull;

/** Draws local images for the picker; the app supplies one through BoxingMediaLoader.init. */
public interface IBoxingMediaLoader {

    void displayThumbnail(@NonNull ImageView img, @NonNull String absPath, int width, int height);

    void displayRaw(@NonNull ImageView img, @NonNull String absPath, int width, int height, IBoxingCallback callback);
}
