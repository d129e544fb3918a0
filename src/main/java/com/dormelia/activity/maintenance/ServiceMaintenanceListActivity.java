/*
 * Lists maintenance orders in a pager of eight pages, one per state code, with a row of radio tabs
 * kept in step with the pager in both directions. The title bar's scan button opens a QR scanner,
 * and its result arrives as an event at getCapture. getCapture either confirms a member code and
 * routes to an action returned by the server, or posts an order state change and opens the order
 * detail screen. onCreate must build the pages before the tabs pick a starting page, and both
 * event handlers move the pager directly.
 */
package com.dormelia.activity.maintenance;

import android.content.Context;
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.idroid.utils.RouteManager;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.fragment.maintenance.MiantenanceOrderPageFragment;
import com.dormelia.service.R;
import com.dormelia.utils.MipcaActivityCapture;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;
import com.squareup.okhttp.SuccessCallback;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 维保订单列表
 */

public class ServiceMaintenanceListActivity extends BasicActivity {

    /**
     * Page i receives TENANCE_CODE[i] as its "state" argument, so page 4 shows state 7 and pages 5
     * to 7 show states 4 to 6.
     */
    private static final int[] TENANCE_CODE = new int[]{0, 1, 2, 3, 7, 4, 5, 6};
    private Context mContext;
    @Bind(R.id.maintenance_list_viewPager)
    ViewPager mMaintenanceViewPager;
    @Bind(R.id.maintenance_rp_order)
    RadioGroup mMaintenaneRpOrder;
    @Bind(R.id.maintenance_tab_scrolview)
    HorizontalScrollView mMaintenanceTabScorlview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_maintenance_list);
        ButterKnife.bind(this);
        initTitle();
        mContext = this;
        // initViews sets the pager adapter before initTabView picks the starting page, so
        // setCurrentItem acts on a pager that already has pages.
        initViews();
        initTabView();
        // Runs last, so events reaching the handlers below find the pager and tabs already set up.
        openEventBus();
    }


    /**
     * Guards only the member-code branch of getCapture. A second scan while that request is
     * pending is dropped, and both of its callbacks reset the flag.
     */
    private boolean isRequesting = false; //防止重复请求

    @Subscriber(tag = "e-qrcode-result")
    public void getCapture(String resultString) {
        // The scanner result must be two comma-separated parts. "3,100" takes the member path with
        // 100 as the member id. A result "X,Y" whose first part is anything else takes the repair
        // path, with X sent as mtl_id and Y used as the order serial.
        final String[] Mtl_idSn = resultString.split(",");

        // 长度不对, 不处理。
        if (Mtl_idSn.length != 2) {
            // A result without a comma gives one part and one with two commas gives three; both
            // are rejected with a toast before any request is sent.
            Toaster.show(mContext, "无效的二维码");
            return;
        }

        // 会员号处理
        if ("3".equals(Mtl_idSn[0])) {
            if (isRequesting) return;
            isRequesting = true;
            Params params = new Params();
            params.add("MemberId", Mtl_idSn[1]);
            OkHttp.post(UrlPool.GET_VIP_CONFRIM, params, new DataJson_Cb() {
                @Override
                public void onSuccess(String data) {
                    isRequesting = false;
                    Toaster.show(mContext, "扫码成功");
                    String toAction = null;
                    // A malformed or non-object response leaves toAction null instead of throwing,
                    // and that null is still passed to RouteManager.
                    try {
                        JSONObject json = JSON.parseObject(data);
                        if (json != null) {
                            toAction = json.getString("toAction");
                        }
                    } catch (RuntimeException e) {
                        toAction = null;
                    }
                    RouteManager.startActivity(mContext, toAction);
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    isRequesting = false;
                    Toaster.show(mBaseContext, msg);
                }
            }, TAG);
            return;
        }

        // 维修处理
        Params params = new Params();
        params.add("mtl_id", Mtl_idSn[0]);
        params.add("app_userid", AccountMgr.getMemberId(mContext));
        params.add("mainState", 1);
        params.add("type", 1);
        OkHttp.post(UrlPool.TENANCE_ORDERSTATE, params, new SuccessCallback() {
            @Override
            public void onSuccess(Boolean list) {
                Toaster.show(ServiceMaintenanceListActivity.this, "扫码成功");
                Intent intent = new Intent(mContext, ServiceMaintenanceDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderSn".toLowerCase(), Mtl_idSn[1]);
                intent.putExtras(bundle);
                // SINGLE_TOP reuses a detail screen that is already on top instead of stacking a
                // second one.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                // 刷新列表页
                EventBus.getDefault().post(true, "e-RefreshList");
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Error code 8002 still opens the detail page, but without the SINGLE_TOP flag and
                // without the refresh event. Every failure also shows the message.
                if (errorCode == 8002) {
                    Intent intent = new Intent(mContext, ServiceMaintenanceDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderSn".toLowerCase(), Mtl_idSn[1]);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                Toaster.show(mContext, msg);
            }
        }, TAG);

    }

    private void initTitle() {
        TitleHolder holder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        holder.defineTitle("维保订单");

        holder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The scanner is given the event tag "e-qrcode-result", which matches the tag getCapture
        // subscribes to.
        holder.defineRight(R.drawable.icon_scan, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(mContext, MipcaActivityCapture.class);
                intent.putExtra(MipcaActivityCapture.EXTRA_RESULT_TAG, "e-qrcode-result");
                startActivity(intent);
            }
        });
    }

    private void initTabView() {
        mMaintenaneRpOrder.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Tab ids map to pages out of id order: radio08 selects page 4, and radio05 to
                // radio07 select pages 5 to 7.
                switch (checkedId) {
                    case R.id.radio01:
                        mMaintenanceViewPager.setCurrentItem(0);
                        break;
                    case R.id.radio02:
                        mMaintenanceViewPager.setCurrentItem(1);
                        break;
                    case R.id.radio03:
                        mMaintenanceViewPager.setCurrentItem(2);
                        break;
                    case R.id.radio04:
                        mMaintenanceViewPager.setCurrentItem(3);
                        break;
                    case R.id.radio05:
                        mMaintenanceViewPager.setCurrentItem(5);
                        break;
                    case R.id.radio06:
                        mMaintenanceViewPager.setCurrentItem(6);
                        break;
                    case R.id.radio08:
                        mMaintenanceViewPager.setCurrentItem(4);
                        break;
                    case R.id.radio07:
                        mMaintenanceViewPager.setCurrentItem(7);
                        break;

                    default:
                        break;
                }
            }
        });
        // 默认选中
        String position = getIntent().getStringExtra("pos".toLowerCase());
        // The starting page comes from the "pos" string extra; a missing or empty extra means page
        // 0.
        if (TextUtils.isEmpty(position))
            position = "0";
        mMaintenanceViewPager.setCurrentItem(Integer.parseInt(position));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        String position = intent.getStringExtra("pos".toLowerCase());
        if (TextUtils.isEmpty(position))
            position = "0";
        int pos = Integer.parseInt(position);
        // A negative position is ignored and the current page stays as it is.
        if (pos >= 0) {
            mMaintenanceViewPager.setCurrentItem(pos);
        }
    }

    private void initViews() {
        List<Fragment> fragment = new ArrayList<>();
        // Builds one fragment per state code, each given its code through the "state" argument
        // before the adapter takes the list.
        for (int i = 0; i < TENANCE_CODE.length; i++) {
            MiantenanceOrderPageFragment mPageFragment = new MiantenanceOrderPageFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("state".toLowerCase(), TENANCE_CODE[i]);
            mPageFragment.setArguments(bundle);
            fragment.add(mPageFragment);
        }
        MaintenancePageAdapter maintenanceAdapter = new MaintenancePageAdapter(getSupportFragmentManager(), fragment);
        mMaintenanceViewPager.setAdapter(maintenanceAdapter);

        // The screen width in pixels is read once and used as the threshold for deciding whether a
        // selected tab lies off screen.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        final int widthPixel = metrics.widthPixels;
        mMaintenanceViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                if (mMaintenaneRpOrder == null) return;
                // Checks the radio group child at the same index as the page, so swiping keeps the
                // tabs in step. Checking a tab fires the tab listener, which sets the same page
                // again.
                View tabbutton = mMaintenaneRpOrder.getChildAt(position);
                mMaintenaneRpOrder.check(mMaintenaneRpOrder.getChildAt(position).getId());
                // 选中的标签超出屏幕时滚动到该标签
                if (tabbutton.getRight() > widthPixel) {
                    // Reached when the tab's right edge passes the screen width. On a 1080-pixel
                    // screen, a tab ending at 1200 scrolls the strip to that tab's x, while any
                    // tab ending within 1080 resets the strip to the start.
                    mMaintenanceTabScorlview.scrollTo((int) tabbutton.getX(), (int) tabbutton.getY());
                } else {
                    mMaintenanceTabScorlview.scrollTo(0, 0);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * true moves the pager to page 4 and false to page 2. When the page changes, onPageSelected
     * checks the matching tab.
     */
    @Subscriber(tag = "e-chengListener")
    public void ChengListener(Boolean ischeck) {
        if (ischeck) {
            mMaintenanceViewPager.setCurrentItem(4);
        } else {
            mMaintenanceViewPager.setCurrentItem(2);
        }
    }

    /**
     * Serves the prebuilt fragments by index, and getCount is the size of that list, which is
     * eight here.
     */
    class MaintenancePageAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragmentList;

        public MaintenancePageAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

    }
}
