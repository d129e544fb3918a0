/*
 * Lets the user enter or scan driver-licence details (ID card number, phone and licence file code)
 * for a VehicleBean passed in the "model" extra. A custom KeyboardUtil keypad replaces the system
 * soft keyboard. Touching a field shows the keypad layout, hides the soft input and gives focus to
 * that field alone. The scan button starts the OCR CameraActivity, whose "ocrresult" fills two
 * fields. Confirm checks field lengths and copies the text into the VehicleBean. It then either
 * posts the whole vehicle to SaveMyBreed when modify_type is "handle_illegal", or returns the
 * values as extras and finishes.
 */
package com.dormelia.mycar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.idroid.utils.KeyboardUtil;
import com.idroid.widget.Toaster;
import com.kernal.passport.sdk.utils.AppManager;
import com.kernal.passport.sdk.utils.Devcode;
import com.kernal.passportreader.sdk.CameraActivity;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.mycar.bean.DriverLicenceBean;
import com.dormelia.mycar.bean.VehicleBean;
import com.dormelia.mycar.pop.PopShowImg;
import com.dormelia.service.R;
import com.dormelia.utils.CarMgr;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import org.simple.eventbus.EventBus;

public class LicenceInfoActivity extends BasicActivity {

    @Bind(R.id.et_licenceinfo_idcard)
    EditText mEtIdCard;
    @Bind(R.id.et_licenceinfo_phone)
    EditText mEtPhone;
    @Bind(R.id.et_licenceinfo_code)
    EditText mEtCode;
    @Bind(R.id.lyt_licenceinfo_keyboard)
    RelativeLayout mLytKeyBoard;
    /**
     * In every call here the boolean passed with an EditText is true only for the ID card field.
     */
    private KeyboardUtil mKeyboardUtil;
    private PopShowImg mPopShowImg;
    /**
     * Read from the modify_type extra; only "handle_illegal" leads to a server save.
     */
    private String mModifyType = "";
    /**
     * Stays null when no model extra was sent, but confirm writes into it, so the extra must be
     * present for confirm to work.
     */
    private VehicleBean mCarInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_licenceinfo);
        // bind must run before getIntentData, which writes into the bound EditTexts.
        ButterKnife.bind(this);
        getIntentData();
        initTitle();
        mPopShowImg = new PopShowImg(this, com.idroid.R.drawable.ic_jiashizheng);
        // Starts on the ID card field, matching the keypad that is shown straight away.
        mKeyboardUtil = new KeyboardUtil(this, mBaseContext, mEtIdCard, true);
        mKeyboardUtil.showKeyboard();

        // Each listener returns true, which consumes the touch so the EditText's own touch
        // handling, the path that would normally raise the system keyboard, does not run.
        mEtIdCard.setOnTouchListener(mTouchListener);
        mEtPhone.setOnTouchListener(mTouchListener);
        mEtCode.setOnTouchListener(mTouchListener);
    }

    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Each case leaves only the touched field focusable, so the system cannot move focus
            // to the other two.
            switch (v.getId()) {
                case R.id.et_licenceinfo_idcard:
                    mLytKeyBoard.setVisibility(View.VISIBLE);
                    hideSoftInput(v);
                    mKeyboardUtil.setEditText(mEtIdCard, true);
                    editProcess(mEtIdCard, true);
                    editProcess(mEtPhone, false);
                    editProcess(mEtCode, false);
                    break;
                case R.id.et_licenceinfo_phone:
                    mLytKeyBoard.setVisibility(View.VISIBLE);
                    hideSoftInput(v);
                    mKeyboardUtil.setEditText(mEtPhone, false);
                    editProcess(mEtIdCard, false);
                    editProcess(mEtPhone, true);
                    editProcess(mEtCode, false);
                    break;
                case R.id.et_licenceinfo_code:
                    mLytKeyBoard.setVisibility(View.VISIBLE);
                    hideSoftInput(v);
                    mKeyboardUtil.setEditText(mEtCode, false);
                    editProcess(mEtIdCard, false);
                    editProcess(mEtPhone, false);
                    editProcess(mEtCode, true);
                    break;
            }
            return true;
        }
    };

    /**
     * With true, the field becomes focusable, takes focus and puts the cursor after its last
     * character. With false, it drops focus and cannot take it again until called with true.
     */
    private void editProcess(EditText edit, boolean falg) {
        if (falg) {
            edit.setFocusable(true);
            edit.setFocusableInTouchMode(true);
            edit.requestFocus();
            edit.setSelection(edit.getText().toString().length());
        } else {
            edit.setFocusable(false);
            edit.setFocusableInTouchMode(false);
            edit.clearFocus();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the keypad layout whenever the screen stops, for example while the OCR camera is
        // on top.
        mLytKeyBoard.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the presence of data is checked, not requestCode or resultCode, so a camera that
        // returns no Intent changes nothing.
        if (data != null) {
            String result = data.getStringExtra("ocrresult");
            // Only idCard and fileCode are taken from the parsed OCR result, and the phone field
            // keeps whatever was typed.
            DriverLicenceBean driverLicenceBean = new DriverLicenceBean(result);
            mEtIdCard.setText(driverLicenceBean.idCard);
            mEtCode.setText(driverLicenceBean.fileCode);
            AppManager.getAppManager().finishAllActivity();
        }
    }

    private void getIntentData() {
        mModifyType = getStringValue("modify_type");
        mCarInfo = (VehicleBean) getIntent().getSerializableExtra("model");
        if (mCarInfo != null) {
            mEtIdCard.setText(mCarInfo.getIDCard());
            mEtPhone.setText(mCarInfo.getMobile());
            mEtCode.setText(mCarInfo.getDriverLicenseCode());
        }
    }

    private void initTitle() {
        TitleHolder holder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        holder.defineTitle("车务信息");
        holder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.lyt_licenceinfo_scan, R.id.iv_licenceinfo_code, R.id.tv_licenceinfo_confirm,
            R.id.et_licenceinfo_idcard, R.id.et_licenceinfo_phone, R.id.et_licenceinfo_code})
    public void clickListener(View view) {
        switch (view.getId()) {
            case R.id.lyt_licenceinfo_scan:
                jumpToOCR();
                break;
            case R.id.iv_licenceinfo_code:
                mPopShowImg.show(view);
                break;
            case R.id.tv_licenceinfo_confirm:
                // Proceeds only when all three length checks pass.
                if (checkError()) {
                    Intent intent = new Intent();
                    intent.putExtra("idcard", mEtIdCard.getText().toString());
                    intent.putExtra("phone", mEtPhone.getText().toString());
                    intent.putExtra("code", mEtCode.getText().toString());
                    // The bean is updated in both branches, but only the handle_illegal branch
                    // sends it anywhere; the other branch hands the values back as extras.
                    mCarInfo.setMobile(mEtPhone.getText().toString());
                    mCarInfo.setIDCard(mEtIdCard.getText().toString());
                    mCarInfo.setDriverLicenseCode(mEtCode.getText().toString());
                    if ("handle_illegal".equals(mModifyType)) {
                        commit();
                    } else {
                        // The result code is RESULT_CANCELED even though the extras carry the
                        // entered values, so the caller has to read the extras rather than wait
                        // for RESULT_OK.
                        setResult(RESULT_CANCELED, intent);
                        finish();
                    }

                }
                break;
        }
    }

    private boolean checkError() {
        // An ID of 18 or 15 characters passes and 17 shows the ID toast. The phone needs at least
        // 11 characters and the file code at least 12, and longer values pass. Checks run in order
        // and only the first failure is shown.
        if (mEtIdCard.getText().length() != 18 && mEtIdCard.getText().length() != 15) {
            Toaster.show(this, "请输入正确的身份证号");
        } else if (mEtPhone.getText().length() < 11) {
            Toaster.show(this, "请输入完整的手机号");
        } else if (mEtCode.getText().length() < 12) {
            Toaster.show(this, "请输入完整的档案编号");
        } else {
            return true;
        }
        return false;
    }

    private void jumpToOCR() {
        Intent intent = new Intent(this, CameraActivity.class);
        // The SDK parameters are passed as given. Request code 0 is not checked when the result
        // comes back.
        intent.putExtra("nMainId", 28);
        intent.putExtra("devcode", Devcode.devcode);
        intent.putExtra("flag", 0);
        startActivityForResult(intent, 0);
    }

    private void hideSoftInput(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    public void onBackPressed() {
        // The first back press closes the keypad, and only a press with the keypad hidden leaves
        // the screen.
        if (mKeyboardUtil.isShow()) {
            mKeyboardUtil.hideKeyboard();
        } else {
            super.onBackPressed();
        }
    }

    /*保存车辆信息*/
    private void commit() {
        // Repeats the check made in clickListener, so commit does nothing for any other
        // modify_type.
        if (!TextUtils.isEmpty(mModifyType) && mModifyType.equals("handle_illegal")) {
            Params params = new Params();
            params.add("MemberId", AccountMgr.getMemberId(this));
            params.add("ID", mCarInfo.getPid());
            params.add("BrandId", mCarInfo.getBrandId());
            params.add("BrandName", mCarInfo.getBrandName());
            params.add("AutoSeries", mCarInfo.getAutoSeries());
            params.add("AutoSeriesName", mCarInfo.getAutoSeriesName());
            params.add("BreedId", mCarInfo.getBreedId());
            params.add("BreedIdName", mCarInfo.getBreedIdName());
            // Numeric fields are joined with an empty string to send them as text, while CarType
            // and FromApp go through as ints.
            params.add("InsuranceComID", "" + mCarInfo.getInsuranceComID());
            params.add("InsuranceExpirationDate", mCarInfo.getInsuranceExpirationDate());
            params.add("AutoPowerType", "" + mCarInfo.getAutoPowerType());
            params.add("OilIndicator", "" + mCarInfo.getOilIndicator());
            params.add("InsuranceComName", mCarInfo.getInsuranceComName());
            params.add("AutoPowerTypeName", mCarInfo.getAutoPowerTypeName());
            params.add("OilIndicatorName", mCarInfo.getOilIndicatorName());
            params.add("IsDefaultCar", "" + mCarInfo.getIsDefaultCar());
            params.add("LicenseNumber", mCarInfo.getLicenseNumber());
            params.add("VIN", mCarInfo.getVin());
            params.add("EngineNumber", mCarInfo.getEngineNumber());
            params.add("CitySpell", mCarInfo.getCitySpell());
            params.add("IDCard", mCarInfo.getIDCard());
            params.add("Mobile", mCarInfo.getMobile());
            params.add("DriverLicenseCode", mCarInfo.getDriverLicenseCode());
            // A CarType of 0 is changed to 1 on the bean itself, not only in the request.
            if (mCarInfo.getCarType() == 0) {
                mCarInfo.setCarType(1);
            }
            params.add("CarType", mCarInfo.getCarType());
            params.add("FromApp", 0);

            OkHttp.post(UrlPool.SaveMyBreed, params, new DataJson_Cb() {

                @Override
                public void onSuccess(String data) {
                    VehicleBean pojo = JSON.parseObject(data, VehicleBean.class);
                    if (pojo != null) {
                        CarMgr.saveCarPojo(mBaseContext, pojo);
                        // Both events use the tag carSaveFinish, first with the integer 0 and then
                        // with the saved bean, so listeners for that tag that take an Integer and
                        // those that take a VehicleBean each receive one.
                        EventBus.getDefault().post(0, "carSaveFinish");
                        EventBus.getDefault().post(pojo, "carSaveFinish");
                    }
                    // The toast and finish run even when parsing yields null; only the CarMgr
                    // store and the events are skipped.
                    Toaster.show(getApplicationContext(), "保存成功");
                    finish();
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    // Error 1005 shows a fixed message asking the user to refresh the car file,
                    // and any other code shows the server's msg. The screen finishes in both
                    // cases, so the entered values are not kept.
                    if (errorCode == 1005) {
                        Toaster.show(getApplicationContext(),
                                "保存失败，请刷新爱车档案");
                    } else {
                        Toaster.show(getApplicationContext(), msg);
                    }
                    finish();
                }
            }, TAG);
        }
    }
}
