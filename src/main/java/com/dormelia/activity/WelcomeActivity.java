/*
 * Runs the launch screen: onCreate refreshes the host, makes the status bar translucent, sizes the
 * image area and asks for four permissions, and permissionsOk then loads the ad list. A cached
 * type-2 first ad is shown with a 3100 ms countdown; otherwise the ad views are hidden and where()
 * runs after 1500 ms. where() sends a first launch of the current version to GuidePageActivity and
 * any other launch to MainActivity. The timer and mHandler hold the pending step, and onDestroy
 * clears the handler's callbacks.
 */
package com.dormelia.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.trinea.android.common.util.ListUtils;

import com.idroid.PermissionHelper.PermissionModel;
import com.idroid.utils.CacheTool.CustomBitmapUtils;
import com.idroid.utils.CacheTool.MD5Util;
import com.idroid.utils.PrefUtil;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.Constant;
import com.dormelia.app.UrlPool;
import com.dormelia.entity.AdvertisingEnty;
import com.dormelia.home.MainActivity;
import com.dormelia.service.R;
import com.dormelia.uiti.KuPathUtil;
import com.dormelia.utils.ADMgr;
import com.lidroid.util.AppUtil;

import java.io.File;
import java.util.List;

public class WelcomeActivity extends BasicActivity {

	// 欢迎界面显示时长
	private static final int SPLASH_DIPLAY_LENGHT = 1500;

	private CountDownTimer timer;

	/**
	 * Created on the main thread along with the activity, so posted runnables run on the UI
	 * thread.
	 */
	private Handler mHandler = new Handler();

	// 广告显示时长
	private static final int AD_SHOW_TIME_LENGHT = 3100;
	private Context mContext;
	private List<AdvertisingEnty> mADenty;

