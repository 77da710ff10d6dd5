/*
 * Hosts a WebView editor for seller showcase content and returns the edited text to the caller.
 * onCreate injects the dependencies, initView reads the incoming content extra, and initWebView
 * loads a signed page and exposes a script bridge named bridge. Page scripts call the bridge to
 * open an image picker, to save, or to start a QR scan. Saving sets RESULT_OK with a content extra
 * and finishes. A picked image reaches the page either through a pending file-chooser callback or,
 * when useServerUpload is set, through an upload followed by a page script call.
 */
package com.selrilix.shops.teashops.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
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

import androidx.annotation.NonNull;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.google.gson.JsonObject;
import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.net.ServerSetting;
import com.selrilix.shops.api.ApiSubscriber;
import com.selrilix.shops.api.UploadApi;
import com.selrilix.shops.picker.ListPopup;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.selrilix.shops.util.CommonUtils;
import com.selrilix.shops.util.DateUtils;
import com.selrilix.shops.util.JsCallBuilder;
import com.selrilix.shops.util.SignUtil;
import com.selrilix.shops.util.WebUtils;
import com.selrilix.shops.util.file.FileUtil;
import com.telladex.xm.net.HttpError;
import com.telladex.xm.util.CollectionUtils;
import com.xuexiang.xqrcode.ui.CaptureActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;

public class SellerShowActivity extends BaseBusActivity implements View.OnClickListener {
    private LinearLayout backImageLayout;
    private TextView headTitle;
    private WebView webView;
    private TextView addRecommendView;
    /**
     * Pending callback from onShowFileChooser. Every path that replaces or abandons it first
     * delivers a value, and null means no file was picked.
     */
    private ValueCallback<Uri[]> fileChooserCallback;
    private ValueCallback legacyFileCallback;
    /**
     * Set in initView and cleared the first time the editor page finishes loading, so the starting
     * content is pushed into the editor only once.
     */
    private boolean editorPending;
    /**
     * Labels shown in ListPopup. Only positions 1 and 2 open the picker; the first and last items
     * do nothing.
     */
    private String[] pickerItems = {"请选择图片", "从相册选择", "拍一张", "取消"};

    /**
     * Delivering null tells the WebView the pick ended with no file. Nulling the field afterwards
     * stops a callback from being answered twice.
     */
    private void clearFileCallbacks() {
        if (fileChooserCallback != null) {
            fileChooserCallback.onReceiveValue(null);
            fileChooserCallback = null;
        }
        if (legacyFileCallback != null) {
            legacyFileCallback.onReceiveValue(null);
            legacyFileCallback = null;
        }
    }

    private static String toJsStringLiteral(String value) {
        StringBuilder sb = new StringBuilder(value.length() + 2);
        sb.append('\'');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>'
                    || c < 0x20 || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        sb.append('\'');
        return sb.toString();
    }

