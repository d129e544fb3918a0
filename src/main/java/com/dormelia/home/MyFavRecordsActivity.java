/*
 * Shows a titled list of browse records. The title and a type string come from the launching
 * intent, and the title bar's left arrow calls onBackPressed. A record list given to
 * initRecordsData is shown in reversed order. When there is no list or it is empty, an empty-state
 * text replaces it.
 */
package com.dormelia.home;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.trinea.android.common.util.ListUtils;

import com.idroid.widget.RecyclerViewDivider;
import com.dormelia.activity.BasicActivity;
import com.dormelia.adapter.mycenter.BrowseListBean;
import com.dormelia.app.TitleHolder;
import com.dormelia.home.adapter.OrderRecordsAdapter;
import com.dormelia.service.R;

import java.util.Collections;
import java.util.List;

//我的收藏
public class MyFavRecordsActivity extends BasicActivity {

    public static final String FAV = "fav";
    public static final String RECORDS = "records";

    @Bind(R.id.rv_favandrecords)
    RecyclerView mRvList;
    @Bind(R.id.srl_fav_records)
    SwipeRefreshLayout mSrl;
    @Bind(R.id.tv_records_null)
    TextView mTvNull;
    private String mTitle;
    /**
     * Holds the "type" extra of the launching intent.
     */
    private String mTyple;
    private OrderRecordsAdapter mRecordsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav_records);
        // Views are bound before initHead and any data handling touch them.
        ButterKnife.bind(this);
        initHead();
        requestData();
    }

    private void initHead() {
        mTyple = getIntent().getStringExtra("type");
        mTitle = getIntent().getStringExtra("title");
        TitleHolder titleHolder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        titleHolder.defineTitle(mTitle);
        titleHolder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void requestData() {
    }

    private void initRecordsData(List<BrowseListBean> mRecordsList) {
        if (!ListUtils.isEmpty(mRecordsList)) {
            // Collections.reverse reorders the caller's list in place; for example, [a, b, c]
            // becomes [c, b, a] before it reaches the adapter.
            Collections.reverse(mRecordsList);
            mRecordsAdapter = new OrderRecordsAdapter(mBaseContext);
            mRecordsAdapter.addData(mRecordsList);
            initView(mRecordsAdapter);
            mSrl.setVisibility(View.VISIBLE);
            mTvNull.setVisibility(View.GONE);
        } else {
            // A null or empty list hides the refresh layout and shows only the empty-state text.
            mSrl.setVisibility(View.GONE);
            mTvNull.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Lays the list out vertically, attaches the adapter and adds a divider drawn in the Splitline
     * color between rows.
     */
    private void initView(RecyclerView.Adapter adapter) {
        mRvList.setLayoutManager(new LinearLayoutManager(mBaseContext));
        mRvList.setAdapter(adapter);
        mRvList.addItemDecoration(new com.idroid.widget.RecyclerViewDivider(LinearLayoutManager.VERTICAL,
                mBaseContext.getResources().getColor(com.idroid.R.color.Splitline)));
    }
}
