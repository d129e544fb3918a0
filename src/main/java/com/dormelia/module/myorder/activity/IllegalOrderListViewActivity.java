/*
 * Shows violation orders in five IllegalListFragment pages, each given a status code from 0 to 4,
 * with a row of radio buttons kept in step with the swiped page. onCreate binds the views, sets up
 * the title bar, wires the radio group to the pager and then builds the pages. The starting page
 * comes from the launching intent's "pos" extra, and a later intent delivered through onNewIntent
 * moves the pager the same way. Checking a button moves the pager, and selecting a page checks the
 * button at the same child index, so the two listeners feed each other.
 */
package com.dormelia.module.myorder.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dormelia.activity.BasicActivity;
import com.dormelia.app.TitleHolder;
import com.dormelia.module.myorder.other.IllegalListFragment;
import com.dormelia.service.R;

import java.util.ArrayList;
import java.util.List;

//违章订单管理
public class IllegalOrderListViewActivity extends BasicActivity {

    @Bind(R.id.rb_radio01)
    RadioButton mRbRadio01;
    @Bind(R.id.rb_radio02)
    RadioButton mRbRadio02;
    @Bind(R.id.rb_radio03)
    RadioButton mRbRadio03;
    @Bind(R.id.rb_radio04)
    RadioButton mRbRadio04;
    @Bind(R.id.rb_radio05)
    RadioButton mRbRadio05;
    @Bind(R.id.rp_illegal_order_type)
    RadioGroup mRpIllegalOrderType;
    @Bind(R.id.vp_illegal_list_viewPager)
    ViewPager mVpIllegalListViewPager;

    /**
     * Status codes, one per page in pager order. Its length sets the page count, so each added
     * code also needs a matching radio button in the group.
     */
    private static final int[] ILLEGAL_CODE = {0, 1, 2, 3, 4};
    /**
     * Index of the page the radio group was last synced to. It starts at 0, the pager's initial
     * page.
     */
    private int mCurrentPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_illegal_order);
        ButterKnife.bind(this);
        openEventBus();

        initTitle();
        initViews();
        FrgmView();
    }

    private void initTitle() {
        TitleHolder title = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        title.defineTitle("违章订单");
        title.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initViews(){
        mRpIllegalOrderType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each case maps a button to its page, from rb_radio01 to page 0 through
                // rb_radio05 to page 4. Any other id is ignored.
                switch (checkedId){
                    case R.id.rb_radio01:
                        mVpIllegalListViewPager.setCurrentItem(0);
                        break;
                    case R.id.rb_radio02:
                        mVpIllegalListViewPager.setCurrentItem(1);
                        break;
                    case R.id.rb_radio03:
                        mVpIllegalListViewPager.setCurrentItem(2);
                        break;
                    case R.id.rb_radio04:
                        mVpIllegalListViewPager.setCurrentItem(3);
                        break;
                    case R.id.rb_radio05:
                        mVpIllegalListViewPager.setCurrentItem(4);
                        break;
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setPageIndex(intent);
    }

    private void setPageIndex(Intent intent){
        // The extra must be a decimal string; "2", for example, selects the third page. A missing
        // or empty extra leaves the page unchanged, and text that is not a number makes parseInt
        // throw NumberFormatException.
        String position = intent.getStringExtra("pos".toLowerCase());
        if(!TextUtils.isEmpty(position)){
            int pos = Integer.parseInt(position);
            mVpIllegalListViewPager.setCurrentItem(pos);
        }
    }

    private void FrgmView() {
        List<Fragment> fragment = new ArrayList<>();

        for (int i = 0; i < ILLEGAL_CODE.length; i++) {
            IllegalListFragment mPageFragment = new IllegalListFragment();
            Bundle bundle = new Bundle();
            // Each fragment reads its code under the key "illegalstatic". Page i gets
            // ILLEGAL_CODE[i], so page 3 receives code 3.
            bundle.putInt("illegalStatic".toLowerCase(), ILLEGAL_CODE[i]);
            mPageFragment.setArguments(bundle);
            fragment.add(mPageFragment);

        }
        IllegalListFrgmAdapter maintenanceAdapter = new IllegalListFrgmAdapter(getSupportFragmentManager(), fragment);
        mVpIllegalListViewPager.setAdapter(maintenanceAdapter);
        mVpIllegalListViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // getChildAt(position) assumes the group's children are the five buttons in page
                // order. Checking one fires onCheckedChanged, which asks the pager for the page it
                // is already on.
                if (mCurrentPage != position) {
                    mCurrentPage = position;
                    mRpIllegalOrderType.check(mRpIllegalOrderType.getChildAt(position).getId());
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // This runs only after the adapter is set, because the pager ignores setCurrentItem while
        // it has no pages.
        setPageIndex(getIntent());
    }

    /**
     * Supplies the prebuilt fragments by position. The list is held as passed, so its order and
     * size decide the pages.
     */
    class IllegalListFrgmAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragmentList;
        public IllegalListFrgmAdapter(FragmentManager fm, List<Fragment> fragmentList) {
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
