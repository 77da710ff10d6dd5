/*
 * Shows a goods-detail editor page in a WebView, fills it with the text from the "content" extra,
 * and hands the edited text back to the caller as the activity result. onCreate runs initView,
 * which reads the extra and sets contentPending, and then initWebView, which loads the editor URL
 * and installs the clients. When the editor page finishes loading, the pending text is pushed into
 * it once through setValue. File inputs in the page are served either by the Boxing image picker
 * (request 1002) or by the system chooser (request 1001), and onActivityResult answers the stored
 * callback. The page reports the final text through the object exposed as "bridge", which sets the
 * result and finishes.
 */
package com.selrilix.shops.activity.myshopingmall.goods;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.selrilix.shops.net.ServerSetting;
import com.selrilix.shops.R;
import com.selrilix.shops.picker.ListPopup;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.util.JsCallBuilder;
import com.selrilix.shops.util.WebUtils;
import com.selrilix.shops.util.file.FileUtil;
import com.telladex.xm.util.CollectionUtils;

import java.io.File;
import java.net.URLEncoder;
import java.util.List;

import timber.log.Timber;

public class AddGoodsDetailActivity extends BaseBusActivity implements View.OnClickListener
{
    //头返回键
    private LinearLayout backLayout;
    //标题
    private TextView titleView;
    //确认按钮
    private TextView submitView;
    //webview
    private WebView webView;

    /**
     * True from initView until the first finished load of the editor page. It keeps injectContent
     * to a single run even if the page loads again.
     */
    private boolean contentPending;
    /**
     * Holds the editor text. It starts as the incoming extra and is later replaced by whatever the
     * page sends through the bridge. This is the value returned in the result.
     */
    private String content = "";

    /**
     * Pending WebView file-input callback. WebView expects each one to get exactly one value,
     * either a Uri array or null, so each path either answers it or clears it.
     */
    private ValueCallback<Uri[]> fileChooserCallback;
    private ProgressDialog progressDialog;
    private ValueCallback uploadCallback;

    /**
     * Labels shown by ListPopup in showImagePicker.
     */
    private String[] dialogItems = new String[] { "请选择图片", "从相册选择", "拍一张", "取消" };

    @Override protected int getLayoutId()
    {
        return R.layout.activity_add_goods_detail;
    }

    /**
     * Answers any outstanding file callback with null, so the page sees a cancelled selection. The
     * reference is then dropped so it is not answered twice.
     */
    private void clearCallbacks() {
        if (fileChooserCallback != null) {
            fileChooserCallback.onReceiveValue(null);
            fileChooserCallback = null;
        }
        if (uploadCallback != null) {
            uploadCallback.onReceiveValue(null);
            uploadCallback = null;
        }
    }

    /**
     * Posted to the UI thread because WebView calls must be made there. The call is skipped when
     * content is null or empty. Otherwise JsCallBuilder wraps the text in a setValue JavaScript
     * call, which loadUrl runs in the page.
     */
    private void injectContent() {
        runOnUiThread(new Runnable() {
            @Override public void run() {
                if (!TextUtils.isEmpty(content)) {
                    Timber.d(content);
                    webView.loadUrl(JsCallBuilder.buildJsCall("setValue", content));
                }

            }
        });

    }

    /**
     * Shows the dialogItems popup anchored to parent. It is posted to the UI thread because the
     * bridge methods that call it do not run on that thread.
     */
    private void showImagePicker(final View parent) {
        runOnUiThread(new Runnable() {
            @Override public void run() {
                new ListPopup(AddGoodsDetailActivity.this, new ListPopup.OnItemSelectedListener() {
                    @Override public void onItemSelected(int index) {

                    }
                }, parent, dialogItems);
            }
        });

    }


