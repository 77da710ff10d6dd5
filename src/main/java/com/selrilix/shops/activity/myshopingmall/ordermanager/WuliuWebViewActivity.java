/*
 * Hosts a WebView that opens a parcel-tracking site and can report a share outcome to the caller.
 * initWebView configures the view, registers a JavaScript bridge under the name "bridge", keeps
 * every navigation inside the view and loads trackingUrl. A back press first stores a result, then
 * finishes as usual, and onDestroy releases the WebView.
 */
package com.selrilix.shops.activity.myshopingmall.ordermanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrilix.shops.R;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.entity.ShareInfo;
import com.selrilix.shops.util.WebUtils;

import java.util.HashMap;

public class WuliuWebViewActivity extends BaseBusActivity {
    @BindView(R.id.iv_toback)
    ImageView mIvToback;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.iv_shared_dt)
    ImageView mIvSharedDt;

    private ShareInfo shareInfo;

    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_share_hint)
    TextView tvShareHint;
    @BindView(R.id.iv_share_hint)
    ImageView ivShareHint;
    @BindView(R.id.tv_i_know)
    TextView tvIKnow;
    @BindView(R.id.rlyt_hint)
    RelativeLayout rlytHint;
    /**
     * The page that initWebView loads.
     */
    private String trackingUrl = "https://www.kuaidi100.com/";
    private boolean shareSuccess = false;
    /**
     * finishWithResult sets a result carrying shareSuccess only when this is true.
     */
    private boolean shareEnabled;

    /**
     * Loads the url with an empty header map, so no extra headers are sent.
     */
    private void loadPage(String url) {
        HashMap<String, String> headerMaps = new HashMap<>();
        mWebView.loadUrl(url, headerMaps);
    }

    /**
     * Only stores the result and does not finish the activity, which is why onBackPressed calls it
     * before super.
     */
    private void finishWithResult() {
        if (shareEnabled){
            Intent intent = new Intent();
            intent.putExtra("shareSuccess", shareSuccess);
            setResult(RESULT_OK, intent);
        }
    }

    @Override
    protected void initView2(@Nullable Bundle savedInstanceState) {
        initWebView();
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields; initWebView dereferences mWebView, so it depends on this
        // binding.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        releaseWebView();
        super.onDestroy();
    }

    @OnClick(R.id.iv_shared_dt)
    public void onSharedClicked() {
        // Does nothing until shareInfo is set.
        if (shareInfo != null) {
            shareContent(shareInfo.getOrderId(), shareInfo.getArticle(), shareInfo.getShareToken(), shareInfo.getShareType());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_putaway_detail;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    private void shareContent(String orderId, String article, String shareToken, int shareType) {

    }

    @OnClick({R.id.iv_toback, R.id.iv_share, R.id.iv_share_hint, R.id.tv_i_know, R.id.iv_share_circle_hint})
    public void onViewClicked(View view) {

    }

    private class ShareBridge {

        @JavascriptInterface
        public void shareMob(String orderId, String article, String shareToken, String shareType) {

        }
    }

    /**
     * Setting the field to null after destroy makes a second call do nothing.
     */
    public void releaseWebView() {
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
    }

    protected void initWebView() {
        // A colour of zero is fully transparent, so whatever lies behind shows through until the
        // page paints.
        mWebView.setBackgroundColor(0);
        WebUtils.configureWebView(mWebView, this);
        mWebView.addJavascriptInterface(new ShareBridge(), "bridge");
        mWebView.setWebViewClient(new WebViewClient() {
            // Every link loads in this same WebView; returning true tells the WebView that the app
            // has handled the navigation.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        loadPage(trackingUrl);
    }

}
