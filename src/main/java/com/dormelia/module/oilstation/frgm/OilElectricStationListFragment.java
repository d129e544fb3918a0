/*
 * Shows a paged list of nearby stations for one of three power types, chosen with three tab views.
 * Loading waits for a location: onReceiveLocation stores the coordinates and fetches page 1
 * through RetunData. Pull-to-refresh also restarts at page 1, while load-more asks for the next
 * page. RetunData replaces the list on page 1 and appends on later pages. The coordinates, page,
 * type and list are posted to the map page on the "e-oilstation" tag, and events on that tag with
 * any other state are read back into the same fields.
 */
package com.dormelia.module.oilstation.frgm;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.TimeUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.idroid.utils.VerUtils;
import com.dormelia.activity.BasicFrgm;
import com.dormelia.app.LbsMgr;
import com.dormelia.app.LswLoader;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.entity.OilPrice;
import com.dormelia.event.LocationEvent;
import com.dormelia.event.StationEvent;
import com.dormelia.module.oilstation.adapter.OilElectricStationListAdapter;
import com.dormelia.mycar.bean.BindingModelsJiLu;
import com.dormelia.service.R;
import com.dormelia.utils.CarMgr;
import com.dormelia.view.SingleSureDialog;
import com.dormelia.view.pulltoswiplistview.PullToRefreshSwipeMenuListView;
import com.dormelia.view.pulltoswiplistview.RefreshTime;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class OilElectricStationListFragment extends BasicFrgm implements PullToRefreshSwipeMenuListView.IXListViewListener {

	@Bind(R.id.orderListView) PullToRefreshSwipeMenuListView mListView;
	@Bind(R.id.oil_station_youjia_xians) TextView mStationYoujiaXians;
	@Bind(R.id.radio01) TextView mTitle01;
	@Bind(R.id.radio02) TextView mTitle02;
	@Bind(R.id.radio03) TextView mTitle03;
	@Bind(R.id.oil_station_youjia) RelativeLayout mStationOil;
	/**
	 * Marks events this list posts for the map page; getFrgmInfo skips events with this state so
	 * the list never re-reads its own post.
	 */
	private final static int MAP_STATE = 1;
	/**
	 * Page numbers start at 1; a tab switch, refresh, new location or retry resets this to 1.
	 */
	private int mPageIndex = 1;
	/**
	 * Values 1, 2 and 3 match radio01, radio02 and radio03; the value picks the highlighted tab
	 * and is sent as "oilType".
	 */
	private int mOilType = 1;
	private boolean isShow = true;
	/**
	 * 0 means no result yet, 1 a successful fix, 2 a failed one; only 2 makes the map button show
	 * the failure dialog.
	 */
	private int hasLocation = 0;
	private OilElectricStationListAdapter mAdapter;
	private int mOilNum = 1;
	/**
	 * Zero coordinates stand for "no fix yet": titleClick checks both values, while the retry
	 * handler checks only mLon.
	 */
	private double mLon = 0;
	private double mLat = 0;
	private LswLoader mLswLoader;
	/**
	 * Taken from "allpage" and compared with mPageIndex to decide whether load-more stays enabled.
	 */
	private int mTotalPage;
	private Context mContext;
	private List<OilPrice> mList = new ArrayList<OilPrice>();
	private SingleSureDialog mDialog;

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_list_oilstation, container, false);
		// Binding must come first, because every following call touches bound views.
		ButterKnife.bind(this, rootView);

		mContext = getActivity();
		openEventBus();
		// initOther must run before getCarInfo, since getCarInfo ends in switchTitle, which uses
		// the loader created here.
		initOther();
		initTitle(rootView);
		getCarInfo();
		return rootView;
	}

	@Override public void onResume() {
		super.onResume();
		LbsMgr.reqLocation();
	}

	// Takes over the state sent back from the map page; events posted by this list itself are ignored
	@Subscriber(tag = "e-oilstation")
	public void getFrgmInfo(StationEvent event) {
		// The list reference from the event replaces mList and the existing adapter is updated in
		// place; before the first load mAdapter is null and only the fields and tabs change.
		if (event.getState() != MAP_STATE) {
			mLon = event.getLon();
			mLat = event.getLat();
			mOilNum = event.getOilNum();
			mOilType = event.getOilType();
			mPageIndex = event.getmPageIndex();
			mList = event.getList();
			switchTitle();
			if (mAdapter != null) {
				mAdapter.msgChange(mList, mOilType, mOilNum);
			}

		}
	}

	private void initOther() {
		mLswLoader = new LswLoader(mListView);
		mListView.setXListViewListener(this);
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(true);

	}

	private void getCarInfo() {
		// Power type 0 is treated as 1. Only type 1 reads the oil indicator, and a positive
		// indicator replaces mOilNum and the label. Example: power type 2 gives mOilType 2 and
		// keeps mOilNum at 1.
		BindingModelsJiLu models = CarMgr.getSelectedCar(mContext);
		if (models != null) {
			if (models.getAutoPowerType() == 0) {
				mOilType = 1;
			} else {
				mOilType = models.getAutoPowerType();

				if (mOilType == 1) {
					if (models.getOilIndicator() > 0) {
						mOilNum = models.getOilIndicator();
						mStationYoujiaXians.setText(models.getOilIndicatorName());
						isShow = false;
					} else {
						mStationYoujiaXians.setText("92#汽油");
					}
				}
			}
		}
		// Runs even with no selected car, so tab 1 is highlighted by default.
		switchTitle();
	}

	@OnClick({ R.id.radio01, R.id.radio02, R.id.radio03 }) void titleClick(View v) {
		// An unrecognised id leaves mOilType unchanged, but the page is still reset.
		switch (v.getId()) {
			case R.id.radio01:
				mOilType = 1;
				break;
			case R.id.radio02:
				mOilType = 2;
				break;
			case R.id.radio03:
				mOilType = 3;
				break;
		}
		switchTitle();
		mPageIndex = 1;
		// Both coordinates at zero means there is no fix yet, so the failure message is shown and
		// no request is sent.
		if (mLat == 0 && mLon == 0) {
			mLswLoader.loadEnd(R.drawable.nofind, "定位失败，请检查手机是否打开了定位服务并给示例应用开启了权限");
			mStationOil.setVisibility(View.GONE);
		} else {
			RetunData();
		}

	}

	@OnClick(com.idroid.R.id.textView1) void changeClick() {
		changeOilType();
	}

	private void switchTitle() {
		// A value outside 1 to 3 changes no tab and only shows the loading state.
		switch (mOilType) {
			case 1:
				mStationOil.setVisibility(View.GONE);
				setTitleTextColor(mTitle01);

				break;
			case 2:
				mStationOil.setVisibility(View.GONE);
				setTitleTextColor(mTitle02);

				break;
			case 3:
				mStationOil.setVisibility(View.GONE);
				setTitleTextColor(mTitle03);

				break;
		}
		mLswLoader.loading();
	}

	/**
	 * The selected tab is disabled, so tapping it again produces no click until another tab is
	 * chosen.
	 */
	private void setTitleTextColor(TextView tv) {
		mTitle01.setEnabled(true);
		mTitle02.setEnabled(true);
		mTitle03.setEnabled(true);
		mTitle01.setTextColor(getResources().getColor(R.color.textcolor_default));
		mTitle02.setTextColor(getResources().getColor(R.color.textcolor_default));
		mTitle03.setTextColor(getResources().getColor(R.color.textcolor_default));
		mTitle01.setBackgroundColor(Color.parseColor("#FFFFFF"));
		mTitle02.setBackgroundColor(Color.parseColor("#FFFFFF"));
		mTitle03.setBackgroundColor(Color.parseColor("#FFFFFF"));
		VerUtils.setBackgroundOfVersion(tv, getResources().getDrawable(R.drawable.bg_title_redline));
		tv.setTextColor(getResources().getColor(R.color.textcolor_focus));
		tv.setEnabled(false);
	}

	private void initTitle(View root) {
		TitleHolder holder = new TitleHolder(ButterKnife.findById(root, R.id.titlebar));
		holder.defineTitle("油电气站");
		holder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {

			@Override public void onClick(View v) {
				getActivity().finish();
			}
		});
		// The map page gets a copy of mList. With an empty list and a failed fix, the dialog is
		// kept in mDialog so onDestroy can dismiss it; an empty list with no failed fix does
		// nothing.
		holder.defineRight(R.drawable.icon_btn_map, new View.OnClickListener() {
			@Override public void onClick(View v) {
				if (!ListUtils.isEmpty(mList)) {
					List<OilPrice> list = new ArrayList<OilPrice>();
					list.addAll(mList);
					EventBus.getDefault().post(new StationEvent(MAP_STATE, mOilNum, mLon, mLat, mOilType, mPageIndex, list, mTotalPage), "e-oilstation");
				} else if (hasLocation == 2) {
					mDialog = new SingleSureDialog().createDialog(mContext, "定位失败，无法访问地图页。\n请检查手机是否打开了定位服务并给示例应用开启了权限。", null);
				}

			}
		});

	}

	private void RetunData() {
		Params params = new Params();
		params.add("lon", mLon);
		params.add("lat", mLat);
		params.add("radius", 10000);
		params.add("page", mPageIndex);
		params.add("oilType", mOilType);
		// A page-1 request cancels every pending request tagged TAG, this one's own tag, so an
		// older load cannot land after a reset.
		if (mPageIndex == 1) OkHttp.cancelAll(TAG);
		OkHttp.get(UrlPool.OIL_STATION, params, new DataJson_Cb() {

			@Override public void onSuccess(String data) {

				mListView.stopLoadMore();
				mListView.stopRefresh();
				JSONObject obj = JSON.parseObject(data);
				String oilPriceItem = obj.getString("oilPriceItem");
				// The response is expected to carry an "oilPriceItem" array and an "allpage"
				// count.
				mTotalPage = obj.getInteger("allpage");
				List<OilPrice> list = JSON.parseArray(oilPriceItem, OilPrice.class);

				// An empty page 1 clears the adapter and the list and shows the empty state; an
				// empty later page only turns off load-more.
				if (ListUtils.isEmpty(list)) {
					if (mPageIndex == 1) {
						mLswLoader.loadEnd(R.drawable.nofind, "暂无数据");
						mListView.setRefreshTime(TimeUtils.getTime(new Date().getTime()));
						mListView.setAdapter(null);
						mList = new ArrayList<OilPrice>();
					} else {
						mListView.setPullLoadEnable(false);
					}
				} else {
					// Example: page 2 of an allpage of 3 keeps load-more on, and page 3 turns it
					// off.
					if (mPageIndex < mTotalPage) {
						mListView.setPullLoadEnable(true);
					} else {
						mListView.setPullLoadEnable(false);
					}
					if (mOilType == 1) {
						mStationOil.setVisibility(View.GONE);
					}

					// Page 1 builds a new list and adapter. Later pages append to mList, the list
					// handed to the adapter on page 1, and then notify it.
					if (mPageIndex == 1) {
						mList = new ArrayList<OilPrice>();
						mList.addAll(list);
						mAdapter = new OilElectricStationListAdapter(mList, mOilType, mOilNum);
						mListView.setAdapter(mAdapter);
					} else {
						if (mAdapter != null) {
							mList.addAll(list);
							mAdapter.notifyDataSetChanged();
						}
					}
				}
				// Runs at most once, because isShow is cleared after the first type-1 success.
				if (mOilType == 1 && isShow) {
					changeOilType();
					isShow = false;
				}
			}

			@Override public void onFailure(int errorCode, String msg) {
				mListView.stopLoadMore();
				mListView.stopRefresh();
				// Retry restarts at page 1. It asks for a location again when mLon is still zero,
				// and otherwise fetches again.
				mLswLoader.loadError(R.drawable.nofind, new View.OnClickListener() {
					@Override public void onClick(View v) {
						mPageIndex = 1;
						switchTitle();
						if (mLon == 0) {
							LbsMgr.reqLocation();
						} else {
							RetunData();
						}
					}

				});

			}

		}, TAG);
	}

	private void changeOilType() {

	}

	@Subscriber public void onReceiveLocation(LocationEvent event) {
		// Events are ignored once the host activity is finishing.
		if (!getActivity().isFinishing()) {
			if (event.success) {
				hasLocation = 1;
				mLon = event.bdLocation.getLongitude();
				mLat = event.bdLocation.getLatitude();
				mPageIndex = 1;
				RetunData();
			} else {
				hasLocation = 2;
				mLswLoader.loadEnd(R.drawable.nofind, "定位失败，请检查手机是否打开了定位服务并给示例应用开启了权限");
				mStationOil.setVisibility(View.GONE);
			}
		}

	}

	@Override public void onDestroy() {
		super.onDestroy();
		if (mDialog != null)
			mDialog.dismiss();
	}

	@Override public void onRefresh() {
		mPageIndex = 1;
		RetunData();
		// The refresh time is set as soon as the request is sent, not when the response arrives.
		mListView.setRefreshTime(RefreshTime.getRefreshTime(mContext));
	}

	@Override public void onLoadMore() {
		mPageIndex++;
		// Load-more is turned off while the request runs, and onSuccess turns it back on if more
		// pages remain.
		mListView.setPullLoadEnable(false);
		RetunData();

	}
}
