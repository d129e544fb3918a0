/*
 * Shows a car's traffic-violation records in two pager tabs, one for unhandled and one for handled
 * entries. onCreate first needs a logged-in user, then picks the car from intent extras, the
 * selected car or the first saved car. If there is no car, or its VIN or engine number is missing,
 * it sends the user to another screen and closes. Otherwise it builds the header and pager, and
 * LoadData queries UrlPool.VIOLATION. parseJson sorts the records into the two fragments. A car
 * change, through the header button's result or the "carSaveFinish" event, swaps mCarBean, reloads
 * the data and redraws the header.
 */
package com.dormelia.activity.mycenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.trinea.android.common.util.ListUtils;

import com.alibaba.fastjson.JSON;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.UrlPool;
import com.dormelia.entity.InfoOfIllegalEntity;
import com.dormelia.entity.InfoOfIllegalList;
import com.dormelia.entity.InfoOfIllegalResult;
import com.dormelia.fragment.mycenter.MyCeneterIllegalInfoHasHandledFragment;
import com.dormelia.fragment.mycenter.MyCeneterIllegalInfoNotHandledFragment;
import com.dormelia.module.mycar.MyCarActivity;
import com.dormelia.module.user.LoginActivity;
import com.dormelia.mycar.activity.CarInfoActivity;
import com.dormelia.mycar.bean.BindingModelsJiLu;
import com.dormelia.service.R;
import com.dormelia.utils.CarMgr;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

//违章信息
public class MyCenterIllegalInfoActivity extends BasicActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener {

    private View headLayout;
    /**
     * Indicator bar under the two tab labels; initViews sets its width and onPageScrolled moves it
     * through its left margin.
     */
    View cursorView;
    /** 我的车辆 **/
    private BindingModelsJiLu mCarBean;
    public ViewPager mViewPager;
    /** 未处理信息列表 **/
    private List<InfoOfIllegalList> notList;
    /** 已处理信息列表 **/
    private List<InfoOfIllegalList> hasList;
    /**
     * Page last reported by onPageSelected; onPageScrolled measures the cursor's offset from this
     * page.
     */
    int currentIndex;
    public TextView tv_not_handled, tv_has_handled;

