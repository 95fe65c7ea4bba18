// Stand-in for the base library's ActionItem: one entry (icon and title) of a TitlePopup.
package com.bastlibrary.widget.titlepop;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public class ActionItem {
    public final CharSequence mTitle;
    public final Drawable mDrawable;

    public ActionItem(Context context, CharSequence title, int drawableId) {
        mTitle = title;
        mDrawable = ContextCompat.getDrawable(context, drawableId);
    }
}