    /**
     * Posted to the UI thread because WebView calls must run there. A null or empty content leaves
     * the editor as it is.
     */
    private void pushContentToEditor() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(content)) {
                    String jsCall = JsCallBuilder.buildJsCall("setValue", content);
                    webView.loadUrl(jsCall);
                }
            }
        });
    }

    /**
     * Both picker choices open the same single-image Boxing screen, with a camera tile, under
     * request 1002. useServerUpload is set so that onActivityResult uploads the image instead of
     * answering a file-chooser callback.
     */
    private void showImagePickerDialog(final View view) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new ListPopup(SellerShowActivity.this, new ListPopup.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int position) {
                        if (position == 1 || position == 2) {
                            useServerUpload = true;
                            BoxingConfig singleImgConfig = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG);
                            singleImgConfig.needCamera(R.drawable.ic_photo);
                            singleImgConfig.withMaxCount(1);
                            Boxing picker = Boxing.of(singleImgConfig);
                            picker.withIntent(SellerShowActivity.this, BoxingActivity.class);
                            picker.start(SellerShowActivity.this, 1002);
                        }
                    }
                }, view, pickerItems);
            }
        });
    }

    /**
     * Both are filled by the injection in onCreate. loginUser supplies the uid for the signed URL,
     * and imageApi performs the uploads.
     */
    LoginUser loginUser;
    UploadApi imageApi;
    /**
     * The editor text: the intent extra at the start, then whatever the page sends back on save.
     */
    private String content = "";
    /**
     * Decides how a 1002 result is used. It is true after the popup opened through the bridge and
     * false after a file-chooser request from the page.
     */
    private boolean useServerUpload = false;

    /**
     * Must run after initView, which sets webView, and after injection, because it reads
     * loginUser.
     */
    private void initWebView() {
        WebUtils.configureWebView(webView, this);
        webView.addJavascriptInterface(new JsBridge(), "bridge");
        String timestamp = DateUtils.currentTimeMillisString();
        String uid = loginUser.getId();
        // The signature covers from, uid and timestamp together with the request path. The same
        // three values go into the query string beside sign.
        HashMap<String, String> params = new HashMap<>();
        params.put("from", "android_app");
        params.put("uid", uid);
        params.put("timestamp", timestamp);
        String sign = null;
        try {
            sign = SignUtil.buildSign(params, "/qytcmapi/circle/staff/edit/to");
        } catch (InvalidKeyException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        String url = "http://shop.example/qytcmapi/circle/staff/edit/to";
        url = url.concat("?from=android_app")
                .concat("&uid=")
                .concat(uid)
                .concat("&timestamp=")
                .concat(timestamp)
                .concat("&sign=")
                .concat(sign);
        CommonUtils.logError("SellerShow url: " + url);
        // The URL passes through ServerSetting.rewrite before loading. onPageFinished rewrites the
        // editor URL the same way so that its comparison matches.
        webView.loadUrl(ServerSetting.rewrite(url));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // A chooser still waiting is answered with null first, so it is not left pending
                // when a new request replaces it.
                if (fileChooserCallback != null) {
                    fileChooserCallback.onReceiveValue(null);
                    fileChooserCallback = null;
                }
                fileChooserCallback = filePathCallback;
                useServerUpload = false;
                // An image request goes to the Boxing picker under 1002 with useServerUpload
                // false, so the chosen file is handed back to the page as a Uri. Any other accept
                // type uses the platform chooser intent under 1001.
                if (fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length >= 1 &&
                        fileChooserParams.getAcceptTypes()[0].startsWith("image")) {
                    BoxingConfig singleImgConfig = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG);
                    singleImgConfig.needCamera(R.drawable.ic_photo);
                    singleImgConfig.withMaxCount(1);
                    Boxing picker = Boxing.of(singleImgConfig);
                    picker.withIntent(SellerShowActivity.this, BoxingActivity.class);
                    picker.start(SellerShowActivity.this, 1002);
                    return true;
                }
                Intent intent = fileChooserParams.createIntent();
                try {
                    startActivityForResult(intent, 1001);
                } catch (ActivityNotFoundException e) {
                    fileChooserCallback = null;
                    Toast.makeText(getApplicationContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                    return false;
                }
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Acts only on the rewritten editor URL and only while editorPending is true, so
                // later loads of that page do not overwrite the user's edits.
                if (ServerSetting.rewrite("http://shop.example/qytcmapi/content/view/editor").equals(url) && editorPending) {
                    editorPending = false;
                    pushContentToEditor();
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);   //使用当前WebView处理跳转
                return true;    //true表示此事件在此处被处理，不需要再广播
            }
        });
    }

    /**
     * Its methods are exposed to page scripts as bridge and are called off the UI thread. UI work
     * is therefore posted with runOnUiThread or routed through helpers that post it.
     */
    public class JsBridge {

        @JavascriptInterface
        public void addImageToWeb() {
            showImagePickerDialog(webView);
        }

        /**
         * content is replaced even when the text is empty. An empty value only shows a failure
         * toast and keeps the screen open; any other value is returned as the content extra with
         * RESULT_OK.
         */
        @JavascriptInterface
        public void editorValue(final String editor) {
            content = editor;
            if (TextUtils.isEmpty(editor)) {
                Toast.makeText(SellerShowActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(SellerShowActivity.this, "已保存", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.putExtra("content", content);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });

        }

        @JavascriptInterface
        public void userShowForSave() {
            finish();
        }

        /**
         * Follows the same save flow as editorValue and also logs the text before returning it.
         */
        @JavascriptInterface
        public void onEditFinishCallback(final String editor) {
            content = editor;
            if (TextUtils.isEmpty(editor)) {
                Toast.makeText(SellerShowActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(SellerShowActivity.this, "已保存", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    Log.i("AB->", content);
                    intent.putExtra("content", content);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });

        }

        @JavascriptInterface
        public void clickImgBtn() {
            showImagePickerDialog(webView);
        }

        /**
         * Opens the QR scan screen under request 111. onActivityResult does not read that result
         * and only clears the file callbacks.
         */
        @JavascriptInterface
        public void sighInWithTeaParty() {
            Log.e("scanQrcode", "scanQrcode");
            CommonUtils.logInfo("scanQrcode");
            Intent intent = new Intent(SellerShowActivity.this, CaptureActivity.class);
            startActivityForResult(intent, 111);
        }
    }

    /**
     * Must run before initWebView. A missing extra leaves content null, and pushContentToEditor
     * then skips the push.
     */
    private void initView() {
        content = getIntent().getStringExtra("content");
        editorPending = true;
        backImageLayout = findViewById(R.id.line_backe_image);
        backImageLayout.setOnClickListener(this);
        headTitle = (TextView) findViewById(R.id.headtitle);
        headTitle.setText("卖家秀");
        webView = (WebView) findViewById(R.id.webView_add_goods_detail);
        addRecommendView = findViewById(R.id.tv_add_recommend);
        addRecommendView.setVisibility(View.GONE);
        addRecommendView.setOnClickListener(this);
    }

    /**
     * The upload runs on the io scheduler and the reply is handled on the main thread. The
     * progress dialog is dismissed on both the error path and the success path.
     */
    public void uploadImage(BaseMedia baseMedia) {
        showProgress("正在上传图片");
        imageApi.uploadMedia(baseMedia, null)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<JsonObject>() {
                    @Override
                    protected void onHttpError(@NonNull HttpError e) {
                        showToast(e.content);
                        dismissProgress();
                    }

                    @Override
                    public void onSuccess(JsonObject response) {
                        dismissProgress();
                        // The response's path field is escaped into a string literal and passed to
                        // the page function updataBase64ImageToShow.
                        String url = response.get("path").getAsString();
                        String value = "updataBase64ImageToShow(" + toJsStringLiteral(url == null ? "" : url) + ")";
                        webView.evaluateJavascript(value, null);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the subscription with addDisposable ties its lifetime to the
                        // activity's disposables.
                        addDisposable(d);
                    }
                });
    }

    /**
     * Request 1002 is the Boxing picker and 1001 is the platform chooser; only the first picked
     * item is used. An empty pick list, or a server upload, returns before any callback is
     * cleared. A 1001 file that exists is sent to the page and the method returns. Every other
     * outcome, including a cancel or request 111, reaches clearFileCallbacks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK && data != null) {
            List<BaseMedia> medias = Boxing.getResult(data);
            if (CollectionUtils.isEmpty(medias)) {
                return;
            }
            if (useServerUpload) {
                uploadImage(medias.get(0));
                return;
            }
            String path = medias.get(0).getPath();
            if (!TextUtils.isEmpty(path)) {
                File mCameraFile = new File(path);
                Uri uri = Uri.fromFile(mCameraFile);
                // The path must name an existing regular file, and the page then receives a file
                // Uri for it.
                if (mCameraFile.exists() && mCameraFile.isFile()) {
                    if (fileChooserCallback != null) {
                        fileChooserCallback.onReceiveValue(new Uri[]{uri});
                        fileChooserCallback = null;
                    }
                }
            }
            clearFileCallbacks();
        } else if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            Uri uri = (data == null) ? null : data.getData();
            if (uri != null) {
                // FileUtil.getPath turns the content Uri into a path only to check that the file
                // exists. The page receives the original Uri.
                String path = FileUtil.getPath(this, uri);
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    if (file.exists() && file.isFile()) {
                        if (fileChooserCallback != null) {
                            fileChooserCallback.onReceiveValue(new Uri[]{uri});
                            fileChooserCallback = null;
                            return;
                        }
                    }
                }

            }
        }
        clearFileCallbacks();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_goods_detail;
    }

    /**
     * Back steps through the WebView history first and leaves the screen only when there is no
     * history left.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the header back button is handled. Confirming runs the page's tobackStaff script
        // and then finishes without setting a result.
        switch (view.getId()) {
            case R.id.line_backe_image:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("是否退出卖家秀？");

                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        webView.loadUrl("javascript:tobackStaff()");
                        dialog.dismiss();
                        finish();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
                break;
            default:
                break;
        }
    }

    /**
     * Injection runs before super.onCreate and before initWebView, which reads loginUser and, when
     * an image is uploaded, imageApi.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((Myapplication) getApplication()).getComponent().inject(this);
        super.onCreate(savedInstanceState);
        initView();
        initWebView();
    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
