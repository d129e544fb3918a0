/*
 * Lists services with name, price, a struck-through market price and a coupon icon, and lets the
 * user pay for a service straight from its row. Unless isAll is set, only the first pageSize rows
 * are shown, or three with the two-argument constructor. A pay tap is logged to analytics,
 * filtered for fast repeats, and leads to submitOrder. submitOrder sends a user who is not logged
 * in to LoginActivity; otherwise it fetches order details and opens ConfirmOrderActivity with
 * them.
 */
package com.dormelia.module.service.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.trinea.android.common.util.ListUtils;

import com.alibaba.fastjson.JSON;
import com.idroid.utils.DroidHolder;
import com.idroid.widget.Toaster;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.UrlPool;
import com.dormelia.module.pay.ConfirmOrderActivity;
import com.dormelia.module.pay.bean.ConfirmOrderBean;
import com.dormelia.module.service.pojo.ServicesListBean;
import com.dormelia.module.user.LoginActivity;
import com.dormelia.service.R;
import com.dormelia.utils.KuUtils;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ServiceItemAdapter extends BaseAdapter {
    private List<ServicesListBean> mList;
    /**
     * When false, getCount caps the row count at size.
     */
    private boolean isAll = false;
    private int size;

    public ServiceItemAdapter(List<ServicesListBean> serviceList, Boolean isAll, int pageSize) {
        this.mList = serviceList;
        this.isAll = isAll;
        size = pageSize;
    }

    public ServiceItemAdapter(List<ServicesListBean> servicesList, boolean isAll) {
        this.mList = servicesList;
        this.isAll = isAll;
        size = 3;
    }

    @Override
    public int getCount() {
        if (isAll) {
            return ListUtils.isEmpty(mList) ? 0 : mList.size();
        } else {
            // Five services with a size of 3 give 3 rows, while two services give 2.
            return ListUtils.isEmpty(mList) ? 0 : mList.size() > size ? size : mList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        if (null == convertView) {
            convertView = View.inflate(parent.getContext(), R.layout.item_service_item, null);
        }
        final TextView pay = DroidHolder.get(convertView, R.id.pay);
        TextView price = DroidHolder.get(convertView, R.id.price);
        TextView marketprice = DroidHolder.get(convertView, R.id.marketprivce);
        TextView name = DroidHolder.get(convertView, R.id.servicename);
        ImageView ivIcon = DroidHolder.get(convertView, R.id.iv_red_icon);
        final ServicesListBean item = mList.get(position);
        // Without a title the name is shown instead, with the search-highlight span rewritten into
        // red bold font tags that Html.fromHtml can render.
        if (TextUtils.isEmpty(item.getTitle())) {
            name.setText(Html.fromHtml(item.getName()
                    .replace("<span style=\"color:red;\" class=\"search-height\">", "<font color='#ff0000'><b>")
                    .replace("</span>", "</b></font>")));
        } else {
            name.setText(item.getTitle());
        }
        String money = "¥" + item.getPrice();
        // For "¥25" the colour span covers the whole string from index 0, and the 22dp size span
        // starts at index 1, so only the digits are enlarged.
        SpannableStringBuilder builder = new SpannableStringBuilder(money);
        ForegroundColorSpan focusSpan = new ForegroundColorSpan(Color.parseColor("#000000"));
        builder.setSpan(focusSpan, money.indexOf("¥"), money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(22, true);
        builder.setSpan(sizeSpan, money.indexOf("¥") + 1, money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        price.setText(builder);
        // The market price is blanked when it is empty or equal to the price, so no duplicate
        // struck-through price shows.
        if (TextUtils.isEmpty(item.getMarketPrice()) || item.getPrice().equals(item.getMarketPrice())) {
            marketprice.setText("");
        } else {
            marketprice.setText("¥" + item.getMarketPrice());
        }
        // The strike-through is applied on every bind, so recycled rows keep it.
        marketprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        ivIcon.setVisibility((item.isHasCoupon() ? View.VISIBLE : View.GONE));
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(v.getContext(), "funnel_MerchantList_Page_Pay");
                // Taps that KuUtils.isFastDoubleClick reports as fast repeats place no order,
                // though the analytics event above is still logged for them.
                if(!KuUtils.isFastDoubleClick()) {
                    submitOrder(parent.getContext(), item.getPid());
                }
            }
        });
        return convertView;
    }

    private void submitOrder(final Context ctx, String id) {
        // Login is checked before any request is made; after logging in, the user must tap pay
        // again.
        if (!AccountMgr.isLogin(ctx)) {
            ctx.startActivity(new Intent(ctx, LoginActivity.class));
            return;
        }

        Params param = new Params();
        param.add("serviceId", id);
        OkHttp.get(UrlPool.CONFIRM_ORDER, param, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                // The response is parsed into a ConfirmOrderBean, which is passed whole as an
                // intent extra.
                ConfirmOrderBean confirmOrderBean = JSON.parseObject(data, ConfirmOrderBean.class);
                Intent it = new Intent(ctx, ConfirmOrderActivity.class);
                // ConfirmOrderActivity reads the extra under exactly this key.
                it.putExtra("ConfirmOrder", confirmOrderBean);
                ctx.startActivity(it);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // On failure only the server message is shown and no screen opens.
                Toaster.show(ctx, msg);
            }
        }, "");
    }
}
