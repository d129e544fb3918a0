/*
 * Drives the home-screen article section. It binds a RecyclerView to HomeArticleAdapter, fetches
 * pages of 10 from ARTICLE_LIST, appends each page, and keeps the load-more label in step.
 * mPageIndex holds the last page requested and mTotalNum the server's total, and comparing that
 * total with the adapter's item count decides whether more pages exist. The constructor fires the
 * first request, reset clears the list and refetches page 1, and loadMore requests the next page.
 */
package com.dormelia.home.module;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.idroid.widget.Toaster;
import com.dormelia.app.UrlPool;
import com.dormelia.home.adapter.HomeArticleAdapter;
import com.dormelia.home.bean.HomeArticleBean;
import com.dormelia.service.R;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

/**
 * 描述：汽车头条Module
 */
public class HomeArticleModule {
    private RecyclerView mRecyclerView;
    private Context mContext;
    private View mRootView;
    private HomeArticleAdapter mAdapter;
    /**
     * Page numbers start at 1 and are incremented before a request, then decremented again if that
     * request fails.
     */
    private int mPageIndex = 1;
    /**
     * Stays 0 until the first response arrives, so calling loadMore before any success shows the
     * "no more" toast.
     */
    private int mTotalNum = 0;
    private ImageView mIvTitle;
    private TextView mTvLoadMore;
    private LinearLayout mLlArticle;

    public HomeArticleModule(Context ctx, View rootView) {
        mContext = ctx;
        mRootView = rootView;
        initView();
    }

    private void initView() {
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.rv_article);

        mIvTitle = (ImageView) mRootView.findViewById(R.id.iv_article_title);
        mTvLoadMore = (TextView) mRootView.findViewById(R.id.tv_loadmore);
        mLlArticle = (LinearLayout) mRootView.findViewById(R.id.ll_article);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        // With nested scrolling off and auto-measure on, the list sizes to its content and scrolls
        // with its container.
        mRecyclerView.setNestedScrollingEnabled(false);

        mAdapter = new HomeArticleAdapter(mContext);
        mRecyclerView.setAdapter(mAdapter);

        getArticleData(mPageIndex);

        mTvLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadMore();
            }
        });
    }

    /**
     * Clears the adapter before the request so page 1 is not appended after the old rows.
     */
    public void reset() {
        mAdapter.clearData();
        mPageIndex = 1;
        getArticleData(mPageIndex);
    }

    public void loadMore() {
        // With 20 items loaded and a total of 35, this passes and requests page 3.
        if (mAdapter.getItemCount() < mTotalNum) {
            mTvLoadMore.setText("正在加载更多数据...");
            // The label is disabled during the request to block repeat taps; resetLoadMoreText
            // re-enables it after both success and failure.
            mTvLoadMore.setEnabled(false);
            mPageIndex++;
            getArticleData(mPageIndex);
        } else {
            Toaster.show(mContext, "已经没有更多了~");
        }
    }

    public void getArticleData(final int page) {
        Params params = new Params();
        params.add("pageIndex", page);
        params.add("pageSize", 10);

        OkHttp.get(UrlPool.ARTICLE_LIST, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                // The section stays in whatever visibility the layout gives it until a request
                // succeeds.
                mLlArticle.setVisibility(View.VISIBLE);
                HomeArticleBean bean = JSON.parseObject(data, HomeArticleBean.class);
                mTotalNum = bean.getCount();

                Glide.with(mContext).load(bean.getLogo()).placeholder(R.drawable.title_article).diskCacheStrategy(DiskCacheStrategy.ALL).into(mIvTitle);
                mAdapter.addData(bean.getList());
                resetLoadMoreText();

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Rolls back the increment so the next tap asks for the same page. If page 1
                // fails, the index drops to 0 and the next loadMore requests page 1 again.
                mPageIndex--;
                resetLoadMoreText();
            }
        }, "GET_ARTICLE_LIST");
    }

    /**
     * The label text is chosen by comparing the loaded count with the total, for example 30 of 30
     * shows the end-of-list text.
     */
    private void resetLoadMoreText() {
        mTvLoadMore.setEnabled(true);
        if (mAdapter.getItemCount() < mTotalNum) {
            mTvLoadMore.setText("点击或上拉加载更多");
        } else {
            mTvLoadMore.setText("别扯了，我是有底线的");
        }
    }
}
