/*
 * Shows a cached splash advertisement for 3100 ms with a countdown that can be tapped to skip,
 * then opens MainActivity. onCreate loads the ad list from ADMgr, and showJson decides from its
 * first entry whether anything can be shown. PageImgCK can instead open MainActivity carrying the
 * ad's action. The timer field ties the exits together: skip, the image jump and onFinish cancel
 * it and set it to null. The isFinishing checks in onFinish and at the end of showJson stop one
 * path from opening MainActivity after another has already finished the page.
 */
package com.dormelia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trinea.android.common.util.ListUtils;

import com.idroid.utils.CacheTool.CustomBitmapUtils;
import com.idroid.utils.CacheTool.MD5Util;
import com.dormelia.app.Constant;
import com.dormelia.entity.AdvertisingEnty;
import com.dormelia.home.MainActivity;
import com.dormelia.service.R;
import com.dormelia.uiti.KuPathUtil;
import com.dormelia.utils.ADMgr;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 广告页
 *
 */
public class AdvertisingPageActivity extends com.dormelia.activity.BasicActivity {
    private Context mContext;
    private CustomBitmapUtils CButils;
    @Bind(R.id.advertising_page_image)
    ImageView madvertisingPageImageView;

    @Bind(R.id.advertising_page_times)
    TextView mPageTimesTextView;
    // 广告显示时长
    private static final int SPLASH_DIPLAY_LENGHT = 3100;

    // 接数据的集合
    private List<AdvertisingEnty> mAdList = new ArrayList<AdvertisingEnty>();//广告

    /**
     * Stays null until getGapCount runs, and the end of showJson treats a null timer as no ad
     * shown.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.advertising_page_activity);
        ButterKnife.bind(this);
        mContext = this;
        mAdList = ADMgr.getADList(mContext);
        // On an empty list toMain already calls finish, so showJson's loop does nothing and its
        // final isFinishing check prevents a second start.
        if (ListUtils.isEmpty(mAdList)) {
            toMain();
        }
        showJson();


    }


    // 点击手机返回键盘，不退出程序
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK ? true : super.onKeyDown(
                keyCode, event);
    }

    /**
     * 点击跳过
     */
    @OnClick(R.id.advertising_page_times)
    void skipCK(View v) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        toMain();
    }

    /**
     * 广告页跳转
     */
    @OnClick(R.id.advertising_page_image)
    void PageImgCK(View v) {
        // Acts only for a type-8 first entry that has items. An action on its first item opens
        // MainActivity with that action, an empty action falls back to toMain, and other ads
        // ignore the tap.
        if (mAdList.get(0).getAdType() == 8) {
            if (!ListUtils.isEmpty(mAdList.get(0).getList())) {
                if (ListUtils.isEmpty(mAdList.get(0).getList())) {

                } else if (!TextUtils.isEmpty(mAdList.get(0).getList()
                        .get(0).getToAction())) {
                    // The timer is cancelled before finish so that onFinish cannot navigate a
                    // second time.
                    Constant.isJumpAd = true;
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    Intent mainIntent = new Intent(AdvertisingPageActivity.this,
                            MainActivity.class);
                    mainIntent.putExtra("ad_action", mAdList.get(0).getList().get(0).getToAction());
                    startActivity(mainIntent);
                    finish();
                } else {
                    toMain();
                }
            }
        }

    }


    private void toMain() {
        Intent mainIntent = new Intent(AdvertisingPageActivity.this,
                MainActivity.class);
        startActivity(mainIntent);
        finish();
    }

    /**
     * Only entry 0 is inspected. Example: if it is type 8 with a cached image, the timer starts
     * and the first pass breaks. If it is type 3, every pass does nothing, timer stays null and
     * the tail opens MainActivity.
     */
    public void showJson() {
        for (AdvertisingEnty advertisingEnty : mAdList) {
            if (mAdList.get(0).getAdType() == 8) {
                if (!ListUtils.isEmpty(mAdList.get(0).getList())) {
                    //开屏广告

                    CButils = new CustomBitmapUtils();

                    if (ListUtils.isEmpty(mAdList.get(0).getList())) {
                        if (!this.isFinishing() && timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        toMain();
                    } else {

                        try {

                            // The cache name is the MD5 of the image URL, so only an image already
                            // saved in the user directory is shown.
                            String filename = MD5Util.encode(mAdList.get(0).getList().get(0).getImageSrc());
                            File file = new File(KuPathUtil.getInstance().getUserDir(mContext), filename);

                            if (file.exists()) {
                                mPageTimesTextView.setVisibility(View.VISIBLE);
                                getGapCount(SPLASH_DIPLAY_LENGHT);
                                CButils.display(madvertisingPageImageView, mAdList.get(0).getList().get(0).getImageSrc(),
                                        getApplicationContext(), KuPathUtil.getInstance().getUserDir(mContext));
                            } else {
                                toMain();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    }
                }
            }
        }
        if (timer == null && !this.isFinishing()) {
            toMain();
        }
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }


    /**
     * 广告倒计时
     *
     * @param Times 倒计时时长（毫秒）
     */
    public void getGapCount(long Times) {
        // For 3100 ms the label reads 3s, 2s and 1s, since 3100, 2100 and 1100 ms truncate by
        // integer division.
        timer = new CountDownTimer(Times, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mPageTimesTextView.setText((millisUntilFinished / 1000)
                        + "s跳过");
            }

            @Override
            public void onFinish() {
                if (!AdvertisingPageActivity.this.isFinishing()) {
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    toMain();
                }
            }
        }.start();
    }


}
