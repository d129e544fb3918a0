/*
 * Shows the red-packet entries of a wash card model in a ZdyListView through
 * VipCardRedPacketFragmentAdapter. The model comes from the "mm" argument set by newInstance.
 * While the view exists, an EventBus post tagged "vipWashCardModelred" can replace it and rebuild
 * the adapter. The scroll view is kept only in a field and is given a callback that does nothing.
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
import com.dormelia.vipcard.adapter.VipCardRedPacketFragmentAdapter;
import com.dormelia.vipcard.model.VipWashCardModel;
import com.dormelia.vipcard.model.ZdyListView;
import com.dormelia.vipcard.model.ZdyScrollView;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 红包Fragment
 */
public class VipCardRedPacketFragment extends Fragment {
    @Bind(R.id.lv_vip_card_redp)
    ZdyListView myListView;
    private VipCardRedPacketFragmentAdapter adapter;
    private VipWashCardModel vipWashCardModel;
    protected Context context;

    ZdyScrollView nv_vip_activity;


    public VipCardRedPacketFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vip_card_red_packet, container, false);
        ButterKnife.bind(this, view);
        // Registered after binding and unregistered in onDestroyView, so refreshRed only reaches
        // this fragment while its view exists.
        EventBus.getDefault().register(this);
        context = getActivity();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            vipWashCardModel = (VipWashCardModel) bundle.getSerializable("mm");
            initData();
        }

        // Runs even without arguments. It does nothing when nv_vip_activity is null, as happens
        // after the system re-creates the fragment, because that field is not in the bundle.
        initListener();
    }

    @Subscriber(tag = "vipWashCardModelred")
    void refreshRed(VipWashCardModel model) {
        vipWashCardModel = model;
        initData();
    }

    private void initData() {
        // Each call makes a new adapter from the current model and sets it on the list.
        adapter = new VipCardRedPacketFragmentAdapter(getActivity(), vipWashCardModel);
        myListView.setAdapter(adapter);
    }

    /**
     * ***** 初始化fragment，可以通过参数带一些数据进来
     ************/
    public static VipCardRedPacketFragment newInstance(VipWashCardModel mVipWashCardModelList, ZdyScrollView nv_vip_activity) {
        VipCardRedPacketFragment newFragment = new VipCardRedPacketFragment();
        // Kept outside the bundle, unlike the model.
        newFragment.nv_vip_activity = nv_vip_activity;
        Bundle bundle = new Bundle();
        bundle.putSerializable("mm", mVipWashCardModelList);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    private void initListener() {
        if (nv_vip_activity != null) {
            nv_vip_activity.setOnZdyScrollViewListener(new ZdyScrollView.OnZdyScrollViewListener() {
                @Override
                public void ZdyScrollViewListener() {

                }
            }, 1);
        }
    }
}
