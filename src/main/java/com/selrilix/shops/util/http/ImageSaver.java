/*
 * Captures the whole window as a PNG: it draws the decor view into a bitmap of the same size and
 * writes it to the given path, creating missing parent folders first.
 */
package com.selrilix.shops.util.http;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把当前界面画成一张 PNG 保存到给定路径（例如收款码页面的"保存图片"）。
 */
public class ImageSaver {

    /**
     * @return true when the file was written
     */
    public static boolean saveImage(Activity activity, String path) {
        View view = activity.getWindow().getDecorView();
        // Before the first layout the view has zero size, and createBitmap would throw, so nothing
        // is saved.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return false;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        } finally {
            // Runs whether or not the write succeeded, after compress has returned, so the
            // bitmap's memory is always released.
            bitmap.recycle();
        }
    }
}
