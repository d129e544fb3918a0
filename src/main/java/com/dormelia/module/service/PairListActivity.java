/*
 * Shows a paged, pull-to-refresh list of nearby repair and maintenance providers for the user's
 * car. onCreate sends users who are not logged in to the login screen; otherwise checkStatus needs
 * a location fix and a network connection before initCar runs. initCar picks the car from an
 * event, from the picker result or from the stored default, fills the header, then initData
 * rebuilds the request and requestData fetches a page. mRequest holds the shared paging state:
 * refresh resets it to page 1, load-more advances it, and a failed request rolls it back.
 */
package com.dormelia.module.service;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.NetUtils;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.idroid.utils.ITimeUtils;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.LbsMgr;
import com.dormelia.app.LswLoader;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.module.mycar.MyCarActivity;
import com.dormelia.module.service.adapter.PairListAdapter;
import com.dormelia.module.service.pojo.RequestServiceParams;
import com.dormelia.module.service.pojo.ResponseServiceListPojo;
import com.dormelia.module.user.LoginActivity;
import com.dormelia.mycar.bean.VehicleBean;
import com.dormelia.service.R;
import com.dormelia.utils.CarMgr;
import com.dormelia.view.pulltoswiplistview.PullToRefreshSwipeMenuListView;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import java.util.Date;

import org.simple.eventbus.Subscriber;

/**
 * 维修保养列表
 */
public class PairListActivity extends BasicActivity implements PullToRefreshSwipeMenuListView.IXListViewListener {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before that.
     */
    @Bind(R.id.service_list)
    PullToRefreshSwipeMenuListView         mServiceList;
    @Bind(R.id.iv_car_icon)
    ImageView                              mIvCarIcon;
    @Bind(R.id.iv_car_add)
    ImageView                              mIvCarAdd;
    @Bind(R.id.tv_car_title)
    TextView                               mTvCarTitle;
    @Bind(R.id.tv_car_subtitile)
    TextView                               mTvCarSubTitle;
    @Bind(R.id.ll_error)
    LinearLayout                           mLlError;
    @Bind(R.id.tv_error_title)
    TextView                               mTvErrorTitle;
    @Bind(R.id.tv_error_content)
    TextView                               mTvErrorContent;
    /**
     * A new loader is created on each initData call. It shows the loading state on the list and
     * the message shown when nothing is found.
     */
    private LswLoader                      mLswLoader;

    /**
     * This stays null until initCar has run initData; onRefresh takes null to mean the status
     * checks have not yet passed.
     */
    private RequestServiceParams           mRequest;
    private PairListAdapter mPairAdapter;

