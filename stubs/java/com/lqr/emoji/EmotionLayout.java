// Stand-in for the LQREmojiLibrary's EmotionLayout: a grid of emoji; a tap types one into the attached EditText.
package com.lqr.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class EmotionLayout extends LinearLayout {
    private EditText editText;
    private IEmotionSelectedListener listener;

    public EmotionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        final List<String> emoji = new ArrayList<>();
        for (int c = 0x1F600; c < 0x1F638; c++) {
            emoji.add(new String(Character.toChars(c)));
        }
        GridView grid = new GridView(context);
        grid.setNumColumns(8);
        grid.setAdapter(new ArrayAdapter<String>(context, 0, emoji) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                TextView cell = view == null ? new TextView(getContext()) : (TextView) view;
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(24);
                cell.setText(getItem(position));
                return cell;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select(emoji.get(position));
            }
        });
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void select(String emoji) {
        if (editText != null) {
            int start = Math.max(editText.getSelectionStart(), 0);
            int end = Math.max(editText.getSelectionEnd(), 0);
            editText.getText().replace(Math.min(start, end), Math.max(start, end), emoji);
        }
        if (listener != null) {
            listener.onEmojiSelected(emoji);
        }
    }

    public void attachEditText(EditText editText) {
        this.editText = editText;
    }

    /** This panel has no add button. */
    public void setEmotionAddVisiable(boolean visible) {
    }

    /** This panel has no setting button. */
    public void setEmotionSettingVisiable(boolean visible) {
    }

    public void setEmotionSelectedListener(IEmotionSelectedListener listener) {
        this.listener = listener;
    }
}
