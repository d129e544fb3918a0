/*
 * Form screen for creating or editing a delivery address. findViews reads an optional
 * ReceiptAddress from the launch extras and fills the fields from it. Tapping the region field
 * opens a wheel dialog; its callback stores the chosen area id in codeName and shows the region
 * text. The save button checks the fields in a fixed order, then posts either the full address or,
 * for an existing address when isSetToDefault is true, only a set-default request. Both requests
 * disable the save button until their callback runs, and on success they finish with result code
 * 2.
 */
package com.dormelia.activity.mycenter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.idroid.utils.MobileUtil;
import com.idroid.wheelwidget.addresswheel.AddressWheelDialog;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.entity.ReceiptAddress;
import com.dormelia.service.R;
import com.dormelia.view.LoadDialog;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;
import com.squareup.okhttp.SuccessCallback;

/***
 * 添加收货地址
 */
public class MyCenterDeliveryAddressAddActivity extends BasicActivity {
    /**
     * A plain TextView rather than an EditText, because the region text is only filled from the
     * wheel dialog or the loaded address, and this view is the click target that opens the dialog.
     */
    private TextView provincesEditText;
    private EditText phoneNumberEditText;
    private EditText consigneeEditText;
    private EditText detailAddressEditText;
    /**
     * Non-null only in edit mode; its pid becomes Pkid in the save request and decides which
     * branch savaDefaultAddress takes.
     */
    private ReceiptAddress receiptAddress;
    private TextView tv_save_address;
    /**
     * Area id sent as AreaId. It is set from receiptAddress.areaId when editing and overwritten by
     * each wheel selection, so for a new address it stays null until a region is picked.
     */
    String codeName;

    /**
     * The wheel dialog calls this on confirmation with the display text and the selected id; the
     * dialog is dismissed here rather than by the dialog itself.
     */
    private AddressWheelDialog.ICommand cmd = new AddressWheelDialog.ICommand() {
        @Override
        public void cmdRunOk(Dialog dialog, String addressName, String name) {
            dialog.dismiss();
            codeName = name;
            provincesEditText.setText(addressName);
        }
    };

    /**
     * Builds and shows the region picker. The window width is set after show so the dialog spans
     * the full screen width instead of its default wrapped size.
     */
    private void getInstance() {
        AddressWheelDialog dialog = AddressWheelDialog.getInstance(this, cmd);
        Dialog d = dialog.showDialog();
        d.show();
        WindowManager wm = this.getWindowManager();
        Display display = wm.getDefaultDisplay();
        WindowManager.LayoutParams params = d.getWindow().getAttributes(); // 获得窗口的属性
        params.width = display.getWidth();
        d.getWindow().setAttributes(params);
    }

    private void initTitle() {
        TitleHolder mHolder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        Bundle extraBundle = getIntent().getExtras();
        // Any extras bundle, even one without an address, switches the title to edit mode;
        // findViews checks for the address object separately.
        if (extraBundle != null) {
            mHolder.defineTitle("编辑收货地址");
        } else {
            mHolder.defineTitle("添加收货地址");
        }


        mHolder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置根布局
        setContentView(R.layout.activity_mycenter_delivery_address_add_address);
        ButterKnife.bind(this);
        initTitle();
        // findViews must run before setListener, which attaches listeners to the views that
        // findViews assigns.
        findViews();
        setListener();
    }

