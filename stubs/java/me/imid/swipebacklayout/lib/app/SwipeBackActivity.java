// Stand-in for the SwipeBackLayout library's SwipeBackActivity: an activity closed by a drag from the left edge.
package me.imid.swipebacklayout.lib.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.Utils;

public class SwipeBackActivity extends FragmentActivity {
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The library attaches its swipe layout here through a helper; this stub only calls
        // getSwipeBackLayout.
        getSwipeBackLayout();
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return SwipeBackLayout.get(this);
    }

    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    public void scrollToFinishActivity() {
        Utils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }
}
