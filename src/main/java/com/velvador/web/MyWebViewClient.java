/*
 * Keeps http and https navigation inside the WebView, hands other URL schemes to the system, and
 * tracks whether the current page load failed. onPageStarted resets failed, a main-frame error
 * sets it, and onPageFinished reads it. The WebView is therefore shown again only when a load
 * finishes without error. Errors are passed to the activity only when that activity is an
 * H5Activity.
 */
package com.velvador.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bastlibrary.utils.DebugLogs;
import com.velvador.ui.activity.H5Activity;

/**
 * 网页链接留在 WebView，其它协议交给系统；加载失败交给 H5Activity
 */
public class MyWebViewClient extends WebViewClient {
    private final Activity activity;
    private final WebView webView;
    /**
     * Only meaningful for the load running between onPageStarted and onPageFinished.
     */
    private boolean failed;

    public MyWebViewClient(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            // Schemes such as tel: or mailto: go to whichever app handles them; if no app does,
            // the URL is only logged.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            DebugLogs.e("无法打开：" + url);
        }
        // Returns true even when no app could open the URL, so the WebView never tries to load a
        // non-web scheme itself.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        failed = false;
    }

    // errorOperation hides the WebView; a later load that succeeds (the bad-network reload) shows it again.
    @Override
    public void onPageFinished(WebView view, String url) {
        if (!failed) {
            webView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        failed = true;
        if (activity instanceof H5Activity) {
            ((H5Activity) activity).errorOperation();
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Subresource failures, such as a missing image, are ignored, so only a failed page
        // reaches errorOperation; the description is passed as null.
        if (request.isForMainFrame()) {
            onReceivedError(view, error.getErrorCode(), null, request.getUrl().toString());
        }
    }
}
