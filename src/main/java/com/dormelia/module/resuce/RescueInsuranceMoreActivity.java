/*
 * Shows the paged list of insurance companies for rescue, with a header above it that shows either
 * the user's own insurer (phone, name, icon) or a hint with a button. mType holds one of three
 * states (not logged in, car profile incomplete, complete) and decides both the header and what
 * the hint button does. Each request sends mPageIndex and mCarInsureId. A page-1 request starts a
 * new item list and a new adapter, and later pages append to that list. Event-bus events and
 * onActivityResult update car, mType and mCarInsureId and usually restart from page 1. The flow
 * runs getInsure, then onSuccess, then setInsuranceMsg or tableChange, then setCarInsure.
 */
package com.dormelia.module.resuce;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trinea.android.common.util.ListUtils;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.idroid.utils.ITimeUtils;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.LswLoader;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.entity.RescueItems;
import com.dormelia.module.mycar.MyCarActivity;
import com.dormelia.module.resuce.adapter.RescueInsureAdapter;
import com.dormelia.module.user.LoginActivity;
import com.dormelia.mycar.activity.CarInfoActivity;
import com.dormelia.mycar.bean.BindingModelsJiLu;
import com.dormelia.service.R;
import com.dormelia.utils.CarMgr;
import com.dormelia.utils.KuUtils;
import com.dormelia.view.pulltoswiplistview.PullToRefreshSwipeMenuListView;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class RescueInsuranceMoreActivity extends BasicActivity implements PullToRefreshSwipeMenuListView.IXListViewListener {
    @Bind(R.id.insure_tel)
    TextView mInsureTel;
    @Bind(R.id.insure_icon)
    ImageView mInsureImg;
    @Bind(R.id.insure_name)
    TextView mInsureName;
    @Bind(R.id.listview)
    PullToRefreshSwipeMenuListView mListView;
    @Bind(R.id.insure_me)
    RelativeLayout mMyInsureLayout;
    @Bind(R.id.insure_hint_lay)
    RelativeLayout mHintLayout;
    @Bind(R.id.myinsurance)
    ImageView mLogoImg;
    @Bind(R.id.insure_hint)
    TextView mHintTv;
    @Bind(R.id.insurance_hint_btn)
    TextView mHintBtn;

    /**
     * 列表适配器
     */
    private RescueInsureAdapter adapter;
    /**
     * Wraps the list view and switches it between the loading, empty and error displays.
     */
    private LswLoader loader;
    private Context mContext;
    /**
     * Pages are numbered from 1, and a page with fewer than PAGE_SIZE items is treated as the
     * last.
     */
    private static final int PAGE_SIZE = 10, PAGE_INDEX_INIT = 1;
    private int mPageIndex = PAGE_INDEX_INIT;
    /**
     * Starts at TYPE_NOLOGIN (0) and holds one of the three TYPE_ values below.
     */
    private int mType = 0;
    private BindingModelsJiLu car;
    private static final int TYPE_NOLOGIN = 0, TYPE_NOFULL = 1, TYPE_COMPLETE = 2;
    /**
     * Holds every loaded page in order, and a page-1 request replaces it with a new empty list.
     */
    private List<RescueItems> itemsInsure;
    /**
     * Starts at 0, is reset to 0 when a saved car has no insurer, and is otherwise assigned from a
     * car with a nonzero insurance company id. It is sent as InsuranceId.
     */
    private int mCarInsureId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rescue_insurance_more);
        // Binding must run before the LswLoader is built, because the loader takes mListView.
        ButterKnife.bind(this);
        mContext = this;
        car = CarMgr.getSelectedCar(this);
        loader = new LswLoader(mListView);
        initTitle();
        openEventBus();
        initListViewSetting();
        JudgeInsure();
    }
    /**
     * Chooses the header state from the login status and the selected car; every branch then
     * requests the current page, which is page 1 when called from onCreate.
     */
    private void JudgeInsure(){
        if (!AccountMgr.isLogin(this)) {
            mType = TYPE_NOLOGIN;
            getInsure();
        } else {
            //如果未登陆成功，就重新获取车型
            if (mType==TYPE_NOLOGIN){
                car = CarMgr.getSelectedCar(this);
            }
            // A car whose insurer id is 0 is treated the same as having no car at all.
            if (car == null || car.getInsuranceComID() == 0) {
                mType = TYPE_NOFULL;
                getInsure();
            } else {
                mType = TYPE_COMPLETE;
                mCarInsureId = car.getInsuranceComID();
                getInsure();
            }
        }
    }
    /**
     * Applies mType to the header: the two incomplete states show the hint text and button label,
     * and TYPE_COMPLETE shows the own-insurer block with a fixed logo, while any other value
     * changes nothing.
     */
    private void tableChange() {
        switch (mType) {
            case TYPE_NOLOGIN:
                mHintLayout.setVisibility(View.VISIBLE);
                mMyInsureLayout.setVisibility(View.GONE);
                mHintTv.setText("您还没有登录");
                mHintBtn.setText("立即登录");
                break;
            case TYPE_NOFULL:
                mHintLayout.setVisibility(View.VISIBLE);
                mMyInsureLayout.setVisibility(View.GONE);
                mHintTv.setText("还没完善爱车档案");
                mHintBtn.setText("立即完善");
                break;
            case TYPE_COMPLETE:
                mHintLayout.setVisibility(View.GONE);
                mMyInsureLayout.setVisibility(View.VISIBLE);
                mLogoImg.setBackgroundResource(R.drawable.icon_my_insurance);
                break;
        }
    }
    @OnClick(R.id.insure_tel_call)
    void telClick(){
        // Dials whatever text mInsureTel currently shows, which is the last value written by
        // setInsuranceMsg. ACTION_CALL places the call directly instead of opening the dialer.
        Intent it=new Intent("android.intent.action.CALL", Uri.parse("tel:" + mInsureTel.getText().toString()));
        startActivity(it);
    }
    /**
     * Fills the own-insurer block from one server entry and then shows or hides the header blocks
     * for the current mType.
     */
    private void setInsuranceMsg(RescueItems mInsureItems) {
        mInsureTel.setText(mInsureItems.getTelNo());
        mInsureName.setText(mInsureItems.getInsuranceComName());
        Glide.with(this).load(mInsureItems.getImage()).into(mInsureImg);
        tableChange();
    }
    /**
     * 初始化ListView 设置
     */
    private void initListViewSetting() {
        // Pull-to-refresh calls onRefresh, and pull-to-load calls onLoadMore.
        mListView.setXListViewListener(this);
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(true);
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        TitleHolder mTitleHolder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        mTitleHolder.defineTitle("保险公司");
        mTitleHolder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Hides both header blocks until the reload finishes and restarts paging at page 1 with the
     * saved car's insurer id, or with 0. The header is only shown again from onSuccess, and only
     * if the response has items.
     */
    @Subscriber(tag = "e-savecar")
    private void saveCar(BindingModelsJiLu model) {
        mMyInsureLayout.setVisibility(View.GONE);
        mHintLayout.setVisibility(View.GONE);
        this.car = model;
        if (car == null || car.getInsuranceComID() == 0) {
            mType = TYPE_NOFULL;
            mCarInsureId = 0;
            mPageIndex = PAGE_INDEX_INIT;
            getInsure();
        } else {
            mType = TYPE_COMPLETE;
            mCarInsureId = car.getInsuranceComID();
            mPageIndex = PAGE_INDEX_INIT;
            getInsure();
        }
    }

    @Subscriber(tag = "e-deletecar")
    private void deleteNotify(boolean mIsDelete) {
        // Only forgets the car; the header, mType and the loaded list are left as they are.
        car = null;
    }

    /**
     * Any result that carries data is handled here, whatever its request code, and the car is read
     * from the "object" extra. A returned car with no insurer only sets mType, without reloading
     * or refreshing the header.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            car = (BindingModelsJiLu) data.getSerializableExtra("object".toLowerCase());
            if (car == null || car.getInsuranceComID() == 0) {
                mType = TYPE_NOFULL;
            } else {
                mType = TYPE_COMPLETE;
                mCarInsureId = car.getInsuranceComID();
                mPageIndex = PAGE_INDEX_INIT;
                getInsure();
            }
        }
    }

    /**
     * Fetches one page for the current mPageIndex and mCarInsureId. The JSON response carries the
     * page under "items" and the user's own insurer under "myItems".
     */
    private void getInsure() {
        if (mPageIndex == PAGE_INDEX_INIT) {
            itemsInsure = new ArrayList<RescueItems>();
        }
        loader.loading();
        Params params = new Params();
        params.add("PageIndex", mPageIndex);
        params.add("InsuranceId", mCarInsureId);
        params.add("PageSize", PAGE_SIZE);
        params.add("FromApp", 0);
        OkHttp.get(UrlPool.Get_InsureCo, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                String str = JSON.parseObject(data).getString("items");
                List<RescueItems> items = JSON.parseArray(str, RescueItems.class);
                // An empty page shows the empty state and does not touch the header or the
                // pull-load flag. After a load-more, mPageIndex keeps its increased value.
                if (ListUtils.isEmpty(items)) {
                    loader.loadEnd(R.drawable.nofind, "暂无数据");
                } else {
                    // The header is filled only from the first page; later pages leave it as it
                    // is.
                    if (mPageIndex == PAGE_INDEX_INIT) {
                        String myitem = JSON.parseObject(data).getString("myItems");
                        List<RescueItems> myitems = JSON.parseArray(myitem, RescueItems.class);
                        if (!ListUtils.isEmpty(myitems)) {
                            setInsuranceMsg(myitems.get(0));
                        } else {
                            tableChange();
                        }

                    }
                    // For example, 7 items mark the last page and turn pull-load off, while
                    // exactly 10 keep it on, so the next load-more may come back empty.
                    if (items.size() < PAGE_SIZE) {
                        mListView.setPullLoadEnable(false);
                    } else {
                        mListView.setPullLoadEnable(true);
                    }
                    // Items are appended before setCarInsure, so the adapter built on page 1 sees
                    // later pages through this same list object.
                    itemsInsure.addAll(items);
                    setCarInsure();

                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // A retry restarts at page 1 and drops every page loaded so far.
                loader.loadError(R.drawable.nofind, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPageIndex = PAGE_INDEX_INIT;
                        getInsure();
                    }
                });
            }
        }, TAG);
    }

    /**
     * Hides both header blocks and moves to TYPE_NOFULL without sending a request, so the header
     * stays hidden until another path calls tableChange.
     */
    @Subscriber(tag = "e-userlogin")
    private void userLogin(boolean value) {
        mHintLayout.setVisibility(View.GONE);
        mMyInsureLayout.setVisibility(View.GONE);
        mType = TYPE_NOFULL;
    }


    /**
     * Picks the default car, or else the first car in the list. An empty list only re-applies the
     * current header state.
     */
    @Subscriber(tag = "e-getcar")
    private void getCarMsg(List<BindingModelsJiLu> carList) {
        if (ListUtils.isEmpty(carList)) {
            tableChange();
            return;
        }
        // The loop does not stop at the first match, so each car marked default is handled in turn
        // and each one with an insurer starts its own page-1 request.
        for (BindingModelsJiLu model : carList) {
            if (model.getIsDefaultCar()) {
                car = model;
                if (car.getInsuranceComID()==0) {
                    mType = TYPE_NOFULL;
                    tableChange();
                } else {
                    mType = TYPE_COMPLETE;
                    mCarInsureId = car.getInsuranceComID();
                    mPageIndex = PAGE_INDEX_INIT;
                    getInsure();
                }
            }
        }
        // The first car is used only when car is still null, so a car kept from before this event
        // stays selected when no car is marked default.
        if (car == null) {
            car = carList.get(0);
            if (car.getInsuranceComID()==0) {
                mType = TYPE_NOFULL;
                tableChange();
            } else {
                mType = TYPE_COMPLETE;
                mCarInsureId = car.getInsuranceComID();
                mPageIndex = PAGE_INDEX_INIT;
                getInsure();
            }
        }
    }
    /**
     * Acts only on the two hint states, and a fast second tap is ignored. Without a car,
     * MyCarActivity is opened for a result that comes back through onActivityResult.
     */
    @OnClick(R.id.insurance_hint_btn)
    void hintBtn(){
        if (!KuUtils.isFastDoubleClick()){
        Intent hintIntent=new Intent();
        switch (mType) {
            case TYPE_NOLOGIN:
                hintIntent.setClass(this,LoginActivity.class);
                startActivity(hintIntent);
                break;
            case TYPE_NOFULL:
                if (car!=null){
                    hintIntent.setClass(mContext,CarInfoActivity.class);
                    // The key is lowercased to "model", and likewise "jumpfrom" below, so the
                    // receiving screens must read the lowercase keys.
                    hintIntent.putExtra("model".toLowerCase(), car);
                    startActivity(hintIntent);
                }else{
                    hintIntent.setClass(mContext,MyCarActivity.class);
                    hintIntent.putExtra("jumpFrom".toLowerCase(), 2);
                    startActivityForResult(hintIntent, 0);
                }
                break;
        }
        }
    }
    /**
     * Stops both pull indicators. Page 1 builds a new adapter over itemsInsure, and later pages
     * only notify the adapter that already exists.
     */
    private void setCarInsure() {

        mListView.stopLoadMore();
        mListView.stopRefresh();
        if (mPageIndex == PAGE_INDEX_INIT) {
            adapter = new RescueInsureAdapter(itemsInsure);
            mListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        // A refresh resets to page 1, which makes getInsure start a new item list.
        mPageIndex = PAGE_INDEX_INIT;
        mListView.setRefreshTime(ITimeUtils.format(new Date()));
        getInsure();
    }

    @Override
    public void onLoadMore() {
        // The page number is raised before the request and is not rolled back on failure; the
        // failure retry resets it to 1.
        mPageIndex++;
        getInsure();
    }
}
