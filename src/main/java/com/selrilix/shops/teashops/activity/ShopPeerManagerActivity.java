/*
 * Shows the peer management screen, which has a back arrow and a title. The title text is set
 * after the views are bound, and tapping the arrow finishes the screen.
 */
package com.selrilix.shops.teashops.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.selrilix.shops.R;
import com.selrilix.shops.teashops.BaseBusActivity;

public class ShopPeerManagerActivity extends BaseBusActivity {


    @BindView(R.id.iv_toback)
    ImageView ivToback;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // tvTitle is used right after super.onCreate, so the views must already be bound by the
        // time that call returns.
        tvTitle.setText("同行管理");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_peer_manager;
    }


    @OnClick({R.id.iv_toback})
    public void onViewClicked(View view) {
        // Only iv_toback is handled here, so any id added to @OnClick needs its own case.
        switch (view.getId()) {
            case R.id.iv_toback:
                finish();
                break;
        }
    }

    @Override
    protected void initView2(@Nullable Bundle savedInstanceState) {
    }
}
