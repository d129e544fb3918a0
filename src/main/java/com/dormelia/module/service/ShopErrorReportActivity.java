/*
 * Lets the user report wrong details about a shop. Name, phone and address are prefilled and
 * editable, a checklist adapter offers correction items, a map's center sets the location, and a
 * free-text remark can be added. Shop data is read from a serialized entity in the Intent, and the
 * coordinates default to 22.0/114.0 when it gives none. A commit is validated and then posted to
 * the server, and a successful post finishes the activity. Both the back key and the title's back
 * icon ask for confirmation through one shared dialog.
 */
package com.dormelia.module.service;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.idroid.utils.EmojiFilter;
import com.idroid.widget.KuNumEditText;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.databack.pojo.CorrectsResponse;
import com.dormelia.databack.pojo.ServiceDetaEntity;
import com.dormelia.module.service.adapter.ShopErrorReportAdapter;
import com.dormelia.service.R;
import com.dormelia.view.CustomDialog;
import com.dormelia.view.LoadDialog;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import java.util.ArrayList;
import java.util.List;

public class ShopErrorReportActivity extends BasicActivity {

    @Bind(R.id.sv_shopreport)
    ScrollView mScrollView;
    @Bind(R.id.et_shopreport_speak)
    EditText mEtSpeak;
    @Bind(R.id.rv_shopreport)
    RecyclerView mRv;
    @Bind(R.id.mv_shopreport)
    MapView mMapView;
    @Bind(R.id.lyt_shopreport_tips)
    RelativeLayout mLytTips;
    @Bind(R.id.et_shopreport_name)
    EditText mEtName;
    @Bind(R.id.et_shopreport_phone)
    KuNumEditText mEtPhone;
    @Bind(R.id.et_shopreport_address)
    EditText mEtAddress;
    /**
     * These start as defaults, are replaced by the Intent's coordinates, and are then overwritten
     * each time a map movement ends, so they hold the map center that is sent on commit.
     */
    private double mLatitude = 22.0;
    private double mLongitude = 114.0;
    private String mShopId;
    private String mShopName;
    private String mShopPhone;
    private String mShopAddress;
    private ShopErrorReportAdapter mAdapter;
    private LoadDialog mLoadDialog;
    private ArrayList<CorrectsResponse> mCorrects;
    /**
     * Set to true once the map center moves away from the stored coordinates; it is never reset.
     */
    private boolean mapChanged;
    private CustomDialog mDialogBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map SDK has to be initialized before setContentView inflates the layout that holds
        // the MapView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_errorreport);
        ButterKnife.bind(this);
        openEventBus();
        // 默认隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        mLoadDialog = new LoadDialog(this, "loading");
        mLoadDialog.setCancelable(false);
        // "确定" finishes the activity and then dismisses the dialog, while "取消" only dismisses it.
        mDialogBack = new CustomDialog(this, "您是否放弃本次举报？")
                .setLeftTxt("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogBack.dismiss();
            }
        }).setRightTxt("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                mDialogBack.dismiss();
            }
        });
        // Order matters: getIntentData fills the shop fields and coordinates that initView and
        // initMap then read.
        getIntentData();
        initTitle();
        initView();
        initMap();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity closes only if the user confirms
        // in the dialog.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            mDialogBack.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView is forwarded each lifecycle callback; on destroy it is released before
        // super.onDestroy.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }


    @OnClick(R.id.iv_report_delete)
    public void clickDelete(View view) {
        mLytTips.setVisibility(View.GONE);
    }

    @OnClick(R.id.tv_shopreport_commit)
    public void clickCommit(View view) {
        String name = mEtName.getText().toString();
        String phone = mEtPhone.getStr();
        String address = mEtAddress.getText().toString();
        String speak = mEtSpeak.getText().toString();
        // Phone and address are required, but an empty name is allowed.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(address)) {
            Toaster.show(this, "门店电话/门店地址不能为空");
            return;
        }
        // Only a changed field, a selected item or a moved map counts as a change, so text typed
        // only in the remark is rejected. The emoji check also covers the remark.
        if (hasChanged(name, phone, address)) {
            if (EmojiFilter.containsEmoji(name)
                    || EmojiFilter.containsEmoji(phone)
                    || EmojiFilter.containsEmoji(address)
                    || EmojiFilter.containsEmoji(speak)) {
                Toaster.show(this, "请不要输入特殊字符");
                return;
            }
            reqCommitReport(name, phone, address, speak);
        } else {
            Toaster.show(this, "请至少勾选/修改一项举报内容");
        }
    }

    /**
     * 获取传递的Intent数据
     */
    private void getIntentData() {
        // A missing extra defaults to true. When the flag is false, or no entity is passed, the
        // shop fields stay null and the default coordinates are kept.
        if (getIntent().getBooleanExtra("isservice", true)) {
            ServiceDetaEntity tempInfo = (ServiceDetaEntity) getIntent().getSerializableExtra("shopinfo");
            if (tempInfo != null) {
                mShopId = tempInfo.getPid();
                mShopName = tempInfo.getName();
                mShopPhone = tempInfo.getMobilePhone();
                mShopAddress = tempInfo.getDetailAddress();
                // Coordinates are parsed only when non-empty, so a blank value keeps the default.
                if (!TextUtils.isEmpty(tempInfo.getLat())) {
                    mLatitude = Double.parseDouble(tempInfo.getLat());
                }
                if (!TextUtils.isEmpty(tempInfo.getLng())) {
                    mLongitude = Double.parseDouble(tempInfo.getLng());
                }
                mCorrects = tempInfo.getCorrects();
            }
        }
    }

    private void initTitle() {
        TitleHolder holder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        holder.defineTitle("商家举报");
        holder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogBack.show();
            }
        });
    }

    private void initView() {
        mEtName.setText(mShopName);
        mEtPhone.setShowType(3, 4);
        mEtPhone.setText(mShopPhone);
        mEtAddress.setText(mShopAddress);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is kept in mAdapter because hasChanged and reqCommitReport read its selected
        // items.
        mRv.setAdapter(mAdapter = new ShopErrorReportAdapter(this, mCorrects));
    }

    private void initMap() {
        final BaiduMap mBaiduMap = mMapView.getMap();
        LatLng mCurrentLL = new LatLng(mLatitude, mLongitude);
        // Centers the map on the shop at zoom 15 when the screen opens.
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(mCurrentLL, 15)); //0-21
        // 设置地图状态改变的监听器，主要目的是为了取得中心点的经纬度
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

            public void onMapStatusChangeStart(MapStatus status) {
            }

            /**
             * 手势操作地图，设置地图状态等操作导致地图状移动过程中，会调用此接口
             * @param status 地图状态改变开始时的地图状
             */
            public void onMapStatusChange(MapStatus status) {
            }

            /**
             * 地图状态改变结束
             * @param status 地图状态改变结束后的地图状态
             */
            public void onMapStatusChangeFinish(MapStatus status) {
                // Any difference from the stored coordinates marks the map as changed. The stored
                // coordinates then follow the new center either way.
                if (mLatitude != status.target.latitude || mLongitude != status.target.longitude) {
                    mapChanged = true;
                }
                mLatitude = status.target.latitude;
                mLongitude = status.target.longitude;
            }
        });
        // 为地图加上滑动手势的处理，使得与ScrollView的姿态手势类型不同，不会有冲突的问题
        mMapView.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mScrollView.requestDisallowInterceptTouchEvent(false);
                } else {
                    mScrollView.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
    }

    /**
     * TextUtils.equals treats null and "" as different. With no shop data passed, an empty name
     * field compared with a null mShopName therefore already counts as a change. Example: the
     * phone changes from the stored value to another number, and the result is true whatever else
     * is the same.
     */
    private boolean hasChanged(String s1, String s2, String s3) {
        return mAdapter.getSelectedDatas().size() > 0
                || !TextUtils.equals(s1, mShopName)
                || !TextUtils.equals(s2, mShopPhone)
                || !TextUtils.equals(s3, mShopAddress)
                || mapChanged;
    }

    /**
     * Lng and Lat are the last map center, and ItemIds lists the ids of the selected items; the
     * list is empty when none are selected.
     */
    private void reqCommitReport(String s1, String s2, String s3, String speak) {
        Params params = new Params();
        params.add("MemberID", AccountMgr.getMemberId(this));
        params.add("ShopId", mShopId);
        params.add("ShopName", s1);
        params.add("TelNo", s2);
        params.add("Address", s3);
        params.add("Remark", speak);
        params.add("Lng", mLongitude);
        params.add("Lat", mLatitude);
        List<CorrectsResponse> list = mAdapter.getSelectedDatas();
        List<String> items = new ArrayList<>();
        for (CorrectsResponse matter : list) {
            items.add(matter.getItemId());
        }
        params.add("ItemIds", items);
        mLoadDialog.show();

        // Success closes the dialog, toasts and finishes. Failure closes the dialog and toasts the
        // server message, leaving the form as it was for another try.
        OkHttp.post(UrlPool.AddSeekFault, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                mLoadDialog.dismiss();
                Toaster.show(ShopErrorReportActivity.this, "举报成功");
                finish();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                mLoadDialog.dismiss();
                Toaster.show(ShopErrorReportActivity.this, msg);
            }
        }, TAG);
    }
}
