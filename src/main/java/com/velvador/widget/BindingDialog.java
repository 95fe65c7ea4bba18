/*
 * Shows a dialog with a title, a description and an image loaded by Glide. Its positive button
 * opens link in H5Activity with default_type "1".
 */
package com.velvador.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velvador.ui.activity.H5Activity;

public class BindingDialog {
    private final Activity activity;

    public BindingDialog(Activity activity) {
        this.activity = activity;
    }

    public void showAlert(String title, String description, final String link, String image) {
        ImageView picture = new ImageView(activity);
        // The load runs asynchronously at 400 by 400 pixels, so the dialog appears at once and the
        // picture fills in when the load finishes.
        Glide.with(activity).load(image).override(400, 400).into(picture);
        // The cancel button uses a null listener, which only dismisses the dialog.
        new AlertDialog.Builder(activity).setTitle(title).setMessage(description).setView(picture)
                .setPositiveButton("去关注", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(activity, H5Activity.class)
                                .putExtra("url", link).putExtra("default_type", "1"));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
