/*
 * Shows a paged list of service providers for one product, anchored at the bottom and three
 * quarters of the screen high, with filters for car brand, area and location. Callers set the
 * product with initData and then call show, which dims the host window and calls onRefresh.
 * Refresh and load-more set pageIndex and call getMerchantAroundData, which sends the filters and
 * page to the server and fills the list that backs the adapter. Picking an area or clearing the
 * brand reloads from page one. setCarInfo and setLocation only store values for the next request.
 */
package com.dormelia.view.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.ScreenUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.idroid.wheelwidget.addresswheel.AddressWheelDialog;
import com.idroid.widget.BasicPopup;
import com.idroid.widget.Toaster;
import com.dormelia.adapter.shopping.ShoppingServiceAdapter;
import com.dormelia.app.LbsMgr;
import com.dormelia.app.LswLoader;
import com.dormelia.app.UrlPool;
import com.dormelia.entity.ProductShoppingEntity;
import com.dormelia.entity.ShoppingServiceentity;
import com.dormelia.mycar.activity.SelectCarBrandActivity;
import com.dormelia.service.R;
import com.dormelia.view.pulltoswiplistview.PullToRefreshSwipeMenuListView;
import com.dormelia.view.pulltoswiplistview.RefreshTime;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情弹窗
 */
