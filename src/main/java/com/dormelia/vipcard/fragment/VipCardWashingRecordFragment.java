/*
 * Shows a wash card's washing records as a vertical list, or a no-data label when there are none.
 * newInstance puts the card model in the argument bundle under "mm" and keeps the scroll view on
 * the instance. onCreateView inflates the layout, binds the views and gives the list a linear
 * layout manager. onActivityCreated then reads the model back and either attaches an adapter or
 * shows the label, and onDestroyView releases the bound views.
 */
package com.dormelia.vipcard.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dormelia.service.R;
import com.dormelia.vipcard.adapter.WashingRecordAdapter;
import com.dormelia.vipcard.model.RechargeWashingListBean;
import com.dormelia.vipcard.model.VipWashCardModel;
import com.dormelia.vipcard.model.ZdyScrollView;

import java.util.List;

public class VipCardWashingRecordFragment extends Fragment {


    /**
     * Filled in by the generated binder during ButterKnife.bind, so these fields cannot be
     * private, and they are null again after onDestroyView.
     */
    @Bind(R.id.rv)
    RecyclerView rv;
    @Bind(R.id.tv_no_data)
    TextView tvNoData;
    private LinearLayoutManager linearLayoutManager;
    private VipWashCardModel vipWashCardModel;
    private WashingRecordAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_vipcard_washing_record_frg, container, false);
        ButterKnife.bind(this, view);
        linearLayoutManager = new LinearLayoutManager(getContext());
        rv.setLayoutManager(linearLayoutManager);
        return view;
    }

    /**
     * Kept only as a plain field, not in the bundle, so a fragment recreated by the system through
     * its no-argument constructor has it null; nothing in this class reads it.
     */
    ZdyScrollView nv_vip_activity;

    public static VipCardWashingRecordFragment newInstance(VipWashCardModel mVipWashCardModelList, ZdyScrollView mnv) {

        VipCardWashingRecordFragment newFragment = new VipCardWashingRecordFragment();
        newFragment.nv_vip_activity = mnv;
        Bundle bundle = new Bundle();
        bundle.putSerializable("mm", mVipWashCardModelList);
        newFragment.setArguments(bundle);
        return newFragment;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Expects a model stored under "mm"; the next line dereferences it without a null
            // check.
            vipWashCardModel = (VipWashCardModel) bundle.getSerializable("mm");

            List<RechargeWashingListBean> rechargeWashingList = vipWashCardModel.getRechargeWashingList();

            // A null list and an empty list both count as no data, and in that case no adapter is
            // ever set on the list.
            if(rechargeWashingList==null||rechargeWashingList.size()==0){
                tvNoData.setVisibility(View.VISIBLE);
            }else {
                tvNoData.setVisibility(View.GONE);
                adapter = new WashingRecordAdapter(rechargeWashingList);
                rv.setAdapter(adapter);


            }
        }
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
