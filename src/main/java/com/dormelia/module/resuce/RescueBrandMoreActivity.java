/*
 * Shows a paged list of brand after-sales service entries, filtered by the brand of the user's
 * car, above a header panel. The panel either asks the user to log in or to complete their car
 * profile, or shows the entry for their own brand. onCreate works out mType and mBrandId from
 * login state and the selected car, then getInsure fetches page mPageIndex. On success it fills
 * itemsInsure, lets the first page's myItems drive the header through setMyCarMsg or tableChange,
 * and hands the list to setCarBrand. Event-bus messages, the car-profile result, pull-to-refresh
 * and load-more each reset or advance mPageIndex and call getInsure again.
 */
package com.dormelia.module.resuce;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trinea.android.common.util.ListUtils;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.idroid.utils.ITimeUtils;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.LswLoader;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.entity.RescueItems;
import com.dormelia.module.mycar.MyCarActivity;
import com.dormelia.module.resuce.adapter.RescueBrandAdapter;
import com.dormelia.module.user.LoginActivity;
import com.dormelia.mycar.bean.BindingModelsJiLu;
import com.dormelia.service.R;
import com.dormelia.utils.CarMgr;
import com.dormelia.utils.KuUtils;
import com.dormelia.view.pulltoswiplistview.PullToRefreshSwipeMenuListView;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class RescueBrandMoreActivity extends BasicActivity implements PullToRefreshSwipeMenuListView.IXListViewListener {

	@Bind(R.id.listview)
	PullToRefreshSwipeMenuListView mListView;
	
	@Bind(R.id.insure_me) RelativeLayout mMyInsureLayout;
	@Bind(R.id.insure_hint_lay) RelativeLayout mHintLayout;
	@Bind(R.id.insurance_nobrand) RelativeLayout mNoBrandLayout;
	@Bind(R.id.myinsurance) ImageView mLogoImg;
	@Bind(R.id.insure_hint) TextView mHintTv;
	@Bind(R.id.insurance_hint_btn) TextView mHintBtn;
	
	@Bind(R.id.insure_icon) ImageView mBrandImg;
	@Bind(R.id.insure_tel) TextView mBrandTel;
	@Bind(R.id.insure_name) TextView mBrandName;
	
	/**
	 * Pages start at 1; any request made while mPageIndex equals this starts a fresh itemsInsure
	 * list and, on success, a fresh adapter.
	 */
	private static final int PAGE_INDEX_INIT = 1;
	/**
	 * A page shorter than this ends paging: a response of 7 items turns pull-up loading off, while
	 * exactly 10 keeps it on.
	 */
	private static final int PAGE_SIZE = 10;
	/**
	 * mType chooses which header panel tableChange shows and what hintBtn does; only TYPE_NOLOGIN
	 * and TYPE_COMPLETE give the hint button an action.
	 */
	private static final int TYPE_NOLOGIN = 0;
	private static final int TYPE_NOMATCH = 1;
	private static final int TYPE_NOFULL = 2;
	private static final int TYPE_COMPLETE = 3;
	
	private RescueBrandAdapter adapter;
	/**
	 * Rows gathered across pages. It is replaced on each first-page request and is the same object
	 * the adapter holds, so later pages only need notifyDataSetChanged.
	 */
	private List<RescueItems> itemsInsure;
	private LswLoader loader;
	private BindingModelsJiLu car;
	
	private int mPageIndex = PAGE_INDEX_INIT;
	private String mBrandId;
	private int mType = TYPE_NOLOGIN;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rescue_insurance_more);
		ButterKnife.bind(this);
		initTitle();
		openEventBus();
		initListViewSetting();
		JudgeInsure();
		
	}
	/**
	 * 是否登录
	 */
	private void JudgeInsure() {
		// Each branch only sets mType and mBrandId before fetching; the header itself changes
		// later, from the first page's response. A logged-out user is fetched with a null
		// mBrandId, and a logged-in user with no selected car gets TYPE_COMPLETE so the header
		// asks for the car profile.
		if (!AccountMgr.isLogin(this)) {
			mType = TYPE_NOLOGIN;
			getInsure();
		}else {
			car = CarMgr.getSelectedCar(this);
			//查看是否可以直接填充
			if (null == car) {
				mType = TYPE_COMPLETE;
				getInsure();
			}else {
				mType = TYPE_NOMATCH;
				mBrandId = car.getBrandId();
				getInsure();
			}
		}
	}
	
	/**
	 * 读取爱车档案信息
	 * @param models
	 */
	@Subscriber(tag = "e-getcar")
	private void getCarMsg(List<BindingModelsJiLu> models) {
		// An empty car list clears the brand filter and shows the complete-profile prompt at once,
		// without a new fetch.
		if (ListUtils.isEmpty(models)) {
			mBrandId = null;
			mType = TYPE_COMPLETE;
			tableChange();
		}else {
			for (BindingModelsJiLu car : models) {
				// A car flagged as default becomes this.car and restarts the list at page 1,
				// filtered by its brand.
				if (car.getIsDefaultCar()) {
					this.car = car;
					mBrandId = car.getBrandId();
					mType = TYPE_NOMATCH;;
					mPageIndex = PAGE_INDEX_INIT;
					getInsure();
				}
			}
			
			// This fallback runs only when no car was flagged default and none was known from
			// onCreate; it then takes the first car in the list.
			if(null == this.car){
				this.car = models.get(0);
				mType = TYPE_NOMATCH;;
				mBrandId = this.car.getBrandId();
				mPageIndex = PAGE_INDEX_INIT;
				getInsure();
			}	
		}
	}
	
	@OnClick(R.id.insurance_hint_btn) void hintBtn() {
		if (KuUtils.isFastDoubleClick()) return;
		Intent hintIntent = new Intent();
		// TYPE_NOMATCH and TYPE_NOFULL match no case, so tapping the hint button does nothing in
		// those states.
		switch (mType) {
		case TYPE_NOLOGIN:
			hintIntent.setClass(this, LoginActivity.class);
			startActivity(hintIntent);
			break;

		case TYPE_COMPLETE:
			hintIntent.setClass(this, MyCarActivity.class);
			// The key is the lowercased string "jumpfrom"; the chosen car comes back through
			// onActivityResult.
			hintIntent.putExtra("jumpFrom".toLowerCase(), 2);
			startActivityForResult(hintIntent, 0);
			break;
		}
	}
	/**
	 * 没有匹配/爱车保险信息
	 * @param items
	 */
	private void setMyCarMsg(RescueItems items){
		// Fills the own-brand panel from the first myItems entry, then switches to TYPE_NOFULL so
		// tableChange makes that panel visible.
		mBrandTel.setText(items.getTelNo());
		mBrandName.setText(items.getBrandSvcComName());
		Glide.with(this).load(items.getImage()).into(mBrandImg);
		mType = TYPE_NOFULL;
		tableChange();
	}
	
	@OnClick(R.id.insure_tel_call) void telClick() {
		// ACTION_CALL places the call directly to whatever number setMyCarMsg last wrote into
		// mBrandTel.
		Intent intent = new Intent(Intent.ACTION_CALL,
				Uri.parse("tel:" + mBrandTel.getText().toString()));
		startActivity(intent);
	}
	
	private void initListViewSetting() {
		// loader wraps the list view and shows the loading, empty and error states that getInsure
		// triggers.
		loader = new LswLoader(mListView);
		mListView.setXListViewListener(this);
		mListView.setPullLoadEnable(true);// 打开底部加载
		mListView.setPullRefreshEnable(true);
	}
	
	private void initTitle(){
		TitleHolder holder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
		holder.defineTitle("品牌售后");
		holder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RescueBrandMoreActivity.this.finish();
			}
		});
	}
	
	private void getInsure() {
		loader.loading();
		// Only a first-page request replaces the list; later pages append to the same list object.
		if (mPageIndex == PAGE_INDEX_INIT) itemsInsure = new ArrayList<RescueItems>();
		// Records which list this request belongs to. If a refresh replaces itemsInsure while page
		// 2 is still pending, the page-2 response fails the identity check in onSuccess and is
		// dropped.
		final List<RescueItems> requestItems = itemsInsure;
		loader.loading();
		Params params = new Params();
		params.add("PageIndex", mPageIndex);
		params.add("BrandId", mBrandId);//品牌Id
		params.add("PageSize", PAGE_SIZE);
		params.add("FromApp", 0);
		OkHttp.get(UrlPool.Get_ServiceAfter, params, new DataJson_Cb() {
			@Override
			public void onSuccess(String data) {
				if (requestItems != itemsInsure) return;
				// The response holds two arrays: items for the list and myItems for the user's own
				// brand.
				String itemsJson = JSON.parseObject(data).getString("items");
				List<RescueItems> items = JSON.parseArray(itemsJson, RescueItems.class);
				// mPageIndex is read when the response arrives. An empty first page shows the
				// no-results state and returns here, so the header panel is not updated.
				if(mPageIndex == PAGE_INDEX_INIT && ListUtils.isEmpty(items)){
					mListView.setPullLoadEnable(false);
					loader.loadEnd(R.drawable.nofind, "附近没有符合要求的商家");
					return ;
				}
				if (mPageIndex == PAGE_INDEX_INIT) {
					// The header is recomputed only on the first page. An empty myItems keeps the
					// mType set before the request, so TYPE_NOMATCH shows the no-brand panel.
					String myItem = JSON.parseObject(data).getString("myItems");
					List<RescueItems> myItems = JSON.parseArray(myItem, RescueItems.class);
					if (ListUtils.isEmpty(myItems)) {
						tableChange();
					}else {
						setMyCarMsg(myItems.get(0));
					}
				}
				if(items.size() < PAGE_SIZE){
					mListView.setPullLoadEnable(false);
				}else{
					mListView.setPullLoadEnable(true);
				}
				// itemsInsure equals requestItems after the check above, so the adapter's list
				// grows in place.
				itemsInsure.addAll(items);
				setCarBrand();
			}
			@Override
			public void onFailure(int errorCode, String msg) {
				// Retrying always restarts from page 1, discarding any pages already loaded.
				loader.loadError(R.drawable.nofind, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mPageIndex = PAGE_INDEX_INIT;
						getInsure();
					}
				});
			}
		}, TAG);
	}
	/**
	 * 类型变化
	 */
	private void tableChange() {
		// Each case sets all three panels, so exactly one is visible afterwards; default leaves
		// them unchanged.
		switch (mType) {
		case TYPE_NOLOGIN:
			mHintLayout.setVisibility(View.VISIBLE);
			mMyInsureLayout.setVisibility(View.GONE);
			mNoBrandLayout.setVisibility(View.GONE);
			mHintTv.setText("您还没有登录");
			mHintBtn.setText("立即登录");
			break;
		case TYPE_NOMATCH:
			mNoBrandLayout.setVisibility(View.VISIBLE);
			mHintLayout.setVisibility(View.GONE);
			mMyInsureLayout.setVisibility(View.GONE);
			break;
		case TYPE_NOFULL:
			mHintLayout.setVisibility(View.GONE);
			mNoBrandLayout.setVisibility(View.GONE);
			mMyInsureLayout.setVisibility(View.VISIBLE);
			mLogoImg.setBackgroundResource(R.drawable.icon_brand_of_me);
			break;
		case TYPE_COMPLETE:
			mHintLayout.setVisibility(View.VISIBLE);
			mMyInsureLayout.setVisibility(View.GONE);
			mNoBrandLayout.setVisibility(View.GONE);
			mHintTv.setText("还没完善爱车档案");
			mHintBtn.setText("立即完善");
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result that carries data is treated as a chosen car, whatever the request or result
		// code; the car is read from the "object" extra.
		if (data != null) {
			car = (BindingModelsJiLu) data.getSerializableExtra("object".toLowerCase());
			mBrandId = car.getBrandId();
			mType = TYPE_NOMATCH;
			mPageIndex = PAGE_INDEX_INIT;
			getInsure();
		}
	}
	/**
	 * 登录
	 * @param isLogin
	 */
	@Subscriber(tag = "e-userlogin")
	private void userLogin(boolean isLogin) {
		// Hides the prompt panels and sets TYPE_NOMATCH without fetching; a new list follows only
		// when something else calls getInsure.
		mHintLayout.setVisibility(View.GONE);
		mMyInsureLayout.setVisibility(View.GONE);
		mType = TYPE_NOMATCH;
	}
	
	private void setCarBrand() {
		mListView.stopLoadMore();
		mListView.stopRefresh();
		// A first page gets a new adapter over the fresh itemsInsure; later pages reuse it because
		// the list object is the same.
		if (mPageIndex == PAGE_INDEX_INIT) {
			adapter = new RescueBrandAdapter(itemsInsure);
			mListView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}
	@Override
	public void onRefresh() {
		// Resetting to page 1 makes getInsure replace the list rather than append to it.
		mPageIndex = PAGE_INDEX_INIT;
		mListView.setRefreshTime(ITimeUtils.format(new Date()));
		getInsure();
	}
	
	@Override
	public void onLoadMore() {
		// Advances the page before fetching; the success path appends the new page.
		mPageIndex++;
		getInsure();
	}

}
