/*
 * Shows two tabs, an invite poster and an invite list; each is a fragment in a ViewPager labelled
 * by a TabLayout. initView2 closes the screen at once if the inherited userInfo is null. Otherwise
 * it fills the parallel fragment and title lists, sets a pager adapter over them and links the
 * tabs. The back image finishes the screen.
 */
package com.selrilix.shops.teashops.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.selrilix.shops.R;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.teashops.fragment.InviteListFragment;
import com.selrilix.shops.teashops.fragment.InvitePosterFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请好友界面
 */

public class InviteFriendActivity extends BaseBusActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tlyt_tab)
    TabLayout tlytTab;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    /**
     * fragments and titles are read at the same position, so they must be added in matching order
     * and stay the same length.
     */
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();

    @Override
    protected void initView2(@Nullable Bundle savedInstanceState) {
        // Returning right after finish skips building the pager, so no fragments are created
        // without a user.
        if (userInfo == null) {
            finish();
            return;
        }

        fragments.add(InvitePosterFragment.newInstance());
        fragments.add(InviteListFragment.newInstance());

        titles.add("邀请海报");
        titles.add("邀请列表");

        // getItem returns the instances held in fragments rather than creating new ones, so the
        // list holds the fragments for the lifetime of the screen.
        vpContent.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                super.destroyItem(container, position, object);
            }
        });
        // setupWithViewPager makes one tab per page and takes its text from getPageTitle, so
        // titles supplies the tab labels.
        tlytTab.setupWithViewPager(vpContent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_friend;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }


}
