/*
 * Shows a coupon list screen with three swipeable tabs, each a CouponFragment built from a label
 * and a status code "1", "2" or "3", and lets the user open the form for adding a coupon. onCreate
 * inflates the layout, then initView looks up the views, setupTabs builds the pager adapter and
 * links the tab strip to it, and setupListeners wires the back and plus buttons to onClick. The
 * plus button starts CouponDetailAndAddActivity with the "title" extra set to "add".
 */
package com.selrilix.shops.activity.fans.coupons;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.BaseActivity;
import com.selrilix.shops.adapter.FragmentTabAdapter;
import com.selrilix.shops.fragments.coupon.CouponFragment;

import java.util.ArrayList;
import java.util.List;

public class CouponActivity extends BaseActivity implements View.OnClickListener {

    private TextView headTitleView;
    private LinearLayout backLayout;
    private ImageView addImage;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FragmentTabAdapter adapter;

    private void initView() {
        headTitleView = (TextView) findViewById(R.id.headtitle);
        backLayout = (LinearLayout) findViewById(R.id.line_backe_image);
        addImage = (ImageView) findViewById(R.id.add_action);
        tabLayout = (TabLayout) findViewById(R.id.Tablayout);
        viewPager = (ViewPager) findViewById(R.id.ViewPager);
        LinearLayout contentView = (LinearLayout) findViewById(R.id.activity_login);
    }

    /**
     * List order is tab order: position 0 gets label "进行中" with code "1", position 1 gets "已结束"
     * with "2", and position 2 gets "已作废" with "3".
     */
    private List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        Fragment fragment1 = new CouponFragment();
        fragments.add(CouponFragment.newInstance("进行中", "1"));
        Fragment fragment2 = new CouponFragment();
        fragments.add(CouponFragment.newInstance("已结束", "2"));
        Fragment fragment3 = new CouponFragment();
        fragments.add(CouponFragment.newInstance("已作废", "3"));
        return fragments;
    }

    private void setupTabs() {
        headTitleView.setText("店铺优惠券");
        // The adapter takes the activity's own fragment manager, so the three pages live for as
        // long as this screen does.
        adapter = new FragmentTabAdapter(getSupportFragmentManager(), createFragments());
        viewPager.setAdapter(adapter);
        // The pager already has its adapter at this point, so the tab strip can build one tab per
        // page from it.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupListeners() {
        backLayout.setOnClickListener(this);
        addImage.setOnClickListener(this);
        addImage.setImageResource(R.mipmap.ic_plus_grey);
        addImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_backe_image:
                finish();
                break;
            case R.id.add_action:
                Intent intent = new Intent();
                // The target screen reads the "title" extra as its mode, and "add" gives it an
                // empty, editable form.
                intent.setClass(CouponActivity.this, CouponDetailAndAddActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", "add");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // initView must come first, because setupTabs and setupListeners both use the fields it
        // fills.
        initView();
        setupTabs();
        setupListeners();
    }
}
