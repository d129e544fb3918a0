/*
 * Shows a summary of the chosen traffic violations for one vehicle, lets the user pick owner
 * handling or agent handling, totals fine plus service charge, and starts ConfirmOrderActivity
 * with the result. onCreate reads the vehicle, violation ids, count, points and both price pairs
 * from the intent, then initView decides which choices are offered from the points and two
 * capability flags. clickCK updates isCheckProcess, isSelfOrOrder and mAmount on each choice, and
 * submission reads them. Owner handling requires the vehicle's mobile, ID card and licence code;
 * when any is missing a dialog leads to LicenceInfoActivity, and a carSaveFinish event replaces
 * the stored vehicle.
 */
package com.dormelia.module.myorder.activity;

import android.content.Context;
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

import com.idroid.utils.CacheTool.CashFormatUtil;
import com.idroid.utils.NoDoubleClickListener;
import com.idroid.utils.TextColorUtil;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.TitleHolder;
import com.dormelia.module.pay.ConfirmOrderActivity;
import com.dormelia.mycar.activity.LicenceInfoActivity;
import com.dormelia.mycar.bean.VehicleBean;
import com.dormelia.service.R;
import com.dormelia.view.CustomDialog;

import org.simple.eventbus.Subscriber;

public class HandleIllegalActivity extends BasicActivity {
    /**
     * A float because the prices arrive through getFloatExtra; each value is widened to double
     * when stored.
     */
    private static final float DEFAULT_NUMBER = 0;

    @Bind(R.id.img_handle_illegal_oneself)//车主自己
            ImageView mImgHandleIllegalOneself;
    @Bind(R.id.tv_self_nosupport)
    TextView mTvSelfNosupport;
    @Bind(R.id.img_handle_illegal_others)//代办
            ImageView mImgHandleIllegalOthers;
    @Bind(R.id.tv_other_nosupport)
    TextView mTvOtherNosupport;

    @Bind(R.id.tv_handle_illegal_service_charge)//服务费
            TextView mTvHandleIllegalServiceCharge;
    @Bind(R.id.tv_handle_illegal_all_money)//合计
            TextView mTvHandleIllegalAllMoney;
    @Bind(R.id.tv_handle_illegal_submit_order)//提交订单
            TextView mTvHandleIllegalSubmitOrder;
    @Bind(R.id.tv_handle_illegal_fraction)//扣分
            TextView mTvHandleIllegalFraction;
    @Bind(R.id.tv_handle_illegal_all_price)//合计价格
            TextView mTvHandleIllegalAllPrice;
    @Bind(R.id.rel_handle_illegal_oneself)//车主自己父布局
            RelativeLayout mRelHandleIllegalOneself;
    @Bind(R.id.rel_handle_illegal_others)//代办父布局
            RelativeLayout mRelHandleIllegalOthers;
    @Bind(R.id.tv_handle_illegal_number)//违章数量
            TextView mTvHandleIllegalNumber;

