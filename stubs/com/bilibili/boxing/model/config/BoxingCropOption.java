// Stand-in for Boxing (com.bilibili:boxing), not served by any registry: only what this app calls.
package com.bilibili.boxing.model.config;

import android.net.Uri;

import java.io.Serializable;

/** Where the cropped image goes, its aspect ratio and its largest size in pixels (0 = no limit). */
public class BoxingCropOption implements Serializable {
    /** Kept as text, since Uri is not Serializable. */
    private final String destination;
    private float aspectRatioX;
    private float aspectRatioY;
    private int maxWidth;
    private int maxHeight;

    public BoxingCropOption(Uri destination) {
        this.destination = destination == null ? null : destination.toString();
    }

    public BoxingCropOption aspectRatio(float x, float y) {
        this.aspectRatioX = x;
        this.aspectRatioY = y;
        return this;
    }

    public BoxingCropOption withMaxResultSize(int width, int height) {
        this.maxWidth = width;
        this.maxHeight = height;
        return this;
    }

    public Uri getDestination() {
        return destination == null ? null : Uri.parse(destination);
    }

    public float getAspectRatioX() {
        return aspectRatioX;
    }

    public float getAspectRatioY() {
        return aspectRatioY;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getMaxHeight() {
        return maxHeight;
    }
}
