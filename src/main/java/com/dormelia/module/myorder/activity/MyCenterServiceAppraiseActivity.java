/*
 * Lets a member rate each service item of one shop's order and submit the ratings. onCreate reads
 * the items, shop name and shop id from the launching intent and fills the list through an adapter
 * that collects the per-item input. Pressing submit runs confirm, which reads the adapter's
 * parallel rating lists and stops at the first item that fails a check, scrolling toward it. When
 * every item passes, the loading dialog is shown and one request is sent: flat fields for a single
 * item, or a JSON array for several. Success posts an event and closes the screen, while failure
 * only hides the dialog.
 */
package com.dormelia.module.myorder.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.idroid.utils.EmojiFilter;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.module.myorder.adapter.ListViewMyCenterServiceAppraiseAdapter;
import com.dormelia.module.myorder.response.OrderItemsBean;
import com.dormelia.service.R;
import com.dormelia.view.LoadDialog;
import com.dormelia.view.MyListView;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;
import com.squareup.okhttp.SuccessCallback;

import java.util.List;

import org.simple.eventbus.EventBus;

public class MyCenterServiceAppraiseActivity extends BasicActivity {

    @Bind(R.id.appraise_name_business)
    TextView mBusinessName;
    @Bind(R.id.appraise_service_lv)
    MyListView mListView;
    @Bind(R.id.appraise_submit)
    Button mAppraiseSubmit;
    @Bind(R.id.appraise_service_scroll)
    ScrollView mScrollView;

    /**
     * Order items passed in by the caller. Index i here matches index i of every rating list
     * below.
     */
    private List<OrderItemsBean> mSmallOrderList;
    private ListViewMyCenterServiceAppraiseAdapter mAdapter;
    private Context mContext;

    private LoadDialog mloading;

