// Stand-in for the LQREmojiLibrary's EmotionKeyboard: swaps the soft keyboard for the emotion panel.
package com.lqr.emoji;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class EmotionKeyboard {
    private final Activity activity;
    private View content;
    private EditText editText;
    private View emotionLayout;

    private EmotionKeyboard(Activity activity) {
        this.activity = activity;
    }

    public static EmotionKeyboard with(Activity activity) {
        return new EmotionKeyboard(activity);
    }

    public void bindToContent(View content) {
        this.content = content;
    }

    public void bindToEditText(EditText editText) {
        this.editText = editText;
    }

    public void setEmotionLayout(View emotionLayout) {
        this.emotionLayout = emotionLayout;
    }

    public void showEmotionLayout() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = editText != null ? editText : content;
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
        emotionLayout.setVisibility(View.VISIBLE);
    }
}
