/*
 * Shows one image from a URL in the launching intent and lets the volume keys zoom it; a tap or
 * any other key closes it. The first volume press after loading captures the displayed bitmap.
 * Every later step rescales that original through a reset matrix, so the zoom is absolute rather
 * than compounded.
 */
package com.selrilix.shops.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.selrilix.shops.R;
import com.selrilix.shops.util.http.PhotoLoader;

/**
 * 查看大图
 */

public class PhotoViewActivity extends BaseActivity {

    private ImageView imageView;
    private int bitmapWidth;
    private int bitmapHeight;
    /**
     * Zoom factor on the captured original: up by 0.1 and down by 0.05 per press.
     */
    float scale = 1.0f;
    Matrix matrix = new Matrix();
    Bitmap bitmap;
    Bitmap scaledBitmap;
    BitmapDrawable scaledDrawable;
    /**
     * Width of the last scaled bitmap; it is zero before the first zoom, so the width cap only
     * applies afterwards.
     */
    private int imageWidth;

    /**
     * The extra key must match the one initView reads.
     */
    public static Intent newIntent(Context context, String imageUrl) {
        Intent intent = new Intent(context, PhotoViewActivity.class);
        intent.putExtra("imageUrl", imageUrl);
        return intent;
    }

    protected void initView() {
        String imageUrl = getIntent().getStringExtra("imageUrl");
        // With no URL the activity finishes before setting a layout.
        if (TextUtils.isEmpty(imageUrl)) {
            Toast.makeText(this,"图片不存在", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setContentView(R.layout.activity_photo_view);
        imageView = findViewById(R.id.photoViewShow);
        PhotoLoader.loadBasePhoto(imageView, imageUrl);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, and initView sets the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The volume keys scale the picture shown; until it has loaded they do nothing.
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) && bitmap == null) {
            if (!(imageView.getDrawable() instanceof BitmapDrawable)) {
                return true;
            }
            bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
            bitmapWidth = bitmap.getWidth();
            bitmapHeight = bitmap.getHeight();
        }
        //加大图片
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // Example: a 600 px bitmap at scale 1.0 grows to about 660 px on one press; growth
            // stops at scale 2 or once the last width reaches 1200 px.
            if (scale < 2 && imageWidth < 1200) {
                scale += 0.1;
                matrix.reset();
                matrix.postScale(scale, scale);
                scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
                scaledDrawable = new BitmapDrawable(null, scaledBitmap);
                imageView.setImageDrawable(scaledDrawable);
                imageWidth = scaledBitmap.getWidth();
                int scaledHeight = scaledBitmap.getHeight();
            }
            return true;
        }

        //缩小
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // From 1.0 one press gives about 0.95; only the scale limit bounds shrinking, not the
            // width.
            if (scale > 0.1) {
                scale -= 0.05;
                matrix.reset();
                matrix.postScale(scale, scale);
                scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
                scaledDrawable = new BitmapDrawable(null, scaledBitmap);
                imageView.setImageDrawable(scaledDrawable);
                imageWidth = scaledBitmap.getWidth();
                int scaledHeight = scaledBitmap.getHeight();
                Log.i("ta==========", "" + imageWidth + scaledHeight);
            }
            return true;
        }

        // Any other key, including back, closes the screen and is consumed.
        finish();
        return true;
    }
}
