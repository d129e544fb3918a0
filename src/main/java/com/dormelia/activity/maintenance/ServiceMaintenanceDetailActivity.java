/*
 * Shows one maintenance order, fetched from the server by its order number, and offers the actions
 * that fit its current status. onCreate reads the order number from the intent and calls LoadData.
 * convert parses the first entry of the response into the order record and the line items in
 * mDetails, and onSuccess stores the result so AddData can fill the views and ShowXmlStat can show
 * or hide sections according to the numeric status string. Click handlers read the shared detail
 * field to decide what to post; the complaint and status-change requests reload the order on
 * success, and several of them post an "e-RefreshList" event. Subscribed events can also trigger a
 * reload or close the screen, and a CountDownTimer drives the remaining-time row for status "4".
 */
package com.dormelia.activity.maintenance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trinea.android.common.util.ListUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.idroid.widget.MeasureListView;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.adapter.maintenance.AmaintenanceDetailListingAdapter;
import com.dormelia.adapter.maintenance.MainTenanceUitlis;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.entity.JReceiverPojo;
import com.dormelia.entity.MaintenanceDetailEntity;
import com.dormelia.entity.maintanceDetails;
import com.dormelia.module.askprice.InquiryListActivity;
import com.dormelia.module.askprice.InquiryQuestionActivity;
import com.dormelia.module.pay.PayManager;
import com.dormelia.module.service.MerchantDetailActivity;
import com.dormelia.service.R;
import com.dormelia.uiti.myphotos.GalleryActivity;
import com.dormelia.utils.KuUtils;
import com.dormelia.utils.LoadErrorUitl;
import com.dormelia.view.CustomDialog;
import com.dormelia.view.LoadDialog;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;
import com.squareup.okhttp.RespondCallBack;
import com.squareup.okhttp.SuccessCallback;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 维保订单详情
 */
public class ServiceMaintenanceDetailActivity extends BasicActivity {

    /**
     * Set to this in onCreate and used by the callbacks and anonymous listeners below whenever a
     * Context is needed.
     */
    private Context mContext;
    /**
     * Holds the line items of the order. convert replaces the whole list on every successful
     * parse, and AddData both feeds it to the adapter and sums its accessory counts.
     */
    List<maintanceDetails> mDetails = new ArrayList<>();
    /**
     * Labels indexed by the numeric Mtl_Status for codes 1 to 7, with slot 0 left empty. AddData
     * only indexes it after checking that the code lies between 0 and the array length.
     */
    private static final String[] TENANCE_STATE = {"", "待确认", "待付款", "维修中", "维保中", "申诉中", "已完成", "待提车"};
    /**
     * Complaint-state labels indexed by the numeric value of detail.getState(), covering codes 0
     * to 4; ShowXmlStat uses it only for status "5".
     */
    private static final String[] TENACE_SHENSTATE = {"待处理", "处理中", "已处理", "已完成", "已取消"};

    /**
     * Confirmation bar found in initOther. makeSureOrder shows it for status "1", and ShowXmlStat
     * hides it for every other status.
     */
    private View view;

    /**
     * Left button inside the confirmation bar; makeSureOrder sets its label and destination from
     * detail.isCanInquiry().
     */
    private TextView leftBtn;

    /**
     * Right button inside the confirmation bar. It starts the confirm-and-pay request and stays
     * disabled until that request answers.
     */
    private TextView rightBtn;


    @Bind(R.id.service_tenance_detail_complaint_record_time)
    TextView mMDetailRecordTime;//日期
    @Bind(R.id.service_tenance_detail_complaint_state)
    TextView mMDetailComplaintState;//申诉状态
    @Bind(R.id.service_tenance_detail_complaint_content)
    TextView mMDetailComplaintContent;//申诉正文内容
    @Bind(R.id.service_tenance_detail_complaint_image_text)
    TextView mMDetailContentImage;//申诉图片
    @Bind(R.id.complaint_body_content_text_imageView1)
    ImageView mMDetailContentImageView1;
    @Bind(R.id.complaint_body_content_text_imageView2)
    ImageView mMDetailContentImageView2;
    @Bind(R.id.complaint_body_content_text_imageView3)
    ImageView mMDetailContentImageView3;
    @Bind(R.id.service_tenance_detail_complaint_result_text)
    TextView mMDetailComplaintResultText;
    @Bind(R.id.service_tenance_detail_complaint_result)
    TextView mMDetailComplaintResult;
    @Bind(R.id.tv_btn03)
    TextView mMDetailComplaintResultNo;//维保结果处理不同意
    @Bind(R.id.service_tenance_detail_complaint_record)
    RelativeLayout mMDetailComplaintRecord;


    @Bind(R.id.maintenance_detail_coding)
    TextView mMDetailCoding;
    @Bind(R.id.maintenance_derail_state)
    TextView mMDetailState;//单据状态
    @Bind(R.id.maintenance_derail_time)
    TextView mMDetailTime;
    @Bind(R.id.maintenance_derail_models)
    TextView mMDetailModels;//车型
    @Bind(R.id.maintenance_derail_vin_text)
    TextView mMDetailvintext;
    @Bind(R.id.maintenance_derail_vin)
    TextView mMDetailvin;
    @Bind(R.id.maintenance_detail_number)
    TextView mMDetailNumber;//配件数量
    @Bind(R.id.maintenance_detalis_totalprice)
    TextView mMDetailTotalPrice;//配件总价格
    @Bind(R.id.service_merchants_name)
    TextView mMDetailStore;//门店名称
    @Bind(R.id.service_maintenance_details_orderNumber)
    TextView mMDetailOrderNumber;//工时
    @Bind(R.id.service_maintenance_details_partnersAll)
    TextView mMDetailPartnersAll;//工时费
    @Bind(R.id.service_maintenance_details_AllPrice)
    TextView mMDetailAllPrice;//合计
    /**
     * Line-item list; AddData gives it an adapter over mDetails only when that list has entries.
     */
    @Bind(R.id.service_maintenance_detail_list)
    MeasureListView mMDetailList;