    /**
     * homeGetCar uses its event car only while this is still null.
     */
    private VehicleBean mCarInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity's class name goes to the login screen under target_activity, and finish
        // removes this screen from the back stack.
        if (!AccountMgr.isLogin(mBaseContext)) {
            startActivity(new Intent(mBaseContext, LoginActivity.class).putExtra("target_activity", PairListActivity.class.getName()));
            finish();
        } else {
            setContentView(R.layout.layout_pair_service);
            // Binding must come before initListSetting and checkStatus, because both use the bound
            // views.
            ButterKnife.bind(this);
            openEventBus();
            initTitle();

            initListSetting();

            checkStatus();
        }

    }

    private void initTitle() {
        TitleHolder mTitleHolder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        mTitleHolder.defineTitle("维修保养");
        mTitleHolder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * initData builds a fresh request each time a car is chosen, so the page goes back to 1 and
     * the brand filter follows the new car. Latitude and longitude are set only when the location
     * fix succeeded.
     */
    private void initData() {
        this.mLswLoader = new LswLoader(this.mServiceList);
        this.mLswLoader.loading();
        this.mRequest = new RequestServiceParams();
        if (LbsMgr.locatedSuccessed()) {
            this.mRequest.setLat(LbsMgr.getLatitude());
            this.mRequest.setLng(LbsMgr.getLongitude());
        }
        this.mRequest.setOrder(1);
        this.mRequest.setPageIndex(1);
        this.mRequest.setPageSize(10);
        this.mRequest.setMerchantLevel(0);
        if (null != mCarInfo && !TextUtils.isEmpty(mCarInfo.getBrandId()))
            mRequest.setCarbrandId(mCarInfo.getBrandId());

        mRequest.setServicingItemId("831");
    }


    /**
     * A location failure sets its own error text. A network failure only shows the error panel.
     * Only when both checks pass does initCar(null) run, which falls back to the default car.
     */
    private void checkStatus() {
        if (!LbsMgr.locatedSuccessed()) {
            mLlError.setVisibility(View.VISIBLE);
            mTvErrorTitle.setText("未能获取您的定位！");
            mTvErrorContent.setText("请检查您是否开启了定位权限");
        } else if (!NetUtils.isConnected(this.mBaseContext)) {
            mLlError.setVisibility(View.VISIBLE);
        } else {
            initCar(null);
        }
    }

    /**
     * An event that arrives after a car is already set is ignored, so it cannot replace the car on
     * screen.
     */
    @Subscriber(tag = "Home_Get_Car")
    private void homeGetCar(VehicleBean carInfo) {
        if (mCarInfo == null)
            initCar(carInfo);
    }

    /**
     * The car comes from the argument or, if that is null, from CarMgr. With no car at all, only
     * the add-car animation is loaded. In both cases the list reloads from page 1.
     */
    private void initCar(VehicleBean carInfo) {
        mCarInfo = carInfo;
        if (mCarInfo == null)
            mCarInfo = CarMgr.getNormalSelectedCar(mBaseContext);

        if (mCarInfo != null) {
            mIvCarIcon.setVisibility(View.VISIBLE);
            mIvCarAdd.setVisibility(View.GONE);
            // The subtitle joins brand, series and breed name with tab characters.
            String title = mCarInfo.getBrandName() + "\t" + mCarInfo.getAutoSeriesName() + "\t" + mCarInfo.getBreedIdName();
            Glide.with(this.mBaseContext).load(mCarInfo.getImage()).diskCacheStrategy(DiskCacheStrategy.ALL).into(mIvCarIcon);
            mTvCarTitle.setText(mCarInfo.getLicenseNumber());
            mTvCarSubTitle.setText(title);
        } else {
            Glide.with(mBaseContext).load(R.drawable.add_car).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mIvCarAdd);
        }

        initData();
        requestData();
    }


    @OnClick(R.id.ll_switch_car)
    void clkSwitchCar() {
        Intent it = new Intent(this, MyCarActivity.class);
        // The key is lowercased to "jumpfrom" before it is sent.
        it.putExtra("jumpFrom".toLowerCase(), 3);
        startActivityForResult(it, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Android delivers null data when the picker closes without setting a result. resultCode
        // is not checked, so any non-null data reloads the list.
        if (data != null) {
            // If the "object" extra is missing, vehicle is null and initCar falls back to the
            // default car.
            VehicleBean vehicle = (VehicleBean) data.getSerializableExtra("object".toLowerCase());
            initCar(vehicle);
        }
    }

    private void initListSetting() {
        mServiceList.setPullLoadEnable(true);
        mServiceList.setPullRefreshEnable(true);
        mServiceList.setXListViewListener(this);
    }


    /**
     * The query is built from mRequest. MerchantLevel is always sent as an empty string, whatever
     * value the request holds.
     */
    private void requestData() {
        Params params = new Params();
        params.add("PageSize", this.mRequest.getPageSize());
        params.add("PageIndex", this.mRequest.getPageIndex());
        params.add("ServicingItemId", this.mRequest.getServicingItemId());
        params.add("Order", this.mRequest.getOrder());
        params.add("Lng", this.mRequest.getLng());
        params.add("lat", this.mRequest.getLat());
        params.add("CarbrandId", this.mRequest.getCarbrandId());
        params.add("MerchantLevel", "");
        OkHttp.get(UrlPool.SERVICE_SEARCH, params, new DataJson_Cb() {

            @Override
            public void onFailure(int errorCode, String msg) {
                Toaster.show(mBaseContext, msg);
                // This rolls back the page that onLoadMore advanced. For example, if page 3 fails
                // the index returns to 2, so the next load-more asks for page 3 again.
                if (mRequest.getPageIndex() > 1)
                    mRequest.setPageIndex(mRequest.getPageIndex() - 1);
                stopLoad();
            }

            @Override
            public void onSuccess(String data) {
                stopLoad();
                ResponseServiceListPojo result = JSON.parseObject(data, ResponseServiceListPojo.class);
                // Load-more stays on only when a full page arrives. With page size 10, 10 items
                // keeps it on, while 7 items or none turn it off. An empty result also shows the
                // no-providers message.
                if (ListUtils.isEmpty(result.getList())) {
                    mServiceList.setPullLoadEnable(false);
                    mLswLoader.loadEnd(R.drawable.nofind, "附近没有符合的服务商");
                } else if (result.getList().size() < mRequest.getPageSize()) {
                    mServiceList.setPullLoadEnable(false);
                } else {
                    mServiceList.setPullLoadEnable(true);
                }

                // Page 1, from a new car or a refresh, replaces the adapter. Later pages append to
                // the existing adapter.
                if (mRequest.getPageIndex() == 1)
                {
                    mPairAdapter = new PairListAdapter(result.getList());
                    mServiceList.setAdapter(mPairAdapter);
                }
                else{
                    mPairAdapter.addData(result.getList());
                }
            }
        });
    }

    /**
     * Both indicators are stopped because the callbacks do not track whether a refresh or a
     * load-more started the request.
     */
    private void stopLoad() {
        mServiceList.stopLoadMore();
        mServiceList.stopRefresh();
    }

    public void onRefresh() {
        // A null request means the earlier checks failed, so a pull retries checkStatus instead of
        // sending a request.
        if (mRequest == null) {
            stopLoad();
            checkStatus();
            return;
        }
        mRequest.setPageIndex(1);
        mServiceList.setRefreshTime(ITimeUtils.format(new Date()));
        requestData();
    }

    /**
     * The page index goes up before the request is sent; onFailure lowers it again if the request
     * fails.
     */
    public void onLoadMore() {
        mRequest.setPageIndex(mRequest.getPageIndex() + 1);
        requestData();
    }
}
