/*
 * Order list screen: a ViewPager of six order-page fragments, each given a state code, kept in
 * step with a row of radio tabs inside a horizontal scroll view. Checking a tab moves the pager;
 * selecting a page checks its tab and scrolls the strip so that tab stays visible. The starting
 * page comes from the "pos" intent extra, both on creation and in onNewIntent. An event tagged
 * e-toappraise can also select a page. In onCreate, initViews installs the adapter before
 * initTabView selects the first page.
 */
package com.dormelia.module.myorder.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.TitleHolder;
import com.dormelia.module.myorder.other.MyCenterOrderPageFragment;
import com.dormelia.service.R;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class MyCenterMyOrderActivity extends BasicActivity {

    /** Order state passed to each page, one per tab */
    private static final String[] ORDER_CODE = { "", "0", "2", "311", "3", "500" };
    /**
     * Filled by ButterKnife.bind in onCreate; every later method relies on it being set.
     */
    @Bind(R.id.orderViewPager)
    ViewPager orderPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycenter_myorder);
        // Must run before initViews, which sets the adapter and listener on orderPager.
        ButterKnife.bind(this);
        initViews();
        initTabView();
        openEventBus();
    }
    private HorizontalScrollView tabScrollView;
    private RadioGroup rp_order;
    /**
     * Looks up the tab strip and radio group, maps tab checks to pager pages, and then selects the
     * page requested by the launching intent.
     */
    private void initTabView(){
        this.tabScrollView=(HorizontalScrollView)findViewById(R.id.tab_scrolview);
        this.rp_order=(RadioGroup)findViewById(R.id.rp_order);
        rp_order.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // radio01 to radio06 select pages 0 to 5, in the same order as ORDER_CODE.
                switch (checkedId){
                    case R.id.radio01:
                        orderPager.setCurrentItem(0);
                        break;
                    case R.id.radio02:
                        orderPager.setCurrentItem(1);
                        break;
                    case R.id.radio03:
                        orderPager.setCurrentItem(2);
                        break;
                    case R.id.radio04:
                        orderPager.setCurrentItem(3);
                        break;
                    case R.id.radio05:
                        orderPager.setCurrentItem(4);
                        break;
                    case R.id.radio06:
                        orderPager.setCurrentItem(5);
                        break;
                }
            }
        });
        initPageIndex(this.getIntent());
    }

    /**
     * The page index arrives as a string extra. If it is missing or empty, it falls back to "0";
     * for example, "3" opens the page with state "311". Non-numeric text makes Integer.valueOf
     * throw NumberFormatException.
     */
    private void initPageIndex(Intent it){
        String pos=it.getStringExtra("pos");
        if(TextUtils.isEmpty(pos))
            pos="0";
        orderPager.setCurrentItem(Integer.valueOf(pos));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initPageIndex(intent);
    }

    /**
     * Selects the page index carried by the event; the evaluate screen posts 4 here when it
     * finishes, which selects the page with state "3".
     */
    @Subscriber(tag = "e-toappraise")
    private void getEventBus(int selPos){
        orderPager.setCurrentItem(selPos);
    }

    private void initViews() {
        TitleHolder holder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        holder.defineTitle("我的订单");
        holder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Builds one fragment per ORDER_CODE entry, in order, passing its code under the key
        // "state".
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < ORDER_CODE.length; i++) {
            MyCenterOrderPageFragment pageFragment = new MyCenterOrderPageFragment();
            Bundle bundle = new Bundle();
            bundle.putString("state".toLowerCase(), ORDER_CODE[i]);
            pageFragment.setArguments(bundle);
            fragments.add(pageFragment);
        }
        // The adapter only hands out these prebuilt fragments by index; it never creates new ones.
        final OrderPageAdapter orderAdapter = new OrderPageAdapter(this.getSupportFragmentManager(), fragments);
        orderPager.setAdapter(orderAdapter);

        // Screen width in pixels, compared against tab right edges below.
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        final int widthPixel=dm.widthPixels;

        orderPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (rp_order != null) {
                    // Assumes the radio group's child at this index is the tab for this page.
                    View tabButton = rp_order.getChildAt(position);
                    rp_order.check(rp_order.getChildAt(position).getId());
                    // keep the selected tab visible when it lies past the screen edge
                    if(tabButton.getRight()>widthPixel){
                        // For example, on a 1080-pixel-wide screen a tab whose right edge is at
                        // 1200 scrolls the strip to that tab's left x; tabs fully on screen reset
                        // the strip to the start.
                        tabScrollView.scrollTo((int)tabButton.getX(),(int)tabButton.getY());
                    }else{
                        tabScrollView.scrollTo(0,0);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Serves the prebuilt list of fragments; its size fixes the page count at six.
     */
    class OrderPageAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public OrderPageAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with StatService.onPause below for Baidu page analytics.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
