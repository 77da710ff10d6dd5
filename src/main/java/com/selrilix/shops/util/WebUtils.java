/*
 * Prepares WebViews for app pages. fitImagesToWidth rewrites HTML so images shrink to the view
 * width. configureWebView applies the user agent, attaches a new JsBridge as "bridge", and enables
 * JavaScript, DOM storage and zoom. The user agent is read once from Myapplication when the class
 * loads.
 */
package com.selrilix.shops.util;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.selrilix.shops.Myapplication;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import java.util.Iterator;

public class WebUtils
{
    public static final String userAgent;
    public static String fitImagesToWidth(String html) {
        Document document = Jsoup.parse(html);
        Elements elements = document.getElementsByTag("img");
        if (elements.size() != 0) {
            Iterator<Element> iterator = elements.iterator();
            while (iterator.hasNext()) {
                // Replaces any style the img already had, rather than adding to it.
                iterator.next().attr("style", "max-width:100%;height:auto;");
            }
        }
        // Jsoup returns a whole document, so a fragment comes back wrapped in html, head and body.
        return document.toString();
    }
    
    public static void configureWebView(final WebView webView, final Context context) {
        final WebSettings settings = webView.getSettings();
        settings.setUserAgentString(WebUtils.userAgent);
        // Page script reaches the bridge's annotated methods as window.bridge.
        webView.addJavascriptInterface(new JsBridge(context, webView), "bridge");
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDomStorageEnabled(true);
        settings.setDisplayZoomControls(false);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    static {
        // Myapplication's instance must already exist when WebUtils is first used.
        userAgent = Myapplication.getInstance().getUserAgent();
    }
}
