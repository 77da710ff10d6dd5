/*
 * Shows an order screen with four tab rows and two summary rows, and on first creation places a
 * SaleMemberOngoingFragment, given the argument flag "1", into R.id.fragment_container under the
 * tag "Ongoing". Dependencies come from the application component, injected before super.onCreate,
 * and views are bound with Butter Knife just after it. A tap on any tab row first resets all eight
 * tab labels to the normal colour, then highlights that tab's number and title, then calls
 * onTabChanged. The all-count row opens OrderSaleMemberActivity, the back arrow closes the screen,
 * and initView2 closes it when loginUser is null.
 */
package com.selrilix.shops.teashops.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.myshopingmall.ordermanager.OrderSaleMemberActivity;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.fragments.orders.SaleMemberOngoingFragment;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.jude.easyrecyclerview.EasyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class OrderAllActivity extends BaseBusActivity {
    @BindView(R.id.iv_toback)
    ImageView mIvToback;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tab_title_num1)
    TextView mTabTitleNum1;
    @BindView(R.id.tab_title1)
    TextView mTabTitle1;
    @BindView(R.id.ll_top_one)
    LinearLayout mLlTopOne;
    @BindView(R.id.tab_title_num2)
    TextView mTabTitleNum2;
    @BindView(R.id.tab_title2)
    TextView mTabTitle2;
    @BindView(R.id.ll_top_two)
    LinearLayout mLlTopTwo;
    @BindView(R.id.tab_title_num3)
    TextView mTabTitleNum3;
    @BindView(R.id.tab_title3)
    TextView mTabTitle3;
    @BindView(R.id.ll_top_three)
    LinearLayout mLlTopThree;
    @BindView(R.id.tab_title_num4)
    TextView mTabTitleNum4;
    @BindView(R.id.tab_title4)
    TextView mTabTitle4;
    @BindView(R.id.ll_top_four)
    LinearLayout mLlTopFour;
    @BindView(R.id.recyclerView)
    EasyRecyclerView mRecyclerView;
    @BindView(R.id.tv_newest_number)
    TextView mTvNewestNumber;
    @BindView(R.id.tv_newest_lab)
    TextView mTvNewestLab;
    @BindView(R.id.ll_newest_order)
    LinearLayout mLlNewestOrder;
    @BindView(R.id.tv_all_count_number)
    TextView mTvAllCountNumber;
    @BindView(R.id.tv_all_count_lab)
    TextView mTvAllCountLab;
    @BindView(R.id.ll_all_count)
    LinearLayout mLlAllCount;
    /**
     * Copy of loginUser taken in initView2; it is read only for the null check that decides
     * whether the screen stays open.
     */
    private LoginUser currentUser;
    LoginUser loginUser;
    List<Fragment> fragmentList = new ArrayList<>();
    private boolean isFirstResume = true;
    ShopApi apiService;

    /**
     * Adds the fragment to R.id.fragment_container under the given tag; commit() only schedules
     * the transaction, so the fragment is attached after this method returns, not during it.
     * Calling it twice stacks a second fragment in the same container.
     */
    private void addFragment(Fragment fragment, String tag) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.fragment_container, fragment, tag);
        transaction.commit();
    }

    @Override
    protected void initView2(@Nullable Bundle savedInstanceState) {

        currentUser = loginUser;
        // With no user the activity finishes and returns at once, so the title is never set on a
        // screen that is closing.
        if (currentUser == null) {
            finish();
            return;
        }
        mTvTitle.setText("订单");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        ((Myapplication) getApplication()).getComponent().inject(this);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        SaleMemberOngoingFragment onGoingFragment = new SaleMemberOngoingFragment();
        Bundle args = new Bundle();
        args.putString("flag", "1");
        onGoingFragment.setArguments(args);
        // The fragment object is built on every call but added only when there is no saved state;
        // after recreation the FragmentManager restores the earlier one itself, and adding again
        // would put two fragments tagged "Ongoing" in the container.
        if (savedInstanceState == null) {
            addFragment(onGoingFragment, "Ongoing");
        }
        mTvAllCountLab.setText("全部订单");
    }


    @Override
    protected void onResume() {

        isFirstResume = false;
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_all;
    }

    @OnClick(R.id.iv_toback)
    public void onViewClicked() {
        finish();
    }

    /**
     * Sets the number and title text of all four tabs back to text_color_fans_nomal, so that once
     * a tab handler highlights its own pair exactly one tab stands out.
     */
    private void resetTabColors() {
        mTabTitleNum1.setTextColor(getResources().getColor(R.color.text_color_fans_nomal));
        mTabTitle1.setTextColor(getResources().getColor(R.color.text_color_fans_nomal));
        mTabTitleNum2.setTextColor(getResources().getColor(R.color.text_color_fans_nomal));
        mTabTitle2.setTextColor(getResources().getColor(R.color.text_color_fans_nomal));
        mTabTitleNum3.setTextColor(getResources().getColor(R.color.text_color_fans_nomal));
        mTabTitle3.setTextColor(getResources().getColor(R.color.text_color_fans_nomal));
        mTabTitleNum4.setTextColor(getResources().getColor(R.color.text_color_fans_nomal));
        mTabTitle4.setTextColor(getResources().getColor(R.color.text_color_fans_nomal));
    }


    /**
     * Dispatches clicks from the four tab rows and the two summary rows by view id; the
     * newest-order row has no case of its own and ends in the default branch, so its tap does
     * nothing here.
     */
    @OnClick({R.id.ll_top_one, R.id.ll_top_two, R.id.ll_top_three, R.id.ll_top_four, R.id.ll_newest_order, R.id.ll_all_count})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_top_one:
                resetTabColors();
                mTabTitleNum1.setTextColor(getResources().getColor(R.color.text_color_primary_893E20));
                mTabTitle1.setTextColor(getResources().getColor(R.color.text_color_primary_893E20));
                onTabChanged();
                break;
            // Tap on the second tab: resetTabColors turns all eight labels to the normal colour,
            // then tab_title_num2 and tab_title2 take the highlight colour, and onTabChanged runs
            // last, after the colours are final.
            case R.id.ll_top_two:
                resetTabColors();
                mTabTitleNum2.setTextColor(getResources().getColor(R.color.text_color_primary_893E20));
                mTabTitle2.setTextColor(getResources().getColor(R.color.text_color_primary_893E20));


                onTabChanged();
                break;
            case R.id.ll_top_three:
                resetTabColors();
                mTabTitleNum3.setTextColor(getResources().getColor(R.color.text_color_primary_893E20));
                mTabTitle3.setTextColor(getResources().getColor(R.color.text_color_primary_893E20));
                onTabChanged();
                break;
            case R.id.ll_top_four:
                resetTabColors();
                mTabTitleNum4.setTextColor(getResources().getColor(R.color.text_color_primary_893E20));
                mTabTitle4.setTextColor(getResources().getColor(R.color.text_color_primary_893E20));
                onTabChanged();
                break;
            case R.id.ll_all_count:
                // Starts OrderSaleMemberActivity without extras; this screen is not finished, so
                // back returns here.
                Intent intent = new Intent(OrderAllActivity.this, OrderSaleMemberActivity.class);
                Log.d("ttt", "Ongoing: ");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    public void onTabChanged() {

    }
}
