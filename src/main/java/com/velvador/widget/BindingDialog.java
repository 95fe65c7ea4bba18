package com.velvador.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.velvador.ui.activity.H5Activity;

public class BindingDialog {
    private final Activity activity;

    public BindingDialog(Activity activity) {
        this.activity = activity;
    }

    public void showAlert(String title, String description, String link, String image) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(description)
                .setPositiveButton("去关注", (dialog, which) -> activity.startActivity(new Intent(activity, H5Activity.class)
                        .putExtra("url", link).putExtra("default_type", "1")))
                .setNegativeButton("取消", null)
                .show();
    }
}
