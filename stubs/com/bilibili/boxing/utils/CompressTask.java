// Stand-in for Boxing (com.bilibili:boxing), not served by any registry: only what this app calls.
package com.bilibili.boxing.utils;

import com.bilibili.boxing.model.entity.impl.ImageMedia;

import java.io.File;

/** Runs on the caller's thread. */
public class CompressTask {

    private CompressTask() {
    }

    /**
     * Gives image a compressed copy (its getCompressPath) when the file is larger than maxSize
     * bytes. True when the image is within maxSize afterwards, or already was; false when it could
     * not be compressed (no compressor, missing or unreadable file).
     */
    public static boolean compress(ImageCompressor compressor, ImageMedia image, long maxSize) {
        if (compressor == null || image == null || image.getPath() == null) {
            return false;
        }
        File source = new File(image.getPath());
        if (!source.isFile()) {
            return false;
        }
        if (source.length() <= maxSize) {
            return true;
        }
        File compressed = compressor.compress(source, maxSize);
        if (compressed == null) {
            return false;
        }
        image.setCompressPath(compressed.getAbsolutePath());
        return compressed.length() <= maxSize;
    }
}
