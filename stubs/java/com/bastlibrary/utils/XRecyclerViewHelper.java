// Stand-in for the base library's XRecyclerViewHelper: sets up an XRecyclerView as a vertical list.
package com.bastlibrary.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class XRecyclerViewHelper {
    private static final XRecyclerViewHelper INSTANCE = new XRecyclerViewHelper();

    public static XRecyclerViewHelper init() {
        return INSTANCE;
    }

    /** flag 1: pull-refresh and load-more off; 0: on. */
    public void setLinearLayoutV(Context context, XRecyclerView view, int flag) {
        view.setLayoutManager(new LinearLayoutManager(context));
        view.setPullRefreshEnabled(flag == 0);
        view.setLoadingMoreEnabled(flag == 0);
    }
}
