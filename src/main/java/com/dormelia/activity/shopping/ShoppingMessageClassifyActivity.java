/*
 * Shows a shop's goods by category in two panes: a left list of categories and a right grid
 * holding the items of the selected one. The category list and the shop id arrive in the launching
 * intent's extras. getData copies the list into mDataList before initViews builds both adapters
 * around it. The first category fills the right pane by default. A tap on the left list moves the
 * checked flag to the tapped category and swaps its items into the existing right adapter.
 */
package com.dormelia.activity.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.trinea.android.common.util.ListUtils;

import com.dormelia.activity.BasicActivity;
import com.dormelia.adapter.shopping.MessageClassifyItemsAdapter;
import com.dormelia.adapter.shopping.MessageClassifyLiftAdapter;
import com.dormelia.app.TitleHolder;
import com.dormelia.entity.ShoppingClassifyItem;
import com.dormelia.service.R;

import java.util.ArrayList;
import java.util.List;

public class ShoppingMessageClassifyActivity extends BasicActivity {

    /**
     * Holds the categories from the intent; the left adapter is built on this same list, so its
     * item flags drive what the left list shows.
     */
    private List<ShoppingClassifyItem> mDataList = new ArrayList<>();

    private ListView mLvLeftList;

    private GridView mGvRightView;

    private MessageClassifyLiftAdapter mLeftAdapter;

    private MessageClassifyItemsAdapter mRightAdapter;

    private String mShopid;

    private TextView mTvRightTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getData must run before initViews, because initViews reads mDataList to decide whether
        // to build the right pane at all.
        setContentView(R.layout.activity_shopping_message_classify);

        initTitle();
        getData();
        initViews();
    }

    public void initTitle() {
        TitleHolder holder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        holder.defineTitle("商品分类");
        holder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 获取数据
     */
    private void getData() {
        Intent intent = getIntent(); // 从活动ShoppingMessageMain获取内容
        Bundle bundle = intent.getExtras();
        mShopid = bundle.getString("shopid");
        // The key must match the one ShoppingMessageMain uses when it puts the categories into the
        // bundle.
        @SuppressWarnings("unchecked") List<ShoppingClassifyItem> list = (List<ShoppingClassifyItem>) bundle.getSerializable("items".toLowerCase());
        // Only a non-empty list is copied; otherwise mDataList stays empty, the left list shows
        // nothing and no right adapter is created.
        if (!ListUtils.isEmpty(list)) {
            mDataList.addAll(list);
        }
    }

    private void initViews() {
        mLvLeftList = (ListView) findViewById(R.id.lv_left_list);
        mGvRightView = (GridView) findViewById(R.id.gv_right_view);
        mTvRightTitle = (TextView) findViewById(R.id.tv_right_title);
        mLvLeftList.setOnItemClickListener(new OnLeftItemClickListener());
        mLeftAdapter = new MessageClassifyLiftAdapter(this, mDataList);
        mLvLeftList.setAdapter(mLeftAdapter);
        //默认选中
        if (mDataList.size() > 0) {
            mTvRightTitle.setText(mDataList.get(0).getName());
            mRightAdapter = new MessageClassifyItemsAdapter(this, mDataList.get(0).getItems(), mShopid);
            mGvRightView.setAdapter(mRightAdapter);
        }
    }

    private class OnLeftItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Every flag is cleared first so that exactly one category is checked after the tap.
            for (int i = 0; i < mDataList.size(); i++) {
                mDataList.get(i).setIsChecked(false);
            }
            mDataList.get(position).setIsChecked(true);
            mLeftAdapter.notifyDataSetChanged();
            mTvRightTitle.setText(mDataList.get(position).getName());
            // mRightAdapter exists here, because a tap needs at least one category, and initViews
            // creates the adapter whenever mDataList is non-empty.
            mRightAdapter.update(mDataList.get(position).getItems());
        }
    }
}
