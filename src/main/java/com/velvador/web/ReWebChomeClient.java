/*
 * Shows page load progress in the top progress bar and copies page titles into H5Activity's static
 * title view. It forwards file-chooser requests to the OpenFileChooserCallBack owner, which must
 * pick the files and answer the callback.
 */
package com.velvador.web;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.bastlibrary.widget.HProgressBarLoading;
import com.velvador.ui.activity.H5Activity;

/**
 * 进度、标题与文件选择
 */
public class ReWebChomeClient extends WebChromeClient {
    private final OpenFileChooserCallBack callBack;
    private final HProgressBarLoading progressBar;

    public ReWebChomeClient(OpenFileChooserCallBack callBack, WebView webView, HProgressBarLoading progressBar,
                            TextView badNet, Activity activity) {
        this.callBack = callBack;
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Below 100 the bar is shown; at 100 it turns INVISIBLE, which keeps its layout space.
        progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.INVISIBLE);
        progressBar.setNormalProgress(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // txtLeft is static, so the title lands on whichever H5Activity last set it; the null
        // check covers the case where none has.
        if (H5Activity.txtLeft != null) {
            H5Activity.txtLeft.setText(title);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        callBack.openFileChooserImplForAndroid5(filePathCallback);
        // Returning true tells the WebView that filePathCallback will be answered by the callback
        // owner, which must invoke it once, with null if the user cancels.
        return true;
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        // The capture argument is not passed on; only the message callback and the accept type
        // are.
        callBack.openFileChooserCallBack(uploadMsg, acceptType);
    }

    /**
     * Implemented by the hosting activity: the first method serves the single-Uri openFileChooser
     * path, and the second serves the Uri-array onShowFileChooser path.
     */
    public interface OpenFileChooserCallBack {
        void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType);

        void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg);
    }
}
