/*
 * Lets the user confirm a vehicle license: the user fills in the plate, VIN, engine number and
 * owner, either by typing or by scanning with an OCR camera screen. Camera and area-picker results
 * come back through `onActivityResult` and fill the fields. A text watcher enables the save button
 * only while every required field has content. On save, `check` validates the lengths and stores
 * the plate, VIN and engine number in fields, and `save` posts them. Backing out shows a
 * confirmation dialog when `setCarInfo` has produced non-empty car info.
 */
package com.dormelia.module.licenseconfirm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.idroid.utils.NoDoubleClickListener;
import com.idroid.widget.Toaster;
import com.kernal.passport.sdk.utils.AppManager;
import com.kernal.passport.sdk.utils.Devcode;
import com.kernal.passportreader.sdk.CameraActivity;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.LbsMgr;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.entity.ChepaiPojo;
import com.dormelia.module.mycar.ChepaiSelectActivity;
import com.dormelia.mycar.bean.BindingModelsJiLu;
import com.dormelia.mycar.bean.RoadLicenceBean;
import com.dormelia.mycar.pop.PopShowImg;
import com.dormelia.service.R;
import com.dormelia.utils.dataMgr.ChepaiMgr;
import com.dormelia.view.CustomDialog;
import com.lidroid.util.Lower2Upper;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;
import com.squareup.okhttp.SuccessCallback;

import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 行驶证认证
 */
public class DrivingLicenseConfirm extends BasicActivity implements TextWatcher{

