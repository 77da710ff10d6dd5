/*
 * Drives a BoxingImageGridLayout from the medias list, kept so that grid position i shows
 * medias.get(i). It seeds the list from the given paths and adds one cell per entry when attached,
 * and Glide loads each cell as the grid reports it. Tapping the add button opens the Boxing
 * picker, and tapping an image offers to view or delete it. The activity must forward picker
 * results to onActivityResult.
 */
package com.telladex.xm.util.boxing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing.utils.ImageCompressor;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.bilibili.boxing_impl.ui.BoxingViewActivity;
import com.telladex.xm.R;
import com.telladex.xm.util.CollectionUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ImageGridPresenter implements BoxingImageGridLayout.ImageGridListener {

    private boolean compressEnabled = true;
    private long maxCompressSize = 1024 * 1024;
    /**
     * Held weakly so the presenter does not keep the activity alive; each callback returns early
     * once it is gone.
     */
    private WeakReference<Activity> activityRef;
    private ArrayList<BaseMedia> medias;
    private int maxCount;
    private BoxingImageGridLayout gridLayout;

    /**
     * Created only when compression is enabled, and used only under that same flag.
     */
    private ImageCompressor compressor;

    public ImageGridPresenter(Activity activity,int maxCount,boolean compressEnabled, List<String> paths) {
        this.compressEnabled = compressEnabled;
        medias = new ArrayList<>();
        if (paths != null){
            for (int i = 0; i < paths.size(); i++) {
                // Entries get the ids http_0, http_1 and so on, with width and height set to -1.
                ImageMedia.Builder builder = new ImageMedia.Builder("http_" + i, paths.get(i));
                builder.setHeight(-1);
                builder.setWidth(-1);
                medias.add(builder.build());
            }
        }
        this.activityRef = new WeakReference<>(activity);
        this.maxCount = maxCount;
        if (compressEnabled) {
            compressor = new ImageCompressor(activity);
        }
    }

    @Override
    public void onItemClick(@NonNull ImageView imageView, final int index) {
        if (activityRef == null || activityRef.get() == null){
            return;
        }
        MaterialDialog.Builder dialog = new MaterialDialog.Builder(activityRef.get())
                .items("查看图片", "删除图片")
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int position, CharSequence text) {
                        if (position == 0) {
                            com.bilibili.boxing.Boxing boxingPicker = com.bilibili.boxing.Boxing.get();
                            // index is the child index captured when the image was tapped, so the
                            // viewer opens on that media.
                            boxingPicker.withIntent(activityRef.get(), BoxingViewActivity.class, medias, index);
                            boxingPicker.start(activityRef.get(), kRequestCode);
                        } else {
                            if (index < 0 || index >= medias.size()) throw new IndexOutOfBoundsException("index " + index + ", size " + medias.size());
                            // Removes from both medias and the grid so positions stay aligned.
                            medias.remove(index);
                            gridLayout.removeImage(index);
                        }
                    }
                });
        dialog.show();
    }

    @Override
    public void onImageAdded(@NonNull ImageView imageView, int position) {
        if (activityRef == null || activityRef.get() == null){
            return;
        }
        // The grid calls this after its count grows, so medias must already hold the entry at this
        // position.
        if (position < 0 || position >= medias.size()) throw new IndexOutOfBoundsException("index " + position + ", size " + medias.size());
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions().centerCrop().placeholder(R.drawable.ic_default_image).error(R.drawable.ic_default_image);
        com.bumptech.glide.RequestBuilder<Drawable> requestBuilder = com.bumptech.glide.Glide.with(activityRef.get()).load(medias.get(position).getPath());
        requestBuilder.apply(options);
        requestBuilder.into(imageView);
    }

    @Override
    public void onAddClick() {
        if (activityRef == null || activityRef.get() == null){
            return;
        }
        BoxingConfig config = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG);
        // Lets the picker return one image while there is room and none once full: max 6 with 5
        // medias gives 1, and with 6 gives 0.
        config.needCamera(R.drawable.ic_photo).needGif().withMaxCount(maxCount - medias.size() == 0 ? 0 : 1);
        com.bilibili.boxing.Boxing picker = com.bilibili.boxing.Boxing.of(config);
        picker.withIntent(activityRef.get(), BoxingActivity.class);
        picker.start(activityRef.get(), kRequestCode);
    }

    @Override
    public void onAttached(BoxingImageGridLayout gridLayout) {
        this.gridLayout = gridLayout;
        this.gridLayout.setMaxCount(maxCount);
        // Each addImage calls back onImageAdded, which loads medias.get(i).
        for (int i = 0; i < medias.size(); i++) {
            this.gridLayout.addImage();
        }
    }

    public ArrayList<BaseMedia> getMedias() {
        // Returns the live list, not a copy.
        return medias;
    }

    /**
     * Both the picker and the viewer are started with this code; onActivityResult acts only on it.
     */
    private static final int kRequestCode = 1231;

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(activityRef == null || activityRef.get() == null){
            return;
        }
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        if (requestCode == kRequestCode) {
            List<BaseMedia> baseMedia = com.bilibili.boxing.Boxing.getResult(data);
            if (!CollectionUtils.isEmpty(baseMedia) && gridLayout != null) {
                // Entries are added before the cells so onImageAdded finds them at the new
                // positions.
                medias.addAll(baseMedia);
                for (int i = 0; i < baseMedia.size(); i++) {
                    if (compressEnabled) {
                        BaseMedia image = baseMedia.get(i);
                        if (image instanceof ImageMedia){
                            // Compresses the picked image against maxCompressSize (1024*1024); the
                            // result is only logged.
                            boolean isCompress = com.bilibili.boxing.utils.CompressTask.compress(compressor,(ImageMedia) image,maxCompressSize);
                            Log.e("compress tag",String.valueOf(isCompress));
                        }
                    }

                    gridLayout.addImage();
                }
            }
        }
    }

}
