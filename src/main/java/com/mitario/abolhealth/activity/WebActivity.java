/*
 * Shows a web page in a WebView, using the "url" intent extra as the first address. The screen
 * title comes from the "title" extra when it is given; otherwise it comes from the page title, cut
 * to ten characters. A progress bar follows loading and is hidden at 100. Every link opens inside
 * the same view, so back steps through the WebView history before closing the screen.
 */
package com.mitario.abolhealth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvatra.framework.XMeatUrl;
import com.elvatra.framework.utils.WebViewUtils;
import com.mitario.abolhealth.R;

public class WebActivity extends BaseActivity {
    protected WebView webview;
    private String currentUrl;
    protected ProgressBar myProgressBar;
    protected AppBarLayout appBar;
    protected TextView btnRight;
    private WebChromeClient m_chromeClient = new WebChromeClient() {
        public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            quotaUpdater.updateQuota(spaceNeeded * 2);
        }
    };
    String titleExtra;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        setTitle("加载中...");
        currentUrl = intent.getStringExtra("url");
        titleExtra = intent.getStringExtra("title");
        // An empty title extra is not applied, but being non-null it also keeps onReceivedTitle
        // from changing the title, so the loading text stays.
        if (titleExtra != null && !titleExtra.equals("")){
            setTitle(titleExtra);
        }
        // initView must run first, because webview is null until it is found in the layout.
        initView();
        WebViewUtils.setWebSettings(webview);
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                myProgressBar.setProgress(newProgress);
                if (newProgress >= 100) {
                    myProgressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (titleExtra == null) {
                    // Only the first 10 characters are kept. A 14-character title keeps characters
                    // 0 through 9, followed by "......".
                    if (title.length() > 10) {
                        setTitle(title.substring(0, 10) + "......");
                    } else {
                        setTitle(title);
                    }
                }
            }
        });
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // currentUrl tracks the most recently requested link.
                currentUrl = url;
                // 返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
                view.loadUrl(url);
                // Shows the progress bar again for each followed link, since onProgressChanged
                // hides it once a page reaches 100.
                myProgressBar.setVisibility(View.VISIBLE);
                // Returning true after loadUrl keeps the link in this WebView instead of handing
                // it to another app.
                return true;// 在WebView中打开指定url,并且不会询问用户
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
            }
        });
        // The extra is passed through XMeatUrl.getUrl before the first load.
        webview.loadUrl(XMeatUrl.getUrl(currentUrl));
    }

    @Override
    public void onBackPressed() {
        // Goes back through pages visited here first, and closes the activity only when no history
        // is left.
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private void initView() {
        btnRight = findViewById(R.id.btn_right);
        toolbar = findViewById(R.id.toolbar);
        appBar = findViewById(R.id.appBar);
        webview = findViewById(R.id.webview);
        myProgressBar = findViewById(R.id.myProgressBar);
    }

}
