/*
 * Builds the home screen. After binding its views, it creates a helper and a set of home modules
 * on the root layout and requests their data. It requests data again when the user pulls the
 * over-scroll view past a threshold, or when event-bus events about login, cars, city, location,
 * licence checks or payments arrive. The helper is given mHandler, and messages 6, 4 and 9 on that
 * handler fill the slider, promote, VIP-reward and stores modules or hide the pull header. Most
 * handlers and subscribers use objects that initView creates, so onCreateView must run first.
 */
package com.dormelia.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.trinea.android.common.util.ListUtils;

import com.idroid.async.WeakHandler;
import com.idroid.utils.ITimeUtils;
import com.idroid.utils.PrefUtil;
import com.idroid.widget.Toaster;
import com.idroid.widget.scrollview.OverScrollView;
import com.dormelia.activity.BasicFrgm;
import com.dormelia.app.App;
import com.dormelia.app.LbsMgr;
import com.dormelia.entity.AdvertisingEnty;
import com.dormelia.event.LocationEvent;
import com.dormelia.home.module.HomeBuyVipWashCardModule;
import com.dormelia.home.module.HomeCarModule;
import com.dormelia.home.module.HomeColumnModule;
import com.dormelia.home.module.HomeCouponModule;
import com.dormelia.home.module.HomeExclusiveStoresModule;
import com.dormelia.home.module.HomePairModule;
import com.dormelia.home.module.HomePromoteModule;
import com.dormelia.home.module.HomeSearchModule;
import com.dormelia.home.module.HomeSliderModule;
import com.dormelia.home.module.HomeStoreTicketModule;
import com.dormelia.home.module.HomeVIPCardReward;
import com.dormelia.module.home.activity.MainActivityHelper;
import com.dormelia.module.home.response.HomeItemsMgr;
import com.dormelia.module.kuweb.KuWebViewActivity;
import com.dormelia.module.licenseconfirm.activity.SelectCarType;
import com.dormelia.service.R;
import com.dormelia.vipcard.activity.MyVipCardActivity;

import org.simple.eventbus.Subscriber;

/**
 * 首页
 */
public class MainFragment extends BasicFrgm implements OverScrollView.OverScrollListener {

	@Bind(R.id.rl_main_root_view)   RelativeLayout mRlRootView;
	@Bind(R.id.osv_layout)          OverScrollView mOsvLayout;
	@Bind(R.id.ll_refresh_layout)   LinearLayout   mLlRefresh;
	@Bind(R.id.tv_pull_refresh)     TextView       mTvPullRefresh;
	@Bind(R.id.tv_pull_time)        TextView       mTvPullTime;
	@Bind(R.id.pb_refresh)          ProgressBar    mPbRefresh;
	@Bind(R.id.iv_refresh_arrow)    ImageView      mIvArrow;

	/**
	 * Set by scrollDistance once the pull reaches -150, then read and cleared by scrollLoosen. It
	 * decides whether letting go starts a refresh.
	 */
	private boolean	mIsRefreshFlag = false;
	/**
	 * Time and state of the last handled login event. Starting from 0 and false means the first
	 * event is always handled: its time minus 0 is more than 5000 ms, and a true differs from
	 * false.
	 */
	private long mLoginLastChange = 0;
	private boolean mLastLoginState = false;
	private MainActivityHelper						mHelper;
	private HomePromoteModule mHomePromoteModule;
	private HomeCarModule mCarModule;
	private HomeSearchModule 						mSearchModule;
	private HomeSliderModule mSliderModule;
	private HomeColumnModule mColumnModule;
	private HomeCouponModule						mCouponModule;
	private HomeVIPCardReward						mVIPCardReward;
	private HomeExclusiveStoresModule 				mExclusiveStoresModule;
	private HomePairModule							mPairModule;
	private HomeStoreTicketModule					mStoreTicketModule;
	private HomeBuyVipWashCardModule mBuyVipWashCardModule;


