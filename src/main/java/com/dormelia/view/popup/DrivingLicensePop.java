/*
 * Shows a two-button prompt from a layout. Confirm opens the SelectCarType screen and then closes
 * the popup. Cancel only closes it.
 */
package com.dormelia.view.popup;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.idroid.widget.BasicPopup;
import com.dormelia.module.licenseconfirm.activity.SelectCarType;
import com.dormelia.service.R;

/**
 * 行驶证弹窗
 */
public class DrivingLicensePop extends BasicPopup {
    private FirstOrderPop.FirstOrderPopListener mListener;
    private TextView mTvConfirm;
    private TextView mImgvCancle;

    public DrivingLicensePop(Context context) {
        super(context);
    }

    public DrivingLicensePop(Context context, FirstOrderPop.FirstOrderPopListener listener) {
        super(context);
        this.mListener = listener;
    }

    @Override
    public View getView() {
        // The layout is inflated with a null parent, so its root layout params are not resolved
        // against any container here.
        View mView = View.inflate(getContext(), R.layout.pop_home_driving_license, null);
        mTvConfirm = (TextView) mView.findViewById(R.id.home_driving_license_pop_confirm);
        mImgvCancle = (TextView) mView.findViewById(R.id.home_driving_license_pop_cancel);

        this.mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts car-type selection from the popup's context before closing, and reports
                // nothing back to any listener.
                DrivingLicensePop.this.mContext.startActivity(new Intent(DrivingLicensePop.this.mContext, //选择车型
                        SelectCarType.class));
                DrivingLicensePop.this.dismiss();
            }
        });

        this.mImgvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the popup, with no navigation or callback.
                dismiss();
            }
        });
        return mView;
    }


}