    /**
     * Both fragments are built once with the activity and the adapter serves these same instances,
     * so load results go straight to the pages shown.
     */
    private MyCeneterIllegalInfoNotHandledFragment notHandledFragment = new MyCeneterIllegalInfoNotHandledFragment();
    private MyCeneterIllegalInfoHasHandledFragment hasHandledFragment = new MyCeneterIllegalInfoHasHandledFragment();
    public TextView tv_ChangeCar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a login the activity opens the login screen and finishes without setting a
        // layout.
        if (!AccountMgr.isLogin(mBaseContext)) {
            startActivity(new Intent(mBaseContext, LoginActivity.class));
            finish();
        } else {
            setContentView(R.layout.activity_mycenter_illegal_info);
            MobclickAgent.onEvent(mBaseContext, "funnel_Illegal_Btn");
            ButterKnife.bind(this);
            openEventBus();
            // A non-empty "city" extra alone picks this path; the other three extras are copied as
            // given, even if they are absent.
            String city = getIntent().getStringExtra("city");
            //如果外来数据为空,使用已选车辆
            if (!TextUtils.isEmpty(city)) {
                mCarBean = new BindingModelsJiLu();
                mCarBean.setCitySpell(getIntent().getStringExtra("city"));
                mCarBean.setLicenseNumber(getIntent().getStringExtra("hphm"));
                mCarBean.setEngineNumber(getIntent().getStringExtra("engineno"));
                mCarBean.setVin(getIntent().getStringExtra("classno"));
            } else {
                mCarBean = CarMgr.getSelectedCar(this);
            }
            // When the extras are missing and no car is selected, the first saved car is used;
            // when a city was passed, mCarBean is already set and this step is skipped.
            if (mCarBean == null && !ListUtils.isEmpty(CarMgr.getList(mBaseContext)))
                mCarBean = CarMgr.getList(mBaseContext).get(0);

            // No usable car: the car list opens with jumpfrom 1 and this screen closes.
            if (mCarBean == null) {
                Intent itCar = new Intent();
                itCar.putExtra("jumpfrom", 1);
                itCar.setClass(mBaseContext, MyCarActivity.class);
                startActivity(itCar);
                finish();
            }else if(TextUtils.isEmpty(mCarBean.getVin())||TextUtils.isEmpty(mCarBean.getEngineNumber())){
            	Toaster.show(mBaseContext, "请先完善车辆信息");
                Intent itCars = new Intent(mBaseContext, CarInfoActivity.class);
                itCars.putExtra("model".toLowerCase(), mCarBean);
                itCars.putExtra("modify_type", "illegal_perfect");
                startActivity(itCars);
                finish();
            }else {
                initHeadLayout();
                initViews();
                // The answer fills both tabs' lists, so the query waits for the pager to make its pages.
                mViewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        LoadData();
                    }
                });
            }
        }
    }

    /** 初始化自定义的头部布局 */
    private void initHeadLayout() {
        headLayout = findViewById(R.id.headLayout);
        View leftLayout = headLayout.findViewById(R.id.leftLayout);
        ImageView leftImageView = (ImageView) headLayout.findViewById(R.id.leftImageView);
        TextView leftTextView = (TextView) headLayout.findViewById(R.id.leftTextView);
        TextView titleTextView = (TextView) headLayout.findViewById(R.id.titleTextView);
        ImageView rightImageView = (ImageView) headLayout.findViewById(R.id.rightImageView);
        TextView rightTextView = (TextView) headLayout.findViewById(R.id.rightTextView);
        // The car picked on the change-car screen comes back through onActivityResult.
        tv_ChangeCar = (TextView) headLayout.findViewById(R.id.righttext);

        // 更换车辆
        tv_ChangeCar.setText("换车");
        tv_ChangeCar.setVisibility(View.VISIBLE);
        tv_ChangeCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(MyCenterIllegalInfoActivity.this, MyCarActivity.class);
                // Same "jumpfrom" key as the no-car redirect in onCreate, but with the value 3.
                it.putExtra("jumpFrom".toLowerCase(), 3);
                startActivityForResult(it, 0);
            }
        });

        leftImageView.setImageResource(R.drawable.ic_direction_left);
        leftTextView.setVisibility(View.GONE);
        // The method runs again after each car change, so the title follows the current plate; the
        // listeners are attached again on the same views.
        titleTextView.setText(mCarBean.getLicenseNumber());
        rightImageView.setVisibility(View.GONE);
        rightTextView.setText("帮助");

        leftLayout.setOnClickListener(this);

        rightTextView.setOnClickListener(this);
    }

    /** 初始化布局 */
    private void initViews() {
        tv_not_handled = (TextView) findViewById(R.id.tv_not_handled);
        tv_has_handled = (TextView) findViewById(R.id.tv_has_handled);
        cursorView = findViewById(R.id.cursorView);
        mViewPager = (ViewPager) findViewById(R.id.vp_illegal_info);
        tv_not_handled.setOnClickListener(this);
        tv_has_handled.setOnClickListener(this);

        LinearLayout.LayoutParams cursorParams = (android.widget.LinearLayout.LayoutParams) cursorView.getLayoutParams();
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // One cursor per tab, so it spans half the screen, for example 540 px on a 1080 px wide
        // display.
        int screenWidth = metrics.widthPixels / 2;
        cursorParams.width = screenWidth;
        cursorView.setLayoutParams(cursorParams);

        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(notHandledFragment);
        fragments.add(hasHandledFragment);
        IllegalFragmentPagerAdapter illegalAdapter = new IllegalFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(illegalAdapter);
        mViewPager.setCurrentItem(0);
        mViewPager.setOnPageChangeListener(this);
    }

    /** 加载数据 */
    private void LoadData() {
        // Each load gets new lists. The callbacks capture this notList and compare it with the
        // field, so a response from an earlier load, superseded by a car change, is dropped.
        notList = new ArrayList<InfoOfIllegalList>();
        hasList = new ArrayList<InfoOfIllegalList>();
        final List<InfoOfIllegalList> loadNotList = notList;
        Params params = new Params();
        params.add("City", mCarBean.getCitySpell());
        params.add("Hphm", mCarBean.getLicenseNumber());
        params.add("EngineNo", mCarBean.getEngineNumber());
        params.add("ClassNo", mCarBean.getVin());
        OkHttp.get(UrlPool.VIOLATION, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                if (loadNotList != notList) {
                    return;
                }
                parseJson(data, notList, hasList);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (loadNotList != notList) {
                    return;
                }
                // Both tabs show the same network message, since one request feeds both.
                hasHandledFragment.onLoadError("网络错误,请检查网络连接后重试");
                notHandledFragment.onLoadError("网络错误,请检查网络连接后重试");

            }
        }, TAG);

    }

    /** 解析Json */
    private void parseJson(String json, List<InfoOfIllegalList> notList, List<InfoOfIllegalList> hasList) {
        // The payload sits as a JSON string under "jsonResult" and is parsed a second time. Its
        // result and lists fields are nested strings as well, parsed below.
        String resultJson = JSON.parseObject(json).getString("jsonResult");
        InfoOfIllegalEntity item = JSON.parseObject(resultJson, InfoOfIllegalEntity.class);

        if (item != null) {
            // A result code other than "200" sets both counts to zero and shows the server's
            // reason. Error code "10012" replaces that reason with a no-data message.
            if (!item.getResultcode().equals("200")) {
                tv_has_handled.setText("已处理(0)");
                tv_not_handled.setText("未处理(0)");

                hasHandledFragment.onLoadError(item.getReason());
                notHandledFragment.onLoadError(item.getReason());
                if (item.getError_code().equals("10012")) {
                    hasHandledFragment.onLoadError("未查询到数据");
                    notHandledFragment.onLoadError("未查询到数据");
                }
                return;
            }
            InfoOfIllegalResult strRes = JSON.parseObject(item.getResult(), InfoOfIllegalResult.class);
            List<InfoOfIllegalList> list = JSON.parseArray(strRes.getLists(), InfoOfIllegalList.class);
            // Records are sorted by their handled flag, "0" or "1"; any other value is left out of
            // both tabs.
            for (InfoOfIllegalList ls : list) {
                if (ls.getHandled().equals("0")) {
                    notList.add(ls);
                } else if (ls.getHandled().equals("1")) {
                    hasList.add(ls);
                }
            }
        }
        // A null entity still reaches this point, so both tabs then receive empty lists.
        hasHandledFragment.onLoadComplete(hasList);
        notHandledFragment.onLoadComplete(notList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_not_handled:
                // Changing the page here fires the pager callbacks, which move the cursor as well.
                mViewPager.setCurrentItem(0);
                break;

            case R.id.tv_has_handled:
                mViewPager.setCurrentItem(1);
                break;

            case R.id.leftLayout:
                finish();
                break;
            case R.id.rightTextView:
                Intent it = new Intent();
                it.setClass(this, MyCenterIllegalHelpActivity.class);
                startActivity(it);
                break;

            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float percent, int pixel) {
        // Example with a 540 px cursor: at page 0 with percent 0.5 the margin is 270. Dragging
        // back from page 1 (position 0, percent 0.7) gives 540 - 0.3 × 540 = 378.
        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) cursorView.getLayoutParams();
        if (currentIndex == position) {
            ll.leftMargin = (int) (currentIndex * cursorView.getWidth() + cursorView.getWidth() * percent);
        } else if (currentIndex > position) {
            ll.leftMargin = (int) (currentIndex * cursorView.getWidth() - (1 - percent) * cursorView.getWidth());
        }
        cursorView.setLayoutParams(ll);
    }

    @Override
    public void onPageSelected(int position) {
        // This page becomes the origin for the next scroll offsets.
        currentIndex = position;
    }

    @Subscriber(tag = "carSaveFinish")
    private void onChangeCar(BindingModelsJiLu pojo) {
        mCarBean = pojo;
        LoadData();
        initHeadLayout();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted. A null Intent, as when the picker is left without a
        // choice, keeps the current car and skips the reload.
        if (data != null) {
            mCarBean = (BindingModelsJiLu) data.getSerializableExtra("object".toLowerCase());
            LoadData();
            initHeadLayout();
        }
    }

    /**
     * Returns the prebuilt fragments by position, so the page count is the size of the list passed
     * in, here two.
     */
    public class IllegalFragmentPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> list;

        public IllegalFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Fragment getItem(int arg0) {
            return list.get(arg0);
        }
    }

}
