// Stand-in for the base library's TitlePopup: a drop-down list of ActionItems under a title-bar button.
package com.bastlibrary.widget.titlepop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class TitlePopup extends PopupWindow {
    private final LinearLayout list;
    private OnItemOnClickListener listener;

    public interface OnItemOnClickListener {
        void onItemClick(ActionItem item, int position);
    }

    public TitlePopup(Context context, int width, int height) {
        super(context);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        setContentView(list);
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
    }

    public void addAction(final ActionItem item) {
        final int position = list.getChildCount();
        TextView row = new TextView(list.getContext());
        int pad = (int) (12 * list.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad * 2, pad);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setCompoundDrawablePadding(pad);
        row.setCompoundDrawablesWithIntrinsicBounds(item.mDrawable, null, null, null);
        row.setText(item.mTitle);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onItemClick(item, position);
                }
            }
        });
        list.addView(row);
    }

    public void setItemOnClickListener(OnItemOnClickListener listener) {
        this.listener = listener;
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}
