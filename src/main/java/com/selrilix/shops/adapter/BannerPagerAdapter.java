/*
 * Feeds a ViewPager one page per ImageView in imageViews, filling each page's image either from a
 * URL through PhotoLoader or from a ready Bitmap. The constructor used picks the mode: the Bitmap
 * one sets useBitmaps, and the other two supply bannerItems. instantiateItem checks that flag each
 * time a page is attached. The page count comes from imageViews alone, so the URL or Bitmap list
 * is read at the same position.
 */
package com.selrilix.shops.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.selrilix.shops.entity.StringHolder;
import com.selrilix.shops.util.http.PhotoLoader;

import java.util.ArrayList;
import java.util.List;

/**
 *
 *
 * banner 控制类
 *
 */
public class BannerPagerAdapter extends PagerAdapter {
    List<ImageView> imageViews;
    List<StringHolder> bannerItems;
    List<Bitmap>  bitmaps;
    //是否使用bitmap
    boolean  useBitmaps=false;
    public BannerPagerAdapter(List<ImageView> imageViews, List<StringHolder> bannerItems, Context context){

        this.imageViews = imageViews;
        this.bannerItems = bannerItems;
    }
    public BannerPagerAdapter(List<ImageView> imageViews, Context context, List<Bitmap> bitmaps, boolean useBitmaps){
        this.imageViews = imageViews;
        this.bitmaps=bitmaps;
        this.useBitmaps=useBitmaps;

    }
    public BannerPagerAdapter(List<ImageView> imageViews, Context context, List<String> urls){
        this.imageViews = imageViews;
        // The field is still null at this point, so a new list is made and each URL is wrapped in
        // a StringHolder at the same index as its page.
        if(bannerItems == null){
            bannerItems = new ArrayList<>();
        }
        for(String url : urls){
            bannerItems.add(new StringHolder(url));
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view==o;
    }

    @Override
    public int getCount() {
        return imageViews.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(imageViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView iv = imageViews.get(position);
        container.addView(iv);

        if(useBitmaps==false){
            // In URL mode an absent or empty bannerItems leaves the page image as it is.
            if(this.bannerItems != null && this.bannerItems.size() > 0){
                PhotoLoader.loadBasePhoto(iv, this.bannerItems.get(position).getFirst());
            }
        }else{
            iv.setImageBitmap(bitmaps.get(position));
        }

        return iv;
    }
}
