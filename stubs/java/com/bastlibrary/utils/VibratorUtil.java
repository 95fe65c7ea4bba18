// Stand-in for the base library's VibratorUtil.
package com.bastlibrary.utils;

import android.content.Context;
import android.os.Vibrator;

public class VibratorUtil {
    public static void Vibrate(Context context, long ms) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(ms);
        }
    }
}
