/*
 * Shows one study video's page in a web view. onCreate reads the chosen entry from the intent,
 * configures the web view and, when an entry is present, sets the title to its name and loads its
 * URL. The back image finishes the activity, and onDestroy destroys the web view before the
 * activity itself is torn down.
 */
package com.selrilix.shops.activity.store.StoreStudy;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selrilix.shops.R;
import com.selrilix.shops.entity.StoreStudyListInfo;
import com.selrilix.shops.util.WebUtils;

/**
 * Plays one study video of the store's learning list: StoreStudyListActivity passes the chosen
 * entry as the serializable extra "videoDetail", and its page is shown in a web view under the
 * video's name.
 */
public class StoreStudyVideoWebActivity extends AppCompatActivity implements View.OnClickListener {
    private WebView webView;
    private StoreStudyListInfo video;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_study_video_web);
        video = (StoreStudyListInfo) getIntent().getSerializableExtra("videoDetail");
        TextView titleText = findViewById(R.id.headtitle);
        findViewById(R.id.line_backe_image).setOnClickListener(this);
        webView = findViewById(R.id.web_storestudy_video);
        WebUtils.configureWebView(webView, this);
        webView.setWebChromeClient(new WebChromeClient());
        // A plain WebViewClient keeps link navigation inside this web view instead of handing it
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        // Without the extra, the page stays blank and the title keeps whatever text the layout
        // gives it.
        if (video != null) {
            titleText.setText(video.getName());
            webView.loadUrl(video.getVideoUrl());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.line_backe_image) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // webView is always assigned in onCreate, so it is non-null here. It is destroyed to
        // release its resources before the activity finishes tearing down.
        webView.destroy();
        super.onDestroy();
    }
}
