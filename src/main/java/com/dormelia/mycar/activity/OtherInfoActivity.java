/*
 * Edits the power type, insurer and insurance expiry date of a vehicle passed in through the
 * intent, and returns the edits to the caller. onCreate binds the views, loads the VehicleBean (or
 * an empty one) into the three text views, sets up the title bar and builds the selection popups.
 * The insurer popup is built only once the insurer list request succeeds. Each popup's callback
 * writes into the shared mCarInfo and updates its text view, and confirm copies mCarInfo's fields
 * into a result intent and finishes.
 */
package com.dormelia.mycar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.entity.RescueItems;
import com.dormelia.mycar.bean.VehicleBean;
import com.dormelia.mycar.pop.PopSelectDate;
import com.dormelia.mycar.pop.PopSelectPower;
import com.dormelia.mycar.pop.PopSelectSafe;
import com.dormelia.service.R;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import java.util.Calendar;
import java.util.List;

/**
 * 我的车辆-其它信息
 */
public class OtherInfoActivity extends BasicActivity {

    @Bind(R.id.tv_otherinfo_power)
    TextView mTvPower;
    
    @Bind(R.id.tv_otherinfo_safe)
    TextView mTvSafe;
    
    @Bind(R.id.tv_otherinfo_safetime)
    TextView mTvSafeTime;

    private PopSelectPower mPopPower;
    private PopSelectSafe mPopSelectSafe;
    private PopSelectDate mPopDate;

    /**
     * Shared by every popup callback and read on confirm; getIntentData ensures it is non-null.
     */
    private VehicleBean mCarInfo;//汽车信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otherinfo);
        ButterKnife.bind(this);
        openEventBus();
        // getIntentData writes to the bound text views, so it has to run after ButterKnife.bind.
        getIntentData();
        initTitle();
        initPop();
    }

    /**
     * 获取传过来的汽车信息并初始化显示
     */
    private void getIntentData() {
        // Falls back to an empty bean when the model extra is missing, so later getters and
        // setters have an object to work on.
        mCarInfo = (VehicleBean) getIntent().getSerializableExtra("model");
        if (mCarInfo==null) {
            mCarInfo = new VehicleBean();
        }
        // The oil indicator name is appended, after eight spaces, only when a power type name is
        // also present; with no power type name the view keeps its layout text.
        if (!TextUtils.isEmpty(mCarInfo.getAutoPowerTypeName())) {
            mTvPower.setText(mCarInfo.getAutoPowerTypeName());
            if (!TextUtils.isEmpty(mCarInfo.getOilIndicatorName()))
                mTvPower.setText(mCarInfo.getAutoPowerTypeName()+"        "+mCarInfo.getOilIndicatorName());
        }
        mTvSafe.setText(mCarInfo.getInsuranceComName());
        mTvSafeTime.setText(mCarInfo.getInsuranceExpirationDate());
        mTvSafeTime.setSingleLine();
    }

    private void initTitle() {
        TitleHolder holder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        holder.defineTitle("其它信息");
        holder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * 初始化弹出模块/选项
     */
    private void initPop() {
        mPopPower = new PopSelectPower(this, new PopSelectPower.OnSelectedListener() {

            @Override
            public void onSelected(int powerPosition, String power, int oilPosition, String oil) {
                // Popup positions are zero-based while the stored codes start at 1, so position 0
                // is saved as type 1 and oil position 2 as indicator 3.
                mCarInfo.setAutoPowerType(powerPosition + 1);
                mCarInfo.setAutoPowerTypeName(power);
                mCarInfo.setOilIndicator(oilPosition + 1);
                mCarInfo.setOilIndicatorName(oil);
                mTvPower.setText(power + "        " + oil);
            }
        });
        
        mPopDate = new PopSelectDate(this, new PopSelectDate.OnSelectedListener() {

            @Override
            public void onSelected(int[] values) {
                // Fewer than three values are ignored. Parts are appended as plain ints with no
                // padding, so a month of 3 becomes "3", not "03".
                if (values!=null&&values.length>=3) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(values[0]);
                    sb.append("-");
                    sb.append(values[1]);
                    sb.append("-");
                    sb.append(values[2]);
                    String dateStr = sb.toString();
                    mTvSafeTime.setText(dateStr);
                    mCarInfo.setInsuranceExpirationDate(dateStr);
                    
                }
            }
        });


        // Requests only the first page of at most 50 insurers, so any beyond that never reach the
        // popup.
        Params params = new Params();
        params.add("PageIndex", 1);
        params.add("PageSize", 50);
        OkHttp.get(UrlPool.Get_InsureCo, params, new DataJson_Cb() {

            @Override
            public void onSuccess(String data) {
                String itemsJson = JSON.parseObject(data).getString("items");
                final List<RescueItems> items = JSON.parseArray(itemsJson,RescueItems.class);
                // mPopSelectSafe stays null until this succeeds, which is why clickListener checks
                // it before showing.
                mPopSelectSafe = new PopSelectSafe(mBaseContext, items, new PopSelectSafe.OnSelectedListener() {

                    @Override
                    public void onSelected(int position) {
                        // position indexes the same items list that was handed to the popup, so
                        // name and id come from one entry.
                        mTvSafe.setText(items.get(position).getInsuranceComName());
                        mCarInfo.setInsuranceComName(items.get(position).getInsuranceComName());
                        mCarInfo.setInsuranceComID(items.get(position).getId());
                    }
                });

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // On failure the insurer popup is never created, and tapping its row does nothing.
                Toaster.show(getApplicationContext(), msg);
            }
        }, TAG);
        
    }

    /**
     * The view id picks the action; these are the same four ids the view binder attaches listeners
     * to.
     */
    @OnClick({R.id.lyt_otherinfo_power, R.id.lyt_otherinfo_safe, R.id.lyt_otherinfo_safetime,R.id.tv_otherinfo_confirm})
    public void clickListener(View view) {
        switch (view.getId()) {
        case R.id.lyt_otherinfo_power:
            mPopPower.show(view);
            break;

        case R.id.lyt_otherinfo_safe:
            if (mPopSelectSafe!=null) {
                mPopSelectSafe.show(view);
            }
            break;

        case R.id.lyt_otherinfo_safetime:
            mPopDate.show(view);

            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so 1 is added to give the popup a month in the 1 to 12
            // range.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // The date popup is reset to today's date each time it opens, not to the stored expiry
            // date.
            mPopDate.setCurrentDate(year, month, day);
            
            break;
            
        case R.id.tv_otherinfo_confirm:
            Intent intent = new Intent();
            // The result carries the bean's fields as separate extras under these keys rather than
            // the bean itself.
            intent.putExtra("powertype", mCarInfo.getAutoPowerType());
            intent.putExtra("powertypename", mCarInfo.getAutoPowerTypeName());
            intent.putExtra("oilindicator", mCarInfo.getOilIndicator());
            intent.putExtra("oilindicatorname", mCarInfo.getOilIndicatorName());
            intent.putExtra("date", mCarInfo.getInsuranceExpirationDate());
            intent.putExtra("comname", mCarInfo.getInsuranceComName());
            intent.putExtra("comid", mCarInfo.getInsuranceComID());
            // Only confirm sets a result intent; the title's back button finishes without one.
            setResult(0, intent);
            finish();
            break;

        default:
            break;
        }
    }

}
