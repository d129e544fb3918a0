/*
 * Shows the user's orders in a five-page pager: four OrderCenterFragment pages, each filtered by a
 * state string, followed by one RefundFragment page, with a radio group acting as tabs. initViews
 * builds the pages and sets the adapter first. initTabView then wires the radio group and moves to
 * the page named by the intent's "pos" extra. Later, onNewIntent and the "e-toappraise" event move
 * the pager, and radio checks and page selections drive each other through their listeners.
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
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.TitleHolder;
import com.dormelia.module.myorder.other.OrderCenterFragment;
import com.dormelia.module.myorder.other.RefundFragment;
import com.dormelia.service.R;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 订单中心
 */
public class MyOrderCenterActivity extends BasicActivity {
    /**
     * State values passed to the first four pages in order, so the empty string goes to page 0 and
     * "3" goes to page 3.
     */
    private static final String[] ORDER_CODE = {"","1","2","3"};
    @Bind(R.id.orderViewPager)
    ViewPager orderPager;
    /**
     * Looked up in initTabView rather than bound, so it is still null while initViews runs.
     */
    private RadioGroup rp_order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycenter_myorder);
        ButterKnife.bind(this);

        initViews();
        initTabView();

        openEventBus();
    }

    /**
     * 初始化TabView
     */
    private void initTabView() {
        rp_order = (RadioGroup) findViewById(R.id.rp_order);

        rp_order.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                // The ids skip radio03: radio01, radio02, radio04, radio05 and radio06 select
                // pages 0 to 4, the last being the refund page.
                switch (checkId) {
                    case R.id.radio01:
                        orderPager.setCurrentItem(0);
                        break;
                    case R.id.radio02:
                        orderPager.setCurrentItem(1);
                        break;
                    case R.id.radio04:
                        orderPager.setCurrentItem(2);
                        break;
                    case R.id.radio05:
                        orderPager.setCurrentItem(3);
                        break;
                    case R.id.radio06:
                        orderPager.setCurrentItem(4);
                        break;
                }
            }
        });

        initPageIndex(getIntent());
    }

    private void initPageIndex(Intent it) {
        String pos = it.getStringExtra("pos");
        // A missing or empty extra falls back to the first page. A non-numeric value makes valueOf
        // throw NumberFormatException, and the pager clamps an index past the last page to page 4.
        if (TextUtils.isEmpty(pos)) {
            pos = "0";
        }
        orderPager.setCurrentItem(Integer.valueOf(pos));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initPageIndex(intent);
    }

    /**
     * Receives an int page index posted under this tag and shows that page; for example, 2 shows
     * the page with state "2".
     */
    @Subscriber(tag = "e-toappraise")
    private void getEventBus(int selPos) {
        orderPager.setCurrentItem(selPos);
    }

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

    private void initViews() {
        TitleHolder title = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));

        title.defineTitle("我的订单");
        title.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        //viewpage 切换器
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < ORDER_CODE.length; i++) {
            OrderCenterFragment pageFragment = new OrderCenterFragment();
            Bundle bundle = new Bundle();
            bundle.putString("state".toLowerCase(), ORDER_CODE[i]);
            pageFragment.setArguments(bundle);
            fragments.add(pageFragment);

        }
        // Added after the loop, so the refund page is always last, at index 4.
        RefundFragment pageFragment = new RefundFragment();
        fragments.add(pageFragment);

        OrderPageAdapter orderAdapter = new OrderPageAdapter(getSupportFragmentManager(), fragments);
        orderPager.setAdapter(orderAdapter);

        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int screenWidth = metric.widthPixels;
        // This listener is registered before initTabView assigns rp_order, hence the null check.
        // Checking the child at the page index assumes the group's children are the five buttons
        // in page order.
        orderPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (rp_order != null) {
                    rp_order.check(rp_order.getChildAt(position).getId());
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
    @Override
    protected void onResume() {
        super.onResume();
        // Reports this screen's resume to Baidu's StatService analytics, paired with the matching
        // call in onPause.
        StatService.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
