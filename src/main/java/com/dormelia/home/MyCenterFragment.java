/*
 * Shows the personal-center screen: member name, avatar, sign-in state, level, score, history
 * count and a five-item shortcut grid with badge counts. Each onResume posts a delayed refresh.
 * When logged in, it first paints the member JSON and count JSON cached in PrivatePreference, then
 * fetches fresh member info and, only after that succeeds, the counts, caching each response. A
 * deep over-scroll pull starts the same fetch, and isRequesting stops the cache path from starting
 * a second fetch while one runs. Most navigation goes through jumpIntent, which drops double taps
 * and sends logged-out users to login.
 */
package com.dormelia.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trinea.android.common.util.PreferencesUtils;
import cn.trinea.android.common.util.ShowDialogUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.idroid.async.WeakHandler;
import com.idroid.utils.PrefUtil;
import com.idroid.widget.Toaster;
import com.idroid.widget.scrollview.OverScrollView;
import com.dormelia.activity.BasicFrgm;
import com.dormelia.activity.mycenter.BrowseRecordActivity;
import com.dormelia.activity.mycenter.MyCenterKuPurseActivity;
import com.dormelia.activity.mycenter.MyCenterSettingActivity;
import com.dormelia.activity.mycenter.PersonalInfoActivity;
import com.dormelia.adapter.mycenter.UsedFunctionAdapter;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.Constant;
import com.dormelia.app.UrlPool;
import com.dormelia.home.module.MyCenterVIPModule;
import com.dormelia.module.coupon.MyCouponActivity;
import com.dormelia.module.favorite.MyCenterCollect_K3Activity;
import com.dormelia.module.mycar.MyCarActivity;
import com.dormelia.module.myorder.activity.IllegalOrderListViewActivity;
import com.dormelia.module.service.MerchantDetailActivity;
import com.dormelia.module.user.LoginActivity;
import com.dormelia.module.user.bean.MemberInfo;
import com.dormelia.service.R;
import com.dormelia.utils.KuUtils;
import com.dormelia.view.CustomDialog;
import com.dormelia.vipcard.activity.ExclusiveMerchantActivity;
import com.lidroid.util.PrivatePreference;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class MyCenterFragment extends BasicFrgm {

	/**
	 * initOverScrollLayout is called on this view in onCreateView after binding, and initView
	 * gives it the pull listener that triggers refreshes.
	 */
	@Bind(R.id.osv_layout)
	OverScrollView mOsvLayout;

	/***
	 * 有网格三分布的图标和文字布局，宫格式显示，常用功能跳转页面
	 */
	@Bind(R.id.gv_function)
	GridView mGridView;
	/**
	 * Invalidated once after the grid adapter is set.
	 */
	@Bind(R.id.ll_function_bg)
	LinearLayout mLlFunctionBg;

	/***
	 * 用户登录后的展示布局
	 */
	@Bind(R.id.include_login)
	LinearLayout mLlLogin;

	/***
	 * 用户签到
	 */
	@Bind(R.id.tv_clk_sign)
	TextView mTvClkSign;

	/***
	 * 签到积分飞走显示
	 */
	@Bind(R.id.tv_sign_animation)
	TextView mTvSignAnimation;

	/***
	 * 会员等级
	 */
	@Bind(R.id.tv_level)
	TextView mTvLevel;

	/***
	 * 会员积分
	 */
	@Bind(R.id.tv_score)
	TextView mTvScore;

	/***
	 * 历史浏览
	 */
	@Bind(R.id.tv_history)
	TextView mTvHistory;

	/***
	 * 头像 用户昵称 视图
	 */
	@Bind(R.id.iv_head)
	ImageView mIvHead;
	/**
	 * Shows the nickname, or the account name when the nickname is empty.
	 */
	@Bind(R.id.tv_user_name)
	TextView mTvUserName;
	/**
	 * Kept in a field so the unbind request callbacks can dismiss it after the server replies.
	 */
	private CustomDialog mDialog;

	/***
	 * 我的业务容器
	 */
	@Bind(R.id.ll_my_business)
	LinearLayout mLlmMyBusiness;

	/***
	 * 我的业务提示文字
	 */
	@Bind(R.id.tv_business_hint)
	TextView mTvBusinessHint;

	/**
	 * Posts mRefreshRun on each resume, and is recreated there if null.
	 */
	private WeakHandler mWeakHandle = new WeakHandler();

	/**
	 * Built in initView on the inflated root. It receives the parsed member, supplies the shop id
	 * for business event 0, and has its popup dismissed after every business event.
	 */
	private MyCenterVIPModule mVIPModule;

	/***
	 * 常用功能模块item数据 UsedFunctionAdapter item功能单元Entity
	 */
	private ArrayList<FunctionBean> mFunctionList = new ArrayList<FunctionBean>();

	/***
	 * 用户签到状态 true 已签到
	 */
	private boolean mSignStatus = false;
	/**
	 * Last member parsed by setUserInfoData, from cache or from the server.
	 */
	private MemberInfo mMemberInfo;
	/**
	 * Read from AccountMgr on each logged-in refresh. It keys both cache entries (USER_<id>_INFO
	 * and CENTER_<id>_INFO) and is sent by postSign.
	 */
	private String mMemberId = null;

	/**
	 * Wraps mFunctionList itself, so changing an item's number and calling notifyDataSetChangeds
	 * is enough to redraw its badge.
	 */
	private UsedFunctionAdapter mFunctionAdapter;
	/**
	 * Whether the one-time guide image has been shown, persisted under FLAG.
	 */
	private boolean flag;

	/**
	 * ButterKnife.bind and mBaseContext must come before initView, initFunctionData and
	 * initOverScrollLayout, because all three use bound fields or the context.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		TAG = "MyCenterFragment";
		View view = inflater.inflate(R.layout.activity_personal_center,
				container, false);
		ButterKnife.bind(this, view);
		openEventBus();

		mBaseContext = getActivity();
		initView(view);
		initFunctionData();
		mOsvLayout.initOverScrollLayout();
		return view;
	}

	/**
	 * The guide image shows only on the first creation: a false stored flag shows the dialog and
	 * writes true, so later creations skip it.
	 */
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		flag = PrefUtil.getBoolean(getActivity(), FLAG);
		if (!flag) {
			new ShowDialogUtils(getActivity()).show(
					R.drawable.mycenterguide);
			flag = true;
			PrefUtil.putBoolean(getActivity(), FLAG, flag);
		}
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mWeakHandle == null)
			mWeakHandle = new WeakHandler();
		// Every resume re-runs onRefresh after 500 ms, so login state, cache and counts are
		// re-read after returning from any opened screen.
		mWeakHandle.postDelayed(mRefreshRun, 500);
	}

	/**
	 * scrollDistance arms isRefreshFlag once the total pull reaches -100 or less. scrollLoosen, on
	 * release, disarms it and calls getUserInfo, so each armed pull fetches once.
	 */
	private void initView(View parent) {
		mVIPModule = new MyCenterVIPModule(mBaseContext, parent);
		// 注册监听拉动的距离
		mOsvLayout
				.setOverScrollTinyListener(new OverScrollView.OverScrollTinyListener() {

					@Override
					public void scrollLoosen() {
						if (isRefreshFlag) {
							isRefreshFlag = false;
							Toaster.show(mBaseContext, "正在刷新数据...");
							getUserInfo();
						}
					}

					@Override
					public void scrollDistance(int tinyDistance,
							int totalDistance) {
						if (totalDistance <= -100)
							isRefreshFlag = true;
					}
				});
	}

	/**
	 * Held in a field so the same runnable is posted on every resume.
	 */
	Runnable mRefreshRun = new Runnable() {
		@Override
		public void run() {
			onRefresh();
		}
	};

	// ===============接口==========================================
	private void onRefresh() {
		if (AccountMgr.isLogin(mBaseContext)) {
			mLlLogin.setVisibility(View.VISIBLE);
			// Assigned before initUserCacheData, which may start the member info request.
			OkHttp.SIG = AccountMgr.getAuzStr(mBaseContext);
			mMemberId = AccountMgr.getMemberId(mBaseContext);
			initUserCacheData();
		} else {
			// Logged out: the last member's name, sign-in, avatar and counts give way to the empty state.
			mLlLogin.setVisibility(View.GONE);
			mIvHead.setImageResource(R.drawable.icon_default_head);
			mLevelStr = mScoreStr = mHistoryStr = 0;
			for (FunctionBean bean : mFunctionList) {
				bean.setNumber(0);
			}
			Constant.isShowRedPoint = false;
			mFunctionAdapter.notifyDataSetChangeds();
			// A new MsgCountBean has type 0, which matches no branch. The call therefore only
			// writes the zeroed fields to the views: V0, 0 and 0.
			refreshFunctionData(new MsgCountBean(), true);
		}
	}

	/**
	 * Cached JSON is painted first so the screen fills before the network answers; an empty cache
	 * leaves the views as they are. A fetch starts only when none is in flight. isRequesting is
	 * cleared by getMsgCount's callbacks or by getUserInfo's failure.
	 */
	private void initUserCacheData() {
		setUserInfoData(
				PrivatePreference.getInstance(mBaseContext, "USER_"
						+ mMemberId + "_INFO").get("CACHE_DATA"), true);
		setCenterInfoData(
				PrivatePreference.getInstance(mBaseContext, "CENTER_"
						+ mMemberId + "_INFO").get("CACHE_DATA"), true);
		if (!isRequesting) {
			isRequesting = true;
			getUserInfo();
		}
	}

	@Subscriber(tag = "e-userlogin")
	private void loginChange(boolean status) {
	}

	/**
	 * Parses the member JSON and stores audit status, member type and driving licence status in
	 * AccountMgr before updating views; an empty string changes nothing. The sign label follows
	 * isSignIn. The business block shows only for member type above 1: type 2 shows it, type 1
	 * hides it.
	 */
	private void setUserInfoData(String pojo, boolean isCache) {
		if (!TextUtils.isEmpty(pojo)) {
			mMemberInfo = JSON.parseObject(pojo, MemberInfo.class);
			AccountMgr.setCertifyStatus(mBaseContext,
					mMemberInfo.getAuditStatus());
			AccountMgr.setUserType(mBaseContext, mMemberInfo.getMemberType());
			AccountMgr.setDrivingStatus(mBaseContext,
					mMemberInfo.getDrivingLicenseStatus());

			if (TextUtils.isEmpty(mMemberInfo.getNickName())) {
				setUserInfo(mMemberInfo.getAccount(),
						mMemberInfo.getAvatarUrl());
			} else
				setUserInfo(mMemberInfo.getNickName(),
						mMemberInfo.getAvatarUrl());

			/***
			 * 判断用户今天是否签到
			 */
			if (mMemberInfo.isSignIn()) {
				mSignStatus = true;
				mTvClkSign.setText("已签");
			} else {
				mSignStatus = false;
				mTvClkSign.setText("签到");
			}
			// 判断是否显示  我的业务模块
			if (mMemberInfo.getMemberType() > 1) {
				mLlmMyBusiness.setVisibility(View.VISIBLE);
			} else {
				mLlmMyBusiness.setVisibility(View.GONE);
			}
			mVIPModule.setData(mMemberInfo);
			if (mMemberInfo.getMemberType() == 2) {
			}
		}
	}

	/**
	 * 加载缓存数据 中心数据 历史浏览,积分,等级,未读消息
	 */
	private void setCenterInfoData(String data, boolean isCache) {
		// Expects an object whose "list" holds MsgCountBean entries and applies them in order, so
		// a later entry of the same type overwrites an earlier one.
		if (!TextUtils.isEmpty(data)) {
			String json_items = JSONObject.parseObject(data).getString("list");
			List<MsgCountBean> listser = JSON.parseArray(json_items,
					MsgCountBean.class);
			for (int i = 0; i < listser.size(); i++) {
				refreshFunctionData(listser.get(i), isCache);
			}
		}
	}

	/**
	 * 数据合并简化方法
	 * 
	 * @param msgBean
	 *            服务器Bean数据刷新到item上
	 */
	private void refreshFunctionData(MsgCountBean msgBean, boolean isCache) {
		// Score, Level and History only store their numbers. RedPackage and IsKpIncomeChange set
		// the number on each grid item of that type and redraw the grid. Example: {ItemType 17,
		// Num 3} from the network sets the wallet badge to 3 and turns the red point on; from
		// cache, it sets 3 but leaves the red point alone. Whatever the type, the three text views
		// are rewritten from the stored fields.
		if (msgBean.getItemType() == MsgCountBean.Score) {
			mScoreStr = msgBean.getNum();
		} else if (msgBean.getItemType() == MsgCountBean.Level) {
			mLevelStr = msgBean.getNum();
		} else if (msgBean.getItemType() == MsgCountBean.History) {
			mHistoryStr = msgBean.getNum();
		} else if (msgBean.getItemType() == MsgCountBean.RedPackage || msgBean.getItemType() == MsgCountBean.IsKpIncomeChange) {
			for (FunctionBean bean : mFunctionList) {
				if (msgBean.getItemType() == bean.getType()) {
					bean.setNumber(msgBean.getNum());
					// 缓存数据不提示小红点
					if (!isCache) {
						if (bean.getType() == MsgCountBean.IsKpIncomeChange) {
							if (msgBean.getNum() > 0) {
								Constant.isShowRedPoint = true;
							}
						}
					}
				}
			}
			mFunctionAdapter.notifyDataSetChangeds();
		}
		// Level gets a V prefix, so 5 shows as V5.
		mTvLevel.setText("V" + mLevelStr);
		mTvScore.setText(String.valueOf(mScoreStr));
		mTvHistory.setText(String.valueOf(mHistoryStr));
	}

	/**
	 * 设置用户头像和用户名称
	 * 
	 * @param uName
	 * @param uPic
	 */
	private void setUserInfo(String uName, String uPic) {
		// The name is always set; the Glide avatar load is skipped while the host activity is
		// finishing.
		mTvUserName.setText(uName);
		if (!getActivity().isFinishing()) {
			Glide.with(mBaseContext)
					.load(uPic)
					.into(mIvHead);
		}
	}

	/**
	 * 常用功能
	 */
	private void initFunctionData() {
		// The order of these adds fixes grid positions 0 to 4, which initGridViewListener switches
		// on, so any reordering must be mirrored there. Only the wallet and coupon items carry a
		// MsgCountBean type for badges; the others use -1, which no count type matches.
		FunctionBean bean1 = new FunctionBean(R.drawable.center_function1,
				"爱车档案", -1);
		FunctionBean bean2 = new FunctionBean(R.drawable.center_function2,
				"酷配钱包", MsgCountBean.IsKpIncomeChange);
		FunctionBean bean4 = new FunctionBean(R.drawable.icon_center_coupon,
				"优惠券", MsgCountBean.RedPackage);
		FunctionBean bean8 = new FunctionBean(R.drawable.mine_weizhang,
				"违章订单", -1);
		FunctionBean bean7 = new FunctionBean(R.drawable.center_function7,
				"我的收藏", -1);
		mFunctionList.add(bean1);
		mFunctionList.add(bean2);
		mFunctionList.add(bean4);
		mFunctionList.add(bean8);
		mFunctionList.add(bean7);
		mFunctionAdapter = new UsedFunctionAdapter(
				mFunctionList);
		/***
		 * 装载Adapter
		 */
		mGridView.setAdapter(mFunctionAdapter);
		mLlFunctionBg.invalidate();
		initGridViewListener();
	}

	/**
	 * 跳转到设置界面
	 * 
	 */
	@OnClick(R.id.iv_setting)
	public void clkSetting(View v) {
		MobclickAgent.onEvent(mBaseContext, "clk_more");
		Intent intent = new Intent(mBaseContext,
				MyCenterSettingActivity.class);
		jumpIntent(true, intent);
	}

	/**
	 * 历史浏览跳转界面
	 */
	@OnClick({ R.id.tv_history_title, R.id.tv_history })
	public void clkHistory() {
		Intent intent = new Intent(mBaseContext, BrowseRecordActivity.class);
		jumpIntent(true, intent);
	}

	/**
	 * 签到
	 * 
	 * @param v
	 */
	@OnClick(R.id.rl_sign)
	public void clkSign(View v) {
		// 如果是false状态 用户未点击签到
		if (!mSignStatus)
			postSign();
	}

	/**
	 * Event 0 opens the merchant for the VIP module's shop id, 1 opens the exclusive-merchant
	 * list, and 2 asks for confirmation before unbinding. Other values open nothing, but the VIP
	 * popup is dismissed in every case.
	 */
	@Subscriber(tag = "mycenter_mybusiness")
	public void myBusiness(Integer i) {
		switch (i) {
		case 0:
			Intent it=new Intent(mBaseContext,MerchantDetailActivity.class);
			it.putExtra("id", mVIPModule.getShopID());
			startActivity(it);
			break;
		case 1:
			 
			Intent intent1 = new Intent(mBaseContext, ExclusiveMerchantActivity.class);
			// The extra key is lowercased, so it is stored as formtype.
			intent1.putExtra("formType".toLowerCase(), 1);
			startActivity(intent1);
			 
			break;
		case 2:
			mDialog = new CustomDialog(mBaseContext,
					"确定解除绑定商家吗？");
			mDialog.setRightTxt("确定", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Params paras = new Params();
					// The unbind request sends no parameters. Success resets the stored business
					// state to 0 and the hint text, failure shows the server message, and both
					// close the dialog.
					OkHttp.post(UrlPool.Unbundling_Exclusive_Merchant, paras,
							new DataJson_Cb() {
								@Override
								public void onSuccess(String data) {
									PreferencesUtils.putInt(mBaseContext,"my_busniess_state", 0);
									mTvBusinessHint.setText("待添加");
									mDialog.dismiss();
									Toaster.show(mBaseContext, "解绑成功");
								}

								@Override
								public void onFailure(int errorCode, String msg) {
									Toaster.show(mBaseContext, msg);
									mDialog.dismiss();
								}
							}, this.toString());
				}
			});
			mDialog.setLeftTxt("取消", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mDialog.dismiss();
				}
			});
			mDialog.show();
			break;
		}
		mVIPModule.dismisPop();
	}

	// ==== 普通用户====//
	// 用户信息
	@OnClick({ R.id.iv_head, R.id.tv_mycenter })
	public void clkUserInfo() {
		Intent intent = new Intent();
		intent.setClass(mBaseContext, PersonalInfoActivity.class);
		// SINGLE_TOP stops a repeat tap from stacking another PersonalInfoActivity when one is
		// already on top.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		jumpIntent(true, intent);
	}

	private void initGridViewListener() {
		// Only position 3 opens without requiring login. Position 1 reports the red point to the
		// server and clears it locally after jumpIntent, whether or not the jump happened.
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,
					long id) {

				Intent intent = new Intent();
				switch (position) {
				case 0:
					MobclickAgent.onEvent(mBaseContext,
							"clk_cararchives");
					intent.setClass(mBaseContext, MyCarActivity.class);
					intent.putExtra("show_check", "true");
					jumpIntent(true, intent);

					break;
				case 1:
					reqSetRedPointState();
					MobclickAgent.onEvent(mBaseContext,
							"clk_kupwallet");
					intent.setClass(mBaseContext,
							MyCenterKuPurseActivity.class);
					jumpIntent(true, intent);

					Constant.isShowRedPoint = false;
					mFunctionAdapter.notifyDataSetChangeds();
					break;
				case 2:
					intent.setClass(mBaseContext, MyCouponActivity.class);
					intent.putExtra("view_type", "1");					
					jumpIntent(true, intent);
					break;
				case 3:
					MobclickAgent.onEvent(mBaseContext,
							"clk_contact");
					intent.setClass(mBaseContext, IllegalOrderListViewActivity.class);
					jumpIntent(false, intent);
					break;
				case 4:
					MobclickAgent.onEvent(mBaseContext, "clk_collection");
					intent.setClass(mBaseContext,
							MyCenterCollect_K3Activity.class);
					jumpIntent(true, intent);
					break;
				}

			}
		});
	}

	private boolean isRefreshFlag = false;// 标志位，下拉距离已达到刷新条件

	/**
	 * Set when initUserCacheData starts a fetch, and cleared when getMsgCount finishes or
	 * getUserInfo fails; while true, refreshes paint cache only.
	 */
	private boolean isRequesting = false;

	/**
	 * 常用功能单元
	 */
	public static class FunctionBean {

		/**
		 * number is the badge count set by refreshFunctionData; type is a MsgCountBean item type,
		 * or -1 for items without a count.
		 */
		int image;
		String imageUrl;
		String title;
		int number = 0;
		int type;

		FunctionBean(int pImage, String pTitle, int pType) {
			image = pImage;
			title = pTitle;
			type = pType;
		}

		public int getImage() {
			return image;
		}

		public void setImage(int image) {
			this.image = image;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public int getNumber() {
			return number;
		}

		public void setNumber(int number) {
			this.number = number;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}
	}

	/**
	 * Bean类型对象 积分 等级 历史浏览 未读消息个数
	 */
	public static class MsgCountBean {

		/**
		 * Only Score, Level, History, RedPackage and IsKpIncomeChange are acted on by
		 * refreshFunctionData.
		 */
		public static final int Score = 1;
		public static final int Level = 2;
		public static final int History = 16;
		public static final int OrderWaitForPay = 7;
		public static final int OrderWaitForGoods = 8;
		public static final int OrderWaitForUse = 9;
		public static final int OrderWaitForAppraise = 10;
		public static final int OrderRefundReturn = 11;
		public static final int IsKpIncomeChange = 17;
		public static final int RedPackage = 12;

		int ItemType;
		int Num = 0;

		public int getItemType() {
			return ItemType;
		}

		public void setItemType(int itemType) {
			ItemType = itemType;
		}

		public int getNum() {
			return Num;
		}

		public void setNum(int num) {
			Num = num;
		}
	}

	/***
	 * 签到积分信息
	 */
	private int mLevelStr = 0;
	/**
	 * These integer counts are last written by refreshFunctionData and zeroed on logout; the
	 * level, score and history views render from them.
	 */
	private int mScoreStr = 0;
	private int mHistoryStr = 0;
	private String mSolveFormat = "全部&#160;&#160;&#160;<font color='#fe8026'>%1$s</font>&#160;&#160;&#160;|&#160;&#160;&#160;未采纳&#160;&#160;&#160;<font color='#fe8026'>%2$s</font>&#160;&#160;&#160;|&#160;&#160;&#160;已采纳&#160;&#160;&#160;<font color='#fe8026'>%3$s</font>";

	/**
	 * Runs only after member info succeeds. The raw response is cached under the member's CENTER
	 * key before being applied as fresh data, so the next refresh paints it from cache. Both
	 * outcomes clear isRequesting.
	 */
	private void getMsgCount() {
		OkHttp.get(UrlPool.GET_MYCENTER_MSGCOUNT, null, new DataJson_Cb() {
			@Override
			public void onSuccess(String data) {
				PrivatePreference.getInstance(mBaseContext, "CENTER_"+mMemberId + "_INFO").put("CACHE_DATA",
						data);
				setCenterInfoData(data, false);
				isRequesting = false;

			}

			@Override
			public void onFailure(int errorCode, String msg) {
				isRequesting = false;

			}

		}, TAG);
	}

	/***
	 * 获取 用户个人信息 名称，头像，签到状态，之后再获取历史浏览、积分、等级等计数
	 */
	private void getUserInfo() {
		// Does nothing when logged out. Success caches and applies the member JSON, then fetches
		// counts, leaving isRequesting for getMsgCount to clear. Failure clears it and falls back
		// to AccountMgr's stored name and avatar, nickname first, else user name.
		if (AccountMgr.isLogin(mBaseContext)) {
			Params params = new Params();
			params.add("MemberId", AccountMgr.getMemberId(mBaseContext));
			OkHttp.get(UrlPool.GET_MEMBER_INFO, params, new DataJson_Cb() {

				@Override
				public void onSuccess(String pojo) {
					PrivatePreference.getInstance(mBaseContext, "USER_"+mMemberId + "_INFO").put("CACHE_DATA",
							pojo);
					setUserInfoData(pojo, false);
					getMsgCount();
				}

				@Override
				public void onFailure(int errorCode, String msg) {
					isRequesting = false;

					if (TextUtils.isEmpty(AccountMgr
							.getNickName(mBaseContext))) {
						setUserInfo(AccountMgr.getUName(mBaseContext),
								AccountMgr.getHeadPic(mBaseContext));
					} else {
						setUserInfo(AccountMgr.getNickName(mBaseContext),
								AccountMgr.getHeadPic(mBaseContext));
					}
				}
			}, TAG);
		}
	}

	/**
	 * 提交签到
	 */
	private void postSign() {
		// Only a true flag in the reply counts as success. It marks today signed, animates
		// thisGetScore and reruns onRefresh to reload counts. A false flag shows nothing.
		Params paras = new Params();
		paras.add("MemberID", mMemberId);
		OkHttp.post(UrlPool.MemberSignDay, paras, new DataJson_Cb() {
			@Override
			public void onSuccess(String data) {
				boolean signResult = JSONObject.parseObject(data)
						.getBoolean("flag");
				if (signResult) {
					Toaster.show(mBaseContext, "签到成功");
					mSignStatus = true;
					mTvClkSign.setText("已签");
					signTextAnimation(mTvSignAnimation, JSONObject
							.parseObject(data).getString("thisGetScore"));
					onRefresh();
				}
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				Toaster.show(mBaseContext, msg);
			}
		}, TAG);
	}

	/**
	 * 上报钱包红点状态
	 */
	private void reqSetRedPointState() {
		// Both callbacks ignore the result, so the local red point is cleared whatever the server
		// answers.
		Params paras = new Params();
		OkHttp.post(UrlPool.SET_RED_POINT, paras, new DataJson_Cb() {

			@Override
			public void onSuccess(String data) {

			}

			@Override
			public void onFailure(int errorCode, String msg) {

			}
		}, TAG);
	}

	/**
	 * A fast double tap is dropped first. When login is required and the user is logged out, the
	 * login screen opens and the target intent is discarded; a null intent opens nothing.
	 */
	private void jumpIntent(boolean isNeedLogin, Intent intent) {
		if (KuUtils.isFastDoubleClick())
			return;
		if (isNeedLogin && !AccountMgr.isLogin(mBaseContext)) {
			Intent loginIntent = new Intent();
			loginIntent.setClass(mBaseContext, LoginActivity.class);
			startActivity(loginIntent);
		} else if (intent != null) {
			startActivity(intent);
		}
	}

	/**
	 * Preference key read and written in onActivityCreated for the guide-shown flag.
	 */
	public final String FLAG = "flag3";

	/**
	 * 积分签到增加积分 动画显示
	 */
	private void signTextAnimation(TextView textView, String textStr) {
		// Moves the label up by twice its own height while fading it from opaque to clear over
		// 1000 ms. Example: thisGetScore "5" shows +5. fillAfter holds the end state, so the label
		// stays invisible although its visibility remains VISIBLE.
		textView.setVisibility(View.VISIBLE);
		textView.setText("+" + textStr);
		TranslateAnimation tAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -2);
		AlphaAnimation aAnimation = new AlphaAnimation(1.0f, 0.0f);

		tAnimation.setDuration(1000);
		aAnimation.setDuration(1000);
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.addAnimation(tAnimation);
		animationSet.addAnimation(aAnimation);
		animationSet.setFillAfter(true);

		textView.startAnimation(animationSet);
	}

}
