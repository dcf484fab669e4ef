/*
 * Wraps a WebView and a ProgressBar inflated together from one layout. The chrome client feeds
 * load progress into the bar and hides the bar at 100, while the plain WebViewClient keeps
 * navigation inside the WebView. Callers load pages through getWebView().
 */
package com.garremex.usedcar.app.aicarbabausedcar.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.garremex.usedcar.app.aicarbabausedcar.R;

/**
 * 带加载进度条的 WebView：进度条叠在网页顶部，加载完隐藏；网页内的跳转仍在本视图里打开
 */
public class WebViewWithProgress extends FrameLayout {

    private WebView webView;
    private ProgressBar progressBar;

    public WebViewWithProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_webview_progress, this);
        webView = (WebView) findViewById(R.id.wv_webview_progress);
        progressBar = (ProgressBar) findViewById(R.id.pb_webview_progress);
        // With a WebViewClient set, the WebView handles link navigation itself instead of passing
        // it to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar shows again whenever progress drops below 100, as when a new page starts
                // loading.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
    }

    public WebView getWebView() {
        return webView;
    }
}
