/*
 * Shows one merchant's detail page, using the id passed in the "id" intent extra. onCreate sets
 * the layout, binds views, then initData shows a non-cancelable loading dialog and starts the
 * favourite-status check; the share-page and detail requests follow. When the detail request
 * succeeds, mPojo is filled and setMsg writes it into the views and closes the dialog. Until then
 * mPojo is null and onClick ignores every tap. Favourite state lives in isCollect and mCollectId,
 * and it is updated through the IFavView callbacks from CollectionUtil. A login event reloads both
 * the share data and the favourite status.
 */
package com.dormelia.module.service;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.ScreenUtils;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.bumptech.glide.Glide;
import com.idroid.PermissionHelper;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.UrlPool;
import com.dormelia.databack.pojo.ServiceDetaEntity;
import com.dormelia.entity.SharePage;
import com.dormelia.module.service.adapter.ServiceShopServiceAdapter;
import com.dormelia.module.service.listener.IFavView;
import com.dormelia.module.shopping.activity.ShopErrorReportActivity;
import com.dormelia.module.user.LoginActivity;
import com.dormelia.service.R;
import com.dormelia.uiti.FinalUtils;
import com.dormelia.uiti.myphotos.GalleryActivity;
import com.dormelia.utils.KuUtils;
import com.dormelia.utils.LoadErrorUitl;
import com.dormelia.utils.ShareToThirdUtils;
import com.dormelia.utils.navigation.NavigationUtil;
import com.dormelia.view.LoadDialog;
import com.dormelia.view.popup.ShareToThirdPopup;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.simple.eventbus.Subscriber;

//商家详情
public class MerchantDetailActivity extends BasicActivity implements IFavView {

	@OnClick(R.id.iv_shopdetail_back)
	public void clickBack() {
		onBackPressed();
	}
	@Bind(R.id.rl_red_pop)
	RelativeLayout mRlRedPop;
	/**
	 * The popup's visibility is decided again in initData from getInt("show_red_pop") each time
	 * the activity is created.
	 */
	@OnClick({ R.id.rl_red_pop, R.id.iv_red_tip })
	public void clickHideRedTip(View view) {
		// 隐藏红色提示
		mRlRedPop.setVisibility(View.GONE);
	}

	@OnClick(R.id.iv_shopdetail_share)
	public void clickShare(View view) {
		share(view);
	}

	@Bind(R.id.ll_service_list)
	LinearLayout mFirstLay;// 服务项目lay
	@Bind(R.id.lyt_shopdetail_title)
	RelativeLayout mLytTitle;

	@Bind(R.id.tv_shopdetail_title)
	TextView mTvTitle;// 标题
	@Bind(R.id.lyt_topview)
	RelativeLayout mTopView;// 顶部图片

	@Bind(R.id.rootScroll)
	NestedScrollView mNestedSv;
	
	@Bind(R.id.shop_img)
	ImageView mShopImg;// 展示的图片
	@Bind(R.id.shop_collect)
	TextView mShopCollect;// 收藏按钮
	@Bind(R.id.shop_name)
	TextView mTvAddress;// 地址
	@Bind(R.id.tv_shopdetail_name)
	TextView mTvShopName;// 名称
	@Bind(R.id.shop_time)
	TextView mShopTime;// 营业时间
	@Bind(R.id.shop_rating)
	RatingBar mShopRating;// 评分星星
	@Bind(R.id.shop_mark)
	TextView mShopMark;// 评分数字
	@Bind(R.id.shop_type)
	ImageView mShopType;// 商家标签
	@Bind(R.id.toshop)
	TextView mToshop;// 导航到店
	

	@Bind(R.id.service_type)
	ListView mServiceTypeList;

	@Bind(R.id.to_appraise)
	TextView mToAppraise;// 查看全部评价

	@Bind(R.id.merchan_prompt_content)
	TextView mFirstTv;// 首次提示内容

