/*
 * Shows a placeholder screen whose title comes from the "title" intent extra, falling back to a
 * fixed text when the extra is missing or empty; the back arrow finishes it.
 */
package com.selrilix.shops.teashops.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrilix.shops.R;
import com.selrilix.shops.teashops.BaseBusActivity;

public class PendingBuildActivity extends BaseBusActivity {

    @BindView(R.id.iv_toback)
    ImageView mIvToback;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pending_build;
    }

    @Override
    protected void initView2(@Nullable Bundle savedInstanceState) {
       String title =getIntent().getStringExtra("title");
       // TextUtils.isEmpty treats null and "" alike, so an intent without the extra and one with
       // an empty string both get the fallback title.
       if (!TextUtils.isEmpty(title)){
           mTvTitle.setText(title);
       }else {
           mTvTitle.setText("正在建设中。。。");
       }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }



    @OnClick(R.id.iv_toback)
    public void onViewClicked() {
        finish();
    }
}
