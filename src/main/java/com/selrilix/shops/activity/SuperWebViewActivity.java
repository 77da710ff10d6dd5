/*
 * Opens a URL from the launching intent in an in-app WebView with a title, a JavaScript bridge and
 * share controls. initView2 reads the URI and TITLE extras, configures the view, keeps links
 * inside it, and loads the address after passing it through ServerSetting.rewrite. On back, a
 * share result is returned only when the shared flag is set. The WebView is destroyed along with
 * the activity.
 */
package com.selrilix.shops.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.selrilix.shops.net.ServerSetting;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.teashops.entity.PayRequestFields;
import com.selrilix.shops.util.WebUtils;

import java.util.HashMap;
import java.util.Map;

/********************************************************

 @description：超级浏览器

 ***********************************************************/
public class SuperWebViewActivity extends BaseBusActivity {

    private String title;
    private boolean shared;
    /**
     * Reported to the caller as the shareSuccess extra.
     */
    private boolean shareSuccess = false;
    private PayRequestFields shareInfo;
    @BindView(R.id.tv_i_know)
    TextView tvIKnow;
    @BindView(R.id.iv_share_hint)
    ImageView ivShareHint;
    @BindView(R.id.tv_share_hint)
    TextView tvShareHint;
    @BindView(R.id.rlyt_hint)
    RelativeLayout rlytHint;
    @BindView(R.id.iv_shared_dt)
    ImageView mIvSharedDt;
    @BindView(R.id.iv_toback)
    ImageView mIvToback;
    //标题
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    //超级浏览框架
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.iv_share)
    ImageView ivShare;

    /**
     * Replaced by the URI extra in initWebView, which yields null when the extra is absent.
     */
    private String url = "https://www.kuaidi100.com/";

    private void loadUrl(String url) {
        Map<String, String> params = new HashMap<>();
        // The headers map is empty, so no extra request headers are sent.
        mWebView.loadUrl(ServerSetting.rewrite(url), params);
        mTvTitle.setText(title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_putaway_detail;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    }

    private void setShareResult(){
        // Without shared the result is left untouched, so the caller gets whatever was set before,
        // by default cancelled.
        if (shared){
            Intent intent = new Intent();
            intent.putExtra("shareSuccess", shareSuccess);
            setResult(RESULT_OK, intent);
        }
    }

    private class JsBridge{

        /**
         * Page script reaches this as bridge.shareMob; the annotation is what makes the method
         * callable from JavaScript.
         */
        @JavascriptInterface
        public void shareMob(String merchantOrderId, String payCode, String remark, String payType){
        }
    }

    private void share(String merchantOrderId, String payCode, String remark, int payType) {
    }



    @Override
    protected void initView2(@Nullable Bundle savedInstanceState) {
        initWebView();
    }

    @OnClick(R.id.iv_toback)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super finishes the activity.
        setShareResult();
        super.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        destroyWebView();
        super.onDestroy();
    }

    public void destroyWebView() {
        // The null check makes repeat calls harmless; onDestroy calls this before super.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
    }

    @OnClick({R.id.iv_shared_dt})
    public void onSharedClicked(){
        // Nothing happens until shareInfo is set.
        if (shareInfo != null){
            share(shareInfo.getMerchantOrderId(), shareInfo.getPayCode(), shareInfo.getRemark(), shareInfo.getPayType());
        }

    }

    /**
     * initWebView 初始化浏览
     */
    protected void initWebView() {
        Intent intent = getIntent();
        url = intent.getStringExtra("URI");
        title = intent.getStringExtra("TITLE");
        mWebView.setBackgroundColor(0);
        WebUtils.configureWebView(mWebView, this);
        // Registered before the first load so the first page can already use it.
        mWebView.addJavascriptInterface(new JsBridge(), "bridge");
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String s) {
                // Returning true cancels the original navigation, and the link is loaded again
                // into this same view.
                view.loadUrl(s);
                return true;
            }
        });
        loadUrl(url);
    }




}
