/*
 * Hosts a three-tab search screen whose search key and starting tab come from its arguments. Each
 * tab swaps a different result fragment into the search_shop_fragment container. Selecting a tab
 * marks its button selected, hides that tab's red-dot image, posts the tab index on the event bus
 * and replaces the child fragment. A bus subscriber sets all three red dots and clears
 * isFristCome, which every child created afterwards receives.
 */
package com.dormelia.fragment.search.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dormelia.activity.BasicFrgm;
import com.dormelia.service.R;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@SuppressLint("NewApi")
public class SearchShopFragment extends BasicFrgm {

    @Bind(R.id.bt1)
    TextView mBt1;
    @Bind(R.id.iv1)
    ImageView mIv1;
    @Bind(R.id.bt2)
    TextView mBt2;
    @Bind(R.id.iv2)
    ImageView mIv2;
    @Bind(R.id.bt3)
    TextView mBt3;
    @Bind(R.id.iv3)
    ImageView mIv3;
    @Bind(R.id.search_shop_fragment)
    FrameLayout searchShopFragment;
    /**
     * Starts true and turns false at the first red-dot event; children created before that event
     * get true.
     */
    boolean isFristCome = true;
    int selectedTab;// 页面传过来底下哪个被选中
    String key;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shopview, container, false);
        Bundle extras = getArguments();
        openEventBus();
        // Arguments are read without a null check, so the fragment must be created with a Bundle
        // holding "key" and "selected" (the lowercased names).
        key = extras.getString("key".toLowerCase());
        selectedTab = extras.getInt("selected".toLowerCase());
        // Binding has to come before initView, because selectTabBtn reads the buttons and images.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Subscriber(tag = "Search_shop_Tab_rad")
    public void setRedPointVisible(Boolean[] selected) {
        isFristCome = false;
        mIv1.setVisibility(selected[0] ? View.VISIBLE : View.GONE);
        mIv2.setVisibility(selected[1] ? View.VISIBLE : View.GONE);
        mIv3.setVisibility(selected[2] ? View.VISIBLE : View.GONE);
    }

    /**
     * Each call builds a fresh child carrying the key and the current isFristCome under lowercased
     * names; replace drops whatever child the container held.
     */
    public void showSearchServiceShopFragment() {
        SearchServiceShopFragment serviceShopFragment = new SearchServiceShopFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key".toLowerCase(), this.key);
        bundle.putBoolean("isFristCome".toLowerCase(), isFristCome);
        serviceShopFragment.setArguments(bundle);
        getFragmentManager().
                beginTransaction().
                replace(R.id.search_shop_fragment, serviceShopFragment).commit();
    }

    public void showSearchPartsShopFragment() {
        SearchPartsShopFragment serviceShopFragment = new SearchPartsShopFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key".toLowerCase(), this.key);
        bundle.putBoolean("isFristCome".toLowerCase(), isFristCome);
        serviceShopFragment.setArguments(bundle);
        getFragmentManager().
                beginTransaction().
                replace(R.id.search_shop_fragment, serviceShopFragment).commit();
    }

    public void showSearchApplianceShopFragment() {
        SearchApplanceShopFragment serviceShopFragment = new SearchApplanceShopFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key".toLowerCase(), this.key);
        bundle.putBoolean("isFristCome".toLowerCase(), isFristCome);
        serviceShopFragment.setArguments(bundle);
        getFragmentManager().
                beginTransaction().
                replace(R.id.search_shop_fragment, serviceShopFragment).commit();
    }


    private void initView() {
        selectTabBtn(selectedTab);
    }

    /**
     * For example, position 1 selects only bt2, shows the parts fragment and hides mIv2. An
     * out-of-range value such as 5 deselects all three buttons and changes no child, yet is still
     * stored and posted.
     */
    private void selectTabBtn(int position) {
        this.selectedTab = position;
        // The index is posted before any view or child changes.
        EventBus.getDefault().post(selectedTab, "Search_shop_Tab_num");
        mBt1.setSelected(position == 0);
        mBt2.setSelected(position == 1);
        mBt3.setSelected(position == 2);
        switch (position) {
            case 0:
                showSearchServiceShopFragment();
                mIv1.setVisibility(View.GONE);
                break;
            case 1:
                showSearchPartsShopFragment();
                mIv2.setVisibility(View.GONE);
                break;
            case 2:
                showSearchApplianceShopFragment();
                mIv3.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields after the parent has torn down the view.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.bt1, R.id.bt2, R.id.bt3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt1:
                selectTabBtn(0);
                break;
            case R.id.bt2:
                selectTabBtn(1);
                break;
            case R.id.bt3:
                selectTabBtn(2);
                break;
        }
    }
}
