/*
 * Converts bitmaps to PNG bytes, decodes image files down to a pixel budget and writes JPEGs into
 * the app cache's images folder. computeScale supplies the shrink factor that decodeScaledBitmap
 * applies.
 */
package com.selrilix.shops.teashops.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.selrilix.shops.Myapplication;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具类
 */

public class ImageUtils {
    public static byte[] bitmapToBytes(Bitmap bitmap, boolean isRecycler) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect; recycling afterwards is fine
        // because the bytes are already in the stream.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        if (isRecycler) bitmap.recycle();
        byte[] imgBytes = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imgBytes;
    }

    static double computeScale(BitmapFactory.Options options, long targetSpace){
        // The budget is counted in pixels, not bytes, and the square root splits the area ratio
        // across both sides: 4000×3000 against 3,000,000 gives ratio 4 and scale 2, so the result
        // is 2000×1500.
        long bitmapSpace = options.outWidth * options.outHeight;
        if (bitmapSpace <= targetSpace){
            return (double) 1;
        }
        double scale = (double)bitmapSpace/targetSpace;
        return Math.sqrt(scale);
    }

    public static Bitmap decodeScaledBitmap(java.io.File file, long targetSpace) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions. The second decodes the full-size image, which
        // createScaledBitmap then shrinks without filtering.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.toString(), options);
        final double scale = computeScale(options, targetSpace);
        Bitmap dstBmp = BitmapFactory.decodeFile(file.toString());
        // A file that cannot be decoded gives null instead of an exception.
        if (dstBmp == null) {
            return null;
        }
        int dstWidth = (int) (options.outWidth / scale);
        int dstHeight = (int) (options.outHeight / scale);
        Bitmap result = Bitmap.createScaledBitmap(dstBmp, dstWidth, dstHeight, false);
        return result;
    }
    /**
     * explain：将bitmap 保存至缓存目录
     * input：原始bitmap， 保存文件名name
     * output：保存文件路径
     */
    public static java.io.File saveBitmapToCache(final Bitmap bitmap, String filename) {
        java.io.File file = new java.io.File(Myapplication.getInstance().getCacheDir(), "images");
        if (!file.exists()){
            file.mkdirs();
        }
        file = new java.io.File(file, filename);
        try {
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
            outputStream.flush();
            // The caller's bitmap is recycled after writing and must not be drawn again; on an
            // IOException the partial file is deleted and null is returned.
            bitmap.recycle();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            return null;
        }
        return file;
    }

}
