package com.selrilix.shops.activity.fans.vipmanager.invitationletter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selrilix.shops.R;
import com.selrilix.shops.net.ServerSetting;
import com.selrilix.shops.constant.ImageUriHolder;
import com.selrilix.shops.constant.StoragePaths;
import com.selrilix.shops.util.JsBridge;
import com.selrilix.shops.util.WebUtils;

public class InvitationLetterWebActivity extends AppCompatActivity implements View.OnClickListener {
    private WebView webView;

    private void initView() {

        TextView title = this.findViewById(R.id.headtitle);
        title.setText("测试标题");

        title.setOnClickListener(this);

        findViewById(R.id.line_backe_image).setOnClickListener(this);

        webView = this.findViewById(R.id.web_invitationletterweb);
        initWebView();

    }

    private void openCropper() {
        openCropper(ImageUriHolder.imageUri, 6);
    }

    private void openCropper(Uri imageUri, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imageUri, "image/*");
        intent.putExtra("scale", true);
        ImageUriHolder.imageUri = StoragePaths.newCropUri(this);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, ImageUriHolder.imageUri);
        if (Build.MANUFACTURER.equalsIgnoreCase("huawei")) {
            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 9999);
        } else {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        startActivityForResult(intent, requestCode);
    }

    private void initWebView() {
        WebUtils.configureWebView(webView, this);

        webView.loadUrl(ServerSetting.rewrite("http://h5.example/html/testBridge.html"));

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView webview, String url, String message, final JsResult result) {
                return super.onJsAlert(webview, url, message, result);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 4:
                    ImageUriHolder.imageUri = data.getData();
                    if (ImageUriHolder.imageUri != null) {
                        openCropper();
                    }
                    break;
                case 5:
                    if (ImageUriHolder.imageUri != null) {
                        openCropper();
                    }
                    break;
                case 6:
                    if (ImageUriHolder.imageUri != null) {
                        ImageUriHolder.imageUri.getPath();
                        onImageSelected(ImageUriHolder.imageUri);
                    }
                    break;
            }
        }
    }

    public void onImageSelected(Uri imageUri) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.headtitle:
                Log.e("-----", "------");
                break;
            case R.id.line_backe_image:
                JsBridge.doNothing();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_letter_web);

        initView();
    }


}
