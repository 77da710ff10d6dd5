/*
 * Opens a web page in a WebView and puts the page's title into the header once loading finishes.
 * The caller passes urlType and detailsUrl; only types 1 and 2 load anything, each loading
 * detailsUrl when it is not empty. Camera, gallery and crop results pass through the static
 * ImageUriHolder.imageUri. A camera or gallery result starts a crop whose output URI replaces the
 * holder's value, and the crop result hands that URI to onCropResult.
 */
package com.selrilix.shops.activity.fans.luckydraw;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selrilix.shops.R;
import com.selrilix.shops.constant.ImageUriHolder;
import com.selrilix.shops.constant.StoragePaths;
import com.selrilix.shops.entity.LuckDraw;
import com.selrilix.shops.util.WebUtils;

/**
 * 粉丝活动中活动列表item的活动
 */
public class LuckDrawWebActivity extends AppCompatActivity implements View.OnClickListener {
    private WebView webView;
    /**
     * Stays 0 when the intent carries no urlType, and loadPage then loads nothing.
     */
    private int urlType;
    private String detailsUrl;
    private TextView titleText;

    private void readIntent() {
        Intent intent = getIntent();
        urlType = intent.getIntExtra("urlType", 0);
        detailsUrl = intent.getStringExtra("detailsUrl");

        Bundle bundle =getIntent().getExtras();
        // Requires extras on the intent: getExtras() is null otherwise and this line throws.
        LuckDraw luckDraw = (LuckDraw)bundle.getSerializable("luck");
    }

    private void initView() {
        titleText = findViewById(R.id.headtitle);
        titleText.setOnClickListener(this);

        View backLayout = findViewById(R.id.line_backe_image);
        backLayout.setOnClickListener(this);

        webView = findViewById(R.id.web_luckdrawweb);
        loadPage();
    }

    private void loadPage() {
        // Settings are applied before any load, so the first page already uses them.
        WebUtils.configureWebView(webView, this);

        // LuckyDrawActivity sends 1 from a list row and 2 from its plus button; both cases load
        // detailsUrl the same way.
        switch (urlType) {
            case 1: {
                if (!TextUtils.isEmpty(detailsUrl)) {
                    webView.loadUrl(detailsUrl);
                }
            }
            break;
            case 2: {
                if (!TextUtils.isEmpty(detailsUrl)) {
                    webView.loadUrl(detailsUrl);
                }
            }
            break;
        }

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url,
                                     String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });

        //页面加载完成后把网页标题显示在标题栏
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);

                String title = webView.getTitle();
                titleText.setText(title);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap favicon) {
                super.onPageStarted(webView, s, favicon);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Every clicked link stays inside this WebView. Returning true tells the WebView
                // that the app started the load itself.
                webView.loadUrl(s);
                // setTitle changes the activity title, not titleText; the header text is updated
                // in onPageFinished.
                setTitle(webView.getTitle());

                return true;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 拍照返回
                case 5: {
                    // Request code 5: the camera result is cropped only if a URI was stored in the
                    // shared holder beforehand.
                    if (ImageUriHolder.imageUri != null) {
                        cropImage();
                    }
                }
                break;
                // 选图返回
                case 4: {
                    // Request code 4: the picked image's URI becomes the crop input through the
                    // shared holder.
                    Uri uri = data.getData();
                    ImageUriHolder.imageUri = uri;
                    if (ImageUriHolder.imageUri != null) {
                        cropImage();
                    }
                }
                break;
                // 裁剪返回
                case 6: {
                    // Request code 6: by now the holder contains the output URI that cropImage
                    // stored.
                    Uri uri = ImageUriHolder.imageUri;
                    if (uri != null) {
                        String path = uri.getPath();
                        onCropResult(ImageUriHolder.imageUri);
                    }
                }
                break;
            }
        }
    }

    /**
     * This runs after a successful crop with the URI that the crop wrote to.
     */
    public void onCropResult(Uri path) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.line_backe_image) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luck_draw_web);
        readIntent();
        initView();
    }

    private void cropImage() {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // The input URI is put into the intent before the next line overwrites the holder.
        // Swapping these steps would pass the output URI in as the input.
        intent.setDataAndType(ImageUriHolder.imageUri, "image/*");
        intent.putExtra("scale", true);
        // The crop writes its result into a file of the app's own, never over its input URI.
        ImageUriHolder.imageUri = StoragePaths.newCropUri(this);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, ImageUriHolder.imageUri);
        // Devices of one manufacturer, matched case-insensitively, get a different aspect pair;
        // all others get 1:1.
        if (Build.MANUFACTURER.equalsIgnoreCase("huawei")) {
            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 9999);
        } else {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        // Request code 6 routes the result to the crop branch of onActivityResult.
        startActivityForResult(intent, 6);
    }
}
