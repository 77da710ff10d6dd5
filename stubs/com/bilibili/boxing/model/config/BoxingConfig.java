// Stand-in for Boxing (com.bilibili:boxing), not served by any registry: only what this app calls.
package com.bilibili.boxing.model.config;

import androidx.annotation.DrawableRes;

import java.io.Serializable;

/** What the picker offers: single or multiple images, a camera entry, GIFs, a crop step. */
public class BoxingConfig implements Serializable {

    public enum Mode {
        SINGLE_IMG, MULTI_IMG
    }

    private final Mode mode;
    private boolean needCamera;
    private boolean needGif;
    private int maxCount = 9;
    private BoxingCropOption cropOption;

    public BoxingConfig(Mode mode) {
        this.mode = mode;
    }

    /** Offers taking a photo; cameraRes is the entry's icon, which the system chooser doesn't show. */
    public BoxingConfig needCamera(@DrawableRes int cameraRes) {
        this.needCamera = true;
        return this;
    }

    public BoxingConfig needGif() {
        this.needGif = true;
        return this;
    }

    public BoxingConfig withMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    /** Crops the picked image; only used in SINGLE_IMG mode. */
    public BoxingConfig withCropOption(BoxingCropOption cropOption) {
        this.cropOption = cropOption;
        return this;
    }

    public Mode getMode() {
        return mode;
    }

    public boolean isNeedCamera() {
        return needCamera;
    }

    public boolean isNeedGif() {
        return needGif;
    }

    /** 1 in SINGLE_IMG mode, else the count given (9 by default). */
    public int getMaxCount() {
        return mode == Mode.SINGLE_IMG ? 1 : maxCount;
    }

    public BoxingCropOption getCropOption() {
        return cropOption;
    }
}
