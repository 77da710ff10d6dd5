/*
 * Shows the screen that confirms a team was created. It supplies the success layout to the base
 * activity, sets the title once the views are bound, and closes itself when the back icon is
 * tapped.
 */
package com.selrilix.shops.teashops.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.selrilix.shops.R;
import com.selrilix.shops.teashops.BaseBusActivity;

public class CreateSuccessActivity extends BaseBusActivity {
    @BindView(R.id.iv_toback)
    ImageView mIvToback;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_team_success;
    }

    @Override
    protected void initView2(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("创建团队");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Takes no View argument because the back icon is the only view routed here, so there is
     * nothing to switch on.
     */
    @OnClick({R.id.iv_toback})
    public void onViewClicked() {
        finish();
    }
}
