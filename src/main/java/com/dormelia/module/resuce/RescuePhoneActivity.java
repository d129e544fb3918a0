/*
 * Emergency phone screen: three rows open the dialer filled in with a fixed number, two rows open
 * the insurer and brand listing screens, and the title bar's back button closes the screen.
 */
package com.dormelia.module.resuce;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dormelia.activity.BasicActivity;
import com.dormelia.app.TitleHolder;
import com.dormelia.service.R;
import com.dormelia.utils.KuUtils;

public class RescuePhoneActivity extends BasicActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rescue_tel);
        ButterKnife.bind(this);
        initTitle();
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        TitleHolder mTitleHolder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        mTitleHolder.defineTitle("应急电话");
        mTitleHolder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, and the user still has to press
     * call. Ids outside the three cases do nothing.
     */
    @OnClick({R.id.tel_110, R.id.tel_119, R.id.tel_120})
    void telCall(View v) {
        Intent it = new Intent();
        switch (v.getId()) {
            case R.id.tel_110:
                it.setAction(Intent.ACTION_DIAL);
                it.setData(Uri.parse("tel:110"));
                startActivity(it);
                break;
            case R.id.tel_119:
                it.setAction(Intent.ACTION_DIAL);
                it.setData(Uri.parse("tel:119"));
                startActivity(it);
                break;
            case R.id.tel_120:
                it.setAction(Intent.ACTION_DIAL);
                it.setData(Uri.parse("tel:120"));
                startActivity(it);
                break;
        }
    }

    @OnClick({R.id.tel_insurance, R.id.tel_brand})
    void otherClick(View v) {
        // Ignores a fast second tap so that two copies of a listing screen are not opened.
        if (!KuUtils.isFastDoubleClick()) {
            Intent it = new Intent();
            switch (v.getId()) {
                case R.id.tel_insurance:
                    it.setClass(mBaseContext, RescueInsuranceMoreActivity.class);
                    startActivity(it);
                    break;
                case R.id.tel_brand:
                    it.setClass(mBaseContext, RescueBrandMoreActivity.class);
                    startActivity(it);
                    break;
            }
        }
    }
}
