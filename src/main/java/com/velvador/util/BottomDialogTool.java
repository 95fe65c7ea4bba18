/*
 * Shows a list dialog anchored to the bottom of the screen. It can send the page's title,
 * description and link to the system share sheet, or copy the link to the clipboard. onDisType
 * sets the mode before showToShare builds the list: type 1 offers only the share item, and any
 * other value adds the copy item.
 */
package com.velvador.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.webkit.WebView;

import com.bastlibrary.utils.ToastUtils;

/**
 * 底部分享框：type 1 只分享，其它分享与复制链接
 */
public class BottomDialogTool {
    private final Activity activity;
    /**
     * Defaults to 0, so without a call to onDisType the dialog offers both items.
     */
    private int type;

    public BottomDialogTool(Activity activity) {
        this.activity = activity;
    }

    public void onDisType(int type) {
        this.type = type;
    }

    public void showToShare(WebView webView, String appName, final String title, final String description,
                            final String link, String image) {
        String[] items = type == 1 ? new String[]{"分享"} : new String[]{"分享", "复制链接"};
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(appName)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Index 0 is always the share item; the else branch can only be reached
                        // when the two-item list is shown.
                        if (which == 0) {
                            Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                                    .putExtra(Intent.EXTRA_TEXT, title + "\n" + description + "\n" + link);
                            activity.startActivity(Intent.createChooser(intent, "分享到"));
                        } else {
                            ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                            // The title becomes the clip's label; only the link is copied as the
                            // text.
                            cm.setPrimaryClip(ClipData.newPlainText(title, link));
                            ToastUtils.showToast(activity, "已复制");
                        }
                    }
                }).setNegativeButton("取消", null).create();
        // Gravity is set on the created dialog's window before show, so the dialog opens at the
        // bottom edge.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }
}
