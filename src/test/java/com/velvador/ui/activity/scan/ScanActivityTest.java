/*
 * Tests the scan screen's album path. qr() draws a QR code into a 200 by 200 bitmap, and scan()
 * opens ScanActivity, clicks the album button and feeds that bitmap through MainActivityTest.pick
 * as if it were chosen from the gallery. The test covers three outcomes: a link opens H5Activity
 * and finishes the screen, plain text is shown while the screen stays open, and a picture with no
 * code gives a toast.
 */
package com.velvador.ui.activity.scan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.velvador.AppTest;
import com.velvador.R;
import com.velvador.ui.activity.H5Activity;
import com.velvador.ui.activity.MainActivityTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanActivityTest extends AppTest {
    static Bitmap qr(String text) throws Exception {
        int[] px = new int[200 * 200];
        // A null text skips encoding and leaves every pixel white, giving a picture with no code
        // in it.
        BitMatrix m = text == null ? null : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        for (int i = 0; i < px.length; i++) {
            // Pixel index i maps to column i % 200 and row i / 200; for example, i = 401 is x = 1,
            // y = 2. BitMatrix.get takes x first, and set bits are drawn black.
            px[i] = m != null && m.get(i % 200, i / 200) ? 0xFF000000 : 0xFFFFFFFF;
        }
        return Bitmap.createBitmap(px, 200, 200, Bitmap.Config.ARGB_8888);
    }

    static ScanActivity scan(String text) throws Exception {
        ScanActivity a = Robolectric.setupActivity(ScanActivity.class);
        a.findViewById(R.id.scan_album).performClick();
        MainActivityTest.pick(a, qr(text));
        return a;
    }

    @Test
    public void scannedLinkOpensPageTextIsShownNoCodeToasts() throws Exception {
        ScanActivity a = scan("https://shop.example.com/index");
        Intent h5 = shadowOf(a).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), h5.getComponent().getClassName());
        assertEquals("https://shop.example.com/index", h5.getStringExtra("url"));
        assertTrue(a.isFinishing());

        ScanActivity b = scan("VIP-8800123456");
        assertEquals("VIP-8800123456", ((TextView) b.findViewById(R.id.scan_result)).getText().toString());
        assertFalse(b.isFinishing());

        scan(null);
        assertEquals("未识别到二维码", ShadowToast.getTextOfLatestToast());
    }
}
