/*
 * Exposes methods to page script as the object WebUtils registers under "bridge". Script calls to
 * @JavascriptInterface methods arrive on a WebView background thread, so UI work is posted with
 * runOnUiThread or through the handler. The image chooser offers gallery or camera, launched for
 * result with request codes 4 and 5. The camera's output URI goes into ImageUriHolder.imageUri so
 * the host screen's result handling can read it. doback(0) goes back in WebView history, or
 * finishes the screen when there is none. The activity field is null unless the Context is an
 * Activity, and every method that uses it needs an Activity host.
 */
package com.selrilix.shops.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.selrilix.shops.constant.StoragePaths;
import com.selrilix.shops.activity.ContentMarketing.article.GoodShareActivity;
import com.selrilix.shops.activity.store.Recruitment.AddRecruitmentActivity;
import com.selrilix.shops.constant.ImageUriHolder;
import com.selrilix.shops.entity.RecruitmentListInfo;
import com.selrilix.shops.picker.ListPopup;

import java.io.File;
import java.io.IOException;

public class JsBridge
{
    private WebView webView;
    private Activity activity;
    private String[] chooserItems;
    private int goodsRequestCode;
    private Context context;
    Handler handler;
    private RecruitmentListInfo recruitmentInfo;

    @JavascriptInterface
    public static String detailsUrl(String url){
        Log.e("10086", url);
        return url;
    }
    public JsBridge(final Context context, final WebView webView) {
        // Index 0 is a title and 3 is cancel. Only 1 (gallery) and 2 (camera) are acted on in
        // showImageChooser.
        this.chooserItems = new String[] { "请选择图片", "从相册选择", "拍一张", "取消" };
        // Request code under which selProd starts the goods screen for a result.
        this.goodsRequestCode = 1110;
        // The no-argument Handler binds to the constructing thread's Looper. The bridge must
        // therefore be built on the main thread for goBack and finish to run there.
        this.handler = new Handler() {
            public void handleMessage(final Message msg) {
                // Message 1 is the only one handled; doback(0) sends it.
                if (msg.what == 1) {
                    if (JsBridge.this.webView.canGoBack()) {
                        JsBridge.this.webView.goBack();
                    }
                    else {
                        JsBridge.this.activity.finish();
                    }
                }
            }
        };
        this.context = context;
        // The page's host screen and its WebView: the methods that open screens start them from it,
        // those that go back or call the page's script use the WebView.
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.webView = webView;
    }

    @JavascriptInterface
    public static String setValueFoAc(String url){
        Log.e("10086", url);
        return url;
    }

    @JavascriptInterface
    public void clickImgBtn() {
        Log.e("clickImgBtn", "clickImgBtn");
        this.activity.runOnUiThread(new Runnable() {
            public void run() {
                JsBridge.this.showImageChooser(JsBridge.this.webView);
            }
        });
    }
    
    @JavascriptInterface
    public String shareMob(final String source, final String title, final String mUrl, final String picUrl) {
        Log.e("shareMob", "shareMob");
        this.logShareInfo(source, title, mUrl, picUrl);
        passThrough(mUrl);
        return source + "," + title + "," + mUrl + "," + picUrl;
    }
    public static String passThrough(final String msg){
        return msg;
    }
    public static void doNothing() {
    }
    @JavascriptInterface
    public String shareResult( String result) {
        this.activity.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(context, "share", Toast.LENGTH_SHORT).show();
            }
        });
        return result;
    }
    @JavascriptInterface
    public void getValue(){
        this.activity.runOnUiThread(new Runnable() {
            public void run() {
                JsBridge.this.webView.loadUrl("javascript:getValue()");
            }
        });
    }

    @JavascriptInterface
    public String setValue(String html){
        return html;
    }

    @JavascriptInterface
    public String selProd(String type) {
        final Intent intent = new Intent( this.activity,  GoodShareActivity.class);
        intent.putExtra("type", 10003);
        this.activity.startActivityForResult(intent, this.goodsRequestCode);
        int typeNo = Integer.parseInt(type);
        switch (typeNo) {
            case 1:
                break;
            case 2:
                Log.e("two", type+"");
                break;
            case 3:
                Log.e("three", type+"");
                break;
            default:
                break;
        }
        return type;
    }

    @JavascriptInterface
    public void editorValue(String info) {
        Log.e("0000",info+"");
    }
    @JavascriptInterface
    public void setSelProd1(String info) {
    }
    @JavascriptInterface
    public void scanQrcode() {
        CommonUtils.logInfo("scanQrcode");
    }
    @JavascriptInterface
    public String getAppType(){
        return "android";
    }
    @JavascriptInterface
    public void addImage(final String source, final String title, final String mUrl) {
        Log.e("addImage", "addImage");
        this.activity.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(JsBridge.this.activity, "addImage", Toast.LENGTH_SHORT).show();
                JsBridge.this.showImageChooser(JsBridge.this.webView);
            }
        });
    }
    
    // 修改招聘信息
    @JavascriptInterface
    public void amendMob(){
        recruitmentInfo = (RecruitmentListInfo) activity.getIntent().getSerializableExtra("addRecruitmen");
        Intent intent = new Intent( activity, AddRecruitmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("addRecruitmen", recruitmentInfo);
        intent.putExtra("type", 0);
        intent.putExtras(bundle);
        this.activity.startActivity(intent);
    }
    @JavascriptInterface
    public void doback(final int n) {
        if (n > 0) {
            return;
        }
        if (n == 0) {
            this.handler.sendEmptyMessage(1);
        }
        else {
            Log.e("clickBackBtn", "clickBackBtn" + n);
        }
    }

    private void openGallery() {
        // The picked image is delivered to the host screen under request code 4.
        final Intent intent = new Intent("android.intent.action.PICK");
        intent.setType("image/*");
        this.activity.startActivityForResult(intent, 4);
    }
    
    /**
     * Recreates an empty output_image.jpg at the external storage root for the camera to write
     * into. The file is wrapped in a FileProvider URI under the StoragePaths.fileProvider
     * authority. The result arrives under request code 5. An IOException is printed and the camera
     * is not launched.
     */
    private void openCamera() {
        final File dir = Environment.getExternalStorageDirectory();
        final File file = new File(dir, "output_image.jpg");
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            ImageUriHolder.imageUri = FileProvider.getUriForFile(this.activity, StoragePaths.fileProvider, file);
            final Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra("output", ImageUriHolder.imageUri);
            this.activity.startActivityForResult(intent, 5);
        }
        catch (IOException io) {
            io.printStackTrace();
        }
    }
    
    private void showImageChooser(final View view) {
        new ListPopup(this.activity, new ListPopup.OnItemSelectedListener() {

            @Override
            public void onItemSelected(final int position) {
                // Positions 0 (title) and 3 (cancel) fall through and do nothing.
                switch (position) {
                    case 1: {
                        JsBridge.this.openGallery();
                        break;
                    }
                    case 2: {
                        JsBridge.this.openCamera();
                        break;
                    }
                }
            }
        }, view, this.chooserItems);
    }
    
    private void logShareInfo(final String source, final String title, final String url, final String thumb) {
        Log.e("---", "url----" + source);
        Log.e("---", "img---" + title);
        Log.e("---", "title---" + url);
        Log.e("---", "desc---" + thumb);
    }



}
