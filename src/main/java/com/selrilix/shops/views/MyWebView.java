/*
 * Combines a WebView and a ProgressBar from one layout into a RelativeLayout that can be declared
 * in XML. Either constructor stores the context and calls initView, which binds both children and
 * then configures the WebView: encoding, zoom, cache-first loading, JavaScript with a bridge
 * object, and its clients. The bar is shown when a page starts, follows load progress and is
 * hidden when the page finishes, while link clicks load in the same view.
 */
package com.selrilix.shops.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.selrilix.shops.R;

public class MyWebView extends RelativeLayout {
    private Context context;

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must be set before initView, which inflates the layout and builds the error toast
        // through this context.
        this.context = context;
        initView();

    }

    private WebView webView;
    private ProgressBar progressBar;
    private void initView() {
        // Passing this as the root attaches the inflated children to this layout, so the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.view_webview,this);
        webView = (WebView) findViewById(R.id.view_webView);
        progressBar = (ProgressBar) findViewById(R.id.view_webview_progress);
        initWebView();

    }

    /**
     * Gives callers the configured inner WebView, for example to load a page.
     */
    public WebView getWebView() {
        return webView;
    }



    private String url;
    private void initWebView() {
        webView.getSettings().setDefaultTextEncodingName("utf-8");//设置文本的编码utf-8
        // 设置字体缩放为70%
        webView.getSettings().setTextZoom(70);
        // Alpha 0 makes the WebView background fully transparent, so whatever lies behind this
        // layout shows through.
        webView.setBackgroundColor(Color.argb(0,0,0,0));

        webView.getSettings().setSupportZoom(true);//支持缩放
        webView.getSettings().setAppCacheEnabled(true);//使用缓存
        // Cached resources are used whenever present, even if expired; the network is asked only
        // on a cache miss.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//优先使用缓存
        webView.getSettings().setJavaScriptEnabled(true);//支持js
        webView.getSettings().setBuiltInZoomControls(true); // 启用内置缩放
        webView.getSettings().setDisplayZoomControls(false);  //不显示webView缩放按钮
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBlockNetworkImage(false);
        // A software layer turns off hardware-accelerated drawing for this WebView only.
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // Page script reaches the public @JavascriptInterface methods of JsBridge through a global
        // object named bridge.
        webView.addJavascriptInterface(new JsBridge(), "bridge");


        //加载url
        webView.loadUrl(url);

        //添加js弹框
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });

        //设置点击链接在本webview中打开
        //处理页面跳转与刷新
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(GONE);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // 显示网络错误提示
                Toast.makeText(context, "网络错误", Toast.LENGTH_LONG).show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });


        //展示进度条
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100, which matches ProgressBar's default maximum.
                progressBar.setProgress(newProgress);
            }

        });
    }



    /**
    * @description JS -> java
    */
    public   class JsBridge {
        //点击图片按钮的调用
        @JavascriptInterface
        public void clickImgBtn() {
        }

        //编辑框变化的调用
        @JavascriptInterface
        public void editorValue(String curValue) {
        }
    }

    /**
     * Same setup as the two-argument constructor, for inflation with a default style attribute.
     */
    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }



}
