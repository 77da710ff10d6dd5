/*
 * Shows a member's trade records in two tabs. Each tab is a SaleOrderListFragment built with a
 * list kind, "order" or "un_order", and the member id from the "vipId" extra. onCreate reads that
 * id before initView, which opens the first tab by calling onClick directly. Each tab click
 * recolors both titles and replaces the fragment in the container.
 */
package com.selrilix.shops.activity.fans.vipmanager;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.fans.SaleOrderListFragment;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.api.UploadApi;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.teashops.entity.LoginUser;

import java.util.ArrayList;

public class VipOrderInfoActivity extends BaseBusActivity implements View.OnClickListener {

    private TextView titleText;
    private LinearLayout topOneLayout;
    private LinearLayout topTwoLayout;
    private TextView tabTitle1;
    private TextView tabTitle2;

    private String vipId;

    ShopApi vipApi;
    LoginUser loginUser;
    UploadApi shopApi;

    public VipOrderInfoActivity() {
        new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invitation_jyjl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((Myapplication) getApplication()).getComponent().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_jyjl);
        // Must come before initView, since opening the first tab passes vipId to the fragment; a
        // missing extra passes null.
        readVipId();
        initView();
    }

    private void readVipId() {
        vipId = getIntent().getStringExtra("vipId");
    }

    private void initView() {
        titleText = findViewById(R.id.headtitle);
        titleText.setText("交易记录");

        findViewById(R.id.line_backe_image).setOnClickListener(this);

        topOneLayout = findViewById(R.id.ll_top_one);
        topTwoLayout = findViewById(R.id.ll_top_two);

        topOneLayout.setOnClickListener(this);
        topTwoLayout.setOnClickListener(this);

        tabTitle1 = findViewById(R.id.tab_title1);
        tabTitle2 = findViewById(R.id.tab_title2);

        // Opens the first tab at start, the same as tapping it.
        onClick(topOneLayout);
    }

    private void switchFragment(Fragment fragment, String tag) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace discards the current tab's fragment, so each switch builds a fresh list; both
        // tabs use the tag "pending_payment".
        fragmentTransaction.replace(R.id.ongoing_fragment_container, fragment, tag);
        fragmentTransaction.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_backe_image:
                finish();
                break;
            case R.id.ll_top_one:
                // The chosen tab's title turns orange and the other uses text_color_333333.
                tabTitle1.setTextColor(getResources().getColor(R.color.colorOrange));
                tabTitle2.setTextColor(getResources().getColor(R.color.text_color_333333));
                switchFragment(SaleOrderListFragment.newInstance("order",vipId), "pending_payment");
                break;
            case R.id.ll_top_two:
                tabTitle1.setTextColor(getResources().getColor(R.color.text_color_333333));
                tabTitle2.setTextColor(getResources().getColor(R.color.colorOrange));
                switchFragment(SaleOrderListFragment.newInstance("un_order",vipId), "pending_payment");
                break;
        }
    }
}
