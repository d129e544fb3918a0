/*
 * Shows one merchant service. onCreate binds the views, reads the service id through
 * getStringValue and requests the detail; the success callback stores the parsed detail and its
 * shop, then initData fills the price, time, brand, address and HTML panels. Booking, favouriting
 * and coupon requests check or use mServiceshopdetalis, which stays null until a detail has
 * loaded. Favourite state lives in isCollect and mCollectId, and only the IFavView callbacks
 * change it. Coupons are fetched when the cached list is empty. Three tabs switch between content
 * panels through selTv, and onDestroy tears down both WebViews.
 */
package com.dormelia.module.service;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trinea.android.common.util.ListUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.activity.shopping.PopSelectRedPocket;
import com.dormelia.activity.shopping.SeckillDetaillModule;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.entity.ContentEntity;
import com.dormelia.entity.Listcarbrand;
import com.dormelia.entity.MatchallList;
import com.dormelia.entity.MerchantServiceDetailEntyN;
import com.dormelia.entity.MerchantServiceShopDetailEntyN;
import com.dormelia.module.coupon.bean.CouponBean;
import com.dormelia.module.pay.ConfirmOrderActivity;
import com.dormelia.module.pay.bean.ConfirmOrderBean;
import com.dormelia.module.service.listener.IFavView;
import com.dormelia.module.user.LoginActivity;
import com.dormelia.service.R;
import com.dormelia.uiti.FinalUtils;
import com.dormelia.utils.KuUtils;
import com.dormelia.view.LoadDialog;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 商家服务详情
 */
public class MerchantServiceDetailActivity extends BasicActivity implements IFavView {
    @Bind(R.id.bespeakBtn) Button bespeakBtn;// 预约
    @Bind(R.id.servieImage) ImageView servieImage;// 商品图片
    @Bind(R.id.serviceName) TextView serviceName;// 服务名称
    @Bind(R.id.bigTime) TextView bigTime;// 开始结束时间
    @Bind(R.id.appointment) TextView appointment;// 提前天数
    @Bind(R.id.textView12) TextView textView12;// 施工时间时间
    @Bind(R.id.construction) TextView construction;// 施工时间时间
    @Bind(R.id.discountTextView) TextView discountTextView;// 售价
    @Bind(R.id.originalTextView) TextView originalTextView;// 市场价
    @Bind(R.id.Detailed_introduction_webView) WebView Detailed_introduction_webView;// 服务详情webview
    @Bind(R.id.service_detali_daijin) TextView service_detali_daijin;// 定金标题
    @Bind(R.id.service_detali_daijin_Lin) RelativeLayout service_detali_daijin_Lin;// 定金布局
    @Bind(R.id.service_product_shoucang) ImageView mServiceShoucang; // 收藏按钮
    @Bind(R.id.serviceoverview) TextView serviceoverview;// 服务概述
    @Bind(R.id.ser_deta_Otherdescription) TextView ser_deta_Otherdescription;// 服务其他说明
    @Bind(R.id.ser_over_view) TextView ser_over_view;// 服务概述(适用车型)
    @Bind(R.id.ser_deta_car) TextView ser_deta_car;// 服务适用品牌
    @Bind(R.id.ser_content) TextView ser_content;// 服务内容
    @Bind(R.id.ser_deta_car_name) TextView ser_deta_car_name;// 服务适用品牌
    @Bind(R.id.service_detail_view1) RelativeLayout service_content_view1;// 服务概述
    @Bind(R.id.service_detail_view2) LinearLayout service_content_view2;// 适用基本说明
    @Bind(R.id.service_detail_view3) LinearLayout service_content_view3;// 服务内容
    @Bind(R.id.service_detail_tv1) TextView  service_tv1;
    @Bind(R.id.service_detail_tv2) TextView  service_tv2;
    @Bind(R.id.service_detail_tv3) TextView  service_tv3;
    @Bind(R.id.Detailed_introduction_Relas) TextView Detailed_introduction_Relas;
    /**
     * Set to this in onCreate and used as the Context for toasts and intents inside anonymous
     * callbacks, where this would refer to the callback.
     */
    private Context mContext;
    @Bind(R.id.sv_scrollvieww) ScrollView sv_scrollvieww;
    @Bind(R.id.deta_opstart) TextView dDetaOpstartText;
    @Bind(R.id.deta_opstart_time) TextView dDetaOpstartTime;
    @Bind(R.id.tv_service_address) TextView mTvServiceAddress; // 服务地址
    @Bind(R.id.merchant_ser_deta) LinearLayout mMerchant_ser_deta; // 商家布局
    @Bind(R.id.webView1) WebView webView;//服务内容webview
    @Bind(R.id.merchan_prompt_title) RelativeLayout mMerchanPromptTitleRel;//红色店铺首次下单提示
    @Bind(R.id.merchan_prompt_text) TextView mMerchanPromptTitle;//店铺首单文本
    @Bind(R.id.layout_normalparice) View mLayout_normalPrice; //原价布局
    @Bind(R.id.layout_seckilltip) View mSeckillLayout; //秒杀布局