    @Bind(R.id.service_maintenance_list_Bottom)
    LinearLayout mMDetailButtom;
    @Bind(R.id.service_maintenance_detail_true_text)
    TextView mMDetailButtomText;
    @Bind(R.id.service_maintenance_detail_true)
    RelativeLayout mMDetailButtomTrue;
    @Bind(R.id.service_maintenance_list_Bottom_xiu)
    LinearLayout mMDetailBottomXiu;
    @Bind(R.id.service_maintenance_list_Bottom_xiu_text)
    TextView mMDetailBottomXiuText;
    @Bind(R.id.tv_btn02)
    TextView mMDetailTrue;//维保结果处理同意
    @Bind(R.id.maintenance_derail_truetime_text)
    TextView mMDetailTrueTimeText;
    @Bind(R.id.maintenance_derail_truetime)
    TextView mMDetailTrueTime;//确认时间
    @Bind(R.id.maintenance_derail_truemonery_text)

    TextView mMDetailTrueMoneryText;
    @Bind(R.id.maintenance_derail_truemonery)
    TextView mMDetailTrueMonery;//付款时间
    @Bind(R.id.maintenance_derail_trueCar_text)

    TextView mMDetailTrueCarText;
    @Bind(R.id.maintenance_derail_trueCar)
    TextView mMDetailTrueCar;//提车时间
    @Bind(R.id.maintenance_derail_ok_text)

    TextView mMDetailOktext;
    @Bind(R.id.maintenance_derail_ok)
    TextView mMDetailOk;//完成时间
    @Bind(R.id.order_detail_endTime)
    RelativeLayout mMDetailEndTime;//底部订单时间
    @Bind(R.id.order_detail_endTime_day)
    TextView mMDetailEndTimeDay;//天
    @Bind(R.id.order_detail_endTime_hour)
    TextView mMDeailEndTimeHour;//时
    @Bind(R.id.order_detail_endTime_min)
    TextView mMDeailEndTimeMin;//分
    @Bind(R.id.order_detail_endTime_s)
    TextView mMDetailEndTimeS;//秒

    @Bind(R.id.maintenance_Detail_list_InThe)
    RelativeLayout mMDetailListInThe;//维保清单合计RelativeLayout
    @Bind(R.id.maintenance_Detail_InThe_AllPrice)
    TextView mMDetailInTheAllPrice;

    @Bind(R.id.service_maintenance_no_data_title)
    TextView mServiceMaintenanceNoDataTitle;
    @Bind(R.id.service_maintenance_lising_bottms)
    RelativeLayout mServiceMaintenaceLising;


    /**
     * Holds what convert returned, a list whose only entry is the order; AddData reads element 0.
     */
    private List<MaintenanceDetailEntity> mMTdetail = new ArrayList<MaintenanceDetailEntity>();
    /**
     * Starts as an empty entity so that code reading it before the first load has an object to
     * call. AddData replaces it with the loaded order.
     */
    private MaintenanceDetailEntity detail = new MaintenanceDetailEntity();


    /**
     * The single countdown for the remaining time. getGapCount cancels the old timer before
     * starting another, and onDestroy cancels it.
     */
    private CountDownTimer timer;
    /**
     * Milliseconds from the server's current time to the end time, computed in getGapCount. A
     * value of zero or less means no countdown starts.
     */
    private long AllTime;
    private static PopupWindow photoCheckWindow;
    /**
     * Screen height in pixels, read in onCreate and passed to MainTenanceUitlis.MT_TrueOrder when
     * confirming fails with code 8003 or 8006.
     */
    private int height;
    /**
     * Created only when ModifyMaint fails, to report the message under the screen title.
     */
    private LoadErrorUitl errorUitl;
    /**
     * Complaint image URLs split from detail.getImage(). ShowXmlStat refills the list, and
     * ImageViewPoto passes the whole list to the gallery.
     */
    private ArrayList<String> ImageList = new ArrayList<>();
    /**
     * Non-cancelable loading dialog. It is shown in onCreate and while confirming an order, and
     * dismissed by LoadData's callbacks and by toPayMaintence.
     */
    private LoadDialog loadDialog;

    /**
     * Order number taken from the intent; it is used for every reload and matched against incoming
     * JReceiverPojo actions.
     */
    private String mOrderSn;

    /** * 页面是否隐藏标题栏  */
    private boolean mHideTitle;

    private long recLen;

    /**
     * setContentView must come before ButterKnife.bind and initOther, because both look views up
     * in the inflated layout. Extras are read under lower-cased keys, so a caller must store them
     * as "ordersn" and "hidetitle".
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_maintenance_detail);
        ButterKnife.bind(this);
        mContext = this;

        initOther();


        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        mOrderSn = bundle.getString("orderSn".toLowerCase());
        mHideTitle = getIntent().getBooleanExtra("hideTitle".toLowerCase(), false);

        // Only the hidden case is handled here. When the title is shown, AddData sets it up after
        // loading, so the right-hand button can depend on the order status.
        if (mHideTitle) {
            initTitle(mHideTitle);
        }

        // With no order number the screen finishes; finish() does not return, so the lines below
        // still run.
        if (!TextUtils.isEmpty(mOrderSn)) {
            LoadData(mOrderSn);
        } else {
            finish();
        }


        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        height = metric.heightPixels;
        // The user cannot dismiss the dialog; it stays up until LoadData's onSuccess or onFailure
        // closes it.
        loadDialog = new LoadDialog(this);
        loadDialog.setCancelable(false);
        loadDialog.show();
        // openEventBus is called here and again from convert after each parsed response.
        openEventBus();

    }

    /**
     * The confirmation bar and its two buttons are found directly rather than bound. They must
     * exist in the layout before makeSureOrder runs.
     */
    private void initOther() {

        view = ButterKnife.findById(this, R.id.sure_boottom);
        leftBtn = (TextView) ButterKnife.findById(view, R.id.sure_btnleft);
        rightBtn = (TextView) ButterKnife.findById(view, R.id.sure_btnright);


    }

