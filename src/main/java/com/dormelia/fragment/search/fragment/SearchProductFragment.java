/*
 * Shows product search results for a keyword in a paged pull-to-refresh list, with category and
 * ship-from filters and sort tabs above it. Every reload goes through geneItems, which posts the
 * keyword, page, sort code, filter values and location to the product search endpoint and, on
 * success, either replaces or extends the shared mSearchList that the adapter displays. Filter
 * choices come back from an embedded ShoppingListFilterFrgm through filterResultL, and sort
 * choices come from filterClickL. Both update the fields that geneItems reads and then restart at
 * page 1. onCreateView must run first, because the filter fragment, buttons and loader it builds
 * are used by every later reload.
 */
package com.dormelia.fragment.search.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.trinea.android.common.util.ListUtils;

import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicFrgm;
import com.dormelia.activity.shopping.ShoppingProductActivity;
import com.dormelia.adapter.search.SearchProductAdapter;
import com.dormelia.app.LbsMgr;
import com.dormelia.app.LswLoader;
import com.dormelia.app.UrlPool;
import com.dormelia.databack.SearchProductEnty_Cb;
import com.dormelia.databack.pojo.ProductPojo;
import com.dormelia.databack.pojo.SearchResultPojo;
import com.dormelia.entity.ShoppingListFilterEntity;
import com.dormelia.module.shopping.frgm.ShoppingListFilterFrgm;
import com.dormelia.module.shopping.utils.FilterListener;
import com.dormelia.service.R;
import com.dormelia.view.MergePopup;
import com.dormelia.view.pulltoswiplistview.PullToRefreshSwipeMenuListView;
import com.dormelia.view.pulltoswiplistview.RefreshTime;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import java.util.ArrayList;
import java.util.List;

public class SearchProductFragment extends BasicFrgm implements PullToRefreshSwipeMenuListView.IXListViewListener {
    private ImageView topListenerImageView;
    private ShoppingListFilterFrgm mFilterfrgm;
    private PullToRefreshSwipeMenuListView mContentLsw;
    private FrameLayout mFilterView;
    private Button mPinpaiBtn, mFahuodiBtn, mRangeBtn;
    private View mCoverView;
    private Button details_synthesize, details_quality, details_price, details_distance;
    private Context mContext;

    /**
     * The same list object is handed to the adapter, so it is changed in place (clear and addAll)
     * and then notifyDataSetChanged is called, never replaced.
     */
    private List<ProductPojo> mSearchList = new ArrayList<>();
    private SearchProductAdapter mSearchAdapter;
    private String key, categoryId, areaCode;

    // 分页
    public int pageIndex = 0;
    /**
     * Sent as PageSize, and the number of rows each request asks for.
     */
    public int pageSize = 10;
    /**
     * Sort code sent as OrderBy. It starts at 4, the same value the distance popup sets, and only
     * with 4 is the merged flag sent as unite.
     */
    private int orderBy = 4;
    /**
     * Time of the last comprehensive or quality tab click, used to reject a repeat within 1000 ms.
     */
    private long exitTime;

    /**
     * Set from the distance popup's choice and sent as unite=1 only while orderBy is 4.
     */
    private boolean bMerged = false;// 是否并列
    View rootView;