	/**
	 * The call branch starts ACTION_CALL without checking CALL_PHONE first and relies on catching
	 * the exception instead, so the lint warning is suppressed.
	 */
	@SuppressLint("MissingPermission")
	@OnClick({ R.id.to_introduce, R.id.to_appraise, R.id.iv_gone_ll,
			R.id.toshop, R.id.callshop, R.id.shop_collect,
			R.id.shop_img, R.id.report_error })
	public void onClick(View v) {
		// mPojo is set only when requestData succeeds. After a failed load every button handled
		// here does nothing, and the same fast-click guard also protects against double launches.
		if(KuUtils.isFastDoubleClick() || mPojo == null){
			return;
		}
		switch (v.getId()) {
		// 查看评论详情
		case R.id.to_appraise:
			MobclickAgent.onEvent(mBaseContext,
					"funnel_MerchantDetail_Page_Evaluate");
			Intent to_appraise = new Intent(mBaseContext,
					MerchantServiceDetailEstimateActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("estimatename", mPojo.getName());
			bundle.putString("estimateoverall", mPojo.getOverallassessment());
			bundle.putString("estimatequality", mPojo.getQualityassessment());
			bundle.putString("estimateambienta", mPojo.getAmbientassessment());
			bundle.putString("estimateattitude", mPojo.getAttitudeassessment());
			bundle.putString("images", mPojo.getImages());
			// The shop id sent here comes from the intent extra, not from the loaded details.
			bundle.putString("pid", mShopId);

			to_appraise.putExtras(bundle);
			startActivity(to_appraise);
			break;
		// 查看服务详情。门店图片等信息
		case R.id.to_introduce:
			MobclickAgent.onEvent(mBaseContext,
					"funnel_MerchantDetail_Page_Service_Detail");
			Intent introduct = new Intent();
			introduct.setClass(mBaseContext, ServiceShopIntroductionActivity.class);
			introduct.putExtra("pojo", mPojo);
			startActivity(introduct);
			break;
		// 点击隐藏服务项目
		case R.id.iv_gone_ll:
			mFirstLay.setVisibility(View.GONE);
			break;
		// 到店
		case R.id.toshop:
			// Navigation takes the destination name and coordinates from the loaded details.
			NavigationUtil naviContext = new NavigationUtil(mPojo.getName(),mPojo.getLng(),mPojo.getLat());
			naviContext.startAutonavi(mBaseContext, v);
			break;
		// 打电话
		case R.id.callshop:
			// A toast appears only when both numbers are empty. Otherwise the landline number
			// takes priority over the mobile one.
			if (TextUtils.isEmpty(mPojo.getPhoneNumber())
					&& TextUtils.isEmpty(mPojo.getMobilePhone())) {
				Toaster.show(mBaseContext, "暂无该商家联系电话，请反应给客服");
			} else {
				try {
					if(!TextUtils.isEmpty(mPojo.getPhoneNumber())){
						startActivity(new Intent(Intent.ACTION_CALL, Uri
								.parse("tel:" + mPojo.getPhoneNumber())));		
					}else{
						startActivity(new Intent(Intent.ACTION_CALL, Uri
								.parse("tel:" + mPojo.getMobilePhone())));		
					}
				} catch (Exception e) {
					Toaster.show(mBaseContext, "请先为应用授权拨打电话权限!");
					getPersimmions(mPermissionModels);
				}
			}
			break;
		case R.id.shop_collect:
			MobclickAgent.onEvent(mBaseContext,
					"funnel_MerchantDetail_Page_Fav");
			if (!AccountMgr.isLogin(mBaseContext)) {
				startActivity(new Intent(mBaseContext, LoginActivity.class));
				break;
			}
			// A member cannot favourite their own shop; this compares the merchant's pid with the
			// logged-in member id.
			if(mPojo.getPid().equals(AccountMgr.getMemberId(mBaseContext))){
				Toaster.show(mBaseContext, "不能收藏自己的店铺");
				break;
			}
			// The dialog closes again in onAddFavourites or onUnFavourite. Removing a favourite
			// uses the mCollectId saved by an earlier isFavourite or onAddFavourites call.
			mLoading.show();
			if (isCollect) {//已被收藏
				mFavPresenter.removeCollect(mCollectId);
			} else {
				mFavPresenter.addCollect(mShopId, "1");//收藏
			}
			break;
		case R.id.shop_img:
			// imgCanClick starts true, and no code in this class sets it to false.
			if(imgCanClick){				
				ArrayList<String> ImageList = new ArrayList<String>();   
				// The gallery receives a one-item list holding the shop image, opened at index 0
				// in preview-only mode.
				ImageList.add(0,mPojo.getImages());
				Intent intent1 = new Intent();
				intent1.setClass(mBaseContext, GalleryActivity.class);
				intent1.putExtra("photoindex",0);
				intent1.putStringArrayListExtra("photopathlist",ImageList);
				intent1.putExtra("isonlypreview",true);
				startActivity(intent1);
			}
			break;
		case R.id.report_error:
			{
				if(!AccountMgr.isLogin(mBaseContext)){
					startActivity(new Intent(mBaseContext,LoginActivity.class));
					break;
				}
				MobclickAgent.onEvent(mBaseContext,
						"funnel_MerchantDetail_Page_Wrong");
				startActivity(new Intent(mBaseContext,ShopErrorReportActivity.class).putExtra("shopinfo", mPojo).putExtra("isservice", true));
			}
			break;
		default:
			break;
		}
	}
	/**
	 * The event bus calls this when a login event is posted, so the share data and favourite
	 * status skipped while logged out are fetched now.
	 */
	@Subscriber(tag = "e-userlogin")
	private void userLogin(boolean isLogin){
		requestShare();
		mFavPresenter.isCollect(mShopId,1);
	}


	@Override
	public void onAddFavourites(boolean success,String collectId) {
		mLoading.dismiss();
		if (success) {
			mCollectId = collectId;
			isCollect = true;
			isCollect(true);
			Toaster.show(mBaseContext, "添加收藏成功");
		} else {
			Toaster.show(mBaseContext, "添加收藏失败，请重试");
		}
	}

	@Override
	public void onUnFavourite(boolean success) {
		mLoading.dismiss();
		if (success) {
			isCollect = false;
			isCollect(false);
			Toaster.show(mBaseContext, "取消收藏成功");
		} else {
			Toaster.show(mBaseContext, "取消收藏失败，请重试");
		}
	}

	@Override
	public void isFavourite(boolean success,String collectId) {
		if (success) {
			isCollect = success;
			mCollectId = collectId;
			isCollect(success);
		} else {
			isCollect = false;
			isCollect(false);
		}
	}
	
	/**
	 * 商户是否收藏
	 * @param iscollect
	 */
	private void isCollect(boolean iscollect) {
		// Only the button's top icon and text change; callers set the isCollect field themselves.
		if (iscollect) {
			mShopCollect
					.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
							.getDrawable(R.drawable.icon_cellected),null, null);// 商家,已收藏
			mShopCollect.setText("已收藏");
		} else {
			mShopCollect
					.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
							.getDrawable(R.drawable.icon_cellect),null,null);// 商家,未收藏
			mShopCollect.setText("收藏");
		}
	}
	private ShareToThirdUtils mUtil;
	/**
	 * Created in initData and released in onDestroy.
	 */
	private RoutePlanSearch mSearch = null;
	private boolean isCollect;
	private String mCollectId;
	 
	private LoadDialog mLoading;

	private ServiceShopServiceAdapter mAdapter;
	/**
	 * Stays null until requestData succeeds; both onClick and setMsg check for this.
	 */
	private ServiceDetaEntity mPojo;
	private CollectionUtil mFavPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_shop);
		// Views must be bound before initData, because initData writes to mShopCollect and
		// mRlRedPop.
		ButterKnife.bind(this);
		openEventBus();
		initData();
		// When logged out, the share data is fetched later, through userLogin.
		if (AccountMgr.isLogin(mBaseContext)) {
			requestShare();
		}
		requestData();
	}
	
	/**
	 * Null until requestShare succeeds; every share target checks for this and shows a toast when
	 * it is still null.
	 */
	private SharePage mSharePage;
	/**
	 * Posts the shop id as businessId; a failure only shows the server's message.
	 */
	private void requestShare() {
		Params params = new Params();
		params.add("businessId", mShopId);
		OkHttp.post(UrlPool.SharePage, params, new DataJson_Cb() {
			@Override
			public void onSuccess(String data) {
				mSharePage = JSON.parseObject(data, SharePage.class);
			}
			
			@Override
			public void onFailure(int errorCode, String msg) {
				Toaster.show(mBaseContext, msg);
			}
		}, TAG);
	}

	/**
	 * Loads the details by MerchantId. On failure it closes the loading dialog, shows an error
	 * page, and shows the message only when it is non-empty.
	 */
	private void requestData() {
		Params params = new Params();
		params.add("MerchantId", mShopId);
		OkHttp.get(UrlPool.SERVICE_DEATIL, params, new DataJson_Cb() {
			@Override
			public void onSuccess(String data) {
				mPojo = JSON.parseObject(data, ServiceDetaEntity.class);
				setMsg();
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				mLoading.dismiss();
				new LoadErrorUitl(MerchantDetailActivity.this).errorSetting(
						"店铺详情", "获取店铺详情失败", R.drawable.nofind);
				if (!TextUtils.isEmpty(msg)) {
					Toaster.show(mBaseContext, msg);
				}
			}
		}, TAG);
	}

	/**
	 * Fills every detail view from mPojo and is the only place the loading dialog closes on the
	 * success path.
	 */
	private void setMsg() {
		if (mPojo != null) {
			// Only category 4 gets a different fallback image when loading fails.
			if(mPojo.getCategory() == 4){
				Glide.with(mBaseContext).load(mPojo.getImages())
				.error(R.drawable.ic_oilservice_default).into(mShopImg);				
			}else{
				Glide.with(mBaseContext).load(mPojo.getImages())
				.error(R.drawable.ic_default_rect).into(mShopImg);				
			}
			mTvShopName.setText(mPojo.getName());
			mTvTitle.setText(mPojo.getName());
			mTvAddress.setText(mPojo.getDetailAddress());
			
			// The default hours are used only when both times are empty; otherwise both values are
			// joined with a dash as they are.
			if(TextUtils.isEmpty(mPojo.getOpstarttime()) && TextUtils.isEmpty(mPojo.getOpendtime())){
				mShopTime.setText("营业时间 8:00-20:00");
			}else{
				mShopTime.setText("营业时间 "+mPojo.getOpstarttime()+"-"+mPojo.getOpendtime());
			}
			// An empty overallassessment counts as 0; otherwise it must be numeric text, or
			// Float.valueOf throws. The bar shows half the score, so a score of 9 sets a rating of 4.5.
			float num=TextUtils.isEmpty(mPojo.getOverallassessment())?0:Float.valueOf(mPojo.getOverallassessment());
			mShopRating.setRating(Float.valueOf(num/2));
			mShopMark.setText(FinalUtils.UtilsFormat.DistancePriceFormat2(num));
			if (mPojo.getIsFirstOrder()) {
				mFirstLay.setVisibility(View.VISIBLE);
				// The discount amount is inserted into the banner text as it comes from the
				// server.
				mFirstTv.setText("速抢，下单立减" + mPojo.getFirstOrderPrice() + "元！");
			} else {
				mFirstLay.setVisibility(View.GONE);
			}
			// Merchant levels "1", "3" and "8" each pick a badge, and any other value, including
			// null, hides it.
			if ("1".equals(mPojo.getMerchantlevel())) {
				mShopType.setVisibility(View.VISIBLE);
				mShopType.setImageResource(R.drawable.preference);
				// 特惠标签
			} else if ("3".equals(mPojo.getMerchantlevel())) {
				mShopType.setVisibility(View.VISIBLE);
				mShopType.setImageResource(R.drawable.special_arrangement);
				// 特惠标签
			} else if ("8".equals(mPojo.getMerchantlevel())) {
				mShopType.setVisibility(View.VISIBLE);
				mShopType.setImageResource(R.drawable.icon_vipshop_item_vip);
				// VIP标签
			} else {
				mShopType.setVisibility(View.GONE);
			}
			// 评论数量
			mToAppraise.setText("商家评价（共" + mPojo.getCommentnum() + "个)");
			// 填充数据
			if (ListUtils.isEmpty(mPojo.getServices())
					|| mPojo.getServices().size() == 0) {
				mFirstLay.setVisibility(View.GONE);
			} else {
				mFirstLay.setVisibility(View.VISIBLE);
				mAdapter = new ServiceShopServiceAdapter(mPojo.getServices(),mPojo.getMerchantlevel(),mPojo.getWashingColumn());
				mServiceTypeList.setAdapter(mAdapter);
			}
			mLoading.dismiss();
			// Scrolls back to the top once the content has been filled in.
			mNestedSv.smoothScrollTo(0, 0);
		}
	}

	private String mShopId;

	private void initData() {
		openEventBus();
		mLoading = new LoadDialog(mBaseContext);
		// The user cannot dismiss the dialog while the first load is running.
		mLoading.setCancelable(false);
		mLoading.show();
		mSearch = RoutePlanSearch.newInstance();
		mUtil = new ShareToThirdUtils(MerchantDetailActivity.this);
		mShopId = getIntent().getStringExtra("id");
		mFavPresenter = new CollectionUtil(this);
		if(AccountMgr.isLogin(mBaseContext)){
			mFavPresenter.isCollect(mShopId,1);
		}else{
			isCollect(false);
		}
		// The red popup is hidden when getInt returns 0 and shown for any other value.
		if (getInt("show_red_pop") == 0) {
			mRlRedPop.setVisibility(View.GONE);
		} else {
			mRlRedPop.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Used only when placing a call fails, to ask for CALL_PHONE with the explanation shown to the
	 * user.
	 */
	PermissionHelper.PermissionModel[] mPermissionModels = new PermissionHelper.PermissionModel[]{
		new PermissionHelper.PermissionModel("电话", android.Manifest.permission.CALL_PHONE, "我们需要拨打电话的权限来联系商家", 1)
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mSearch.destroy();
	}
	
	/***
	 * 分享
	 * 
	 * @param view
	 */
	private void share(final View view) {
		// Guards against fast repeat taps, sends logged-out users to the login screen, and
		// otherwise opens the share popup centred on the tapped view.
		if(KuUtils.isFastDoubleClick()){
			return;
		}
		if(!AccountMgr.isLogin(mBaseContext)){
			startActivity(new Intent(mBaseContext,LoginActivity.class));
		}
		else{
			ShareToThirdPopup popShare = new ShareToThirdPopup(mBaseContext,
					new ShareToThirdPopup.ShareToThirdListener() {
						@Override
						public void shareToWeChat() {
							if(mSharePage == null){
								Toaster.show(mBaseContext, "获取分享内容失败");
							}else{
								// The WeChat and friend targets differ only in the final argument,
								// 0 or 1.
								mUtil.shareToWeChat(null,
										mSharePage.getTitle(),
										mSharePage.getContent(),
										mSharePage.getUrl(), 0);
							}
						}
						@Override
						public void shareToFriend() {
							if(mSharePage == null){
								Toaster.show(mBaseContext, "获取分享内容失败");
							}else{
								mUtil.shareToWeChat(null,
										mSharePage.getTitle(),
										mSharePage.getContent(),
										mSharePage.getUrl(), 1);
							}
						}
						@Override
						public void shareToSina() {
							if(mSharePage == null){
								Toaster.show(mBaseContext, "获取分享内容失败");
							}else{
								mUtil.shareToSina(null,
										mSharePage.getContent(),
										mSharePage.getUrl());
							}
						}
						@Override
						public void shareToQQ() {
							if(mSharePage == null){
								Toaster.show(mBaseContext, "获取分享内容失败");
							}else{
								mUtil.shareToQQ(mSharePage.getTitle(),
										mSharePage.getContent(),
										mSharePage.getUrl(), 0);
							}
						}
					});
			popShare.showAtLocation(view, Gravity.CENTER, 0, 0);
		}
	}
	
	/**
	 * 视差动画
	 *
	 * @param translationY
	 */

	public void setZoom(float translationY){
		// The header is 255 dp plus translationY. At a density of 2.0 that is 510 px, so
		// translationY 40 makes it 550 px and -40 makes it 470 px.
		ViewGroup.LayoutParams lp = mTopView.getLayoutParams();  
    	lp.height=(int) (ScreenUtils.dpToPx(MerchantDetailActivity.this, 255) + translationY);  
    	mTopView.setLayoutParams(lp);  
	}
	private boolean imgCanClick=true;
}
