/*
 * Shows up to three browse records in a vertical list with dividers, plus a "view all" text that
 * opens BrowseRecordActivity. The adapter is created once in initView; setData feeds it and
 * switches between the list and the empty-state text.
 */
package com.dormelia.home.module;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.trinea.android.common.util.ListUtils;

import com.idroid.utils.NoDoubleClickListener;
import com.idroid.widget.RecyclerViewDivider;
import com.dormelia.activity.mycenter.BrowseRecordActivity;
import com.dormelia.adapter.mycenter.BrowseListBean;
import com.dormelia.home.adapter.OrderRecordsAdapter;
import com.dormelia.service.R;

import java.util.List;

public class OrderRecordsModule {
    private Context mContext;//上下文
    private View mRootView;//根布局
    private RecyclerView mRvRecords;
    private TextView mTvAll,mTvNull;
    private OrderRecordsAdapter mRecordsAdapter;

    public OrderRecordsModule(Context context, View view) {
        mContext = context;
        mRootView = view;
        initView();
    }

    private void initView() {
        mRvRecords = (RecyclerView) mRootView.findViewById(R.id.mrv_records);
        mTvAll = (TextView) mRootView.findViewById(R.id.tv_records_all);
        mTvNull=(TextView) mRootView.findViewById(R.id.tv_records_null);
        mRvRecords.setLayoutManager(new LinearLayoutManager(mContext));
        // The single adapter instance is kept in mRecordsAdapter so setData can hand it data
        // later.
        mRvRecords.setAdapter(mRecordsAdapter = new OrderRecordsAdapter(mContext));
        mRvRecords.addItemDecoration(new RecyclerViewDivider(LinearLayoutManager.VERTICAL, mContext.getResources().getColor(com.idroid.R.color.Splitline)));
        initListener();
    }

    private void initListener() {

        mTvAll.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(mContext, BrowseRecordActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    public void setData(List<BrowseListBean> list){
        List<BrowseListBean> list_rv;
        if  (!ListUtils.isEmpty(list)) {
            // Keeps the last three items: with 5 records, subList(2, 5) passes indexes 2, 3 and 4.
            // subList returns a view backed by the caller's list, not a copy.
            if (list.size()>3){
                list_rv=list.subList(list.size()-3,list.size());
            }else {
                list_rv=list;
            }
            mRecordsAdapter.addData(list_rv);
            mRvRecords.setVisibility(View.VISIBLE);
            mTvNull.setVisibility(View.GONE);

        }else{
            // An empty list hides the records list and shows the empty-state text instead.
            mRvRecords.setVisibility(View.GONE);
            mTvNull.setVisibility(View.VISIBLE);
        }

    }

}
