/*
 * Shows two ranking pages, day and month, in a ViewPager, with two tab labels and a title-bar
 * drop-down that picks which ranking type to load. onCreate builds the title bar, binds the views
 * and starts the first request with type 0, then creates one RankingListFragment per page. Each
 * request clears both lists, fills them from the parsed response and posts a boolean on the event
 * bus under the refresh tag. Tab taps and page swipes both end in switchButtonStyle, so the labels
 * follow the visible page.
 */
package com.dormelia.module.Ranking;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.entity.RankingEnty;
import com.dormelia.module.Ranking.fragment.RankingListFragment;
import com.dormelia.module.Ranking.pojo.RankingPojo;
import com.dormelia.service.R;
import com.dormelia.uiti.FinalUtils;
import com.dormelia.view.LoadDialog;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class RankingListActivity extends BasicActivity{

    /**
     * Both lists are returned by reference from the getters, so the clear and addAll calls in
     * getServerItems change the very lists any holder of them sees.
     */
    private ArrayList<RankingEnty> mDayRankingList = new ArrayList<>();
    private ArrayList<RankingEnty> mMonthRankingList = new ArrayList<>();

    private TitleHolder mHolder;
    private ViewPager mRankingListViewPager;
    private TextView mTvToday;
    private TextView mTvMonth;

    /**
     * Non-cancelable progress dialog, shown in findViews and again on each type choice in the
     * popup, and dismissed by either request callback.
     */
    private LoadDialog mDialog;

    /**
     * Ranking type sent as the "type" request parameter: it is 0 at start and after the tvCn
     * choice, and 1 after the tvJd choice.
     */
    private int mDataType = 0;


    public ArrayList<RankingEnty> getmDayRankingList() {
        return mDayRankingList;
    }
    public ArrayList<RankingEnty> getmMonthRankingList() {
        return mMonthRankingList;
    }
    public int getDataType() {
        return mDataType;
    }



    /**
     * Kept in a field so the item listeners created in showPopUp can dismiss it.
     */
    private PopupWindow mPopwindowSelect;

    //每一项对应一个排行榜页面（日榜、月榜）
    private static final int[] PRODUCT_CODE = new int[]{0, 1};





    /**
     * 初始化布局
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking_list);
        this.openEventBus();

        initTitle();
        // findViews must run before frgmView, because frgmView uses the ViewPager that findViews
        // looks up.
        findViews();
        frgmView();
    }


    /** 初始化标题栏左右 **/
    private void initTitle() {
        mHolder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // to its minimum width and height.
        Drawable nav_up = getResources().getDrawable(R.drawable.top_down);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        mHolder.mTitleText.setCompoundDrawables(null, null, nav_up, null);

        // Tapping the title opens the type popup beneath it.
        mHolder.defineTitle("采纳排行榜", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopUp(view);
            }
        });

        mHolder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void frgmView() {
        List<Fragment> fragment = new ArrayList<>();
        for (int i = 0; i < PRODUCT_CODE.length; i++) {
            RankingListFragment mPageFragment = new RankingListFragment();
            Bundle bundle = new Bundle();
            // The key is lowercased, so the fragment receives its page index under "rankingflag".
            bundle.putInt("rankingFlag".toLowerCase(), i);
            mPageFragment.setArguments(bundle);
            fragment.add(mPageFragment);
        }

        MainProductListFrgmAdapter maintenanceAdapter =
                new MainProductListFrgmAdapter(getSupportFragmentManager(), fragment);
        mRankingListViewPager.setAdapter(maintenanceAdapter);
        // Swipes reach switchButtonStyle through onPageSelected, which keeps the tab labels
        // matched to the page even when the user never taps them.
        mRankingListViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switchButtonStyle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    /**
     * 绑定器件
     */
    private void findViews() {
        // The dialog is shown before the request below starts, so it covers the initial load.
        mDialog = new LoadDialog(mBaseContext, "");
        mDialog.setCancelable(false);
        mDialog.show();

        mTvToday = (TextView) findViewById(R.id.tv_day_ranking);
        mTvMonth = (TextView) findViewById(R.id.tv_month_ranking);

        mRankingListViewPager = (ViewPager) findViewById(R.id.ranking_list_viewPager);

        initListener();
        // Starts the first load with mDataType still 0.
        getServerItems(mDataType);
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        mTvToday.setOnClickListener(mOnClickListener);
        mTvMonth.setOnClickListener(mOnClickListener);
    }

    /** 监听器 */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_day_ranking:
                    // A tap sets the page and also restyles the tabs directly.
                    mRankingListViewPager.setCurrentItem(0);
                    switchButtonStyle(0);
                    break;
                case R.id.tv_month_ranking:
                    mRankingListViewPager.setCurrentItem(1);
                    switchButtonStyle(1);
                    break;
            }
        }
    };


    /** 切换按钮的样式 */
    private void switchButtonStyle(int type) {
        // Any value other than 0 highlights the month tab, and 0 highlights the day tab.
        if (type == 0) {
            mTvToday.setTextColor(getResources().getColor(R.color.color_main));
            mTvMonth.setTextColor(getResources().getColor(R.color.textcolor_default));
            mTvToday.setBackgroundResource(R.drawable.custom_tab_indicator_unselected);
            mTvMonth.setBackgroundResource(R.drawable.transparent);

        } else {
            mTvToday.setTextColor(getResources().getColor(R.color.textcolor_default));
            mTvMonth.setTextColor(getResources().getColor(R.color.color_main));
            mTvToday.setBackgroundResource(R.drawable.transparent);
            mTvMonth.setBackgroundResource(R.drawable.custom_tab_indicator_unselected);
        }
    }


    /**
     * 从服务器获取排行榜数据
     *
     * @param type
     */
    private void getServerItems(int type) {
        // Both lists are emptied before the request is sent, so readers see empty lists until a
        // response arrives.
        mDayRankingList.clear();
        mMonthRankingList.clear();
        Params params = new Params();
        params.add("memberId", AccountMgr.getMemberId(mBaseContext));
        params.add("type", type);
        OkHttp.get(UrlPool.RankingListUrl, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String json) {
                // When the Activity is finishing, the response is dropped without dismissing the
                // dialog or posting the refresh.
                if (isFinishing()) return;
                mDialog.dismiss();
                RankingPojo data = JSON.parseObject(json, RankingPojo.class);
                // addAll follows the clears made before the request, so each response replaces the
                // earlier contents.
                mDayRankingList.addAll(data.getDayRankList());
                mMonthRankingList.addAll(data.getMonthRankList());
                setViewsData(true);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                mDialog.dismiss();
                mDayRankingList.clear();
                mMonthRankingList.clear();
                // Failure leaves both lists empty and posts false, whereas success posts true, so
                // subscribers can tell the two outcomes apart.
                setViewsData(false);
            }

        }, TAG);
    }


    /** 刷新ListView */
    private void setViewsData(boolean falg){
        // The boolean goes to any subscriber registered for the tag "e-RefreshRankingList".
        // Nothing is returned to the caller.
        EventBus.getDefault().post(falg,"e-RefreshRankingList");
    }



    /**
     * 创建一个PopupWindow对象，选择排行榜类型
     *
     * @param v
     */
    private void showPopUp(View v) {//创建PopupWindow对象
        final View root = View.inflate(mBaseContext, R.layout.ranking_top_pop, null);
        TextView tvJd = (TextView) root.findViewById(R.id.tv_jd);
        TextView tvCn = (TextView) root.findViewById(R.id.tv_cn);


        // 测量View的宽高
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec
                .UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec
                .UNSPECIFIED);
        tvJd.measure(w, h);
        tvCn.measure(w, h);
        // Each item is measured with unbounded specs to get its natural height, and four times
        // that height is handed to the popup helper; a 40 px item, for example, gives 160 px.
        int height = tvJd.getMeasuredHeight() * 4;
        mPopwindowSelect = FinalUtils.PopupWindows.getPoputWindowHeight(root, v, height);

        // Each choice shows the dialog, stores the type, reloads both lists, sets the title text
        // and closes the popup.
        tvCn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.show();
                mDataType = 0;
                getServerItems(mDataType);
                mHolder.defineTitle("采纳排行榜");
                mPopwindowSelect.dismiss();
            }
        });

        tvJd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.show();
                mDataType = 1;
                getServerItems(mDataType);
                mHolder.defineTitle("解答排行榜");
                mPopwindowSelect.dismiss();
            }
        });

        // Anchors the popup just below the title view that was tapped.
        mPopwindowSelect.showAsDropDown(v);
    }


    /**
     * Serves the prebuilt fragments by position; the count is the list size, which is two here.
     */
    class MainProductListFrgmAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragmentList;

        public MainProductListFrgmAdapter(FragmentManager fm, List<Fragment> fragmentList) {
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
