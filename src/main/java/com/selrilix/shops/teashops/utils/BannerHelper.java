/*
 * Sets up a looping ad banner. A BannerAdapter feeds the pager from the Adv list, and a title bar
 * laid over the pager's bottom shows the current ad's customer and title. A page listener rewrites
 * that bar whenever another page is selected.
 */
package com.selrilix.shops.teashops.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.selrilix.shops.R;
import com.selrilix.shops.teashops.adapter.BannerAdapter;
import com.selrilix.shops.teashops.entity.Adv;
import com.selrilix.shops.util.CommonUtils;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.IconHintView;

import java.util.List;

public class BannerHelper {
    public static void initLoopBanner(Activity activity, RollPagerView headAdvPager, final List<Adv> advs, final int size) {
        CommonUtils.logError("initLoopImage size:" + advs.size());
        headAdvPager.setAnimationDurtion(3000);

        final BannerAdapter viewAdapter = new BannerAdapter(headAdvPager);

        headAdvPager.setAdapter(viewAdapter);
        View titleView = View.inflate(activity, R.layout.image_type_title, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // RelativeLayout params pin the title bar to the pager's bottom edge at full width and its
        // own height.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        titleView.setLayoutParams(layoutParams);
        final TextView tv_image_type = (TextView) titleView.findViewById(R.id.tv_image_type);
        final TextView tv_image_title = (TextView) titleView.findViewById(R.id.tv_image_title);
        // Until the first page change, the bar shows the first ad's text; an empty list leaves the
        // layout's default text.
        if (advs != null && !advs.isEmpty()) {
            tv_image_type.setText(advs.get(0).getCustomer());
            tv_image_title.setText(advs.get(0).getTitle());
        }
        headAdvPager.addView(titleView);
        headAdvPager.setHintView(new IconHintView(activity, R.drawable.shape_hintview_fouce, R.drawable.shape_hintview_normal, 0));

        headAdvPager.getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The looping pager can report positions beyond the list, so the index wraps: with
                // 3 ads, position 7 shows ad 1.
                position %= advs.size();
                // Concatenating with an empty string turns a null customer or title into the
                // visible text "null".
                tv_image_type.setText("" + advs.get(position).getCustomer());
                tv_image_title.setText("" + advs.get(position).getTitle());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        CommonUtils.logError("homePager Banner viewAdapter size:" + advs.size());
        // The adapter receives its data only after the title bar and page listener are in place.
        viewAdapter.setBanners(advs);
        headAdvPager.setOnItemClickListener(new com.jude.rollviewpager.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
    }
}
