// Stand-in for the PopMenuLayout library: a bar of menu buttons from JSON; an expandable one pops up its children.
package co.lujun.popmenulayout;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PopMenuLayout extends LinearLayout {
    private OnMenuClickListener listener;

    public PopMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.listener = listener;
    }

    /** json: {"menus":[{"text":..,"expandable":bool,"child":[{"text":..},..]},..]} */
    public void setConfigJson(String json) {
        removeAllViews();
        try {
            JSONArray menus = new JSONObject(json).getJSONArray("menus");
            for (int i = 0; i < menus.length(); i++) {
                JSONObject menu = menus.getJSONObject(i);
                final int index = i;
                final JSONArray child = menu.optBoolean("expandable") ? menu.optJSONArray("child") : null;
                Button button = new Button(getContext());
                button.setText(menu.optString("text"));
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (child != null) {
                            showChildren(v, index, child);
                        } else if (listener != null) {
                            listener.onMenuClick(index, -1, -1);
                        }
                    }
                });
                addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private void showChildren(View anchor, final int index, JSONArray child) {
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(VERTICAL);
        column.setMinimumWidth(anchor.getWidth());
        final PopupWindow popup = new PopupWindow(column, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        for (int j = 0; j < child.length(); j++) {
            final int sub = j;
            Button button = new Button(getContext());
            button.setText(child.optJSONObject(j).optString("text"));
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                    if (listener != null) {
                        listener.onMenuClick(index, sub, -1);
                    }
                }
            });
            column.addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        popup.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        popup.setOutsideTouchable(true);
        column.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        popup.showAsDropDown(anchor, 0, -anchor.getHeight() - column.getMeasuredHeight());
    }
}
