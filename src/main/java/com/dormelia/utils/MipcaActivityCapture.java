package com.dormelia.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.TitleHolder;
import com.dormelia.service.R;

import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * 扫一扫。 The camera is a device this build has no driver for: the scanned text arrives in the
 * Intent extra "scan_result", as the camera would hand it over. A QR code can also be read from a
 * picture in the album (decoded with ZXing).
 * The text is posted as a String on "e-qrcode-result-index" (or the tag in extra "result_tag") and returned as the result extra
 * "result".
 */
public class MipcaActivityCapture extends BasicActivity {

    /** What the camera read; set by whoever starts the screen in place of a camera. */
    public static final String EXTRA_SCAN_RESULT = "scan_result";
    public static final String EXTRA_RESULT = "result";
    public static final String TAG_QRCODE_RESULT = "e-qrcode-result-index";
    /** The tag to post on instead, for a caller other than the home page. */
    public static final String EXTRA_RESULT_TAG = "result_tag";

    private static final int ALBUM_REQ_CODE = 1;
    /** Large pictures are scaled down to about this many pixels a side before decoding. */
    private static final int MAX_DECODE_SIDE = 1024;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mipca_capture);
        initTitle();

        String scanned = getStringValue(EXTRA_SCAN_RESULT);
        if (!TextUtils.isEmpty(scanned)) {
            handleResult(scanned);
        }
    }

    private void initTitle() {
        TitleHolder holder = new TitleHolder(findViewById(R.id.titlebar));
        holder.defineTitle("扫一扫");
        holder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        holder.defineRight("相册", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "选择二维码图片"), ALBUM_REQ_CODE);
            }
        });
    }

    /** 扫描结果: 交给首页处理 (EventBus), 同时作为界面结果返回, 然后关闭 */
    private void handleResult(String result) {
        String tag = getStringValue(EXTRA_RESULT_TAG);
        EventBus.getDefault().post(result, TextUtils.isEmpty(tag) ? TAG_QRCODE_RESULT : tag);
        Intent data = new Intent();
        data.putExtra(EXTRA_RESULT, result);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ALBUM_REQ_CODE && resultCode == Activity.RESULT_OK && data != null
                && data.getData() != null) {
            String result = decodeImage(data.getData());
            if (TextUtils.isEmpty(result)) {
                Toaster.show(this, "未发现二维码");
            } else {
                handleResult(result);
            }
        }
    }

    /** Reads a QR code from the picture; null when there is none or the picture can't be read. */
    private String decodeImage(Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            BitmapFactory.decodeStream(in, null, bounds);
            in.close();

            BitmapFactory.Options options = new BitmapFactory.Options();
            int sample = 1;
            while (bounds.outWidth / (sample * 2) >= MAX_DECODE_SIDE || bounds.outHeight / (sample * 2) >= MAX_DECODE_SIDE) {
                sample *= 2;
            }
            options.inSampleSize = sample;
            in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            if (bitmap == null) {
                return null;
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            bitmap.recycle();

            LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
            Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
            hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            return result.getText();
        } catch (Exception e) {
            return null;
        }
    }
}
