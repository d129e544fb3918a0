/*
 * Runs the member-card screen: it loads the user's card and exclusive-merchant data, lays out the
 * merchant header by merchant status, and shows three tab fragments. onCreate calls myRequest,
 * which sends the current location. On success it parses VipWashCardModel, sets isVipCard, fills
 * the tip text, builds the merchant search params, lays out the header in initView, then calls
 * myShopRequest. That request's success builds the fragments and dismisses the loading dialog
 * opened in myRequest. Pull-to-refresh refetches the card info, and the merchant list only when
 * tab 2 is selected. It sends results to subscribers through EventBus tags instead of rebuilding
 * the views.
 */
package com.dormelia.vipcard.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trinea.android.common.util.PreferencesUtils;
import cn.trinea.android.common.util.ShowDialogUtils;

import com.alibaba.fastjson.JSON;
import com.idroid.utils.H5JumpUtil;
import com.idroid.utils.PrefUtil;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.LbsMgr;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.module.service.MerchantDetailActivity;
import com.dormelia.module.service.pojo.RequestServiceParams;
import com.dormelia.module.service.pojo.ResponseServiceListPojo;
import com.dormelia.service.R;
import com.dormelia.utils.KuUtils;
import com.dormelia.utils.navigation.NavigationUtil;
import com.dormelia.view.LoadDialog;
import com.dormelia.vipcard.adapter.FragmentTabAdapter;
import com.dormelia.vipcard.fragment.VipCardCarWashFragment;
import com.dormelia.vipcard.fragment.VipCardCommercialTenantFragment;
import com.dormelia.vipcard.fragment.VipCardInfoFragment;
import com.dormelia.vipcard.fragment.VipCardRedPacketFragment;
import com.dormelia.vipcard.fragment.VipCardWashingRecordFragment;
import com.dormelia.vipcard.model.VipWashCardModel;
import com.dormelia.vipcard.model.ZdyScrollView;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class MyVipCardActivity extends BasicActivity implements
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * Preference key for isShowMonban: once the stored value is true, the guide image is not shown
     * again.
     */
    public static final String FLAG = "flag2";
    /**
     * Compared with 0 in initViewFragment to decide whether member users get the merchant-list
     * fragment as their third tab.
     */
    int vipState;
    @Bind(R.id.bg_shop_name)
    TextView bgShopName;
    @Bind(R.id.bg_shop_time)
    TextView bgShopTime;
    @Bind(R.id.banding_shop_describe)
    TextView bandingShopDescribe;
    @Bind(R.id.postion_text)
    TextView postionText;
    @Bind(R.id.tv_vip_card_tips)
    TextView tv_vip_card_tips;
    /**
     * In-memory copy of the guide-shown preference, set by isShowMonban.
     */
    private boolean flag;
    @Bind(R.id.bg_shop_icon)
    ImageView bgShopIcon;
    @Bind(R.id.postion_distance)
    TextView postionDistance;
    @Bind(R.id.rl_positon)
    RelativeLayout rlPositon;
    @Bind(R.id.line)
    View line;
    @Bind(R.id.line2)
    View line2;
    @Bind(R.id.to_banding)
    ImageView toBanding;
    @Bind(R.id.call_shop)
    ImageView callShop;
    @Bind(R.id.call_shop_img)
    ImageView callShopImg;
    @Bind(R.id.vip_wash_car)
    ImageView vipWashCar;
    @Bind(R.id.call_ll)
    LinearLayout callLl;
    @Bind(R.id.rl_vip)
    LinearLayout rlVip;
    @Bind(R.id.hint)
    RelativeLayout hint;
    @Bind(R.id.iv_triangle_one)
    ImageView iv_triangle_0;
    @Bind(R.id.iv_triangle_two)
    ImageView iv_triangle_1;
    @Bind(R.id.iv_triangle_three)
    ImageView iv_triangle_2;
    @Bind(R.id.sl_vip_wash_fragment)
    SwipeRefreshLayout swipeLayout;
    @Bind(R.id.nv_vip_activity)
    ZdyScrollView nv_vip_activity;
    @Bind(R.id.lv_button_bg)
    LinearLayout lv_button_bg;
    @Bind(R.id.tab_rb_a)
    RadioButton tabRbA;
    @Bind(R.id.tab_rb_b)
    RadioButton tabRbB;
    @Bind(R.id.tab_rb_c)
    RadioButton tabRbC;
    @Bind(R.id.iv_triangle)
    RelativeLayout ivTriangle;

    /**
     * Tab radio group, looked up by id in initViewFragment instead of bound, and passed to
     * FragmentTabAdapter.
     */
    private RadioGroup rgs;
    /**
     * 判断是否为VIP会员的标志
     */
    boolean isVipCard;
    /**
     * Rebuilt on every merchant-list load in initViewFragment, replacing the adapter from the
     * previous call.
     */
    private FragmentTabAdapter tabAdapter;
    /**
     * Pages for the three tabs, in tab order. Cleared and refilled by initViewFragment, so index i
     * always belongs to radio tab i.
     */
    public List<Fragment> fragments = new ArrayList<Fragment>();
    @Bind(R.id.finder)
    RelativeLayout finder;
    private String shopName;
    private String tel;
    /**
     * Boxed coordinates of the bound merchant, set only in bindShop (merchant status 2) and read
     * by the navigation click.
     */
    private Double lat, lng;
    private Double gaoDeLat, gaoDeLng;
    /**
     * Merchant id from the card response. Empty means no exclusive merchant, and the shop-icon
     * click then shows a toast instead of opening details.
     */
    private String mShopId;
    /**
     * Search query shared by myShopRequest and reFreshShopRequest. Set once by initRequestParams,
     * so both requests send the location captured on first load.
     */
    private RequestServiceParams mRequestParams;
    VipWashCardModel vipWashCardModel;
    ResponseServiceListPojo pojo;
    /**
     * Shared loading dialog: myRequest and myRfreshRequest show it, and the first matching
     * response or failure dismisses it. It is not cancelable, so the user waits for the network.
     */
    private LoadDialog mLoadDialog;
    @Bind(R.id.banding_shop_describe1)
    TextView banding_shop_describe1;
    /**
     * Index of the selected tab (0 to 2). It survives refreshes, so initViewFragment restores the
     * same indicator, and onRefresh reloads the merchant list only when it is 2.
     */
    private int fragmentId = 0;
    /**
     * Help page address from the card response. The title's right button opens it; before the
     * first response arrives it has no value.
     */
    private String url;

    /**
     * The order matters: views must be bound before initTitle and initSwipeRefreshLayout touch
     * them, and mLoadDialog must exist before myRequest calls show on it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_vip_card);
        ButterKnife.bind(this);
        openEventBus();
        initTitle();
        initSwipeRefreshLayout();
        mLoadDialog = new LoadDialog(this, "loading");
        mLoadDialog.setCancelable(false);
        myRequest();
    }

    /**
     * Shows the guide image once: if the stored flag is false it shows the dialog and writes true,
     * so later calls do nothing.
     */
    private void isShowMonban() {
        flag = PrefUtil.getBoolean(this, FLAG);
        if (!flag) {
            new ShowDialogUtils(this).show(R.drawable.vipguide);
            flag = true;
            PrefUtil.putBoolean(getApplicationContext(), FLAG, true);
        }
    }

    /***
     * 初始化请求参数
     */
    private void initRequestParams() {
        // Fixed first-page query: page 1 of 10 results, merchant level 8, order 0, no keyword,
        // code or car brand. Latitude and longitude come from LbsMgr at the time of this call.
        mRequestParams = new RequestServiceParams();
        mRequestParams.setFromApp(0);
        mRequestParams.setLat(LbsMgr.getLatitude());
        mRequestParams.setLng(LbsMgr.getLongitude());
        mRequestParams.setCode("");
        mRequestParams.setCarbrandId("");
        mRequestParams.setMerchantLevel(8);
        mRequestParams.setOrder(0);
        mRequestParams.setPageIndex(1);
        mRequestParams.setPageSize(10);
        mRequestParams.setKeyWord("");
    }

    /**
     * Requires vipWashCardModel and its merchant info, so it runs only from myRequest's success.
     * It stores the merchant status in preferences and lays out the header for status 0 (no
     * merchant), 1 (change under review) or 2 (bound). Any other status skips every branch; only
     * the help url and the two containers at the end are set.
     */
    private void initView() {

        final VipWashCardModel.MemberExclusiveMerchantInfoBean merchantInfoBean = vipWashCardModel.getMemberExclusiveMerchantInfo();
        PreferencesUtils.putInt(mBaseContext, "my_busniess_state", merchantInfoBean.getStatus());
        mShopId = merchantInfoBean.getMerchantId();
        switch (merchantInfoBean.getStatus()) {
            case 0:
                if (isVipCard) {
                    // Members without a merchant see the call buttons in their unavailable images,
                    // and callShop no longer reacts to clicks.
                    line2.setVisibility(View.VISIBLE);
                    callShop.setImageResource(R.drawable.no_call_business_icon);
                    callShopImg.setImageResource(R.drawable.no_call_business_text);
                    callLl.setVisibility(View.VISIBLE);
                    toBanding.setImageResource(R.drawable.to_add);
                    initRechargeVipCard();
                    callShop.setClickable(false);

                } else {
                    line.setVisibility(View.VISIBLE);
                    callShop.setClickable(true);}
                // Runs after the member branch, so for status 0 the third tab and its triangle end
                // up visible even though initRechargeVipCard just hid them.
                tabRbC.setVisibility(View.VISIBLE);
                ivTriangle.setVisibility(View.VISIBLE);

                noBindShop();

                break;
            // Status 1 shows the new merchant's name with an under-review label. Members also get
            // the shifted button row and a notice that washing is available once review passes.
            case 1:
                bgShopName.setText(merchantInfoBean.getName());
                bgShopTime.setText("待审核");
                bgShopIcon.setBackgroundResource(R.drawable.bg_shop_icon);
                bgShopName.setVisibility(View.VISIBLE);
                bgShopTime.setVisibility(View.VISIBLE);

                if (isVipCard) {
                    initRechargeVipCard();
                    // Same top-margin shift that bindShop applies, taken from the top_magrin
                    // dimension and converted to whole pixels.
                    LinearLayout.LayoutParams linearParams1 = (LinearLayout.LayoutParams) lv_button_bg.getLayoutParams();
                    linearParams1.topMargin = (int) getResources().getDimension(R.dimen.top_magrin);
                    lv_button_bg.setLayoutParams(linearParams1);
                    banding_shop_describe1.setVisibility(View.VISIBLE);
                    banding_shop_describe1.setText("您更换了专属商家、目前正在审核中，审核通过后可以洗车。");
                    lv_button_bg.setVisibility(View.VISIBLE);
                }


                break;
            case 2:
                bindShop(merchantInfoBean);
                if (isVipCard) {
                    initRechargeVipCard();
                }
                break;

        }
        // Applied for every status, so the title's help button always has the latest page once the
        // first load completes.
        url=vipWashCardModel.getHelpUrl();
        rlVip.setVisibility(View.VISIBLE);
        finder.setVisibility(View.VISIBLE);
    }

    /**
     * 充值卡UI
     */
    private void initRechargeVipCard() {
        // Switches the first two tabs to member labels and icons and hides the third tab and its
        // triangle. swichiTriangle later replaces these icons with the selected or unselected
        // ones.
        tabRbA.setText("会员信息");
        tabRbB.setText("洗车记录");
        tabRbA.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.car_info), null, null);
        tabRbB.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_car_wash), null, null);
        tabRbC.setVisibility(View.GONE);
        ivTriangle.setVisibility(View.GONE);
    }

    /**
     * 商家还没有绑定的状态
     */
    private void noBindShop() {
        // Shows the empty shop icon together with the describe text and bind arrow that lead the
        // user to ExclusiveMerchantActivity.
        bgShopIcon.setBackgroundResource(R.drawable.bg_shop_no_icon);
        bandingShopDescribe.setVisibility(View.VISIBLE);
        toBanding.setVisibility(View.VISIBLE);
        lv_button_bg.setVisibility(View.VISIBLE);
    }

    /**
     * 绑定商家
     *
     * @param merchantInfoBean
     */
    private void bindShop(VipWashCardModel.MemberExclusiveMerchantInfoBean merchantInfoBean) {
        // Pushes the button row down by the top_magrin dimension to make room for the address row
        // this method reveals.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) lv_button_bg.getLayoutParams();
        linearParams.topMargin = (int) getResources().getDimension(R.dimen.top_magrin);
        lv_button_bg.setLayoutParams(linearParams);
        shopName = merchantInfoBean.getName();
        tel = merchantInfoBean.getTel();
        // Each value is concatenated with "" before parsing, so the getter's result goes through
        // its string form whether it is a number or text.
        lat = Double.parseDouble("" + merchantInfoBean.getLat());
        lng =Double.parseDouble("" +  merchantInfoBean.getLng());
        gaoDeLat = Double.parseDouble("" + merchantInfoBean.getGaoDeLat());
        gaoDeLng = Double.parseDouble("" + merchantInfoBean.getGaoDeLng());
        bgShopName.setText("" + shopName);
        bgShopTime.setText("" + merchantInfoBean.getBusinessTime());
        postionText.setText("" + merchantInfoBean.getAddress());
        // Distance is treated as meters. For example, "2345" reaches the first branch and is shown
        // as format2String(2.345) plus "km". "850.6" takes the second branch: intValue gives 850,
        // and Double.valueOf turns it back into 850.0, so the text reads "850.0m".
        Double distance = Double.parseDouble( merchantInfoBean.getDistance());
        if (distance >= 1000) {
            postionDistance.setText(KuUtils.format2String(distance / 1000) + "km");
        } else {
            postionDistance.setText(Double.valueOf(distance.intValue()) +  "m");
        }
        lv_button_bg.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
        bgShopTime.setVisibility(View.VISIBLE);
        bgShopName.setVisibility(View.VISIBLE);
        bgShopIcon.setBackgroundResource(R.drawable.bg_shop_icon);
        rlPositon.setVisibility(View.VISIBLE);
        callLl.setVisibility(View.VISIBLE);
        rlVip.setVisibility(View.VISIBLE);
    }

    /**
     * 请求会员商家列表
     */
    private void myShopRequest() {
        // Builds the merchant search from mRequestParams, so initRequestParams must have run
        // first. Type is always sent as "0".
        Params params=new Params();
        params.add("KeyWord",mRequestParams.getKeyWord());
        params.add("ServicingItemId",mRequestParams.getServicingItemId());
        params.add("Code",mRequestParams.getCode());
        params.add("Type","0");
        params.add("Order",mRequestParams.getOrder());
        params.add("Lng",mRequestParams.getLng());
        params.add("lat",mRequestParams.getLat());
        params.add("CarbrandId",mRequestParams.getCarbrandId());
        params.add("PageIndex",mRequestParams.getPageIndex());
        params.add("PageSize",mRequestParams.getPageSize());
        params.add("MerchantLevel",mRequestParams.getMerchantLevel());
        OkHttp.get(UrlPool.SERVICE_SEARCH, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                // The merchant list is replaced on each success. initViewFragment then gives the
                // new pojo to the merchant fragment before the dialog from myRequest is closed.
                if (pojo != null) {
                    pojo = null;
                }
                pojo = JSON.parseObject(data,
                        ResponseServiceListPojo.class);
                initViewFragment();
                mLoadDialog.dismiss();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // On failure no fragments are built, so the tab area stays empty until a refresh
                // or a new screen.
                mLoadDialog.dismiss();
            }
        }, TAG);

    }

    private void initSwipeRefreshLayout() {
        // The activity itself is the listener, so a pull calls onRefresh.
        swipeLayout.setOnRefreshListener(this); // 监听
        // 设置下拉进度的颜色
        swipeLayout.setColorSchemeColors(0xfffe8026);
        // 设置下拉进度按钮大小
        swipeLayout.setSize(SwipeRefreshLayout.DEFAULT);

    }

    /**
     * 根据判断设置对应tab下的消息
     */
    private void showMessage() {
        // Members get the recharge tip only when recharge info exists; otherwise the previous text
        // stays. Non-members get the washing-ticket text.
        if (isVipCard) {
       if (vipWashCardModel.getRechargeInfo()!=null)     tv_vip_card_tips.setText("" + vipWashCardModel.getRechargeInfo().getTips());
        } else {
            tv_vip_card_tips.setText(vipWashCardModel.getWashingTicketText());
        }
    }

    private void initTitle() {
        TitleHolder holder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        holder.defineTitle("酷配会员");
        holder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });
        // Both branches open the same url and differ only in the page title string chosen by
        // isVipCard.
        holder.defineRightTextAndColor(getString(R.string.vip_card_activity_right_text), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isVipCard) {
                    H5JumpUtil.jumpWebview(MyVipCardActivity.this, getString(R.string.strings_wash_car_my_vip_acti_help_tips2), url);
                } else {
                    H5JumpUtil.jumpWebview(MyVipCardActivity.this, getString(R.string.strings_wash_car_my_vip_acti_help_tips), url);
                }
            }
        }, getResources().getColor(com.idroid.R.color.cl_bt_normal));
    }

    /**
     * 初始化各tab对应的fragment
     */
    private void initViewFragment() {
        // Resets the list before refilling it, so calling this again after a new merchant list
        // never stacks extra fragments.
        if (fragments != null) {
            fragments.clear();
        }
        // Restores the indicator and icons for the current fragmentId before the adapter is
        // rebuilt.
        swichiTriangle(fragmentId);
        if (isVipCard) {
            // Members get info and washing record, plus the merchant list only when vipState is 0.
            // Non-members always get three pages: car wash, red packet and merchant list. Every
            // page receives the shared scroll view nv_vip_activity.
            fragments.add(VipCardInfoFragment.newInstance(vipWashCardModel, nv_vip_activity));
            fragments.add(VipCardWashingRecordFragment.newInstance(vipWashCardModel, nv_vip_activity));
            if (vipState == 0) {
                fragments.add(VipCardCommercialTenantFragment.newInstance(pojo, nv_vip_activity));
            }
        } else {
            fragments.add(VipCardCarWashFragment.newInstance(vipWashCardModel, nv_vip_activity));
            fragments.add(VipCardRedPacketFragment.newInstance(vipWashCardModel, nv_vip_activity));
            fragments.add(VipCardCommercialTenantFragment.newInstance(pojo, nv_vip_activity));
        }

        rgs = (RadioGroup) findViewById(R.id.tabs_rg);
        tabAdapter = new FragmentTabAdapter(this, fragments, R.id.tab_content, rgs);
        tabAdapter.setOnRgsExtraCheckedChangedListener(new FragmentTabAdapter.OnRgsExtraCheckedChangedListener() {
            @Override
            public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index) {
                // index is the position the adapter reports, matching the fragments list order.
                // Each case records it, moves the indicator and sets the tip text.
                switch (index) {
                    case 0:
                        fragmentId = 0;
                        swichiTriangle(fragmentId);
                        showMessage();
                        break;
                    case 1:
                        fragmentId = 1;
                        swichiTriangle(fragmentId);
                        // Tab 1 shows the red-package text for members and non-members alike.
                        tv_vip_card_tips.setText(vipWashCardModel.getRedPackageText());
                        break;
                    case 2:
                        fragmentId = 2;
                        swichiTriangle(fragmentId);
                        tv_vip_card_tips.setText(vipWashCardModel.getSupportMerchantText());
                        break;
                }
            }
        });
    }

    /**
     * Shows only the triangle under tab i and swaps that tab's icon to its selected image, the
     * other two to unselected. hint is visible on tab 0 for everyone but on tabs 1 and 2 only for
     * non-members. Values outside 0 to 2 change nothing.
     */
    private void swichiTriangle(int i) {
        switch (i) {
            case 0:
                hint.setVisibility(View.VISIBLE);
                iv_triangle_0.setVisibility(View.VISIBLE);
                iv_triangle_1.setVisibility(View.GONE);
                iv_triangle_2.setVisibility(View.GONE);
                if (isVipCard) {
                    tabRbA.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.car_info_select), null, null);
                    tabRbB.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_car_wash), null, null);
                    tabRbC.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_vip_card_shop), null, null);

                } else {
                    tabRbA.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_car_wash_select), null, null);
                    tabRbB.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_red_package), null, null);
                    tabRbC.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_vip_card_shop), null, null);
                }
                break;
            case 1:

                iv_triangle_0.setVisibility(View.GONE);
                iv_triangle_1.setVisibility(View.VISIBLE);
                iv_triangle_2.setVisibility(View.GONE);
                if (isVipCard) {
                    hint.setVisibility(View.GONE);
                    tabRbA.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.car_info), null, null);
                    tabRbB.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_car_wash_select), null, null);
                    tabRbC.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_vip_card_shop), null, null);
                } else {
                    hint.setVisibility(View.VISIBLE);
                    tabRbA.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_car_wash), null, null);
                    tabRbB.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_red_package_select), null, null);
                    tabRbC.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_vip_card_shop), null, null);
                }

                break;
            case 2:
                iv_triangle_0.setVisibility(View.GONE);
                iv_triangle_1.setVisibility(View.GONE);
                iv_triangle_2.setVisibility(View.VISIBLE);
                if (isVipCard) {
                    hint.setVisibility(View.GONE);
                    tabRbA.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.car_info), null, null);
                    tabRbB.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_car_wash), null, null);
                    tabRbC.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_vip_card_shop_select), null, null);

                } else {
                    hint.setVisibility(View.VISIBLE);
                    tabRbA.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_car_wash), null, null);
                    tabRbB.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_red_package), null, null);
                    tabRbC.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_vip_card_shop_select), null, null);

                }
                break;
        }
    }


    @OnClick({R.id.to_banding, R.id.vip_wash_car, R.id.call_shop, R.id.rl_positon, R.id.bg_shop_icon})
    public void onViewClicked(View view) {
        // One handler for the five views registered in the binder's click listeners, selected by
        // view id.
        switch (view.getId()) {
            case R.id.bg_shop_icon:
                if (TextUtils.isEmpty(mShopId)) {
                    Toaster.show(mBaseContext, "你还没有专属商家，赶快去绑定吧!");
                } else {
                    Intent it = new Intent(mBaseContext, MerchantDetailActivity.class);
                    it.putExtra("id", mShopId);
                    startActivity(it);
                }
                break;
            case R.id.rl_positon:
                // All four coordinates equal to 0 is treated as "no shop location" and shows a
                // toast instead of navigating.
                if (lat ==0 && lng == 0 && gaoDeLat ==0 && gaoDeLng == 0) {
                    Toaster.show(getApplicationContext(), "没有定位到店铺地址");
                    break;
                }
                // Navigation uses lat and lng; the gaoDe pair only takes part in the zero check
                // above.
                NavigationUtil naviContext = new NavigationUtil(shopName, lng, lat);
                naviContext.startAutonavi(mBaseContext, view);
                break;
            case R.id.to_banding:
                Intent intent = new Intent(this, ExclusiveMerchantActivity.class);
                // The extra key is lowercased, so the receiving activity must read "formtype",
                // with 0 as its value.
                intent.putExtra("formType".toLowerCase(), 0);
                startActivity(intent);
                break;
            case R.id.call_shop:
                if (!TextUtils.isEmpty(tel)) {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call.
                    Intent intent1 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                    startActivity(intent1);
                } else {
                    Toaster.show(mBaseContext, "商家暂无联系方式");

                }
                break;
            case R.id.vip_wash_car:
                Intent intentcar = new Intent(mBaseContext, CreatQrCodeActivity.class);
                startActivity(intentcar);
                break;

        }
    }

    @Override
    public void onRefresh() {
        // Card info is always refetched, and the merchant list only while tab 2 is showing. The
        // swipe spinner is stopped right away because the LoadDialog shows progress for these
        // requests.
        myRfreshRequest();
        if (fragmentId == 2) reFreshShopRequest();
        swipeLayout.setRefreshing(false);
    }

    /**
     * First load: sends the current location, and on success runs the whole screen setup. It does
     * not dismiss the dialog itself; myShopRequest's callbacks do that, so one spinner covers both
     * requests.
     */
    private void myRequest() {
        //开启对话框
        mLoadDialog.show();
        Params params = new Params();
        params.add("Lat", LbsMgr.getLatitude());
        params.add("Lng", LbsMgr.getLongitude());
        OkHttp.get(UrlPool.GET_VIP_CARD_INFO, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                if (data != null) {
                    if (vipWashCardModel != null) {
                        vipWashCardModel = null;
                    }
                    vipWashCardModel = JSON.parseObject(data, VipWashCardModel.class);
                    // Identity state 2 marks a member. This flag decides tabs, tips, help title
                    // and header layout for the rest of the screen.
                    isVipCard = vipWashCardModel.getMemberIdentidyState() == 2;
                    showMessage();
                    // initRequestParams must precede myShopRequest, which reads mRequestParams.
                    // initView must follow the model parse because it reads merchant info from it.
                    initRequestParams();
                    initView();



                    myShopRequest();

                }

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                mLoadDialog.dismiss();
            }
        }, "tag");
    }

    /**
     * ！
     * 进行下拉刷新
     */
    private void myRfreshRequest() {
        //开启对话框
        mLoadDialog.show();
        // Sends no parameters, unlike myRequest, and does not recompute isVipCard or rerun
        // initView. The header and tab set keep their first-load state; only subscribers to the
        // two EventBus tags receive the new model.
        OkHttp.get(UrlPool.GET_VIP_CARD_INFO, null, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                if (data != null) {
                    if (vipWashCardModel != null) {
                        vipWashCardModel = null;
                    }
                    vipWashCardModel = JSON.parseObject(data, VipWashCardModel.class);
                    EventBus.getDefault().post(vipWashCardModel, "vipWashCardModel");
                    EventBus.getDefault().post(vipWashCardModel, "vipWashCardModelred");
                    mLoadDialog.dismiss();
                }

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                mLoadDialog.dismiss();
            }
        }, "tag");
    }

    /***
     * 通过刷新界面的商家列表
     **/
    private void reFreshShopRequest() {
        // Same query as myShopRequest, reusing mRequestParams and so the first-load location.
        Params params=new Params();
        params.add("KeyWord",mRequestParams.getKeyWord());
        params.add("ServicingItemId",mRequestParams.getServicingItemId());
        params.add("Code",mRequestParams.getCode());
        params.add("Type","0");
        params.add("Order",mRequestParams.getOrder());
        params.add("Lng",mRequestParams.getLng());
        params.add("lat",mRequestParams.getLat());
        params.add("CarbrandId",mRequestParams.getCarbrandId());
        params.add("PageIndex",mRequestParams.getPageIndex());
        params.add("PageSize",mRequestParams.getPageSize());
        params.add("MerchantLevel",mRequestParams.getMerchantLevel());
        OkHttp.get(UrlPool.SERVICE_SEARCH, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                if (pojo != null) {
                    pojo = null;
                }
                pojo = JSON.parseObject(data,
                        ResponseServiceListPojo.class);
                // Posts the new list under the "pojo" tag for subscribers instead of rebuilding
                // the fragments the way myShopRequest does.
                EventBus.getDefault().post(pojo, "pojo");
                mLoadDialog.dismiss();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                mLoadDialog.dismiss();
            }
        }, TAG);

    }
}
