/*
 * Shows a titled detail page in a WebView, filled from either an HTML string or a URL carried by
 * the launching Intent, and closes when the back row is tapped. initViews reads the extras and
 * chooses which loader to call.
 */
package com.selrilix.shops.activity.myshopingmall.combomanager;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selrilix.shops.R;
import com.selrilix.shops.fragments.BaseActivity;

public class CommonDetailActivity extends BaseActivity {


    @BindView(R.id.ll_backe_finish)
    LinearLayout mLlBackeFinish;
    @BindView(R.id.tv_head_title)
    TextView mTvHeadTitle;
    @BindView(R.id.webView)
    WebView mWebView;

    private String htmlString;
    private String url = "";

    private void loadHtml(String htmlText) {
        //设置WebView的背景为透明色
        mWebView.setBackgroundColor(0);
        // JavaScript is switched on for whatever page or markup is shown.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Handed over as UTF-8 text, not URL-encoded, so a '#' or '%' in the HTML shows as written.
        mWebView.loadDataWithBaseURL(null, htmlText, "text/html", "UTF-8", null);
    }

    private void loadUrl(String url) {


        //设置WebView的背景为透明色
        mWebView.setBackgroundColor(0);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(url);


    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        mTvHeadTitle.setText(intent.getStringExtra("detailtitle"));
        htmlString = getIntent().getStringExtra("detailhtmlstr");
        // isEmpty covers both a missing extra (null) and an empty string, so nothing loads in
        // either case.
        if (!TextUtils.isEmpty(htmlString)) {
            loadHtml(htmlString);
        }
        // If both extras are set, the HTML loads first and this URL load then replaces it in the
        // same WebView; if neither is set, the view stays blank.
        url = getIntent().getStringExtra("detailurl");
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_putaway_detail;
    }


    @OnClick(R.id.ll_backe_finish)
    public void onViewClicked() {
        // Closing only finishes the activity; nothing is returned to the caller.
        finish();
    }
}
