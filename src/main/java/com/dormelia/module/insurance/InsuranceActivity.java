/*
 * Shows the insurance status of one car and, beneath it, a paged list of insurance companies
 * loaded from the server. onCreate takes the car from intent extras or from the stored selection,
 * then calls judgeInsurance, which picks the car panel or the no-car panel and then loads page 1.
 * mPageIndex is shared by that load, by pull-to-refresh, by load-more and by retry; page 1 resets
 * the list and builds a new adapter, while later pages append to it. The car can also change
 * through event-bus messages and through results from the car picker.
 */
package com.dormelia.module.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.LswLoader;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.entity.RescueItems;
import com.dormelia.module.insurance.adapter.InsuranceAdapter;
import com.dormelia.module.mycar.MyCarActivity;
import com.dormelia.module.user.LoginActivity;
import com.dormelia.mycar.activity.CarInfoActivity;
import com.dormelia.mycar.bean.VehicleBean;
import com.dormelia.service.R;
import com.dormelia.utils.CarMgr;
import com.dormelia.view.pulltoswiplistview.PullToRefreshSwipeMenuListView;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.simple.eventbus.Subscriber;

/**
 * 保险业务类
 * */
public class InsuranceActivity extends BasicActivity implements PullToRefreshSwipeMenuListView.IXListViewListener {

	@Bind(R.id.insurance_list)
	PullToRefreshSwipeMenuListView mListView;
	@Bind(R.id.insurance_lay1)
	RelativeLayout mLayCar;// 有车时
	@Bind(R.id.insurance_lay2)
	RelativeLayout mLayNone;// 无车时

	@Bind(R.id.insurance_num)
	TextView mCarNum;
	@Bind(R.id.insurance_hint)
	TextView mCarHint;
	@Bind(R.id.insurance_img)
	ImageView mCarImg;

	private List<RescueItems> itemsInsure;
	private InsuranceAdapter adapter;
	private LswLoader loader;
	/**
	 * Set to -1 with no car or no login, 0 when the car has no insurer, and passed into each new
	 * adapter.
	 */
	private int mCarInsuranceId;// 保险商家id

