// Stand-in for Boxing (com.bilibili:boxing), not served by any registry: only what this app calls.
package com.bilibili.boxing.model.entity.impl;

import com.bilibili.boxing.model.entity.BaseMedia;

/** A picked image; getCompressPath is set once CompressTask has written a smaller copy. */
public class ImageMedia extends BaseMedia {
    /** Sizes in pixels, -1 when not known; kept with the media only. */
    private final int width;
    private final int height;
    private String compressPath;

    private ImageMedia(Builder builder) {
        super(builder.id, builder.path);
        this.width = builder.width;
        this.height = builder.height;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public static class Builder {
        private final String id;
        private final String path;
        private int width;
        private int height;

        public Builder(String id, String path) {
            this.id = id;
            this.path = path;
        }

        /** -1 when not known. */
        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        /** -1 when not known. */
        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public ImageMedia build() {
            return new ImageMedia(this);
        }
    }
}
