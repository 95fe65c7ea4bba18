// Stand-in for the SwipeBackLayout library's SwipeBackActivityHelper: hands a WebView to the activity's swipe layout.
package me.imid.swipebacklayout.lib.app;

import android.app.Activity;
import android.webkit.WebView;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public class SwipeBackActivityHelper {
    private final Activity activity;
    private WebView webView;

    public SwipeBackActivityHelper(Activity activity) {
        this.activity = activity;
    }

    public void setWebview(WebView webView) {
        this.webView = webView;
    }

    public void onActivityCreate() {
        SwipeBackLayout.get(activity).setWebView(webView);
    }
}
