/*
 * Drives the home top bar, which holds a city label, a search field and a scan icon. changeView
 * fades the bar background with a value from 0 to 255. At the halfway point it switches text
 * colors, icons and backgrounds between a white set and a gray set. updateCity shows a city name
 * with its last character removed. One NoDoubleClickListener routes clicks to city selection, to
 * search, or to the scanner. A scan click by a user who is not logged in goes to the login screen
 * instead.
 */
package com.dormelia.home.module;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.idroid.utils.NoDoubleClickListener;
import com.idroid.utils.TextDrawable;
import com.dormelia.activity.search.SearchActivity;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.LbsMgr;
import com.dormelia.module.home.activity.SelectCityActivity;
import com.dormelia.module.user.LoginActivity;
import com.dormelia.service.R;
import com.dormelia.utils.MipcaActivityCapture;

public class HomeSearchModule {
    private Context mContext;
    private View mRootView;

    private RelativeLayout mSearchBg;
    private TextView mTvCity;
    private TextView mTvSearch;
    private ImageView mIvScan;

    public HomeSearchModule(Context context, View view) {
        this.mContext = context;
        this.mRootView = view;
        initView();
        initListener();
        // Passing null makes updateCity fall back to the city stored in LbsMgr.
        updateCity(null);
    }

    private void initView() {
        mSearchBg = (RelativeLayout) mRootView.findViewById(R.id.ll_search_bg);
        mTvCity = (TextView) mRootView.findViewById(R.id.tv_city);
        mTvSearch = (TextView) mRootView.findViewById(R.id.tv_top_search);
        mIvScan = (ImageView) mRootView.findViewById(R.id.iv_scan);
    }

    public void changeView(int value) {
        // For example, 128 gives about 0.502 and picks the gray set, while 127 gives about 0.498
        // and keeps the white set.
        float alpha = (float) value / 255;
        mSearchBg.setAlpha(alpha);
        if (alpha >= 0.5) {
            mTvCity.setTextColor(mContext.getResources().getColor(com.idroid.R.color.text666));
            mIvScan.setImageResource(R.drawable.scan_gray);
            mTvSearch.setTextColor(mContext.getResources().getColor(com.idroid.R.color.text666));
            mTvSearch.setBackgroundResource(R.drawable.home_bar_white_bg);
            TextDrawable.drawable(mContext, mTvSearch, R.drawable.search_gray, 0);
            TextDrawable.drawable(mContext, mTvCity, R.drawable.down_arrowblack, 2);
        } else {
            mTvCity.setTextColor(mContext.getResources().getColor(R.color.color_white));
            mIvScan.setImageResource(R.drawable.scan);
            mTvSearch.setTextColor(mContext.getResources().getColor(R.color.color_white));
            mTvSearch.setBackgroundResource(R.drawable.home_bar_bg);
            TextDrawable.drawable(mContext, mTvSearch, R.drawable.search, 0);
            TextDrawable.drawable(mContext, mTvCity, R.drawable.down_arrow, 2);
        }
        // Values 0 to 5 would give an alpha of up to about 0.02; this forces the background fully
        // transparent instead.
        if (value <= 5) mSearchBg.setAlpha(0);
    }

    public void updateCity(String city) {
        String tempCity = LbsMgr.getCity();
        // A given city wins over the stored one. Either way the last character is dropped, so a
        // four-character name shows as three characters.
        if (!TextUtils.isEmpty(city)) tempCity = city.substring(0, city.length() - 1);
        else if (!TextUtils.isEmpty(tempCity)) tempCity = tempCity.substring(0, tempCity.length() - 1);
        // When both names are empty, the label keeps its previous text.
        if (!TextUtils.isEmpty(tempCity)) mTvCity.setText(tempCity);
    }


    /**
     * listener is a field initializer, so it is already assigned before the constructor body calls
     * this method.
     */
    private void initListener() {
        mIvScan.setOnClickListener(listener);
        mTvSearch.setOnClickListener(listener);
        mTvCity.setOnClickListener(listener);
    }


    NoDoubleClickListener listener = new NoDoubleClickListener() {
        // The suppression covers the lint check on the flag that setFlags passes for the scanner
        // intent.
        @SuppressLint("WrongConstant")
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.tv_city:
                    mContext.startActivity(new Intent(mContext, SelectCityActivity.class)
                            .putExtra("currentcity", mTvCity.getText().toString()));
                    break;
                case R.id.tv_top_search://搜索
                    mContext.startActivity(new Intent(mContext, SearchActivity.class));
                    break;
                case R.id.iv_scan://跳转二维码页面
                    if (AccountMgr.isLogin(mContext)) {
                        mContext.startActivity(new Intent(mContext, MipcaActivityCapture.class)
                                        .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        );
                    } else {
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    }
                    break;
            }
        }
    };
}