    @Bind(R.id.tv_redtitle) TextView mTvCoupon; // 优惠券
    @Bind(R.id.ll_service_coupon) LinearLayout mLlServiceCoupon; //领取优惠券

    /**
     * Service id sent as ServiceId in the detail request and also used as the key when adding or
     * querying a favourite.
     */
    private String mId;
    /**
     * Decides in mSerShoucangCK between adding and removing; it starts false until isFavourite or
     * onAddFavourites reports otherwise.
     */
    private boolean isCollect = false;
    /**
     * Id returned when the favourite was added; removeCollect needs it, and it is cleared when
     * removal succeeds.
     */
    private String mCollectId;
    /**
     * Unit labels indexed by the appointment and construction unit codes: 0 for days, 1 for hours,
     * 2 for minutes. A code outside 0 to 2 makes the array index throw.
     */
    private String[] TUNIT = { "天", "小时", "分钟" };
    /**
     * Parsed detail response; null until getServiceDetail succeeds.
     */
    private MerchantServiceDetailEntyN mServiceDetail;
    /**
     * Shop part of the detail; handlers test it for null to know whether data has loaded.
     */
    private MerchantServiceShopDetailEntyN mServiceshopdetalis;
    //服务详情
    private List<ContentEntity> mContentEntity = new ArrayList<ContentEntity>();
    private LoadDialog mLoadDialog;
    private CollectionUtil mFavPresenter;
    /**
     * Created in initData for seckill services only; onDestroy calls onDestory on it when it
     * exists.
     */
    private SeckillDetaillModule mSeckillModule; //秒杀倒计时模块
    private PopSelectRedPocket mPopRedPocket; //选优惠券弹框
    /**
     * Coupon cache, filled by requestCouponList and reused by clickRedPocket while it is
     * non-empty.
     */
    private List<CouponBean.CouponChildBean> mRecpocketList; //优惠券List列表