	private VehicleBean mCar;
	private Long date;
	private Long nowDate;
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
			Locale.getDefault());
	/**
	 * One-based page number; the value 1 means the list is rebuilt from scratch.
	 */
	private int mPageIndex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insurance_index);
		MobclickAgent.onEvent(mBaseContext, "funnel_Insurance_Btn");
		ButterKnife.bind(this);
		openEventBus();
		loader = new LswLoader(mListView);
		initListViewSetting();
		initTitle();
		if (AccountMgr.isLogin(mBaseContext)) {
			// When a license number is passed in, the car is built from the intent extras instead
			// of the stored selection.
			String licensenumber = getIntent().getStringExtra("licensenumber");
			if(TextUtils.isEmpty(licensenumber)){
				judgeInsurance(CarMgr.getSelectedCar(mBaseContext));
			}else{
				VehicleBean bean = new VehicleBean();
				bean.setImage(getIntent().getStringExtra("images"));
				// The insurancecomid extra must be a decimal integer string, or parseInt throws
				// and onCreate fails.
				bean.setInsuranceComID(Integer.parseInt(getIntent().getStringExtra("insurancecomid")));
				bean.setInsuranceExpirationDate(getIntent().getStringExtra("insuranceexpirationdate"));
				bean.setLicenseNumber(getIntent().getStringExtra("licensenumber"));
				judgeInsurance(bean);
			}
		} else {
			// Logged-out users still get the company list, loaded with insurer id -1.
			noInsure();
			// 获取数据
			getInsurance();
		}
	}

	private void noInsure() {
		mLayNone.setVisibility(View.VISIBLE);
		mLayCar.setVisibility(View.GONE);
		mCarInsuranceId = -1;
	}

	@Subscriber(tag = "e-deletecar")
	private void deleteNotify(boolean b) {
		if (b) {
			mCar = null;
		}
	}

	private void initListViewSetting() {
		mListView.setXListViewListener(this);
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
	}

	// 判断保险相关信息是否完善
	private void judgeInsurance(VehicleBean car) {
		mCar = car;
		mPageIndex = 1;
		if (car == null) {
			noInsure();
		} else {

			mCarInsuranceId = car.getInsuranceComID();

			// An insurer id of 0 counts as having no insurance, so the no-car panel is shown
			// without the license number.
			if(mCarInsuranceId == 0){
				mLayNone.setVisibility(View.VISIBLE);
				mLayCar.setVisibility(View.GONE);

				//获取数据
				getInsurance();
				return;
			}
			mCarNum.setText(car.getLicenseNumber());
			Glide.with(this).load(car.getImage()).error(R.drawable.ic_mycar_default).into(mCarImg);

			if(TextUtils.isEmpty(car.getInsuranceExpirationDate())){
				mLayNone.setVisibility(View.VISIBLE);
				mLayCar.setVisibility(View.GONE);
				//获取数据
				getInsurance();
				return;
			}

			mLayCar.setVisibility(View.VISIBLE);
			mLayNone.setVisibility(View.GONE);
			try {
				date = sdf.parse(car.getInsuranceExpirationDate()).getTime();
				nowDate = System.currentTimeMillis();
				// The float division checks whether any time remains. The long division truncates
				// and +1 rounds a partial day up: with 36 hours left, 1.5 > 0 and the text shows 1
				// + 1 = 2 days. The date parses to the start of that day, so on the expiry day
				// itself the expired message appears.
				if ((date - nowDate) / (float) (1000 * 60 * 60 * 24) > 0) {
					mCarHint.setText("现有保险还有"
							+ ((date - nowDate) / (1000 * 60 * 60 * 24) + 1)
							+ "天到期，请提前续保");
				} else {
					mCarHint.setText("你的保险已到期，请尽快续保。");
				}
			} catch (ParseException e) {
				e.printStackTrace();
				// 当时间转换出问题时,做掉保险信息处理
				mLayNone.setVisibility(View.VISIBLE);
				mLayCar.setVisibility(View.GONE);
				//获取数据
				getInsurance();
				return;
			}
		}
		// Reached both after noInsure for a null car and after a readable expiry date; both then
		// reload page 1.
		mPageIndex = 1;
		// 获取数据
		getInsurance();
	}

	private void initTitle() {
		TitleHolder holder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
		holder.defineTitle("保险业务");
		holder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Requests one page of 10 companies using the current mPageIndex; the callback reads the list
	 * from the items key.
	 */
	private void getInsurance() {
		loader.loading();
		Params params = new Params();
		params.add("PageIndex", mPageIndex);
		params.add("PageSize", 10);
		params.add("FromApp", 0);
		OkHttp.get(UrlPool.Get_InsureCo, params, new DataJson_Cb() {
			@Override
			public void onSuccess(String data) {

				String str = JSON.parseObject(data).getString("items");
				List<RescueItems> items = JSON.parseArray(str, RescueItems.class);
				if (mPageIndex == 1) {
					itemsInsure = new ArrayList<RescueItems>();
				}
				// An empty first page shows the empty state. An empty later page takes the else
				// branch, turns off load-more and appends nothing.
				if (mPageIndex == 1 && ListUtils.isEmpty(items)) {
					loader.loadEnd(R.drawable.nofind, "附近没有符合要求的商家");
				} else {
					// Fewer than 10 items marks the last page; exactly 10 keeps load-more on, so a
					// later request can come back empty.
					if (items.size() < 10) {
						mListView.setPullLoadEnable(false);
					} else {
						mListView.setPullLoadEnable(true);
					}
					
					itemsInsure.addAll(items);
					setInsureMsg();
				}
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				Toaster.show(mBaseContext, msg);
				loader.loadError(R.drawable.nofind, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Retry always restarts from page 1, even if the failed request was for a
						// later page.
						mPageIndex = 1;
						getInsurance();
					}
				});
			}

		}, TAG);

	}


	/**
	 * Stops both list spinners. A new adapter reads mCarInsuranceId, so a changed insurer only
	 * shows after a page-1 load.
	 */
	private void setInsureMsg() {
		mListView.stopLoadMore();
		mListView.stopRefresh();
		if (mPageIndex == 1) {
			adapter = new InsuranceAdapter(itemsInsure, mCarInsuranceId);
			mListView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}

	}

	@OnClick({ R.id.insurance_btn, R.id.insurance_btn1 })
	void toMyCar(View v) {
		if (!AccountMgr.isLogin(mBaseContext)) {
			Intent it = new Intent(this, LoginActivity.class);
			startActivity(it);
		} else {
			switch (v.getId()) {
			case R.id.insurance_btn:
				// 选择车辆
				Intent it = new Intent(this, MyCarActivity.class);
				// The extra key becomes "jumpfrom"; the result comes back through
				// onActivityResult.
				it.putExtra("jumpFrom".toLowerCase(), 2);
				startActivityForResult(it, 0);
				break;
			case R.id.insurance_btn1:
				// 改变保险信息
				Intent itCars = new Intent();
				// With a known car, its insurance details are edited; without one, the user first
				// picks a car.
				if (mCar != null) {
					itCars.setClass(mBaseContext, CarInfoActivity.class);
					itCars.putExtra("model", mCar);
					itCars.putExtra("modify_type", "insurance_perfect");
					startActivity(itCars);
				} else {
					itCars.setClass(mBaseContext, MyCarActivity.class);
					itCars.putExtra("jumpFrom".toLowerCase(), 2);
					startActivityForResult(itCars, 0);
				}
				break;
			}
		}
	}

	@Subscriber(tag = "carSaveFinish")
	private void onChangeCar(VehicleBean pojo){
		judgeInsurance(pojo);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			// Runs for any result that carries data, whatever the request or result code; a
			// missing "object" extra gives null, which leads to noInsure.
			judgeInsurance((VehicleBean) data.getSerializableExtra("object".toLowerCase()));
		}
	}

	@Override
	public void onRefresh() {
		mPageIndex = 1;
		mListView.setRefreshTime(ITimeUtils.format(new Date()));
		getInsurance();
	}

	@Override
	public void onLoadMore() {
		// The index moves forward before the request, and a failed load-more is retried from page
		// 1.
		mPageIndex = mPageIndex + 1;
		getInsurance();
	}
}
