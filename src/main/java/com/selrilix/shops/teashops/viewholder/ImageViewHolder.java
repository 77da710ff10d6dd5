/*
 * Shows one ImageItemBean in a grid cell. The constructor finds the image view, and setData loads
 * the item's img path into it through PhotoLoader; the item's id is not shown.
 */
package com.selrilix.shops.teashops.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.selrilix.shops.R;
import com.selrilix.shops.teashops.entity.ImageItemBean;
import com.selrilix.shops.util.http.PhotoLoader;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * One picture of a picture grid, in the same cell as adapter.ImageGridAdapter's.
 */
public class ImageViewHolder extends BaseViewHolder<ImageItemBean> {
    private ImageView imageView;

    public ImageViewHolder(ViewGroup parent) {
        super(parent, R.layout.refunds_activity_gridview_item);
        imageView = $(R.id.image_goods_photo);
    }

    @Override
    public void setData(ImageItemBean data) {
        PhotoLoader.loadBasePhoto(imageView, data.getImg());
    }
}
