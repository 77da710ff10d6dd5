/*
 * Looping banner pager adapter that shows each Adv as a full-size, white-backed image. setBanners
 * swaps in the list and notifies the pager, getRealCount sizes the loop from that list, and
 * getView builds a new ImageView for page i and loads that Adv's image into it.
 */
package com.selrilix.shops.teashops.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selrilix.shops.teashops.entity.Adv;
import com.selrilix.shops.util.http.PhotoLoader;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import java.util.List;

public class BannerAdapter extends LoopPagerAdapter {

    /**
     * Stays null until setBanners is called, and getRealCount reports 0 pages while it is null.
     */
    private List<Adv> banners;

    public BannerAdapter(RollPagerView viewPager) {
        super(viewPager);
    }

    @Override
    public int getRealCount() {
        if (banners != null) {
            return banners.size();
        }
        return 0;
    }

    @Override
    public View getView(ViewGroup parent, int i) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setBackgroundColor(Color.parseColor("#ffffff"));
        // FIT_XY stretches the image to the view's bounds, and MATCH_PARENT on both axes makes the
        // view cover the whole page.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The image URL comes from the Adv at index i; the next line logs that same URL.
        PhotoLoader.loadBasePhoto(imageView,banners.get(i).getImg());
        com.selrilix.shops.util.CommonUtils.logError("getBannerList ImageLoopAdapter img:"+ banners.get(i).getImg());
        return imageView;
    }

    /**
     * Keeps the given list reference rather than a copy, then notifies so the pager re-reads
     * getRealCount.
     */
    public void setBanners(List<Adv> banners) {
        this.banners = banners;
        notifyDataSetChanged();
    }
}
