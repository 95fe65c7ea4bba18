/*
 * Lets the user pick a picture from the album with request code 0, then decodes a QR code from it
 * with ZXing. An http or https result opens H5Activity with that URL and closes this screen. Any
 * other text is shown in place, and any failure along the way shows a toast.
 */
package com.velvador.ui.activity.scan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.TextView;

import com.bastlibrary.bast.BaseActivity;
import com.bastlibrary.utils.DebugLogs;
import com.bastlibrary.utils.ToastUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.velvador.R;
import com.velvador.ui.activity.H5Activity;
import com.yuyh.library.imgsel.ISNav;

import java.util.List;

/**
 * 扫一扫：从相册选图识别二维码
 */
public class ScanActivity extends BaseActivity implements View.OnClickListener {
    private TextView result;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_scan;
    }

    @Override
    public void initView() {
        result = findViewById(R.id.scan_result);
        findViewById(R.id.scan_back).setOnClickListener(this);
        findViewById(R.id.scan_album).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View view) {
        // Only the back and album views use this listener, so anything other than back means the
        // album button.
        if (view.getId() == R.id.scan_back) {
            finish();
        } else {
            ISNav.getInstance().toListActivity(this, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, cancelled picks and results without data.
        if (requestCode != 0 || resultCode != RESULT_OK || data == null) {
            return;
        }
        List<String> pathList = data.getStringArrayListExtra("result");
        try {
            // decodeFile returns null for an unreadable file, and a null or empty list also fails
            // on this line; every one of these cases lands in the catch below.
            Bitmap bitmap = BitmapFactory.decodeFile(pathList.get(0));
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // One int per pixel: a 1080 by 1920 image needs about 2.07 million ints, roughly 8 MB,
            // on top of the bitmap itself.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            // RGBLuminanceSource turns the ARGB pixels into luminance and HybridBinarizer
            // thresholds them. QRCodeReader throws when it finds no code.
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText();
            DebugLogs.e("二维码==" + text);
            if (text.startsWith("http://") || text.startsWith("https://")) {
                Intent intent = new Intent(this, H5Activity.class);
                intent.putExtra("url", text);
                intent.putExtra("default_type", "1");
                startActivity(intent);
                finish();
            } else {
                result.setText(text);
            }
        } catch (Exception e) {
            DebugLogs.e("二维码识别失败：=" + e);
            ToastUtils.showToast(mContext, "未识别到二维码");
        }
    }
}