    private void findViews() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // The key is lowercased, so callers must store the address under "receiptaddress".
            receiptAddress = (ReceiptAddress) extras.getSerializable("receiptAddress".toLowerCase());
        }
        provincesEditText = (TextView) findViewById(R.id.provincesEditText);
        consigneeEditText = (EditText) findViewById(R.id.consigneeEditText);
        phoneNumberEditText = (EditText) findViewById(R.id.phoneNumberEditText);
        detailAddressEditText = (EditText) findViewById(R.id.detailAddressEditText);

        tv_save_address = (TextView) findViewById(R.id.tv_save);

        if (receiptAddress != null) {
            consigneeEditText.setText(receiptAddress.consignee);
            detailAddressEditText.setText(receiptAddress.streetAddress);
            phoneNumberEditText.setText(receiptAddress.mobile);
            // The region display joins the province, city and area names directly, with no
            // separator.
            provincesEditText.setText(receiptAddress.provinceName + receiptAddress.cityName + receiptAddress.areaName);
            codeName = receiptAddress.areaId;
        }


    }

    private LoadDialog mLoading;

    private void setListener() {
        // Created once here and reused by both save requests.
        mLoading = new LoadDialog(this, "");
        provincesEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getInstance();
            }
        });

        tv_save_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: consignee, phone present, phone format, region chosen,
                // street address. The first failure stops the chain, so each tap shows at most one
                // error. Emptiness is tested on trimmed text, and clearing the field removes any
                // input made only of whitespace.
                if (TextUtils.isEmpty(consigneeEditText.getText().toString().trim())) {
                    consigneeEditText.setText("");
                    consigneeEditText.setError(getResources().getString(R.string.error_text_empty));
                    consigneeEditText.setFocusable(true);
                    consigneeEditText.setFocusableInTouchMode(true);
                    consigneeEditText.requestFocus();

                } else if (TextUtils.isEmpty(phoneNumberEditText.getText().toString().trim())) {
                    phoneNumberEditText.setText("");
                    phoneNumberEditText.setError(getResources().getString(R.string.error_text_empty));
                    phoneNumberEditText.setFocusable(true);
                    phoneNumberEditText.setFocusableInTouchMode(true);
                    phoneNumberEditText.requestFocus();

                } else if (!MobileUtil.isMobile(phoneNumberEditText.getText().toString())) {
                    phoneNumberEditText.setError(getResources().getString(R.string.error_format));
                    phoneNumberEditText.setFocusable(true);
                    phoneNumberEditText.setFocusableInTouchMode(true);
                    phoneNumberEditText.requestFocus();

                } else if (TextUtils.isEmpty(provincesEditText.getText().toString().trim())) {

                    // Only the region display text is checked here, not codeName.
                    Toast.makeText(MyCenterDeliveryAddressAddActivity.this, "请选择城市信息", Toast.LENGTH_SHORT).show();

                } else if (TextUtils.isEmpty(detailAddressEditText.getText().toString().trim())) {
                    detailAddressEditText.setText("");
                    detailAddressEditText.setError(getResources().getString(R.string.error_text_empty));
                    detailAddressEditText.setFocusable(true);
                    detailAddressEditText.setFocusableInTouchMode(true);
                    detailAddressEditText.requestFocus();
                } else if (isSetToDefault) {
                    savaDefaultAddress();
                } else {
                    saveNormalAddress();
                }
            }
        });
    }

    /**
     * 保存普通地址
     */
    private void saveNormalAddress() {
        mLoading.show();
        // Null for a new address; in edit mode the existing pid is sent as Pkid.
        String pkid = null;
        if (receiptAddress != null) {
            pkid = receiptAddress.pid;
        }

        Params params = new Params();
        params.add("MemberId", AccountMgr.getMemberId(this));
        params.add("Consignee", consigneeEditText.getText().toString());
        params.add("Mobile", phoneNumberEditText.getText().toString());
        params.add("AreaId", codeName);
        params.add("StreetAddress", detailAddressEditText.getText().toString());
        params.add("Pkid", pkid);
        // Disabled before the request so repeat taps can't start a second one while it is in
        // flight; each callback enables the button again.
        tv_save_address.setClickable(false);

        OkHttp.post(UrlPool.ME_MAIN_ADD_ADDRESS, params, new SuccessCallback() {
            @Override
            public void onSuccess(Boolean data) {
                mLoading.dismiss();
                Toast.makeText(MyCenterDeliveryAddressAddActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                // Result code 2 is set before finish so the launching screen receives it.
                setResult(2);
                finish();
                tv_save_address.setClickable(true);

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                mLoading.dismiss();
                // Shows the server's message as received, unlike the set-default failure, which
                // shows a fixed text.
                Toaster.show(MyCenterDeliveryAddressAddActivity.this, msg);
                tv_save_address.setClickable(true);


            }
        }, TAG);
    }

    /**
     * Starts false; the save handler reads it to choose savaDefaultAddress over saveNormalAddress.
     */
    private boolean isSetToDefault = false;

    /**
     * 保存默认的地址
     */
    private void savaDefaultAddress() {
        // A new address has no pid to mark as default, so it goes through the normal save request.
        if (receiptAddress == null) {
            saveNormalAddress(); // 添加一个地址，设置为默认，这时候不应该调用设置为默认地址，应该直接调用普通接口。
        } else {
            mLoading.show();
            tv_save_address.setClickable(false);

            // Only the member id and pid are posted; the form's field values are not part of this
            // request.
            Params params = new Params();
            params.add("MemberId", AccountMgr.getMemberId(this));
            params.add("Pkid", receiptAddress.pid);

            OkHttp.post(UrlPool.ME_MAIN_SET_DEFAULT_ADDRESS, params, new SuccessCallback() {
                @Override
                public void onSuccess(Boolean data) {
                    mLoading.dismiss();

                    Toaster.show(MyCenterDeliveryAddressAddActivity.this, "添加成功");
                    setResult(2);
                    finish();
                    tv_save_address.setClickable(true);

                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    mLoading.dismiss();
                    // A fixed message is shown here rather than the server's msg.
                    Toaster.show(MyCenterDeliveryAddressAddActivity.this, "添加失败,请稍后重试");
                    tv_save_address.setClickable(true);

                }
            }, TAG);
        }

    }


}
