/*
 * Pages through a list of views that were built up front. instantiateItem adds the requested view
 * to the pager and returns the view itself as the page key, and destroyItem removes it again. When
 * the last page is instantiated, its start button is wired to open MainActivity and finish the
 * hosting activity.
 */
package com.selrilix.shops.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.selrilix.shops.R;
import com.selrilix.shops.teashops.MainActivity;

import java.util.List;

/**
 * 引导页适配器：每页是一张已经加载好的布局，最后一页的"立即体验"进入主界面并关闭引导页。
 */
public class GuidePagerAdapter extends PagerAdapter {
    private List<View> pageViews;
    private Activity activity;

    public GuidePagerAdapter(List<View> pageViews, Activity activity) {
        this.pageViews = pageViews;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page View itself as the key, so an identity check is enough.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pageViews.get(position);
        // A view can have only one parent. The pager must call destroyItem for a page before
        // instantiating that same position again, or addView throws.
        container.addView(page);
        // The listener is set again each time the last page is instantiated. setOnClickListener
        // replaces the previous listener, so repeats are harmless.
        if (position == pageViews.size() - 1) {
            View start = page.findViewById(R.id.btn_start);
            // A last page without btn_start simply has no start action.
            if (start != null) {
                start.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 与启动页相同的去向：主界面自己判断是否需要登录
                        activity.startActivity(new Intent(activity, MainActivity.class));
                        // Finishing the guide activity keeps it out of the back stack, so Back
                        // from the main screen does not return here.
                        activity.finish();
                    }
                });
            }
        }
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pageViews.get(position));
    }
}