    /**
     * Request codes that let `onActivityResult` tell the camera result from the area-picker
     * result.
     */
    private static final int OCR_REQ_CODE = 1; // 初次识别请求码
    private static final int AREA_REQ_CODE = 2; // 选择车牌号的地区
    @Bind(R.id.lyt_carinfo_scan)
    LinearLayout mLytCarinfoScan;
    @Bind(R.id.tv_carinfo_area)
    TextView mTvArea;
    @Bind(R.id.et_license_number)
    EditText mLicenseNumber;
    @Bind(R.id.et_engine_number)
    EditText mEngineNumber;
    @Bind(R.id.iv_carinfo_frame)
    ImageView mIvCarinfoFrame;
    @Bind(R.id.et_vin)
    EditText mVin;
    @Bind(R.id.iv_carinfo_motor)
    ImageView mIvCarinfoMotor;
    @Bind(R.id.save)
    Button mSave;
    @Bind(R.id.left_image)
    ImageView mLeftImage;
    @Bind(R.id.et_name)
    EditText mEtName;
    private CustomDialog mBackDialog;
    private PopShowImg mPopShowImg;
    /**
     * Built from the form by `setCarInfo` only to decide whether to warn on leaving; it is not
     * what `save` sends.
     */
    private BindingModelsJiLu mCarInfo = new BindingModelsJiLu();
    private Context mContext;
    private int  mCarType;
    /**
     * Filled by `check` (and by an OCR result) and read by `save`, so `save` is only valid right
     * after `check` returns true.
     */
    private String licenseNumber;
    private String vin;
    private String engineNumber;
    Handler mHandler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acticity_drivinglicense_confirm);
        ButterKnife.bind(this);
        openEventBus();
        mContext = this;
        // The vehicle type from the launching intent, or -1 when absent; it is sent as
        // `vehicleType` in `save`.
        mCarType =  getIntent().getIntExtra("type".toLowerCase(), -1);
        initTitle();
        initCity();
        initListener();
        initView();
    }

    /**
     * Binding and `initListener` must run before `initCity` and `initView`, since those touch the
     * bound views and the `afterTextChanged` watcher.
     */
    @OnClick({R.id.lyt_carinfo_scan, R.id.tv_carinfo_area, R.id.et_vin, R.id.iv_carinfo_frame, R.id.iv_carinfo_motor})
    public void onViewClicked(View view) {
        // Any tapped id without a case here, such as the VIN field, falls through and does
        // nothing.
        switch (view.getId()) {
            case R.id.lyt_carinfo_scan:
                jumpToOCR();
                break;
            case R.id.tv_carinfo_area:
                startActivityForResult(new Intent(this, ChepaiSelectActivity.class), AREA_REQ_CODE);
                break;
            case R.id.iv_carinfo_frame:
            case R.id.iv_carinfo_motor:
                mPopShowImg.show(view);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null `data` (for example when the user cancels a screen) ignores the result entirely.
        if (data != null) {
            if (OCR_REQ_CODE == requestCode) {
                RoadLicenceBean licenceBean = new RoadLicenceBean(data.getStringExtra("ocrresult"));
                mTvArea.setText(licenceBean.area);
                mLicenseNumber.setText(licenceBean.plate);
                // Moves the cursor to the end of the filled plate so that further typing appends
                // rather than inserts at the start.
                if(!TextUtils.isEmpty(mLicenseNumber.getText().toString())){
                    mLicenseNumber.setSelection(mLicenseNumber.getText().toString().length());
                }
                // Stored now, but `check` rebuilds this value from the visible fields before any
                // save.
                licenseNumber = licenceBean.area + licenceBean.plate;
                mVin.setText(licenceBean.frame);
                mEngineNumber.setText(licenceBean.motor);
                mEtName.setText(licenceBean.name);
                AppManager.getAppManager().finishAllActivity();

            } else if (AREA_REQ_CODE == requestCode) {
                // The picker's chosen item supplies the displayed prefix, and its code is kept as
                // the label's tag.
                ChepaiPojo.ItemsBean cityAreaBean = (ChepaiPojo.ItemsBean) data.getSerializableExtra("chepai".toLowerCase());
                mTvArea.setText(cityAreaBean.getNo());
                mTvArea.setTag(cityAreaBean.getCode());
            }
        }
    }

    private void initView() {
        // One popup shows the same sample license image for both the frame-number and motor-number
        // hint icons.
        mPopShowImg = new PopShowImg(this, com.idroid.R.drawable.ic_xingshizheng);
        mBackDialog = new CustomDialog(this, "车辆信息还没保存，确定返回?");
        mBackDialog.setRightTxt("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void initCity() {
        // 根据定位的城市，显示相应车牌
        String celCity = LbsMgr.getCity();
        // Cities containing that code are skipped and keep the default area text, as is a null
        // city.
        if (celCity != null && !celCity.contains("4403")) {
                // Drops the last character before comparing, so a 3-character city name is matched
                // against list entries by its first 2 characters.
                celCity = celCity.substring(0, celCity.length() - 1);
                List<ChepaiPojo> provinceBeanList = ChepaiMgr.getData(getApplicationContext());
                // `break` leaves only the inner loop; later provinces are still scanned, and a
                // later match would overwrite the label.
                for (int k = 0; k < provinceBeanList.size(); k++) {
                    List<ChepaiPojo.ItemsBean> cityBeenList = provinceBeanList.get(k).getItems();
                    for (int j = 0; j < cityBeenList.size(); j++) {
                        String strCity = cityBeenList.get(j).getCityName();
                        if (strCity.equals(celCity)) {
                            mTvArea.setText(cityBeenList.get(j).getNo());
                            break;
                        }
                    }
                }
            }

    }

    private void initTitle() {
        TitleHolder titleHolder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        titleHolder.defineTitle("行驶证认证");
        titleHolder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCarInfo();
                // Same leave-or-warn rule as the back key in `onKeyDown`, so the title arrow and
                // hardware back behave alike.
                if (!TextUtils.isEmpty(mCarInfo.toString())) {
                    mBackDialog.show();
                } else {
                    finish();
                }
            }
        });
    }

    private void jumpToOCR() {
        Intent mIntent = new Intent(this, CameraActivity.class);
        // These extras configure the camera screen for the document type to read; its result
        // returns under `OCR_REQ_CODE`.
        int nMainID = 6;
        mIntent.putExtra("nMainId", nMainID);
        mIntent.putExtra("devcode", Devcode.devcode);
        mIntent.putExtra("flag", 0);
        startActivityForResult(mIntent, OCR_REQ_CODE);
    }

    private void setCarInfo() {
        // While the area label still shows its placeholder text, the plate is stored without a
        // prefix. For example, area "X" with typed "ab12" gives "XAB12", but with the placeholder
        // it gives "AB12".
        if (TextUtils.equals("车牌区域", mTvArea.getText().toString())) {
            mCarInfo.setLicenseNumber(mLicenseNumber.getText().toString().toUpperCase());
        } else {
            mCarInfo.setLicenseNumber(mTvArea.getText().toString() + mLicenseNumber.getText().toString().toUpperCase());
        }
        // `Lower2Upper` only changes how text is displayed, while `getText()` keeps the typed
        // case, so uppercasing is done here explicitly.
        mCarInfo.setEngineNumber(mEngineNumber.getText().toString().toUpperCase());
        mCarInfo.setVin(mVin.getText().toString().toUpperCase());
    }

    /**
     * Sends the values cached by `check` plus the trimmed owner name, which `check` does not
     * validate but the save button requires to be non-empty.
     */
    private void save() {
        Params params = new Params();
        params.add("licenseNumber",licenseNumber);
        params.add("vin",vin);
        params.add("engineNumber",engineNumber);
        params.add("vehicleType",mCarType);
        params.add("owner", mEtName.getText().toString().trim());
            // `TAG` is passed as the request's tag.
            OkHttp.post(UrlPool.Confirm_licence, params, new SuccessCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                        // The success steps run 2000 ms later on this activity's handler. They
                        // broadcast the `license_confirm` event, show a toast, set result code 100
                        // and close the screen.
                        mHandler.postDelayed(new Runnable() {
                            public void run() {
                                EventBus.getDefault().post(true,"license_confirm");
                                Toaster.show(mContext, "行驶证认证成功，您可以开始使用会员卡了");
                                Intent intent = new Intent();
                                setResult(100,intent);
                                finish();
                            }
                        }, 2000);


                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    // On failure the server message is shown and the screen stays open, so the
                    // user can correct the fields and retry.
                    Toaster.show(mContext, msg);
                }
            },TAG);
    }

    /**
     * Validates in order and stops at the first failure with its own toast. A plate of length 4
     * fails, while one of length 5 passes on to the VIN check.
     */
    private boolean check() {
        boolean flag = false;
        String licenseNumber = mLicenseNumber.getText().toString().trim();
        int licenseNumberLength = licenseNumber.length();
        // The stored plate joins the area text and the typed part, both trimmed; for example "X"
        // and "A1234" give "XA1234".
        this.licenseNumber = mTvArea.getText().toString().trim() + licenseNumber;
        //车牌号至少5位
        if (licenseNumberLength < 5) {
            Toaster.show(mContext, "认证失败,请填写正确的车牌号!");
        } else {
            this.vin = mVin.getText().toString().trim();
            int vinLength = vin.length();
            //车架号必须为17位
           if (vinLength != 17) {
                Toaster.show(mContext, "认证失败,请填写正确的车架码!");
            } else {
                this.engineNumber = mEngineNumber.getText().toString().trim();
                int engineNumberLength = engineNumber.length();
                //发动机号至少6位
                if (engineNumberLength < 6) {
                    Toaster.show(mContext, "认证失败,请填写正确的发动机号!");
                }else {
                    flag = true;
                }
            }
        }
        return flag;
    }

    private void initListener() {
        // Display-only uppercasing on the three code fields; the stored text keeps the user's
        // case.
        mLicenseNumber.setTransformationMethod(new Lower2Upper());
        mVin.setTransformationMethod(new Lower2Upper());
        mEngineNumber.setTransformationMethod(new Lower2Upper());
        // All five fields share this activity as watcher, so any edit re-runs the single enable
        // check in `afterTextChanged`.
        mLicenseNumber.addTextChangedListener(this);
        mVin.addTextChangedListener(this);
        mEngineNumber.addTextChangedListener(this);
        mTvArea.addTextChangedListener(this);
        mEtName.addTextChangedListener(this);
        // Ignores rapid repeat taps so that one press sends at most one request; nothing is sent
        // unless `check` passes.
        mSave.setOnClickListener(new NoDoubleClickListener() {
              @Override
              protected void onNoDoubleClick(View v) {
                  if (check()) {
                      save();
                  }
              }
          }
        );

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Ignores which field changed and re-checks all of them. Save stays disabled while any
        // field is blank after trimming or the area still shows its placeholder.
        if (TextUtils.isEmpty(mEngineNumber.getText().toString().trim())
                || TextUtils.isEmpty(mVin.getText().toString().trim())
                || "车牌区域".equals(mTvArea.getText().toString().trim())
                || TextUtils.isEmpty(mLicenseNumber.getText().toString().trim())
                || TextUtils.isEmpty(mEtName.getText().toString().trim())) {
            mSave.setEnabled(false);
        } else {
            mSave.setEnabled(true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 reacts only to the initial press, so holding back does not re-run
        // this block.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            setCarInfo();
            if (!TextUtils.equals(mCarInfo.toString(), "")) {
                mBackDialog.show();
            } else {
                finish();
            }
            // Returning true consumes the key, so the default back handling does not also close
            // the activity.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
