/*
 * Shows four introductory pages in a swipeable ViewPager. onCreate sets the layout before building
 * the pages, because the pager is looked up in that layout. Page-change events are registered, but
 * none of the three callbacks acts on them.
 */
package com.selrilix.shops.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.selrilix.shops.R;
import com.selrilix.shops.adapter.GuidePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class StartPageActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private GuidePagerAdapter pagerAdapter;
    //List集合用来存储滑动布局
    private List<View> pageViews;

    private void initViewPager() {

        LayoutInflater inflater = LayoutInflater.from(this);
        pageViews = new ArrayList<>();
        // With a null parent, the root layout_ attributes of each page are not turned into layout
        // params at inflation.
        pageViews.add(inflater.inflate(R.layout.what_new_one, null));
        pageViews.add(inflater.inflate(R.layout.what_new_two, null));
        pageViews.add(inflater.inflate(R.layout.what_new_three, null));
        pageViews.add(inflater.inflate(R.layout.what_new_four, null));

        pagerAdapter = new GuidePagerAdapter(pageViews, this);
        viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        // This activity is the listener, so the empty callbacks below receive every scroll and
        // selection.
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_page);
        initViewPager();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
