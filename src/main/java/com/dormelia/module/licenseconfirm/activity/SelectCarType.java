/*
 * Shows two vehicle-type cards and starts DrivingLicenseConfirm for a result, passing the picked
 * type so the form knows which owner fields to ask for. The screen closes on either of two
 * signals: result code 100 for its own request, or a true Boolean posted under the event-bus tag
 * license_confirm, which onCreate prepares for by calling openEventBus. Any other outcome, such as
 * backing out of the form, keeps it open so the member can pick again.
 */
package com.dormelia.module.licenseconfirm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.idroid.utils.NoDoubleClickListener;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.TitleHolder;
import com.dormelia.service.R;

import org.simple.eventbus.Subscriber;

/**
 * 行驶证认证 第一步: 会员选择车辆类型(个人车辆 / 企业车辆), 然后填写行驶证信息。
 * DrivingLicenseConfirm reads the choice from the int extra "type": 1 asks for the owner's name,
 * 2 for the business entity.
 */
public class SelectCarType extends BasicActivity {

    public static final int TYPE_PERSONAL = 1;
    public static final int TYPE_ENTERPRISE = 2;

    /**
     * Request code checked in onActivityResult; both places use this constant, and its value only
     * has to be unique within this screen.
     */
    private static final int CONFIRM_REQ_CODE = 1;
    /** DrivingLicenseConfirm's result code after a successful binding. */
    private static final int RESULT_CONFIRMED = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_car_type);
        openEventBus();
        initTitle();

        findViewById(R.id.lyt_cartype_personal).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                toConfirm(TYPE_PERSONAL);
            }
        });
        findViewById(R.id.lyt_cartype_enterprise).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                toConfirm(TYPE_ENTERPRISE);
            }
        });
    }

    private void initTitle() {
        TitleHolder titleHolder = new TitleHolder(findViewById(R.id.titlebar));
        titleHolder.defineTitle("选择车辆类型");
        titleHolder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void toConfirm(int carType) {
        Intent intent = new Intent(this, DrivingLicenseConfirm.class);
        intent.putExtra("type", carType);
        // Started for a result so that onActivityResult can see whether the binding went through.
        startActivityForResult(intent, CONFIRM_REQ_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Once the licence is bound this step is done; backing out of the form returns here.
        if (requestCode == CONFIRM_REQ_CODE && resultCode == RESULT_CONFIRMED) {
            finish();
        }
    }

    /** 行驶证认证成功 (DrivingLicenseConfirm 发出) */
    @Subscriber(tag = "license_confirm")
    private void onLicenseConfirm(Boolean success) {
        // success is a boxed Boolean, so the null check keeps a null post from failing on
        // unboxing; false leaves the screen open.
        if (success != null && success) {
            finish();
        }
    }
}
