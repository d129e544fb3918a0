/*
 * Shows the service-order favourites list. initView sets up a vertical RecyclerView with an
 * OrderFavAdapter and a divider. setData hands the list to the adapter and switches between the
 * list and the empty-state text, and the "all" label opens the full favourites screen.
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
import com.dormelia.home.adapter.OrderFavAdapter;
import com.dormelia.module.favorite.MyCenterCollect_K3Activity;
import com.dormelia.module.favorite.bean.ServiceCollectBean;
import com.dormelia.service.R;

/**
 * 服务订单收藏
 */
public class OrderFavModule {
    private Context mContext;
    private View mRootView;

    private RecyclerView mRvFav;
    private TextView mTvAll;
    private TextView mTvNull;
    private OrderFavAdapter mFavAdapter;


    public OrderFavModule(Context ctx, View rootView) {
        this.mContext = ctx;
        this.mRootView = rootView;
        initView();
    }

    private void initView() {
        mRvFav = (RecyclerView) mRootView.findViewById(R.id.mrv_fav);
        mTvAll = (TextView) mRootView.findViewById(R.id.tv_fav_all);
        mTvNull = (TextView) mRootView.findViewById(R.id.tv_fav_null);

        mRvFav.setLayoutManager(new LinearLayoutManager(mContext));
        mRvFav.setAdapter(mFavAdapter = new OrderFavAdapter(mContext));
        // The divider gets 1 and the shared split-line colour.
        mRvFav.addItemDecoration(new RecyclerViewDivider(1, mContext.getResources().getColor(com.idroid.R.color.Splitline)));

        initListener();
    }

    private void initListener() {
        // Overrides the onNoDoubleClick hook of NoDoubleClickListener instead of onClick.
        mTvAll.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(mContext, MyCenterCollect_K3Activity.class);
                mContext.startActivity(intent);
            }
        });
    }

    public void setData(ServiceCollectBean data) {
        // A null or empty list shows the empty-state text and leaves the adapter untouched. The
        // data bean itself must not be null.
        if (!ListUtils.isEmpty(data.getList())) {
            mFavAdapter.addData(data.getList());
            mRvFav.setVisibility(View.VISIBLE);
            mTvNull.setVisibility(View.GONE);
        } else {
            mRvFav.setVisibility(View.GONE);
            mTvNull.setVisibility(View.VISIBLE);
        }
    }
}
