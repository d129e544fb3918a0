/*
 * Lets the user enter and submit a vehicle licence for confirmation. Fields can be filled by
 * typing, from a camera OCR result, from a plate-area picker, or from a previously saved car
 * chosen through a popup list fetched from the server. The Save button runs check(), which
 * validates the fields and copies licenseNumber, vin and engineNumber into fields that save() then
 * posts. mCarType, read from the intent, decides which owner-name field is shown and validated.
 * EventBus subscriptions feed in the selected car, its list position and a photo path.
 */
package com.dormelia.module.licenseconfirm.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trinea.android.common.util.ListUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.idroid.utils.NoDoubleClickListener;
import com.idroid.utils.StringUtil;
import com.idroid.widget.LoadDialog;
import com.idroid.widget.Toaster;
import com.kernal.passport.sdk.utils.AppManager;
import com.kernal.passport.sdk.utils.Devcode;
import com.kernal.passportreader.sdk.CameraActivity;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.LbsMgr;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.entity.ChepaiPojo;
import com.dormelia.module.licenseconfirm.UploadDrivingPhotoActivity;
import com.dormelia.module.licenseconfirm.view.CarSelectPop;
import com.dormelia.module.mycar.ChepaiSelectActivity;
import com.dormelia.mycar.bean.RoadLicenceBean;
import com.dormelia.mycar.bean.VehicleBean;
import com.dormelia.mycar.pop.PopShowImg;
import com.dormelia.service.R;
import com.dormelia.utils.CarMgr;
import com.dormelia.utils.dataMgr.ChepaiMgr;
import com.dormelia.view.CustomDialog;
import com.dormelia.vipcard.activity.MyVipCardActivity;
import com.lidroid.util.Lower2Upper;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;
import com.squareup.okhttp.SuccessCallback;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class DrivingLicenseConfirm extends BasicActivity {

	@Bind(R.id.tv_carinfo_area) TextView mTvArea;
	@Bind(R.id.et_license_number) EditText mLicenseNumber;
	@Bind(R.id.et_engine_number) EditText mEngineNumber;
	@Bind(R.id.iv_carinfo_frame) ImageView mIvCarinfoFrame;
	@Bind(R.id.et_vin) EditText mVin;
	@Bind(R.id.iv_carinfo_motor) ImageView mIvCarinfoMotor;
	@Bind(R.id.save) Button mSave;
	@Bind(R.id.left_image) ImageView mLeftImage;
	@Bind(R.id.et_name) EditText mEtName;
	@Bind(R.id.et_name_business_entity) EditText etNameBusinessEntity;
	@Bind(R.id.business_entity_rl) RelativeLayout businessEntityRl;
	@Bind(R.id.bind_fail) TextView bindFail;

	/**
	 * These request codes pair each startActivityForResult call with its branch in
	 * onActivityResult.
	 */
	private static final int OCR_REQ_CODE = 1;
	private static final int AREA_REQ_CODE = 2;

	private PopShowImg mPopShowImg;
	private CustomDialog mBackDialog;
	/**
	 * Replaced wholesale by selectCar. setCarInfo overwrites its licence, engine and VIN from the
	 * form before each back-navigation check.
	 */
	private VehicleBean mCarInfo = new VehicleBean();//车辆信息
	Handler mHandler = new Handler();
	private CarSelectPop mCarSelectPop;
	/**
	 * Stays -1 until a defaultPosition event arrives. It is passed to each new CarSelectPop.
	 */
	private int mDefaultCarPosition = -1;
	private ArrayList<VehicleBean> list;
	/**
	 * Stays true until the first fetch returns a non-empty list. After that, getData reuses the
	 * cached list instead of calling the server again.
	 */
	private boolean isFrist = true;
	private Context mContext;
	/**
	 * Written by check() just before save() reads them. licenseNumber is also set by the OCR
	 * branch, but check() recomputes it before any save.
	 */
	private String licenseNumber, engineNumber, vin;
	private String mCamerapath;
	/**
	 * Set to 1 or 2 from the intent. Any other value (including the -1 default) matches no branch
	 * in initView or check, so neither name field is validated.
	 */
	private int mCarType; // 车辆类型
	private LoadDialog mLoading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acticity_drivinglicense_confirm);
		ButterKnife.bind(this);
		openEventBus();
		mContext = this;
		mCarType = getIntent().getIntExtra("type".toLowerCase(), -1);
		mLoading = new LoadDialog(mBaseContext);
		mLoading.setCancelable(false);

		// initCity runs before the saved car is applied, so a saved car's plate prefix overrides
		// the location-based area. initView must run before any click or back press, because it
		// creates mPopShowImg and mBackDialog.
		initTitle();
		initCity();
		initListener();
		initView();

		VehicleBean mCarInfoSaver = CarMgr.getNormalSelectedCar(mBaseContext);
		if (mCarInfoSaver != null) {
			selectCar(mCarInfoSaver);
		}
	}

	public void setData() {

	}

	@OnClick({R.id.lyt_carinfo_scan, R.id.tv_carinfo_area, R.id.iv_carinfo_frame, R.id.et_vin, R.id.iv_carinfo_motor, R.id.bind_fail})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.lyt_carinfo_scan:
				jumpToOCR();
				break;
			case R.id.tv_carinfo_area: // 车牌区域
				startActivityForResult(new Intent(this, ChepaiSelectActivity.class), AREA_REQ_CODE);
				break;
			case R.id.iv_carinfo_frame: // 车架号
			case R.id.iv_carinfo_motor: // 电机号
				// The frame and motor icons show the same image popup, anchored at the tapped
				// view.
				mPopShowImg.show(view);
				break;
		case R.id.bind_fail://点击上传照片从新进行车辆的认证
			Intent intent1=new Intent(this,UploadDrivingPhotoActivity.class);
			// Passes the path last received through formUiCamerapath. It is null if no such event
			// has arrived yet.
			intent1.putExtra("Camerapath".toLowerCase(),mCamerapath);
			startActivity(intent1);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null result Intent, such as after backing out of the picker, leaves the form
		// unchanged.
		if (data != null) {
			if (OCR_REQ_CODE == requestCode) {
				String ocrresult = data.getStringExtra("ocrresult");
				RoadLicenceBean bean = new RoadLicenceBean(ocrresult);
				mTvArea.setText(bean.area);
				mLicenseNumber.setText(bean.plate);
				if (!TextUtils.isEmpty(mLicenseNumber.getText().toString())) {
					// Moves the cursor to the end of the filled-in plate so typing continues after
					// it.
					mLicenseNumber.setSelection(mLicenseNumber.getText().toString().length());
				}
				licenseNumber=bean.area+bean.plate;
				mVin.setText(bean.frame);
				mEngineNumber.setText(bean.motor);
				mEtName.setText(bean.name);
				AppManager.getAppManager().finishAllActivity();
			} else if (AREA_REQ_CODE == requestCode) {
				ChepaiPojo.ItemsBean area = (ChepaiPojo.ItemsBean) data.getSerializableExtra("chepai".toLowerCase());
				mTvArea.setText(area.getNo());
				// The visible text is the plate prefix, and the tag carries the area's code.
				mTvArea.setTag(area.getCode());
			}
		}
	}

	private void initView() {
		if (mCarType == 1) {
			businessEntityRl.setVisibility(View.GONE);
		}else if (mCarType==2){
			businessEntityRl.setVisibility(View.VISIBLE);
		}
		mPopShowImg = new PopShowImg(this, com.idroid.R.drawable.ic_xingshizheng);
		mBackDialog = new CustomDialog(this, "车辆信息还没保存，确定返回?");
		// Confirming the dialog discards unsaved input by closing the activity.
		mBackDialog.setRightTxt("确定", new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	private void initTitle() {
		TitleHolder titleHolder = new TitleHolder(ButterKnife.<View> findById(this, R.id.titlebar));
		titleHolder.defineTitle("行驶证绑定");
		titleHolder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				setCarInfo();
				// Whether to warn depends only on whether VehicleBean.toString() of the freshly
				// copied form is empty.
				if (!TextUtils.isEmpty(mCarInfo.toString())) {
					mBackDialog.show();
				} else {
					finish();
				}
			}
		});
		titleHolder.defineRight("切换车辆", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getData();
			}
		});
	}

	public void showPop(){
		// Builds a new popup on every call with the current list and default position, centred
		// over the activity's content view.
		mCarSelectPop = new CarSelectPop(mContext, list, mDefaultCarPosition);
		Window window = ((Activity) mBaseContext).getWindow();
		View v = window.getDecorView().findViewById(android.R.id.content);
		mCarSelectPop.showAtLocation(v, Gravity.CENTER, 0, 0);
	}
	/**
	 * The first call fetches the car list. Later calls reuse it. For example, if the first
	 * response is empty, list is set back to null and isFrist stays true, so the next tap fetches
	 * again.
	 */
	public void getData() {
		if (!isFrist){
			if (ListUtils.isEmpty(list)){
				Toaster.show(mContext, "还没有建立爱车档案");
			}else {
				showPop();
			}
		}else {
			mLoading.show();
			Params params = new Params();
			params.add("MemberId", AccountMgr.getMemberId(mContext));
			params.add("FromApp", 0);
			OkHttp.get(UrlPool.GetMyBreed, params, new DataJson_Cb() {
				@Override
				public void onSuccess(String json) {
					mLoading.dismiss();
					JSONObject jsonObject = JSON.parseObject(json);
					String listJson=jsonObject.getString("list");
					// Assumes the response body has a "list" field holding a JSON array of
					// VehicleBean objects.
					list=(ArrayList<VehicleBean>) JSON.parseArray(listJson, VehicleBean.class);
					if (ListUtils.isEmpty(list)){
						Toaster.show(mContext, "还没有建立爱车档案");
						CarMgr.deleteCarList(mContext);
						list=null;
					}else {
						isFrist=false;
						showPop() ;
					}
				}

				@Override
				public void onFailure(int code, String msg) {
					mLoading.dismiss();
					Toaster.show(mContext, msg);
				}
			}, toString());

		}
	}

	private void jumpToOCR() {
		Intent it = new Intent(this, CameraActivity.class);
		// These extras configure the OCR CameraActivity. Its result comes back under "ocrresult"
		// in onActivityResult.
		it.putExtra("nMainId", 6);
		it.putExtra("devcode", Devcode.devcode);
		it.putExtra("flag", 0);
		startActivityForResult(it, OCR_REQ_CODE);
	}

	private void setCarInfo() {
		// While the area still shows the placeholder, only the typed number is kept. Otherwise the
		// area is prefixed. For example, area "京" with number "ab123" gives "京AB123". The area
		// text itself is not uppercased.
		if (TextUtils.equals("车牌区域", mTvArea.getText().toString())) {
			mCarInfo.setLicenseNumber(mLicenseNumber.getText().toString().toUpperCase());
		} else {
			mCarInfo.setLicenseNumber(mTvArea.getText().toString() + mLicenseNumber.getText().toString().toUpperCase());
		}
		mCarInfo.setEngineNumber(mEngineNumber.getText().toString().toUpperCase());
		mCarInfo.setVin(mVin.getText().toString().toUpperCase());
	}

	/**
	 * Expects check() to have just filled licenseNumber, vin and engineNumber. On success it waits
	 * 2000 ms, then posts the license_confirm event, sets the driving status to 1, returns result
	 * code 100, finishes, and opens the VIP card screen. The loading dialog is dismissed only on
	 * failure.
	 */
	private void save() {
		mLoading.show();
		Params params = new Params();
		params.add("licenseNumber", licenseNumber);
		params.add("vin", vin);
		params.add("engineNumber", engineNumber);
		params.add("vehicleType", mCarType);
		params.add("enterpriseLegal", etNameBusinessEntity.getText().toString().trim());
		params.add("owner", mEtName.getText().toString().trim());

		OkHttp.post(UrlPool.Confirm_licence, params, new SuccessCallback() {
			@Override
			public void onSuccess(Boolean aBoolean) {
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						EventBus.getDefault().post(true, "license_confirm");
						AccountMgr.setDrivingStatus(mContext, 1);
						Toaster.show(mContext, "行驶证认证成功，您可以开始使用会员卡了");
						Intent i = new Intent();
						setResult(100, i);
						finish();
						startActivity(new Intent(mContext, MyVipCardActivity.class));

					}
				}, 2000);
			}

			@Override
			public void onFailure(int code, String msg) {
				mLoading.dismiss();
				Toaster.show(mContext, msg);
			}
		}, TAG);
	}

	private boolean check() {
		// Type 1 requires an owner name of at least two characters. Type 2 requires a
		// business-entity name that passes StringUtil.checkString and is not empty.
		if (mCarType == 1) {
			String name = mEtName.getText().toString().trim();
			if (TextUtils.isEmpty(name) || name.length() < 2) {
				Toaster.show(mContext, "请输入正确的所有人信息");
				return false;
			}
		} else if (mCarType == 2) {
			String name = etNameBusinessEntity.getText().toString().trim();
			if (!StringUtil.checkString(name) || TextUtils.isEmpty(name)) {
				Toaster.show(mContext, "请输入正确的企业法人信息");
				return false;
			}
		}

		String number = mLicenseNumber.getText().toString().trim();
		// licenseNumber is assigned before validation, so it keeps this value even when the check
		// fails.
		licenseNumber = mTvArea.getText().toString().trim() + number;
		// Rejects numbers under five characters, such as "A123", and also rejects an area still
		// showing the placeholder.
		if (number.length() < 5 || "车牌区域".equals(mTvArea.getText().toString().trim())) {
			Toaster.show(mContext, "认证失败,请填写正确的车牌号!");
			return false;
		}
		vin = mVin.getText().toString().trim();
		// The VIN must be exactly 17 characters after trimming.
		if (vin.length() != 17 || TextUtils.isEmpty(mVin.getText().toString().trim())) {
			Toaster.show(mContext, "认证失败,请填写正确的车架码!");
			return false;
		}
		engineNumber = mEngineNumber.getText().toString().trim();
		// The engine number must be at least 6 characters after trimming.
		if (engineNumber.length() < 6 || TextUtils.isEmpty(mEngineNumber.getText().toString().trim())) {
			Toaster.show(mContext, "认证失败,请填写正确的发动机号!");
			return false;
		}

		return true;
	}

	private void initListener() {
		// A TransformationMethod changes only the displayed text, not getText(). This is why
		// setCarInfo uppercases the values explicitly.
		mLicenseNumber.setTransformationMethod(new Lower2Upper());
		mVin.setTransformationMethod(new Lower2Upper());
		mEngineNumber.setTransformationMethod(new Lower2Upper());
		// NoDoubleClickListener wraps the click so that check() and save() run through
		// onNoDoubleClick.
		mSave.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				if (check()) {
					save();
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Acts only on the first back-key event, ignoring auto-repeat. Returning true consumes the
		// key, so the system does not also close the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			setCarInfo();
			if (!TextUtils.equals(mCarInfo.toString(), "")) {
				mBackDialog.show();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** 选择爱车信息 */
	@Subscriber(tag = "Select_Car")
	public void selectCar(VehicleBean carInfo) {
		// Closes the picker if one is open, then loads the chosen car into the form. The licence
		// number must have at least two characters, or substring throws. For example, "京A12345"
		// puts "京A" into the area and "12345" into the number.
		if (mCarSelectPop != null) {
			mCarSelectPop.dismiss();
		}
		this.mCarInfo = carInfo;
		String licenseNumber = mCarInfo.getLicenseNumber();
		mLicenseNumber.setText(licenseNumber.substring(2));
		mTvArea.setText(licenseNumber.substring(0, 2));
		etNameBusinessEntity.setText(mCarInfo.getEnterpriseLegal());
		mVin.setText(mCarInfo.getVin());
		mEngineNumber.setText(mCarInfo.getEngineNumber());
		mEtName.setText(mCarInfo.getOwner());
	}

	/** 获取默认选择车辆位置 */
	@Subscriber(tag = "Select_Car")
	public void defaultPosition(int position) {
		// Shares the "Select_Car" tag with selectCar but takes an int, so it receives the position
		// posts.
		this.mDefaultCarPosition = position;
	}

	/** 接收照片路径,供重新上传行驶证照片使用 */
	@Subscriber(tag = "formUiCamerapath")
	public void  formUiCamerapath(String cameraPath){
		// Stored only so the bind-fail click can forward it to UploadDrivingPhotoActivity.
		this.mCamerapath=cameraPath;
	}
	/** 根据定位自动设置本地城市车牌 */
	private String initCity() {
		// Takes the first province whose name appears in the located province, then the first of
		// its cities whose name appears in the located city. onCreate ignores the return value.
		// When nothing matches, the area view keeps its layout text.
		String province = LbsMgr.getProvince();
		String city = LbsMgr.getCity();
		List<ChepaiPojo> list = ChepaiMgr.getData(getApplicationContext());
		for (ChepaiPojo pojo : list) {
			if (province.contains(pojo.getProvinceName())) {
				for (ChepaiPojo.ItemsBean items : pojo.getItems()) {
					if (city.contains(items.getCityName())) {
						mTvArea.setText(items.getNo());
						return items.getNo();
					}
				}
			}
		}
		return "车牌区域";
	}

}