    /**
     * Shop id from the intent, sent as MerchantId in both kinds of request.
     */
    private String mShopID;
    /**
     * Snapshots of the adapter's per-item ratings, taken again on each confirm call and then read
     * by forSingle and forDouble.
     */
    private List<Integer> mAttitudes;
    private List<Integer> mAmbients;
    private List<Integer> mQualitys;
    private List<String> mOverallAssessments;
    private List<String> mContents;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appraise_service);
        ButterKnife.bind(this);
        mContext = this;
        mloading = new LoadDialog(mContext, "");
        mloading.setCancelable(false);//按返回不消失
        // The caller must supply the extras smallorderlist (a serializable list of
        // OrderItemsBean), sellershopname and sellershopid.
        Bundle bundler = getIntent().getExtras();
        mSmallOrderList = (List<OrderItemsBean>) bundler.getSerializable("smallorderlist");
        String shopName = bundler.getString("sellershopname");
        mShopID = bundler.getString("sellershopid");

        // setListener shows the loading dialog and setListview dismisses it, so the dialog stays
        // up only while the adapter is being attached.
        setListener(shopName);
        initTitle();
        setListview();
    }

    private void setListview() {
        mAdapter = new ListViewMyCenterServiceAppraiseAdapter(mSmallOrderList, mContext);
        mListView.setAdapter(mAdapter);
        mloading.dismiss();
    }

    private void confirm() {
        mOverallAssessments = mAdapter.getOverallAssessments();
        mContents = mAdapter.getmContents();
        mAmbients = mAdapter.getmAmbients();
        mAttitudes = mAdapter.getmAttitudes();
        mQualitys = mAdapter.getmQualitys();
        // Checks the items in order and returns on the first problem, so each tap shows at most
        // one message.
        for (int i = 0; i < mSmallOrderList.size(); i++) {
            // Estimated scroll position of item i, assuming about 450dp per item plus a 50dp top
            // margin. Item 2 gives 950dp, which is 1900 pixels on a screen of density 2.
            int offset = dp2px(i * (150 + 300) + 50);
            // Overall ratings are counted by position, so fewer than i+1 entries means item i has
            // none yet.
            if (mOverallAssessments.size() == 0 || mOverallAssessments.size() < i + 1) {
                Toaster.show(mContext, "请对商家服务作出总体评价");
                mScrollView.scrollTo(0, offset);
                return;
            }
            // A star value of 0 is rejected for each of the three ratings below.
            if (mAmbients.get(i) == 0) {
                Toaster.show(mContext, "环境评价不能为0星");
                mScrollView.scrollTo(0, offset);
                return;
            }
            if (mAttitudes.get(i) == 0) {
                Toaster.show(mContext, "态度评价不能为0星");
                mScrollView.scrollTo(0, offset);
                return;
            }
            if (mQualitys.get(i) == 0) {
                Toaster.show(mContext, "质量评价不能为0星");
                mScrollView.scrollTo(0, offset);
                return;
            }
            String quesContent = mContents.get(i).toString();
            // Emoji are stripped and the result is written back into mContents, so the request
            // sends the filtered text. If only whitespace remains, the item is treated as having
            // no comment.
            if (EmojiFilter.containsEmoji(quesContent)) {
                Toaster.show(getApplicationContext(), "将自动过滤特殊字符或表情");
                quesContent = EmojiFilter.filterEmoji(quesContent);
                mContents.set(i, quesContent);
                if (TextUtils.isEmpty(quesContent.trim())) {
                    Toaster.show(mContext, "客官，好歹说几句吧");
                    mScrollView.scrollTo(0, offset);
                    return;
                }
            }
        }
        // Reached only when every item passed all checks.
        appraiseGoods();
    }

    private void appraiseGoods() {
        initLoadingView();
        // One item goes to the single-appraisal endpoint with flat fields. Two or more go as an
        // array to the multi-item endpoint.
        if (mSmallOrderList.size() == 1) {
            forSingle();
        } else {
            forDouble();
        }
    }

    @SuppressWarnings("unchecked")
    private void forDouble() {

        Params params = new Params();
        String memberId = AccountMgr.getMemberId(mContext);
        String memberName = AccountMgr.getUName(mContext);
        JSONArray arr = new JSONArray();
        // Builds one JSON object per item. Order, service id and name come from the item, and the
        // ratings come from the same index of each list.
        for (int i = 0; i < mSmallOrderList.size(); i++) {
            JSONObject obj = new JSONObject();
            obj.put("OrderId", mSmallOrderList.get(i).getOrderItemId());
            obj.put("ServiceID", mSmallOrderList.get(i).getItemId());
            obj.put("ServiceName", mSmallOrderList.get(i).getName());
            obj.put("Contents", mContents.get(i));
            obj.put("AmbientAssessment", mAmbients.get(i));
            obj.put("AttitudeAssessment", mAttitudes.get(i));
            obj.put("QualityAssessment", mQualitys.get(i));
            obj.put("OverallAssessment", mOverallAssessments.get(i));
            arr.add(i, obj);
        }
        params.add("MemberId", memberId);
        params.add("SerOrderIds", arr);
        params.add("MerchantId", mShopID);
        params.add("MemberName", memberName);
        params.add("FromApp", 0);

        // Success refreshes and closes the screen. Failure shows the server message and leaves the
        // screen open, so the user can submit again.
        OkHttp.post(UrlPool.SERVICE_CREDIT_MORE, params, new SuccessCallback() {
            @Override
            public void onSuccess(Boolean data) {
                appraiseSuccess();
                Toaster.show(mContext, "评价成功");
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                appraiseFail();
                Toaster.show(mContext, msg);
            }
        }, TAG);
    }

    /*
     * 单个评价
     */
    private void forSingle() {
        Params params = new Params();
        String memberId = AccountMgr.getMemberId(mContext);
        String memberName = AccountMgr.getUName(mContext);
        params.add("MemberId", memberId);
        params.add("orderId", mSmallOrderList.get(0).getOrderItemId());
        params.add("Contents", mContents.get(0));
        params.add("OverallAssessment", mOverallAssessments.get(0));
        // Star counts are sent as strings here, while the multi-item request puts them into the
        // JSON as integers.
        params.add("QualityAssessment", "" + String.valueOf(mQualitys.get(0)));
        params.add("AttitudeAssessment", "" + String.valueOf(mAttitudes.get(0)));
        params.add("AmbientAssessment", "" + String.valueOf(mAmbients.get(0)));
        params.add("ServiceID", mSmallOrderList.get(0).getItemId());
        params.add("MerchantId", mShopID);
        params.add("memberName", memberName);
        params.add("FromApp", 0);
        OkHttp.post(UrlPool.APPRAISE_GOODS, params, new SuccessCallback() {

            @Override
            public void onSuccess(Boolean data) {
                Toaster.show(mContext, "评价成功");
                appraiseSuccess();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Toaster.show(mContext, msg);
                appraiseFail();
            }
        }, TAG);
    }

    private void setListener(String shopName) {
        initLoadingView();
        mBusinessName.setText(shopName);
        mAppraiseSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    private void initTitle() {
        TitleHolder holder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        holder.defineTitle("评价");
        holder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void appraiseSuccess() {
        // Screens subscribed to this tag receive true before this activity closes.
        EventBus.getDefault().post(true, " e-OrderPageFragment-refresh");
        mloading.dismiss();
        finish();
    }

    private void appraiseFail() {
        // Only hides the dialog. The entered ratings stay in the adapter, so submitting again
        // resends them.
        mloading.dismiss();
    }


    /**
     * Converts dp to pixels using the display density: for example, 50dp at density 3 gives 150
     * pixels.
     */
    private int dp2px(int dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }

    /**
     * 显示加载
     */
    private void initLoadingView() {
        mloading.show();
    }
}
