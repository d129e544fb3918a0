/*
 * Shows a paged list of price quotations for one item and reloads it each time the screen resumes.
 * onResume resets to page one and asks for a location. The LocationEvent subscriber then either
 * stores the coordinates and calls getList, or shows a retry page. Pull to refresh, load more and
 * the sort popup each change mPageIndex or mType before calling getList, which reads both fields
 * when it builds the request.
 */
package com.dormelia.module.askprice;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.LbsMgr;
import com.dormelia.app.LswLoader;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.entity.InquiryListEntity;
import com.dormelia.event.LocationEvent;
import com.dormelia.module.askprice.adapter.InquiryListAdapter;
import com.dormelia.service.R;
import com.dormelia.utils.LoadErrorUitl;
import com.dormelia.view.popup.InQuiryListSelectPopup;
import com.dormelia.view.pulltoswiplistview.PullToRefreshSwipeMenuListView;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 *
 * 报价列表页
 *
 */
public class InquiryListActivity extends BasicActivity implements PullToRefreshSwipeMenuListView.IXListViewListener {

    @Bind(R.id.listview)
    PullToRefreshSwipeMenuListView mListView;
    @Bind(R.id.totop)
    ImageView mTop;

    private View mRightImg;
    private View mTitleView;
    private InquiryListAdapter mAdapter;
    private List<InquiryListEntity> mList;
    private LswLoader mLswLoader;
    private LoadErrorUitl mErrorUtil;

    private Context mContext;
    /**
     * Page number sent to the server, starting at 1. onResume, onRefresh and a new sort reset it
     * to 1, and onLoadMore increments it.
     */
    private int mPageIndex = 1;
    private int mPageSize = 10;

    private String mMtlId;
    private int mType = 0; // 排序类型

