/*
 * Shows a car-wash card model as a list in a ZdyListView through ProductAdapter. newInstance puts
 * the model into the arguments bundle under "mm" but keeps the scroll view in a plain field, and
 * onActivityCreated reads the model back and builds the adapter. While the view exists, the
 * fragment is registered on the default EventBus, and a post tagged "vipWashCardModel" replaces
 * the model and rebuilds the adapter in the same way.
 */
package com.dormelia.vipcard.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dormelia.service.R;
import com.dormelia.vipcard.adapter.ProductAdapter;
import com.dormelia.vipcard.model.VipWashCardModel;
import com.dormelia.vipcard.model.ZdyListView;
import com.dormelia.vipcard.model.ZdyScrollView;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 洗车Fragment
 */
public class VipCardCarWashFragment extends Fragment {
    @Bind(R.id.lv_vip_card_activity)
    ZdyListView myListView;
    private ProductAdapter mProductAdapter;
    private VipWashCardModel vipWashCardModel;
    protected Context context;

    ZdyScrollView nv_vip_activity;

    public VipCardCarWashFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Registration lasts from here until the unregister in onDestroyView, so refresh is only
        // delivered while the view exists.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.fragment_vip_card_car_wash, container, false);
        ButterKnife.bind(this, view);
        context=getActivity();
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /** * 初始化fragment，可以通过参数带一些数据进来 */
    public static VipCardCarWashFragment newInstance(VipWashCardModel mVipWashCardModelList,  ZdyScrollView nv_vip_activity) {
        VipCardCarWashFragment newFragment = new VipCardCarWashFragment();
        // The scroll view is stored on the field, not in the bundle. A fragment the system
        // re-creates through the no-argument constructor therefore has it null, and initListener
        // then registers nothing.
        newFragment.nv_vip_activity=nv_vip_activity;
        Bundle bundle = new Bundle();
        bundle.putSerializable("mm", mVipWashCardModelList);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            vipWashCardModel = (VipWashCardModel) bundle.getSerializable("mm");
            initData();
        }
        // Runs even when there are no arguments, but does nothing while nv_vip_activity is null.
        initListener();
    }

    @Subscriber(tag = "vipWashCardModel")
    void refresh(VipWashCardModel model) {
        vipWashCardModel = model;
        initData();
    }

    private void initData() {
        // Each call builds a new adapter from the current model instead of updating the old one,
        // so every refresh rebinds the whole list.
        mProductAdapter = new ProductAdapter(getActivity(), vipWashCardModel);
        myListView.setAdapter(mProductAdapter);
    }

    private void initListener() {
        if (nv_vip_activity!=null){
            // Registers a callback that does nothing and passes 1 as the second argument, while
            // the commercial-tenant fragment passes 0 together with a load-more callback.
            nv_vip_activity.setOnZdyScrollViewListener(new ZdyScrollView.OnZdyScrollViewListener() {
                @Override
                public void ZdyScrollViewListener() {

                }
            }, 1);
        }
    }
}
