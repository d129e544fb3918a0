/*
 * Shows the emergency rescue menu with the user's current address and opens one screen per rescue
 * option. The address label and the latitude and longitude fields are filled from three sources:
 * LbsMgr in setAddress, LocationEvent posts in onReceiveLocation, and the result returned by the
 * dot map screen in onActivityResult. The two map-related options forward the label text and the
 * coordinates to the next screen, so whichever source wrote last decides what they receive.
 */
package com.dormelia.module.resuce;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.LbsMgr;
import com.dormelia.app.TitleHolder;
import com.dormelia.event.LocationEvent;
import com.dormelia.service.R;
import com.dormelia.utils.KuUtils;
import com.umeng.analytics.MobclickAgent;

import org.simple.eventbus.Subscriber;

/**
 * 紧急救援界面
 */
public class EmergencyRescueActivity extends BasicActivity {

    @Bind(R.id.rescue_tv2)
    TextView mAddress;
    /**
     * Set only by a location that has a province or by a returned result.
     */
    private String address;
    /**
     * Boxed, so it can stay null before any location arrives; it is passed as an extra in
     * rescueClick.
     */
    private Double latitude;
    private Double longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rescue_index);
        MobclickAgent.onEvent(mBaseContext, "funnel_Rescue_Btn");
        ButterKnife.bind(this);
        openEventBus();
        initTitle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Retries only when the label shows the same failure text that getAddrStr writes; any
        // other text, including a real address, is kept.
        if (mAddress.getText().toString().equals("无法获取地理位置")) {
            setAddress();
        }
    }

    /**
     * The coordinates are read here and from location events, so they stay null until one has run.
     */
    private void setAddress() {
        longitude = LbsMgr.getLongitude();
        latitude = LbsMgr.getLatitude();
        //尚无定位坐标时重新请求定位
        if (longitude == 0 && latitude == 0) {
            LbsMgr.reqLocation();
        } else {
            mAddress.setText(LbsMgr.getAddrStr());
        }
    }

    private void initTitle() {
        TitleHolder titleHolder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        titleHolder.defineTitle("紧急救援");
        titleHolder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 计算地址
     */
    private String getAddrStr(BDLocation location) {
        String addrStr;
        //若得到地址信息实例
        if (location == null) {
            addrStr = "无法获取地理位置";
        } else {
            if (!TextUtils.isEmpty(location.getProvince())) {
                address = location.getAddrStr();
                addrStr = address;
            } else {
                addrStr = "无法获取地理位置";
            }
        }
        return addrStr;
    }

    @OnClick({
            R.id.rescue_phone,
            R.id.rescue_photo,
            R.id.rescue_road,
            R.id.rescue_service,
            R.id.rescue_warn,
            R.id.rescue_tv3,
            R.id.rescue_tv4
    })
    void rescueClick(View view) {
        // Ignores a click that KuUtils.isFastDoubleClick judges too close to the previous one, on
        // top of the debouncing listeners.
        if (KuUtils.isFastDoubleClick()) {
            return;
        }
        Intent it = new Intent();
        switch (view.getId()) {
            case R.id.rescue_phone:    //拨打救援
                it.setClass(this, RescuePhoneActivity.class);
                startActivity(it);
                break;
            case R.id.rescue_photo:    //救援照片定位
                it.setClass(this, RescuePhotoActivity.class);
                startActivity(it);
                break;
            case R.id.rescue_road:    //高速路段救援
                it.setClass(this, RescueRoadActivity.class);
                startActivity(it);
                break;
            case R.id.rescue_service:    //营运类救援
                it.setClass(this, RescueServiceActivity.class);
                startActivity(it);
                break;
            case R.id.rescue_warn:    //救援必知
                it.setClass(this, RescueWarnActivity.class);
                startActivity(it);
                break;
            // Launches with request code 20; the address and coordinates it returns come back
            // through onActivityResult.
            case R.id.rescue_tv3:
                it.setClass(this, RescueDotMapsActivity.class);
                it.putExtra("address", mAddress.getText().toString());
                // These are boxed Double values, so they may be null when no location has been
                // recorded yet.
                it.putExtra("latitude", latitude);
                it.putExtra("longitude", longitude);
                startActivityForResult(it, 20);
                break;
            case R.id.rescue_tv4:
                it.setClass(this, RescueShareActivity.class);
                it.putExtra("address", mAddress.getText().toString());
                it.putExtra("latitude", latitude);
                it.putExtra("longitude", longitude);
                startActivity(it);
                break;
            default:
                break;
        }

    }

    @Subscriber
    public void onReceiveLocation(LocationEvent event) {
        // The label is updated even when the event failed, showing the failure text if there is no
        // province; the coordinates change only when success is set.
        mAddress.setText(getAddrStr(event.bdLocation));
        if (event.success) {
            latitude = event.bdLocation.getLatitude();
            longitude = event.bdLocation.getLongitude();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode and resultCode are not checked, so any result that carries data overwrites
        // the label and the coordinates.
        if (data != null) {
            address = data.getStringExtra("address");
            mAddress.setText(address);
            // The current field value is the default, so a missing extra keeps the existing
            // coordinate.
            longitude = data.getDoubleExtra("longitude", longitude);
            latitude = data.getDoubleExtra("latitude", latitude);
        }
    }
}
