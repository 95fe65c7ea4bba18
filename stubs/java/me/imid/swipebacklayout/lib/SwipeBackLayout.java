// Stand-in for the SwipeBackLayout library's layout: wraps the window content; a drag from the left edge closes the activity.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {
    private boolean gestureEnabled = true;
    private boolean tracking;
    private float downX;
    private float downY;
    private WebView webView;

    private SwipeBackLayout(Activity activity) {
        super(activity);
    }

    /** The layout wrapping the activity's window content, put in place on the first call. */
    public static SwipeBackLayout get(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        if (content instanceof SwipeBackLayout) {
            return (SwipeBackLayout) content;
        }
        SwipeBackLayout layout = new SwipeBackLayout(activity);
        decor.removeView(content);
        layout.addView(content);
        decor.addView(layout, 0);
        return layout;
    }

    public void setEnableGesture(boolean enable) {
        gestureEnabled = enable;
    }

    /** While this WebView can go back, a swipe goes back in it instead of closing. */
    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public void scrollToFinishActivity() {
        ((Activity) getContext()).finish();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
            tracking = gestureEnabled && downX < 20 * getResources().getDisplayMetrics().density;
        } else if (tracking && e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = e.getX() - downX;
            return dx > ViewConfiguration.get(getContext()).getScaledTouchSlop() && dx > Math.abs(e.getY() - downY);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!tracking) {
            return false;
        }
        View content = getChildAt(0);
        float dx = Math.max(0, e.getX() - downX);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationX(dx);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                content.setTranslationX(0);
                if (e.getActionMasked() == MotionEvent.ACTION_UP && dx > getWidth() / 3f) {
                    if (webView != null && webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        scrollToFinishActivity();
                    }
                }
                break;
        }
        return true;
    }
}
