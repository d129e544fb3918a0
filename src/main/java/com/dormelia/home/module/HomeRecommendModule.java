/*
 * Shows shop recommendations filtered by the category chosen in a radio group. setData stores the
 * whole bean and pushes the shops of the matching category into the adapter, which replaces what
 * it showed. A radio change reuses the stored bean with category indices 0 to 3. resetCheck
 * selects the first button, which reloads the list only if the selection actually changes.
 */
package com.dormelia.home.module;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.idroid.widget.RecyclerViewDivider;
import com.dormelia.home.adapter.HomeRecommendAdapter;
import com.dormelia.home.bean.HomeRecommendBean;
import com.dormelia.service.R;

/**
 * 描述：推荐Module
 */
public class HomeRecommendModule {
    private RecyclerView mRecyclerView;
    private Context mContext;
    private View mRootView;
    private HomeRecommendAdapter mAdapter;
    private RadioGroup mRgGroup;
    private RadioButton mRbXc;
    private HomeRecommendBean mRecommendBean;

    public HomeRecommendModule(Context ctx, View rootView) {
        mContext = ctx;
        mRootView = rootView;
        initRecycleView();
        initListener();
    }

    private void initRecycleView() {
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.rv_recommend);
        mRgGroup = (RadioGroup) mRootView.findViewById(R.id.rg_group);
        mRbXc = (RadioButton) mRgGroup.findViewById(R.id.rb_xc);

        mAdapter = new HomeRecommendAdapter(mContext);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(1, mContext.getResources().getColor(com.idroid.R.color.Splitline)));
        mRecyclerView.setAdapter(mAdapter);
    }

    public void setData(int index, HomeRecommendBean recommendBean) {
        // The bean is stored before the null check, so passing null makes later tab switches
        // return early as well.
        mRecommendBean = recommendBean;

        if (recommendBean == null) {
            return;
        }
        // Only the first entry whose category equals index is used. If none matches, the adapter
        // keeps showing the previous category's shops.
        for (int i = 0; i < recommendBean.getList().size(); i++) {
            if (recommendBean.getList().get(i).getCategory() == index) {
                mAdapter.addData(recommendBean.getList().get(i).getShops());
                break;
            }
        }
    }

    private void initListener() {
        mRgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // The buttons map in order to categories 0, 1, 2 and 3, and an unknown id does
                // nothing.
                if (i == R.id.rb_xc) {
                    setData(0, mRecommendBean);
                } else if (i == R.id.rb_wb) {
                    setData(1, mRecommendBean);
                } else if (i == R.id.rb_pj) {
                    setData(2, mRecommendBean);
                } else if (i == R.id.rb_yp) {
                    setData(3, mRecommendBean);
                }
            }
        });
    }

    /**
     * Checking a button that is already checked fires no change event, so the list is not reloaded
     * in that case.
     */
    public void resetCheck() {
        mRbXc.setChecked(true);
    }
}
