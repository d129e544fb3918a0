/*
 * Shows a paged, pull-to-refresh list of nearby service providers, filtered by keyword or service
 * item, merchant level, sort order and car brand. A single RequestServiceParams object holds all
 * filter and paging state. The two popups, the brand picker, pull-to-refresh and load-more each
 * change that object and then call requestData. requestData sends the state as query parameters,
 * then either replaces the adapter for page 1 or appends to it for later pages. requestData needs
 * mLswLoader from initListSetting and mRequest from initData, so onCreate runs both of those
 * before the first request.
 */
package com.dormelia.module.service;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trinea.android.common.util.ListUtils;

import com.alibaba.fastjson.JSON;
import com.idroid.utils.ITimeUtils;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.activity.search.SearchActivity;
import com.dormelia.app.LbsMgr;
import com.dormelia.app.LswLoader;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.module.service.adapter.ServiceQueueListAdapter;
import com.dormelia.module.service.pojo.RequestServiceParams;
import com.dormelia.module.service.pojo.ResponseServiceListPojo;
import com.dormelia.module.service.util.ServiceSortPop;
import com.dormelia.module.service.util.ServiceTypePop;
import com.dormelia.mycar.activity.SelectCarBrandActivity;
import com.dormelia.mycar.bean.VehicleBean;
import com.dormelia.service.R;
import com.dormelia.utils.CarMgr;
import com.dormelia.utils.KuUtils;
import com.dormelia.view.pulltoswiplistview.PullToRefreshSwipeMenuListView;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;

/**
 * 排队服务列表
 */
