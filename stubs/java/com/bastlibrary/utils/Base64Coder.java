// Stand-in for the base library's Base64Coder: Base64 in lines of 76 characters.
package com.bastlibrary.utils;

import android.util.Base64;

public class Base64Coder {
    public static String encodeLines(byte[] data) {
        return Base64.encodeToString(data, Base64.DEFAULT);
    }
}