public class MerchantAroundPopup extends BasicPopup implements PullToRefreshSwipeMenuListView.IXListViewListener,
        View.OnClickListener {

    /**
     * Backing list shared with the adapter; page one replaces its contents and later pages append
     * to it.
     */
    private List<ShoppingServiceentity> mAroundMerchantList = new ArrayList<ShoppingServiceentity>();

    /**
     * Brand filter sent as BrandId; an empty string sends no brand.
     */
    private String breedId = "";

    private ShoppingServiceAdapter mMerchantAdapter;
    private PullToRefreshSwipeMenuListView mMerchantAroundListView;
    private TextView carTypeText;

    private TextView textView_clear;

    private TextView mServiceAddress;

    private ProductShoppingEntity mProductDetailEntity;
    /**
     * Area filter sent as AreaId; it is set from the address wheel and emptied whenever new
     * coordinates are given.
     */
    private String areaId = "";
    /**
     * One-based page number; it is raised on load-more and stepped back when a later page cannot
     * be fetched, so the next load-more asks for the same page.
     */
    private int pageIndex = 1;
    private int pageSize = 20;

    /**
     * Passed with every request as the last argument of OkHttp.get.
     */
    private String mTag;

    /**
     * Coordinates sent as Lng and Lat; they stay 0.0 until setLocation is called.
     */
    private double lat;
    private double lng;


    public MerchantAroundPopup(Context context, String tag) {
        // The popup height is three quarters of the screen height; on a 1920-pixel screen that is
        // 1920 * 3 / 4 = 1440 pixels.
        super(context, ScreenUtils.getScreenHeight(context) * 3 / 4);
        mTag = tag;

    }

    /**
     * Must run before any load; without a product, getMerchantAroundData returns without a
     * request.
     */
    public void initData(ProductShoppingEntity productEntity, String addressStr) {
        mProductDetailEntity = productEntity;
        setAddressText(addressStr);
    }

    public void setAddressText(String addressStr) {
        // The address view exists only after getView has inflated the layout, so earlier calls are
        // ignored.
        if (mServiceAddress != null) {
            mServiceAddress.setText(addressStr);
        }
    }

    /**
     * Unlike setAddressText, this needs getView to have run, because carTypeText and
     * textView_clear are used without a null check. It does not reload the list.
     */
    public void setCarInfo(String brandName, String brandId) {
        carTypeText.setText(brandName);
        breedId = brandId;
        textView_clear.setVisibility(View.VISIBLE);
    }

    /**
     * New coordinates drop any picked area, so the next request sends an empty AreaId along with
     * these coordinates.
     */
    public void setLocation(double lat, double lng) {
        areaId = "";
        this.lat = lat;
        this.lng = lng;
    }

    @Override
    public View getView() {
        // With a non-null root, View.inflate attaches the layout to the new LinearLayout and
        // returns that LinearLayout as the popup content.
        View view = View.inflate(getContext(), R.layout.shopping_product_service, new LinearLayout(getContext()));
        mMerchantAroundListView = (PullToRefreshSwipeMenuListView) view.findViewById(R.id.shopping_service_listview);
        ImageView ic_k2_shop_dimess = (ImageView) view.findViewById(R.id.ic_k2_shop_dimess);
        carTypeText = (TextView) view.findViewById(R.id.shopping_service_textView2);
        textView_clear = (TextView) view.findViewById(R.id.textView_clear);
        ImageView shopping_service_refresh = (ImageView) view.findViewById(R.id.shopping_service_refresh);
        mServiceAddress = (TextView) view.findViewById(R.id.product_service_diess_textView);
        ic_k2_shop_dimess.setOnClickListener(this);
        shopping_service_refresh.setOnClickListener(this);
        carTypeText.setOnClickListener(this);
        textView_clear.setOnClickListener(this);
        mServiceAddress.setOnClickListener(this);
        // The filters reset each time the view is built, so a fresh view starts with no brand and
        // no area.
        breedId = "";
        areaId = "";
        // Load-more stays off until a response reports more items than the list holds.
        mMerchantAroundListView.setPullLoadEnable(false);
        mMerchantAroundListView.setXListViewListener(this);
        // The adapter gets the same list object that the responses fill.
        mMerchantAdapter = new ShoppingServiceAdapter(getContext(), mAroundMerchantList);
        mMerchantAroundListView.setAdapter(mMerchantAdapter);
        return view;
    }

    /**
     * Opens the area wheel and widens its dialog to the full screen width; the context must be an
     * Activity, because its window manager supplies the display size.
     */
    private void showAddressDialog(AddressWheelDialog.ICommand addressCb) {
        AddressWheelDialog addressWheelDialog = AddressWheelDialog.getInstance(getContext(), addressCb);
        Dialog dialog = addressWheelDialog.showDialog();
        // 设置大小
        WindowManager manager = ((Activity) getContext()).getWindowManager();
        Display d = manager.getDefaultDisplay(); //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); //获取对话框当前的参数值
        // Only the width changes; the height keeps the dialog's own value.
        p.width = (int) (d.getWidth()); //宽度设置为屏幕
        dialog.getWindow().setAttributes(p);     //设置生效
        dialog.show();
    }

    /**
     * 获取附近服务商列表
     */
    private void getMerchantAroundData() {

        // Nothing is fetched before initData has set a product and getView has built the list.
        if (mProductDetailEntity == null || mMerchantAroundListView == null) {
            return;
        }

        // Without a location fix no request is sent; a toast is shown, the list stops loading
        // and a later page step is undone.
        if (!LbsMgr.locatedSuccessed() ) {
            if (pageIndex > 1) {
                --pageIndex;
            }
            mMerchantAroundListView.onLoadComplete();
            Toaster.show(getContext(), "无定位信息，无法获取安装服务商");
            return;
        }

        final LswLoader loader = new LswLoader(mMerchantAroundListView);
        loader.loading();
        Params p = new Params();
        p.add("CategoryId", mProductDetailEntity.getCategoryId());
        p.add("AreaId", areaId);
        p.add("BrandId", breedId);
        // The doubles are sent in their string form, for example "0.0" before any location is set.
        p.add("Lng", lng + "");
        p.add("Lat", lat + "");
        p.add("PageIndex", pageIndex + "");
        p.add("PageSize", pageSize + "");
        OkHttp.get(UrlPool.GetServiceByCategoryID, p, new DataJson_Cb() {

            @Override
            public void onSuccess(String data) {
                mMerchantAroundListView.onLoadComplete();
                // Page one replaces the list, so a refresh shows only the new results and updates
                // the shown refresh time.
                if (pageIndex == 1) {
                    mAroundMerchantList.clear();
                    mMerchantAroundListView.setRefreshTime(RefreshTime.getRefreshTime(getContext()));
                }
                JSONObject json = JSONObject.parseObject(data);
                String json_items = json.getString("list");
                int totalCount = json.getInteger("count");

                List<ShoppingServiceentity> listser = JSON.parseArray(json_items, ShoppingServiceentity.class);
                if (!ListUtils.isEmpty(listser)) {
                    mAroundMerchantList.addAll(listser);
                    mMerchantAdapter.updateListView(mAroundMerchantList);
                }
                mMerchantAdapter.notifyDataSetChanged();
                // Load-more is offered while the server count exceeds what the list holds. With a
                // count of 45 and a page size of 20, page one leaves 20 < 45 and enables it; after
                // page three, 45 is not below 45, so it is disabled.
                if (totalCount > mAroundMerchantList.size()) {
                    mMerchantAroundListView.setPullLoadEnable(true);
                } else {
                    mMerchantAroundListView.setPullLoadEnable(false);
                }
                loader.loadEnd(R.drawable.ic_k2_shop_ervice_null, "该地区暂无服务");
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // A failed later page is undone so the next load-more asks for it again; on page
                // one the index stays 1.
                if (pageIndex > 1) {
                    --pageIndex;
                }
                mMerchantAroundListView.onLoadComplete();
                loader.loadEnd(R.drawable.ic_k2_shop_ervice_null, "该地区暂无服务");
                Toaster.show(getContext(), msg);
            }
        }, mTag);
    }

    @Override
    public void onRefresh() {
        // The list is cleared and redrawn empty before page one is requested, so old rows are not
        // shown while loading.
        pageIndex = 1;
        mAroundMerchantList.clear();
        mMerchantAdapter.notifyDataSetChanged();
        getMerchantAroundData();
    }

    @Override
    public void onLoadMore() {
        // The index is raised before the request; the failure path and the no-location path step
        // it back.
        pageIndex++;
        getMerchantAroundData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only starts the brand picker; nothing is reloaded here.
            case R.id.shopping_service_textView2:
                Intent intent = new Intent();
                intent.setClass(getContext(), SelectCarBrandActivity.class);
                getContext().startActivity(intent);
                break;
            // Clearing the brand hides the clear label and reloads from page one with an empty
            // BrandId.
            case R.id.textView_clear:
                breedId = "";
                carTypeText.setText("");
                textView_clear.setVisibility(View.GONE);
                onRefresh();
                break;

            case R.id.product_service_diess_textView:
                showAddressDialog(new AddressWheelDialog.ICommand() {

                    @Override
                    public void cmdRunOk(Dialog dialog, String areaValue, String areaId) {
                        dialog.dismiss();
                        MerchantAroundPopup.this.areaId = areaId;
                        mServiceAddress.setText(areaValue);
                        onRefresh();
                    }
                });
                break;
            // Only requests a new location and shows a locating hint; the list is not reloaded
            // here.
            case R.id.shopping_service_refresh:
                mServiceAddress.setText("正在定位...");
                LbsMgr.reqLocation();
                break;
            // Any other registered view, which here is the close icon, dismisses the popup.
            default:
                dismiss();
        }
    }

    /**
     * Dims the host activity's window to alpha 0.6 while the popup shows and restores alpha 1 on
     * dismiss; the context must be an Activity.
     */
    public void show() {
        final Window window = ((Activity) getContext()).getWindow();
        View parent = window.getDecorView().findViewById(android.R.id.content);

        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.6f;

        // The dismiss listener restores full alpha on the same window that is dimmed below.
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                android.view.WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = 1f;
                window.setAttributes(lp);
            }
        });

        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // lp was only changed in place, and setAttributes is what applies the 0.6 alpha.
        window.setAttributes(lp);
        // Showing always loads from page one.
        onRefresh();
    }
}
