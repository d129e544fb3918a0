/*
 * Shows traffic-violation records for the currently selected car and lets the user pick some of
 * them to handle. onCreate sends the user to login or to car entry when either is missing;
 * otherwise it fills the car header and calls requestData, whose callback parses the response and
 * calls initView to show totals and a list, or an empty or incomplete-information state. Selection
 * totals arrive as "e-illegal-message" events and are cached in fields that cilckBtnCK later
 * forwards to HandleIllegalActivity. A car change, from an activity result or a "carSaveFinish"
 * event, resets the selection summary and reloads the data.
 */
package com.dormelia.module.myorder.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trinea.android.common.util.ListUtils;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.idroid.utils.FormatUtil;
import com.idroid.utils.H5JumpUtil;
import com.idroid.utils.ITimeUtils;
import com.idroid.utils.NoDoubleClickListener;
import com.idroid.utils.TextColorUtil;
import com.idroid.utils.TextDrawable;
import com.idroid.widget.CircleImageView;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.entity.IllegalMessageEntity;
import com.dormelia.entity.ViolationItems;
import com.dormelia.event.IllegalPrice;
import com.dormelia.module.mycar.MyCarActivity;
import com.dormelia.module.myorder.adapter.IllegalMessageAdapter;
import com.dormelia.module.user.LoginActivity;
import com.dormelia.mycar.activity.CarInfoActivity;
import com.dormelia.mycar.bean.VehicleBean;
import com.dormelia.service.R;
import com.dormelia.utils.CarMgr;
import com.dormelia.view.CustomDialog;
import com.dormelia.view.LoadDialog;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import org.simple.eventbus.Subscriber;

/**
 * 违章信息
 */
public class IllegalMessageActivity extends BasicActivity {

	@Bind(R.id.img_illegal_message_car)
	CircleImageView mImgIllegalMessageCar;

	@Bind(R.id.tv_illegal_message_number)
	TextView mTvIllegalMessageNumber;

	@Bind(R.id.tv_illegal_message_money)
	TextView mTvIllegalMessageMoney;

	@Bind(R.id.tv_illegal_message_points)
	TextView mTvIllegalMessagePoints;

	@Bind(R.id.rv_illegal_message)
	RecyclerView mRvIllegalMessage;

	@Bind(R.id.tv_illegal_message_selected)
	TextView mTvIllegalMessageSelected;

	@Bind(R.id.tv_illegal_message_dispose)
	TextView mTvIllegalMessageDispose;

	@Bind(R.id.rel_illegal_message_bottom)
	RelativeLayout mRelIllegalMessageBottom;

	@Bind(R.id.tv_illegal_message_null)
	TextView mTvIllegalMessageNull;

	@Bind(R.id.tv_illegal_message_perfect)
	TextView mTvIllegalMessagePerfect;

	@Bind(R.id.img_illegal_message_car_number)
	TextView mTvCarNumber;

	@Bind(R.id.tv_illegal_message_update_time)
    TextView mTvIllegalMessageUpdateTime;

	@Bind(R.id.tv_illegal_message_rule)
	TextView mTvIllegalMessageRule;

	@Bind(R.id.tvCarType)
	TextView mTvCarType;                // 企业车/个人车

	/**
	 * Holds the last parsed response; requestData sets it to null before each request, so the
	 * dispose action cannot read a previous car's list.
	 */
	private IllegalMessageEntity mMessagentity;

	private VehicleBean mVehicleBean;

	/**
	 * Licence of the car whose data was last requested; onActivityResult compares a returned car
	 * against it to decide whether to reload.
	 */
	private String mLicenseNumber;

	private IllegalMessageAdapter mAdapter;

	private Context mContext;

	private LoadDialog mloadDialog;

	/**
	 * Number of records selected, as reported by the last selection event; zero means nothing is
	 * selected and blocks the dispose action.
	 */
	private int mNumber;

	/**
	 * Points, fine and service charges from the last selection event, passed unchanged to the
	 * handling screen.
	 */
	private int mFraction;

	private float mPrice;

	private float mOtherPrice;
	
	private float mServiceCharge;
	
	private float mOtherServiceCharge;

	private boolean isCanSelfDealwith;  //是否可以本人驾驶处理

