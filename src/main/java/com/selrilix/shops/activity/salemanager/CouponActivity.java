/*
 * Shows the shop's coupon list as three CouponFragment pages, built with status codes "1", "2" and
 * "3", in a ViewPager with its TabLayout. onCreate must run initView before setupPager and
 * bindListeners, since both use the views it looks up. The back button closes the screen, and the
 * add button opens CouponDetailAndAddActivity in "add" mode.
 */
package com.selrilix.shops.activity.salemanager;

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

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private FragmentTabAdapter pagerAdapter;

    private TextView headTitle;
    private LinearLayout backButton;
    private ImageView addButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
        setupPager();
        bindListeners();
    }

    private void initView(){
        headTitle = findViewById(R.id.headtitle);
        backButton = findViewById(R.id.line_backe_image);
        addButton = findViewById(R.id.add_action);

        tabLayout = findViewById(R.id.Tablayout);
        viewPager = findViewById(R.id.ViewPager);
        LinearLayout loginLayout = findViewById(R.id.activity_login);
    }

    /**
     * Each page comes from calling newInstance on a fresh CouponFragment with a label and a status
     * code. List order is tab order, so index 0 is the page with code "1".
     */
    private List<Fragment> buildFragments(){
        List<Fragment> fragments = new ArrayList<>();
        CouponFragment fgCouponInProgress = new CouponFragment();
        fragments.add(fgCouponInProgress.newInstance("进行中", "1"));
        CouponFragment fgCouponFinished = new CouponFragment();
        fragments.add(fgCouponFinished.newInstance("已结束", "2"));
        CouponFragment fgCouponCanceled = new CouponFragment();
        fragments.add(fgCouponCanceled.newInstance("已作废", "3"));
        return fragments;
    }

    private void setupPager(){
        headTitle.setText("店铺优惠券");
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), buildFragments());
        viewPager.setAdapter(pagerAdapter);
        // The tabs are bound only after the adapter is set, so TabLayout can create one tab for
        // each adapter page.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        addButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.line_backe_image:
                finish();
                break;
            // CouponDetailAndAddActivity reads the "title" extra as its mode. "add" gives an
            // editable form with date pickers on the two validity fields.
            case R.id.add_action:
                Intent intent=new Intent();
                intent.setClass(CouponActivity.this, CouponDetailAndAddActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", "add");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }
}