public class ServiceListActivity extends BasicActivity implements PullToRefreshSwipeMenuListView.IXListViewListener {
    /**
     * Request code for the brand picker started from car_sel_btn; onActivityResult matches it to
     * know that the returned intent carries a brand.
     */
    private final int   BRAND_REQ_CODE = 56;
    @Bind(R.id.pop_tv1)          TextView                          mPopTv1;
    @Bind(R.id.pop_tv2)          TextView                          mPopTv2;
    @Bind(R.id.service_list)     PullToRefreshSwipeMenuListView    mServiceList;
    @Bind(R.id.car_tv)           TextView                          mCarTv;
    @Bind(R.id.car_sel_btn)      TextView                          mCarSelBtn;
    @Bind(R.id.to_top)           ImageView                         mTotop;
    /**
     * Holds all filter and paging state; it is created in initData and changed by every filter
     * action before a reload.
     */
    private                      RequestServiceParams              mRequest;
    /**
     * Stays null until the first page-1 reply arrives, and is replaced on every later page-1
     * reply.
     */
    private                      ServiceQueueListAdapter           mAdapter;
    private                      ServiceTypePop                    mTypePop;
    private                      ServiceSortPop                    mSortPop;
    /**
     * Wraps the list view to show its loading, empty and error states.
     */
    private                      LswLoader                         mLswLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_queue_service);
        ButterKnife.bind(this);
        openEventBus();

        // The title extra also becomes the search keyword when no pid is given, and shoptypeid
        // carries the merchant level as a numeric string.
        String title = getIntent().getStringExtra("key");
        String pid = getIntent().getStringExtra("pid");
        String type = getIntent().getStringExtra("shoptypeid");
        initListSetting();
        initPop();
        initData(type, pid, title);
        initTitle(title);
        requestData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the existing rows when the user returns; nothing is reloaded here.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void initListSetting() {
        mLswLoader = new LswLoader(mServiceList);
        mLswLoader.loading();

        mServiceList.setPullLoadEnable(true);
        mServiceList.setPullRefreshEnable(true);
        mServiceList.setXListViewListener(this);

        mServiceList.setOnScrollListener(new PullToRefreshSwipeMenuListView.OnXScrollListener() {
            @Override
            public void onXScrolling(View view) {

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The back-to-top button is shown once the first visible position is past 1 (for
                // example 2) and hidden at 0 or 1.
                if (firstVisibleItem > 1)
                    mTotop.setVisibility(View.VISIBLE);
                else
                    mTotop.setVisibility(View.GONE);
            }
        });
    }

    private void requestData() {
        // For a first page the old adapter is removed so stale rows do not stay visible during the
        // reload; later pages keep it so addList can append.
        if (mRequest.getPageIndex() == 1) {
            mServiceList.setAdapter(null);
        }
        mLswLoader.loading();
        // Without a location fix no request is sent: the pull indicators are stopped and the
        // loader shows the location-failure message instead.
        if (!LbsMgr.locatedSuccessed()) {
            stopLoad();
            mLswLoader.loadEnd(R.drawable.nofind, "定位失败，请检查手机是否打开了定位服务并给示例应用开启了权限");
        } else {
            Params params = new Params();
            params.add("KeyWord", mRequest.getKeyWord());
            params.add("ServicingItemId", mRequest.getServicingItemId());
            params.add("Code", mRequest.getCode());
            params.add("Order", mRequest.getOrder());
            params.add("Lng", mRequest.getLng());
            params.add("lat", mRequest.getLat());
            params.add("CarbrandId", mRequest.getCarbrandId());
            params.add("PageIndex", mRequest.getPageIndex());
            params.add("PageSize", mRequest.getPageSize());
            // Level 0, the first entry of the type table in initData, is sent as an empty value
            // rather than as 0.
            if (mRequest.getMerchantLevel()==0)
                params.add("MerchantLevel", "");
            else
                params.add("MerchantLevel", mRequest.getMerchantLevel());

            OkHttp.get(UrlPool.SERVICE_SEARCH, params, new DataJson_Cb() {
                @Override
                public void onSuccess(String data) {
                    // The pull indicators are stopped before parsing, so they end whatever the
                    // reply contains.
                    stopLoad();
                    ResponseServiceListPojo pojo = JSON.parseObject(data, ResponseServiceListPojo.class);
                    // An empty reply turns off load-more, and only an empty first page shows the
                    // "none found" state.
                    if (ListUtils.isEmpty(pojo.getList())) {
                        mServiceList.setPullLoadEnable(false);
                        if (mRequest.getPageIndex()==1) {
                            mLswLoader.loadEnd(R.drawable.nofind, "附近没有符合的服务商");
                        }
                    } else {
                        // A short page means the end has been reached: with a page size of 10, a
                        // reply of 7 items disables load-more, while 10 items leaves it on for the
                        // next page.
                        if (pojo.getList().size()<mRequest.getPageSize()) {
                            mServiceList.setPullLoadEnable(false);
                        } else
                            mServiceList.setPullLoadEnable(true);
                    }

                    // Page 1 builds a fresh adapter; later pages append to the adapter made by an
                    // earlier page-1 reply.
                    if (mRequest.getPageIndex() == 1) {
                        mAdapter = new ServiceQueueListAdapter(pojo.getList());
                        mServiceList.setAdapter(mAdapter);
                    } else {
                        mAdapter.addList(pojo.getList());
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    Toaster.show(mBaseContext, msg);
                    stopLoad();
                    // The retry action on the error view restarts from page 1, whichever page
                    // failed.
                    mLswLoader.loadError(R.drawable.nofind, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mRequest.setPageIndex(1);
                            requestData();
                        }
                    });
                }
            }, TAG);
        }
    }

    private void stopLoad() {
        mServiceList.stopLoadMore();
        mServiceList.stopRefresh();
    }

    private void initData(String type, String pid, String keyword) {
        mRequest = new RequestServiceParams();
        // Without a location fix, lat and lng stay unset; requestData sends nothing in that case
        // anyway.
        if (LbsMgr.locatedSuccessed()) {
            mRequest.setLat(LbsMgr.getLatitude());
            mRequest.setLng(LbsMgr.getLongitude());
        }
        // 服务全部商家
        if (!TextUtils.isEmpty(type)) {
            // Maps the merchant-level extra to its popup position. For example, type "5" gives
            // level 5, which is found at index 3, so pos becomes 3 and the second tab shows the
            // fourth label. A level that is not in the table leaves pos unchanged.
            int oneKeyType[] = {0, 3, 1, 5, 6, 7, 8}; // 全部商家 特约商家... 会员商家 ==> level
            String oneKeys[] = {"全部商家","特约商家", "优选商家", "专车维修", "专业维修", "综合服务", "会员商家"};
            // Integer.valueOf throws NumberFormatException if the extra is not a plain integer.
            int level = Integer.valueOf(type);
            mRequest.setMerchantLevel(level);
            for (int i=0;i<oneKeyType.length;i++) {
                if (oneKeyType[i]==level)
                    mRequest.setPos(i);
            }
            mPopTv2.setText(oneKeys[mRequest.getPos()]);
        }

        // Sets the defaults of sort order 0, page 1 and 10 per page; the load-more logic compares
        // each reply's size against this page size.
        mRequest.setOrder(0);
        mRequest.setPageIndex(1);
        mRequest.setPageSize(10);
        VehicleBean car = CarMgr.getSelectedCar(mBaseContext);
        // A stored selected car preselects its brand as the filter and switches the button to its
        // cancel label.
        if (car != null) {
           mCarSelBtn.setText("取消选择");
            mCarTv.setText(car.getBrandName());
            mRequest.setCarbrandId(car.getBrandId ());
        }
        // A service item id takes priority over the keyword, so at most one of the two is sent as
        // set.
        if (!TextUtils.isEmpty(pid)) {
            mRequest.setServicingItemId(pid);
        } else if (!TextUtils.isEmpty(keyword)) {
            mRequest.setKeyWord(keyword);
        }
    }
    /**
     * In both popup listeners, choosing the current entry again only updates the tab's style. A
     * new choice updates mRequest and the tab text, then reloads from page 1 through onRefresh.
     */
    private void initPop() {
        mSortPop = new ServiceSortPop(mBaseContext, new ServiceSortPop.ServiceSortListener() {
            @Override
            public void onSel(int pos, String str) {
                if (mRequest.getOrder()==pos) {
                    // isShowing is read after the choice, so the tab style matches whether the
                    // popup is still open.
                    setCompoundDraw(mSortPop.isShowing(), mPopTv1);
                } else {
                    mRequest.setOrder(pos);
                    mPopTv1.setText(str);
                    setCompoundDraw(mSortPop.isShowing(), mPopTv1);
                    onRefresh();
                }
            }
        });
        mTypePop = new ServiceTypePop(mBaseContext, new ServiceTypePop.ServiceTypeListener() {
            @Override
            public void onSel(int pos, int type, String str) {
                if (mRequest.getPos() == pos) {
                    setCompoundDraw(mTypePop.isShowing(), mPopTv2);
                } else {
                    mRequest.setPos(pos);
                    mRequest.setMerchantLevel(type);
                    mPopTv2.setText(str);
                    setCompoundDraw(mTypePop.isShowing(), mPopTv2);
                    onRefresh();
                }
            }
        });
    }

    private void initTitle(String title) {
        TitleHolder holder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        // An empty title falls back to the default, and the final title decides which analytics
        // event is logged: car washing first, then repair or maintenance.
        if (TextUtils.isEmpty(title))
            title = "服务";
            holder.defineTitle(title);
        if (title.contains("洗车")) {
            MobclickAgent.onEvent(mBaseContext, "funnel_Cosmetology_Btn");
        }else if (title.contains("维修") || title.contains("保养")) {
            MobclickAgent.onEvent(mBaseContext, "funnel_Maintain_Btn");
        }
        holder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        holder.defineRight(R.drawable.top_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search button opens SearchActivity with type 0 unless the tap comes too soon
                // after the previous one.
                if (!KuUtils.isFastDoubleClick()) {
                    MobclickAgent.onEvent(mBaseContext, "funnel_search");
                    Intent it = new Intent(mBaseContext, SearchActivity.class);
                    it.putExtra("type", 0);
                    startActivity(it);
                }
            }
        });

        // Both filter tabs start in the closed style before any popup is opened.
        setCompoundDraw(false, mPopTv1);
        setCompoundDraw(false, mPopTv2);

    }

    /**
     * The open style uses orange text with icon_d01 on the right; the closed style uses grey text
     * with down_more.
     */
    private void setCompoundDraw(boolean isShowPop, TextView view) {
        Drawable drawable = null;
        if (isShowPop) {
            view.setTextColor(Color.parseColor("#fe8026"));
            drawable = getResources().getDrawable(R.drawable.icon_d01);
        } else {
            drawable = getResources().getDrawable(R.drawable.down_more);
            view.setTextColor(Color.parseColor("#666666"));
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    @OnClick({R.id.pop_lay1, R.id.pop_lay2, R.id.car_sel_btn, R.id.to_top})
    public void onClick(View view) {
        // The whole handler is skipped for a tap that comes too soon after the previous one.
        if (!KuUtils.isFastDoubleClick()) {
            switch (view.getId()) {
                case R.id.pop_lay1:         //排序
                    // Opening one popup first closes the other, so at most one is open at a time;
                    // after each toggle, the tab's style follows its popup's showing state.
                    if (mTypePop.isShowing()){
                        mTypePop.dismiss();
                        setCompoundDraw(mTypePop.isShowing(),mPopTv2);
                    }
                    if (!mSortPop.isShowing()) {
                        // The current sort is marked in the popup before it drops down 3 pixels
                        // below the tab.
                        mSortPop.updateSel(mRequest.getOrder());
                        mSortPop.showAsDropDown(mPopTv1, 0, 3);
                    } else {
                        mSortPop.dismiss();
                    }
                    setCompoundDraw(mSortPop.isShowing(), mPopTv1);
                    break;
                case R.id.pop_lay2:       //服务类型
                    if (mSortPop.isShowing()){
                        mSortPop.dismiss();
                        setCompoundDraw(mSortPop.isShowing(),mPopTv1);
                    }
                    if (!mTypePop.isShowing()) {
                        // The type popup marks the stored position, which initData or the last
                        // choice has set.
                        mTypePop.updateSel(mRequest.getPos());
                        mTypePop.showAsDropDown(mPopTv2, 0, 3);
                    } else {
                        mTypePop.dismiss();
                    }
                    setCompoundDraw(mTypePop.isShowing(), mPopTv2);
                    break;
                case R.id.car_sel_btn:
                    // With no brand set, the brand picker opens. Otherwise the brand filter is
                    // cleared, the prompt texts are restored and the list reloads from page 1.
                    if (TextUtils.isEmpty(mRequest.getCarbrandId())) {
                        Intent intent = new Intent();
                        intent.putExtra("fromservicelist",true);
                        intent.setClass(mBaseContext, SelectCarBrandActivity.class);
                        startActivityForResult(intent, BRAND_REQ_CODE);
                    } else {
                        mRequest.setCarbrandId("");
                        mCarSelBtn.setText("选择品牌");
                        mCarTv.setText("选择您的爱车品牌，精确匹配服务商");
                        mRequest.setPageIndex(1);
                        requestData();
                    }
                    break;
                case R.id.to_top:
                  // Jumps the list back to its first position; the scroll listener then hides this
                  // button.
                  mServiceList.setSelection(0);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Open popups are dismissed before the activity goes away, and the fields are cleared so
        // they are not used again.
        if (mSortPop != null) {
            mSortPop.dismiss();
            mSortPop = null;
        }
        if (mTypePop != null) {
            mTypePop.dismiss();
            mTypePop = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a returned intent with the brand request code applies; a picker that returns no
        // data leaves the filter as it was.
        if (data != null) {
            if (requestCode==BRAND_REQ_CODE) {
                mCarTv.setText(data.getStringExtra("brandname"));
                mRequest.setPageIndex(1);
                mCarSelBtn.setText("取消选择");
                mRequest.setCarbrandId(data.getStringExtra("brandid"));
                requestData();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 and stamps the refresh time; the popup listeners also call this method
        // to reload after a filter change.
        mRequest.setPageIndex(1);
        mServiceList.setRefreshTime(ITimeUtils.format(new Date()));
        requestData();
    }

    @Override
    public void onLoadMore() {
        // Load-more asks for the next page, for example 2 then 3, using the same filters.
        mRequest.setPageIndex(mRequest.getPageIndex() + 1);
        requestData();
    }
}
