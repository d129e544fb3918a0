/*
 * Fragment that shows the car fittings group: a fixed title, a paged grid built from
 * FittingsConfig.readFittings, and a circle indicator kept in step with the pager. It uses the
 * same fitting_group layout and GroupPagerAdapter as CarSuppliesFrgm, but with its own icon array
 * and adapter flag. onCreateView binds the views before it sets the title, the adapter and the
 * page listener.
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

/**
 * 汽车配件
 */
public class FittingsGroupFrgm extends BasicFrgm {

    @Bind(R.id.group_title)  TextView mGroupTitle;
    @Bind(R.id.group_pager)  ViewPager mGroupPager;
    @Bind(R.id.indicator)    CirclePagerIndicator mIndicator;

    private Context mContext;

    /**
     * Twelve icon drawables passed to GroupPagerAdapter alongside the list read from
     * FittingsConfig.readFittings.
     */
    private static final int[] imageRes = {
            R.drawable.ico_jiyou,      R.drawable.ico_yugua,       R.drawable.ico_huohuasai,
            R.drawable.ico_kongqinglv,  R.drawable.ico_jiyoulv,    R.drawable.ico_kongtiaolv,
            R.drawable.ico_xianqideng, R.drawable.ico_luntai,      R.drawable.ico_shachepan,
            R.drawable.ico_shacheyou, R.drawable.ico_biansuxiangyou, R.drawable.ico_shachepian};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fitting_group, container, false);
        mContext   = getActivity();
        ButterKnife.bind(this, mRootView);
        mGroupTitle.setText("汽车配件");

        List<Supplies> list = FittingsConfig.readFittings(mContext);
        // The last argument is 0 here, where CarSuppliesFrgm passes 1 to the same adapter.
        mGroupPager.setAdapter(new GroupPagerAdapter(mContext, list,  imageRes, 0));
        mIndicator.setViewFlow(mGroupPager);
        mGroupPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            // Forwards each newly selected page to the indicator so that its position follows
            // swipes; scroll callbacks are left empty.
            @Override  public void onPageSelected(int position) { mIndicator.onSwitched(position); }
            @Override  public void onPageScrollStateChanged(int state) {}
        });
        return mRootView;
    }
}
