/*
 * Shows fuel stations from a paged HTTP query both as markers on a Baidu map and as cards in a
 * pager, and keeps the two in step. A tab click or an incoming "e-oilstation" event sets the
 * location, fuel type, grade and page, then the list, the adapter and the markers are rebuilt.
 * Selecting a card highlights its marker, and reaching the last card loads the next page. Clicking
 * a marker moves the pager to its card. mList, mMarkers and the page counters are shared by all of
 * these paths, and backToList posts that state to the other view.
 */
package com.dormelia.module.oilstation.frgm;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trinea.android.common.util.ListUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.idroid.utils.VerUtils;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicFrgm;
import com.dormelia.app.LbsMgr;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.entity.OilPrice;
import com.dormelia.event.StationEvent;
import com.dormelia.module.oilstation.adapter.OilElectricStationMapPagerAdapter;
import com.dormelia.service.R;
import com.dormelia.view.AutoScrollViewPager;
import com.dormelia.view.LoadDialog;
import com.dormelia.view.popup.OilWheelPopup;
import com.dormelia.view.popup.WheelPopup;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class OilElectricStationMapViewFragment extends BasicFrgm implements
		BaiduMap.OnMapClickListener, OnGetGeoCoderResultListener {
	/**
	 * State value this fragment puts on the events it posts; getFrgmInfo ignores events with this
	 * state, so its own posts do not come back to it.
	 */
	private static final int MAP_STATE = 0;
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	@Bind(R.id.oil_station_youjia_xians)
	TextView mStationYoujiaXians;
	@Bind(R.id.oil_station_youjia)
	RelativeLayout mStationOil;
	@Bind(R.id.radio01)
	TextView mTitle01;
	@Bind(R.id.radio02)
	TextView mTitle02;
	@Bind(R.id.radio03)
	TextView mTitle03;
	@Bind(R.id.viewpager)
	AutoScrollViewPager mPager;
	/**
	 * mPageIndex is the last page requested, counting from 1, and mOilType is the selected tab, 1
	 * to 3. mOilNum is the fuel grade, 1 to 3, used as a 1-based index. mSelectedIndex is the list
	 * position whose marker is highlighted.
	 */
	private int mPageIndex = 1, mTotalPage, mOilType = 1, mOilNum = 1,
			mSelectedIndex;
	private double mLon = 0, mLat = 0;
	private List<OilPrice> mList = new ArrayList<>();
	private OilElectricStationMapPagerAdapter mPagerAdapter;
	/**
	 * mBdA is the normal marker icon and mBdB the highlighted one; both are recycled in onDestroy.
	 */
	private BitmapDescriptor mBdA = BitmapDescriptorFactory.fromResource(R.drawable.youdian_position);
	private BitmapDescriptor mBdB = BitmapDescriptorFactory.fromResource(R.drawable.youdian_positioned);
	/**
	 * Parallel to mList: mMarkers[i] is the overlay for mList.get(i), rebuilt on each redraw.
	 */
	private Marker[] mMarkers;

	private LoadDialog mDialog;
	/**
	 * Pager position to show after a load; it is set by marker clicks and page changes and reset
	 * to 0 by an incoming event.
	 */
	private int mPosition_ding;
	private Context mContext;
	private Marker mTempMarker;
	private GeoCoder mSearch_address = null; // 搜索模块

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.seek_gas_station, container,
				false);
		// Views are bound first because the init and listener steps use them. setListener also
		// needs mBaiduMap, which initOther creates, so this order must hold.
		ButterKnife.bind(this, view);
		mContext = getActivity();
		openEventBus();
		initOther(view);
		initTitle(view);
		setListener();
		return view;
	}

	private void initOther(View view) {
		mDialog = new LoadDialog(mContext,"");
		mSearch_address = GeoCoder.newInstance();
		// 定制ViewOptions
		BaiduMapOptions options = new BaiduMapOptions();
		options.zoomControlsEnabled(false);
		// The map view is built in code with options that turn off the zoom controls, then added
		// to FrameLayout1 to fill it.
		MapView mapView = new MapView(getActivity(), options);
		// 获取到FrameLayoutMap图层，将mapView添加进该图层作为作为父节点。
		FrameLayout frameLayout = (FrameLayout) ButterKnife.findById(view, R.id.FrameLayout1);
		// 控制该视图的放置方式
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		frameLayout.addView(mapView, params);
		mMapView = mapView;
		mBaiduMap = mMapView.getMap();
		// 地图监听器
		mBaiduMap.setOnMapClickListener(this);
		mSearch_address.setOnGetGeoCodeResultListener(this);
	}

	/**
	 * Switching tab resets to page 1, so the response replaces mList and rebuilds the adapter and
	 * markers through initOverlay instead of appending.
	 */
	@OnClick({ R.id.radio01, R.id.radio02, R.id.radio03 })
	void titleClick(View v) {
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
		RetunData();
	}

	@OnClick(R.id.textView1)
	void changeClick() {
	}

	/**
	 * Shows the loading dialog, which is closed when the request ends or by SHOW_UP. For tab 1 it
	 * writes the grade label, where mOilNum 2 picks index 1; an mOilNum outside 1 to 3 would throw
	 * there.
	 */
	private void switchTitle() {
		mDialog.show();
		switch (mOilType) {
		case 1:
			mStationOil.setVisibility(View.GONE);
			List<String> list = new ArrayList<>();
			list.add("92#汽油");
			list.add("95#汽油");
			list.add("0#柴油");
			mStationYoujiaXians.setText(list.get(mOilNum-1));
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
	}

	/**
	 * Resets all three tabs to the default look, then gives tv the red underline, the focus color
	 * and the disabled state, so the current tab cannot be clicked again.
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
		TitleHolder holder = new TitleHolder(
				ButterKnife.findById(root, R.id.titlebar));
		holder.defineTitle("油电气站");
		holder.defineLeft(R.drawable.ic_direction_left,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						backToList();
					}
				});
		holder.defineRight(R.drawable.icon_btn_map,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						backToList();
					}
				});
	}

	/**
	 * Copies mList into a new list before posting, so the receiver gets its own list object.
	 * MAP_STATE marks this fragment as the sender so its own getFrgmInfo skips the event.
	 */
	public void backToList() {
		List<OilPrice> list = new ArrayList<>();
		list.addAll(mList);
		EventBus.getDefault().post(new StationEvent(MAP_STATE, mOilNum, mLon, mLat, mOilType, mPageIndex, list ,mTotalPage), "e-oilstation");
	}

	/**
	 * Requests one page of stations within radius 10000 around mLon/mLat for mOilType; the
	 * callback either replaces the list on page 1 or appends to it.
	 */
	private void RetunData() {
		Params params = new Params();
		params.add("lon", mLon);
		params.add("lat", mLat);
		params.add("radius", 10000);
		params.add("page", mPageIndex);
		params.add("oilType", mOilType);
		OkHttp.get(UrlPool.OIL_STATION, params, new DataJson_Cb() {
			@Override
			public void onSuccess(String data) {
				mDialog.dismiss();
				// The dialog is dismissed first so that it closes even when the activity is gone
				// and the rest is skipped.
				if (getActivity() == null || getActivity().isFinishing()) {
					return;
				}
				JSONObject obj = JSON.parseObject(data);
				String Str = obj.getString("oilPriceItem");
				mTotalPage = obj.getInteger("allpage");
				List<OilPrice> L = JSON.parseArray(Str, OilPrice.class);
				// An empty last page after the first is not kept: for page 3 of 3 with no items
				// the index drops back to 2, so the next scroll to the end asks for page 3 again.
				if (mPageIndex != 1 && mPageIndex == mTotalPage
						&& ListUtils.isEmpty(L)) {
					mPageIndex = mPageIndex - 1;
				} else {
					if ((mPageIndex == 1 && ListUtils.isEmpty(L))) {
					}

					if (mPageIndex == 1) {
						mList = new ArrayList<OilPrice>();
						mList.clear();
					}
					mList.addAll(L);
					// Page 1 needs a new adapter and fresh markers. Later pages only append to
					// mList, the list passed to the adapter on page 1, and then notify it.
					if (mPageIndex == 1) {
						initOverlay();
					}else{
						mPagerAdapter.notifyDataSetChanged();
					}
					SHOW_UP();
				}
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				// A failure steps the index back so the same page is asked for again.
				if (mPageIndex > 1) {
					mPageIndex = mPageIndex - 1;
				}
				mDialog.dismiss();
			}
		}, TAG);
	}

	/**
	 * Opens a wheel picker; a pick at pos 0 sets mOilNum to 1 and passes the same 1-based grade to
	 * the adapter.
	 */
	private void changeOilType() {
		(new OilWheelPopup(mContext, "选择燃油标号", new WheelPopup.IOnItemSelectListener() {
			@Override
			public void onItemSelect(int pos, String value) {
				mOilNum = pos + 1;
				mStationYoujiaXians.setText(value);
				mPagerAdapter.typeChange(pos+1);			}
		})).showAtLocation(mStationYoujiaXians, Gravity.CENTER, 0, 0);
	}

	/**
	 * 初始化覆盖物(Overlay)
	 */
	private void initOverlay() {
		// Must run before SHOW_UP or any notify, since those use mPagerAdapter; clear removes the
		// old overlays before renewMapOnExistData draws new ones.
		mPagerAdapter = new OilElectricStationMapPagerAdapter(mList,mOilType,mOilNum);
		mPager.setAdapter(mPagerAdapter);
		mBaiduMap.clear();
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(14.0f);
		mBaiduMap.setMapStatus(msu);
		initLocation();
		renewMapOnExistData();
	}

	private void initLocation() {
		if (LbsMgr.locatedSuccessed() && mMapView != null) {
			// 开启定位图层
			mBaiduMap.setMyLocationEnabled(true);
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(LbsMgr.getRadius())
					// 方向信息，顺时针0-360
					.direction(100)
					.latitude(LbsMgr.getLatitude())
					.longitude(LbsMgr.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
		} else {
			Toaster.show(mContext, "定位失败");
		}
	}

	private void renewMapOnExistData() {
		// 经纬度
		if (!ListUtils.isEmpty(mList)) {
			// Only the marker at mSelectedIndex gets the highlighted icon, and the map pans to it.
			// With an empty list nothing is drawn and mMarkers keeps its old array.
			mMarkers = new Marker[mList.size()];
			for (int i = 0; i < mList.size(); i++) {
				LatLng llA = new LatLng(mList.get(i).getLat(), mList.get(i)
						.getLon());
				// 构建Marker图标
				if (mSelectedIndex == i) {
					OverlayOptions ooA = new MarkerOptions().position(llA)
							.icon(mBdB).zIndex(9);
					mMarkers[i] = (Marker) mBaiduMap.addOverlay(ooA);
					mBaiduMap.animateMapStatus(MapStatusUpdateFactory
							.newLatLng(mMarkers[mSelectedIndex].getPosition()));
				} else {
					OverlayOptions ooA = new MarkerOptions().position(llA)
							.icon(mBdA).zIndex(9);
					mMarkers[i] = (Marker) mBaiduMap.addOverlay(ooA);
				}
			}
		}
	}

	/**
	 * Moves the pager to mPosition_ding only when it is inside the adapter's count, for example
	 * position 8 with 10 items. An empty list hides the pager.
	 */
	private void SHOW_UP() {
		if (mList.size() > 0) {
			mPager.setVisibility(View.VISIBLE);
			if (mPagerAdapter.getCount() > mPosition_ding) {
				mPager.setCurrentItem(mPosition_ding);
			}
			mPagerAdapter.notifyDataSetChanged();
		} else {
			mPagerAdapter.notifyDataSetChanged();
			mPager.setVisibility(View.GONE);
		}
		mDialog.dismiss();
	}

	/**
	 * Finds the clicked marker's index by identity in mMarkers; if none matches, mPosition_ding
	 * keeps its old value.
	 */
	private void showMarker(Marker marker) {
		for (int i = 0; i < mMarkers.length; i++) {
			if (mMarkers[i] == marker) {
				mPosition_ding = i;
			}
		}
	}

	@Subscriber(tag = "e-oilstation")
	public void getFrgmInfo(StationEvent mStationEvent) {
		// Takes over the sender's whole browsing state, including its list and page counters. It
		// then redraws from position 0 without a new request.
		if (mStationEvent.getState() != MAP_STATE) {
			mPosition_ding = 0;
			mLon = mStationEvent.getLon();
			mLat = mStationEvent.getLat();
			mOilNum = mStationEvent.getOilNum();
			mOilType = mStationEvent.getOilType();
			mPageIndex = mStationEvent.getmPageIndex();
			mList = mStationEvent.getList();
			mTotalPage = mStationEvent.getmTotalPage();
			switchTitle();
			initOverlay();
			SHOW_UP();
		}
	}

	private void setListener() {
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				// Sets the previously clicked marker back to the normal icon before remembering
				// this one.
				if (mTempMarker != null) {
					mTempMarker.setIcon(mBdA);
				}
				mTempMarker = marker;
				showMarker(marker);
				// Setting the adapter again before setCurrentItem shows the card that matches the
				// clicked marker.
				mPager.setAdapter(mPagerAdapter);
				mPager.setCurrentItem(mPosition_ding);
				// This replaces the listener from setListener. It redraws markers and still
				// loads the next page when the last item is reached.
				mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int position) {
						mBaiduMap.clear();
						mSelectedIndex = position;
						mPosition_ding = position;
						renewMapOnExistData();
						if (mPageIndex < mTotalPage && mList.size() >= 1
								&& position == (mList.size() - 1)) {
							mPosition_ding = mPosition_ding - 1;
							++mPageIndex;
							RetunData();
						}
					}

					@Override
					public void onPageScrolled(int position,
							float positionOffset, int positionOffsetPixels) {
					}

					@Override
					public void onPageScrollStateChanged(int state) {

					}
				});
				return true;
			}
		});

		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				mBaiduMap.clear();
				mPosition_ding = position;
				mSelectedIndex = position;
				renewMapOnExistData();
				Log.w("加载到第", position+"个");
				// Reaching the last card with pages left fetches the next one. With 10 items,
				// position 9 and page 1 of 3, this gives mPosition_ding 8 and page 2, and SHOW_UP
				// then puts the pager back on item 8.
				if (mPageIndex < mTotalPage && mList.size() >= 1
						&& position == (mList.size() - 1)) {
					Log.w("数据加载", "============");
					mPosition_ding = mPosition_ding - 1;
					++mPageIndex;
					RetunData();
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// A null or failed geocode result only shows a message; a match pans the map to its
		// location and leaves the zoom as it is.
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			// 详情见GeoCodeResult类
			Toast.makeText(getActivity(), "抱歉，未能找到结果",
					Toast.LENGTH_LONG).show();
		} else {
			LatLng llA = new LatLng(result.getLocation().latitude,
					result.getLocation().longitude);
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(llA);
			mBaiduMap.animateMapStatus(u);
		}
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
	}

	@Override
	public void onMapClick(LatLng latLng) {
	}

	@Override
	public boolean onMapPoiClick(MapPoi mapPoi) {
		return false;
	}

	@Override
	public void onDestroy() {
		// The geocoder and the map view are released before the two marker icons are recycled.
		super.onDestroy();
		if (mSearch_address != null) {
			mSearch_address.destroy();
		}
		if (mMapView != null) {
			mMapView.onDestroy();
		}
		mBdA.recycle();
		mBdB.recycle();
	}
}
