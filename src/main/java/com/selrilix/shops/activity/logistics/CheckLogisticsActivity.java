/*
 * Shows a parcel's tracking page in a WebView. onCreate reads the courier code and tracking number
 * from the launching Intent's "com" and "nu" extras, sets up the title and back row, and then
 * loads a tracking query page built from those two values.
 */
package com.selrilix.shops.activity.logistics;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrilix.shops.R;
import com.selrilix.shops.activity.BaseActivity;
import com.selrilix.shops.util.WebUtils;

public class CheckLogisticsActivity extends BaseActivity {

    private WebView webView;
    private String company;
    private String trackingNumber;
    private LinearLayout backLayout;
    private TextView headTitle;

    private void initView() {
        webView = findViewById(R.id.webView);
        // 初始化WebView设置
        WebUtils.configureWebView(webView, this);

        headTitle = findViewById(R.id.headtitle);
        headTitle.setText("物流详情");
        backLayout = findViewById(R.id.line_backe_image);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadTrackingPage() {
        // String concatenation puts both values into the query string as they are, and a missing
        // extra becomes the text "null".
        String url = "http://www.kuaidi100.com/chaxun?com=" + company + "&nu=" + trackingNumber;
        // Returning true after loading the link in this same view keeps every link the page
        // follows inside this WebView rather than handing it to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        webView.loadUrl(url);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null){
            company = intent.getExtras().getString("com");
            trackingNumber = intent.getExtras().getString("nu");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checklogistics);

        // Extras are read first because loadTrackingPage builds its URL from them. initView must
        // run before loadTrackingPage, since it assigns webView.
        readIntentExtras();
        initView();
        loadTrackingPage();
    }
}
