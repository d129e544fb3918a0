/*
 * Shows the member's favorites, which are stores when type is 0 and goods otherwise, as a paged
 * list fetched from the server. The same backing list feeds two list views. One is a normal list
 * with swipe-to-delete and tap-to-open. The other is an edit list where rows are ticked and then
 * deleted together. getList drives both: page 1 rebuilds both adapters, and later pages append
 * rows and notify them. It posts numbered CollectResult events on the "e-collect" tag so the host
 * can follow loading, loaded and empty states. setEdit switches between the two views, and isGone
 * reports whether any data is showing.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trinea.android.common.util.ListUtils;

import com.alibaba.fastjson.JSON;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicFrgm;
import com.dormelia.activity.shopping.ShoppingMessageMain;
import com.dormelia.activity.shopping.ShoppingProductActivity;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.UrlPool;
import com.dormelia.databack.pojo.MyCenterCollectPojo;
import com.dormelia.event.CollectResult;
import com.dormelia.module.favorite.adapter.CollectAdapter;
import com.dormelia.module.favorite.adapter.CollectDeleteAdapter;
import com.dormelia.module.service.MerchantDetailActivity;
import com.dormelia.module.service.MerchantServiceDetailActivity;
import com.dormelia.service.R;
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
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.simple.eventbus.EventBus;

public class FavoriteFragment extends BasicFrgm implements AdapterView.OnItemClickListener,
        PullToRefreshSwipeMenuListView.IXListViewListener {
    @Bind(R.id.collect_mycenter_null) RelativeLayout mNullCollect;
    @Bind(R.id.collect_text_null) TextView mNullText;
    @Bind(R.id.collect_mycenter_listview) PullToRefreshSwipeMenuListView listview;
    @Bind(R.id.collect_mycenter_delete) Button mDeleteBtn;
    @Bind(R.id.collect_mycenter_editlayout) LinearLayout mDeleteLayout;
    @Bind(R.id.collect_mycenter_listview_edit) PullToRefreshSwipeMenuListView editListView;
    private Context mContext;
    /**
     * Favorite kind sent to the server and used to pick texts and detail screens; 0 means stores,
     * other values goods.
     */
    private int type;
    /**
     * Counts getList calls; nullSet uses it to skip the empty event on the very first load of a
     * type-0 fragment.
     */
    private int mCount = 0;
    /**
     * One-based page number. Any value other than 1 means later pages have been appended to list.
     */
    private int mPageIndex = 1;
    private int mPageSize = 10;
    /**
     * Shared by both adapters. getList replaces it with a new object on page 1, so the adapters
     * are rebuilt at that point.
     */
    private List<MyCenterCollectPojo> list = new ArrayList<MyCenterCollectPojo>();
    private CollectAdapter adapter;
    private CollectDeleteAdapter deleteAdapter;
    /**
     * Set to false when a swipe starts so that the tap which ends the swipe does not open a detail
     * screen.
     */
    private boolean isSwipe = true;
    /**
     * When true, setDelete shows the normal list; when false, it shows the edit layout.
     */
    private boolean isEdit = true;

    /**
     * Pkids of the rows ticked in the edit list; deleteClick removes rows by their select flag,
     * while removeItems sends these ids.
     */
    private Set<String> mSelectSet = new HashSet<String>();

    private LoadDialog loadDialog;
    /**
     * True once a page with data has been applied; nullSet sets it back to false.
     */
    private boolean isGone = false;

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Reads the key "mtype", because the literal is lower-cased before lookup.
        type = args.getInt("mType".toLowerCase());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collect_mycenter, container, false);
        // Must run before createListview, which uses the bound list views. mContext must be set
        // before the LoadDialog is built.
        ButterKnife.bind(this, view);
        mContext = getActivity();
        loadDialog = new LoadDialog(mContext, "");
        loadDialog.setCancelable(false);
        createListview();
        // mPageIndex is still 1 here, so this first request shows the loading dialog.
        getList(0);
        return view;
    }

    private void initLoadingView() {
        // Avoids calling show on a dialog that is already visible when requests overlap.
        if (!loadDialog.isShowing()){
            loadDialog.show();
        }
    }

    private void createListview() {
        //创建删除菜单
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(mContext);
                deleteItem.setBackground(R.color.info_color_ff6c00);
                // Width converted from dp, e.g. 80 dp on a 2.0-density screen gives 160 px.
                deleteItem.setWidth(dp2px(80));
                deleteItem.setIcon(R.drawable.icon_btn_shanchu);
                menu.addMenuItem(deleteItem);
            }
        };
        listview.setMenuCreator(creator);

        // 设置菜单项点击
        listview.setOnMenuItemClickListener(new PullToRefreshSwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // position indexes the shared list. The row is dropped locally before the server
                // call, and removeItem reloads the list if the call fails.
                String pkid = list.get(position).getPkid();
                list.remove(position);
                adapter.notifyDataSetChanged();
                removeItem(pkid);
            }
        });

        // 滑动开始时做标记，避免滑动后触发列表项点击
        listview.setOnSwipeListener(new PullToRefreshSwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
                isSwipe = false;
            }

            @Override
            public void onSwipeEnd(int position) {
            }
        });

        editListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles the row's select flag and keeps mSelectSet in step with it, keyed by
                // pkid.
                MyCenterCollectPojo item = (MyCenterCollectPojo) parent.getAdapter().getItem(position);
                if (item != null) {
                    if (item.isSelect()) {
                        item.setSelect(false);
                        mSelectSet.remove(item.getPkid());
                    } else {
                        mSelectSet.add(item.getPkid());
                        item.setSelect(true);
                    }
                    deleteAdapter.notifyDataSetChanged();
                }
            }
        });

        editListView.setXListViewListener(new PullToRefreshSwipeMenuListView.IXListViewListener() {

                    @Override
                    public void onRefresh() {
                    }

                    // Load-more in the edit list fetches the next page with editType 1, so the
                    // loaded event is posted as 3 instead of 2.
                    @Override
                    public void onLoadMore() {
                        mPageIndex++;
                        getList(1);
                    }
                });
    }

    /**
     * Puts the screen into its empty state: loading stops, the empty view and a type-dependent
     * message are shown, and both adapters are dropped. Dropping the adapters makes setDelete bail
     * out early.
     */
    private void nullSet() {
        listview.stopRefresh();
        editListView.stopRefresh();
        listview.setPullLoadEnable(false);
        editListView.setPullLoadEnable(false);
        mNullCollect.setVisibility(View.VISIBLE);
        if (type == 0) {
            mNullText.setText("你还没有收藏店铺");
        } else {
            mNullText.setText("你还没有收藏商品");
        }
        mDeleteLayout.setVisibility(View.GONE);
        adapter = null;
        deleteAdapter = null;
        listview.setAdapter(null);
        editListView.setAdapter(null);
        isGone = false;
        // mCount is 1 only on the first request, so a type-0 fragment whose first load is empty
        // posts no empty event.
        if (!(type == 0 && mCount == 1)) {
            EventBus.getDefault().post(new CollectResult(4), "e-collect");
        }
    }

    /**
     * The empty view doubles as a retry button that reloads from page 1.
     */
    @OnClick(R.id.collect_mycenter_null)
    void nullClick(View v) {
        mPageIndex = 1;
        getList(0);
    }

    /**
     * editType only selects which loaded event is posted: 0 posts 2, other values post 3. Page 1
     * requests also show the dialog and post 1 before the request goes out.
     */
    private void getList(final int editType) {
        mCount++;
        if (mPageIndex == 1) {
            initLoadingView();
            EventBus.getDefault().post(new CollectResult(1), "e-collect");
        }
        Params params = new Params();
        params.add("MemId", AccountMgr.getMemberId(mContext));
        params.add("Type", type + "");
        params.add("PageIndex", mPageIndex + "");
        params.add("PageSize", mPageSize + "");
        params.add("FromApp", 0);
        OkHttp.get(UrlPool.GETFAVORITE, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String json) {
                listview.stopLoadMore();
                editListView.stopLoadMore();
                loadDialog.dismiss();
                // The response's "list" field is a JSON array whose first element holds another
                // "list" with the actual rows.
                String listJson = JSON.parseObject(json).getString("list");
                if (mPageIndex == 1) {
                    list = new ArrayList<MyCenterCollectPojo>();
                }
                // An empty page 1 means no favorites at all. An empty later page only ends
                // load-more and returns without posting an event.
                if (mPageIndex == 1 && TextUtils.isEmpty(listJson)) {
                    mPageIndex = 1;
                    nullSet();
                } else {
                    if (TextUtils.isEmpty(listJson)) {
                        listview.setPullLoadEnable(false);
                        editListView.setPullLoadEnable(false);
                        return;
                    }
                    String innerJson = JSON.parseObject(JSON.parseArray(listJson).get(0).toString()).getString("list");
                    List<MyCenterCollectPojo> data = JSON.parseArray(innerJson, MyCenterCollectPojo.class);
                    isGone = true;
                    list.addAll(data);
                    if (editType == 0) {
                        EventBus.getDefault().post(new CollectResult(2), "e-collect");
                    } else {
                        EventBus.getDefault().post(new CollectResult(3), "e-collect");
                    }
                    // A full page of 10 rows, matching the default mPageSize, suggests more may
                    // exist. Fewer than 10 rows turns load-more off on both lists.
                    if (!ListUtils.isEmpty(data) && data.size() >= 10) {
                        listview.setPullLoadEnable(true);
                        editListView.setPullLoadEnable(true);
                    } else {
                        listview.setPullLoadEnable(false);
                        editListView.setPullLoadEnable(false);
                    }
                    // Page 1 built a new list, so the adapters must be recreated to point at it.
                    // Later pages only appended, so notifying is enough.
                    if (mPageIndex == 1) {
                        mSelectSet.clear();
                        setListAdapter(data.size());
                    } else {
                        adapter.notifyDataSetChanged();
                        deleteAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                loadDialog.dismiss();
                // A failed later page just ends loading, while a failed first page falls back to
                // the empty state.
                if (mPageIndex != 1) {
                    listview.stopLoadMore();
                    listview.stopRefresh();
                    listview.setPullLoadEnable(false);
                    editListView.stopLoadMore();
                    editListView.stopRefresh();
                    editListView.setPullLoadEnable(false);
                }
                if (mPageIndex == 1) {
                    nullSet();
                }

            }
        }, TAG);
    }

    /**
     * Both adapters wrap the same list, so removals and select flags show in both views. The
     * fragment registers itself only on the normal list for taps and refresh.
     */
    private void setListAdapter(int count) {
        if (mNullCollect != null) {
            mNullCollect.setVisibility(View.GONE);
        }
        adapter = new CollectAdapter(list, type);
        listview.stopRefresh();
        listview.stopLoadMore();
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
        listview.setXListViewListener(this);

        deleteAdapter = new CollectDeleteAdapter(list, type);
        editListView.stopRefresh();
        editListView.stopLoadMore();
        editListView.setAdapter(deleteAdapter);
    }

    private void setDelete() {
        // With no adapters the screen is empty, so the mode switch only posts the loaded event.
        if (adapter == null || deleteAdapter == null) {
            EventBus.getDefault().post(new CollectResult(2), "e-collect");
            return;
        }
        setDeSelect();
        mSelectSet.clear();
        // Leaving either mode clears all ticks. If later pages were loaded, the list is cut back
        // to page 1 by refetching; otherwise the current adapter is only redrawn.
        if (isEdit) {
            if (mPageIndex == 1) {
                adapter.notifyDataSetChanged();
            } else {
                mPageIndex = 1;
                getList(0);
            }
            listview.setVisibility(View.VISIBLE);
            mDeleteLayout.setVisibility(View.INVISIBLE);
        } else {
            if (mPageIndex == 1) {
                deleteAdapter.notifyDataSetChanged();
            } else {
                mPageIndex = 1;
                getList(1);
            }
            mDeleteLayout.setVisibility(View.VISIBLE);
            listview.setVisibility(View.INVISIBLE);
        }
    }

    private void setDeSelect() {
        for (MyCenterCollectPojo pojo : list) {
            pojo.setSelect(false);
        }
    }

    /**
     * Deletes one favorite after the row was already removed locally. On success an emptied list
     * switches to the empty state. On failure page 1 is refetched to restore the row.
     */
    private void removeItem(String pkid) {
        initLoadingView();
        EventBus.getDefault().post(new CollectResult(1), "e-collect");
        Params params = new Params();
        params.add("Pkid", pkid);
        params.add("FromApp", 0);
        OkHttp.post(UrlPool.RemoveFavorite, params, new SuccessCallback() {
            @Override
            public void onSuccess(Boolean data) {
                loadDialog.dismiss();
                Toaster.show(mContext, "删除成功！");
                if (list.size() == 0) {
                    nullSet();
                } else {
                    setEditInit();
                    EventBus.getDefault().post(new CollectResult(2), "e-collect");
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                loadDialog.dismiss();
                Toaster.show(mContext, "删除失败");
                EventBus.getDefault().post(new CollectResult(2), "e-collect");
                setEditInit();
                mPageIndex = 1;
                getList(0);
            }
        }, TAG);
    }

    private void removeItems() {
        // The selected ids are copied into a list for the Pkids parameter and the set is cleared
        // before the request. Both outcomes reload page 1, which also brings back the loading
        // dialog.
        List<String> listPkid = new ArrayList<String>();
        for (String pkid : mSelectSet) {
            listPkid.add(pkid);
        }
        mSelectSet.clear();
        Params params = new Params();
        params.add("Pkids", listPkid);
        params.add("FromApp", 0);
        OkHttp.post(UrlPool.RemoveFavorites, params, new SuccessCallback() {
            @Override
            public void onSuccess(Boolean data) {
                EventBus.getDefault().post(new CollectResult(2), "e-collect");
                setEditInit();
                mPageIndex = 1;
                getList(0);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Toaster.show(mContext, "删除失败");
                EventBus.getDefault().post(new CollectResult(2), "e-collect");
                setEditInit();
                mPageIndex = 1;
                getList(0);
            }
        }, TAG);
    }

    @OnClick(R.id.collect_mycenter_delete)
    public void deleteClick(View v) {
        if (mSelectSet.size() == 0) {
            Toaster.show(mContext, "请选择要删除的收藏");
        } else {
            // The iterator's own remove avoids ConcurrentModificationException while dropping
            // ticked rows from the shared list.
            Iterator<MyCenterCollectPojo> it = list.iterator();
            while (it.hasNext()) {
                MyCenterCollectPojo pojo = it.next();
                if (pojo.isSelect()) {
                    it.remove();
                }
            }
            if (deleteAdapter != null) {
                deleteAdapter.notifyDataSetChanged();
            }
            removeItems();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The first tap after a swipe only re-arms the flag; the next tap opens the item.
        if (!isSwipe) {
            isSwipe = true;
        } else {
            MyCenterCollectPojo collectPojo = (MyCenterCollectPojo) parent.getAdapter().getItem(position);
            if (collectPojo != null) {
                Intent intent = new Intent();
                // Goods favorites open by pid, and store favorites open by shop id. A pojo type of
                // "2" selects the merchant screens over the shopping screens. Every extra key is
                // lower-cased, e.g. "collectId" becomes "collectid".
                if (type == 1) {
                    if (collectPojo.getType().equals("2")) {
                        intent.putExtra("id".toLowerCase(), collectPojo.getPid());
                        intent.setClass(mContext, MerchantServiceDetailActivity.class);
                    } else {
                        intent.putExtra("shopdetailsid".toLowerCase(), collectPojo.getPid());
                        intent.setClass(mContext, ShoppingProductActivity.class);
                    }
                } else {
                    if (collectPojo.getType().equals("2")) {
                        intent.putExtra("id".toLowerCase(), collectPojo.getShopId());
                        intent.setClass(mContext, MerchantDetailActivity.class);
                    } else {
                        intent.putExtra("shopid".toLowerCase(), collectPojo.getShopId());
                        intent.setClass(mContext, ShoppingMessageMain.class);
                    }
                }
                intent.putExtra("collectId".toLowerCase(), collectPojo.getPid());
                startActivityForResult(intent, 100);
            }

        }
    }

    @Override
    public void onRefresh() {
        mPageIndex = 1;
        getList(0);
        RefreshTime.setCurrentTime(listview, mContext);
    }

    /**
     * If the list is empty, the incremented page is reset, e.g. page 3 becomes 1, so the request
     * reloads from the start.
     */
    @Override
    public void onLoadMore() {
        mPageIndex++;
        if (ListUtils.isEmpty(list) || list.size() == 0) {
            mPageIndex = 1;
        }
        getList(0);
    }

    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Public entry used to switch modes; it stores the flag and then applies it through setDelete.
     */
    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        setDelete();
    }

    private void setEditInit() {
        // Guards against running when the views are not bound. It always returns to the normal
        // list and redraws any adapters that exist.
        if (listview != null && mDeleteLayout != null) {
            listview.setVisibility(View.VISIBLE);
            mDeleteLayout.setVisibility(View.INVISIBLE);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            if (deleteAdapter != null) {
                deleteAdapter.notifyDataSetChanged();
            }
        }
    }

    public boolean isGone() {
        return isGone;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that carries an Intent triggers a full refresh from page 1, whatever the
        // request or result code.
        if (data != null) {
            onRefresh();
        }
    }

}
