/*
 * Feeds a photo grid. The first cells show the given bitmaps, and one extra trailing cell shows an
 * add-photo image until a mode-dependent limit is reached: five photos in mode 1 and three in mode
 * 2. Row views are inflated once and their ImageView is kept in a PhotoHolder tag.
 */
package com.selrilix.shops.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selrilix.shops.R;

import java.util.List;

public class PhotoGridAdapter extends BaseAdapter {
    private List<Bitmap> photos;
    private Context context;
    private LayoutInflater inflater;
    private int mode ;

    public PhotoGridAdapter(Context context, List<Bitmap> photos, int mode) {
        this.context = context;
        this.photos = photos;
        this.inflater = LayoutInflater.from(context);
        this.mode = mode ;
    }

    @Override
    public int getCount() {
        // With 3 photos in mode 1 the count is 4, three photos plus the add cell; once 5 photos
        // are held the count stays at 5 and the add cell is gone. Mode 2 does the same at 3.
        if (photos.size()==5&&mode==1)
            return 5;
        if (photos.size()==3&&mode == 2)
            return 3 ;

        return photos.size() + 1;
    }

    @Override
    public Object getItem(int i) {
        // Only positions below photos.size() have an item; the trailing add cell has none, so
        // callers must check the position before asking for it.
        return photos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        PhotoHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.refunds_activity_gridview_item, viewGroup, false);
            holder = new PhotoHolder();
            holder.image = (ImageView) view.findViewById((R.id.image_goods_photo));
            view.setTag(holder);
        } else {
            holder = (PhotoHolder) view.getTag();
        }

        // the slot after the last photo shows the "add photo" image
        switch (mode){
            case 1:
                // The cell at index photos.size() is the add cell, for example index 2 when two
                // photos are held.
                if (pos==photos.size()){
                    holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                            R.mipmap.addphoto));
                    if(pos==5)
                        holder.image.setVisibility(View.GONE);
                }else{
                    holder.image.setImageBitmap(photos.get(pos));
                }
                break ;
            case 2:
                if (pos==photos.size()){
                    holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                            R.mipmap.addphoto));
                    if(pos==3)
                        holder.image.setVisibility(View.GONE);
                }else{
                    holder.image.setImageBitmap(photos.get(pos));
                }
                break ;
        }
        return view;
    }

    public class PhotoHolder {
        public ImageView image;
    }
}