    /**
     * When true, the next price tab click sends orderBy 1 and flips this to false. When false, it
     * sends 2 and flips back, so the two codes alternate click by click.
     */
    private boolean isPriceAsc = true;// 价格是否升序

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_public_xlistviw, container, false);
        mContext = getActivity();
        findViews(rootView);
        openEventBus();
        Bundle bundle = getArguments();
        // The search keyword comes from the fragment arguments. If it is empty, geneItems shows
        // the not-found state and sends no request.
        key = bundle.getString("key".toLowerCase());
        // 初始化适配器
        mSearchAdapter = new SearchProductAdapter(getActivity(), mSearchList);
        mContentLsw.setAdapter(mSearchAdapter);
        mContentLsw.setPullLoadEnable(true);
        // 监听滑动到底部的时候
        mContentLsw.setXListViewListener(this);
        // Created before initFilter and geneItems, because geneItems calls loading and loadEnd on
        // it at once.
        mLswLoader = new LswLoader(mContentLsw);
        // item点击事件
        mContentLsw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The code treats position 0 as a non-product row and maps position n to list
                // index n-1. For example, tapping position 3 opens the product at
                // mSearchList.get(2).
                if (ListUtils.isEmpty(mSearchList) || position < 1) {
                    return;
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ShoppingProductActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("shopdetailsid".toLowerCase(), mSearchList.get(position - 1).getPid());
                    intent.putExtras(bundle);
                    // 启动Activity
                    startActivity(intent);
                }
            }
        });
        initFilter(rootView);
        // 加载列表数据
        pageIndex = 1;
        geneItems(pageIndex);
        return rootView;
    }

    private LswLoader mLswLoader;


    private void findViews(final View rootView) {
        mContentLsw = (PullToRefreshSwipeMenuListView) rootView.findViewById(R.id.listView1);
        topListenerImageView = (ImageView) rootView.findViewById(R.id.topListenerImageView);
        topListenerImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContentLsw.setSelection(0);
            }
        });

        mContentLsw.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The back-to-top image is shown only once the first visible row index passes 4,
                // so it appears when row 5 reaches the top.
                if (firstVisibleItem > 4) {
                    rootView.findViewById(R.id.topListenerImageView).setVisibility(View.VISIBLE);
                } else {
                    rootView.findViewById(R.id.topListenerImageView).setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Clears the selected state of the last opened filter button, shrinks the underline cover to
     * zero width, and hides the filter panel.
     */
    private void hideFilterPopup() {
        if (oldView != null) {
            oldView.setSelected(false);
        }
        mCoverView.setLayoutParams(new FrameLayout.LayoutParams(0, 150));
        mFilterView.setVisibility(View.GONE);
    }

    // 传入请求的页码，可生成该页的数据。
    public void geneItems(final int targetPage) {
        // Every request first closes any open filter panel and syncs the filter buttons' activated
        // state with the current categoryId and areaCode.
        hideFilterPopup();
        mLswLoader.loading();
        tagBtn();
        Params params = new Params();
        if (TextUtils.isEmpty(key)) {
            mLswLoader.loadEnd(R.drawable.new_nofind, "没有找到商品，再试试吧~");
        } else {
            // Null or empty categoryId and areaCode are still added to the params, so the request
            // always carries the same set of keys.
            params.add("Key", key);
            params.add("PageIndex", "" + targetPage);
            params.add("PageSize", "" + pageSize);
            params.add("FromAreaCode", areaCode);
            params.add("OrderBy", "" + orderBy);
            params.add("categoryId", categoryId);
            // The merged flag applies only to sort code 4. Any other sort sends unite 0 even if
            // bMerged is still true.
            if (orderBy == 4) {
                params.add("unite", bMerged ? 1 : 0);
            } else {
                params.add("unite", 0);
            }
            params.add("lng", LbsMgr.getLongitude());
            params.add("lat", LbsMgr.getLatitude());
            OkHttp.post(UrlPool.ProductSearch, params, new SearchProductEnty_Cb() {
                @Override
                public void onSuccess(SearchResultPojo data) {
                    mContentLsw.onLoadComplete();// 完成更新
                    // 接下来，刷新数据操作:
                    if (targetPage == 1) {
                        mContentLsw.setRefreshTime(RefreshTime.getRefreshTime(mContext));// 更新刷新时间
                        mFilterfrgm.initPinpai(data.getCategoryies());
                    } else {
                        mFilterfrgm.addPinpai(data.getCategoryies());
                    }
                    // Page 1 replaces the list, and later pages append to it. A null or empty
                    // products list adds nothing but still refreshes the adapter.
                    if (targetPage == 1) {
                        mSearchList.clear();
                    }
                    List<ProductPojo> temp = data.getProducts();
                    if (!ListUtils.isEmpty(temp)) {
                        mSearchList.addAll(temp);
                    }
                    mSearchAdapter.notifyDataSetChanged();// 更新适配器内容
                    int totalCount = data.getProductCount();// 总产品数量

                    // Load-more stays enabled while fewer rows are held than the server's total.
                    // With a total of 23 and size 10, pages 1 and 2 give 10 and 20 rows, and page
                    // 3 brings it to 23, which turns load-more off.
                    if (mSearchList.size() < totalCount) {// 已加载的少于总产品数量，则还可以加载更多。
                        mContentLsw.setPullLoadEnable(true);
                    } else {
                        mContentLsw.setPullLoadEnable(false);
                    }
                    if (ListUtils.isEmpty(mSearchList)) {
                        mLswLoader.loadEnd(R.drawable.new_nofind, "没有找到商品，再试试吧~");
                    }
                    refreshView();
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    Toaster.show(getActivity(), msg);
                    mContentLsw.onLoadComplete(); // 完成更新
                    // The page counter goes back by one so that the next load-more asks for the
                    // same page again.
                    pageIndex--; // 请求失败，页码回退

                    // A failed first page empties the list, so no rows from an earlier search or
                    // filter stay on screen.
                    if (targetPage == 1) {// 第一页时因访问失败的清空列表
                        mSearchList.clear();
                        mSearchAdapter.notifyDataSetChanged();
                    }

                    if (ListUtils.isEmpty(mSearchList)) {
                        mLswLoader.loadEnd(R.drawable.new_nofind, "没有找到商品，再试试吧~");
                    }

                }
            }, TAG);
        }

    }

    private void refreshView() {
        // 延迟重绘列表
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mContentLsw.invalidate();
            }
        }, 550);
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        geneItems(pageIndex);
    }

    @Override
    public void onLoadMore() {
        // The counter is bumped before the request, and onFailure undoes the bump if the request
        // fails.
        pageIndex++;
        geneItems(pageIndex);
    }

    private FilterListener filterResultL = new FilterListener() {
        @Override
        public void onResult(int requestCode, Bundle data) {
            switch (requestCode) {
                case 10:
                    if (data != null) {
                        ShoppingListFilterEntity filterEntity = data.getParcelable("ShoppingListFilter".toLowerCase());
                        categoryId = filterEntity.brandId;
                        areaCode = filterEntity.mAreaCode;
                        String areaName = filterEntity.mAreaName;
                        String categoryName = filterEntity.brandName;
                        // An empty brand or area puts the default label back on its button instead
                        // of showing the chosen name.
                        if (TextUtils.isEmpty(categoryId)) {
                            mPinpaiBtn.setText("类目");
                        } else {
                            mPinpaiBtn.setText(categoryName);
                        }
                        if (TextUtils.isEmpty(areaCode)) {
                            mFahuodiBtn.setText("发货地");
                        } else {
                            mFahuodiBtn.setText(areaName);
                        }
                        // Passing null clears the highlighted filter button and collapses the
                        // cover before the list reloads from page 1.
                        selectBtn(null);
                        pageIndex = 1;
                        geneItems(pageIndex);
                    }
                    // The panel is hidden for request code 10 even when the data bundle is null.
                    mFilterView.setVisibility(View.GONE);
                    break;

                default:
                    break;
            }
        }
    };

    // 初始化筛选条件
    private void initFilter(View root) {
        mCoverView = root.findViewById(R.id.cover_view);
        mFilterfrgm = new ShoppingListFilterFrgm();
        // The popularity tab and the price range button are hidden here, although the click
        // handler still supports the price range button.
        root.findViewById(R.id.shoppinglist_popularity).setVisibility(View.GONE);
        mPinpaiBtn = (Button) root.findViewById(R.id.shoppinglist_pinpai);
        mPinpaiBtn.setText("类目");
        mFahuodiBtn = (Button) root.findViewById(R.id.shoppinglist_fahuodi);
        mRangeBtn = (Button) root.findViewById(R.id.shoppinglist_pricerange);
        mRangeBtn.setVisibility(View.GONE);

        mPinpaiBtn.setOnClickListener(filterClickL);
        mRangeBtn.setOnClickListener(filterClickL);
        mFahuodiBtn.setOnClickListener(filterClickL);
        mFilterView = (FrameLayout) root.findViewById(R.id.filterView);
        mFilterView.setOnClickListener(filterClickL);
        mFilterfrgm = new ShoppingListFilterFrgm();
        // The filter fragment is placed inside the filterView container. Its results reach
        // filterResultL, which is registered just after.
        getFragmentManager().beginTransaction().add(R.id.filterView, mFilterfrgm).commitAllowingStateLoss();
        mFilterfrgm.setFilterListener(filterResultL);

        // 综合筛选
        details_synthesize = (Button) root.findViewById(R.id.shopping_details_synthesize);
        details_price = (Button) root.findViewById(R.id.shopping_details_price);
        details_quality = (Button) root.findViewById(R.id.shopping_details_quality);
        details_distance = (Button) ButterKnife.findById(root, R.id.shopping_details_distance);
        details_synthesize.setOnClickListener(filterClickL);
        details_quality.setOnClickListener(filterClickL);
        details_price.setOnClickListener(filterClickL);
        details_distance.setOnClickListener(filterClickL);

    }

    private View.OnClickListener filterClickL = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.shoppinglist_pricerange: // 价格搜索
                    // A button that is activated (its filter has a value) but not selected acts as
                    // a clear. It reloads from page 1 and calls clear(2), the same index this
                    // button passes to show. Otherwise the tap opens or closes the panel.
                    if (!v.isSelected() && v.isActivated()) {
                        pageIndex = 1;
                        geneItems(pageIndex);
                        mFilterfrgm.clear(2);
                    } else {
                        filterClk(v, 2);
                    }
                    break;
                case R.id.shoppinglist_pinpai: // 类目
                    if (!v.isSelected() && v.isActivated()) {
                        // The category is cleared before the reload, so tagBtn in geneItems
                        // deactivates this button and restores its default label. clear(0) matches
                        // show(0).
                        categoryId = "";
                        pageIndex = 1;
                        geneItems(pageIndex);
                        mFilterfrgm.clear(0);
                    } else {
                        filterClk(v, 0);
                    }
                    break;
                case R.id.shoppinglist_fahuodi: // 发货地
                    if (!v.isSelected() && v.isActivated()) {
                        // The area code is nulled before the reload. clear(1) matches the index
                        // this button passes to show.
                        areaCode = null;
                        pageIndex = 1;
                        geneItems(pageIndex);
                        mFilterfrgm.clear(1);
                    } else {
                        filterClk(v, 1);
                    }
                    break;
                case R.id.shopping_details_synthesize://综合
                    // The tapped tab becomes unclickable and highlighted, which through
                    // setSelected also resets the price tab. Quality becomes clickable again, and
                    // distance loses its highlight.
                    setClickable(details_synthesize, false);
                    setClickable(details_quality, true);
                    setSelected(details_distance, false);
                    // exitTime is updated even when the click is rejected, so steady quick tapping
                    // keeps being refused. With clicks at 0, 600 and 1700 ms, the click at 600 is
                    // refused and the one at 1700 is accepted, since 1700 - 600 = 1100.
                    if (System.currentTimeMillis() - exitTime < 1000) {
                        Toast.makeText(mContext, "稍后再点哦！", Toast.LENGTH_SHORT).show();
                    } else {
                        orderBy = 0;
                        pageIndex = 1;
                        geneItems(pageIndex);
                    }
                    exitTime = System.currentTimeMillis();
                    break;
                case R.id.shopping_details_quality://质量
                    setClickable(details_synthesize, true);
                    setClickable(details_quality, false);
                    setSelected(details_distance, false);
                    // Works like the comprehensive tab but sends sort code 3, and the toast here
                    // uses mBaseContext.
                    if (System.currentTimeMillis() - exitTime < 1000) {
                        Toaster.show(mBaseContext, "稍后再点哦！");
                    } else {
                        orderBy = 3;
                        pageIndex = 1;
                        geneItems(pageIndex);
                    }
                    exitTime = System.currentTimeMillis();
                    break;
                case R.id.shopping_details_price:// 价格
                    setClickable(details_synthesize, true);
                    setClickable(details_quality, true);
                    setSelected(details_distance, false);
                    // The price tab has no throttle, and each click flips between codes 1 and 2.
                    // The end icon changes between icon_d01 and icon_d02 to show which code was
                    // sent.
                    details_price.setTextColor(getResources().getColor(R.color.color_text_focus));
                    if (isPriceAsc) {
                        details_price.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_d01, R.drawable.btom_focus);
                        orderBy = 1;
                        pageIndex = 1;
                        geneItems(pageIndex);
                        isPriceAsc = false;
                    } else if (!isPriceAsc) {
                        details_price.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_d02, R.drawable.btom_focus);
                        orderBy = 2;
                        pageIndex = 1;
                        geneItems(pageIndex);
                        isPriceAsc = true;
                    }

                    break;
                case R.id.shopping_details_distance:
                    setClickable(details_synthesize, true);
                    setClickable(details_quality, true);
                    setSelected(details_distance, true);
                    // The popup opens with the current bMerged value. Only its callback starts a
                    // reload, and the callback also sets sort code 4 and resets the price tab so
                    // that the next price click sends code 1.
                    MergePopup popup = new MergePopup(v.getContext(), new MergePopup.DistanceListener() {
                        @Override
                        public void onDataBack(boolean selected) {
                            mLswLoader.loading();
                            bMerged = selected;
                            orderBy = 4;
                            details_price.setTextColor(getResources().getColor(R.color.color_text_main));
                            details_price.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            isPriceAsc = true;
                            pageIndex = 1;
                            geneItems(pageIndex);
                        }

                    }, bMerged);
                    popup.showAsDropDown(v);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * The filter button whose panel is open now, or null. selectBtn and hideFilterPopup use it to
     * clear the earlier highlight.
     */
    private View oldView;

    /**
     * A second tap on the selected button closes the panel and collapses the cover. Otherwise this
     * button becomes the selected one and the fragment shows the panel for the given index.
     */
    private void filterClk(View v, int filter) {
        if (v.isSelected()) {
            mFilterView.setVisibility(View.GONE);
            v.setSelected(false);
            mCoverView.setLayoutParams(new FrameLayout.LayoutParams(0, 150));
        } else {
            selectBtn(v);
            mFilterView.setVisibility(View.VISIBLE);
            mFilterfrgm.show(filter);
        }
    }

    private void selectBtn(View v) {
        if (oldView != null) {
            oldView.setSelected(false);
        }
        if (v == null) {
            mCoverView.setLayoutParams(new FrameLayout.LayoutParams(0, 150));
        } else {
            // The 150-pixel-high cover is sized to the button's width and moved to the button's x
            // position, so it sits under the chosen button. Zero width hides it.
            mCoverView.setLayoutParams(new FrameLayout.LayoutParams(v.getWidth(), 150));
            mCoverView.setTranslationX(v.getX());
            v.setSelected(true);
        }
        oldView = v;
    }

    /**
     * A tab that can't be clicked is the current one, so it is drawn selected. A clickable tab is
     * drawn plain.
     */
    private void setClickable(Button btn, boolean clickable) {
        btn.setClickable(clickable);
        if (clickable) {
            setSelected(btn, false);
        } else {
            setSelected(btn, true);
        }
    }

    private void setSelected(Button btn, boolean selected) {
        // Highlighting any tab also resets the price tab's color, icon and direction, so leaving
        // price always restarts it at code 1.
        if (selected) {
            btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.btom_focus);
            btn.setTextColor(getResources().getColor(R.color.color_text_focus));
            details_price.setTextColor(getResources().getColor(R.color.color_text_main));
            details_price.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            isPriceAsc = true;
        } else {
            btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            btn.setTextColor(getResources().getColor(R.color.color_text_main));
        }
    }

    private void tagBtn() {
        // A button is activated only when its filter has a non-empty value. This is the state
        // filterClickL checks to decide whether a tap clears the filter.
        mPinpaiBtn.setActivated(!TextUtils.isEmpty(categoryId));
        mFahuodiBtn.setActivated(!TextUtils.isEmpty(areaCode));
        if (!mPinpaiBtn.isActivated()) {
            mPinpaiBtn.setText("类目");
        }
        if (!mFahuodiBtn.isActivated()) {
            mFahuodiBtn.setText("发货地");
        }
    }
}