    /**
     * Fetches the order by order number, with FromApp fixed at "0", and tags the request with TAG.
     * The same method serves the first load and every reload, so a failure during any reload also
     * closes the screen.
     */
    public void LoadData(String orderSn) {
        Params params = new Params();
        params.add("orderSn", orderSn);
        params.add("FromApp", "0");
        OkHttp.get(UrlPool.TENANCE_DETAIL, params, new RespondCallBack<List<MaintenanceDetailEntity>>() {
            @Override
            protected List<MaintenanceDetailEntity> convert(String json) {
                // Only the first object in mtl_mtd_list is read. Its mtl_Model becomes the single
                // entry of the returned list, and its mtd_list_Model array becomes the line items.
                // If the response has no mtl_mtd_list, the method returns null and onSuccess then
                // only closes the dialog.
                JSONArray a1 = JSON.parseObject(json).getJSONArray("mtl_mtd_list");
                List<MaintenanceDetailEntity> SMlist = new ArrayList<MaintenanceDetailEntity>();
                if (a1 == null) {
                    SMlist = null;
                } else {

                    MaintenanceDetailEntity smlist = a1.getJSONObject(0).getObject("mtl_Model", MaintenanceDetailEntity.class);
                    SMlist.add(smlist);
                    JSONArray a2 = a1.getJSONObject(0).getJSONArray("mtd_list_Model");
                    List<maintanceDetails> mDetail = JSON.parseArray(a2.toJSONString(), maintanceDetails.class);
                    // mDetails is replaced here, before onSuccess runs, so AddData sees the line
                    // items of this response.
                    mDetails = mDetail;
                    openEventBus();
                }
                return SMlist;
            }

            @Override
            public void onSuccess(List<MaintenanceDetailEntity> data) {
                // The dialog is closed first so that it also closes when data is null.
                loadDialog.dismiss();
                if (data != null) {
                    mMTdetail = data;
                    // When the order's App_UserId differs from the logged-in member id,
                    // ModifyMaint is sent for this order. AddData runs right after without waiting
                    // for its reply.
                    if (!data.get(0).getApp_UserId().equals(AccountMgr.getMemberId(mContext))) {
                        ModifyMaint(data.get(0).getMtl_Id());
                    }
                    AddData();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Toaster.show(mContext, msg);
                loadDialog.dismiss();
                finish();
            }

        }, TAG);
    }

    /**
     * Posts to the same order-state endpoint as ChengCL, with mainState 1 and type 1 for the given
     * order. Success only posts "e-RefreshList"; nothing on this screen is reloaded.
     */
    private void ModifyMaint(String mtlid) {
        Params params = new Params();
        params.add("mtl_id", mtlid);
        params.add("app_userid", AccountMgr.getMemberId(mContext));
        params.add("mainState", 1);
        params.add("type", 1);


        OkHttp.post(UrlPool.TENANCE_ORDERSTATE, params, new SuccessCallback() {
            @Override
            public void onSuccess(Boolean data) {
                EventBus.getDefault().post(new Boolean(true), "e-RefreshList");
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                errorUitl = new LoadErrorUitl(ServiceMaintenanceDetailActivity.this);
                errorUitl.errorSetting("维保订单详情", msg);

            }
        }, TAG);
    }


    /**
     * Untagged subscriber for JReceiverPojo. It reloads when the action text contains mOrderSn
     * anywhere, so a substring match is enough.
     */
    @Subscriber
    private void onGetReFresh(JReceiverPojo pojo) {
        if (pojo != null) {
            if (pojo.getToAction().contains(mOrderSn)) {
                LoadData(mOrderSn);
            }

        }
    }


    /**
     * detail is set from the first loaded entry before anything else, because initTitle and
     * ShowXmlStat both read it.
     */
    public void AddData() {
        detail = mMTdetail.get(0);
        initTitle(mHideTitle);
        mMDetailCoding.setText(detail.getMtl_Sn());//编号

        // The status must be a decimal integer string, or Integer.valueOf throws. A code outside
        // the array, such as 8, leaves the state text unchanged.
        int state = Integer.valueOf(detail.getMtl_Status());
        if (0 <= state && state < TENANCE_STATE.length) {
            mMDetailState.setText(TENANCE_STATE[state]);
        }
        mMDetailTime.setText(detail.getAddTime());//添加时间


        mMDetailModels.setText(detail.getMtl_CarType());//车型
        // The VIN rows are only made visible here; when the VIN is empty, they keep the visibility
        // the layout gives them.
        if (!TextUtils.isEmpty(detail.getVin())) {
            mMDetailvintext.setVisibility(View.VISIBLE);
            mMDetailvin.setVisibility(View.VISIBLE);
            mMDetailvin.setText(detail.getVin());//VIN
        }

        // Working hours always show one decimal: "3" becomes "3.0" and "1.26" becomes "1.3".
        DecimalFormat df = new DecimalFormat("0.0");
        mMDetailOrderNumber.setText(df.format(Double.valueOf(detail.getMtl_WorkingHours())));
        // Prices are shown as the server sent them, prefixed with the yen sign and not
        // reformatted.
        mMDetailPartnersAll.setText("¥" + detail.getMtl_WorkingPrice());//工时费
        mMDetailAllPrice.setText("¥" + detail.getMtl_TotalPrice());//合计
        mMDetailInTheAllPrice.setText("¥" + detail.getMtl_TotalPrice());//合计
        // ListUtils.isEmpty covers both null and an empty list, so the inner size check always
        // passes when it is reached.
        if (!ListUtils.isEmpty(mDetails)) {
            AmaintenanceDetailListingAdapter adapter = new AmaintenanceDetailListingAdapter(mContext, mDetails);
            mMDetailList.setAdapter(adapter);
            // Num adds up the accessory counts; for example, items with counts "2" and "3" give
            // "x5". A count that is not an integer string makes Integer.valueOf throw.
            int Num = 0;
            if (mDetails != null && mDetails.size() > 0) {
                for (int i = 0; i < mDetails.size(); i++) {
                    int mTd_Num = Integer.valueOf(mDetails.get(i).getMtd_AccessoryNum());
                    double mTd_UnitPrice = Double.valueOf(mDetails.get(i).getMtd_UnitPrice());
                    Num = Num + mTd_Num;
                }
                // The accessory total shown is the order's own Mtl_AccessoryPrice, not a sum over
                // the items.
                mMDetailTotalPrice.setText("¥" + detail.getMtl_AccessoryPrice());
                mMDetailNumber.setText("x" + Num);
            }
            mMDetailList.setVisibility(View.VISIBLE);
            mServiceMaintenaceLising.setVisibility(View.VISIBLE);
        } else {
            // Without line items, the no-data title appears and the totals bar is hidden.
            mServiceMaintenanceNoDataTitle.setVisibility(View.VISIBLE);
            mServiceMaintenaceLising.setVisibility(View.GONE);
        }
        mMDetailStore.setText(detail.getMtl_ServicesId());//门店
        // ShowXmlStat runs last, so its visibility changes apply on top of the values set above.
        ShowXmlStat(detail.getMtl_Status());


    }

    /**
     * Each block below tests the status string on its own, so later blocks can overwrite
     * visibility set by earlier ones. Views change only where a block touches them; anything left
     * alone keeps its earlier state, including state from a previous load.
     */
    public void ShowXmlStat(String Mtl_Status) {
        // Status "5" shows the confirm, pay and pick-up times, plus the complaint record section
        // with its date, text, images and state-dependent buttons.
        if ("5".equals(Mtl_Status)) {//申诉中
            mMDetailButtom.setVisibility(View.GONE);
            mMDetailBottomXiu.setVisibility(View.GONE);
            mMDetailTrueTimeText.setVisibility(View.VISIBLE);
            mMDetailTrueTime.setVisibility(View.VISIBLE);
            mMDetailTrueTime.setText(detail.getConfirmTime());//确认时间
            mMDetailTrueMoneryText.setVisibility(View.VISIBLE);
            mMDetailTrueMonery.setVisibility(View.VISIBLE);
            mMDetailTrueMonery.setText(detail.getPayTime());//付款时间
            mMDetailTrueCarText.setVisibility(View.VISIBLE);
            mMDetailTrueCar.setVisibility(View.VISIBLE);
            mMDetailTrueCar.setText(detail.getTakeCarTime());//提车时间
            mMDetailComplaintRecord.setVisibility(View.VISIBLE);//申诉记录RelativeLayout
            mMDetailListInThe.setVisibility(View.VISIBLE);//维保清单合计RelativeLayout

            mMDetailRecordTime.setText(detail.getPolicyTime());//日期
            // The complaint state indexes the label array directly; for example, state "2" shows
            // the third label. A non-numeric state makes Integer.valueOf throw.
            mMDetailComplaintState.setText(TENACE_SHENSTATE[Integer.valueOf(detail.getState())]);//申诉状态
            mMDetailComplaintContent.setText(detail.getExplainContent());//申诉正文内容
            // Image URLs are comma-separated: "a,b" fills ImageList with two entries and loads
            // them into the first two views. With four or more entries no branch below matches and
            // no view is loaded, although ImageList still holds every entry.
            if (detail.getImage() != null && !TextUtils.isEmpty(detail.getImage())) {
                String ImagesUrl[] = detail.getImage().split(",");
                // the list is refilled on every reload
                ImageList.clear();
                for (int i = 0; i < ImagesUrl.length; i++) {
                    ImageList.add(ImagesUrl[i]);
                }
                if (ImagesUrl.length == 3) {
                    // Each view shows the same drawable while its image loads and if loading
                    // fails.
                    Glide.with(this).load(ImageList.get(0)).error(R.drawable.icon_tip_bg).placeholder(R.drawable.icon_tip_bg).into(mMDetailContentImageView1);
                    Glide.with(this).load(ImageList.get(1)).error(R.drawable.icon_tip_bg).placeholder(R.drawable.icon_tip_bg).into(mMDetailContentImageView2);
                    Glide.with(this).load(ImageList.get(2)).error(R.drawable.icon_tip_bg).placeholder(R.drawable.icon_tip_bg).into(mMDetailContentImageView3);
                } else if (ImagesUrl.length == 2) {
                    Glide.with(this).load(ImageList.get(0)).error(R.drawable.icon_tip_bg).placeholder(R.drawable.icon_tip_bg).into(mMDetailContentImageView1);
                    Glide.with(this).load(ImageList.get(1)).error(R.drawable.icon_tip_bg).placeholder(R.drawable.icon_tip_bg).into(mMDetailContentImageView2);
                } else if (ImagesUrl.length == 1) {
                    Glide.with(this).load(ImageList.get(0)).error(R.drawable.icon_tip_bg).placeholder(R.drawable.icon_tip_bg).into(mMDetailContentImageView1);
                }
            } else {
                // With no images, the label and all three image views are hidden, so ImageViewPoto
                // cannot be reached from them.
                mMDetailContentImage.setVisibility(View.GONE);
                mMDetailContentImageView1.setVisibility(View.GONE);
                mMDetailContentImageView2.setVisibility(View.GONE);
                mMDetailContentImageView3.setVisibility(View.GONE);
            }
            // Complaint state "0" offers only the cancel-complaint button and hides the result
            // rows.
            if ("0".equals(detail.getState())) {//待处理
                mMDetailComplaintResultText.setVisibility(View.GONE);
                mMDetailComplaintResult.setVisibility(View.GONE);
                mMDetailTrue.setVisibility(View.VISIBLE);
                mMDetailComplaintResultNo.setVisibility(View.GONE);
                mMDetailTrue.setText("取消申诉");
            } else if ("1".equals(detail.getState())) {//处理中
                if (detail.getContent() != null) {
                    mMDetailComplaintResultText.setVisibility(View.VISIBLE);
                    mMDetailComplaintResult.setVisibility(View.VISIBLE);
                    mMDetailComplaintResultText.setText("跟进记录");
                    mMDetailComplaintResult.setText(detail.getContent());
                } else {
                    mMDetailComplaintResultText.setVisibility(View.GONE);
                    mMDetailComplaintResult.setVisibility(View.GONE);
                }
                mMDetailComplaintResultNo.setVisibility(View.GONE);
                mMDetailTrue.setVisibility(View.VISIBLE);
                mMDetailTrue.setText("取消申诉");
            } else if ("2".equals(detail.getState())) {//已处理
                mMDetailComplaintResultText.setVisibility(View.VISIBLE);
                mMDetailComplaintResult.setVisibility(View.VISIBLE);
                // A compensation of "0" or null shows only the follow-up content. Otherwise the
                // text starts with the compensation amount, so "50" gives "¥50" after the label,
                // followed by the content when it is non-null.
                if ("0".equals(detail.getCompensation()) || detail.getCompensation()==null) {
                    mMDetailComplaintResultText.setText("跟进记录");
                    mMDetailComplaintResult.setText(detail.getContent());
                } else {
                    if (detail.getContent()==null){
                        mMDetailComplaintResult.setText("赔偿金额 ¥"+detail.getCompensation());
                    }else {
                        mMDetailComplaintResult.setText("赔偿金额 ¥" + detail.getCompensation() + detail.getContent());
                    }
                }
                mMDetailTrue.setVisibility(View.VISIBLE);
                mMDetailTrue.setText("同意处理结果");
                mMDetailComplaintResultNo.setVisibility(View.VISIBLE);
            } else if ("3".equals(detail.getState())) {//已完成
                mMDetailComplaintResultText.setVisibility(View.VISIBLE);
                mMDetailComplaintResult.setVisibility(View.VISIBLE);
                if ("0".equals(detail.getCompensation()) || detail.getCompensation()==null) {
                    mMDetailComplaintResultText.setText("跟进记录");
                    mMDetailComplaintResult.setText(detail.getContent());
                } else {
                    mMDetailComplaintResult.setText("赔偿金额 ¥" + detail.getCompensation() + (detail.getContent()==null ? "" : detail.getContent()));
                }
                mMDetailTrue.setVisibility(View.GONE);
            }

            if ("6".equals(Mtl_Status)) {
                mMDetailTrue.setVisibility(View.GONE);//已完成
            }

        } else {
            // Every other status hides the complaint record section.
            mMDetailComplaintRecord.setVisibility(View.GONE);//申诉记录RelativeLayout
        }
        // Statuses "3" and "4" show the list total and hide the pay bar. Status "4" also shows the
        // complaint button, all three times and the countdown from NowTime to EndTime. Status "3"
        // shows two times and hides both the countdown row and the bottom button.
        if ("3".equals(Mtl_Status) || "4".equals(Mtl_Status)) {//维修中 维保中
            mMDetailListInThe.setVisibility(View.VISIBLE);

            mMDetailButtom.setVisibility(View.GONE);

            if ("4".equals(Mtl_Status)) {

                mMDetailBottomXiu.setVisibility(View.VISIBLE);
                mMDetailBottomXiuText.setText("我要申诉");
                mMDetailTrueTimeText.setVisibility(View.VISIBLE);
                mMDetailTrueTime.setVisibility(View.VISIBLE);
                mMDetailTrueTime.setText(detail.getConfirmTime());//确认时间
                mMDetailTrueMoneryText.setVisibility(View.VISIBLE);
                mMDetailTrueMonery.setVisibility(View.VISIBLE);
                mMDetailTrueMonery.setText(detail.getPayTime());//付款时间
                mMDetailTrueCarText.setVisibility(View.VISIBLE);
                mMDetailTrueCar.setVisibility(View.VISIBLE);
                mMDetailTrueCar.setText(detail.getTakeCarTime());//提车时间
                mMDetailEndTime.setVisibility(View.VISIBLE);
                getGapCount(detail.getNowTime(), detail.getEndTime());
            } else {
                mMDetailEndTime.setVisibility(View.GONE);
                mMDetailTrueTimeText.setVisibility(View.VISIBLE);
                mMDetailTrueTime.setVisibility(View.VISIBLE);
                mMDetailTrueTime.setText(detail.getConfirmTime());//确认时间
                mMDetailTrueMoneryText.setVisibility(View.VISIBLE);
                mMDetailTrueMonery.setVisibility(View.VISIBLE);
                mMDetailTrueMonery.setText(detail.getPayTime());//付款时间
                mMDetailBottomXiu.setVisibility(View.GONE);
            }
        }
        // Status "2" hides the list total and the complaint button, and shows the pay bar with its
        // text and the confirm time.
        if ("2".equals(Mtl_Status)) {//待付款
            mMDetailListInThe.setVisibility(View.GONE);

            mMDetailBottomXiu.setVisibility(View.GONE);

            if ("2".equals(Mtl_Status)) {
                mMDetailButtom.setVisibility(View.VISIBLE);
                mMDetailTrueTimeText.setVisibility(View.VISIBLE);
                mMDetailTrueTime.setVisibility(View.VISIBLE);
                mMDetailTrueTime.setText(detail.getConfirmTime());//确认时间
                mMDetailButtomText.setText("去付款");
            }

        }
        // Only status "1" shows the confirmation bar. Every other status hides it, so the bar's
        // visibility is always reset here.
        if ("1".equals(Mtl_Status)) {//待确认
            makeSureOrder();
        } else {
            view.setVisibility(View.GONE);
        }

        // Status "6" hides the complaint record and both bottom buttons, and shows all four times,
        // including the done time.
        if ("6".equals(Mtl_Status)) {//已完成
            mMDetailComplaintRecord.setVisibility(View.GONE);//申诉记录RelativeLayout
            mMDetailListInThe.setVisibility(View.VISIBLE);

            mMDetailButtom.setVisibility(View.GONE);
            mMDetailBottomXiu.setVisibility(View.GONE);
            mMDetailTrueTimeText.setVisibility(View.VISIBLE);
            mMDetailTrueTime.setVisibility(View.VISIBLE);
            mMDetailTrueTime.setText(detail.getConfirmTime());//确认时间
            mMDetailTrueMoneryText.setVisibility(View.VISIBLE);
            mMDetailTrueMonery.setVisibility(View.VISIBLE);
            mMDetailTrueMonery.setText(detail.getPayTime());//付款时间
            mMDetailTrueCarText.setVisibility(View.VISIBLE);
            mMDetailTrueCar.setVisibility(View.VISIBLE);
            mMDetailTrueCar.setText(detail.getTakeCarTime());//提车时间
            mMDetailOktext.setVisibility(View.VISIBLE);
            mMDetailOk.setVisibility(View.VISIBLE);
            mMDetailOk.setText(detail.getDoneTime());//完成时间
        }
        // Status "7" reuses the complaint button as the pick-up button by changing its text.
        // BottomXiuCK tells the two uses apart by status, not by text.
        if ("7".equals(Mtl_Status)) {
            mMDetailBottomXiu.setVisibility(View.VISIBLE);

            mMDetailTrueTimeText.setVisibility(View.VISIBLE);
            mMDetailTrueTime.setVisibility(View.VISIBLE);
            mMDetailTrueTime.setText(detail.getConfirmTime());//确认时间
            mMDetailTrueMoneryText.setVisibility(View.VISIBLE);
            mMDetailTrueMonery.setVisibility(View.VISIBLE);
            mMDetailTrueMonery.setText(detail.getPayTime());//付款时间

            mMDetailBottomXiuText.setText("确认提车");

        }
    }

    /**
     * Ignores a tap that KuUtils reports as too fast. Status "4" starts a reload and, if detail
     * still reads "4", posts "e-RefreshList" and opens the complaint form for this order under key
     * "mtl_sn". detail only changes once that reload's onSuccess has run AddData.
     */
    @OnClick({R.id.service_maintenance_list_Bottom_xiu})
    public void BottomXiuCK(View v) {
        if (KuUtils.isFastDoubleClick()) {
            return;
        }
        if ("4".equals(detail.getMtl_Status())) {
            if (!TextUtils.isEmpty(mOrderSn)) {
                LoadData(mOrderSn);
            }
            if (!"4".equals(detail.getMtl_Status())) {
                Toaster.show(mContext, "此单已被申诉！");
            } else {

                EventBus.getDefault().post(new Boolean(true), "e-RefreshList");
                Intent intent = new Intent();
                intent.setClass(mContext, ServiceMaintenanceApplyActivity.class);
                intent.putExtra("Mtl_Sn".toLowerCase(), detail.getMtl_Sn());
                startActivity(intent);
            }
        } else if ("7".equals(detail.getMtl_Status())) {
            // Status "7" asks for confirmation and then calls ChengCL(4).
            final CustomDialog dialog = new CustomDialog(mContext, "请确认爱车问题已经解决\n确认提车后,你将享有3天的维修保障");
            dialog.setRightTxt("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChengCL(4);
                    dialog.dismiss();
                }
            }).show();
        }
    }

    /**
     * Acts only for status "2". The bar is made non-clickable first, so further taps are ignored
     * while the screen moves to payment.
     */
    @OnClick({R.id.service_maintenance_list_Bottom})
    public void BottomCK(View v) {
        if (detail.getMtl_Status().equals("2")) {
            mMDetailButtom.setClickable(false);

            toPayMaintence();
        }

    }

    /**
     * Hands this order's Mtl_Sn to PayManager with type 3, makes the right button clickable again,
     * closes the loading dialog, then finishes the screen. It is reached both from the pay bar and
     * from a successful confirmation.
     */
    private void toPayMaintence() {
        List<String> orderIds = new ArrayList<>();
        orderIds.add(detail.getMtl_Sn());
        PayManager.getInstance().jumpToPay(mContext, orderIds.get(0), 3);
        rightBtn.setClickable(true);
        loadDialog.dismiss();
        finish();
    }


    /**
     * Shows the confirmation bar and wires both buttons. The left button's label is set from
     * isCanInquiry now, but its click reads isCanInquiry again, so a reload in between decides
     * where the click goes.
     */
    private void makeSureOrder() {

        view.setVisibility(View.VISIBLE);
        if (detail.isCanInquiry()) {
            leftBtn.setText("周边询价");
        } else {
            leftBtn.setText("查看报价");
        }
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detail.isCanInquiry()) {
                    Intent it = new Intent(mContext, InquiryQuestionActivity.class);
                    // Extras use lower-cased keys: "mtlid", "cartype" and "carbreedname".
                    it.putExtra("MtlId".toLowerCase(), detail.getMtl_Id());
                    it.putExtra("CarType".toLowerCase(), detail.getMtl_CarTypeCode());
                    it.putExtra("CarBreedName".toLowerCase(), detail.getMtl_CarType());

                    startActivity(it);
                } else {
                    Intent listIt = new Intent(mContext, InquiryListActivity.class);
                    listIt.putExtra("MtlId".toLowerCase(), detail.getMtl_Id());
                    startActivity(listIt);
                }
            }
        });

        // The button text includes the total as the server sent it, after a no-break space and the
        // yen sign.
        rightBtn.setText("确认并付款"+" \u00A5 "+detail.getMtl_TotalPrice());
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The button is disabled and the dialog shown so the request cannot be sent twice.
                // The button is re-enabled by onFailure or, after success, by toPayMaintence.
                rightBtn.setClickable(false);
                loadDialog.show();
                Params params = new Params();
                // The ids and the total are sent as numbers; for example, mtl_Id "105" is sent as
                // 105. A value that does not parse throws before any request is made.
                int mtl_id = Integer.valueOf(detail.getMtl_Id());
                int userid = Integer.valueOf(AccountMgr.getMemberId(mContext));
                double totalmoney = Double.valueOf(detail.getMtl_TotalPrice());
                params.add("mtl_Id", mtl_id);
                params.add("app_userid", userid);
                params.add("totalMoney", totalmoney);
                OkHttp.post(UrlPool.TENANCE_TRUE_ORDER, params, new SuccessCallback() {
                    @Override
                    public void onSuccess(Boolean data) {
                        // On success, "e-RefreshList" is posted and the order goes straight to
                        // payment, which finishes this screen.
                        EventBus.getDefault().post(new Boolean(true), "e-RefreshList");
                        toPayMaintence();
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        loadDialog.dismiss();
                        rightBtn.setClickable(true);
                        // Codes 8003 and 8006 go to MainTenanceUitlis.MT_TrueOrder with the screen
                        // height and the store-name view. Code 1004 shows a fixed message, and any
                        // other code shows the server text.
                        if (errorCode == 8003 || errorCode == 8006) {
                            MainTenanceUitlis.MT_TrueOrder(mContext, height, mMDetailStore);
                        } else if (errorCode == 1004) {
                            Toaster.show(mContext, "您购买的商品已下架，无法确认订单");
                        }else {
                            Toaster.show(mContext, msg);
                        }


                    }
                }, TAG);
            }
        });


    }

    /**
     * Reloads on a true "e-TrueOrder" event when an order number is known.
     */
    @Subscriber(tag = "e-TrueOrder")
    private void TrueOrder(Boolean ischeck) {
        if (ischeck) {
            if (!TextUtils.isEmpty(mOrderSn)) {
                LoadData(mOrderSn);
            }
        }
    }


    /**
     * The action of tv_btn02 follows the complaint state, not its label. States "0" and "1" ask
     * whether to cancel the complaint and then call CancelComplaintCL. State "2" asks whether to
     * accept the result and then calls CancelComplaintResultTrue. Any other state does nothing.
     */
    @OnClick({R.id.tv_btn02})
    public void DetailsTrueCK(View v) {
        if ("1".equals(detail.getState()) || "0".equals(detail.getState())) {
            final CustomDialog dialog = new CustomDialog(mContext, "为避免造成您的损失\n请确认您申诉的问题服务商已解决");
            dialog.setLeftTxt("没有解决,继续申诉", null);
            dialog.setRightTxt("问题已解决,取消申诉", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CancelComplaintCL();
                    dialog.dismiss();
                }
            }).show();
        } else if ("2".equals(detail.getState())) {//已处理。同意处理结果
            final CustomDialog dialog = new CustomDialog(mContext, "您确认处理结果之后酷配网会将赔偿金额退回给您，同时本次申诉将会关闭");
            dialog.setRightTxt("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CancelComplaintResultTrue();
                    dialog.dismiss();
                }
            }).show();
        }
    }

    @OnClick(R.id.tv_btn03)
    public void DetailsTrueCKNO(View v) {
        // The reject button stays disabled while the request is in flight. It is re-enabled on
        // success, on other failures, or after the 100002 dialog is confirmed.
        mMDetailComplaintResultNo.setClickable(false);
        CancelComplaintResultFalse();
    }

    /**
     * Accepts the complaint result for this PolicyRecordId and member. Success posts
     * "e-RefreshList" and reloads by Mtl_Sn. Code 100002 shows a dialog whose confirm button
     * reloads, and other codes show the server text.
     */
    public void CancelComplaintResultTrue() {
        Params params = new Params();
        params.add("PolicyRecordId", detail.getPolicyRecordId());
        params.add("MemberId", AccountMgr.getMemberId(mContext));
        OkHttp.post(UrlPool.TENANCE_COMPLAINT_TRUE, params, new SuccessCallback() {
            @Override
            public void onSuccess(Boolean data) {
                EventBus.getDefault().post(new Boolean(true), "e-RefreshList");
                LoadData(detail.getMtl_Sn());
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (errorCode == 100002) {
                    CustomDialog dialog = new CustomDialog(mContext, "当前不允许取消操作\n请点击【确定】查看最新数据信息");
                    dialog.setRightTxt("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LoadData(detail.getMtl_Sn());
                            dialog.dismiss();
                        }
                    }).show();
                } else {
                    Toaster.show(mContext, msg);
                }
            }
        }, TAG);
    }

    /**
     * Sends the same parameters as accepting, but to the reject endpoint. Unlike accepting,
     * success reloads without posting "e-RefreshList".
     */
    public void CancelComplaintResultFalse() {
        Params params = new Params();
        params.add("PolicyRecordId", detail.getPolicyRecordId());
        params.add("MemberId", AccountMgr.getMemberId(mContext));
        OkHttp.post(UrlPool.TENANCE_COMPLAINT_FALSE, params, new SuccessCallback() {
            @Override
            public void onSuccess(Boolean data) {
                LoadData(detail.getMtl_Sn());
                mMDetailComplaintResultNo.setClickable(true);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (errorCode == 100002) {
                    CustomDialog dialog = new CustomDialog(mContext, "当前不允许取消操作\n请点击【确定】查看最新数据信息");
                    dialog.setRightTxt("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LoadData(detail.getMtl_Sn());
                            mMDetailComplaintResultNo.setClickable(true);
                            dialog.dismiss();
                        }
                    }).show();
                } else {
                    mMDetailComplaintResultNo.setClickable(true);
                    Toaster.show(mContext, msg);
                }
            }
        }, TAG);
    }

    /**
     * Also sends PolicyNo. On success the toast is shown before the reload starts, and
     * "e-RefreshList" is posted afterwards. Code 100002 gets the same confirm-and-reload dialog as
     * the other complaint calls.
     */
    public void CancelComplaintCL() {
        Params params = new Params();
        params.add("PolicyNo", detail.getPolicyNo());
        params.add("PolicyRecordId", detail.getPolicyRecordId());
        params.add("MemberId", AccountMgr.getMemberId(mContext));
        OkHttp.post(UrlPool.TENANCE_CANCEL_COMPLAINT, params, new SuccessCallback() {
            @Override
            public void onSuccess(Boolean data) {
                Toaster.show(mContext, "取消申诉成功");
                LoadData(detail.getMtl_Sn());
                EventBus.getDefault().post(new Boolean(true), "e-RefreshList");
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (errorCode == 100002) {
                    CustomDialog dialog = new CustomDialog(mContext, "当前不允许取消操作\n请点击【确定】查看最新状态");
                    dialog.setRightTxt("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LoadData(detail.getMtl_Sn());
                            dialog.dismiss();
                        }
                    }).show();
                } else {
                    Toaster.show(mContext, msg);
                }
            }
        }, TAG);
    }

    /**
     * Posts a new order state for this order; the only caller shown passes 4 from the pick-up
     * confirmation. Codes 8008 and 8009 post "e-RefreshList" at once and show a dialog whose
     * confirm button reloads; other codes show the server text.
     */
    public void ChengCL(int state) {
        Params params = new Params();
        params.add("mtl_id", detail.getMtl_Id());
        params.add("app_userid", AccountMgr.getMemberId(mContext));
        params.add("mainState", state);

        OkHttp.post(UrlPool.TENANCE_ORDERSTATE, params, new SuccessCallback() {
            @Override
            public void onSuccess(Boolean data) {
                LoadData(detail.getMtl_Sn());

                EventBus.getDefault().post(new Boolean(true), "e-RefreshList");
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (errorCode == 8008 || errorCode == 8009) {
                    EventBus.getDefault().post(new Boolean(true), "e-RefreshList");
                    final CustomDialog dialog = new CustomDialog(mContext, "订单状态已改变\n请点击【确定】查看最新数据信息");
                    dialog.setRightTxt("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LoadData(detail.getMtl_Sn());
                            dialog.dismiss();
                        }
                    }).show();
                } else {
                    Toaster.show(mContext, msg);
                }

            }
        }, TAG);
    }


    /**
     * The clicked view's id picks the start index, 0, 1 or 2. The gallery receives the whole
     * ImageList under "photopathlist", with "newmaintenance" set to 200.
     */
    @OnClick({R.id.complaint_body_content_text_imageView1, R.id.complaint_body_content_text_imageView2, R.id.complaint_body_content_text_imageView3})
    void ImageViewPoto(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.complaint_body_content_text_imageView1:
                intent.setClass(this, GalleryActivity.class);
                intent.putExtra("PhotoIndex".toLowerCase(), 0);
                intent.putExtra("NewMaintenance".toLowerCase(), 200);
                intent.putStringArrayListExtra("photoPathList".toLowerCase(), ImageList);
                startActivity(intent);
                break;
            case R.id.complaint_body_content_text_imageView2:
                intent.setClass(this, GalleryActivity.class);
                intent.putExtra("PhotoIndex".toLowerCase(), 1);
                intent.putExtra("NewMaintenance".toLowerCase(), 200);
                intent.putStringArrayListExtra("photoPathList".toLowerCase(), ImageList);
                startActivity(intent);
                break;
            case R.id.complaint_body_content_text_imageView3:
                intent.setClass(this, GalleryActivity.class);
                intent.putExtra("PhotoIndex".toLowerCase(), 2);
                intent.putExtra("NewMaintenance".toLowerCase(), 200);
                intent.putStringArrayListExtra("photoPathList".toLowerCase(), ImageList);
                startActivity(intent);
                break;

        }
    }

    /**
     * Either hides the title bar, or sets its title, a back button and, for statuses "4", "5" and
     * "6", a right button that opens the complaint record screen. The status check reads detail,
     * so it reflects the loaded order only when AddData calls this method.
     */
    private void initTitle(boolean mHideTitle) {
        View titleView = ButterKnife.findById(this, R.id.titlebar);

        if (mHideTitle) {
            titleView.setVisibility(View.GONE);

        } else {
            titleView.setVisibility(View.VISIBLE);
            TitleHolder holder = new TitleHolder(titleView);
            holder.defineTitle("维保订单详情");
            holder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new Boolean(true), "e-RefreshList");
                    finish();
                }
            });
            if ("4".equals(detail.getMtl_Status()) || "5".equals(detail.getMtl_Status()) || "6".equals(detail.getMtl_Status())) {
                holder.defineRight("申诉记录", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, ServiceMaintenanceComplaintRecordActivity.class);
                        intent.putExtra("Mtl_Sn".toLowerCase(), detail.getMtl_Sn());
                        startActivity(intent);
                    }
                });
            }
        }
    }


    /**
     * The two times use different patterns: the start uses slashes ("yyyy/MM/dd HH:mm:ss") and the
     * end uses dashes, so each server field must keep its own form or parsing fails. A parse
     * failure is only printed; no countdown starts, and the row keeps its previous digits.
     */
    public void getGapCount(String startDate, String endDate) {
        try {
            Date nowTime = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault()).parse(startDate);
            Date endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(endDate);

            AllTime = (endTime.getTime() - nowTime.getTime());

            // Cancelling first keeps repeated reloads from running several timers that write to
            // the same fields.
            if (timer != null) {
                timer.cancel();
            }
            if (AllTime > 0) {
                // The timer ticks once a second while it counts down AllTime.
                timer = new CountDownTimer(AllTime, 1000) {
                    // （总时间，间隔时间）
                    //会时时的返回剩余时间相差的回调函数
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Each unit is what remains after the larger ones are removed: 90061000 ms
                        // left gives 1 day, 1 hour, 1 minute and 1 second.
                        long day = millisUntilFinished / (1000 * 60 * 60 * 24);
                        long hour = (millisUntilFinished / (1000 * 60 * 60)) - (day * 24);
                        long min = ((millisUntilFinished / (1000 * 60)) - (day * 24 * 60) - (hour * 60));
                        long s = (millisUntilFinished / 1000 - (day * 24 * 60 * 60) - (hour * 60 * 60) - (min * 60));
                        mMDetailEndTimeDay.setText("" + day);
                        mMDeailEndTimeHour.setText("" + hour);
                        mMDeailEndTimeMin.setText("" + min);
                        mMDetailEndTimeS.setText("" + s);
                    }

                    //倒计时结束的回调函数
                    @Override
                    public void onFinish() {
                        // Unless the screen is closing, the order is reloaded, "e-RefreshList" is
                        // posted with false, and the countdown row is hidden.
                        Log.w("完成后的操作", "==============================");
                        if (!isFinishing()) {
                            if (!TextUtils.isEmpty(mOrderSn)) {
                                LoadData(mOrderSn);
                            }
                            EventBus.getDefault().post(new Boolean(false), "e-RefreshList");
                            mMDetailEndTime.setVisibility(View.GONE);
                            if (timer != null) {
                                timer.cancel();
                            }
                        }
                    }
                }.start();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    /**
     * Closes the screen on a true "e-xiaohuifinsh" event.
     */
    @Subscriber(tag = "e-xiaohuifinsh")
    private void xiaohuifinsh(Boolean ischeck) {
        if (ischeck) {
            finish();
        }
    }


    /**
     * Cancelling the timer stops further ticks from writing to this screen's views after it is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Reloads on a true "e-inquirybuild" event; unlike TrueOrder, it does not first check that the
     * order number is set.
     */
    @Subscriber(tag = "e-inquirybuild")
    private void refreshDetail(boolean b) {
        if (b) {
            LoadData(mOrderSn);
        }
    }

    /**
     * Opens the merchant screen only when a merchant id is known, passing the id under "id". The
     * double-click check comes after that test.
     */
    @OnClick(R.id.service_merchants_RelativeLayout)
    void shopClick() {
        if(detail!=null&&!TextUtils.isEmpty(detail.getMerchantId())) {
            if (KuUtils.isFastDoubleClick()) return;
            Intent shopIntent = new Intent(mContext, MerchantDetailActivity.class);
            shopIntent.putExtra("id".toLowerCase(), detail.getMerchantId());
            startActivity(shopIntent);
        }
    }
}
