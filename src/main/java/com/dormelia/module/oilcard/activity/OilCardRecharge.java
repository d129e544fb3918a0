/*
 * Runs the fuel-card top-up screen. After a login check it loads one response holding the user's
 * cards, the amount options, a banner and an info page, then shows them; the first entry of the
 * card list is the card shown and charged. Event-bus messages from the amount grid and the card
 * screens change the chosen amount or reorder, add and remove cards, and each card change redraws
 * the card area through setSelectOilCard. The recharge button checks card, stock and agreement,
 * creates an order on the server and hands its id to the payment screen, which closes this screen
 * when it reports success.
 */
package com.dormelia.module.oilcard.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.idroid.utils.FormatUtil;
import com.idroid.utils.NoDoubleClickListener;
import com.idroid.utils.RouteManager;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.UrlPool;
import com.dormelia.module.oilcard.adapter.OilCardAdapter;
import com.dormelia.module.oilcard.bean.OilCardAmountItemsBean;
import com.dormelia.module.oilcard.bean.OilCardDean;
import com.dormelia.module.oilstation.OilElectricStationActivity;
import com.dormelia.module.pay.KuPayActivity;
import com.dormelia.module.user.LoginActivity;
import com.dormelia.service.R;
import com.dormelia.utils.KuUtils;
import com.dormelia.utils.jumpAci.KuServiceJumpUtil;
import com.dormelia.view.LoadDialog;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 加油卡充值
 */
public class OilCardRecharge extends BasicActivity {
    @Bind(R.id.recharger_list)
    RecyclerView mRechargerList;
    @Bind(R.id.read_me)
    TextView mReadMe;
    @Bind(R.id.right_text)
    TextView mRightTv;
    @Bind(R.id.recharger)
    Button mRecharger;
    @Bind(R.id.fulecard_ad)
    TextView mFulecardAd;
    @Bind(R.id.fulecard)
    RelativeLayout mFulecard;
    @Bind(R.id.no_fulecard)
    TextView mNoFulecard;
    @Bind(R.id.check_img)
    TextView mCheckImg;
    @Bind(R.id.fulecard_name)
    TextView mFulecardName;
    @Bind(R.id.fulecard_id)
    TextView mFulecardId;
    @Bind(R.id.fulecard_icon)
    ImageView mFulecardIcon;
    @Bind(R.id.no_service_rl)
    RelativeLayout mNoServiceRl;
    @Bind(R.id.webview)
    WebView mWebView;
    @Bind(R.id.oil_card_view)
    LinearLayout mOilCardView;

    Context mContext;
    LoadDialog mDialog;
    /**
     * Agreement checkbox state. It starts ticked, is flipped only by checkBtn and is read by
     * checkCardNum.
     */
    Boolean isCheck = true;
    /**
     * Overwritten from the first card's oil type in setSelectOilCard and sent as oilType when
     * ordering.
     */
    int type = 1;//类型（1：中石化，2：中石油）
    /**
     * Starts true, so until an amount is picked through chargeFuelCard the recharge button only
     * shows the sold-out toast.
     */
    private boolean mIsSoldOut = true;//是否售罄
    private int mSelectItem = -1;//选中的充值金额位置，-1 表示未选

    OilCardAdapter mAdapter;

