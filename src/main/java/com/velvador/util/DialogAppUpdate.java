/*
 * Offers an app update when the server's version code is newer than the installed one. The
 * positive button opens the given URL with ACTION_VIEW, and the negative button only dismisses the
 * dialog.
 */
package com.velvador.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.bastlibrary.utils.DebugLogs;

public class DialogAppUpdate {
    private final Activity activity;

    public DialogAppUpdate(Activity activity) {
        this.activity = activity;
    }

    public void doUpdate(int versionCode, String url, String name, String content) {
        try {
            // Equal or lower codes return without a dialog; for example, installed 1 and server 2
            // shows it, while installed 2 and server 2 does not.
            if (versionCode <= activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode) {
                return;
            }
        } catch (PackageManager.NameNotFoundException e) {
            DebugLogs.e("版本号读取失败：" + e);
            return;
        }
        new AlertDialog.Builder(activity).setTitle(name).setMessage(content)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
