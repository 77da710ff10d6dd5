/*
 * Shows the merchant recommendation list as three tabs in a ViewPager, each tab a
 * RecommendFragment created with a label and a state code, and opens the new-recommendation screen
 * from an add button. onCreate must run initView before setFragment and initListener, because both
 * use the views it looks up, and onPostResume relies on the adapter that setFragment creates.
 */
package com.selrilix.shops.activity.store.recommend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.BaseActivity;
import com.selrilix.shops.adapter.FragmentTabAdapter;
import com.selrilix.shops.fragments.recommend.RecommendFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 商户推荐列表
 */
public class RecommendBusinessActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout back;
    private TextView headtitle;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FragmentTabAdapter fragmentTabAdapter;
    private TextView tvAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        //初始化控件
        initView();
        setFragment();
        initListener();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs on every resume, including the return from the new-recommendation screen, and asks
        // the pager adapter to refresh its pages.
        fragmentTabAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        headtitle = (TextView) findViewById(R.id.headtitle);

        tabLayout = (TabLayout) findViewById(R.id.Tablayout);
        viewPager = (ViewPager) findViewById(R.id.ViewPager);
        back = (LinearLayout) findViewById(R.id.line_backe_image);

        // 新增引荐
        tvAdd = (TextView) findViewById(R.id.tv_add_recommend);
        tvAdd.setVisibility(View.VISIBLE);
    }

    /**
     * 准备 FragmentTabAdapter
     */
    private void setFragment() {
        headtitle.setText("商户引荐");

        List<Fragment> fragments = new ArrayList<>();

        // Codes 0, 1 and 2 pair with the labels pending, approved and rejected, and the tab order
        // follows the order of this list.
        fragments.add(new RecommendFragment().newInstance("审核中", "0"));
        fragments.add(new RecommendFragment().newInstance("通过", "1"));
        fragments.add(new RecommendFragment().newInstance("不通过", "2"));

        fragmentTabAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments);

        viewPager.setAdapter(fragmentTabAdapter);
        // Must come after setAdapter so that the tabs are built from the pager's adapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * 绑定监听事件
     */
    private void initListener() {
        back.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
        tvAdd.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Only the back container and the add label register this listener, so any other id falls
        // through with no action.
        switch (v.getId()) {
            case R.id.line_backe_image: // 返回
                finish();
                break;
            case R.id.tv_add_recommend: // 新增引荐
                startActivity(new Intent(RecommendBusinessActivity.this, RecommendNewBussinessActivity.class));
                break;
        }
    }
}
