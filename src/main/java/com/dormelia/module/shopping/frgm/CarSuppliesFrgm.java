/*
 * Fragment that shows the car supplies group: a fixed title, a paged grid built from
 * FittingsConfig.readCarSupplies, and a circle indicator kept in step with the pager. onCreateView
 * inflates the shared fitting_group layout and binds the three views. It then hands the list and
 * the icon array to GroupPagerAdapter, attaches the indicator to the pager and forwards each
 * selected page to it.
 */
package com.dormelia.module.shopping.frgm;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.idroid.widget.CirclePagerIndicator;
import com.dormelia.activity.BasicFrgm;
import com.dormelia.databack.pojo.Supplies;
import com.dormelia.module.shopping.adapter.GroupPagerAdapter;
import com.dormelia.module.shopping.utils.FittingsConfig;
import com.dormelia.service.R;

import java.util.List;

public class CarSuppliesFrgm extends BasicFrgm {

    @Bind(R.id.group_title)  TextView mGroupTitle;
    @Bind(R.id.group_pager)  ViewPager mGroupPager;
    @Bind(R.id.indicator)    CirclePagerIndicator mIndicator;

    private Context mContext;

    /**
     * Twelve icon drawables passed to GroupPagerAdapter alongside the list read from
     * FittingsConfig.
     */
    private static final int[] imageRes = {
            R.drawable.ico_zuodian,     R.drawable.ico_jingzheng,   R.drawable.ico_jiaodiao,
            R.drawable.ico_gps,         R.drawable.ico_jiluyi,      R.drawable.ico_xiangshui,
            R.drawable.ico_ertongzuoyi, R.drawable.ico_zuotao,      R.drawable.ico_daocheleida,
            R.drawable.ico_chela,       R.drawable.ico_bolishui,    R.drawable.ico_guashi};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fitting_group, container, false);
        mContext   = getActivity();
        // Binding must come before any use of mGroupTitle, mGroupPager or mIndicator, because
        // those fields stay null until ButterKnife fills them from this root view.
        ButterKnife.bind(this, mRootView);

        mGroupTitle.setText("汽车用品");

        List<Supplies> list = FittingsConfig.readCarSupplies(mContext);
        // The last argument is 1 here, where FittingsGroupFrgm passes 0 to the same adapter with
        // its own list and icons.
        mGroupPager.setAdapter(new GroupPagerAdapter(mContext, list,  imageRes, 1));
        mIndicator.setViewFlow(mGroupPager);
        mGroupPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            // Only page selection is handled: the indicator is switched to the new position so
            // that it follows swipes.
            @Override  public void onPageSelected(int position) { mIndicator.onSwitched(position); }
            @Override  public void onPageScrollStateChanged(int state) {}
        });
        return mRootView;
    }
}
