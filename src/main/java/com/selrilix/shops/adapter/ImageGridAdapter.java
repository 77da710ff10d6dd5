/*
 * Shows a grid of photos, one cell per URL in the given list, built from
 * refunds_activity_gridview_item. Cells are reused through an ImageViewHolder kept in the view's
 * tag. Each getView then either loads the URL through PhotoLoader.loadBasePhoto or clears the
 * cell's image with Glide.
 */
package com.selrilix.shops.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selrilix.shops.R;
import com.selrilix.shops.util.http.PhotoLoader;

import java.util.List;

public class ImageGridAdapter extends BaseAdapter {
    private Context context;
    private List<String > imageUrls;

    public ImageGridAdapter(List<String> imageUrls, Context context) {
        this.imageUrls = imageUrls;
        this.context = context;
    }

    @Override
    public int getCount() {
        // imageUrls must be non-null; it is kept by reference.
        return imageUrls.size();
    }

    @Override
    public Object getItem(int i) {
        return imageUrls.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(context);
        String url = imageUrls.get(i);
        ImageViewHolder imageViewHolder;
        // The photo load runs for every cell, new or recycled, so each shows its own position's
        // image.
        if (view == null) {
            // Passing the parent with false applies the parent's layout params without attaching
            // the view; the AdapterView attaches it itself.
            view = inflater.inflate(R.layout.refunds_activity_gridview_item, viewGroup, false); // item 布局
            imageViewHolder = new ImageViewHolder();
            imageViewHolder.imageView = view.findViewById(R.id.image_goods_photo);
            view.setTag(imageViewHolder);
        } else {
            // A recycled cell must have been built by this method, so that its tag holds an
            // ImageViewHolder for the cast.
            imageViewHolder = (ImageViewHolder) view.getTag();
        }
        // A null or empty URL skips the load and clears the image a recycled cell held.
        if(url!=null&&!url.equals("")){
            PhotoLoader.loadBasePhoto(imageViewHolder.imageView,url);
        } else {
            Glide.with(context).clear(imageViewHolder.imageView);
        }
        return view;
    }

    /**
     * Caches the one ImageView, so findViewById runs only once per cell.
     */
    class ImageViewHolder{
        ImageView imageView;
    }
}