    /**
     * Order matters here. bind must run before setListener and before the setClickable and paint
     * calls, which use bound fields. mLoadDialog and mId must exist before getServiceDetail, whose
     * callbacks dismiss the dialog and whose request sends the id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_service_detail);
        ButterKnife.bind(this);
        mContext = this;
        initTitle();
        mLoadDialog = new LoadDialog(this, "");
        mLoadDialog.show();
        mId = getStringValue("id");
        setListener();
        mMerchant_ser_deta.setClickable(false);//数据加载完成前商家布局不可点
        mFavPresenter = new CollectionUtil(this);
        // Draws the market price struck through, next to the sale price.
        originalTextView.getPaint().setFlags(android.graphics.Paint.STRIKE_THRU_TEXT_FLAG);
        getServiceDetail();
        mPopRedPocket = new PopSelectRedPocket(this);//优惠券弹框

    }

    /**
     * Sets the title text, and the left arrow finishes the activity.
     */
    private void initTitle() {
        TitleHolder holder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        holder.defineTitle("服务详情");
        holder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 获取服务详情
     */
    public void getServiceDetail() {
        // Asks the detail endpoint to include the information, steps, car brand, content and
        // merchant parts; initData reads the car brands, content and shop from the result.
        Params params = new Params();
        params.add("ServiceId", mId);
        params.add("IsLoadInformation", true);//注意真假大小写
        params.add("IsLoadSteps", true);
        params.add("IsLoadCarBrand", true);
        params.add("IsLoadContent", true);
        params.add("IsLoadMerchants", true);
        params.add("FromApp", 0);

        //ok http 请求网络
        OkHttp.get(UrlPool.SERVICE_GET_DETAIL, params, new DataJson_Cb() {
            // If the user left while the request ran, isFinishing makes this drop the response, so
            // no views of a closing activity are filled.
            @Override
            public void onSuccess(String data) {
                if (!isFinishing()) {
                    mServiceDetail = JSON.parseObject(data, MerchantServiceDetailEntyN.class);
                    // A body that parses to null closes the dialog and leaves the page empty, with
                    // the merchant row still not clickable.
                    if (mServiceDetail == null) {
                        mLoadDialog.dismiss();
                        return;
                    } else {
                        mServiceshopdetalis = mServiceDetail.getShop();
                        mLoadDialog.dismiss();
                        initData();
                        // The merchant row becomes clickable only now; onCreate disabled it so it
                        // cannot act before data exists.
                        mMerchant_ser_deta.setClickable(true);
                        // The coupon row is made visible here when the detail reports coupons;
                        // nothing in this class hides it again.
                        if (mServiceDetail.isHasCoupon()) {
                            mLlServiceCoupon.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Any failure shows the message and closes the page, since the page has nothing to
                // show without the detail.
                mLoadDialog.dismiss();
                Toaster.show(mContext, msg);
                finish();
            }
        }, TAG);
    }
    /**
     * 获取优惠券列表
     */
    private void requestCouponList(final View v) {
        // Uses mServiceshopdetalis for the seller id. It is reached from the coupon row, which the
        // success callback shows only after assigning mServiceshopdetalis.
        mLoadDialog.show();
        Params params = new Params();
        params.add("ShopType", 3);
        params.add("ShopId", mServiceshopdetalis.getMemberid());//卖家ID
        OkHttp.get(UrlPool.GetShopCoupon, params, new DataJson_Cb() {

            @Override
            public void onSuccess(String data) {
                mLoadDialog.dismiss();
                // The body is an object whose "list" field is parsed as the coupon array, and the
                // result is kept in mRecpocketList so later taps reuse it.
                mRecpocketList = JSONArray.parseArray(JSON.parseObject(data).getString("list"), CouponBean.CouponChildBean.class);
                // An empty or null list shows a no-coupons toast, and the cache then stays empty,
                // so the next tap requests again.
                if (!ListUtils.isEmpty(mRecpocketList)) {
                    //弹出优惠券
                    mPopRedPocket.showCoupon(v, mRecpocketList);
                } else {
                    Toaster.show(mBaseContext, "暂无优惠券可领取!");
                }
            }


            @Override
            public void onFailure(int errorCode, String msg) {
                // On failure the dialog closes without a message, and the cache is left as it was.
                mLoadDialog.dismiss();
            }
        }, TAG);
    }


    /**
     * 店铺首次下单提示的删除X按钮
     */
    @OnClick(R.id.merchan_prompt_delete)
    void promptDelete(View v) {
        // Only hides the banner view; nothing is stored, so it shows again the next time the page
        // is opened for a first-order shop.
        mMerchanPromptTitleRel.setVisibility(View.GONE);
    }

    /**
     * 添加或取消收藏
     */
    @OnClick(R.id.service_product_shoucang)
    public void mSerShoucangCK(View v) {
        // KuUtils.isFastDoubleClick filters rapid repeat taps, and the null check ignores taps
        // made before the detail has loaded.
        if (!KuUtils.isFastDoubleClick()) {
            if (mServiceshopdetalis != null) {
                // The dialog shown here is closed by onAddFavourites or onUnFavourite, or right
                // away when the user is sent to log in first.
                mLoadDialog.show();
                // isCollect picks the action: add when the service is not a favourite, or remove
                // with the stored mCollectId when it is.
                if (!isCollect) {
                    if (!AccountMgr.isLogin(this)) {//判断是否登录
                        Intent intent = new Intent();
                        intent.setClass(mContext, LoginActivity.class);//登录界面
                        startActivity(intent);
                        mLoadDialog.dismiss();
                    } else {
                        if (!TextUtils.isEmpty(mId)) {
                            mFavPresenter.addCollect(mId, "2");
                        }
                    }
                } else {
                    mFavPresenter.removeCollect(mCollectId);
                }
            }
        }
    }

    /**
     * 初始化控件数据
     */
    private void initData() {
        // Called from the detail success callback; the whole fill is skipped when the detail has
        // no shop.
        if (mServiceshopdetalis != null) {
            // Favourite state is queried only for logged-in users, and the answer arrives in
            // isFavourite.
            if (AccountMgr.isLogin(mContext)) {
                mFavPresenter.isCollect(mId, 2);
            }
            EventBus.getDefault().post(true, "e-new_browserecord"); //通知浏览记录更新
            //判断是否属于秒杀
            if (mServiceDetail.isIsFromSeckill() && mServiceDetail.getSeckillProperty() != null) {
                // Seckill mode needs both the flag and its property object. The countdown module
                // then drives mSeckillLayout, and the normal price block is hidden.
                mSeckillModule = new SeckillDetaillModule(mSeckillLayout, mServiceDetail.getSeckillProperty());
                mLayout_normalPrice.setVisibility(View.GONE);
            } else {
                mLayout_normalPrice.setVisibility(View.VISIBLE);
            }
            //服务概述
            serviceoverview.setText(mServiceDetail.getServiceoverview());
            //服务项目名
            ser_over_view.setText(""+ mServiceDetail.getItemname());

            //判断是否定金支付
            if("1".equals(mServiceDetail.getPricetype())){
                // Price type "1" is the deposit case: the deposit title and row appear, and the
                // market price is hidden.
                service_detali_daijin.setVisibility(View.VISIBLE);
                service_detali_daijin_Lin.setVisibility(View.VISIBLE);
                // The price string must parse as a double for Double.parseDouble, and
                // DistancePriceFormat turns that double into the text shown after ¥.
                discountTextView.setText("¥" + FinalUtils.UtilsFormat.DistancePriceFormat(Double.parseDouble(mServiceDetail.getPrice())));
                originalTextView.setVisibility(View.GONE);
            }else{
                service_detali_daijin.setVisibility(View.GONE);
                service_detali_daijin_Lin.setVisibility(View.GONE);
                discountTextView.setText("¥" + FinalUtils.UtilsFormat.DistancePriceFormat(Double.parseDouble(mServiceDetail.getPrice())));
                // The market price text is set only when the string is non-empty; otherwise the
                // view keeps its layout text.
                if (!TextUtils.isEmpty(mServiceDetail.getMarketprice())) {
                    originalTextView.setText("¥" + FinalUtils.UtilsFormat.DistancePriceFormat(Double.parseDouble(mServiceDetail.getMarketprice())));
                }
            }
            //售价和原价一样的时候隐藏原价
            if ("1".equals(mServiceDetail.getPricetype()) || mServiceDetail.getPrice().equals(mServiceDetail.getMarketprice())) {
                // This decides visibility apart from the branch above. The market price is hidden
                // for deposit pricing or when price and market price are the same string, such as
                // "99.00" and "99.00"; "99" and "99.00" count as different, so both show.
                originalTextView.setVisibility(View.GONE);
            }else {
                originalTextView.setVisibility(View.VISIBLE);
            }
            //判断店铺是否首次下单
            if(mServiceshopdetalis.getIsFirstOrder()){
                // The banner text is fixed here; the shop's first-order flag only decides whether
                // the banner shows.
                mMerchanPromptTitleRel.setVisibility(View.VISIBLE);
                mMerchanPromptTitle.setText("速抢，下单立减30元~");
            }else{
                mMerchanPromptTitleRel.setVisibility(View.GONE);
            }
            //服务名
            serviceName.setText(mServiceDetail.getName());
            //适用时间
            if (mServiceDetail.getStartdate() != null && mServiceDetail.getEnddate() != null) {
                // Shown only when both dates are non-null, joined with 至 exactly as returned.
                bigTime.setText(mServiceDetail.getStartdate() + "至" + mServiceDetail.getEnddate());
            }
            //店铺封面图
            String imgPath =  mServiceshopdetalis.getCover();
            // Loads the shop cover with Glide, whose requests are tied to this activity's
            // lifecycle.
            Glide.with(this).load(imgPath).into(servieImage);
            //服务内容
            ser_content.setText(mServiceDetail.getServiceoverview());
            //提前预约时间
            if (mServiceDetail.getAppointment() == null) {
                // Null, "0.0" and "0.00" all read as no booking needed; other strings go through
                // String2Float below.
                appointment.setText("无需预约");
            } else if (mServiceDetail.getAppointment().equals("0.0")) {
                appointment.setText("无需预约");
            } else if (mServiceDetail.getAppointment().equals("0.00")) {
                appointment.setText("无需预约");
            } else {

                // The cast truncates toward zero, so a float of 0.5 becomes 0 and is treated as no
                // booking, while 2.7 with unit code 0 shows 提前2天.
                int mTimesLong = (int) KuUtils.String2Float(mServiceDetail.getAppointment());

                if(mTimesLong == 0){
                    appointment.setText("无需预约");
                }else{
                    // getAppointmentunit indexes TUNIT, so it must be 0, 1 or 2.
                    appointment.setText(
                            "提前"
                                    + (int) KuUtils.String2Float(
                                    mServiceDetail.getAppointment())
                                    + TUNIT[mServiceDetail.getAppointmentunit()]);
                }
            }
            //施工时间
            if (mServiceDetail.getConstruction() == null) {
                // Construction time is hidden for null or exactly "0.00"; any other string, "0"
                // included, is shown as given.
                construction.setVisibility(View.GONE);
            } else if (mServiceDetail.getConstruction().equals("0.00")) {
                construction.setVisibility(View.GONE);
            } else if (mServiceDetail.getConstruction() != null) {
                // textView12 is made visible only in this branch; the hiding branches leave it as
                // the layout set it.
                textView12.setVisibility(View.VISIBLE);
                construction.setVisibility(View.VISIBLE);
                construction.setText("施工时间约" + mServiceDetail.getConstruction()
                        + TUNIT[mServiceDetail.getConstructionunit()]);
            }

            //服务地址
            if (!TextUtils.isEmpty(mServiceDetail.getShop().getAddress())) {
                mTvServiceAddress.setText(mServiceDetail.getShop().getAddress());
            }
            //服务其他说明的数据
            ser_deta_Otherdescription.setText(mServiceDetail.getOtherdescription());
            //营业开始结束时间
            if (mServiceDetail.getShop().getOpstarttime() != null
                    && !TextUtils.isEmpty(mServiceDetail.getShop().getOpstarttime())) {
                String mOpstartTime = mServiceDetail.getShop().getOpstarttime();
                String mPoendTime = mServiceDetail.getShop().getOpendtime();
                // substring(0, 5) keeps hours and minutes, so "09:00:00" and "18:30:00" give
                // 09:00至18:30; both strings must be at least five characters long.
                dDetaOpstartTime.setText(
                        mOpstartTime.substring(0, 5) + "至" + mPoendTime.substring(0, 5));
            }
            //适用品牌的判断，先判断是否有品牌
            MatchallList chall = mServiceDetail.getCarbrands();
            // With no carbrands object the brand label is hidden; an object whose ismatchall is
            // the string "true" shows 通用车型 instead of a list.
            if (chall != null) {
                //不为空的话，判断有没有通用车型
                List<Listcarbrand> challist = chall.getList();
                if ("true".equals(chall.getIsmatchall())) {
                    //有的话
                    ser_deta_car.setText("通用车型");
                } else {
                    //没有的话，判断有没有车型
                    if (challist != null) {
                        //有车型数据，
                        String brandName = null;
                        // Builds a comma-separated list. brandName starts null, so with brands A
                        // and B the first pass gives "nullA,", which the replace turns into "A,",
                        // and the last pass gives "A,B". A single brand is used as it is, and an
                        // empty list leaves the text null.
                        for (int i = 0; i < challist.size(); i++) {
                            String brand = challist.get(i).getBrandname();
                            //判断是否有多个品牌
                            if(challist.size() >= 2){
                                if(challist.size()-1 == i){
                                    brandName = brandName + brand;
                                }else {
                                    brandName = brandName + brand +",";
                                }
                            }else{
                                brandName = brand;
                            }

                            // Runs on every pass and removes each "null" substring from the text
                            // built so far.
                            brandName =  brandName.replace("null","");

                        }
                        //设置显示组装好的品牌
                        ser_deta_car.setText(brandName);
                    }
                }
            } else {//没有品牌的时候直接隐藏
                ser_deta_car_name.setVisibility(View.GONE);
            }
            //服务内容的数据显示
            mContentEntity = mServiceDetail.getContent();
            // The content panel gets HTML from SwitchMethods.ServiceDetail; selTv(1) at the end of
            // this method then sets the panel states for the first tab.
            if (mContentEntity != null && mContentEntity.size() > 0) {
                service_content_view3.setVisibility(View.VISIBLE);
                // Loads inline HTML with an about:blank base URL, and passes utf-8 so non-ASCII
                // text renders.
                webView.loadDataWithBaseURL("about:blank", SwitchMethods.ServiceDetail(mContentEntity).toString(), "text/html", "utf-8",null);
            } else {
                service_content_view3.setVisibility(View.GONE);
            }
            //服务详情的数据显示，通过link引入asset路径下的css
            if (!TextUtils.isEmpty(mServiceDetail.getIntroduction())) {
                // Wraps the introduction HTML in a touch-detail div after a link to the asset
                // stylesheet common.css, so the shop's markup takes the app's styles.
                StringBuffer sb = new StringBuffer();
                String linkCss = "<link rel=\"stylesheet\" href=\"file:///android_asset/common.css\" type=\"text/css\"/> ";
                sb.append(linkCss);
                sb.append("<div class=\"touch-detail\">");
                sb.append(mServiceDetail.getIntroduction());
                sb.append("</div>");
                Detailed_introduction_webView.loadDataWithBaseURL("about:blank", sb.toString(),"text/html", "utf-8", null);
            } else {


                // Without an introduction, the images in descriptionimages are shown instead; with
                // neither, the detail title is hidden.
                if(mServiceDetail.getDescriptionimages() != null){
                    StringBuffer sb = new StringBuffer();
                    String linkCss = "<link rel=\"stylesheet\" href=\"file:///android_asset/common.css\" type=\"text/css\"/> ";
                    sb.append(linkCss);
                    sb.append("<div class=\"touch-detail\">");
                    // Splits on ; into image URLs, so "a.jpg;b.jpg" gives two img tags, and a
                    // trailing ; adds none. Each URL is HTML-escaped so a quote cannot end the src
                    // attribute.
                    String[] Descriptionimages = mServiceDetail.getDescriptionimages().split(";");
                    for (int i=0;i<Descriptionimages.length;i++){
                        sb.append("<img src=\""+TextUtils.htmlEncode(Descriptionimages[i])+"\"/>");
                    }
                    sb.append("</div>");
                    Detailed_introduction_webView.loadDataWithBaseURL("about:blank", sb.toString(),"text/html", "utf-8", null);
                }else {
                    Detailed_introduction_Relas.setVisibility(View.GONE);
                }

            }
            // Selects the first tab once all panels have been filled.
            selTv(1);
        }
    }

    /**
     * 状态点击
     */
    private void setListener() {
        //预约按钮点击
        bespeakBtn.setOnClickListener(new View.OnClickListener() {
            // Booking needs loaded data and a login. A user whose member id equals the shop's
            // member id is told they cannot buy their own service; anyone else goes on to
            // submitOrder with the service id from the detail.
            @Override
            public void onClick(View v) {

                if (!KuUtils.isFastDoubleClick()) {
                    if (mServiceshopdetalis != null ) {
                        if (!AccountMgr.isLogin(mBaseContext)) {
                            //需要登录
                            Intent intent = new Intent();
                            intent.setClass(mContext, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            // 判断是否是自己的服务
                            if (AccountMgr.getMemberId(mBaseContext)
                                    .equals(mServiceshopdetalis.getMemberid())) {
                                Toaster.show(mContext, "不能购买自己服务");
                            } else {
                                //提交订单
                                submitOrder(mServiceDetail.getServiceid());

                            }
                        }

                    }
                }
            }
        });
    }

    /**
     * 预约,判断接口进入ConfirmOrderActivity
     */
    private void submitOrder(String id) {
        // Logs an analytics event, then requests the confirm-order data; no loading dialog is
        // shown here, and failure only shows the message.
        MobclickAgent.onEvent(mBaseContext, "funnel_ServiceDetail_Page_Buy");//友盟统计
        Params params = new Params();
        params.add("serviceId", id);
        //ok http 用的是get请求
        OkHttp.get(UrlPool.CONFIRM_ORDER, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                ConfirmOrderBean confirmOrderBean = JSON.parseObject(
                        data, ConfirmOrderBean.class);
                Intent it = new Intent(mContext, ConfirmOrderActivity.class);
                // ConfirmOrderActivity reads the extra under exactly this key.
                it.putExtra("ConfirmOrder", confirmOrderBean);
                startActivity(it);
            }
            @Override
            public void onFailure(int errorCode, String msg) {
                Toaster.show(mBaseContext, msg);
            }
        }, "");
    }

    /**
     * 点击领取优惠券
     */
    @OnClick(R.id.ll_service_coupon)
    public void clickRedPocket(View v) {
        // Guests go to login. Logged-in users see the cached coupons if there are any; otherwise a
        // request fills the cache and opens the popup anchored on the tapped view.
        if (!AccountMgr.isLogin(mBaseContext)) {
            startActivity(new Intent(mBaseContext, LoginActivity.class));
        } else {
            if (!ListUtils.isEmpty(mRecpocketList)) {
                //弹出优惠券
                mPopRedPocket.showCoupon(v, mRecpocketList);
            } else {
                requestCouponList(v);
            }
        }
    }


    //_________________________________________收藏操作回调__________________________________________

    @Override
    public void onAddFavourites(boolean success, String collectId) {
        // Closes the dialog opened by mSerShoucangCK. On success it keeps the collect id for a
        // later removal and switches to the filled icon.
        mLoadDialog.dismiss();
        if (success) {
            mCollectId = collectId;
            mServiceShoucang.setImageResource(R.drawable.icon_cellected);
            isCollect = true;
        } else {
            Toaster.show(mBaseContext, "收藏失败...");
        }

    }

    @Override
    public void onUnFavourite(boolean success) {
        // Clearing mCollectId and isCollect on success makes the next tap add the favourite again.
        mLoadDialog.dismiss();
        if (success) {
            mCollectId = null;
            mServiceShoucang.setImageResource(R.drawable.icon_cellect);
            isCollect = false;
        } else {
            Toaster.show(this, "取消收藏失败...");
        }
    }

    @Override
    public void isFavourite(boolean added, String collectId) {
        // Answers the query made in initData. The icon and mCollectId change only when added is
        // true, so otherwise the default icon stays.
        isCollect = added;
        if (isCollect) {
            mCollectId = collectId;
            mServiceShoucang.setImageResource(R.drawable.icon_cellected);
        }
    }

    @Override
    protected void onDestroy() {
        // Both WebViews are torn down and the seckill countdown is stopped before super.onDestroy
        // runs.
        WebViewWith(Detailed_introduction_webView);
        WebViewWith(webView);
        if (mSeckillModule != null) {
            mSeckillModule.onDestory();
        }
        super.onDestroy();
    }

    //销毁WebView
    public void WebViewWith(WebView sWebView) {
        if (sWebView != null) {
            sWebView.stopLoading();
            ViewGroup parent = (ViewGroup) sWebView.getParent();
            if (parent != null) {
                parent.removeView(sWebView);
            }
            sWebView.removeAllViews();
            sWebView.destroy();
        }
    }

    @OnClick({R.id.service_detail_tv1, R.id.service_detail_tv2, R.id.service_detail_tv3})
    public void switchTv(View v) {
        // Tapping the tab whose panel is already visible does nothing, because selTv runs only
        // when that panel is GONE.
        switch (v.getId()) {
            case R.id.service_detail_tv1:
                if (service_content_view1.getVisibility() == View.GONE) {
                    selTv(1);
                }
                break;
            case R.id.service_detail_tv2:
                if (service_content_view2.getVisibility() == View.GONE) {
                    selTv(2);
                }
                break;
            case R.id.service_detail_tv3:
                if (service_content_view3.getVisibility() == View.GONE) {
                    selTv(3);
                }
                break;
        }
    }

    /**
     * Resets all three tabs to grey on white with their panels GONE, then highlights tab i in
     * orange with the red-line background and shows its panel; any i other than 1 or 2 selects tab
     * 3.
     */
    private void selTv(int i) {
        service_content_view1.setVisibility(View.GONE);
        service_content_view2.setVisibility(View.GONE);
        service_content_view3.setVisibility(View.GONE);
        service_tv1.setTextColor(Color.parseColor("#666666"));
        service_tv2.setTextColor(Color.parseColor("#666666"));
        service_tv3.setTextColor(Color.parseColor("#666666"));
        service_tv1.setBackgroundResource(android.R.color.white);
        service_tv2.setBackgroundResource(android.R.color.white);
        service_tv3.setBackgroundResource(android.R.color.white);
        if (i == 1) {
            service_tv1.setBackgroundResource(R.drawable.bg_title_redline);
            service_tv1.setTextColor(Color.parseColor("#fe8026"));
            service_content_view1.setVisibility(View.VISIBLE);
        } else if (i == 2) {
            service_tv2.setTextColor(Color.parseColor("#fe8026"));
            service_tv2.setBackgroundResource(R.drawable.bg_title_redline);
            service_content_view2.setVisibility(View.VISIBLE);
        } else {
            service_tv3.setTextColor(Color.parseColor("#fe8026"));
            service_tv3.setBackgroundResource(R.drawable.bg_title_redline);
            service_content_view3.setVisibility(View.VISIBLE);
        }
        //刷新界面
        sv_scrollvieww.postInvalidate();
    }
}
