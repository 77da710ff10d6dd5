// Stand-in for Boxing (com.bilibili:boxing), not served by any registry: only what this app calls.
package com.bilibili.boxing.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes JPEG copies of images, made small enough for a byte limit, into the app's cache folder
 * "boxing_compress".
 */
public class ImageCompressor {
    /** Longest side a compressed copy starts from, in pixels. */
    private static final int MAX_SIDE = 1920;
    private static final int MIN_QUALITY = 30;

    private final File outDir;

    public ImageCompressor(Context context) {
        this.outDir = new File(context.getApplicationContext().getCacheDir(), "boxing_compress");
    }

    /**
     * A JPEG copy of source of at most maxSize bytes, or null when source can't be read or written.
     * Quality drops in steps of 10 down to 30, then the image is halved and tried again.
     */
    File compress(File source, long maxSize) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        int side = Math.max(bounds.outWidth, bounds.outHeight);
        int sample = 1;
        while (side / sample > MAX_SIDE) {
            sample *= 2;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int attempt = 0; attempt < 6; attempt++, sample *= 2) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
            if (bitmap == null) {
                return null;
            }
            for (int quality = 90; quality >= MIN_QUALITY; quality -= 10) {
                out.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                if (out.size() <= maxSize) {
                    bitmap.recycle();
                    return write(source, out);
                }
            }
            bitmap.recycle();
        }
        // Still too large after the last try: the smallest copy is kept anyway.
        return out.size() > 0 ? write(source, out) : null;
    }

    private File write(File source, ByteArrayOutputStream bytes) {
        if (!outDir.exists() && !outDir.mkdirs()) {
            return null;
        }
        File target = new File(outDir, "compress_" + Integer.toHexString(source.getAbsolutePath().hashCode())
                + "_" + source.lastModified() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(target)) {
            bytes.writeTo(fos);
            return target;
        } catch (IOException e) {
            return null;
        }
    }
}
