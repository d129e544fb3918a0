/*
 * Displays a merchant's name and address together with a service code, shown both as text and as a
 * QR image. onCreate reads the order bean and the code from the launching intent before
 * initvalidation uses them, so the intent must carry both extras; a missing "shopinfobean" leaves
 * the bean null, and the first setText call throws. The QR image is passed through a file: the old
 * file is removed, QRCodeUtil writes a new one, and that file is decoded back into a bitmap for
 * the image view.
 */
package com.dormelia.module.myorder.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.trinea.android.common.util.SDCardUtils;

import com.idroid.utils.QRCodeUtil;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.TitleHolder;
import com.dormelia.entity.OrderDetailBean;
import com.dormelia.service.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 商家服务界面
 */
public class MerchantsValidationServiceActivity extends BasicActivity {

    @Bind(R.id.validation_service_shop_mane)
    TextView mValidationServiceShopMane;
    @Bind(R.id.validation_service_address)
    TextView mValidationServiceAddress;
    @Bind(R.id.validation_service_code)
    TextView mValidationServiceCode;
    @Bind(R.id.validation_service_code_img)
    ImageView mValidationServiceCodeImg;
    private OrderDetailBean mShopInfoBean;
    private String mValidationCode;
    /**
     * A fixed path under the external storage root, reused on every open, so each new image
     * replaces the previous one.
     */
    final String IMAGE_URL = SDCardUtils.getSDCardPath() + "/kuimg";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchants_validation_service_activity);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        mShopInfoBean = (OrderDetailBean) intent.getSerializableExtra("shopinfobean");
        mValidationCode = intent.getStringExtra("validationcode");
        initTitle();
        initvalidation();
    }

    private void initTitle() {
        TitleHolder title = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        title.defineTitle("商家验证服务");
        title.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initvalidation() {
        mValidationServiceShopMane.setText(mShopInfoBean.getShopName());
        mValidationServiceAddress.setText(mShopInfoBean.getShopAddress());
        mValidationServiceCode.setText("服务码:" + mValidationCode);
        // Deleting first removes any image left from an earlier code. delete simply returns false
        // when no file exists.
        File meleteFile = new File(IMAGE_URL);
        if (meleteFile != null) {
            meleteFile.delete();
        }
        boolean bool = QRCodeUtil.createQRImage(mValidationCode, 360, 358, null, IMAGE_URL);
        if (bool) {
            try {
                FileInputStream fis = new FileInputStream(IMAGE_URL);
                Bitmap bitmap = BitmapFactory.decodeStream(fis);
                fis.close();
                mValidationServiceCodeImg.setImageBitmap(bitmap);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
