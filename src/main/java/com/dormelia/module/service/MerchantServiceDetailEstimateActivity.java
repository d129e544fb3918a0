/*
 * Shows a merchant's evaluation screen: an average score with a rating bar, a collapsible cloud of
 * comment tags, and a pull-to-refresh list of member comments loaded page by page. onCreate reads
 * the merchant id from the launching intent. It then starts two independent requests, one for the
 * score and tags and one for the first page of comments. Both share one loader that shows
 * progress, errors and the empty state over the list. mPageIndex is shared by refresh, load-more
 * and the comment response handler, which advances it only when it shows a page and the list is
 * not empty.
 */
package com.dormelia.module.service;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.trinea.android.common.util.ListUtils;

import com.alibaba.fastjson.JSON;
import com.idroid.widget.LabelFlowLayout;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.LswLoader;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.module.service.adapter.DetailEstimailAdapter;
import com.dormelia.module.service.adapter.LabelAdapter;
import com.dormelia.module.service.bean.MerchantListBean;
import com.dormelia.module.service.bean.MerchantScoreBean;
import com.dormelia.service.R;
import com.dormelia.uiti.FinalUtils;
import com.dormelia.view.pulltoswiplistview.PullToRefreshSwipeMenuListView;
import com.dormelia.view.pulltoswiplistview.RefreshTime;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import java.util.ArrayList;
import java.util.List;

public class MerchantServiceDetailEstimateActivity extends BasicActivity implements PullToRefreshSwipeMenuListView.IXListViewListener {

    @Bind(R.id.ratingbar)
    RatingBar ratingbar;
    @Bind(R.id.overall_tv)
    TextView overallTv;
    @Bind(R.id.lfl_label)
    LabelFlowLayout mLabelLayout;
    @Bind(R.id.tv_shrink)
    TextView mshrinkTv;
    @Bind(R.id.ll_export)
    LinearLayout mLlExport;
    @Bind(R.id.service_estimate_k3_listview)
    PullToRefreshSwipeMenuListView mListView;

