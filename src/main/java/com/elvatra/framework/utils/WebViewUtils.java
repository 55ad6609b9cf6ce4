/*
 * Applies one fixed set of WebView settings: DOM storage, an application cache, UTF-8 text, file
 * access and JavaScript, with zoom off and pages laid out to the screen width.
 */
package com.elvatra.framework.utils;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewUtils {
    public static void setWebSettings(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        // 1024 * 1024 * 8 = 8,388,608 bytes, i.e. 8 MiB.
        settings.setAppCacheMaxSize(1024 * 1024 * 8);
        // getDir creates the directory in the app's private storage when missing, so the path
        // exists.
        String appCachePath = webView.getContext().getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        settings.setAppCachePath(appCachePath);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setJavaScriptEnabled(true);

        // 不支持缩放
        settings.setSupportZoom(false);

        // 不能缩放
        settings.setBuiltInZoomControls(false);

        // 调整图片至适合webview的大小
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // 缩放至屏幕的大小
        settings.setLoadWithOverviewMode(true);
    }

}