	private boolean isCanOtherDealwith; //是否可以他人驾驶处理

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_illegal_message);
		// The login check runs before binding, so on the login path the views are never bound and
		// finish ends the activity.
		if (!AccountMgr.isLogin(mBaseContext)) {
			startActivity(new Intent(mBaseContext, LoginActivity.class));
			finish();
		} else {
			mContext = this;
			ButterKnife.bind(this);
			openEventBus();
			mloadDialog = new LoadDialog(this, "loading"); // 创建加载对话框
			initTitle();
			// Car type 1 shows personal and 2 shows enterprise; any other value opens a dialog
			// asking the user to choose, and the data request still runs.
			mVehicleBean = CarMgr.getSelectedCar(mContext);
			if (mVehicleBean != null) {
				FormatUtil.carLicenceFormat(mTvCarNumber, mVehicleBean.getLicenseNumber());
				mLicenseNumber = mVehicleBean.getLicenseNumber();
				Glide.with(mBaseContext).load(mVehicleBean.getImage()).error(R.drawable.icon_default_head).into(mImgIllegalMessageCar);
				if(mVehicleBean.getCarType() == 1){
					mTvCarType.setText("个人车");
				}else if (mVehicleBean.getCarType() == 2){
					mTvCarType.setText("企业车");
				}else{
					showSelectCarTypePop();
				}
				requestData();
			} else {
				Toaster.show(mBaseContext, "请先添加车辆信息");
				Intent it = new Intent(this, CarInfoActivity.class);
				// An empty VehicleBean is passed as the model so the car-info screen starts with
				// blank fields.
				it.putExtra("model",new VehicleBean());
				it.putExtra("modify_type", "tv_illegal_message_dispose");
				startActivity(it);
				finish();
			}
		}
	}

	private void initTitle() {
		TitleHolder holder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
		holder.defineTitle("违章信息");
		holder.defineLeft(R.drawable.ic_direction_left, new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				finish();
			}
		});
		holder.defineRight(R.drawable.question_mark, new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				H5JumpUtil.jumpWebview(IllegalMessageActivity.this.mContext,
						"违章办理说明","http://static.carservice.example/9.0/dist/act/rule/violate-regulations.html");
			}
		});
	}

	private void requestData() {
		// Clears the selection count and the old response before the request, so a dispose tap
		// while loading asks for a selection instead of using stale records.
		mNumber = 0;
		mMessagentity = null;
		mloadDialog.show();
		mTvIllegalMessageRule.setVisibility(View.GONE);
		Params params = new Params();
		params.add("licenseNumber", mVehicleBean.getLicenseNumber());
		params.add("vin", mVehicleBean.getVin());
		params.add("engineNumber", mVehicleBean.getEngineNumber());
		OkHttp.get(UrlPool.ILLEGAL_MESSAGE, params , new DataJson_Cb() {
			@Override
			public void onSuccess(String data) {
				mloadDialog.dismiss();
				mMessagentity = JSON.parseObject(data, IllegalMessageEntity.class);
				initView();
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				// Error code 5040 is shown as incomplete car information: totals become dashes,
				// the server message or a default text is shown, and the button leading to car
				// editing appears. Any other error only shows a toast.
				if (errorCode == 5040) {
					mTvIllegalMessageNumber.setText("——");
					mTvIllegalMessageMoney.setText("——");
					mTvIllegalMessagePoints.setText("——");
					mTvIllegalMessageNull.setVisibility(View.VISIBLE);
					if (TextUtils.isEmpty(msg)) {
						mTvIllegalMessageNull.setText("您的车俩信息不完善/有误，请核对修改!");
					} else {
						mTvIllegalMessageNull.setText(msg);
					}
					TextDrawable.drawable(mBaseContext, mTvIllegalMessageNull,
							R.drawable.default_perfect, 1);
					mTvIllegalMessageUpdateTime.setText("未处理违章");
					mTvIllegalMessagePerfect.setVisibility(View.VISIBLE);
					mRelIllegalMessageBottom.setVisibility(View.GONE);
					mRvIllegalMessage.setVisibility(View.GONE);
				} else {
					Toaster.show(mContext, msg);
				}
				// The loading dialog is dismissed after either failure branch, just as the success
				// path dismisses it before parsing.
				mloadDialog.dismiss();
			}
		}, TAG);
	}

	/**
	 * 选择车辆类型
	 */
	private void showSelectCarTypePop(){
		final CustomDialog dialog = new CustomDialog(mBaseContext);
		// The dialog cannot be cancelled and has no left button, so the only way out is the button
		// that opens car editing.
		dialog.setCancelable(false);
		dialog.setContentText("请在车俩信息中选择个人车或企业车。");
		dialog.setLeftButtonGone();
		dialog.setButtonStyle();
		dialog.setRightTxt("去选择",new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				jumpCarPerfect();
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	public void initView() {
		// Hides the car-editing button that a 5040 failure may have shown, and resets the
		// selection summary to zero points and zero fine.
		mTvIllegalMessagePerfect.setVisibility(View.GONE);
		setProcessView(0, 0);
		TextColorUtil.setTextColor(mContext, mTvIllegalMessageUpdateTime, "未处理违章 (更新于" + ITimeUtils.format(System.currentTimeMillis()) + ")", " ",R.color.color_text4);
		// A null response and an empty record list are both shown as having no violations, with
		// zero totals and the list and bottom bar hidden.
		if (mMessagentity == null || ListUtils.isEmpty(mMessagentity.getIllegalRecordItems())) {
			mTvIllegalMessageNumber.setText("0");
			mTvIllegalMessageMoney.setText("0");
			mTvIllegalMessagePoints.setText("0");
			mTvIllegalMessageNull.setVisibility(View.VISIBLE);
			mTvIllegalMessageNull.setText("您暂无违章记录，请继续保持哦!");
			TextDrawable.drawable(mBaseContext, mTvIllegalMessageNull, R.drawable.default_noorder, 1);
			mRvIllegalMessage.setVisibility(View.GONE);
			mRelIllegalMessageBottom.setVisibility(View.GONE);
		} else {
			mTvIllegalMessageNumber.setText(mMessagentity.getTotalFrequency());
			mTvIllegalMessageMoney.setText(mMessagentity.getTotalPenaltyMoney());
			mTvIllegalMessagePoints.setText(mMessagentity.getTotalPoints());
			mTvIllegalMessageNull.setVisibility(View.GONE);
			mRvIllegalMessage.setVisibility(View.VISIBLE);
			LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
			mRvIllegalMessage.setLayoutManager(linearLayoutManager);
			// A new adapter is built on each load, so selections from an earlier list are not
			// carried over.
			mRvIllegalMessage.setAdapter(mAdapter = new IllegalMessageAdapter(mContext, linearLayoutManager));
			mRvIllegalMessage.setNestedScrollingEnabled(false);
			mAdapter.addData(mMessagentity.getIllegalRecordItems());
			mRelIllegalMessageBottom.setVisibility(View.VISIBLE);
		}
	}

	@OnClick({R.id.img_illegal_message_car_change, R.id.tvCarType,
			R.id.tv_illegal_message_perfect, R.id.tv_illegal_message_dispose})
	void cilckBtnCK(View v){
		switch (v.getId()) {
			case R.id.img_illegal_message_car_change:
				Intent mintent = new Intent(mContext, MyCarActivity.class);
				mintent.putExtra("jumpfrom", 3);
				// MyCarActivity is opened for a result; the chosen car comes back through
				// onActivityResult.
				startActivityForResult(mintent, 0);
				break;
			case R.id.tv_illegal_message_dispose:
				if (mNumber == 0) {
					Toaster.show(mContext, "请选择要处理的违章");
				} else {
					StringBuilder sb = new StringBuilder();
					// Joins the third-party ids of checked records with commas; for checked ids A
					// and B the builder holds "A,B," and the trailing comma is removed, giving
					// "A,B". This relies on mNumber being nonzero only while at least one record
					// is checked, since an empty builder would make deleteCharAt throw.
					for (ViolationItems ids : mMessagentity.getIllegalRecordItems()) {
						if (ids.isCheck()) {
							sb.append(ids.getThirdIllegalId() + ",");
						}
					}
					sb.deleteCharAt(sb.length() - 1); // 去掉末尾的","
					Intent intent = new Intent();
					intent.setClass(mContext, HandleIllegalActivity.class);
					intent.putExtra("vioids", sb.toString());
					intent.putExtra("number", mNumber);
					intent.putExtra("fraction", mFraction);
					intent.putExtra("price", mPrice);
					intent.putExtra("other_price",mOtherPrice);
					intent.putExtra("servicecharge",mServiceCharge);// 服务费
					intent.putExtra("otherservicecharge",mOtherServiceCharge);// 代处理服务费
					// The keys are lower-cased, so the receiving screen must read
					// "iscanselfdealwith" and "iscanotherdealwith".
					intent.putExtra("isCanSelfDealwith".toLowerCase(),isCanSelfDealwith);
					intent.putExtra("isCanOtherDealwith".toLowerCase(),isCanOtherDealwith);
					intent.putExtra("car_info", mVehicleBean);
					startActivity(intent);
				}
				break;
			case R.id.tvCarType: // 更新车辆信息
			case R.id.tv_illegal_message_perfect:
				jumpCarPerfect();
				break;
		}
	}

	private void jumpCarPerfect(){
		Intent carIntent = new Intent(mBaseContext, CarInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("model", mVehicleBean);
		bundle.putString("modify_type", "illegal_perfect");
		carIntent.putExtras(bundle);
		startActivity(carIntent);
	}


	@Subscriber(tag = "e-illegal-message")
	void onIllegalChanged(IllegalPrice illegalPrice) {
		this.isCanSelfDealwith = illegalPrice.getIsCanSelfDealwith();
		this.isCanOtherDealwith = illegalPrice.getIsCanOtherDealwith();

		if(illegalPrice.getNumber() == 0) { // 一个都不选时
			setProcessView(0, 0);
			mTvIllegalMessageRule.setVisibility(View.GONE);
		} else {
			// The price is truncated to an int for display only, so 150.5 shows as ¥150 while
			// mPrice keeps 150.5.
			setProcessView(illegalPrice.getFraction(), (int) illegalPrice.getPrice());
			if (isCanSelfDealwith && !isCanOtherDealwith) {
				mTvIllegalMessageRule.setVisibility(View.VISIBLE);
				mTvIllegalMessageRule.setText("仅支持本人驾驶处理");
			}else if (!isCanSelfDealwith && isCanOtherDealwith) {
				mTvIllegalMessageRule.setVisibility(View.VISIBLE);
				mTvIllegalMessageRule.setText("仅支持他人驾驶处理");
			}else {
				mTvIllegalMessageRule.setVisibility(View.GONE);
			}
		}
		mNumber = illegalPrice.getNumber();
		mFraction = illegalPrice.getFraction();
		mPrice = illegalPrice.getPrice();
		mOtherPrice = illegalPrice.getOhterPenaltyMoney();
		mServiceCharge = illegalPrice.getServiceCharge();
		mOtherServiceCharge = illegalPrice.getOtherServiceCharge();
	}
	
	@Subscriber(tag = "carSaveFinish")
	private void onChangeCar(VehicleBean pojo) {
		this.mVehicleBean = pojo;
		if(mVehicleBean.getCarType() == 1){
			mTvCarType.setText("个人车");
		}else if (mVehicleBean.getCarType() == 2){
			mTvCarType.setText("企业车");
		}
		FormatUtil.carLicenceFormat(mTvCarNumber, mVehicleBean.getLicenseNumber());
		Glide.with(mBaseContext).load(mVehicleBean.getImage()).error(R.drawable.icon_default_head).into(mImgIllegalMessageCar);
		requestData();
		setProcessView(0, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result that carries data is treated as a car choice, whatever the request and result
		// codes are.
		if (data != null) {
			mVehicleBean = (VehicleBean) data.getSerializableExtra("object"
					.toLowerCase());
			FormatUtil.carLicenceFormat(mTvCarNumber, mVehicleBean.getLicenseNumber());
			Glide.with(mBaseContext).load(mVehicleBean.getImage()).error(R.drawable.icon_default_head).into(mImgIllegalMessageCar);
			// Data is reloaded only when the licence differs from the one last requested; the
			// stored licence is updated afterwards so the next comparison uses the new car.
			if (!mVehicleBean.getLicenseNumber().equals(mLicenseNumber)) { // 更换车辆从新请求数据
				requestData();
				mLicenseNumber = mVehicleBean.getLicenseNumber();
				setProcessView(0, 0);
			}
		}
	}
	
	/**
	 * Builds "扣{fraction}分,罚款¥{money} " and colours the points and the ¥ amount. For fraction 6
	 * and money 200 the text has 11 characters: the first span covers 1 to 2 ("6"), and the second
	 * runs from 11-1-4=6 to 10 ("¥200"), leaving the trailing space uncoloured.
	 */
	private void setProcessView(Object fraction, int money) {
		String selceted = "扣" + fraction + "分,罚款" + "¥" + money + " ";
		mTvIllegalMessageSelected.setText(selceted);
		int start = "扣".length();
		TextColorUtil.setColorSpan(mTvIllegalMessageSelected, start, start + ("" + fraction).length(), mContext.getResources().getColor(com.idroid.R.color.main));
		TextColorUtil.setColorSpan(mTvIllegalMessageSelected, selceted.length()-1-("¥" + money).length(), selceted.length()-1, mContext.getResources().getColor(com.idroid.R.color.main));
	}

}