	/**
	 * Runs for messages sent to this handler, which initView passes to MainActivityHelper. It
	 * reads mHelper and the modules, so it relies on initView having run. It returns false in
	 * every case.
	 */
	private WeakHandler mHandler = new WeakHandler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what){
				// Only the first entry of the helper's ad list is used. An empty list leaves the
				// slider's data unchanged.
				case 6:
					if(!ListUtils.isEmpty(mHelper.getAdEnty())){
						mSliderModule.setAdData(((AdvertisingEnty) mHelper.getAdEnty().get(0)).getList());
					}
					break;
				case 9:
					mLlRefresh.setVisibility(View.GONE);
					break;
				// Promote data and member data are read from HomeItemsMgr. The same member data
				// feeds both the VIP reward module and the exclusive stores module, and then the
				// pull header is hidden.
				case 4:
					mHomePromoteModule.setData(HomeItemsMgr.getHomePromote(mBaseContext));
					mVIPCardReward.setData(HomeItemsMgr.getHomeMemberData(mBaseContext));
					mExclusiveStoresModule.setData(HomeItemsMgr.getHomeMemberData(mBaseContext));
					mLlRefresh.setVisibility(View.GONE);
					break;
				default:
					break;
			}
			return false;
		}
	});


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		TAG = "MainFragment";
		// Views are bound before initView because the modules receive mRlRootView and initView
		// calls mOsvLayout. The event bus is opened before initView sends the first data requests.
		View view = inflater.inflate(R.layout.fragment_main, container, false);
		ButterKnife.bind(this, view);
		LbsMgr.reqLocation();
		openEventBus();
		initView();
		initListener();
		return view;
	}

	private void initView() {
		// The helper and every module are created before refreshMainData, which calls requests on
		// the helper and on the column, store-ticket and car modules.
		mHelper = new MainActivityHelper(mBaseContext, mHandler);
		mSliderModule = new HomeSliderModule(mBaseContext, mRlRootView);
		mSearchModule = new HomeSearchModule(mBaseContext, mRlRootView);
		mCarModule = new HomeCarModule(mBaseContext, mRlRootView);
		mColumnModule = new HomeColumnModule(mBaseContext, mRlRootView);
		mBuyVipWashCardModule = new HomeBuyVipWashCardModule(mBaseContext,mRlRootView);
		mVIPCardReward = new HomeVIPCardReward(mBaseContext, mRlRootView);
		mHomePromoteModule = new HomePromoteModule(mBaseContext, mRlRootView);
		mExclusiveStoresModule = new HomeExclusiveStoresModule(mBaseContext, mRlRootView);
		mStoreTicketModule = new HomeStoreTicketModule(mBaseContext, mRlRootView);
		mCouponModule = new HomeCouponModule(mBaseContext, mRlRootView);
		mPairModule = new HomePairModule(mBaseContext, mRlRootView);
		mOsvLayout.initOverScrollLayout();

		refreshMainData();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Skips the red-point update when initView has not yet created the module.
		if (mVIPCardReward != null){
			mVIPCardReward.setRedPointView();
		}

	}

	private void initListener() {
		mOsvLayout.setOnScrollListener(new OverScrollView.OnScrollListener() {
			@Override
			public void onScroll(int l, int t, int oldl, int oldt) {

			}
		});
		// A totalDistance of -150 or less arms a refresh. For example, -200 shows the release text
		// and the top arrow, while -100 shows the pull text, disarms the refresh and shows the
		// last update time.
		mOsvLayout.setOverScrollTinyListener(new OverScrollView.OverScrollTinyListener() {
			@Override
			public void scrollDistance(int tinyDistance, int totalDistance) {
				mIvArrow.setVisibility(View.VISIBLE);
				mPbRefresh.setVisibility(View.GONE);
				if(totalDistance <= -150){
					mIsRefreshFlag = true;
					mTvPullRefresh.setText("松开立即刷新");
					mIvArrow.setImageResource(R.drawable.ic_k2_ico_top_btn);
				} else {
					mTvPullRefresh.setText("下拉可以刷新");
					mIvArrow.setImageResource(R.drawable.ic_k2_ico_broom_btn);
					mIsRefreshFlag = false;
					// The last update time is shown only in this branch. It is formatted from the
					// millisecond string stored under REFRESH_TIME.
					mTvPullTime.setText("最后更新："+ ITimeUtils.format(PrefUtil.getString(mBaseContext, "REFRESH_TIME"), "MM-dd HH:mm:ss"));
				}
				mLlRefresh.setVisibility(View.VISIBLE);
			}

			@Override
			public void scrollLoosen() {
				// Letting go does nothing unless the pull was armed. A refresh reloads the menu,
				// store tickets, home data and ads, but not the weather or car info that
				// refreshMainData also loads, and then stores the current time as REFRESH_TIME.
				// The header stays visible with its progress bar until message 4 or 9 or a
				// REFRESH_FINISH event hides it.
				if(mIsRefreshFlag){
					mIvArrow.setVisibility(View.GONE);
					mPbRefresh.setVisibility(View.VISIBLE);
					mIsRefreshFlag = false;
					mTvPullRefresh.setText("正在刷新数据中...");
					mIvArrow.setImageResource(R.drawable.icon_express_green);
					mColumnModule.requestMemuData();
					mStoreTicketModule.requestData();
					mHelper.requestHomeData();
					mHelper.reqGetAd();
					PrefUtil.putString(mBaseContext, "REFRESH_TIME", String.valueOf(System.currentTimeMillis()));
				}
			}
		});
		// The fragment itself receives the header and footer over-scroll callbacks, and both do
		// nothing here.
		mOsvLayout.setOverScrollListener(this);
	}

	/**
	 * 刷新首页数据
	 */
	private void refreshMainData() {
		// REFRESH_TIME is written before any request is made, so a pull started right after
		// opening shows this time.
		PrefUtil.putString(mBaseContext, "REFRESH_TIME", String.valueOf(System.currentTimeMillis()));
		mColumnModule.requestMemuData();
		mStoreTicketModule.requestData();
		mCarModule.requestWeatherInfo();
		mCarModule.requestCarInfo();
		mHelper.requestHomeData();
		mHelper.reqGetAd();
	}

	@Subscriber(tag = "e-userlogin")
	private void loginChange(boolean isLogin){
		// Login events are debounced by 5000 ms. An event inside that window is dropped only when
		// it repeats the last handled state; a change of state is always handled.
		if(isLogin != mLastLoginState || System.currentTimeMillis() - mLoginLastChange > 5000){
			// Example: if a true is handled at 0 ms, another true at 3000 ms is dropped but one at
			// 6000 ms is handled, while a false at 1000 ms is handled at once. The time and state
			// are recorded before any request is sent.
			mLoginLastChange = System.currentTimeMillis();
			mLastLoginState = isLogin;
			Log.e("bcf", "登录状态改变: "+ isLogin);
			// Login reloads car info and store tickets, and logout resets both. Either way, the
			// menu, ads and home data are requested again.
			if (isLogin){
				mCarModule.requestCarInfo();
				mStoreTicketModule.requestData();
			}else{
				mCarModule.resetCar();
				mStoreTicketModule.reset();
			}
			mColumnModule.requestMemuData();
			mHelper.reqGetAd();
			mHelper.requestHomeData();
		}
	}

	@Subscriber(tag = "e-deletecar")
	private void deleteCar(boolean isLogin){
		// The boolean payload is not read, so every e-deletecar event reloads car info.
		mCarModule.requestCarInfo();
	}

	/**
	 * 认证被审核  处理消息
	 * @param isSuccess true 成功
	 */
	@Subscriber(tag = "license_confirm")
	private void licenseConfirm(boolean isSuccess){
		// Runs for either outcome: isSuccess is not read, and the menu and ads are reloaded.
		mColumnModule.requestMemuData();
		mHelper.reqGetAd();
	}

	/**
	 * H5洗车绑卡成功！
	 */
	@Subscriber(tag = "WashCard_Pay_Success")
	private void h5PaySuccess(boolean status){
		// The status flag is not read; only the column menu is reloaded.
		mColumnModule.requestMemuData();
	}

	/**
	 * 车辆保存完成后刷新车辆信息
	 */
	@Subscriber(tag = "carSaveFinish")
	private void onSaveFinish(int result){
		mCarModule.requestCarInfo();
	}

	@Subscriber(tag = "e-qrcode-result-index")
	public void onQrcodeResult(String qrcodeResult) {
		// Handling of the scanned string is left entirely to the helper.
		mHelper.handQrcode(mBaseContext, qrcodeResult);
	}

	/**
	 * 选中城市变化
	 */
	@Subscriber(tag = "e-selectCity")
	private void onSelectedCity(String cityCode) {
		// The selected city is stored in LbsMgr and shown in the search module before the menu and
		// weather are requested.
		LbsMgr.setCity(cityCode);
		mSearchModule.updateCity(cityCode);
		mColumnModule.requestMemuData();
		mCarModule.requestWeatherInfo();
	}

	/**
	 * 定位反馈
	 */
	@Subscriber
	public void onLocation(LocationEvent event) {
		// A failed location only shows a toast. On success, App.CURRENT_CODE is derived from the
		// city that LbsMgr reports, and that city name, not the code, goes to the search module.
		if (!event.success) {
			Toaster.show(mBaseContext, "哎呀~定位失败了~");
		} else {
			App.CURRENT_CODE = LbsMgr.getCityCode(mBaseContext, LbsMgr.getCity());
			mSearchModule.updateCity(LbsMgr.getCity());
			mColumnModule.requestMemuData();
			mCarModule.requestWeatherInfo();
		}
	}

	@Subscriber(tag = "REFRESH_FINISH")
	public void refreshFinish(boolean isFinish){
		// Hides the pull header whatever value isFinish has.
		mLlRefresh.setVisibility(View.GONE);
	}

	@Override
	public void headerScroll() {
	}

	@Override
	public void footerScroll() {

	}

	@Override
	public void onDestroyView() {
		// The slider module is released before the base class tears down the view.
		mSliderModule.onDestory();
		super.onDestroyView();
	}

	/**
	 * 根据会员状态跳转相应页面
	 * @param url 非会员时打开的网页地址
	 */
	@Subscriber(tag = "Home_Form")
	private void toVipActivity(String url){
		// There are three outcomes. A VIP with VIPstate 1 opens SelectCarType, a VIP with any
		// other state opens MyVipCardActivity, and a non-VIP opens the web view with url as its
		// extra.
		if (PrefUtil.getBoolean(mBaseContext, "isVIP")){
			if (PrefUtil.getInt(mBaseContext, "VIPstate") == 1){
				Intent in = new Intent(mBaseContext, SelectCarType.class);
				mBaseContext.startActivity(in);
			}else{
				Intent intent = new Intent(mBaseContext, MyVipCardActivity.class);
				mBaseContext.startActivity(intent);
			}
		}else{
			Intent intent = new Intent(mBaseContext, KuWebViewActivity.class);
			intent.putExtra("url", url);
			mBaseContext.startActivity(intent);
		}

	}

}
