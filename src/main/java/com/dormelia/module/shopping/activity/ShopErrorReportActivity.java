/*
 * Lets a member report wrong details of a shop. The form is prefilled from a shop object passed in
 * the intent; the user can edit name, phone and address, tick listed correction items and drag a
 * map to the right spot, then submit everything in one POST. hasChanged decides whether anything
 * differs from the prefilled values, using the text fields, the adapter's selected items and the
 * mapChanged flag set by the map listener. Leaving by the back key or the title arrow goes through
 * a confirmation dialog.
 */
package com.dormelia.module.shopping.activity;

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
import com.dormelia.entity.ShoppingMessage;
import com.dormelia.module.shopping.adapter.ShopErrorReportAdapter;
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
    @Bind(R.id.lyt_shopreport_tips)
    RelativeLayout mLytTips;

    @Bind(R.id.et_shopreport_name)
    EditText mEtName;
    @Bind(R.id.et_shopreport_phone)
    KuNumEditText mEtPhone;
    @Bind(R.id.et_shopreport_address)
    EditText mEtAddress;
    @Bind(R.id.et_shopreport_speak)
    EditText mEtSpeak;

    @Bind(R.id.rv_shopreport)
    RecyclerView mRv;
    @Bind(R.id.mv_shopreport)
    MapView mMapView;
    private ShopErrorReportAdapter mAdapter;

    private String mShopId;
    private String mShopName;
    private String mShopPhone;
    private String mShopAddress;
    //经纬度默认值
    private double mLatitude = 22;
    /**
     * Both coordinates keep these values when the intent has no shop object, or when the service
     * object has empty coordinate strings. The map listener later overwrites them with the map
     * center.
     */
    private double mLongitude = 114;
    /**
     * Correction items offered in the list; the ids of the ticked ones are sent as ItemIds.
     */
    private ArrayList<CorrectsResponse> mCorrects;
    private CustomDialog mDialogBack;
    private LoadDialog mLoadDialog;
    /**
     * Set once the map settles at a center different from the stored one. It is never cleared
     * afterwards, so moving the map back still counts as a change.
     */
    private boolean mapChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map SDK is initialized before setContentView inflates the MapView in the layout.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_errorreport);
        ButterKnife.bind(this);
        openEventBus();
        // Keeps the keyboard hidden when the screen opens, even though the form starts with edit
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        mLoadDialog = new LoadDialog(this, "loading");
        // Not cancelable, so the user cannot dismiss it while the report request runs.
        mLoadDialog.setCancelable(false);
        mDialogBack = new CustomDialog(this, "您是否放弃本次举报？")
                .setLeftTxt("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialogBack.dismiss();
                    }
                }).setRightTxt("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialogBack.dismiss();
                        finish();
                    }
                });
        // Order matters. Intent data must be read before initView fills the fields and builds the
        // adapter, and before initMap centers the map on the stored coordinates.
        getIntentData();
        initTitle();
        initView();
        initMap();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and turned into the confirm dialog; only the dialog's confirm button
        // finishes the activity.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            mDialogBack.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed before the activity's own teardown.
        mMapView.onDestroy();
        super.onDestroy();
    }

    @OnClick(R.id.iv_report_delete)
    public void clickDelete(View v) {
        // Only hides the tips banner; nothing else changes.
        mLytTips.setVisibility(View.GONE);
    }

    @OnClick(R.id.tv_shopreport_commit)
    public void clickCommit(View v) {
        String name = mEtName.getText().toString();
        String phone = mEtPhone.getStr();
        String address = mEtAddress.getText().toString();
        String speak = mEtSpeak.getText().toString();
        // Validation runs in this order: phone and address required, then at least one change,
        // then no emoji in any of the four texts. For example, pressing commit on an untouched
        // form with nothing ticked and the map not moved fails at the second step.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(address)) {
            if (hasChanged(name, phone, address)) {
                if (!EmojiFilter.containsEmoji(name) && !EmojiFilter.containsEmoji(phone)
                        && !EmojiFilter.containsEmoji(address) && !EmojiFilter.containsEmoji(speak)) {
                    reqCommitReport(name, phone, address, speak);
                } else {
                    Toaster.show(this, "请不要输入特殊字符");
                }
            } else {
                Toaster.show(this, "请至少勾选/修改一项举报内容");
            }
        } else {
            Toaster.show(this, "门店电话/门店地址不能为空");
        }
    }

    private void getIntentData() {
        // The flag defaults to true, so a missing extra is treated as a ServiceDetaEntity; the
        // other branch expects a ShoppingMessage.
        if (getIntent().getBooleanExtra("isservice", true)) {
            ServiceDetaEntity info = (ServiceDetaEntity) getIntent().getSerializableExtra("shopinfo");
            if (info != null) {
                mShopId = info.getPid();
                mShopName = info.getName();
                mShopPhone = info.getMobilePhone();
                mShopAddress = info.getDetailAddress();
                // Coordinates here are strings. Empty ones keep the defaults, while non-numeric
                // ones make Double.parseDouble throw.
                if (!TextUtils.isEmpty(info.getLat())) {
                    mLatitude = Double.parseDouble(info.getLat());
                }
                if (!TextUtils.isEmpty(info.getLng())) {
                    mLongitude = Double.parseDouble(info.getLng());
                }
                mCorrects = info.getCorrects();
            }
        } else {
            ShoppingMessage info = (ShoppingMessage) getIntent().getSerializableExtra("shopinfo");
            if (info != null) {
                mShopId = info.getShopId();
                mShopName = info.getShopName();
                mShopPhone = info.getMobile();
                mShopAddress = info.getAddress();
                // This type already carries numeric coordinates, so they are copied as they are.
                mLatitude = info.getLat();
                mLongitude = info.getLng();
                mCorrects = info.getCorrects();
            }
        }

    }

    private void initTitle() {
        TitleHolder th = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        th.defineTitle("商家举报");
        th.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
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
        // The adapter is kept because hasChanged and reqCommitReport read its selected items.
        mRv.setAdapter(mAdapter = new ShopErrorReportAdapter(this, mCorrects));
    }

    private void initMap() {
        final BaiduMap map = mMapView.getMap();
        // Centers on the stored coordinates at zoom level 15.
        map.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(mLatitude, mLongitude), 15));
        map.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Compared before overwriting, so only a settle at a new center sets the flag. The
                // stored coordinates then follow the map center, and those are what gets
                // submitted.
                if (mLatitude != mapStatus.target.latitude || mLongitude != mapStatus.target.longitude) {
                    mapChanged = true;
                }
                mLatitude = mapStatus.target.latitude;
                mLongitude = mapStatus.target.longitude;
            }
        });
        // While a finger is on the map, the ScrollView is asked not to intercept, so drags pan the
        // map instead of scrolling the form; on ACTION_UP scrolling is handed back. Returning
        // false lets the map still handle the event.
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

    private boolean hasChanged(String newName, String newPhone, String newAddress) {

        // True if any item is ticked, any of the three texts differs from its prefilled value, or
        // the map moved. TextUtils.equals treats null and an empty string as different, so with no
        // shop object a blank name field already counts as changed.
        return mAdapter.getSelectedDatas().size() > 0 || !TextUtils.equals(newName, mShopName)
                || !TextUtils.equals(newPhone, mShopPhone)
                || !TextUtils.equals(newAddress, mShopAddress)
                || mapChanged;
    }

    private void reqCommitReport(String newName, String newPhone, String newAddress, String speak) {
        Params params = new Params();
        params.add("MemberID", AccountMgr.getMemberId(this));
        params.add("ShopId", mShopId);
        params.add("ShopName", newName);
        params.add("TelNo", newPhone);
        params.add("Address", newAddress);
        params.add("Remark", speak);
        // Lng and Lat are the current map center, not necessarily the values passed in.
        params.add("Lng", mLongitude);
        params.add("Lat", mLatitude);

        List<CorrectsResponse> list = mAdapter.getSelectedDatas();
        // Only the ids of the ticked items are sent.
        List<String> items = new ArrayList<>();
        for (CorrectsResponse correct : list) {
            items.add(correct.getItemId());
        }
        params.add("ItemIds", items);
        mLoadDialog.show();
        OkHttp.post(UrlPool.AddSeekFault, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                mLoadDialog.dismiss();
                Toaster.show(ShopErrorReportActivity.this, "举报成功");
                // Finishes on success without going through the back confirmation.
                finish();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // On failure the form is kept so the user can edit and submit again.
                mLoadDialog.dismiss();
                Toaster.show(ShopErrorReportActivity.this, msg);
            }
        }, TAG);
    }

}
