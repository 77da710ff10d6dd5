/*
 * Shows a signed invitation detail or editor page in a WebView and connects it to native features
 * through a JavaScript interface registered as "bridge". Page scripts can hand back editor content
 * as the activity result, open an image picker or start a QR scan. A picked image takes one of two
 * paths, chosen by singleImageUpload. Picks started from the bridge are uploaded and the returned
 * path is passed into the page. Picks started by the page's own file input are returned through
 * the pending WebView file-chooser callback. A scanned code's checkinQrcode parameter is sent to
 * the check-in API, and the page reloads on success.
 */
package com.selrilix.shops.activity.fans.vipmanager.invitationletter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.api.UploadApi;
import com.selrilix.shops.picker.ListPopup;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.selrilix.shops.util.CommonUtils;
import com.selrilix.shops.util.JsCallBuilder;
import com.selrilix.shops.util.WebUtils;
import com.selrilix.shops.util.file.FileUtil;
import com.telladex.xm.net.HttpError;
import com.telladex.xm.util.CollectionUtils;
import com.xuexiang.xqrcode.ui.CaptureActivity;

import java.io.File;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import timber.log.Timber;

public class InvitationDetailsActivity extends BaseBusActivity implements View.OnClickListener {
    /**
     * Each request code identifies one child activity (scanner, system file chooser, Boxing
     * picker), so onActivityResult can route the result it gets back.
     */
    private static final int REQUEST_CODE_SCAN_QRCODE = 111;
    private static final int REQUEST_CODE_UPLOAD_FILE = 1001;
    private static final int REQUEST_CODE_BOXING = 1002;

    private WebView webView;
    /**
     * Copied from the "typeUrl" extra and 0 when absent; only 1 or 2 makes initWebView load
     * detailsUrl.
     */
    private int urlType;
    private String detailsUrl;
    private TextView titleView;

    @Inject
    LoginUser loginUser;

    @Inject
    ShopApi apiService;

    @Inject
    UploadApi uploadRepository;
    /**
     * The WebView file-chooser callback waiting for an answer. It must be answered once, with null
     * when nothing usable was picked, and then dropped.
     */
    private ValueCallback<Uri[]> filePathCallback;
    private ValueCallback uploadCallback;
    /**
     * When true, the next time the editor page finishes loading it is cleared and editorContent is
     * pushed into the page.
     */
    private boolean editorPending;
    private String editorContent;

    /**
     * Labels for the ListPopup; only positions 1 and 2 open the picker, and the other two do
     * nothing.
     */
    private String[] chooserItems = {"请选择图片", "从相册选择", "拍一张", "取消"};