    private void initWebView()
    {
        WebUtils.configureWebView(webView,this);
        // Page scripts reach this object as "bridge", and only its @JavascriptInterface methods
        // are callable from JavaScript.
        webView.addJavascriptInterface(new JsBridge(), "bridge");
        // The current content also travels URL-encoded in the editor's query string, in addition
        // to the later setValue injection.
        webView.loadUrl(ServerSetting.rewrite("http://api.shop.example/qytcmapi/content/view/editor?content=" + URLEncoder.encode(content)));

        webView.setWebChromeClient(new WebChromeClient() {

            public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
            {

                return super.onJsAlert(view, url, message, result);

            }

            // Any earlier callback is answered with null first, so a new request never leaves an
            // older one unanswered.
            @Override public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                FileChooserParams fileChooserParams) {

                // make sure there is no existing callback
                if (fileChooserCallback != null) {
                    fileChooserCallback.onReceiveValue(null);
                    fileChooserCallback = null;
                }

                fileChooserCallback = filePathCallback;

                String[] acceptTypes = fileChooserParams.getAcceptTypes();

                // Only the first accept type is checked. An input whose first type starts with
                // "image" goes to the Boxing single-image picker with a camera option; anything
                // else goes to the system chooser built from the page's parameters.
                if (acceptTypes != null &&  acceptTypes.length >= 1 && acceptTypes[0].startsWith("image")) {

                    BoxingConfig singleImgConfig = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG);
                    singleImgConfig.needCamera(R.drawable.ic_photo).withMaxCount(1);
                    Boxing.of(singleImgConfig)
                        .withIntent(AddGoodsDetailActivity.this, BoxingActivity.class)
                        .start(AddGoodsDetailActivity.this, 1002);
                } else {
                    Intent intent = fileChooserParams.createIntent();
                    try {
                        startActivityForResult(intent, 1001);
                    } catch (ActivityNotFoundException e) {
                        // When no app can handle the chooser intent, the callback is dropped and
                        // false is returned. This tells WebView that this method will not invoke
                        // the callback.
                        fileChooserCallback = null;
                        Toast.makeText(getApplicationContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();

                        return false;
                    }
                }

                // Returning true commits to answering fileChooserCallback later, in
                // onActivityResult.
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient()
        {
            @Override public void onPageFinished(WebView view, String url) {
                // The prefix check ignores loads of other pages, so content goes only into the
                // editor. Clearing the flag before injecting makes this a one-time injection.
                if (url != null && url.startsWith(ServerSetting.rewrite("http://api.shop.example/qytcmapi/content/view/editor")) && contentPending) {
                    contentPending = false;
                    injectContent();

                }

                super.onPageFinished(view, url);
            }

            @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {

                super.onPageStarted(view, url, favicon);
            }

            // A link whose host matches the rewritten API host (compared without case) loads in
            // this WebView. Anything else goes to an external app, including a URI with no host,
            // because equalsIgnoreCase(null) is false. True is always returned, so WebView never
            // handles the load itself.
            @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri target = Uri.parse(url);
                if (Uri.parse(ServerSetting.rewrite("http://api.shop.example")).getHost().equalsIgnoreCase(target.getHost())) {
                    view.loadUrl(url);
                    return true;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, target));
                } catch (ActivityNotFoundException e) {
                    // With no app to handle it, the link is only logged and ignored.
                    Log.w("AddGoodsDetail", "No activity for " + url);
                }
                return true;
            }
        });
    }

    private void initView()
    {
        // This must run before initWebView, which reads both content and webView right away.
        content = getIntent().getStringExtra("content");
        contentPending = true;

        backLayout = (LinearLayout)findViewById(R.id.line_backe_image);
        backLayout.setOnClickListener(this);
        titleView = (TextView)findViewById(R.id.headtitle);
        titleView.setText("商品详情");
        webView = (WebView)findViewById(R.id.webView_add_goods_detail);

        submitView = (TextView)findViewById(R.id.tv_add_recommend);
        submitView.setText("完成");
        submitView.setVisibility(View.GONE);
        submitView.setOnClickListener(this);

        //允许WebView访问文件
        webView.getSettings().setAllowFileAccess(true);
        // The WebView may open local files, but pages loaded from file URLs may not read other
        // files or reach other origins.
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);

    }

    /**
     * Every result that does not hand a file to the page falls through to clearCallbacks. So
     * cancelling either picker still answers the pending callback with null.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1002 && resultCode == RESULT_OK && data != null) {

            // Only the first selected item is used, which matches the withMaxCount(1) setting.
            List<BaseMedia> medias = Boxing.getResult(data);
            if (CollectionUtils.isEmpty(medias)) {
                return;
            }

            String path = medias.get(0).getPath();

            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                Uri fileUri = Uri.fromFile(file);
                if (file.exists() && file.isFile()) {

                    if (fileChooserCallback != null) {
                        fileChooserCallback.onReceiveValue(new Uri[] {fileUri});
                        fileChooserCallback = null;
                    }
                }
            }

        } else if (requestCode == 1001 && resultCode == RESULT_OK) {
            Uri uri = null;
            if (data != null && resultCode == RESULT_OK) {
                uri = data.getData();
            }
            if (uri != null) {

                // FileUtil.getPath resolves the returned Uri to a path only to check that the file
                // exists. The page receives the original Uri, not that path.
                String uriString = FileUtil.getPath(this,uri);
                if (!TextUtils.isEmpty(uriString)) {
                    File file = new File(uriString);
                    if (file.exists() && file.isFile()) {
                        if (fileChooserCallback != null && uri != null) {
                            fileChooserCallback.onReceiveValue(new Uri[] {uri});
                            fileChooserCallback = null;
                            // Returning here skips clearCallbacks, since the callback has already
                            // been answered.
                            return;
                        }
                    }
                }
            }

        }

        clearCallbacks();
    }

    /**
     * WebView calls these methods on a background thread, not the UI thread. That is why finishing
     * and setting the result are posted with runOnUiThread.
     */
    public class JsBridge {


        @JavascriptInterface
        public void addImageToWeb()
        {
            Log.i("LQ","233333333333333333");
            showImagePicker(webView);
        }

        @JavascriptInterface public void clickImgBtn() {

            showImagePicker(webView);
        }
        @JavascriptInterface
        public void editorValue(String param)
        {
            // content is overwritten before the empty check. An empty report therefore clears the
            // stored text while the activity stays open.
            content = param;
            if (TextUtils.isEmpty(param))
            {
                Toast.makeText(AddGoodsDetailActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                return;
            }

            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    Toast.makeText(AddGoodsDetailActivity.this, "已保存", Toast.LENGTH_SHORT).show();

                    // The caller reads the text from the "content" extra of a RESULT_OK result.
                    Intent intent = new Intent();
                    intent.putExtra("content",content);
                    setResult(RESULT_OK,intent);
                    finish();
                }
            });



        }

        /**
         * Handles the result the same way as editorValue; the page can call either name.
         */
        @JavascriptInterface public void onEditFinishCallback(String param) {
            content = param;
            if (TextUtils.isEmpty(param)) {
                Toast.makeText(AddGoodsDetailActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                return;
            }

            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    Toast.makeText(AddGoodsDetailActivity.this, "已保存", Toast.LENGTH_SHORT).show();

                    Intent intent = new Intent();
                    Log.i("LQ->",content);

                    intent.putExtra("content",content);
                    setResult(RESULT_OK,intent);
                    finish();
                }
            });



        }
    }

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // initView must come first because it binds webView and reads content, and initWebView
        // uses both immediately.
        initView();
        initWebView();
    }

    @Override public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.line_backe_image:
                this.finish();
                break;
            case R.id.tv_add_recommend:
                // Runs the page's getValue() function. No return value is read here; content
                // changes only when the page calls back into the bridge.
                webView.loadUrl("javascript:getValue()");
                Log.i("LQ",content);


                break;
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Dismissing a dialog that is still showing avoids leaking its window after the activity
        // is destroyed.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }
}