    private OilCardDean.AdsDetailBean mAdsDetail;
    /**
     * Held as an ArrayList so goToOilCardFiles can pass it as a Serializable extra; index 0 is the
     * card shown and charged.
     */
    private ArrayList<OilCardDean.OilCardItemsBean> mOilCardItems;
    private List<OilCardAmountItemsBean> mOilCardAmountItems;
    /**
     * Face value and price of the chosen amount, kept as strings from the server; both stay null
     * until chargeFuelCard runs.
     */
    private String mAmount;
    private String mSaleAmount;
    private OilCardDean mOilCardData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fulecard_recharge);
        openEventBus();
        mContext = this;
        ButterKnife.bind(this);
        // Without a login the screen redirects and finishes before initView, so the dialog,
        // adapter and listeners are never set up.
        if (!AccountMgr.isLogin(mBaseContext)) {
            startActivity(new Intent(mContext, LoginActivity.class));
            finish();
        } else {
            initView();
            requestData();
        }
    }


    private void initView() {
        mDialog = new LoadDialog(this);
        // Amount options are laid out three per row.
        mRechargerList.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRechargerList.setAdapter(mAdapter = new OilCardAdapter());
        mWebView.getSettings();
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        //充值
        mRecharger.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // checkCardNum returns true when the recharge must be blocked, so the order is
                // requested only when every check passes.
                if (!checkCardNum()) {
                    toRecharger();
                }
            }
        });
    }

    /**
     * 请求数据列表
     */
    private void requestData() {
        mDialog.show();
        Params params = new Params();
        // On success the card view replaces the no-service view, and the parsed response fills the
        // shared fields before setView reads them. On failure the no-service view is shown
        // instead.
        OkHttp.get(UrlPool.OilCardData, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                mOilCardView.setVisibility(View.VISIBLE);
                mNoServiceRl.setVisibility(View.GONE);
                mDialog.cancel();
                mOilCardData = JSON.parseObject(data, OilCardDean.class);
                mAdsDetail = mOilCardData.getAdsDetail();
                // The cast holds only if the parser builds the list as an ArrayList. A null list
                // passes through here and is handled in setSelectOilCard.
                mOilCardItems = (ArrayList<OilCardDean.OilCardItemsBean>) mOilCardData.getOilCardItems();
                mOilCardAmountItems = mOilCardData.getOilCardAmountItems();
                setView(mOilCardData);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                mDialog.cancel();
                mNoServiceRl.setVisibility(View.VISIBLE);
                mOilCardView.setVisibility(View.GONE);
            }
        }, toString());
    }


    @OnClick({R.id.left_image, R.id.right_text, R.id.fulecard_ad, R.id.no_fulecard, R.id.fulecard, R.id.check_img, R.id.read_me, R.id.ll_oil_card_char})
    public void onViewClicked(View view) {
        // Every bound click target arrives here and is told apart by view id.
        switch (view.getId()) {
            case R.id.left_image:
                finish();
                break;
            case R.id.right_text:
                startActivity(new Intent(mContext, OilElectricStationActivity.class));
                break;
            case R.id.fulecard_ad:
                //加油卡充值banner跳转
                goToAd();
                break;
            case R.id.no_fulecard:
                //添加加油卡
                startActivity(new Intent(mContext, AddOilCard.class));
                break;
            case R.id.fulecard:
                //查看加油卡
                goToOilCardFiles();
                break;
            case R.id.check_img:
                //选中加油卡充值代缴服务说明
                checkBtn();
                break;
            case R.id.read_me:
                String clazz = "com.dormelia.module.kuweb.KuWebViewActivity";
                Bundle bundle = new Bundle();
                bundle.putString("title", "《充值代缴服务说明》");
                // The agreement URL is read from the response stored by requestData.
                bundle.putString("url", mOilCardData.getLicenseAgreement());
                RouteManager.jumpActivity(mContext, clazz, bundle);
                break;
            case R.id.ll_oil_card_char:
                startActivity(new Intent(mContext, OilElectricStationActivity.class));
                break;
        }
    }

    /**
     * 去充值
     */
    private void toRecharger() {
        // Clickable stays off until either callback returns, so a second tap cannot send another
        // order while this one is pending.
        mRecharger.setClickable(false);
        Params params = new Params();
        params.add("oilType", type);
        // Charges the first card in the list, matching what setSelectOilCard shows; type was set
        // from that same card.
        final String oilCardNo = mOilCardItems.get(0).getOilCardNo();
        params.add("oilCardNo", oilCardNo);
        params.add("amount", mAmount);
        params.add("saleAmount", mSaleAmount);
        OkHttp.get(UrlPool.To_Recharge_Oilcard, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                mRecharger.setClickable(true);
                // The response's orderId is wrapped in a one-item list. A missing key yields null,
                // which toPay rejects with a toast.
                String orderId = JSONObject.parseObject(data).getString("orderId");
                List<String> orderIds = new ArrayList<>();
                orderIds.add(orderId);
                toPay(orderIds);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Toaster.show(mBaseContext, msg);
                mRecharger.setClickable(true);
            }
        }, TAG);
    }

    /**
     * 去支付
     */
    private void toPay(List<String> orderIds) {
        // A null list or any null id stops here with a toast instead of opening payment.
        if (orderIds == null || orderIds.contains(null)) {
            Toaster.show(mContext, "未获取到订单号");
        } else {
            Intent intent = new Intent(mContext, KuPayActivity.class);
            // The ids are joined with commas, e.g. ["A1", "B2"] becomes "A1,B2". Request code
            // 10101 ties the result back to onActivityResult.
            intent.putExtra("orderids", android.text.TextUtils.join(",", orderIds));
            intent.putExtra("payfrom", 5);
            startActivityForResult(intent, 10101);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 from the payment request closes this screen; any other code leaves
        // it open for another try.
        if (requestCode == 10101 && resultCode == 200) {
            finish();
        }
    }

    private void setView(OilCardDean oilCardData) {
        // The banner text is cleared when the response has no ad. The banner is enabled and gets a
        // right arrow only when it has a non-empty action.
        String description = mAdsDetail == null ? null : mAdsDetail.getTitle();
        mFulecardAd.setText(description);
        if (mAdsDetail != null && !TextUtils.isEmpty(mAdsDetail.getToAction())) {
            mFulecardAd.setEnabled(true);
            Drawable drawable = getResources().getDrawable(R.drawable.icon_left_go);
            // setCompoundDrawables draws with the bounds as given, so they must be set first or
            // the arrow would have no size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mFulecardAd.setCompoundDrawables(null, null, drawable, null);
        } else {
            mFulecardAd.setEnabled(false);
        }
        // Cards are drawn before the amounts are added to the adapter. On the first load
        // mSelectItem is still -1, so the plain button text is used.
        setSelectOilCard();
        mAdapter.addData(mOilCardAmountItems);
        if (!TextUtils.isEmpty(mOilCardData.getHtmlUrl())) {
            mWebView.loadUrl(mOilCardData.getHtmlUrl());
        }
    }

    /**
     * 设置主加油卡
     */
    public void setSelectOilCard() {
        // A null or empty list shows the add-card prompt. checkCardNum tests that prompt's
        // visibility to block recharge.
        if (mOilCardItems == null || mOilCardItems.size() == 0) {
            mNoFulecard.setVisibility(View.VISIBLE);
            mFulecard.setVisibility(View.GONE);
        } else {
            mNoFulecard.setVisibility(View.GONE);
            mFulecard.setVisibility(View.VISIBLE);
            OilCardDean.OilCardItemsBean oilCardItemsBean = mOilCardItems.get(0);
            type = oilCardItemsBean.getOilType();
            // An oil type other than 1 or 2 leaves the previous name and icon in place.
            if (oilCardItemsBean.getOilType() == 1) {
                mFulecardName.setText("中石化加油卡");
                mFulecardIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_cnpc));
            } else if (oilCardItemsBean.getOilType() == 2) {
                mFulecardName.setText("中石油加油卡");
                mFulecardIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_sinopec));

            }
            // A previously chosen amount is reapplied, so the price text survives a card change.
            if (mSelectItem == -1) {
                setButtonText("确认充值");
            } else {
                chargeFuelCard(mSelectItem);
            }
            String id = oilCardItemsBean.getOilCardNo();
            FormatUtil.str4FormatText(mFulecardId, id);
        }
    }

    /**
     * 加油卡按钮文字设置
     */
    public void setButtonText(String s) {
        mRecharger.setEnabled(true);
        SpannableString styledText = new SpannableString(s);
        // The first four characters keep the button's size and the rest shrinks to 10dp. For the
        // bare "确认充值" the span is empty; for the price text it covers the line break and the price
        // line.
        styledText.setSpan(new AbsoluteSizeSpan(10, true), 4, styledText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mRecharger.setText(styledText);
    }

    /**
     * banner跳转
     */
    private void goToAd() {
        // With no network only a toast is shown. With a network the jump happens only when the ad
        // exists and has a non-empty action.
        if (KuUtils.isNetworkAvailable(mBaseContext)) {
            if (mAdsDetail != null) {
                String action = mAdsDetail.getToAction();
                if (!TextUtils.isEmpty(action)) {
                    KuServiceJumpUtil.startActivity(mBaseContext, action);
                }
            }
        } else {
            Toaster.show(mBaseContext, "当前网络状态不可用");
        }
    }

    /**
     * 检测加油卡是否存在
     */
    private boolean checkCardNum() {
        // Checks run in this order and stop at the first failure: no card, then a sold-out amount
        // (also the state before any amount is picked), then an unticked agreement. Each failure
        // shows its own toast.
        if (mNoFulecard.getVisibility() == View.VISIBLE) {
            Toaster.show(mBaseContext, "请添加加油卡");
            return true;
        }

        if (mIsSoldOut) {
            Toaster.show(mBaseContext, "已售罄");
            return true;
        }

        if (!isCheck) {
            Toaster.show(mBaseContext, "同意《充值代缴服务说明》才能充值");
            return true;
        } else {
            return false;
        }
    }

    /**
     * 设置选中与取消选中
     */
    private void checkBtn() {
        Drawable drawable;
        // Toggles isCheck and swaps the icon to match; bounds are set because setCompoundDrawables
        // uses them as given.
        if (isCheck) {
            drawable = getResources().getDrawable(R.drawable.protocol_no_read);
            isCheck = false;
        } else {
            drawable = getResources().getDrawable(R.drawable.protocol_read);
            isCheck = true;
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mCheckImg.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 跳转到加油卡管理界面
     */
    private void goToOilCardFiles() {
        Intent intent = new Intent(mContext, OilCardFiles.class);
        // The whole card list goes along as a Serializable extra under the key data.
        intent.putExtra("data", mOilCardItems);
        startActivity(intent);
    }

    @Subscriber(tag = "select_oil_card_recharge")
    public void chargeFuelCard(int position) {
        mSelectItem = position;
        OilCardAmountItemsBean oilCardAmountItemsBean = mOilCardAmountItems.get(position);
        mAmount = oilCardAmountItemsBean.getAmount();
        mSaleAmount = oilCardAmountItemsBean.getSaleAmount();
        mIsSoldOut = oilCardAmountItemsBean.isIsSoldOut();
        int i = Integer.parseInt(mAmount) - Integer.parseInt(mSaleAmount);
        setButtonText("确认充值 \n（支付" + mSaleAmount + "元，省" + i + "元）");
    }

    @Subscriber(tag = "delete_oil_card")
    public void deleteOilCard(int position) {
        // Removes the card at that index and redraws; removing index 0 makes the next card the one
        // shown and charged.
        mOilCardItems.remove(position);
        setSelectOilCard();
    }

    @Subscriber(tag = "select_oil_card_files")
    public void deleteOilCard(OilCardDean.OilCardItemsBean bean) {
        // Inserts the received card at the front of the list, so it becomes the card shown and
        // charged.
        mOilCardItems.add(0, bean);
        setSelectOilCard();
    }


    @Subscriber(tag = "select_oil_card")
    public void seleteOilCard(int position) {
        // Moves the card at that index to the front, e.g. position 2 in [A, B, C] gives [C, A, B].
        OilCardDean.OilCardItemsBean remove = mOilCardItems.remove(position);
        mOilCardItems.add(0, remove);
        setSelectOilCard();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        mWebView.reload();
        if (mWebView != null) {
            // The WebView is taken out of its parent and emptied before destroy is called on it.
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.removeAllViews();
            mWebView.destroy();
        }

    }

    @Subscriber(tag = "close_oilcard_activity")
    void refreshOrder(boolean isRefresh) {
        // Only a true payload closes the screen; false is ignored.
        if (isRefresh)
            finish();
    }
}