	@Bind(R.id.welcome_image)
	ImageView mWelcomeImage;
	private CustomBitmapUtils mCButils;
	@Bind(R.id.welcome_times)
	TextView mWelcomeTimes;
	@Bind(R.id.welcome_time_show)
	RelativeLayout mWelcomeTimeShow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welome);
		ButterKnife.bind(this);
		UrlPool.refreshHost(mBaseContext);
		initHeadLayout();
		mContext = this;
		setImagHeight();
		getPersimmions(mPermissionModels);

	}
	/**
	 * Each entry pairs a display name and rationale text with a runtime permission and a number
	 * from 1 to 4.
	 */
	PermissionModel[] mPermissionModels = { new PermissionModel("电话", Manifest.permission.READ_PHONE_STATE, "我们需要读取手机信息的权限来标识您的身份", 1),
			new PermissionModel("存储空间", Manifest.permission.WRITE_EXTERNAL_STORAGE, "我们需要您允许我们读写你的存储卡，以方便我们临时保存一些数据",
					2),
			new PermissionModel("摄像头", Manifest.permission.CAMERA, "我们需要使用摄像头进行二维码扫描", 3),
			new PermissionModel("定位", Manifest.permission.ACCESS_FINE_LOCATION, "我们需要定位服务", 4) };
	@Override
	public void permissionsOk() {
		super.permissionsOk();
		// The ad list is read only here, so neither the ad nor the delay starts until this
		// callback runs.
		mADenty = ADMgr.getADList(mContext);
		if (ListUtils.isEmpty(mADenty)) {
			hindTime();
		} else {
			initAdView();
		}
	}


	private void initAdView() {

		// Example: a type-2 first entry whose first image is already in the user directory under
		// its MD5 name goes to showTime. An empty item list, a missing file, another type such as
		// 8, or an exception in the inner block all go to hindTime.
		if (mADenty.get(0).getAdType() == 2) {
			if (!ListUtils.isEmpty(mADenty.get(0).getList())) {
				try {
					mCButils = new CustomBitmapUtils();

					if (ListUtils.isEmpty(mADenty.get(0).getList())) {
						hindTime();
					} else {
						try {
							String filename = MD5Util.encode(mADenty.get(0).getList().get(0).getImageSrc());
							File file = new File(KuPathUtil.getInstance().getUserDir(mContext), filename);
							if (file.exists()) {
								showTime();
							} else {
								hindTime();
							}
						} catch (Exception e) {
							e.printStackTrace();
							hindTime();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				hindTime();
			}
		} else {
			hindTime();
		}

	}

	private void setImagHeight() {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mWelcomeTimeShow.getLayoutParams();

		int widthPixels = getWindowManager().getDefaultDisplay().getWidth();
		// 设置图片的高度
		int imaHeight = widthPixels * 23 / 16;
		layoutParams.height = imaHeight;
		mWelcomeImage.setLayoutParams(layoutParams);
	}

	private void showTime() {
		mWelcomeImage.setVisibility(View.VISIBLE);
		mWelcomeTimes.setVisibility(View.VISIBLE);
		// The countdown, not the image load, decides when where() runs.
		getGapCount(AD_SHOW_TIME_LENGHT);
		mCButils.display(mWelcomeImage, mADenty.get(0).getList().get(0).getImageSrc(), getApplicationContext(),
				KuPathUtil.getInstance().getUserDir(mContext));
	}

	private void hindTime() {
		mWelcomeImage.setVisibility(View.GONE);
		mWelcomeTimes.setVisibility(View.GONE);
		// where() runs after 1500 ms unless the activity is destroyed first.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				where();
			}
		}, SPLASH_DIPLAY_LENGHT);

	}

	@Override
	protected void onDestroy() {
		// The null token removes every runnable and message this handler still holds.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void initHeadLayout() {
		// 透明状态栏，布局延伸到状态栏下方
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	private void toAdvertising() {
		Intent mainIntent = new Intent(WelcomeActivity.this, AdvertisingPageActivity.class);
		startActivity(mainIntent);
		finish();
	}

	private void toMain() {
		Intent mainIntent = new Intent(WelcomeActivity.this, MainActivity.class);
		startActivity(mainIntent);
		// cancelTimer must run before finish, because once the activity is finishing its
		// isFinishing check skips the cancel.
		cancelTimer();
		finish();
	}

	private void cancelTimer() {
		if (!WelcomeActivity.this.isFinishing() && timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	private void where() {
		String versionName = AppUtil.getInstance(mBaseContext).getVersionName();
		if (TextUtils.isEmpty(versionName))
			versionName = "1.0.0";
		// The preference is keyed by the version name, with "1.0.0" used when the name is empty.
		// False means this version has not been marked, so login is reset, push is stopped and the
		// guide page opens.
		boolean versionNewInstalledFirst = PrefUtil.getBoolean(WelcomeActivity.this, versionName);
		if (!versionNewInstalledFirst) {
			// 重置上一版本登录状态
			AccountMgr.resetLogin(mBaseContext, false);
			// 停止推送
			JPushInterface.stopPush(WelcomeActivity.this);
			startActivity(new Intent(WelcomeActivity.this, GuidePageActivity.class));
			cancelTimer();
			finish();
		} else {
			toMain();
		}
	}

	/**
	 * 点击跳过
	 */
	@OnClick(R.id.welcome_times)
	void skipCK(View v) {
		// Goes where the countdown end would go, including the first-launch check in where().
		where();
	}

	/**
	 * 广告页跳转
	 */
	@OnClick(R.id.welcome_image)
	void pageImgCK(View v) {
		Constant.isJumpAd = true;
		cancelTimer();
		Intent mainIntent = new Intent(WelcomeActivity.this, MainActivity.class);
		// Reads the first item of the first ad entry, the same one whose image showTime displays.
		mainIntent.putExtra("ad_action", mADenty.get(0).getList().get(0).getToAction());
		startActivity(mainIntent);
		finish();

	}

	/**
	 * 广告倒计时
	 *
	 * @param Times 倒计时时长（毫秒）
	 */
	public void getGapCount(long Times) {
		timer = new CountDownTimer(Times, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// For 3100 ms the label shows 3, 2 and 1 seconds, as 3100, 2100 and 1100 ms
				// truncate by integer division.
				mWelcomeTimes.setText((millisUntilFinished / 1000) + "s跳过");
			}

			@Override
			public void onFinish() {
				// 跳转到引导页或首页
				if (!WelcomeActivity.this.isFinishing()) {
					where();
				}
			}
		}.start();
	}

}
