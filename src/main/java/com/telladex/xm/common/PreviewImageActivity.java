/*
 * Full-screen image viewer that pages through a list of image URLs and can save the current one to
 * external storage. The URL list, start index and save flag come from intent extras or the saved
 * Bundle through BaseActivity's hooks, before onCreate builds the pager. ImagePagerAdapter
 * inflates a PhotoView per page and loads it through GlideImageLoader. It records finished
 * positions in loadedPositions, so onPageSelected knows whether to show the loading spinner.
 * Tapping a photo slides the top bar out of view or back. The save button reloads the current
 * image as a bitmap and writes it as a JPEG.
 */
package com.telladex.xm.common;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.bilibili.boxing_impl.view.HackyViewPager;
import com.telladex.xm.R;
import com.telladex.xm.glide.GlideImageLoader;
import com.telladex.xm.glide.ImageLoadListeners;
import com.telladex.xm.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PreviewImageActivity extends BaseActivity implements PhotoViewAttacher.OnPhotoTapListener {

    /**
     * Page sources in pager order; its size is the page count and currentIndex indexes into it.
     */
    private ArrayList<String> imageUrls;

    @BindView(R.id.process_bar_loading)
    ProgressBar processBarLoading;

    @BindView(R.id.hvp_image)
    HackyViewPager hvpImage;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.btn_save_img)
    ImageButton btnSaveImg;

    @BindView(R.id.ll_action_bar)
    LinearLayout llActionBar;

    /**
     * Tracks whether llActionBar is on screen; each photo tap flips it.
     */
    private boolean actionBarVisible = true;


    /**
     * Zero-based index of the selected page, updated by onPageSelected and used by saveImage and
     * by the saved state.
     */
    private int currentIndex;

    private boolean saveEnabled = false;

    /**
     * Positions whose image has finished loading. The adapter's load callback fills it and
     * destroyItem clears entries, so a recreated page counts as unloaded until it loads again.
     */
    private final Set<Integer> loadedPositions = new HashSet<>();

    private static class ImagePagerAdapter extends PagerAdapter {

        private List<String> imageUrls;

        /**
         * Must be a PreviewImageActivity, since the adapter casts it to reach loadedPositions and
         * showLoading.
         */
        private Activity activity;

        private PhotoViewAttacher.OnPhotoTapListener tapListener;

        public ImagePagerAdapter(List<String> imageUrls, Activity activity) {
            this.imageUrls = imageUrls;
            this.activity = activity;
        }

        public void setTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
            this.tapListener = listener;
        }
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
            ((PreviewImageActivity) activity).loadedPositions.remove(position);
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflates without attaching, so the page can be added below with explicit
            // MATCH_PARENT sizes.
            View view =
                    activity.getLayoutInflater()
                            .inflate(R.layout.item_image_preview, container, false);
            PhotoView photoView = view.findViewById(R.id.image_display_item_img);
            view.setTag(photoView);
            // The load is asynchronous: the callback sets the drawable, marks this position loaded
            // and hides the spinner.
            GlideImageLoader.with(activity)
                    .loadDrawable(imageUrls.get(position),
                            new ImageLoadListeners.ImageLoadListener() {
                                @Override
                                public void onLoaded(Object bitmap) {
                                    photoView.setImageDrawable((Drawable) bitmap);
                                    ((PreviewImageActivity) activity).loadedPositions.add(position);
                                    ((PreviewImageActivity) activity).showLoading(false);
                                }
                            });

            // The listener is read when each page is created, so only pages instantiated after
            // setTapListener respond to taps.
            if (tapListener != null) {
                photoView.setOnPhotoTapListener(tapListener);
            }

            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            // The page view itself is the key object ViewPager tracks, which is why
            // isViewFromObject compares identity and destroyItem casts the object back to a View.
            return view;

        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }


    private void initView() {
        // The counter title is set only when there is more than one image; for example,
        // currentIndex 2 with 5 URLs passes 3 and 5 to the format string.
        if (imageUrls != null && imageUrls.size() > 1) {
            toolbarTitle.setText(
                    getString(R.string.format_image_index_count, currentIndex + 1, imageUrls.size()));
        }

        // INVISIBLE rather than GONE keeps the button's space in the bar.
        btnSaveImg.setVisibility(saveEnabled ? View.VISIBLE : View.INVISIBLE);
        ImagePagerAdapter adapter = new ImagePagerAdapter(imageUrls, this);
        hvpImage.setAdapter(adapter);
        adapter.setTapListener(this);
        hvpImage.setCurrentItem(currentIndex);
    }

    @OnClick(R.id.btn_save_img)
    public void onBtnSaveImgClicked() {
        saveImage();
    }

    @OnClick(R.id.title_img_left_icon)
    public void onTitleImgLeftIconClicked() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView runs BaseActivity's toolbar setup before ButterKnife binds the fields
        // that initView uses.
        setContentView(R.layout.activity_preview_image);
        ButterKnife.bind(this);
        // Alpha 0 makes the status bar fully transparent, so the color argument has no effect
        // here.
        setStatusBarColor(0, 0);
        initView();
    }

    /**
     * Builds a view the height of the status bar, pinned to the top, which the KitKat branch adds
     * to paint a color under the translucent status bar.
     */
    private static View createStatusBarView(Context context, @ColorInt int color) {
        View view = new View(context);
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        com.bilibili.boxing_impl.WindowManagerHelper.getStatusBarHeight(context));
        params.gravity = Gravity.TOP;
        view.setLayoutParams(params);
        view.setBackgroundColor(color);
        return view;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setStatusBarColor(@ColorInt int color, int alpha) {
        // From Lollipop the window colors the status bar directly, and the layout flags let
        // content draw behind the status and navigation bars. The KitKat branch has no status bar
        // color call, so it sets a translucent flag and adds an overlay view instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // A nonzero alpha keeps the color's RGB and replaces its alpha; for example, alpha 128
            // gives a half-opaque tint.
            window.setStatusBarColor(
                    alpha == 0 ? Color.TRANSPARENT : Color.argb(alpha, Color.red(color), Color.green(color),
                            Color.blue(color)));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup parent = (ViewGroup) window.getDecorView();
            parent.addView(createStatusBarView(this,
                    alpha == 0 ? Color.TRANSPARENT
                            : Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color))));
        }
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        if (actionBarVisible) {
            // Moving up by its own height slides the bar fully above the top edge; it accelerates
            // on the way out and decelerates on the way back in.
            llActionBar.animate()
                    .translationY(-llActionBar.getHeight())
                    .setInterpolator(new AccelerateInterpolator(2))
                    .start();
            actionBarVisible = false;
        } else {
            llActionBar.animate()
                    .translationY(0)
                    .setInterpolator(new DecelerateInterpolator(2))
                    .start();
            actionBarVisible = true;
        }
    }

    /**
     * 保存图片到本地
     *
     * @param bitmap 图片
     * @param file   保存到的目录
     * @return 是否保存成功
     */
    public boolean saveBitmap(Context context, Bitmap bitmap, File file) {
        // Returns false without writing when there is no bitmap or external storage is not
        // mounted.
        if (bitmap == null) {
            return false;
        }
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            FileOutputStream fos = null;
            boolean success = false;
            File fileName = null;
            try {
                long time = Calendar.getInstance().getTimeInMillis();
                // Names the file by the current millisecond time, so a time of 1500 ms gives
                // 1500.jpg. If that file already exists, createNewFile fails and the method
                // returns false.
                fileName = new File(file.getAbsolutePath(), time + ".jpg");
                if (!file.exists()) {
                    file.mkdirs();
                }
                if (!fileName.createNewFile()) {
                    return false;
                }
                fos = new FileOutputStream(fileName);


                // JPEG at quality 80; success reflects only whether compression wrote to the
                // stream.
                success = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } finally {
                // Runs on every exit path, including the early returns inside try, so the stream
                // is flushed and closed whenever it was opened.
                try {
                    if (fos != null) {
                        fos.flush();
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (success) {
                // Asks the media scanner to index the new file so gallery apps can list it, then
                // shows its path in a toast.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                 Uri uri = Uri.fromFile(fileName);
                intent.setData(uri);
                context.sendBroadcast(intent);
                ToastUtils.show(getApplicationContext(), getString(
                        R.string.tst_save_image_to_local_hint, fileName.getPath()));
            }
            return success;
        } else {
            return false;
        }
    }

    /**
     * Fetches the current page's image again as a Bitmap instead of reusing the PhotoView
     * drawable, and saves it when the load calls back. currentIndex is read at click time, so the
     * image chosen is the page visible when the button was pressed.
     */
    public void saveImage() {

        // The target folder is a fixed subfolder of Pictures on primary external storage;
        // saveBitmap creates it if missing.
        String save2Path = Environment.getExternalStorageDirectory().toString() + "/Pictures/qducc";
        String currentImageUrl = imageUrls.get(currentIndex);
        GlideImageLoader.with(this).loadBitmap(currentImageUrl, new ImageLoadListeners.ImageLoadListener() {
            @Override
            public void onLoaded(Object bitmap) {
                saveBitmap(PreviewImageActivity.this,
                        (Bitmap) bitmap, new File(save2Path));
            }
        });
    }


    @Override
    protected void readArguments() {
        // The extra keys match those used by onSaveInstanceState, so both paths fill the same
        // three fields; the index defaults to 0 and saving to off.
        imageUrls =
                getIntent().getStringArrayListExtra("image_items");
        currentIndex = getIntent().getIntExtra("image_index", 0);
        saveEnabled = getIntent().getBooleanExtra("has_save", false);
    }

    @Override
    protected void restoreState(@NonNull Bundle savedInstanceState) {
        imageUrls = savedInstanceState.getStringArrayList("image_items");
        currentIndex = savedInstanceState.getInt("image_index", 0);
        saveEnabled = savedInstanceState.getBoolean("has_save", false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("image_items", imageUrls);
        outState.putInt("image_index", currentIndex);
        outState.putBoolean("has_save", saveEnabled);
    }

    @OnPageChange(value = R.id.hvp_image, callback = OnPageChange.Callback.PAGE_SELECTED)
    public void onPageSelected(int position) {
        // Keeps currentIndex in sync, so saving and saved state use the visible page.
        currentIndex = position;
        toolbarTitle.setText(
                getString(R.string.format_image_index_count, position + 1, imageUrls.size()));
        // The spinner shows again unless the page has already loaded; a page's load callback hides it.
        showLoading(!loadedPositions.contains(position));
    }

    public void onOutsidePhotoTap() {
        // no-op
    }

    /**
     * GONE removes the spinner from layout; it is called on page selection and from each load
     * callback.
     */
    public void showLoading(boolean isShow) {
        processBarLoading.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}
