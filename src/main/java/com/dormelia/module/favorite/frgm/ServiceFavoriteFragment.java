/*
 * Shows the user's favorited services as a paged pull-to-refresh list and lets them delete
 * favorites, one at a time through a swipe menu or in bulk through an edit mode. getServiceList
 * fetches page mPageIndex into mCollectList, which the adapter reads directly. In edit mode, taps
 * toggle an item's IsDelete flag together with its FavoriteId in mSelectSet; removeItems posts the
 * chosen ids, posts on the "e-collect" event tag and, on success, reloads from page 1. setEdit is
 * called from outside to switch modes.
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
import com.dormelia.module.favorite.adapter.ServiceCollectAdapter;
import com.dormelia.module.favorite.bean.ServiceCollectBean;
import com.dormelia.module.service.MerchantServiceDetailActivity;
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


public class ServiceFavoriteFragment extends BasicFrgm implements AdapterView.OnItemClickListener, PullToRefreshSwipeMenuListView.IXListViewListener {

    @Bind(R.id.collect_mycenter_null)
    RelativeLayout mNullCollect;
    @Bind(R.id.collect_text_null)
    TextView mNullText;
    @Bind(R.id.btn_collect_delete)
    Button mDeleteBtn;
    @Bind(R.id.lv_collect_list)
    PullToRefreshSwipeMenuListView mLvFavList;
    private Context mContext;
    private ServiceCollectAdapter mCollectAdapter;
    /**
     * One-based page to fetch next; refresh, a successful delete and a placeholder tap reset it to
     * 1, and the success handler replaces rather than appends when it is 1.
     */
    private int mPageIndex = 1;
    /**
     * Sent as PageSize; the last-page test in getServiceList compares against the literal 10, so
     * the two must change together.
     */
    private int mPageSize = 10;
    /**
     * Cleared when a swipe starts, so the item click that ends the gesture is swallowed and sets
     * it back instead of opening the detail screen.
     */
    private boolean isSwipe = true;
    private ServiceCollectBean mServiceCollectBean;
    /**
     * 0 means browse mode, where a tap opens the service; any other value makes taps toggle
     * selection. Set only through setEdit.
     */
    private int mEditType = 0;
    private LoadDialog loadDialog;
    /**
     * FavoriteIds ticked in edit mode, kept in step with each item's IsDelete flag.
     */
    private Set<String> mSelectSet = new HashSet<>();
    /**
     * Shared with ServiceCollectAdapter as its backing list, so every change here must be followed
     * by notifyDataSetChanged.
     */
    private List<ServiceCollectBean.FavoritedItem> mCollectList = new ArrayList<ServiceCollectBean.FavoritedItem>();

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collect_mycenter, container, false);
        ButterKnife.bind(this, view);
        mContext = getActivity();

        loadDialog = new LoadDialog(mContext);
        loadDialog.setCancelable(false);
        // The adapter must exist before the first request, because the success callback calls
        // notifyDataSetChanged on it.
        setListAdapter();
        createListview();
        getServiceList();
        return view;
    }


    private void initLoadingView() {
        if (!loadDialog.isShowing()) {
            loadDialog.show();
        }
    }

    private void createListview() {
        // Each row gets one swipe action, an 80dp delete button; the click listener below relies
        // on that single item and does not look at the menu index.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        mContext);
                deleteItem.setBackground(R.color.info_color_ff6c00);
                deleteItem.setWidth(dp2px(80));
                deleteItem.setIcon(R.drawable.icon_btn_shanchu);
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
                        // Passing one id deletes only that favorite, though removeItems still
                        // empties the whole selection set.
                        removeItems(mCollectList.get(position).getFavoriteId());
                    }
                });
                dialog.show();
            }
        });

        mLvFavList.setOnSwipeListener(new PullToRefreshSwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
                isSwipe = false;
            }

            @Override
            public void onSwipeEnd(int position) {
            }
        });
    }

    /**
     * Turns off load-more and shows the empty placeholder; refresh stays as it was unless the
     * caller also disables it.
     */
    private void nullSet() {
        mLvFavList.setPullLoadEnable(false);
        mNullCollect.setVisibility(View.VISIBLE);
        mNullText.setText("你还没有收藏服务");
    }

    @OnClick(R.id.collect_mycenter_null)
    void nullClick(View v) {
        mPageIndex = 1;
        getServiceList();
    }

    /**
     * The callback serves both refresh and load-more, so on success it stops both indicators
     * before reading the result.
     */
    private void getServiceList() {
        Params params = new Params();
        params.add("PageIndex", mPageIndex);
        params.add("PageSize", mPageSize);
        OkHttp.get(UrlPool.GET_SERVICE_FAV, params, new DataJson_Cb() {
                    @Override
                    public void onSuccess(String json) {
                        mLvFavList.stopLoadMore();
                        mLvFavList.stopRefresh();
                        mServiceCollectBean = JSON.parseObject(json, ServiceCollectBean.class);
                        // Page 1 replaces the list, so a refresh after deletions does not keep
                        // stale rows.
                        if (mPageIndex == 1) {
                            mCollectList.clear();
                        }

                        // An empty page turns off load-more. If nothing is loaded, it also turns
                        // off refresh and shows the placeholder.
                        if (ListUtils.isEmpty(mServiceCollectBean.getList())) {
                            mCollectAdapter.notifyDataSetChanged();
                            mLvFavList.setPullLoadEnable(false);
                            if (mCollectList.isEmpty()) {
                                mLvFavList.setPullRefreshEnable(false);
                                nullSet();
                            }
                        } else {
                            mNullCollect.setVisibility(View.GONE);
                            mLvFavList.setPullRefreshEnable(true);
                            mCollectList.addAll(mServiceCollectBean.getList());
                            // A short page ends paging: 7 items turn load-more off, while exactly
                            // 10 leave it on, and if the next page is then empty the branch above
                            // turns it off.
                            if (mServiceCollectBean.getList().size() < 10) {
                                mLvFavList.setPullLoadEnable(false);
                            } else {
                                mLvFavList.setPullLoadEnable(true);
                            }
                            mCollectAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        // A failed later page keeps what is loaded and stops further load-more; a
                        // failed first page shows the placeholder so the user can tap it to retry.
                        if (mPageIndex != 1) {
                            mLvFavList.stopLoadMore();
                            mLvFavList.stopRefresh();
                            mLvFavList.setPullLoadEnable(false);
                        }
                        if (mPageIndex == 1) {
                            mLvFavList.stopRefresh();
                            nullSet();
                        }
                    }
                }
                , TAG);
    }

    private void setListAdapter() {
        if (mNullCollect != null)
            mNullCollect.setVisibility(View.GONE);
        mCollectAdapter = new ServiceCollectAdapter(mCollectList);
        mLvFavList.stopRefresh();
        mLvFavList.stopLoadMore();
        mLvFavList.setAdapter(mCollectAdapter);

        mLvFavList.setOnItemClickListener(this);
        mLvFavList.setXListViewListener(this);
    }

    /**
     * An empty or null id means a bulk delete of every selected id; otherwise only that id is
     * sent. For example, with two ids selected, removeItems(null) sends both, and a failure puts
     * both back into the selection.
     */
    private void removeItems(final String id) {
        final List<String> listPkid = new ArrayList<String>();
        if (TextUtils.isEmpty(id)) {
            // The ids are copied out first because the set is cleared before the request
            // completes.
            for (String pkid : mSelectSet) {
                listPkid.add(pkid);
            }
        } else {
            listPkid.add(id);
        }
        initLoadingView();
        // The selection is emptied as soon as the request goes out, and a failed bulk delete
        // restores it.
        mSelectSet.clear();
        Params params = new Params();
        params.add("FavoriteIdList", listPkid);
        OkHttp.post(UrlPool.REMOVE_FAVORITE, params, new SuccessCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                loadDialog.dismiss();
                // Posts 1 on the "e-collect" tag after both success and failure, so listeners hear
                // of every attempt.
                EventBus.getDefault().post(1, "e-collect");
                mSelectSet.clear();
                mPageIndex = 1;
                getServiceList();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Toaster.show(mContext, "删除失败");
                if (TextUtils.isEmpty(id)) {
                    mSelectSet.addAll(listPkid);
                }
                loadDialog.dismiss();
                EventBus.getDefault().post(1, "e-collect");
            }
        }, TAG);
    }

    @OnClick(R.id.btn_collect_delete)
    public void deleteClick(View v) {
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
                    removeItems(null);
                }
            });
            dialog.show();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mEditType == 0) {
            if (!isSwipe) {
                isSwipe = true;
            } else {
                ServiceCollectBean.FavoritedItem collectPojo = (ServiceCollectBean.FavoritedItem) parent.getAdapter().getItem(position);
                if (collectPojo != null) {
                    Intent intent = new Intent();
                    intent.putExtra("id".toLowerCase(), collectPojo.getServiceId());
                    intent.setClass(mContext, MerchantServiceDetailActivity.class);
                    startActivity(intent);
                }
            }
        } else {
            final ServiceCollectBean.FavoritedItem item = (ServiceCollectBean.FavoritedItem) parent.getAdapter().getItem(position);
            if (item != null) {
                // The flag and the set are flipped together so the adapter's tick marks and the
                // ids sent by removeItems agree.
                if (item.isDelete()) {
                    item.setDelete(false);
                    mSelectSet.remove(item.getFavoriteId());
                } else {
                    mSelectSet.add(item.getFavoriteId());
                    item.setDelete(true);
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
        mPageIndex++;
        if (ListUtils.isEmpty(mCollectList) || mCollectList.size() == 0) {
            mPageIndex = 1;
        }
        getServiceList();
    }

    /**
     * Switching mode in either direction clears every selection, both the set and each item's
     * IsDelete flag. It creates the adapter if none exists yet, passes the mode on to it, and
     * shows the bulk delete button only for mode 1.
     */
    public void setEdit(int flag) {
        mEditType = flag;
        mSelectSet.clear();
        for (ServiceCollectBean.FavoritedItem pojo : mCollectList) {
            pojo.setDelete(false);
        }
        mSelectSet.clear();
        if (mCollectAdapter == null) {
            mCollectAdapter = new ServiceCollectAdapter(mCollectList);
        }
        mCollectAdapter.setEdit(mEditType);
        mCollectAdapter.notifyDataSetChanged();
        if (mEditType == 1) {
            mDeleteBtn.setVisibility(View.VISIBLE);
        } else {
            mDeleteBtn.setVisibility(View.GONE);
        }
    }


    /**
     * Converts dp to pixels with the screen density and truncates, e.g. 80dp at density 2.0 gives
     * 160px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

}