    private double mLongitude = 0;
    private double mLatitude = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_list);
        ButterKnife.bind(this);
        mContext = this;
        mLswLoader = new LswLoader(mListView);
        mErrorUtil = new LoadErrorUitl(this);

        // Reads the item id from the lowercased extra key "mtlid". It is sent as MtlId with every
        // list request.
        mMtlId = getIntent().getExtras().getString("MtlId".toLowerCase());

        openEventBus();
        initTitle();
        initOther();
    }

    private void initOther() {
        mListView.setXListViewListener(this);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The back-to-top button shows only when the first visible row index exceeds 10:
                // index 11 shows it, index 10 hides it.
                if (firstVisibleItem > 10) {
                    mTop.setVisibility(View.VISIBLE);
                } else {
                    mTop.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick(R.id.totop)
    void toTop() {
        mListView.setSelection(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume always restarts from the first page, but the list is fetched only after the
        // location callback arrives.
        mPageIndex = 1;
        LbsMgr.reqLocation();
        mLswLoader.loading();
    }

    @Subscriber
    public void onReceiveLocation(LocationEvent event) {
        // On failure the list is replaced by an error page whose refresh button repeats the
        // location request.
        if (event.success) {
            mErrorUtil.refresh();
            mLongitude = event.bdLocation.getLongitude();
            mLatitude = event.bdLocation.getLatitude();
            getList();
        } else {
            nullSet();
        }
    }

    /**
     * 定位失败，空页面设置
     */
    private void nullSet() {
        mErrorUtil.errorSetting("报价列表", "定位失败，请确保打开定位服务\n并给安途车服开启了权限", "刷新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mErrorUtil.refresh();
                mLswLoader.loading();
                LbsMgr.reqLocation();
            }
        }, null, 0, null, 0);
    }

    /**
     * 获取报价列表
     */
    private void getList() {
        // Page one starts a fresh list so results from an earlier query or sort are dropped; later
        // pages append to it.
        if (mPageIndex == 1) {
            mList = new ArrayList<InquiryListEntity>();
        }
        Params params = new Params();
        params.add("Coordinate.lat", mLatitude);
        params.add("Coordinate.lon", mLongitude);
        params.add("MtlId", mMtlId);
        params.add("PageIndex", mPageIndex);
        params.add("PageSize", mPageSize);
        params.add("BuyerId", AccountMgr.getMemberId(mContext));
        params.add("OrderBy", mType);
        // Sort type 0 asks for descending order; any other type asks for ascending.
        if (mType == 0) {
            params.add("IsAsc", false);
        } else {
            params.add("IsAsc", true);
        }
        // Cancels pending requests under this activity's tag before sending, so only the newest
        // query is normally awaited.
        OkHttp.cancelAll(TAG);
        final int pageIndex = mPageIndex;
        OkHttp.get(UrlPool.AskPrice_SearchQuotationDocument, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                mListView.stopLoadMore();
                mListView.stopRefresh();
                // count is the server's total number of quotations; pushCount is the number of
                // sellers shown in the empty-result message.
                int count = JSON.parseObject(data).getIntValue("count");
                int pushCount = JSON.parseObject(data).getIntValue("pushCount");
                String quotations = JSON.parseObject(data).getString("quotations");
                if (TextUtils.isEmpty(quotations)) {
                    mLswLoader.loadEnd(R.drawable.nofind, "已向" + pushCount + "家商家发出询价，请耐心等待报价！");
                } else {
                    mRightImg.setVisibility(View.VISIBLE);
                    List<InquiryListEntity> list = JSON.parseArray(quotations, InquiryListEntity.class);
                    mList.addAll(list);
                    // Load more stays enabled while the server reports more items than are held:
                    // count 25 with 20 loaded enables it, count 20 disables it.
                    if (count > mList.size()) {
                        mListView.setPullLoadEnable(true);
                    } else {
                        mListView.setPullLoadEnable(false);
                    }

                    // The adapter is created and attached once; each later success passes it the
                    // whole accumulated list.
                    if (mAdapter == null) {
                        mAdapter = new InquiryListAdapter();
                        mListView.setAdapter(mAdapter);
                    }
                    mAdapter.addList(mList);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // pageIndex is the page this request asked for. A failed load-more page is undone
                // only if mPageIndex has not moved since, so the next attempt retries it: page 3
                // fails while mPageIndex is still 3, so it goes back to 2.
                if (pageIndex > 1 && mPageIndex == pageIndex) {
                    mPageIndex--;
                }
                // Error code 8011 shows the server message and posts true under the
                // "e-inquirybuild" tag. Any other code toasts the message and shows a generic
                // retry text.
                if (errorCode != 8011) {
                    Toaster.show(mContext, msg);
                    mLswLoader.loadEnd(R.drawable.nofind, "加载失败，请重试");
                } else {
                    mLswLoader.loadEnd(R.drawable.nofind, msg);
                    EventBus.getDefault().post(true, "e-inquirybuild");
                }
            }
        }, TAG);
    }

    private void initTitle() {
        View title = ButterKnife.findById(this, R.id.titlebar);
        TitleHolder holder = new TitleHolder(title);
        // This is the same right-image view later stored in mRightImg, and it anchors the sort
        // popup.
        mTitleView = ButterKnife.findById(title, R.id.right_image);
        holder.defineTitle("报价列表");
        holder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRightImg = ButterKnife.findById(title, R.id.right_image);
        holder.defineRight(R.drawable.icon_inquiry_list, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listOrder();
            }
        });
        mRightImg.setVisibility(View.GONE);
    }

    private void listOrder() {
        InQuiryListSelectPopup popup = new InQuiryListSelectPopup(mContext, new InQuiryListSelectPopup.InQuiryListSelectListener() {

            @Override
            public void selectTag(int tag) {
                // The popup's tag becomes OrderBy, and a tag of 0 also selects descending order in
                // getList.
                mType = tag;
                // a new sort order reloads the list from the first page
                mPageIndex = 1;
                getList();
            }
        });
        popup.showAsDropDown(mTitleView, 0, -10);
    }

    @Override
    public void onRefresh() {
        // Reloads page one with the last known coordinates, without asking for a new location.
        mPageIndex = 1;
        getList();
    }

    @Override
    public void onLoadMore() {
        // Advances before fetching; if the fetch fails, onFailure steps the page back.
        mPageIndex++;
        getList();
    }
}
