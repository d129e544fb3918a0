/*
 * Edits one vehicle record for the signed-in member and posts it to the server. The form is filled
 * from a VehicleBean passed in the "model" extra, and the user can change the plate area, plate,
 * VIN, engine number, owner type and car model. A new car model arrives in one of three ways:
 * onNewIntent with a "model" extra, the "carSelectFinish" event filtered by this instance's
 * toString, or a VIN lookup after an OCR licence scan. Extra details come back from child screens
 * through onActivityResult, keyed by the four request codes. mCarInfo is the shared model;
 * setCarInfo copies the text fields into it and must run before saving or before comparing against
 * the opening snapshot.
 */
package com.dormelia.mycar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.idroid.utils.StringUtil;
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
import com.dormelia.module.mycar.ChepaiSelectActivity;
import com.dormelia.mycar.bean.CarModelBean;
import com.dormelia.mycar.bean.MyCarBean;
import com.dormelia.mycar.bean.RoadLicenceBean;
import com.dormelia.mycar.bean.VehicleBean;
import com.dormelia.mycar.pop.PopCalibrationCar;
import com.dormelia.mycar.pop.PopShowImg;
import com.dormelia.service.R;
import com.dormelia.utils.CarMgr;
import com.dormelia.utils.dataMgr.ChepaiMgr;
import com.dormelia.view.CustomDialog;
import com.dormelia.view.LoadDialog;
import com.lidroid.util.Lower2Upper;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;
import com.squareup.okhttp.SuccessCallback;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class CarInfoActivity extends BasicActivity {

    @Bind({R.id.iv_carinfo_car})
    ImageView       mIvCar;
    @Bind({R.id.tv_carinfo_brand})
    TextView        mTvCarBrand;
    @Bind({R.id.tv_carinfo_type})
    TextView        mTvCarType;
    @Bind({R.id.lyt_carinfo_hascar})
    RelativeLayout  mLytHasCar;
    @Bind({R.id.tv_carinfo_nocar})
    TextView        mTvNoCar;
    /**
     * Text holds the plate prefix or the placeholder "车牌区域"; the tag holds the matching area code,
     * which commit sends as CitySpell.
     */
    @Bind({R.id.tv_carinfo_area})
    TextView        mTvArea;//车牌所在区域
    @Bind({R.id.et_carinfo_plate})
    EditText        mEtPlate;//车牌号
    @Bind({R.id.et_carinfo_frame})
    EditText        mEtVin;//车架号
    @Bind({R.id.et_carinfo_motor})
    EditText        mEtMotor;//发动机号

    @Bind({R.id.et_car_private})
    EditText        mEtCarPrivate;
    @Bind({R.id.et_car_company})
    EditText        mEtCarCompany;
    @Bind({R.id.ll_car_company})
    LinearLayout    mLlCarCompany;
    @Bind({R.id.rb_private})
    RadioButton     mRgCarTypePrivate;
    @Bind({R.id.rb_company})
    RadioButton     mRgCarTypeCompany;
    @Bind({R.id.iv_top_bg})
    ImageView       mIvScan;

    /**
     * Fires both for the button being checked and for the one being unchecked. Unchecked calls
     * match neither branch, so only the newly checked button sets the type (1 private, 2 company)
     * and hides or shows the company row.
     */
    @OnCheckedChanged({R.id.rb_private, R.id.rb_company})
    void carTypeChange(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.rb_private && isChecked){
            mCarInfo.setCarType(1);
            mLlCarCompany.setVisibility(View.GONE);
        } else if (buttonView.getId() == R.id.rb_company && isChecked){
            mCarInfo.setCarType(2);
            mLlCarCompany.setVisibility(View.VISIBLE);
        }
    }

    private PopShowImg          mPopShowImg;//显示照片
    private PopCalibrationCar   mPopSelectCar;//爱车矫正

    /**
     * Never null after getIntentData. Child screens receive it serialized, and onActivityResult
     * copies back only the fields they return.
     */
    private VehicleBean     mCarInfo;
    /**
     * Compared with mCarInfo.toString after setCarInfo, on the title's back button and the back
     * key, to decide whether to warn about unsaved changes.
     */
    private String          mCarString; //打开时的车信息
    private CustomDialog    mBackDialog;
    private LoadDialog      mLoadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置布局
        setContentView(R.layout.activity_carinfo);
        // Must come before getIntentData, which writes into the bound views.
        ButterKnife.bind(this);
        openEventBus();
        mLoadDialog = new LoadDialog(mBaseContext);

        // getIntentData sets mCarInfo and fills the plate field before initTitle reads both to
        // decide whether to offer delete.
        getIntentData();
        initTitle();
        initPop();
        initListener();

        // Built once and reused by both back paths; confirming finishes the screen without saving.
        mBackDialog = new CustomDialog(mBaseContext, "车辆信息还没保存，确定返回?");
        mBackDialog.setRightTxt("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBackDialog.dismiss();
                finish();
            }
        });

        AppManager.getAppManager().finishAllActivity();
    }

    private void initTitle() {
        TitleHolder holder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        holder.defineTitle("车辆信息");
        holder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same check as onKeyDown: setCarInfo writes the typed text into the model first,
                // so edits made only in the text fields also count as changes.
                setCarInfo();
                if (!TextUtils.equals(mCarInfo.toString(), mCarString))
                    mBackDialog.show();
                else
                    finish();
            }
        });

        //已有车牌且未绑定行驶证时可删除
        if (!TextUtils.isEmpty(mEtPlate.getText()) && !mCarInfo.isBindDriving())
            holder.defineRight(R.drawable.icon_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing is deleted until the dialog's confirm button runs deleteCar.
                    CustomDialog dialog = new CustomDialog(CarInfoActivity.this, "确定删除该条车辆信息？");
                    dialog.setRightTxt("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteCar();
                        }
                    }).show();
                }
            });
    }

    //删除这辆爱车
    private void deleteCar() {
        Params params = new Params();
        // The server deletes by the car's pid; FromApp 0 matches the value commit sends.
        params.add("id", mCarInfo.getPid());
        params.add("FromApp", 0);
        params.add("MemberId", AccountMgr.getMemberId(this));

        OkHttp.post(UrlPool.DeleteBreed, params, new SuccessCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // On success the local copy is removed and "e-deletecar" is posted before closing.
                // On failure the screen stays open and shows the server message.
                CarMgr.deleteCarPojo(mBaseContext, mCarInfo);
                EventBus.getDefault().post(true, "e-deletecar");
                finish();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Toaster.show(CarInfoActivity.this.getApplicationContext(), "删除失败:\t" + msg);
            }
        }, TAG);
    }

    private void initListener() {
        // A transformation changes only how the text is displayed, not the stored text, which is
        // why setCarInfo still uppercases the values it copies.
        mEtPlate.setTransformationMethod(new Lower2Upper());
        mEtVin.setTransformationMethod(new Lower2Upper());
        mEtMotor.setTransformationMethod(new Lower2Upper());
    }

    private void getIntentData() {
        java.io.Serializable model = getIntent().getSerializableExtra("model");
        // Screens written for the older BindingModelsJiLu pass one of those: it is copied into a VehicleBean.
        mCarInfo = model == null || model instanceof VehicleBean ? (VehicleBean) model
                : JSON.parseObject(JSON.toJSONString(model), VehicleBean.class);
        // A missing extra means a new car. The empty bean has no brand name, so the else branch
        // below runs.
        if (mCarInfo == null)
            mCarInfo = new VehicleBean();

        // Taken before any field is read back, so it reflects the passed model exactly.
        mCarString = mCarInfo.toString();
        // A brand name marks an existing car. Without one, the screen shows the no-car state and
        // derives the prefix from location.
        if (!TextUtils.isEmpty(mCarInfo.getBrandName())) {
            //填充车主信息
            if (!TextUtils.isEmpty(mCarInfo.getCitySpell()))
                mTvArea.setTag(mCarInfo.getCitySpell());
            if (!TextUtils.isEmpty(mCarInfo.getLicenseNumber())) {//判断车牌号是否为空
                // The first two characters are the area prefix. For "粤B12345" the label gets "粤B"
                // and the plate field "12345", and setCarInfo later joins them back into
                // "粤B12345". A number of two characters or fewer is not put into the form.
                if (mCarInfo.getLicenseNumber().length() > 2) {
                    String prefix = mCarInfo.getLicenseNumber().substring(0, 2);
                    mTvArea.setText(prefix);
                    mEtPlate.setText(mCarInfo.getLicenseNumber().substring(2));
                    if (!TextUtils.isEmpty(mEtPlate.getText().toString()))
                        mEtPlate.setSelection(mEtPlate.getText().toString().length());
                }
            }
            if (!TextUtils.isEmpty(mCarInfo.getVin()))
                mEtVin.setText(mCarInfo.getVin());
            if (!TextUtils.isEmpty(mCarInfo.getEngineNumber()))
                mEtMotor.setText(mCarInfo.getEngineNumber());

            //填充车辆信息
            Glide.with(mBaseContext).load(mCarInfo.getImage()).diskCacheStrategy(DiskCacheStrategy.ALL).into(mIvCar);
            //车辆品牌－车系
            mTvCarBrand.setText(mCarInfo.getBrandName() + "—" + mCarInfo.getAutoSeriesName());
            //车辆型号
            mTvCarType.setText(mCarInfo.getBreedIdName());

            mLytHasCar.setVisibility(View.VISIBLE);
            mTvNoCar.setVisibility(View.GONE);

            mEtCarPrivate.setText(mCarInfo.getOwner());
            mEtCarCompany.setText(mCarInfo.getEnterpriseLegal());
            // setChecked on the company button fires carTypeChange, which sets type 2 again and
            // shows the company row. Any other type leaves the radio buttons untouched here.
            if (mCarInfo.getCarType() == 2) {//判断是不是企业
                mEtCarCompany.setVisibility(View.VISIBLE);
                mRgCarTypeCompany.setChecked(true);
            }

            // A car bound to a driving licence makes plate, area, VIN, engine, owner, type and
            // scan read-only; initTitle also withholds delete in that case.
            if (mCarInfo.isBindDriving()){
                mTvArea.setEnabled(false);
                mEtPlate.setEnabled(false);
                mEtVin.setEnabled(false);
                mEtMotor.setEnabled(false);
                mEtCarPrivate.setEnabled(false);
                mEtCarCompany.setEnabled(false);
                mRgCarTypePrivate.setEnabled(false);
                mRgCarTypeCompany.setEnabled(false);
                mIvScan.setEnabled(false);
            }
        } else {
            mLytHasCar.setVisibility(View.GONE);
            mTvNoCar.setVisibility(View.VISIBLE);

            // Falls back to the placeholder when there is no location or no matching city; the tag
            // is then looked up from the same plate data.
            mTvArea.setText(getCarPrefix());
            mTvArea.setTag(areaCode(mTvArea.getText().toString()));
        }
    }

    private void initPop() {
        // Each choice opens a picker with "from" set to this instance's toString. onSelectFinish
        // accepts a result only when it carries that same value.
        mPopSelectCar = new PopCalibrationCar(this, new PopCalibrationCar.OnPopSelectListener() {
            @Override
            public void onSelectedType() {//车类型
                Intent intent = new Intent(CarInfoActivity.this, SelectCarTypeActivity.class);
                intent.putExtra("from", CarInfoActivity.this.toString());
                intent.putExtra("brandid", mCarInfo.getBrandId());
                intent.putExtra("brandname", mCarInfo.getBrandName());
                intent.putExtra("brandicon", mCarInfo.getImage());
                intent.putExtra("seriesid", mCarInfo.getAutoSeries());
                intent.putExtra("seriesname", mCarInfo.getAutoSeriesName());
                startActivity(intent);
            }

            @Override
            public void onSelectedSeries() {//车系列
                Intent intent = new Intent(CarInfoActivity.this, SelectCarSeriesActivity.class);
                intent.putExtra("from", CarInfoActivity.this.toString());
                intent.putExtra("brandid", mCarInfo.getBrandId());
                intent.putExtra("brandname", mCarInfo.getBrandName());
                intent.putExtra("brandicon", mCarInfo.getImage());
                startActivity(intent);
            }

            @Override
            public void onSelectedBrand() {//车品牌
                Intent brand = new Intent(CarInfoActivity.this, SelectCarBrandActivity.class);
                brand.putExtra("from", CarInfoActivity.this.toString());
                startActivity(brand);
            }
        });

        // One fixed image is shown for both the frame and engine hint icons.
        mPopShowImg = new PopShowImg(this, com.idroid.R.drawable.ic_xingshizheng);
    }

    /**
     * 调用OCR
     */
    private void jumpToOCR() {
        // Request code 0 equals OCR_REQ_CODE, so the scan result lands in the OCR branch of
        // onActivityResult.
        Intent mIntent = new Intent(this, CameraActivity.class);
        mIntent.putExtra("nMainId", 6);
        mIntent.putExtra("devcode", Devcode.devcode);
        mIntent.putExtra("flag", 0);

        startActivityForResult(mIntent, 0);
    }

    /**
     * Each code selects one branch in onActivityResult, so the four values must stay distinct.
     */
    private final int OCR_REQ_CODE = 0;
    private final int AREA_REQ_CODE = 1;
    private final int LICENCE_REQ_CODE = 2;
    private final int OTHER_REQ_CODE = 3;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        VehicleBean temp = (VehicleBean) intent.getSerializableExtra("model");
        if (temp != null) {
            mCarInfo.setBrandId(temp.getBrandId());
            mCarInfo.setBrandName(temp.getBrandName());
            mCarInfo.setBreedId(temp.getBreedId());
            mCarInfo.setBreedIdName(temp.getBreedIdName());
            mCarInfo.setAutoSeries(temp.getAutoSeries());
            mCarInfo.setAutoSeriesName(temp.getAutoSeriesName());
            mCarInfo.setImage(temp.getImage());
            Glide.with(mBaseContext).load(temp.getImage()).diskCacheStrategy(DiskCacheStrategy.ALL).into(mIvCar);
            mTvCarBrand.setText(mCarInfo.getBrandName() + "—" + mCarInfo.getAutoSeriesName());
            mTvCarType.setText(mCarInfo.getBreedIdName());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent, as when a child screen closes without setting data, is ignored for
        // every request code.
        if (data != null) {
            if (requestCode == OCR_REQ_CODE){//扫行驶证
                // The scan replaces the area label and tag, the plate, VIN and engine number, even
                // if the user picked or typed them before.
                RoadLicenceBean roadLicenceBean = new RoadLicenceBean(data.getStringExtra("ocrresult"));
                mTvArea.setText(roadLicenceBean.area);
                mTvArea.setTag(areaCode(roadLicenceBean.area));
                mEtPlate.setText(roadLicenceBean.plate);
                if (!TextUtils.isEmpty(mEtPlate.getText().toString()))
                    mEtPlate.setSelection(mEtPlate.getText().toString().length());
                mEtVin.setText(roadLicenceBean.frame);
                mEtMotor.setText(roadLicenceBean.motor);

                // The scanned owner name goes to the company field only for type 2. Any other
                // type, including the unset 0 that is saved as private, fills the private field.
                if (mCarInfo.getCarType() != 2) {
                    mEtCarCompany.setText("");
                    mEtCarPrivate.setText(roadLicenceBean.name);
                } else {
                    mEtCarCompany.setText(roadLicenceBean.name);
                    mEtCarPrivate.setText("");
                }
                //根据VIN码查询爱车
                reqGetCarByVin(roadLicenceBean.frame);

                AppManager.getAppManager().finishAllActivity();
            } else if (AREA_REQ_CODE == requestCode){
                // Label text and tag are replaced together, so the CitySpell sent on save stays
                // consistent with the shown prefix.
                ChepaiPojo.ItemsBean city = (ChepaiPojo.ItemsBean) data.getSerializableExtra("chepai");
                mTvArea.setText(city.getNo());
                mTvArea.setTag(city.getCode());
            } else if (LICENCE_REQ_CODE == requestCode){//车务信息
                // Empty values keep what the model already has, so the licence screen only needs
                // to return the fields it changed.
                if (!TextUtils.isEmpty(data.getStringExtra("idcard")))
                    mCarInfo.setIDCard(data.getStringExtra("idcard"));
                if (!TextUtils.isEmpty(data.getStringExtra("phone")))
                    mCarInfo.setMobile(data.getStringExtra("phone"));
                if (!TextUtils.isEmpty(data.getStringExtra("code")))
                    mCarInfo.setDriverLicenseCode(data.getStringExtra("code"));
            } else if (OTHER_REQ_CODE == requestCode){//补充信息
                // Unlike the licence branch, every field is overwritten: missing int extras become
                // -1 and missing strings become null.
                mCarInfo.setAutoPowerType(data.getIntExtra("powertype", -1));
                mCarInfo.setAutoPowerTypeName(data.getStringExtra("powertypename"));
                mCarInfo.setOilIndicator(data.getIntExtra("oilindicator", -1));
                mCarInfo.setOilIndicatorName(data.getStringExtra("oilindicatorname"));
                mCarInfo.setInsuranceExpirationDate(data.getStringExtra("date"));

                mCarInfo.setInsuranceComName(data.getStringExtra("comname"));
                mCarInfo.setInsuranceComID(data.getIntExtra("comid", -1));
            }
        }
    }

    @OnClick({R.id.tv_carinfo_area, R.id.iv_carinfo_frame,  R.id.iv_carinfo_motor, R.id.tv_carinfo_other, R.id.iv_top_bg,
            R.id.lyt_carinfo_car, R.id.tv_carinfo_save, R.id.tv_carinfo_licence})
    public void clickListener(View view) {
        // All eight ids listed in the annotation arrive here.
        switch (view.getId()) {
            case R.id.iv_top_bg: //直接跳转到摄像头扫描车辆信息
                jumpToOCR();
                break;
            case R.id.lyt_carinfo_car:
                // A visible no-car label means no model has been chosen yet, so the brand picker
                // opens directly; otherwise the popup lets the user re-pick the brand, series or
                // type.
                if (mTvNoCar.getVisibility() == View.VISIBLE) {
                    Intent intent = new Intent(CarInfoActivity.this, SelectCarBrandActivity.class);
                    intent.putExtra("from", toString());
                    startActivity(intent);
                } else
                    mPopSelectCar.show(view);
                break;
            case R.id.iv_carinfo_frame:
                mPopShowImg.show(view);
                break;
            case R.id.iv_carinfo_motor:
                mPopShowImg.show(view);
                break;
            case R.id.tv_carinfo_area:
                startActivityForResult(new Intent(this, ChepaiSelectActivity.class), AREA_REQ_CODE);
                break;
            case R.id.tv_carinfo_licence://车务信息
                Intent licenceIntent = new Intent(mBaseContext, LicenceInfoActivity.class);//跳转到车务信息
                Bundle licenceBundle = new Bundle();
                // The model is passed as it stands. Plate, VIN and engine text typed since the
                // last setCarInfo is not in it yet.
                licenceBundle.putSerializable("model", mCarInfo);
                licenceIntent.putExtras(licenceBundle);
                startActivityForResult(licenceIntent, LICENCE_REQ_CODE);
                break;
            case R.id.tv_carinfo_other://补充信息
                Intent otherIntent = new Intent(mBaseContext, OtherInfoActivity.class);
                Bundle otherBundle = new Bundle();
                otherBundle.putSerializable("model", mCarInfo);
                otherIntent.putExtras(otherBundle);
                startActivityForResult(otherIntent, OTHER_REQ_CODE);
                break;
            case R.id.tv_carinfo_save: //保存车辆信息
                // setCarInfo runs first so checkError validates the typed VIN and engine number
                // rather than stale values.
                setCarInfo();
                if (checkError())
                    commit();
                break;
        }
    }

    /**
     * 设置车辆信息
     */
    private void setCarInfo() {
        // The placeholder text means no area was picked, so only the typed plate is stored,
        // without a prefix.
        if (TextUtils.equals("车牌区域", mTvArea.getText().toString())) {
            mCarInfo.setLicenseNumber(mEtPlate.getText().toString().toUpperCase());
        } else {
            mCarInfo.setLicenseNumber(mTvArea.getText().toString() + mEtPlate.getText().toString().toUpperCase());
        }
        mCarInfo.setEngineNumber(mEtMotor.getText().toString().toUpperCase());
        mCarInfo.setVin(mEtVin.getText().toString().toUpperCase());
    }

    /**
     * 输入核对  提交校验
     * 车牌区域与车牌号码必填，企业法人姓名有值时须合法；
     * 再按intent传递的modify_type校验车架号与发动机号、投保公司与车险到期日或手机号、身份证号与档案编号，
     * 否则,以有值为准
     */
    private boolean checkError() {
        // Only a path that passes every check sets valid. Each failure shows one toast naming the
        // first problem found.
        boolean valid = false;

        // The launching intent's modify_type selects which extra fields are mandatory. Without it,
        // VIN and engine number are checked only when filled.
        String modify_type = getIntent().getStringExtra("modify_type");
        if (TextUtils.equals("车牌区域", mTvArea.getText().toString()))
            Toaster.show(this, "请选择车牌所在区域");
        else {
            String number = mEtPlate.getText().toString();
            // The length counts only the typed part after the prefix: "1234" fails and "12345"
            // passes.
            if (!TextUtils.isEmpty(number) && number.length() >= 5) {
                String name = mEtCarCompany.getText().toString();
                // The company name may be empty even for a company car; only a non-empty name must
                // pass StringUtil.checkString.
                if (TextUtils.isEmpty(name) || StringUtil.checkString(name)) {
                    if (!TextUtils.isEmpty(modify_type) && modify_type.equals("illegal_perfect")) {
                        // The VIN needs at least 17 characters and the engine number at least 6.
                        // When both are short, one combined message is shown.
                        if (mCarInfo.getVin().length() < 17 && mCarInfo.getEngineNumber().length() < 6)
                            Toaster.show(this, "请填写发动机号与车架号");
                        else if (mCarInfo.getVin().length() < 17)
                            Toaster.show(this, "请填写车架号");
                        else if (mCarInfo.getEngineNumber().length() < 6)
                            Toaster.show(this, "请填写发动机号");
                        else valid = true;
                    } else if (!TextUtils.isEmpty(modify_type) && modify_type.equals("insurance_perfect")) {
                        if (TextUtils.isEmpty(mCarInfo.getInsuranceComName()))
                            Toaster.show(this, "请选择投保公司");
                        else if (TextUtils.isEmpty(mCarInfo.getInsuranceExpirationDate()))
                            Toaster.show(this, "请选择车险到期日");
                        else valid = true;
                    } else if (!TextUtils.isEmpty(modify_type) && modify_type.equals("handle_perfect")) {
                        // Requires at least 11 characters for the mobile, 15 for the ID card and
                        // 12 for the file code. These values reach the model from the licence
                        // screen through onActivityResult.
                        if (mCarInfo.getMobile().length() < 11)
                            Toaster.show(this, "请输入正确的手机号");
                        else if (mCarInfo.getIDCard().length() < 15)
                            Toaster.show(this, "请输入正确的身份证号");
                        else if (mCarInfo.getDriverLicenseCode().length() < 12)
                            Toaster.show(this, "请输入完整的档案编号");
                        else valid = true;
                    } else {
                        // Without a modify_type, empty VIN and engine fields are allowed; only
                        // partly filled ones are rejected.
                        if (!TextUtils.isEmpty(mCarInfo.getVin()) && mCarInfo.getVin().length() < 17)
                            Toaster.show(this, "请输入完整的车架号");
                        else if (!TextUtils.isEmpty(mCarInfo.getEngineNumber()) && mCarInfo.getEngineNumber().length() < 6)
                            Toaster.show(this, "请输入完整的发动机号");
                        else valid = true;
                    }
                } else
                    Toaster.show(this, "请输入正确的企业法人姓名");
            } else
                Toaster.show(this, "请输入正确的车牌号码");
        }

        return valid;
    }

    private void commit() {
        // Dismissed in both the success and the failure callback.
        mLoadDialog.show();

        Params params = new Params();
        params.add("MemberId", AccountMgr.getMemberId(this));   //用户ID
        params.add("ID", mCarInfo.getPid());                    //车辆ID
        params.add("BrandId", mCarInfo.getBrandId());           //品牌id
        params.add("BrandName", mCarInfo.getBrandName());       //品牌名称
        params.add("AutoSeries", mCarInfo.getAutoSeries());     //车系ID
        params.add("AutoSeriesName", mCarInfo.getAutoSeriesName());//车系名称
        params.add("BreedId", mCarInfo.getBreedId());           //车型ID
        params.add("BreedIdName", mCarInfo.getBreedIdName());   //车型名称
        params.add("InsuranceComID", mCarInfo.getInsuranceComID()+"");  //保险公司ID
        params.add("InsuranceExpirationDate", mCarInfo.getInsuranceExpirationDate());//保险到期时间
        params.add("AutoPowerType", mCarInfo.getAutoPowerType()+"");//动力类型
        params.add("OilIndicator", mCarInfo.getOilIndicator()+"");//燃油标号
        params.add("InsuranceComName", mCarInfo.getInsuranceComName());//保险公司名称
        params.add("AutoPowerTypeName", mCarInfo.getAutoPowerTypeName());//动力类型名称
        params.add("OilIndicatorName", mCarInfo.getOilIndicatorName());//燃油标号名称
        params.add("IsDefaultCar", mCarInfo.getIsDefaultCar() + "");//是否默认？
        params.add("LicenseNumber", mCarInfo.getLicenseNumber());//车牌号码
        params.add("VIN", mCarInfo.getVin());//车架号
        params.add("EngineNumber", mCarInfo.getEngineNumber()); //发动机号
        // CitySpell is read from the area label's tag, not from the model, so it follows the last
        // area set by picker, scan or location.
        params.add("CitySpell", mTvArea.getTag());
        params.add("IDCard", mCarInfo.getIDCard());//身份证号码
        params.add("Mobile", mCarInfo.getMobile());//手机号码
        params.add("DriverLicenseCode", mCarInfo.getDriverLicenseCode());//档案编号

        // The owner is sent from the private field for every car type.
        params.add("Owner", mEtCarPrivate.getText().toString());//车主姓名

        if (mCarInfo.getCarType() == 2) {//判断是否是企业车辆
            params.add("EnterpriseLegal", mEtCarCompany.getText().toString());//企业法人姓名
        }
        // An unset type 0 is changed to 1 (private) in the model and sent that way; the OCR branch
        // also treats 0 as private.
        if (mCarInfo.getCarType() == 0)
            mCarInfo.setCarType(1);
        params.add("CarType", mCarInfo.getCarType());//车辆类型,0待定，1个人，2企业

        params.add("IsBindDriving", mCarInfo.isBindDriving());

        params.add("FromApp", 0);
        OkHttp.post(UrlPool.SaveMyBreed, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                // The server returns the saved car, which replaces the local copy. Two events are
                // posted on the same tag, first an Integer and then the bean, so subscribers for
                // either type are notified.
                VehicleBean pojo = JSON.parseObject(data, VehicleBean.class);
                if (pojo != null)
                {
                    CarMgr.saveCarPojo(mBaseContext, pojo);
                    EventBus.getDefault().post(Integer.valueOf(0), "carSaveFinish");
                    EventBus.getDefault().post(pojo, "carSaveFinish");
                }

                mLoadDialog.dismiss();
                Toaster.show(getApplicationContext(), "保存成功");
                onBackPressed();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                mLoadDialog.dismiss();
                if (errorCode == 1005)
                    Toaster.show(getApplicationContext(), "保存失败，请刷新爱车档案");
                else
                    Toaster.show(getApplicationContext(), msg);
            }
        },TAG);
    }

    /**
     * 根据车架号获取车辆信息
     */
    private void reqGetCarByVin(String vinCode) {
        // An empty VIN from a scan stops here with a toast and no request.
        if (TextUtils.isEmpty(vinCode)) {
            Toaster.show(this, "车架码不能为空");
            return;
        }
        Params params = new Params();
        params.add("vin", vinCode);
        OkHttp.get(UrlPool.GetCarByVIN, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                CarModelBean bean = JSON.parseObject(data, CarModelBean.class);
                if (bean != null) {
                    // The looked-up model is applied only when no brand is shown yet, so a car the
                    // user already picked is not overwritten.
                    if (TextUtils.isEmpty(mTvCarBrand.getText())) {
                        mCarInfo.setBrandId(bean.getBrandId());
                        mCarInfo.setBrandName(bean.getBrandName());
                        mCarInfo.setAutoSeries(bean.getAutoSeries());
                        mCarInfo.setAutoSeriesName(bean.getAutoSeriesName());
                        mCarInfo.setBreedId(bean.getBreedId());
                        mCarInfo.setBreedIdName(bean.getBreedIdName());
                        mCarInfo.setImage(bean.getImage());
                        Glide.with(mBaseContext).load(mCarInfo.getImage()).into(mIvCar);
                        mTvCarBrand.setText(mCarInfo.getBrandName() + "—" + mCarInfo.getAutoSeriesName());
                        mTvCarType.setText(mCarInfo.getBreedIdName());
                        mLytHasCar.setVisibility(View.VISIBLE);
                        mTvNoCar.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Toaster.show(getApplicationContext(), msg);
            }
        }, TAG);
    }


    @Subscriber(tag = "carSelectFinish")
    private void onSelectFinish(MyCarBean result) {
        // "from" must equal this instance's toString, as set by initPop and clickListener, so
        // results meant for other screens are ignored.
        if (result != null && TextUtils.equals(CarInfoActivity.this.toString(), result.getFrom())) {
            mCarInfo.setBrandId(result.getBrandId());
            mCarInfo.setBrandName(result.getBrandName());
            mCarInfo.setAutoSeries(result.getSeriesId());
            mCarInfo.setAutoSeriesName(result.getSeriesName());
            mCarInfo.setBreedId(result.getTypeId());
            mCarInfo.setBreedIdName(result.getTypeName());
            mCarInfo.setImage(result.getBrandIcon());

            Glide.with(this).load(mCarInfo.getImage()).into(mIvCar);
            mTvCarBrand.setText(mCarInfo.getBrandName() + "—" + mCarInfo.getAutoSeriesName());
            mTvCarType.setText(mCarInfo.getBreedIdName());

            mLytHasCar.setVisibility(View.VISIBLE);
            mTvNoCar.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of back is handled; held-key repeats go to the superclass.
        // Returning true consumes the press, whether the dialog is shown or the screen finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            setCarInfo();
            if (!TextUtils.equals(mCarInfo.toString(), mCarString))
                mBackDialog.show();
            else
                finish();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Matches the located province, then the city, against the local plate list and returns that
     * city's prefix; otherwise it returns the placeholder.
     */
    private String getCarPrefix() {
        String prefix = "车牌区域";

        String currentProvince = LbsMgr.getProvince();
        String currentCity = LbsMgr.getCity();
        if (currentProvince == null || currentCity == null) // not located yet
            return prefix;
        List<ChepaiPojo> list = ChepaiMgr.getData(getApplicationContext());
        for (ChepaiPojo bean: list) {
            // Uses containment, not equality: a province entry matches when its name appears
            // anywhere in the located province, and likewise for cities below.
            if (currentProvince.contains(bean.getProvinceName())) {
                // 该地区匹配简称
                for (ChepaiPojo.ItemsBean city : bean.getItems()) {
                    if (currentCity.contains(city.getCityName())) {
                        return city.getNo();
                    }
                }
            }
        }
        return prefix;
    }

    /** The area code (CitySpell) of a plate prefix such as "粤B" from the local plate data, or null. */
    private String areaCode(String plateNo) {
        // Returns the code of the first exact prefix match across all provinces. A null list or no
        // match, such as scanned text that is not a known prefix, gives null, which commit then
        // sends as CitySpell.
        List<ChepaiPojo> list = ChepaiMgr.getData(getApplicationContext());
        if (list != null)
            for (ChepaiPojo bean : list)
                for (ChepaiPojo.ItemsBean city : bean.getItems())
                    if (TextUtils.equals(city.getNo(), plateNo))
                        return city.getCode();
        return null;
    }
}