    /**
     * Read from the pid intent extra. It must be set before either request is built, which is why
     * getEstimate runs ahead of them in onCreate.
     */
    private String mShopId;
    /**
     * One-based number of the next comment page to request; refresh and error retries reset it to
     * 1.
     */
    private int mPageIndex = 1;
    private int mPageSize = 10;
    private List<MerchantListBean.listBean> mEvaluateData = new ArrayList<>();
    private List<MerchantScoreBean.CommentTagsBean> mTagListData = new ArrayList<>();
    private DetailEstimailAdapter mAdapter;
    private LabelAdapter mLabelAdapter;
    private LswLoader mLoder;
    /**
     * True while the tag cloud is expanded; each tap on the toggle row flips it.
     */
    private boolean isExport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_estimate);
        // Binding must come before any use of the annotated views below.
        ButterKnife.bind(this);
        mLoder = new LswLoader(mListView);
        initTitle();
        getEstimate();
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setHeaderDividersEnabled(true);
        mListView.setFooterDividersEnabled(true);
        mListView.setXListViewListener(this);
        // The adapters wrap the same lists that the request handlers fill, so those lists are
        // cleared and refilled in place rather than replaced.
        mAdapter = new DetailEstimailAdapter(mEvaluateData);
        mLabelAdapter = new LabelAdapter(mBaseContext, mTagListData);
        mListView.setAdapter(mAdapter);
        mLabelLayout.setAdapter(mLabelAdapter);
        initListener();
        initLabelData();
        requestDateEvaluation();
    }

    private void initListener() {
        mLlExport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isExport = !isExport;
                refreshLabel();
            }
        });
    }

    private void refreshLabel() {
        // Expanded sets the line limit to 0 and shows 收起 with icon_d01; collapsed limits the cloud
        // to 2 lines and shows 展开 with icon_d02.
        if (isExport) {
            mLabelLayout.setLimitLines(0);
            changeDrawbleWithString("收起",getResources().getDrawable(R.drawable.icon_d01));
        } else {
            mLabelLayout.setLimitLines(2);
            changeDrawbleWithString("展开",getResources().getDrawable(R.drawable.icon_d02));
        }
    }

    private void changeDrawbleWithString(String str,Drawable drawable) {
        mshrinkTv.setText(str);
        // The drawable is sized from its minimum dimensions, then placed at the right end of the
        // toggle text.
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        mshrinkTv.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
    }

    private void initLabelData() {
        mLoder.loading();
        Params params = new Params();
        params.add("merchantId", mShopId);
        OkHttp.get(UrlPool.GetMerchantScore, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                MerchantScoreBean bean = JSON.parseObject(data, MerchantScoreBean.class);
                // A zero average, which String.valueOf renders as 0.0, hides the tag cloud and its
                // toggle text, although the tags are still loaded below.
                if (String.valueOf(bean.getAvgScore()).equals("0.0")) {
                    mLabelLayout.setVisibility(View.GONE);
                    mshrinkTv.setVisibility(View.GONE);
                }
                mTagListData.clear();
                mTagListData.addAll(bean.getCommentTags());
                mLabelAdapter.notifyDataSetChanged();
                // The 500 ms delay lets the cloud lay out the new tags before its line count is
                // read. More than 2 lines starts it collapsed; otherwise the toggle row is hidden.
                mLabelLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mLabelLayout.getCurLines() > 2){
                            isExport = false;
                            refreshLabel();
                        }else {
                            mLlExport.setVisibility(View.GONE);
                        }
                    }
                },500);
                overallTv.setText(FinalUtils.UtilsFormat.DistancePriceFormat2(bean.getAvgScore()));
                // The score is halved for the bar, e.g. an average of 8.6 shows a rating of 4.3.
                ratingbar.setRating((float)bean.getAvgScore() / 2);
                initListener();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                mLoder.loadError(R.drawable.nofind, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry reloads the score and the comments from page 1.
                        mPageIndex = 1;
                        initLabelData();
                        requestDateEvaluation();
                    }
                });
            }
        }, TAG);
    }

    public void getEstimate() {
        Intent intent = getIntent();
        mShopId = intent.getStringExtra("pid");
    }

    private void requestDateEvaluation() {
        mLoder.loading();
        Params params = new Params();
        params.add("MerchantID", mShopId);
        // Captured so the reply can be matched against the page still expected when it arrives.
        // For example, if a load-more asks for page 3 and a refresh then resets mPageIndex to 1,
        // the page 3 reply is dropped.
        final int requestPageIndex = mPageIndex;
        params.add("PageIndex", mPageIndex);
        params.add("PageSize", mPageSize);
        OkHttp.get(UrlPool.GetMerchantCommentByMemberPageList, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                // Responses that arrive after the screen starts finishing, or for a page other
                // than the one now expected, are dropped.
                if (!isFinishing() && requestPageIndex == mPageIndex) {
                    MerchantListBean bean = JSON.parseObject(data, MerchantListBean.class);
                    // Page 1 replaces the list and turns load-more back on, because a refresh
                    // starts the paging over.
                    if (mPageIndex == 1) {
                        mEvaluateData.clear();
                        mListView.setPullLoadEnable(true);
                        RefreshTime.setCurrentTime(mListView, mBaseContext);
                    }
                    mEvaluateData.addAll(bean.getList());
                    // The check is on the accumulated list, so the empty state appears only when
                    // nothing has been loaded at all, and mPageIndex then stays at 1.
                    if (ListUtils.isEmpty(mEvaluateData)) {
                        mLoder.loadEnd(R.drawable.nofind, "暂无数据");
                    } else {
                        // A short page ends paging: with mPageSize 10, a page of 4 items turns
                        // load-more off until the next refresh.
                        if (bean.getList().size() < mPageSize) {
                            mListView.setPullLoadEnable(false);
                        }
                        mListView.onLoadComplete();
                        mAdapter.updateListView(mEvaluateData);
                        // Advanced only after a page is shown, so a dropped reply leaves the same
                        // page to be requested again.
                        mPageIndex++;
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                mLoder.loadError(R.drawable.nofind, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Retry restarts from page 1 and discards the paging position.
                        mPageIndex = 1;
                        requestDateEvaluation();

                    }
                });
            }
        }, TAG);
    }

    public void initTitle() {
        TitleHolder holder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        holder.defineTitle("商家评价");
        holder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Refresh restarts from page 1; the old list is cleared only when the reply for page 1
        // arrives.
        mPageIndex = 1;
        requestDateEvaluation();
    }

    @Override
    public void onLoadMore() {
        // Requests mPageIndex, which already points past the last page shown.
        requestDateEvaluation();
    }
}
