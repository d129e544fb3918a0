/*
 * Lets the user pick red packets to deduct from a purchase, or, in verification mode, pick ones to
 * hand on through a share link. onCreate reads the coupons, a per-position selection map, the
 * order total and the mode from the extras. initList then shows the capped deduction and builds a
 * ChoseRedPocketAdapter that shares the map and beSelectedData. The confirm button either returns
 * the map with result code 13 or, in verification mode, asks the server for share content and
 * opens the share picker. Two event-bus subscribers keep the deduction label current and close the
 * screen after a successful share.
 */
package com.dormelia.activity.shopping;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.trinea.android.common.util.ListUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.idroid.utils.H5JumpUtil;
import com.idroid.widget.Toaster;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.entity.SharePage;
import com.dormelia.module.pay.CardVoucher;
import com.dormelia.module.pay.KuPayActivity;
import com.dormelia.module.shopping.adapter.ChoseRedPocketAdapter;
import com.dormelia.service.R;
import com.dormelia.utils.KuUtils;
import com.dormelia.utils.ShareToThirdActivity;
import com.dormelia.utils.ShareToThirdUtils;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class ChoseRedPocketActivity extends ShareToThirdActivity implements View.OnClickListener
{
    @Bind(R.id.voucher_packet_listview)
    ListView voucher_packet_listview;
    @Bind(R.id.voucher_button)
    Button voucher_button;
    @Bind(R.id.cash_money_tv)
    TextView cash_money_tv;
    @Bind(R.id.cash_tv1)
    TextView mTvCash;
    /**
     * Order total parsed from the money extra; every deduction shown on screen is capped at this
     * value.
     */
    private float mZongjia;
    private HashMap<Integer, Boolean> isSelected;
    private ChoseRedPocketAdapter adapter;
    private List<CardVoucher> cashcoupon;
    private Context mContext;
    /**
     * Defaults to "redpocket"; only the value "verification" switches the title, the adapter and
     * the button to the transfer flow.
     */
    private String redpockettype;

    private List<CardVoucher> beSelectedData = new ArrayList<CardVoucher>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cashoupon);
        ButterKnife.bind(this);
        mContext = this;
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // 取出传递过来的选中状态
        isSelected = (HashMap<Integer, Boolean>) bundle.getSerializable("isSelected".toLowerCase());
        // 取出传递过来的红包数据
        cashcoupon = (List<CardVoucher>) bundle.getSerializable("data".toLowerCase());
        mZongjia = KuUtils.String2Float(bundle.getString("money"));

        redpockettype = bundle.getString("redpockettype".toLowerCase(),"redpocket");
        // 判断是否传过来
        if (cashcoupon == null)
        {
            finish();
        }
        initTitle();
        // 监听器
        listeners();
        // 创建列表
        initList();
        openEventBus();
    }

    private void initTitle()
    {
        TitleHolder holder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        if ("verification".equals(redpockettype))
        {
            holder.defineTitle("转赠红包");
        }
        else
        {
            holder.defineTitle("选择红包");
        }
        holder.defineRight(R.drawable.ic_question, new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                H5JumpUtil.jumpUseRule(mBaseContext, "C");
            }
        });
        // Closes without setting a result, so the caller receives no result 13 and no selection
        // map.
        holder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }

    private void initList()
    {
        // 当返回的集合不为空
        if (!ListUtils.isEmpty(cashcoupon))
        {
            if (beSelectedData.size() > 0)
            {
                beSelectedData.clear();
            }
            // 显示金额
            float money = 0;
            // Walks the map by index, so it assumes keys 0 to size-1 all exist and each index is
            // valid in cashcoupon. Example: {0=true, 1=false, 2=true} with deductions 5 and 10 and
            // a total of 12 shows min(15, 12) = 12.
            for (int i = 0; i < isSelected.size(); i++)
            {
                // 之前当前项是否被选中
                if (isSelected.get(i) == true)
                {
                    // 计算抵扣总额
                    money += cashcoupon.get(i).deduction;
                }
            }
            // 与总金额进行比较
            cash_money_tv.setText("¥" + KuUtils.format2Decimal(Math.min(money, mZongjia)));

            // Read straight from the intent rather than from the bundle, and false when the extra
            // is absent.
            boolean fromShopCard = getIntent().getBooleanExtra("fromshopcard", false);

            adapter = new ChoseRedPocketAdapter(mContext, cashcoupon, isSelected, beSelectedData, fromShopCard);
            adapter.putZongjia(mZongjia);
            if ("verification".equals(redpockettype))
            {
                adapter.donation(true);
                mTvCash.setText("已选择：");
            }
            voucher_packet_listview.setAdapter(adapter);
            // 设置选择模式
            voucher_packet_listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            adapter.notifyDataSetChanged();
        }
    }

    // 定义监听器
    private void listeners()
    {
        voucher_button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        if ("verification".equals(redpockettype))
        {
            // 获得分享信息
            getShareInfo();
        }
        else
        {
            setResult();
        }
    }

    private void getShareInfo()
    {
        // Covers a click that comes before initList has created an adapter; a null result falls
        // into the empty branch.
        List<CardVoucher> result = adapter == null ? null : adapter.getCheckedItems();
        if (ListUtils.isEmpty(result))
        {
            Toaster.show(mBaseContext, "请选择转赠的红包");
        }
        else
        {
            JSONArray array = new JSONArray();
            for (int i = 0; i < result.size(); i++)
            {
                // Each checked coupon adds its give-out id, converted to Long, to the array sent
                // as redPackageIds.
                array.add(Long.valueOf(result.get(i).getVoucherGiveOutId()));
            }

            Params params = new Params();
            params.add("businessId", AccountMgr.getMemberId(mBaseContext));
            // 分享类型：红包
            params.add("shareType", 5);
            params.add("redPackageIds", array);
            OkHttp.post(UrlPool.SharePage, params, new DataJson_Cb()
            {
                @Override
                public void onSuccess(String json)
                {
                    SharePage mSharePojo = JSONObject.parseObject(json, SharePage.class);
                    if (mSharePojo != null)
                    {
                        // These messages are static fields of ShareToThirdUtils, shared with any
                        // other screen that uses it, so they are set just before showPop for this
                        // share.
                        ShareToThirdUtils.mShareSuccess = "红包已分享成功";
                        ShareToThirdUtils.mShareFail = "红包分享失败";
                        ShareToThirdUtils.mShareCancel = "取消分享红包";
                        showPop("选择转赠方式", mSharePojo.getTitle(), mSharePojo.getContent(), mSharePojo.getUrl());
                    }
                    else
                    {
                        Toaster.show(mContext, "数据返回无效");
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg)
                {
                    // Shows the server's message as it is, and the screen stays open so the user
                    // can try again.
                    Toaster.show(mContext, msg);
                }
            }, TAG);
        }
    }

    /**
     * 点击发送数据给主Activity
     */
    private void setResult()
    {
        // Returns the same map object the adapter was given, under the lowercased key it arrived
        // with.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("isSelected".toLowerCase(), isSelected);
        intent.putExtras(bundle);

        intent.setClass(mBaseContext, KuPayActivity.class);
        // 设置返回的结果码
        setResult(13, intent);
        // 销毁该页面
        finish();
    }

    @Subscriber(tag = "RedPocketChange")
    private void redPocketChange(float zongjia)
    {
        // A zero total is shown unformatted as "¥0". Any other value is capped at mZongjia, so 20
        // against a total of 12 shows 12.
        if (zongjia == 0)
        {
            cash_money_tv.setText("¥" + 0);
        }
        else
        {
            cash_money_tv.setText("¥" + KuUtils.format2Decimal(Math.min(zongjia, mZongjia)));
        }
    }

    /**
     * Receives the outcome of a share; only true closes the screen, and false leaves it open for
     * another attempt.
     */
    @Subscriber(tag = "ShareResp")
    private void processRedPackage(boolean flag)
    {
        if (flag)
        {
            //分享成功
            finish();
        }
    }
}
