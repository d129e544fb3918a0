/*
 * Shows a full-screen popup for picking a city within one province. setData puts the province name
 * in a header and hands the city list to a SelectCityAdapter, and show() places the window at the
 * bottom. Selections are not handled here, because OnCitySelectListener is passed straight into
 * the adapter. Two separate cancel views both close the popup.
 */
package com.dormelia.module.home.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dormelia.module.home.adapter.SelectCityAdapter;
import com.dormelia.service.R;

import java.util.List;

/**
 * 选择城市
 */
public class PopSelectCity {

    private PopupWindow mPopWindow = null;

    private RecyclerView mRv;
    private SelectCityAdapter mAdapter;
    private TextView mTvProvince;

    public PopSelectCity(Context context, final OnCitySelectListener listener){
        mPopWindow = new PopupWindow(context);
        final View v = LayoutInflater.from(context)
                .inflate(R.layout.pop_selectcity, new LinearLayout(context), false);
        // MATCH_PARENT in both directions makes the popup cover the whole window it is shown over.
        mPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setContentView(v);
        mTvProvince = ((TextView) v.findViewById(R.id.tv_pop_selectcity_province));
        v.findViewById(R.id.v_pop_selectcity_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        v.findViewById(R.id.iv_pop_selectcity_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mRv = ((RecyclerView) v.findViewById(R.id.rv_pop_selectcity));
        mAdapter = new SelectCityAdapter(context,listener);
        mRv.setAdapter(mAdapter);
        mRv.setLayoutManager(new LinearLayoutManager(context));
    }

    public interface OnCitySelectListener{
        void onSelected(String city);
    }

    /**
     * One instance can be reused for different provinces by calling this before each show;
     * scrolling to position 0 keeps the list from opening at the offset left by the previous
     * province.
     */
    public void setData(String province, List<String> citys){
        mTvProvince.setText(province);
        mAdapter.setData(citys);
        mRv.scrollToPosition(0);
    }

    public void dismiss(){
        mPopWindow.dismiss();
    }

    public boolean isShowing(){
        return mPopWindow.isShowing();
    }

    /**
     * The anchor view only supplies the window; with Gravity.BOTTOM and zero offsets the popup
     * sits at the bottom of that window.
     */
    public void show(View v){
        mPopWindow.showAtLocation(v, Gravity.BOTTOM,0,0);
    }


}