    /**
     * Set to true by the bridge's chooser and false by onShowFileChooser; tells onActivityResult
     * whether a Boxing pick should be uploaded or handed to filePathCallback.
     */
    private boolean singleImageUpload = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invitation_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((Myapplication) getApplication()).getComponent().inject(this);
        // Injection runs before super.onCreate so the injected fields are already set when the
        // base class's onCreate runs.
        super.onCreate(savedInstanceState);
        // Extras must be read before initViews, because initWebView decides whether to load the
        // page from urlType and detailsUrl.
        readIntentExtras();
        initViews();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            detailsUrl = intent.getStringExtra("detailsUrl");
            urlType = intent.getIntExtra("typeUrl",0);
        }
    }

    private void initViews() {
        titleView = findViewById(R.id.headtitle);
        titleView.setOnClickListener(this);
        findViewById(R.id.line_backe_image).setOnClickListener(this);
        webView = findViewById(R.id.web_invitationdetailsweb);
        initWebView();
    }

    /**
     * Posts to the UI thread because it can be called from WebView callbacks and WebView must be
     * driven from the UI thread. Does nothing when editorContent is null or empty.
     */
    private void pushEditorValue() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(editorContent)) {
                    webView.loadUrl(JsCallBuilder.buildJsCall("setValue", editorContent));
                }
            }
        });
    }

    private void showImageChooser(View anchor) {
        // Routes the coming Boxing result to uploadImage instead of the page's file-chooser
        // callback.
        singleImageUpload = true;
        new ListPopup(this, new ListPopup.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                if (position == 1 || position == 2) {
                    BoxingConfig singleImgConfig = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG);
                    // A limit of one item lets onActivityResult read only the first media in the
                    // result.
                    singleImgConfig.needCamera(R.drawable.ic_photo).withMaxCount(1);
                    Boxing picker = Boxing.of(singleImgConfig);
                    picker.withIntent(InvitationDetailsActivity.this, BoxingActivity.class);
                    picker.start(InvitationDetailsActivity.this, REQUEST_CODE_BOXING);
                }
            }
        }, anchor, chooserItems);
    }

    private void initWebView() {
        WebUtils.configureWebView(webView, this);
        // Registered before the first loadUrl, because an interface added later only becomes
        // visible to the page after the next load.
        webView.addJavascriptInterface(new JsBridge(), "bridge");

        // Type 1 is the detail page and type 2 the editor page opened from the list screen; any
        // other value leaves the WebView empty.
        if ((urlType == 1 || urlType == 2) && !TextUtils.isEmpty(detailsUrl)) {
            webView.loadUrl(detailsUrl);
        }

        webView.setWebChromeClient(new WebChromeClient() {
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            //For Android 5.0+
            @Override
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    FileChooserParams fileChooserParams) {
                singleImageUpload = false;
                // Double check that we don't have any existing callbacks
                if (InvitationDetailsActivity.this.filePathCallback != null) {
                    InvitationDetailsActivity.this.filePathCallback.onReceiveValue(null);
                    InvitationDetailsActivity.this.filePathCallback = null;
                }
                InvitationDetailsActivity.this.filePathCallback = filePathCallback;
                // An accept type starting with "image" opens the Boxing single-image picker;
                // anything else, including no accept types, uses the intent built by the WebView
                // parameters.
                if (fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length >= 1 && fileChooserParams.getAcceptTypes()[0].startsWith("image")) {
                    BoxingConfig singleImgConfig = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG);
                    singleImgConfig.needCamera(R.drawable.ic_photo).withMaxCount(1);
                    Boxing picker = Boxing.of(singleImgConfig);
                    picker.withIntent(InvitationDetailsActivity.this, BoxingActivity.class);
                    picker.start(InvitationDetailsActivity.this, REQUEST_CODE_BOXING);
                } else {
                    Intent intent = fileChooserParams.createIntent();
                    try {
                        startActivityForResult(intent, REQUEST_CODE_UPLOAD_FILE);
                    } catch (ActivityNotFoundException e) {
                        // Returning false tells WebView the request was not handled, so the stored
                        // callback is dropped without being answered.
                        InvitationDetailsActivity.this.filePathCallback = null;
                        Toast.makeText(getApplicationContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                        return false;
                    }
                }
                return true;
            }

        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The editor value is pushed only when the finished URL exactly equals the
                // rewritten editor page URL.
                if (ServerSetting.rewrite("http://shop-api.example/qytcmapi/content/view/editor").equals(url)) {
                    if (editorPending) {
                        editorPending = false;
                        pushEditorValue();
                    }
                }
                super.onPageFinished(view, url);
                // Replaces the header text with the title of each page that finishes loading.
                String title = view.getTitle();
                titleView.setText(title);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {//网页开始加载
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Always returns true, so WebView never navigates on its own. For example, if
                // detailsUrl is on host H, an https link on H loads in place, while a link on
                // another host or a tel: link goes to an external app through ACTION_VIEW.
                if (isDetailsHost(url)) {
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        Timber.d(e.toString());
                    }
                }
                return true;
            }
        });
    }

    /**
     * Returns false for an empty url, an empty detailsUrl or a scheme other than http or https;
     * otherwise it compares hosts with detailsUrl, ignoring case.
     */
    private boolean isDetailsHost(String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(detailsUrl)) {
            return false;
        }
        Uri target = Uri.parse(url);
        String scheme = target.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return false;
        }
        String baseHost = Uri.parse(detailsUrl).getHost();
        return baseHost != null && baseHost.equalsIgnoreCase(target.getHost());
    }

    /**
     * WebView calls these methods on a background thread, which is why activity work that touches
     * views is posted with runOnUiThread.
     */
    public class JsBridge {
        @JavascriptInterface
        public void editorValue(String content) {
            // Stores the content, then either reports failure for empty content or returns it as
            // the RESULT_OK extra "content" and closes the screen.
            editorContent = content;
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(InvitationDetailsActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(InvitationDetailsActivity.this, "已保存", Toast.LENGTH_SHORT).show();
                        Intent data = new Intent();
                        data.putExtra("content",editorContent);
                        setResult(Activity.RESULT_OK, data);
                        finish();
                    }
                });
            }
        }

        @JavascriptInterface
        public void doback(int i) {
            finish();
        }

        @JavascriptInterface
        public void clickImgBtn() {
            // Anchors the popup to the WebView, since the call comes from page script with no
            // native view of its own.
            showImageChooser(webView);
        }

        @JavascriptInterface
        public void addImageToWeb() {
            showImageChooser(webView);
        }

        @JavascriptInterface
        public void onEditFinishCallback(String content) {
            // Behaves like editorValue, and also logs the content before returning it.
            editorContent = content;
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(InvitationDetailsActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(InvitationDetailsActivity.this, "已保存", Toast.LENGTH_SHORT).show();
                        Intent data = new Intent();
                        Log.i("LQ->",editorContent);
                        data.putExtra("content",editorContent);
                        setResult(Activity.RESULT_OK, data);
                        finish();
                    }
                });
            }
        }

        @JavascriptInterface
        public void sighInWithTeaParty() {
            Log.e("scanQrcode", "scanQrcode");
            CommonUtils.logInfo("scanQrcode");
            // The scanner's result comes back under REQUEST_CODE_SCAN_QRCODE.
            Intent intent = new Intent(InvitationDetailsActivity.this, CaptureActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SCAN_QRCODE);
        }

    }

    /**
     * Sends the code as "checkinQrcode" and keeps the subscription in the base class's
     * disposables. An error shows the server's message; on success the page reloads so it reflects
     * the check-in.
     */
    private void checkInWithQrcode(String qrcode) {
        showProgress("正在上传数据...");
        HashMap<String, String> map = new HashMap<>();
        map.put("checkinQrcode", qrcode);
        apiService.checkInOrder(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    protected void onHttpError(@NonNull HttpError error) {
                        showToast(error.content);
                        dismissProgress();
                    }

                    @Override
                    public void onSuccess(Integer result) {
                        dismissProgress();
                        showToast("签到成功...");
                        webView.reload();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SCAN_QRCODE) {
            if (data != null) {
                // A result_type of 1 means a code was read, and it is the default-free case; any
                // other value, including the default 2, is ignored.
                int type = data.getIntExtra("result_type", 2);
                if (type == 1) {
                    String result = data.getStringExtra("result_data");
                    checkInWithQrcode(getQueryParam(result, "checkinQrcode"));
                    Timber.d(getQueryParam(result, "checkinQrcode"));
                }
            }
        } else if (requestCode == REQUEST_CODE_BOXING) {
            if (resultCode == RESULT_OK && data != null) {
                List<BaseMedia> medias = Boxing.getResult(data);
                if (CollectionUtils.isEmpty(medias)) {
                    return;
                }

                // Returns right away, leaving any pending file-chooser callback untouched for the
                // bridge-driven upload path.
                if (singleImageUpload) {
                    uploadImage(medias.get(0));
                    return;
                }

                String path = medias.get(0).getPath();
                if (!TextUtils.isEmpty(path)) {
                    File f = new File(path);
                    Uri fileUri = Uri.fromFile(f);
                    if (f.exists() && f.isFile()) {
                        if (filePathCallback != null) {
                            filePathCallback.onReceiveValue(new Uri[]{fileUri});
                            filePathCallback = null;
                        }
                    }
                }
                // Cancels with null any callback still pending, for example when the path is empty
                // or the file does not exist.
                clearPendingCallbacks();
            }
        } else if (requestCode == REQUEST_CODE_UPLOAD_FILE) {
            if (resultCode == RESULT_OK) {
                // The chooser may return no intent, so a null data is treated like no selection.
                Uri uri = data == null ? null : data.getData();
                if (uri != null) {
                    // The path is resolved only to check that the file exists; the original uri is
                    // what gets delivered.
                    String path = FileUtil.getPath(this, uri);
                    if (!TextUtils.isEmpty(path)) {
                        File f = new File(path);
                        if (f.exists() && f.isFile()) {
                            if (filePathCallback != null) {
                                filePathCallback.onReceiveValue(new Uri[]{uri});
                                filePathCallback = null;
                                // The early return is the only way out of this branch that does
                                // not cancel the pending callbacks.
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached after scan results and after cancelled or unusable file picks, so any callback
        // still waiting gets a null answer.
        clearPendingCallbacks();
    }

    // use xxxx?code=xxx&share_code=xx&xxx=xxxx&
    public static String getQueryParam(String url, String key) {
        String param = "";
        try {
            url = URLDecoder.decode(url, "utf-8");
            // 去掉?后面的字符串并按&分割
            if (url.indexOf('?') != -1) {// 是否有参数
                String[] params = url.substring(url.indexOf('?') + 1).split("&");
                for (int i = 0; i < params.length; i++) {
                    String name = params[i].substring(0, params[i].indexOf("="));// 参数名
                    String value = params[i].substring(params[i].indexOf("=") + 1);// 参数值

                    if (name.equals(key) && (value != null && !"".equals(value.trim()))) {
                        param = value;
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return param;
    }

    /**
     * Answers both WebView callbacks with null and clears them, so the page's file input can be
     * used again.
     */
    private void clearPendingCallbacks() {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
        if (uploadCallback != null) {
            uploadCallback.onReceiveValue(null);
            uploadCallback = null;
        }
    }

    /**
     * Uploads the media through UploadApi. On success it calls the page function
     * updataBase64ImageToShow with the "path" field of the response; on an HTTP error it shows the
     * server's message.
     */
    public void uploadImage(BaseMedia baseMedia) {
        showProgress("正在上传图片");
        uploadRepository.uploadMedia(baseMedia, null)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<JsonObject>() {

                    @Override
                    protected void onHttpError(@NonNull HttpError error) {
                        showToast(error.content);
                        dismissProgress();
                    }

                    @Override
                    public void onSuccess(JsonObject result) {
                        dismissProgress();
                        String createUrl = "javascript:updataBase64ImageToShow('" + result.get("path").getAsString() + "')";
                        webView.loadUrl(createUrl);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The title view also sends clicks here, but only the back image has a case, so clicking
        // the title does nothing.
        switch (v.getId()) {
            case R.id.line_backe_image://返回
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key steps back through WebView history first, and closes the activity only when
        // there is no history left.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();   //后退
            return true;    //已处理
        }
        return super.onKeyDown(keyCode, event);
    }
}
