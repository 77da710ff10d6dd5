/*
 * Hosts a three-tab screen of member sale orders, labelled ongoing, finished and closed, with one
 * fragment at a time in fragment_container. Tapping a tab marks it selected, clears the other two
 * and replaces the fragment with one carrying that tab's tag, while the back area finishes.
 * onCreate adds the ongoing fragment only on a fresh start. After recreation it reads the restored
 * fragment's tag to decide which tab to highlight.
 */
package com.selrilix.shops.activity.myshopingmall.ordermanager;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.fragments.orders.FinishedOrdersFragment;
import com.selrilix.shops.fragments.orders.SaleMemberOngoingFragment;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.teashops.entity.LoginUser;

public class OrderSaleMemberActivity extends BaseBusActivity implements View.OnClickListener {
    /**
     * salingTab, recommendTab and newTab serve as the ongoing, finished and closed tabs. offTab is
     * looked up only so it can be hidden.
     */
    private TextView salingTab, newTab, recommendTab, offTab;
    private LinearLayout backLayout;
    LoginUser loginUser;

    private void initView() {
        salingTab = findViewById(R.id.salingGoods);


        recommendTab = findViewById(R.id.recommendGoods);
        recommendTab.setVisibility(View.VISIBLE);
        newTab = findViewById(R.id.newGoods);

        offTab = findViewById(R.id.offGoods);
        offTab.setVisibility(View.GONE);

        backLayout = findViewById(R.id.line_backe_image);

    }

    /**
     * add is used only for the first fragment. Tab switches go through replaceFragment so
     * fragments don't pile up in the container.
     */
    private void addFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, fragment, tag);
        transaction.commit();
    }

    private void updateTabSelection() {
        salingTab.setSelected(true);
        recommendTab.setSelected(false);

        newTab.setSelected(false);

    }

    private void replaceFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment, tag);
        transaction.commit();
    }

    private void bindListeners() {
        salingTab.setOnClickListener(this);
        recommendTab.setOnClickListener(this);
        newTab.setOnClickListener(this);

        backLayout.setOnClickListener(this);
    }

    private void setTabTitles() {
        salingTab.setText("进行中");

        recommendTab.setText("已完成");

        newTab.setText("已关闭");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.salingGoods:
                salingTab.setSelected(true);
                recommendTab.setSelected(false);
                newTab.setSelected(false);
                // The finished and closed tabs both use FinishedOrdersFragment. They differ only
                // in the arguments and tag passed to newInstance.
                replaceFragment(SaleMemberOngoingFragment.newInstance("ongoing", "ongoing"), "ongoing");
                break;
            case R.id.recommendGoods:
                recommendTab.setSelected(true);
                salingTab.setSelected(false);
                newTab.setSelected(false);
                replaceFragment(FinishedOrdersFragment.newInstance("wancheng", "wancheng"), "wancheng");
                break;
            case R.id.newGoods:
                newTab.setSelected(true);
                salingTab.setSelected(false);
                recommendTab.setSelected(false);
                replaceFragment(FinishedOrdersFragment.newInstance("closed", "closed"), "closed");
                break;
            case R.id.line_backe_image:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((Myapplication)getApplication()).getComponent().inject(this);
        super.onCreate(savedInstanceState);

        initView();
        updateTabSelection();
        setTabTitles();
        bindListeners();

        // A non-null fragment here means the system restored it after recreation, so adding
        // another would overlap the two.
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (current == null) {
            addFragment(new SaleMemberOngoingFragment(), "Ongoing");
        } else {
            // The default fragment is added with the tag "Ongoing", which matches only because
            // this check ignores case. "wancheng" and "closed" must match exactly; for example,
            // tag "closed" selects newTab and clears the other two.
            String tag = current.getTag();
            salingTab.setSelected("ongoing".equalsIgnoreCase(tag));
            recommendTab.setSelected("wancheng".equals(tag));
            newTab.setSelected("closed".equals(tag));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sale_order_member;
    }


}
