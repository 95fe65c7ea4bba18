/*
 * Shows the page from the url extra with JavaScript and DOM storage on. Links stay inside the
 * WebView, and the header text follows the page title.
 */
package com.velvador.ui.activity.youzan;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.bastlibrary.bast.BaseActivity;
import com.velvador.R;

/**
 * 店铺自己的网页
 */
public class YouzanActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_youzan;
    }

    @Override
    public void initView() {
        webView = findViewById(R.id.youzan_webview);
        final TextView title = findViewById(R.id.youzan_title);
        findViewById(R.id.youzan_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps navigation inside this WebView instead of handing links to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String text) {
                title.setText(text);
            }
        });
    }

    @Override
    public void initData() {
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first and closes the screen only when there is no
        // history left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
