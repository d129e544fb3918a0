package com.dormelia.vipcard.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.TitleHolder;
import com.dormelia.service.R;

import java.util.EnumMap;
import java.util.Map;

/**
 * Member wash code: a QR image of "3,<member id>" for the merchant to scan. A merchant's scan of
 * this text (ServiceMaintenanceListActivity) confirms the member's wash.
 */
public class CreatQrCodeActivity extends BasicActivity {

    /** First part of the scanned text that marks a member wash code. */
    private static final String WASH_CODE_TYPE = "3";

    private ImageView mIvQrCode;
    private TextView mTvTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creat_qrcode);
        mIvQrCode = (ImageView) findViewById(R.id.iv_wash_qrcode);
        mTvTips = (TextView) findViewById(R.id.tv_wash_qrcode_tips);
        initTitle();
        showCode();
    }

    private void initTitle() {
        TitleHolder holder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        holder.defineTitle("会员洗车");
        holder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void showCode() {
        String memberId = AccountMgr.getMemberId(mBaseContext);
        // Without a logged-in member there is nothing the merchant could confirm.
        if (TextUtils.isEmpty(memberId)) {
            mTvTips.setText("请登录后再出示会员洗车码");
            Toaster.show(mBaseContext, "请先登录");
            return;
        }
        // Two thirds of the screen width, square.
        int size = getResources().getDisplayMetrics().widthPixels * 2 / 3;
        Bitmap bitmap = createQRCode(WASH_CODE_TYPE + "," + memberId, size);
        if (bitmap != null) {
            mIvQrCode.setImageBitmap(bitmap);
            mTvTips.setText("请向商家出示此二维码，扫码后完成洗车验证");
        } else {
            mTvTips.setText("二维码生成失败");
        }
    }

    /**
     * Draws content as a size x size QR code, black on white; null when zxing cannot encode it.
     */
    private Bitmap createQRCode(String content, int size) {
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
