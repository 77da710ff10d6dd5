/*
 * Login screen with two pages, PwLoginFragment and CaptchaLoginFragment, shown in a view pager
 * under a CommonTabLayout. setupTabs fills the tab entries, installs the pager adapter and links
 * tab selection and page selection in both directions. The adapter passes each page to
 * FragmentSwitcher under the tag login_page_ plus its position, and when the pager releases a page
 * it asks FragmentSwitcher to hide it.
 */
package com.selrilix.shops.teashops.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.selrilix.shops.R;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.teashops.FragmentSwitcher;
import com.selrilix.shops.teashops.entity.TabEntity;
import com.selrilix.shops.teashops.fragment.CaptchaLoginFragment;
import com.selrilix.shops.teashops.fragment.PwLoginFragment;

import java.util.ArrayList;

public class LoginActivity extends BaseBusActivity {
    @BindView(R.id.iv_toback)
    ImageView mIvToback;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tabl_top)
    CommonTabLayout mTablTop;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.activity_login)
    LinearLayout mActivityLogin;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_teashop;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView2(@Nullable Bundle savedInstanceState) {
        setupTabs();
    }

    /**
     * Tab entries appended by setupTabs; their order must match getItem's positions, with 0 for
     * the password page and 1 for the captcha page.
     */
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    private void setupTabs() {
        mTvTitle.setText("登录");
        mIvToback.setVisibility(View.GONE);
        tabEntities.add(new TabEntity("用户密码登录", 0, 0));
        tabEntities.add(new TabEntity("忘记密码快速登录", 0, 0));
        LoginPagerAdapter mAdapter = new LoginPagerAdapter(getSupportFragmentManager());
        mViewpager.setAdapter(mAdapter);
        mTablTop.setTabData(tabEntities);
        // keep the tab bar and the pager in sync in both directions
        mTablTop.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tapping tab 1 moves the pager to page 1, and swiping to page 1 selects tab 1
                // through onPageSelected below.
                mViewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTablTop.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Pager adapter whose page objects come from FragmentSwitcher instead of
     * FragmentPagerAdapter's own fragment handling.
     */
    private class LoginPagerAdapter extends FragmentPagerAdapter {

        LoginPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            FragmentSwitcher mFragmentSwitcher = new FragmentSwitcher();
            mFragmentSwitcher.hideFragment(getSupportFragmentManager(), object);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment mFragment;
            switch (position) {
                case 0:
                    mFragment = new PwLoginFragment();
                    break;
                case 1:
                    mFragment = new CaptchaLoginFragment();
                    break;
                default:
                    mFragment = new Fragment();
                    break;
            }
            return mFragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            FragmentSwitcher mFragmentSwitcher = new FragmentSwitcher();
            return mFragmentSwitcher.showOrAddFragment(getSupportFragmentManager(), container,
                    getItem(position), "login_page_" + position);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }
    }
}
