/*
 * Shows the user's favorited merchants as a paged pull-to-refresh list and deletes favorites
 * either one at a time through a swipe menu or in batches in edit mode. getServiceList fetches the
 * page named by mPageIndex and appends it to mCollectList, which the adapter shares, clearing it
 * first when the page is 1. Refresh, load-more, the empty view and a successful delete all set
 * mPageIndex and then call it. In edit mode, set from outside through setEdit, item taps toggle a
 * selection kept in both mSelectSet and each item's delete flag. removeItems sends those ids, or
 * one swiped id, and reloads page 1 on success.
 */
package com.dormelia.module.favorite.frgm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trinea.android.common.util.ListUtils;

import com.alibaba.fastjson.JSON;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicFrgm;
import com.dormelia.app.UrlPool;
import com.dormelia.module.favorite.adapter.ShopCollectAdapter;
import com.dormelia.module.favorite.bean.ShopCollectBean;
import com.dormelia.module.service.MerchantDetailActivity;
import com.dormelia.service.R;
import com.dormelia.view.CustomDialog;
import com.dormelia.view.LoadDialog;
import com.dormelia.view.pulltoswiplistview.PullToRefreshSwipeMenuListView;
import com.dormelia.view.pulltoswiplistview.RefreshTime;
import com.dormelia.view.pulltoswiplistview.SwipeMenu;
import com.dormelia.view.pulltoswiplistview.SwipeMenuCreator;
import com.dormelia.view.pulltoswiplistview.SwipeMenuItem;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;
import com.squareup.okhttp.SuccessCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.simple.eventbus.EventBus;

/**
 * Acts as its own item-click and refresh/load-more listener; setListAdapter registers it on the
 * list.
 */
