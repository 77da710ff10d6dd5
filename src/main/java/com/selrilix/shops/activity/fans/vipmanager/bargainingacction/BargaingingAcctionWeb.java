/*
 * Shows a bargaining-activity web page in a WebView. initWebType reads the logged-in user and the
 * "typeWeb" and "bargaining" extras, then picks the URL: 0 gives the activity data URL, 1 the
 * detail URL, and 2 an add-activity page for the user's merchant. initView binds the header and
 * loads the page, and the header text is replaced by the page title once loading finishes.
 * onActivityResult also runs a pick-and-crop image flow through the shared ImageUriHolder.imageUri
 * and startCrop, ending in onCropResult.
 */
package com.selrilix.shops.activity.fans.vipmanager.bargainingacction;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selrilix.shops.R;
import com.selrilix.shops.net.ServerSetting;
import com.selrilix.shops.constant.ImageUriHolder;
import com.selrilix.shops.constant.StoragePaths;
import com.selrilix.shops.entity.BargainingInfo;
import com.selrilix.shops.entity.ProductsInfo;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.WebUtils;

public class BargaingingAcctionWeb extends AppCompatActivity implements View.OnClickListener {
    private WebView webView;
    private UserInfo userInfo;
    private BargainingInfo bargainingInfo;
    /**
     * Filled from the "typeWeb" extra, which defaults to 10 when absent. 10 matches no case below,
     * so webUrl stays null.
     */
    private int webType;//0 活动数据，1 详情，2 新增活动
    private String webUrl;
    private TextView titleView;
    private LinearLayout backLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bargainging_acction_web);
        initWebType();
        initView();

    }

    private void initWebType() {
        userInfo = UserSession.getInstance(getApplicationContext()).getLoginUser();
        Intent intent = getIntent();
        if (intent != null) {
            webType = intent.getIntExtra("typeWeb", 10);
            bargainingInfo = (BargainingInfo) intent.getSerializableExtra("bargaining");
        }

        // Cases 0 and 1 read from the "bargaining" extra. Case 2 builds its address from the
        // user's merchantId and passes it through ServerSetting.rewrite.
        switch (webType) {
            case 0:
                webUrl = bargainingInfo.getActiveDataUrl();
                Log.e("-----", webUrl);
                break;
            case 1:
                webUrl = bargainingInfo.getDetailedUrl();
                break;
            case 2:
                webUrl = ServerSetting.rewrite("http://shop.example/qytapi/bargainingActivity/go/add-bargainingActivity?merchantId=" + userInfo.getMerchantId());
                break;
        }
    }

    private void initView() {
        backLayout = (LinearLayout) findViewById(R.id.line_backe_image);
        backLayout.setOnClickListener(this);//返回
        titleView = (TextView) findViewById(R.id.headtitle);
        webView = findViewById(R.id.web_bargaingingacction);
        View addGiftTv = findViewById(R.id.rll_bargaining_addaction_web);
        loadWebPage();

    }

    /**
     * Starts the system crop action on the current ImageUriHolder.imageUri, then replaces that
     * shared URI with a new output URI from StoragePaths so that result case 6 picks up the
     * cropped file. The input URI must be placed on the intent before it is overwritten.
     */
    private void startCrop() {
        Intent intent = new Intent("com.android.camera.action.CROP");

        intent.setDataAndType(ImageUriHolder.imageUri, "image/*");
        intent.putExtra("scale", true);

        ImageUriHolder.imageUri = StoragePaths.newCropUri(this);
        intent.putExtra("output", ImageUriHolder.imageUri);
        // Manufacturers equal to "huawei", ignoring case, get a different aspectX and aspectY
        // pair. All other devices get 1 and 1.
        if (Build.MANUFACTURER.equalsIgnoreCase("huawei")) {
            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 9999);
        } else {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        // Request code 6 sends the result to the crop branch of onActivityResult.
        startActivityForResult(intent, 6);
    }

    private void loadWebPage() {
        // WebUtils configures the view with this activity before any URL is loaded.
        WebUtils.configureWebView(webView, BargaingingAcctionWeb.this);
        webView.loadUrl(webUrl);
        // The log appends merchantId, but the URL actually loaded above is webUrl unchanged.
        Log.e("Hello", webUrl + "?merchantId=" + userInfo.getMerchantId());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
        // The page title replaces the header text only in onPageFinished, so the header keeps its
        // layout text until the first page finishes loading.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String title = view.getTitle();
                titleView.setText(title);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Each navigation loads in this same WebView. Returning true tells WebView the app
                // has handled the URL.
                view.loadUrl(url);
                return true;  //返回true
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request 4 takes the picked image URI from the result data, and request 5 reuses
                // the URI already held. Both then crop only if a URI exists.
                case 4:
                    // 获取原始照片的Uri
                    ImageUriHolder.imageUri = data.getData();
                    if (ImageUriHolder.imageUri != null)
                        startCrop();
                    break;
                case 5:
                    if (ImageUriHolder.imageUri != null)
                        startCrop();
                    break;
                // Request 6 is the crop result, which is handed to onCropResult.
                case 6:
                    if (ImageUriHolder.imageUri != null) {
                        ImageUriHolder.imageUri.getPath();
                        onCropResult(ImageUriHolder.imageUri);

                    }

                    break;
            }
        }
        // This check runs whatever the earlier resultCode was: request 1110 with result 10001
        // reads a ProductsInfo from the "proInfo" extra.
        if (requestCode == 1110 && resultCode == 10001) {
            ProductsInfo info = (ProductsInfo) data.getSerializableExtra("proInfo");
        }
        Log.e("", requestCode + "----" + resultCode);


    }

    public void onCropResult(Uri logoUrl) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_backe_image:
                finish();
                break;
        }

    }

}
