// Stand-in for the base library's BaseActivity: sets the layout, binds the views, then initView and initData.
package com.bastlibrary.bast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public abstract class BaseActivity extends SwipeBackActivity {
    public static Activity activity;
    protected Context mContext;
    protected int pageIndex;

    protected abstract int getLayoutResource();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutResource());
        ButterKnife.bind(this);
        initView();
        initData();
    }

    public void showActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }
}