public class ShopFavoriteFragment extends BasicFrgm implements
        AdapterView.OnItemClickListener, PullToRefreshSwipeMenuListView.IXListViewListener {

    private Context mContext;

    /**
     * Filled by the generated binder, which writes these fields directly, so they must not be
     * private.
     */
    @Bind(R.id.collect_mycenter_null)
    RelativeLayout mNullCollect;
    @Bind(R.id.collect_text_null)
    TextView mNullText;
    @Bind(R.id.btn_collect_delete)
    Button mDeleteBtn;
    @Bind(R.id.lv_collect_list)
    PullToRefreshSwipeMenuListView mLvFavList;//商家收藏列表

    private LoadDialog loadDialog;
    private ShopCollectAdapter mCollectAdapter;
    /**
     * One-based page sent as PageIndex; a value of 1 makes the next response replace the list
     * instead of extending it.
     */
    private int mPageIndex = 1;
    private int mPageSize = 10;
    private ShopCollectBean mShopCollectBean;
    /**
     * Goes false once a swipe starts, so the item click that can follow a swipe is consumed
     * instead of opening the merchant.
     */
    private boolean isSwipe = true;
    /**
     * Any value other than 0 makes taps select items; only 1 shows the delete button.
     */
    private int mEditType = 0;// 是否进入编辑模式 1 为编辑模式
    /**
     * Favorite ids picked in edit mode, kept in step with each item's delete flag in onItemClick.
     */
    private Set<String> mSelectSet = new HashSet<String>();
    /**
     * Shared by reference with the adapter, so every change here must be followed by
     * notifyDataSetChanged.
     */
    private List<ShopCollectBean.FavoritedItem> mCollectList = new ArrayList<ShopCollectBean.FavoritedItem>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(
                R.layout.fragment_collect_mycenter, container, false);

        // Must run before setListAdapter and createListview, which use the bound list view.
        ButterKnife.bind(this, contentView);
        mContext = getActivity();
        loadDialog = new LoadDialog(mContext);
        setListAdapter();
        createListview();
        getServiceList();

        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1 and stamps the list's refresh time.
        onRefresh();
    }

    private void initLoadingView() {
        // Skips show when the dialog is already visible from an earlier request.
        if (!loadDialog.isShowing()) {
            loadDialog.show();
        }
    }

    /**
     * 新建列表控件，设置编辑删除模式
     */
    private void createListview() {
        // Every row gets a single delete item 80dp wide; dp2px turns that into 160 pixels on a
        // density-2 screen.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(mContext);
                // set item background
                deleteItem.setBackground(R.color.info_color_ff6c00);
                // set item width
                deleteItem.setWidth(dp2px(80));
                // set a icon
                deleteItem.setIcon(R.drawable.icon_btn_shanchu);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        mLvFavList.setMenuCreator(creator);
        mLvFavList.setOnMenuItemClickListener(new PullToRefreshSwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                final CustomDialog dialog = new CustomDialog(mContext);
                dialog.setContentText("确定删除所选的项目?");
                dialog.setLeftTxt("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setRightTxt("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // position indexes mCollectList directly, so only that row's favorite id
                        // is sent.
                        removeItems(mCollectList.get(position).getFavoriteId());
                    }
                });

                dialog.show();
            }
        });
        mLvFavList
                .setOnSwipeListener(new PullToRefreshSwipeMenuListView.OnSwipeListener() {

                    @Override
                    public void onSwipeStart(int position) {
                        // Consumed and reset by the next onItemClick.
                        isSwipe = false;
                    }

                    @Override
                    public void onSwipeEnd(int position) {
                    }
                });
    }

    /**
     * 显示无收藏提示
     */
    private void nullSet() {
        // Only load-more is turned off here; callers decide whether refresh stays enabled.
        mLvFavList.setPullLoadEnable(false);
        mNullCollect.setVisibility(View.VISIBLE);
        mNullText.setText("你还没有收藏商家");
    }

    @OnClick(R.id.collect_mycenter_null)
    void nullClick(View v) {
        // Tapping the empty view retries from the first page.
        mPageIndex = 1;
        getServiceList();
    }

    /**
     * 请求收藏商家列表数据
     */
    private void getServiceList() {
        Params params = new Params();
        params.add("PageIndex", mPageIndex);
        params.add("PageSize", mPageSize);

        OkHttp.get(UrlPool.GET_SHOP_FAV, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                // Both indicators are stopped because the response may answer either a refresh or
                // a load-more.
                mLvFavList.stopLoadMore();
                mLvFavList.stopRefresh();
                mShopCollectBean = JSON.parseObject(data, ShopCollectBean.class);
                if (mPageIndex == 1) {
                    //刷新列表时清空列表数据
                    mCollectList.clear();
                }

                // An empty page turns off loading more. If nothing is loaded, it also turns off
                // refresh and shows the empty view; tapping that view reloads page 1.
                if (ListUtils.isEmpty(mShopCollectBean.getList())) {
                    mLvFavList.setPullLoadEnable(false);
                    if (mCollectList.isEmpty()) {
                        mLvFavList.setPullRefreshEnable(false);
                        nullSet();
                    }
                    mCollectAdapter.notifyDataSetChanged();
                } else {
                    mNullCollect.setVisibility(View.GONE);
                    mLvFavList.setPullRefreshEnable(true);
                    mCollectList.addAll(mShopCollectBean.getList());

                    // A page shorter than 10 is the last one: 7 items disables load-more, 10 keeps
                    // it on for the next page.
                    if (mShopCollectBean.getList().size() < 10) {
                        //小于每页数据量，说明是最后一页
                        mLvFavList.setPullLoadEnable(false);
                    } else {
                        mLvFavList.setPullLoadEnable(true);
                    }
                    mCollectAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // A failed later page stops both indicators and disables load-more, keeping the
                // rows already shown.
                if (mPageIndex != 1) {
                    mLvFavList.stopLoadMore();
                    mLvFavList.stopRefresh();
                    mLvFavList.setPullLoadEnable(false);
                }

                // A failed first page shows the empty view, whose tap retries page 1.
                if (mPageIndex == 1) {
                    mLvFavList.stopRefresh();
                    nullSet();
                }
            }
        }, TAG);
    }

    /**
     * 设置列表适配器
     */
    private void setListAdapter() {
        if (mNullCollect != null) {
            mNullCollect.setVisibility(View.GONE);
        }
        // The adapter receives mCollectList itself, which getServiceList later fills in place.
        mCollectAdapter = new ShopCollectAdapter(mCollectList);
        mLvFavList.stopRefresh();
        mLvFavList.stopLoadMore();
        mLvFavList.setAdapter(mCollectAdapter);
        mLvFavList.setOnItemClickListener(this);
        mLvFavList.setXListViewListener(this);
    }

    private void removeItems(String orderId) {
        List<String> listPkid = new ArrayList<String>();
        // A null or empty id means a batch delete of mSelectSet; a swipe passes one id and ignores
        // the selection.
        if (TextUtils.isEmpty(orderId)) {
            for (String s : mSelectSet) {
                listPkid.add(s);
            }
        } else {
            listPkid.add(orderId);
        }
        // The ids were already copied into listPkid, so clearing the selection here does not
        // change the request.
        mSelectSet.clear();

        initLoadingView();

        Params params = new Params();
        params.add("FavoriteIdList", listPkid);

        OkHttp.post(UrlPool.REMOVE_FAVORITE, params, new SuccessCallback() {
            @Override
            public void onSuccess(Boolean data) {
                loadDialog.dismiss();
                //刷新收藏个数
                EventBus.getDefault().post(1, "e-collect");
                mSelectSet.clear();
                // Reloading page 1 replaces the list, so deleted rows disappear without being
                // removed locally.
                mPageIndex = 1;
                getServiceList();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Toaster.show(mContext, "删除失败");
                loadDialog.dismiss();
                // Every delete flag is cleared so no row stays marked while mSelectSet, emptied
                // before the request, holds nothing.
                for (ShopCollectBean.FavoritedItem bean : mCollectList) {
                    bean.setDelete(false);
                }
                mCollectAdapter.notifyDataSetChanged();
                //刷新收藏个数
                EventBus.getDefault().post(1, "e-collect");
            }
        }, TAG);
    }

    @OnClick(R.id.btn_collect_delete)
    public void deleteClick(View v) {
        // With nothing selected only a toast is shown and no request is made.
        if (mSelectSet.size() == 0) {
            Toaster.show(mContext, "请选择要删除的收藏");
        } else {
            final CustomDialog dialog = new CustomDialog(mContext);
            dialog.setContentText("确定删除所选的项目?");
            dialog.setLeftTxt("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setRightTxt("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Passing null makes removeItems delete every id in mSelectSet.
                    removeItems(null);
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // Outside edit mode a tap opens the merchant, unless it is the first tap after a swipe.
        if (mEditType == 0) {
            if (!isSwipe) {
                isSwipe = true;
            } else {
                ShopCollectBean.FavoritedItem collectPojo = (ShopCollectBean.FavoritedItem) parent
                        .getAdapter().getItem(position);

                if (collectPojo != null) {
                    Intent intent = new Intent();
                    // The merchant id travels under the "id" extra to the detail screen.
                    intent.putExtra("id", collectPojo.getMerchantId());
                    intent.setClass(mContext, MerchantDetailActivity.class);
                    startActivity(intent);

                }
            }

        } else {
            ShopCollectBean.FavoritedItem collectPojo = (ShopCollectBean.FavoritedItem) parent
                    .getAdapter().getItem(position);

            if (collectPojo != null) {
                // Flips the row's selection and keeps mSelectSet matching: a marked row is
                // unmarked and its id removed, otherwise added.
                if (collectPojo.isDelete()) {
                    collectPojo.setDelete(false);
                    mSelectSet.remove(collectPojo.getFavoriteId());
                } else {
                    mSelectSet.add(collectPojo.getFavoriteId());
                    collectPojo.setDelete(true);
                }

                mCollectAdapter.notifyDataSetChanged();
            }

        }

    }

    @Override
    public void onRefresh() {
        mPageIndex = 1;
        getServiceList();
        RefreshTime.setCurrentTime(mLvFavList, mContext);
    }

    @Override
    public void onLoadMore() {
        // Advances to the next page; if nothing is loaded yet it restarts at page 1 instead, so
        // page 2 is never asked for first.
        mPageIndex++;
        if (ListUtils.isEmpty(mCollectList)
                || mCollectList.size() == 0) {
            mPageIndex = 1;
        }
        getServiceList();
    }

    private int dp2px(int dp) {
        // Converts density-independent pixels to whole pixels by truncation, using the current
        // display density.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    /* 设置编辑模式 */
    public void setEdit(int flag) {
        // Switching mode in either direction drops the whole selection and every row's delete
        // flag.
        this.mEditType = flag;
        mSelectSet.clear();

        for (ShopCollectBean.FavoritedItem bean : mCollectList) {
            bean.setDelete(false);
        }
        // Creates the adapter when setEdit runs before onCreateView; setListAdapter later replaces
        // it with a new one.
        if (mCollectAdapter == null) {
            mCollectAdapter = new ShopCollectAdapter(mCollectList);
        }

        mCollectAdapter.setEdit(mEditType);
        mCollectAdapter.notifyDataSetChanged();
        // The batch delete button is shown only for mode 1.
        if (this.mEditType == 1) {
            mDeleteBtn.setVisibility(View.VISIBLE);
        } else {
            mDeleteBtn.setVisibility(View.GONE);
        }
    }
}
