/*
 * Shows a web detail page, loading the URL from the detailurl intent extra with a transparent
 * background and JavaScript enabled; the back area closes it.
 */
package com.selrilix.shops.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrilix.shops.R;

public class PutawyaGroupDetailActivity extends com.selrilix.shops.fragments.BaseActivity {

    @BindView(R.id.ll_backe_finish)
    LinearLayout mLlBackeFinish;
    @BindView(R.id.tv_head_title)
    TextView mTvHeadTitle;
    private String detailUrl = "";
    @BindView(R.id.webView)
    WebView mWebView;

    private void loadWebPage(String url) {
        // A transparent background lets the layout show through until the page paints.
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding looks the views up in the activity's window, so the layout must already be set
        // by now.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        mTvHeadTitle.setText("拼团详情");
        detailUrl = getIntent().getStringExtra("detailurl");
        // A missing or empty URL leaves the WebView blank.
        if (!TextUtils.isEmpty(detailUrl)){
            loadWebPage(detailUrl);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_putaway_detail;
    }


    @OnClick(R.id.ll_backe_finish)
    public void onViewClicked() {
        finish();
    }
}
