/*
 * Lets the user pick a rescue location on a Baidu map and returns it to the caller. onCreate reads
 * an address and coordinates from the intent, centers a MapView built in code on them, and listens
 * for the end of each map move. Each finished move stores the new center and reverse-geocodes it,
 * and the geocoder listener writes the resulting address into mRescueAddress. The confirm button
 * sends back the latest address and coordinates with result code 99. The GeoCoder is created in
 * onResume, so it must exist before the first map move finishes, and the map's lifecycle calls are
 * forwarded from onResume, onPause and onDestroy.
 */
package com.dormelia.module.resuce;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.TitleHolder;
import com.dormelia.service.R;

public class RescueDotMapsActivity extends BasicActivity{

	@Bind(R.id.rescue_dotmaps_address)
	TextView mRescueAddress;
	private String mAddressname;

	private double latitude;
	private double longitude;

	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private GeoCoder mGeoCoder; // 地理编码
	
	FrameLayout frameLayout;	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Baidu SDK is initialized before setContentView and before any MapView is created,
		// since the map classes rely on it.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_rescue_dotmaps);
		ButterKnife.bind(this);
		initTitle();
		initOther();
		// initOther has already filled latitude and longitude from the intent, so the map centers
		// on the passed point, or on 0,0 when the extras are missing.
		initOverlay(latitude, longitude);
		// Only a point with both coordinates nonzero shows the passed address; otherwise the text
		// keeps its layout value until the first geocode result.
		if (latitude != 0 && longitude != 0) {
			mBaiduMap.clear();
			mRescueAddress.setText(mAddressname);
		}
	}

	private void initOther() {
		BaiduMapOptions mBaiduMapOptions = new BaiduMapOptions();
		mBaiduMapOptions.zoomControlsEnabled(false);
		// The MapView is built in code so BaiduMapOptions can turn its zoom controls off; it then
		// fills the frame layout.
		MapView mMapView = new MapView(mBaseContext,mBaiduMapOptions);
		frameLayout=(FrameLayout) findViewById(R.id.rescue_dotmaps_frameLayout);
		frameLayout.addView(mMapView, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		
		this.mMapView = mMapView;
		mBaiduMap = mMapView.getMap();
		// Extra keys are lowercased to match the keys DotmapButtonCK writes; missing coordinates
		// default to 0.
		mAddressname = getIntent().getStringExtra("Address".toLowerCase());
		latitude = getIntent().getDoubleExtra("latitude".toLowerCase(), 0);
		longitude = getIntent().getDoubleExtra("longitude".toLowerCase(), 0);
	}

	/**
	 * 请求地址反编码
	 */
	private void reqGeocoder() {
		// This runs on every onResume but creates and wires the geocoder only once.
		if (mGeoCoder != null) {
			return;
		}
		mGeoCoder = GeoCoder.newInstance();
		OnGetGeoCoderResultListener mGeoCoderListener = new OnGetGeoCoderResultListener() {

			@Override
			public void onGetGeoCodeResult(GeoCodeResult result) {

			}

			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
					return;
				}
				// 获取地址详细信息
				ReverseGeoCodeResult.AddressComponent address = result.getAddressDetail();
				if (address == null) {
					return;
				}
				// The components are joined without separators; trim removes only outer
				// whitespace.
				mAddressname = address.province + address.city + address.district
						+ address.street + address.streetNumber;
				mAddressname = mAddressname.trim();
				mRescueAddress.setText(mAddressname);
			}
		};
		mGeoCoder.setOnGetGeoCodeResultListener(mGeoCoderListener);
	}

	private void initTitle() {
		TitleHolder holder = new TitleHolder(
				ButterKnife.findById(this, R.id.titlebar));
		holder.defineTitle("修改位置");
		holder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RescueDotMapsActivity.this.finish();
			}
		});
	}
	
	private void initOverlay(double latitude, double longitude) {
		LatLng cenpt = new LatLng(latitude, longitude);
		initLocation(cenpt);
		mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
					public void onMapStatusChangeStart(MapStatus status) {
					}
					public void onMapStatusChange(MapStatus status) {
					}
					public void onMapStatusChangeFinish(MapStatus status) {
						// The stored center is what the confirm button returns, even before the
						// reverse geocode answers, so the address and coordinates can briefly
						// refer to different points.
						RescueDotMapsActivity.this.latitude = status.target.latitude;
						RescueDotMapsActivity.this.longitude = status.target.longitude;
						LatLng ptCenter = new LatLng(RescueDotMapsActivity.this.latitude,
								RescueDotMapsActivity.this.longitude);
						// 反Geo搜索
						mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption()
								.location(ptCenter));
					}
				});
	}

	public void initLocation(LatLng cenpt) {
		if (mMapView != null) {
			// Location data is set while the my-location layer is disabled; the map then moves its
			// center to cenpt and clears overlays.
			mBaiduMap.setMyLocationEnabled(false);
			MyLocationData locData = new MyLocationData.Builder()
					.direction(100).latitude(cenpt.latitude)
					.longitude(cenpt.longitude).build();
			mBaiduMap.setMyLocationData(locData);

			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(cenpt);
			mBaiduMap.setMapStatus(u);
			mBaiduMap.clear();
		}
	}

	@OnClick(R.id.rescue_dotmaps_button)
	public void DotmapButtonCK(View v) {
		Intent data = new Intent();
		data.putExtra("Address".toLowerCase(), this.mAddressname);
		data.putExtra("latitude".toLowerCase(), this.latitude);
		data.putExtra("longitude".toLowerCase(), this.longitude);
		// The caller receives code 99 rather than RESULT_OK, with extras under the same lowercased
		// keys read in initOther.
		this.setResult(99, data);
		finish();
	}
	
	@Override
	protected void onDestroy() {
		// Releases the geocoder and map before super.onDestroy, and nulls mMapView after its own
		// onDestroy.
		mGeoCoder.destroy();
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
		reqGeocoder();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}
}
