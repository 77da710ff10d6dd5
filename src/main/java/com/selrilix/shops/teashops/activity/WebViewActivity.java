/*
 * Shows a web page or an HTML string in a WebView and lets the user share it. initData6 reads the
 * title, link, article id and share flags from the launching Intent, sets the title, configures
 * the WebView and loads the HTML, the link, or both. Tapping the share icon first reports the
 * forward to the server through ShopApi. It then either shares directly, for visitors, with image
 * content downloaded first, or opens a ShareDialog offering share or recommend. shareSuccess
 * gathers whether any share() call returned true, and both back paths hand it to the caller
 * through sendShareResult when the screen was opened as a daily task.
 */
package com.selrilix.shops.teashops.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.JsonObject;
import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.net.ServerSetting;
import com.selrilix.shops.api.ApiSubscriber;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.dialog.ShareDialog;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.teashops.entity.HomeContent;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.selrilix.shops.util.DateUtils;
import com.selrilix.shops.util.WebUtils;
import com.telladex.share.XmShareAction;
import com.telladex.xm.net.HttpError;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class WebViewActivity extends BaseBusActivity {

    @BindView(R.id.iv_toback) ImageView mIvToback;
    @BindView(R.id.tv_title) TextView mTvTitle;
    @BindView(R.id.webView) WebView mWebView;
    @BindView(R.id.iv_shared_dt) ImageView mIvSharedDt;
    @BindView(R.id.iv_share) ImageView ivShare;

    @BindView(R.id.iv_share_hint) ImageView ivShareHint;
    @BindView(R.id.tv_share_hint) TextView tvShareHint;
    @BindView(R.id.tv_i_know) TextView tvIKnow;
    @BindView(R.id.rlyt_hint) RelativeLayout rlytHint;

    private String title;
    private String url;
    /**
     * -1 when the Intent carries no DetailArticleId; that value is then sent as the id when
     * reporting a share, as the string "-1".
     */
    private int articleId;
    private boolean supportShare;
    private String htmlContent;
    private HomeContent shareContent;
    /**
     * Starts empty; initData6 replaces it with a timestamp string that is later passed on to
     * RecommendGoodActivity.
     */
    private String number = "";
    private int merchantId;
    /**
     * When true, sendShareResult returns shareSuccess to the caller through setResult.
     */
    private boolean todayTask;
    /**
     * Only ever changed by OR-ing in share() results, so once true it stays true for the life of
     * the activity.
     */
    private boolean shareSuccess = false;
    /**
     * Written from outside by WebViewInjector, which is why this field and api are not private;
     * initData6 and the share handling dereference it without a null check.
     */
    LoginUser loginUser;
    ShopApi api;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_putaway_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((Myapplication) getApplication()).getComponent().inject(this);
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and attaches the @OnClick handlers through the generated
        // WebViewActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed and its field nulled before the base teardown runs.
        releaseWebView();
        super.onDestroy();
    }

    /**
     * 释放WebView
     */
    public void releaseWebView() {
        // The null check lets a second call return without doing anything.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override protected void initView2(@Nullable Bundle savedInstanceState) {
        initData6();
    }

    /**
     * Dereferences both loginUser and the bound views, so it needs injection and binding to have
     * happened first.
     */
    protected void initData6() {
        Intent intent = getIntent();
        title = intent.getStringExtra("detailtitle");
        intent.getStringExtra("DetailImageUrl");
        intent.getStringExtra("DetailText");
        supportShare = intent.getBooleanExtra("DetailIsSupportShare", false);
        url = intent.getStringExtra("detailurl");
        articleId = intent.getIntExtra("DetailArticleId", -1);
        todayTask = intent.getBooleanExtra("todayTask", false);
        //商品分享
        shareContent = getIntent().getParcelableExtra("bean");
        // A product passed as "bean" makes the share icon visible even when DetailIsSupportShare
        // is false.
        if (shareContent != null) ivShare.setVisibility(View.VISIBLE);
        merchantId = loginUser.getMerchantId();
        // The pattern yields 17 digits, from the year down to milliseconds, with no separators.
        number = DateUtils.formatNow("yyyyMMddHHmmssSSS");
        String params;
        // With merchant 12 and number N this gives "&merId=12&number=N"; a merchant id of -1
        // leaves the merId part out.
        if (merchantId != -1) {
            params = "&merId=" + merchantId + "&number=" + number;
        } else {
            params = "&number=" + number;
        }
        mTvTitle.setText(title);
        initView();
        if (supportShare) {
            getSharedPreferences("default_cache", Context.MODE_PRIVATE);
            ivShare.setVisibility(View.VISIBLE);
        }

        // A transparent background lets the views behind the WebView show wherever the page draws
        // nothing.
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        WebUtils.configureWebView(mWebView, this);
        // Page scripts reach this object as window.bridge; only methods marked
        // @JavascriptInterface are callable from them.
        mWebView.addJavascriptInterface(new ShareBridge(), "bridge");

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in this same WebView and returning true keeps clicked links
                // inside this screen instead of handing them to another app.
                view.loadUrl(url);
                return true;
            }
        });

        htmlContent = getIntent().getStringExtra("detailhtmlstr");
        if (!TextUtils.isEmpty(htmlContent)) {
            loadHtml(htmlContent);
        }
        // When both HTML and a link are present, loadUrl runs second and replaces the HTML page.
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        }
    }

    private void loadHtml(String htmlContent) {
        // Handed over as UTF-8 text, not URL-encoded, so a '#' or '%' in the HTML shows as written.
        mWebView.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);
    }

    private void loadUrl(String url) {
        Map<String, String> header = new HashMap<>();
        // The link goes through ServerSetting.rewrite before loading; the header map is empty, so
        // no extra request headers are added.
        mWebView.loadUrl(ServerSetting.rewrite(url), header);
    }

    private void initView() {

    }

    /**
     * Looks up the app's label resource through PackageManager. On any exception it prints the
     * stack trace and returns null, so a title filled from it can still be null.
     */
    public static synchronized String getAppName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @OnClick(R.id.iv_shared_dt) public void onSharedClicked() {
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // would not receive it.
        sendShareResult();
        super.onBackPressed();
    }

    /**
     * 发送当日任务分享结果
     */
    private void sendShareResult() {
        // Without todayTask no result is set, so the caller gets the default cancelled result.
        if (todayTask) {
            Intent intent = new Intent();
            intent.putExtra("shareSuccess", shareSuccess);
            setResult(RESULT_OK, intent);
        }
    }

    @OnClick({
        R.id.iv_toback, R.id.iv_share_hint, R.id.iv_share_circle_hint, R.id.tv_i_know,
        R.id.iv_share
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_share:
                // Reports the forward with the article id, for example {"id": "-1"} when none was
                // passed. The request runs on the io scheduler with callbacks on the main thread,
                // and both success and HTTP errors are left without handling.
                api.forwardContent(new HashMap<String, String>() {
                    {
                        put("id", String.valueOf(articleId));
                    }
                })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<JsonObject>() {
                        @Override public void onSubscribe(Disposable d) {
                            addDisposable(d);
                        }

                        @Override public void onSuccess(JsonObject payload) {

                        }

                        @Override protected void onHttpError(@NonNull HttpError error) {

                        }
                    });
                // Visitors, where getIsVisitor() is 1, share straight away; everyone else gets the
                // ShareDialog.
                if (loginUser.getIsVisitor() == 1) {
                    if (title == null) title = getAppName(WebViewActivity.this);
                    // Image content is downloaded first and shared as a file
                    if (shareContent != null && shareContent.getType() == 30) {
                        // Glide downloads the image to a local file, and submit() starts the
                        // request without any view target.
                        RequestBuilder<File> requestBuilder = Glide
                            .with(Myapplication.getInstance())
                            .download(shareContent.getImg());
                        requestBuilder.listener(new RequestListener<File>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e,
                                    Object model,
                                    Target<File> target,
                                    boolean isFirstResource) {
                                    showToast("分享失败");
                                    // Returning true marks the failure as handled, so Glide passes
                                    // it no further.
                                    return true;
                                }

                                @Override
                                public boolean onResourceReady(File resource,
                                    Object model,
                                    Target<File> target,
                                    DataSource dataSource,
                                    boolean isFirstResource) {
                                    Timber.d("..........");
                                    XmShareAction.Builder action = new XmShareAction.Builder(WebViewActivity.this);

                                    action.setType("img");
                                    action.setImageFile(resource);
                                    // The result is OR-ed in, so a later failed share cannot clear
                                    // an earlier success.
                                    shareSuccess |= action
                                        .build()
                                        .share();
                                    return true;
                                }
                            });
                        requestBuilder.submit();
                    } else {
                        // Shares the page link together with the title.
                        shareArticle(url, title, "", 1);
                    }
                } else {
                    ShareDialog shareDialog = new ShareDialog(this);
                    shareDialog.setListener(new ShareDialog.ShareDialogListener() {
                        @Override
                        public void onRecommendClicked() {
                            Intent intent = new Intent();
                            intent.setClass(WebViewActivity.this, RecommendGoodActivity.class);
                            // RecommendGoodActivity receives the article id, timestamp number,
                            // link and title; request code 100 tags the result it returns.
                            intent.putExtra("ArticleId", articleId);
                            intent.putExtra("Number", number);
                            intent.putExtra("url", url);
                            if (title == null) title = getAppName(WebViewActivity.this);
                            intent.putExtra("title", title);
                            startActivityForResult(intent, 100);
                        }

                        @Override
                        public void onShareClicked() {
                            if (title == null) title = getAppName(WebViewActivity.this);
                            shareArticle(url, title, "", 1);
                        }
                    });
                    shareDialog.show();
                }
                break;
            case R.id.iv_toback:
                // The back icon sets the same result as the system back key before finishing.
                sendShareResult();
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Builds a link share with proName as the title and proImgUrl as the url; the callers here
     * pass the page link as proImgUrl.
     */
    private void shareArticle(String proImgUrl,
        String proName,
        String desc,
        int goodShareId) {
        XmShareAction.Builder action = new XmShareAction.Builder(WebViewActivity.this);
        action.setTitle(proName);
        action.setUrl(proImgUrl);
        shareSuccess |= action
            .build()
            .share();
    }

    /**
     * The instance registered under the name "bridge" in initData6.
     */
    private class ShareBridge {

        // Called from page scripts; sharing is not handled here
        @JavascriptInterface
        public void shareMob(String shareType,
            String shareHead,
            String shareName,
            String jsonContent) {
        }
    }
}
