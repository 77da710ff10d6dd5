/*
 * Shows a recruitment posting's detail page in a WebView and lets the user share its link. The
 * posting arrives as the serializable "addRecruitmen" extra; readIntent must run before initView,
 * because initView calls loadPage, which reads the posting's details URL. When a page finishes
 * loading, its title becomes the header text and is stored in pageTitle, which share uses as the
 * share title.
 */
package com.selrilix.shops.activity.store.Recruitment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selrilix.shops.R;
import com.selrilix.shops.entity.RecruitmentListInfo;
import com.selrilix.shops.util.WebUtils;
import com.telladex.share.XmShareAction;

public class RecruitmentWebActivity extends AppCompatActivity implements View.OnClickListener  {
    private WebView webView;
    private TextView titleText;

    /**
     * Null until the first page finishes loading, then the page title or an empty string.
     */
    private String pageTitle;

    private ImageView shareButton;

    /**
     * Set only when the activity has an intent; loadPage and onClick both read it.
     */
    private RecruitmentListInfo recruitment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recruitment_web);
        readIntent();
        initView();
    }
    private void initView() {
        titleText = findViewById(R.id.headtitle);
        View backLayout = findViewById(R.id.line_backe_image);
        backLayout.setOnClickListener(this);

        ImageView shareImage = findViewById(R.id.add_action);
        // The header action image is hidden; sharing goes through the iv_shared button instead.
        shareImage.setVisibility(View.GONE);
        shareImage.setImageResource(R.mipmap.sharewhite);
        shareImage.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.web_recruitmentweb);

        shareButton = findViewById(R.id.iv_shared);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(this);

        loadPage();
    }

    private void readIntent() {
        Intent intent = getIntent();
        if(intent != null){
            recruitment = (RecruitmentListInfo) intent.getSerializableExtra("addRecruitmen");
        }
    }

    private void share(String url) {
        // A null or empty URL shares nothing.
        if (TextUtils.isEmpty(url))
            return;
        XmShareAction.Builder builder = new XmShareAction.Builder(this);
        builder.setTitle(pageTitle);
        builder.setUrl(url);
        builder.build().share();
    }

    private void loadPage() {
        WebUtils.configureWebView(webView, this);
        webView.loadUrl(recruitment.getDetailsUrl());

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String title = view.getTitle();
                // A page without a title leaves both the header and the share title empty.
                pageTitle = TextUtils.isEmpty(title) ? "" : title;
                titleText.setText(pageTitle);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded inside this WebView instead of an outside browser;
                // returning true tells the WebView the navigation was handled here.
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if(vid == R.id.iv_shared){
            // Shares the posting's details URL, not whichever page the WebView currently shows.
            share(recruitment.getDetailsUrl());
        }else if(vid == R.id.line_backe_image){
            finish();
        }
    }
}