    private double mPrice;//车主自己处理时的价格
    private double mOtherPrice;//代办时的价格
    /**
     * Submission is refused while it is 0; initView sets it to 1 when no points are involved, so
     * submission then needs no tap.
     */
    private int isCheckProcess = 0;//0：都不选   1：车主自己  2:代办
    private double mServiceCharge;//车主自己处理时的服务费
    private double mOtherServiceCharge;//代办时的服务费
    /**
     * Holds fine plus service charge for the current choice and is sent as sale_amount; it stays 0
     * until a choice is made or initView fills it.
     */
    private double mAmount = DEFAULT_NUMBER;
    private String vioIds;
    private Context mContext;
    private VehicleBean mVehicleBean;
    private int mFraction;
    private boolean isSelfOrOrder = true;//处理方式：true 车主自己处理 false 代办，默认车主自己
    private boolean isCanSelfDealwith;//能否车主自己处理
    private boolean isCanOtherDealwith;//能否代办
    private int mNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_handle_illegal);
        this.mContext = this;
        ButterKnife.bind(this);
        openEventBus();
        mVehicleBean = (VehicleBean) getIntent().getSerializableExtra("car_info");
        vioIds = getStringValue("vioids");
        mNumber = getIntent().getIntExtra("number", 0);
        // Each float extra is widened to double; a missing one gives 0, which shows as a zero
        // price.
        mPrice = getIntent().getFloatExtra("price", DEFAULT_NUMBER);
        mOtherPrice = getIntent().getFloatExtra("other_price", DEFAULT_NUMBER);
        mServiceCharge = getIntent().getFloatExtra("servicecharge", DEFAULT_NUMBER);
        mOtherServiceCharge = getIntent().getFloatExtra("otherservicecharge", DEFAULT_NUMBER);
        mFraction = getIntent().getIntExtra("fraction", 0);
        // The keys are lower-cased at run time, so the caller must put them as iscanselfdealwith
        // and iscanotherdealwith.
        isCanSelfDealwith = getIntent().getBooleanExtra("isCanSelfDealwith".toLowerCase(), false);
        isCanOtherDealwith = getIntent().getBooleanExtra("isCanOtherDealwith".toLowerCase(), false);
        initTitle();
        // initView must follow ButterKnife.bind and the extras above, since it writes those values
        // into the bound views.
        initView();
    }

    private void initTitle() {
        TitleHolder titleHolder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        titleHolder.defineTitle("处理违章");
        titleHolder.defineLeft(R.drawable.ic_direction_left, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {//返回
                finish();
            }
        });
    }

    private void initView() {
        mTvHandleIllegalNumber.setText(mNumber + "条");
        mTvHandleIllegalFraction.setText(mFraction + "分");
        mTvHandleIllegalAllPrice.setText("¥" + CashFormatUtil.insertComma(String.valueOf(mPrice), 2));
        // With no points the choice rows are hidden and the order is treated as agent handling:
        // isCheckProcess 1 lets submit pass and isSelfOrOrder false skips the licence check. For a
        // fine of 200 and an agent service charge of 30, mAmount is 230.0.
        if (mFraction == 0) {//无需验证各类信息
            isSelfOrOrder = false;
            isCheckProcess = 1;
            mRelHandleIllegalOneself.setVisibility(View.GONE);
            mRelHandleIllegalOthers.setVisibility(View.GONE);
            mTvHandleIllegalServiceCharge.setText("¥" + CashFormatUtil.insertComma(String.valueOf(mOtherServiceCharge), 2));
            mAmount = mPrice + mOtherServiceCharge;
            TextColorUtil.setTextColor(mContext, mTvHandleIllegalAllMoney, "合计: ¥" + CashFormatUtil.insertComma(String.valueOf(mAmount)), " ", R.color.color_main);
        } else {
            // With points the total starts at 0 until the user taps a choice in clickCK.
            TextColorUtil.setTextColor(mContext, mTvHandleIllegalAllMoney, "合计: ¥" + CashFormatUtil.insertComma("0", 2), " ", R.color.color_main);
            // If both flags are true, or both false, neither branch runs and both choices stay
            // visible with none selected.
            if (isCanSelfDealwith && !isCanOtherDealwith) {//只能车主自己处理：
                isSelfOrOrder = true;
                mTvOtherNosupport.setVisibility(View.VISIBLE);
                mImgHandleIllegalOthers.setVisibility(View.GONE);
                mTvHandleIllegalServiceCharge.setText("¥" + CashFormatUtil.insertComma(String.valueOf(mServiceCharge), 2));
                // When the owner is the only option and licence data is missing, the completion
                // dialog appears right away.
                if (isPerfaceCarInfo()) {
                    showDriverInfo();
                }
            } else if (!isCanSelfDealwith && isCanOtherDealwith) {//只能代办
                isSelfOrOrder = false;
                mTvSelfNosupport.setVisibility(View.VISIBLE);
                mImgHandleIllegalOneself.setVisibility(View.GONE);
                mTvHandleIllegalServiceCharge.setText("¥" + CashFormatUtil.insertComma(String.valueOf(mOtherServiceCharge), 2));
            }
            // Car type 2 hides the owner choice whatever the capability flags say.
            if (mVehicleBean.getCarType() == 2) {
                mTvSelfNosupport.setVisibility(View.VISIBLE);
                mImgHandleIllegalOneself.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.img_handle_illegal_oneself, R.id.img_handle_illegal_others, R.id.tv_handle_illegal_submit_order})
    void clickCK(View view) {
        // Each tap recomputes the total from one price pair, so switching choices replaces mAmount
        // rather than adding to it; owner price 200 with service charge 20 gives 220.0, and
        // tapping agent with 200 and 50 then gives 250.0.
        switch (view.getId()) {
            case R.id.img_handle_illegal_oneself://车主自己处理
                // isPerfaceCarInfo returns true when data is missing, so here true means the
                // choice is refused and the dialog opens instead.
                if (isPerfaceCarInfo()) {//非有效
                    showDriverInfo();
                    return;
                }
                isCheckProcess = 1;
                isSelfOrOrder = true;
                mImgHandleIllegalOthers.setImageResource(R.drawable.slecte_default);
                mImgHandleIllegalOneself.setImageResource(R.drawable.slected_red);
                mTvHandleIllegalAllPrice.setText("¥" + CashFormatUtil.insertComma(String.valueOf(mPrice), 2));
                mTvHandleIllegalServiceCharge.setText("¥" + CashFormatUtil.insertComma(String.valueOf(mServiceCharge)));
                mAmount = mPrice + mServiceCharge;
                TextColorUtil.setTextColor(mContext, mTvHandleIllegalAllMoney, "合计: ¥" + CashFormatUtil.insertComma(String.valueOf(mAmount)), " ", R.color.color_main);
                break;
            case R.id.img_handle_illegal_others://代办
                isCheckProcess = 2;
                isSelfOrOrder = false;
                mImgHandleIllegalOthers.setImageResource(R.drawable.slected_red);
                mImgHandleIllegalOneself.setImageResource(R.drawable.slecte_default);
                mTvHandleIllegalAllPrice.setText("¥" + CashFormatUtil.insertComma(String.valueOf(mOtherPrice), 2));
                mTvHandleIllegalServiceCharge.setText("¥" + CashFormatUtil.insertComma(String.valueOf(mOtherServiceCharge)));
                mAmount = mOtherPrice + mOtherServiceCharge;
                TextColorUtil.setTextColor(mContext, mTvHandleIllegalAllMoney, "合计: ¥" + CashFormatUtil.insertComma(String.valueOf(mAmount)), " ", R.color.color_main);
                break;
            case R.id.tv_handle_illegal_submit_order://提交订单
                if (isCheckProcess <= 0) {
                    Toaster.show(mBaseContext, "请选择驾驶方式。");
                } else {
                    // Owner handling checks the licence data again at submit time, since the
                    // vehicle may have been replaced by a carSaveFinish event after the choice was
                    // made.
                    if (isSelfOrOrder) {//车主自己处理
                        if (isPerfaceCarInfo()) {
                            showDriverInfo();
                        } else {
                            confirmOrder();
                        }
                    } else {
                        confirmOrder();
                    }
                }
                break;
        }
    }

    private void showDriverInfo() {
        // The left button opens LicenceInfoActivity for the current vehicle and closes the dialog;
        // the right one only closes it.
        final CustomDialog dialog = new CustomDialog(mContext, "需完善对应驾驶证后方可处理");
        dialog.setLeftTxt("去完善", new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {//去完善
                jumpCarInfo();
                dialog.dismiss();
            }
        }).show();
        dialog.setRightTxt("取消", new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dialog.dismiss();
            }
        }).show();
    }

    private void confirmOrder() {
        Intent intent = new Intent(mBaseContext, ConfirmOrderActivity.class);
        intent.putExtra("order_type", "3");//3:违章代办的订单类型
        intent.putExtra("name", "违章代办");
        // The amount is sent as the text of the double, so a total of 230 becomes "230.0".
        intent.putExtra("sale_amount", String.valueOf(mAmount));//商品金额 = 罚款  + 服务费
        intent.putExtra("vio_ids", vioIds);
        intent.putExtra("fraction", mFraction);
        // owner_drive carries the chosen handling, true for owner and false for agent, including
        // the no-points case, which counts as agent.
        intent.putExtra("owner_drive", isSelfOrOrder);
        intent.putExtra("carinfo", mVehicleBean);
        startActivity(intent);

    }

    //根据事件更新数据
    @Subscriber(tag = "carSaveFinish")
    private void onChangeCar(VehicleBean vehicleBean) {
        // Replacing the vehicle here means later completeness checks and the carinfo extra use the
        // saved licence data.
        mVehicleBean = vehicleBean;
    }

    private void jumpCarInfo() {
        Intent it = new Intent(mBaseContext, LicenceInfoActivity.class);
        Bundle b = new Bundle();
        // The licence screen receives the current vehicle to edit, with modify_type marking that
        // it was opened from this screen.
        b.putSerializable("model", mVehicleBean);
        b.putString("modify_type", "handle_illegal");
        it.putExtras(b);
        startActivity(it);
    }

    /**
     * 车辆信息是否完全
     *
     * @return false 完全  true:不完全
     */
    private boolean isPerfaceCarInfo() {
        // True when any one of mobile, ID card or driver licence code is null or empty; all three
        // must be present for owner handling to proceed.
        return TextUtils.isEmpty(mVehicleBean.getMobile())
                || TextUtils.isEmpty(mVehicleBean.getIDCard())
                || TextUtils.isEmpty(mVehicleBean.getDriverLicenseCode());
    }
}
