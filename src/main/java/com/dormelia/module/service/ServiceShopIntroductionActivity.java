/*
 * Shows a service shop's introduction: an image, an HTML description in a WebView, and a flow of
 * scope labels that can be folded to two lines. The data comes from a serialized entity in the
 * Intent if one is present. Otherwise it is fetched from the network by shop id, and with neither
 * an error screen is shown. A non-cancelable loading dialog opens in initData and closes either on
 * an error path or after a 500 ms delay once the label flow has laid out. isExport records whether
 * the flow is expanded and is flipped by the "more" button.
 */
package com.dormelia.module.service;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trinea.android.common.util.ListUtils;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.idroid.widget.LabelFlowLayout;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.databack.pojo.ServiceDetaEntity;
import com.dormelia.module.service.adapter.ServiceScopesFlowLayoutAdapter;
import com.dormelia.service.R;
import com.dormelia.utils.KuUtils;
import com.dormelia.utils.LoadErrorUitl;
import com.dormelia.view.LoadDialog;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

public class ServiceShopIntroductionActivity extends BasicActivity {
    @Bind(R.id.service_img)
    ImageView serviceImg;
    @Bind(R.id.service_scopes)
    LabelFlowLayout serviceScopes;
    @Bind(R.id.service_more)
    TextView serviceMore;
    @Bind(R.id.sercice_introduct)
    WebView serciceIntroduct;
    @Bind(R.id.outlayout)
    LinearLayout outlayout;
    @Bind(R.id.tv_business)
    TextView mTvBusiness;
    private ServiceDetaEntity mPojo;
    private ServiceScopesFlowLayoutAdapter mAdapter;
    /**
     * True while the label flow shows every line, and false while it is limited to two; it starts
     * false.
     */
    private boolean isExport;
    private LoadDialog mLoading;
    private String mShopId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduct_serviceshop);
        ButterKnife.bind(this);
        // initData must come first because it reads the Intent and creates mLoading, which every
        // branch below eventually dismisses.
        initData();
        initTitle();
        // An entity passed in the Intent takes priority, so no request is made when one is
        // present, even if a shop id is also given.
        if (mPojo != null) {
            setMsg();
        } else if (!TextUtils.isEmpty(mShopId)) {
            requestData();
        } else {
            mLoading.dismiss();
            loadEnd();
        }
    }

    private void initTitle() {
        TitleHolder holder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        holder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        holder.defineTitle("商家介绍");
    }

    private void initData() {
        mShopId = getIntent().getStringExtra("shopid");
        mPojo = (ServiceDetaEntity) getIntent().getSerializableExtra("pojo");
        mLoading = new LoadDialog(mBaseContext);
        // Back presses cannot close the dialog, so only the code paths in this class dismiss it.
        mLoading.setCancelable(false);
        mLoading.show();
    }

    private void requestData() {
        Params params = new Params();
        params.add("MerchantId", mShopId);
        OkHttp.get(UrlPool.SERVICE_DEATIL, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                // The response replaces any entity from the Intent, and setMsg then fills the
                // views from it.
                mPojo = JSON.parseObject(data, ServiceDetaEntity.class);
                setMsg();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // On failure the dialog is closed and the error screen is shown; the server
                // message is toasted only when it is not empty.
                mLoading.dismiss();
                loadEnd();
                if (!TextUtils.isEmpty(msg)) {
                    Toaster.show(mBaseContext, msg);
                }
            }
        }, TAG);
    }

    private void loadEnd() {
        // 返回数据有误或超时读取失败时的状态界面处理
        new LoadErrorUitl(this).errorSetting("商家介绍", "获取商家介绍失败", R.drawable.nofind);
    }


    /**
     * Requires mPojo to be non-null; both callers set it first.
     */
    private void setMsg() {
        Glide.with(mBaseContext).load(mPojo.getImages())
                .error(R.drawable.ic_default_rect)
                .into(serviceImg);

        WebSettings settings = serciceIntroduct.getSettings();
        // Single-column layout with overview mode makes the HTML fit the WebView's width instead
        // of scrolling sideways.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        // The introduction is first passed through KuUtils.fromHtmlString2Data and then loaded as
        // UTF-8 HTML with about:blank as the base URL.
        serciceIntroduct.loadDataWithBaseURL(
                "about:blank",
                KuUtils.fromHtmlString2Data(mPojo.getIntroduction()),
                "text/html",
                "utf-8",
                null);

        mAdapter = new ServiceScopesFlowLayoutAdapter(mPojo);
        serviceScopes.setAdapter(mAdapter);
        // The 500 ms delay gives the flow layout time to place its labels before getCurLines is
        // read. The content and the dialog change state only here. For example, 3 lines show
        // "more" and collapse the flow to 2, while 2 lines hide the button.
        serviceImg.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (serviceScopes.getCurLines() > 2) { // 包含了收起状态
                    // 假设初始两行
                    serviceMore.setVisibility(View.VISIBLE);
                    isExport = false;
                    setFlowLine();
                } else {
                    serviceMore.setVisibility(View.GONE);
                }
                outlayout.setVisibility(View.VISIBLE);
                mLoading.dismiss();
            }
        }, 500);
        // The header reads "主营业务" when the entity has scopes and "专修车型" when the scopes list is
        // empty.
        if (!ListUtils.isEmpty(mPojo.getScopes())) {
            mTvBusiness.setText("主营业务");
        } else {
            mTvBusiness.setText("专修车型");
        }
    }

    /**
     * Passes 0 as the line limit when expanded and 2 when collapsed, and the button's text and
     * arrow drawable change to match.
     */
    private void setFlowLine() {
        if (isExport) {
            serviceScopes.setLimitLines(0);
            serviceMore.setText("收起");
            serviceMore.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.drawable.up_more_mini), null);
        } else {
            serviceScopes.setLimitLines(2);
            serviceMore.setText("更多");
            serviceMore.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.drawable.down_more_mini), null);
        }
    }

    @OnClick(R.id.service_more)
    public void onClick() {
        // Each tap flips the state, so taps alternate between expanded and collapsed.
        isExport = !isExport;
        setFlowLine();
    }
}
