/*
 * A product category browser with two category types, chosen by radio buttons. It has a left list
 * of top-level categories, a right list of the selected category's items, and a three-column grid
 * of product series for that category. getLeftAndRightData first renders the categories cached in
 * preferences, then fetches fresh ones for the current type, caches them and renders again.
 * setLeftData fills both lists from the first category and asks getHotData for its series. Picking
 * a left entry reloads the right list and the grid, and the chosen type is copied into
 * Constant.mShoppingType.
 */
package com.dormelia.module.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.PreferencesUtils;

import com.alibaba.fastjson.JSON;
import com.idroid.widget.RecyclerViewDivider;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.activity.search.SearchActivity;
import com.dormelia.app.Constant;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.entity.ProductSeries;
import com.dormelia.entity.ShoppingCategoryFirstEntity;
import com.dormelia.module.mall.adapter.DormeliaMallHotAdapter;
import com.dormelia.module.mall.adapter.DormeliaMallLeftAdapter;
import com.dormelia.module.mall.adapter.DormeliaMallRightAdapter;
import com.dormelia.service.R;
import com.dormelia.view.LoadDialog;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DormeliaMallActivity extends BasicActivity {

    @Bind(R.id.rb_pj)
    RadioButton mRbPj;
    @Bind(R.id.rb_yp)
    RadioButton mRbYp;
    @Bind(R.id.tv_hot_title)
    TextView mTvHotTitle;
    @Bind(R.id.rv_left_list)
    RecyclerView mRvLeft;
    @Bind(R.id.rv_hot_list)
    RecyclerView mRvHot;
    @Bind(R.id.rv_right_list)
    RecyclerView mRvRight;

    private DormeliaMallLeftAdapter mLeftAdapter;
    private DormeliaMallRightAdapter mRightAdapter;
    private DormeliaMallHotAdapter mHotAdapter;
    /**
     * The latest parsed top-level categories. onLeftCheckListener indexes into this list by
     * position.
     */
    private List<ShoppingCategoryFirstEntity> mMallDataList;
    /**
     * Shown on each type switch. setLeftData dismisses it as soon as any non-empty JSON is
     * rendered, whether from cache or from the server.
     */
    private LoadDialog mDialog;

    // 1: rb_yp, 0: rb_pj
    private int mGetMallDataType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dormelia_mall_activity);
        ButterKnife.bind(this);
        openEventBus();
        mDialog = new LoadDialog(this);
        initTitle();
        initView();
        initListener();
        getLeftAndRightData();
        // This matches the initial type of 1, so other screens see the same value as the first
        // request.
        Constant.mShoppingType = 1;
    }

    private void initTitle() {
        TitleHolder titleHolder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        titleHolder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleHolder.defineTitle("酷配商城");
        titleHolder.defineRight(R.drawable.top_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mBaseContext, SearchActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initView() {
        // The initial check agrees with mGetMallDataType = 1.
        mRbYp.setChecked(true);
        mRvLeft.setLayoutManager(new LinearLayoutManager(mBaseContext));
        mRvLeft.setAdapter(mLeftAdapter = new DormeliaMallLeftAdapter(mBaseContext));
        mRvLeft.addItemDecoration(new RecyclerViewDivider(1, mBaseContext.getResources().getColor(com.idroid.R.color.Splitline)));

        mRvRight.setLayoutManager(new LinearLayoutManager(mBaseContext));
        mRvRight.setAdapter(mRightAdapter = new DormeliaMallRightAdapter(mBaseContext));
        mRvRight.addItemDecoration(new RecyclerViewDivider(1, mBaseContext.getResources().getColor(com.idroid.R.color.Splitline)));

        // The hot series are laid out in a grid of three columns.
        mRvHot.setLayoutManager(new GridLayoutManager(mBaseContext, 3));
        mRvHot.setAdapter(mHotAdapter = new DormeliaMallHotAdapter(mBaseContext));
    }

    /**
     * Shared by both radio buttons. Clicking the button that is already selected still reloads the
     * data.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mDialog.show();
            if (view.getId() == R.id.rb_yp) {
                mGetMallDataType = 1;
                // The two buttons are kept exclusive here by unchecking the other one.
                mRbPj.setChecked(false);
            } else if (view.getId() == R.id.rb_pj) {
                mGetMallDataType = 0;
                mRbYp.setChecked(false);
            }
            Constant.mShoppingType = mGetMallDataType;
            getLeftAndRightData();
        }
    };

    private void initListener() {
        mRbYp.setOnClickListener(clickListener);
        mRbPj.setOnClickListener(clickListener);
        mLeftAdapter.setOnCheckListener(onLeftCheckListener);
    }

    private void getLeftAndRightData() {
        // The cache key does not depend on the type, so after a switch the data last stored for
        // either type is shown until the fetch returns.
        String json = PreferencesUtils.getString(mBaseContext, "CATEGORY_CONTENT_DATA");
        setLeftData(json);
        Params params = new Params();
        params.add("categoryType", mGetMallDataType);
        OkHttp.get(UrlPool.GetAllCategory, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String json) {
                // Each successful reply overwrites the single cached entry before it is rendered.
                PreferencesUtils.putString(mBaseContext, "CATEGORY_CONTENT_DATA", json);
                setLeftData(json);
            }

            @Override
            public void onFailure(int error, String msg) {
                Toaster.show(mBaseContext, msg);
                // A failed fetch closes the screen, even if cached data was already rendered.
                finish();
            }
        }, TAG);
    }

    private void setLeftData(String json) {
        if (!TextUtils.isEmpty(json)) {
            // The reply must be a JSON object whose "categoryList" field holds the array of
            // top-level categories.
            String item = JSON.parseObject(json).getString("categoryList");
            mMallDataList = JSON.parseArray(item, ShoppingCategoryFirstEntity.class);
            if (!ListUtils.isEmpty(mMallDataList)) {
                mLeftAdapter.addData(mMallDataList);
                mRightAdapter.addData(mMallDataList.get(0).getItems());
                getHotData(mMallDataList.get(0).getPid());
                // The first category is marked as selected, matching the items and series loaded
                // for it.
                mMallDataList.get(0).setChecked(true);
            } else {
                Toaster.show(mBaseContext, "暂无数据");
                // An empty or missing category list closes the screen.
                finish();
            }
            mDialog.dismiss();
        }
    }

    private void getHotData(String CategoryId) {
        Params params = new Params();
        params.add("Type", mGetMallDataType);
        params.add("CategoryId", CategoryId);
        OkHttp.get(UrlPool.AppProductSeriesGet, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                List<ProductSeries> list = null;
                try {
                    // A JSONException leaves list null, which falls into the empty branch below.
                    list = JSON.parseArray(new JSONObject(data).getString("list"), ProductSeries.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Example: a reply whose "list" holds 6 series shows the title and two rows of the
                // grid, while a reply whose list is empty hides both.
                if (!ListUtils.isEmpty(list)) {
                    mHotAdapter.addData(list);
                    mTvHotTitle.setVisibility(View.VISIBLE);
                    mRvHot.setVisibility(View.VISIBLE);
                } else {
                    mHotAdapter.clearData();
                    mTvHotTitle.setVisibility(View.GONE);
                    mRvHot.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int error, String msg) {
                // A failed series request hides the section just as an empty result does.
                mHotAdapter.clearData();
                mTvHotTitle.setVisibility(View.GONE);
                mRvHot.setVisibility(View.GONE);
            }
        }, TAG);
    }

    /**
     * The position must index mMallDataList in the same order the left adapter received it.
     */
    OnLeftCheckListener onLeftCheckListener = new OnLeftCheckListener() {
        @Override
        public void onLeftCheck(String CategoryId, int position) {
            getHotData(CategoryId);
            mRightAdapter.addData(mMallDataList.get(position).getItems());
        }
    };


    /**
     * Called by the left adapter with the clicked category's id and its index.
     */
    public interface OnLeftCheckListener {
        void onLeftCheck(String CategoryId, int position);
    }
}
