/*
 * Shows browse records in a RecyclerView, one inflated row per BrowseListBean, with name, price,
 * image and a date header. The header appears on the first row and wherever the local calendar day
 * differs from the row above. Each bean picks its row's mode. When it shows its check box, a tap
 * flips its checked flag, redraws the list and reports the position to the OnItemCheckListener.
 * Otherwise a tap on a type-2 record opens the service detail screen with its id.
 */
package com.dormelia.adapter.mycenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.idroid.utils.CacheTool.CashTextFormat;
import com.dormelia.module.service.MerchantServiceDetailActivity;
import com.dormelia.service.R;

import java.util.Calendar;
import java.util.List;

public class BrowseRecordAdapter extends RecyclerView.Adapter {

    /**
     * These fields are package-visible and are read by the click listeners. mList may be null, and
     * getItemCount then reports zero rows.
     */
    Context mContext;
    List<BrowseListBean> mList;
    /**
     * May be null; a check tap then only toggles state and redraws.
     */
    OnItemCheckListener mListener;

    public BrowseRecordAdapter(Context context, List<BrowseListBean> list, OnItemCheckListener l) {
        this.mContext = context;
        this.mList = list;
        this.mListener = l;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_browselist, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // position is captured by the click listener below, so the listener reports the position
        // the row had when it was last bound.
        final BrowseListBean bean = mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvName.setText(bean.getServiceOrGoodsName());
        CashTextFormat.setPrice2(viewHolder.tvPrice, bean.getPrice());
        //数据赋值
        Glide.with(mContext).load(bean.getImage())
                .placeholder(R.drawable.ic_default)
                .error(R.drawable.ic_default)
                .into(viewHolder.imgProduct);
        //右上角日期显示不显示
        boolean showDate = shouldShowDate(position);
        viewHolder.tvDate.setVisibility(showDate ? View.VISIBLE : View.GONE);
        // createTimeStr holds seconds as a decimal string, multiplied by 1000 to get milliseconds.
        // A non-numeric value makes Long.parseLong throw. The text is set even when the date view
        // is hidden.
        viewHolder.tvDate.setText(getDateStr(Long.parseLong(bean.getCreateTimeStr()) * 1000));

        // The check mark shows only in selection mode, and its image follows the bean's checked
        // flag.
        viewHolder.imgCheckflag.setVisibility(!bean.isShowCheckBox() ? View.GONE : View.VISIBLE);
        viewHolder.imgCheckflag.setImageResource(bean.isChecked() ? R.drawable.checked_org : R.drawable.checked_un);
        //点击Item：选择模式下切换选中状态，否则跳转到服务详情
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.isShowCheckBox()) {
                    bean.setChecked(!bean.isChecked());
                    // Rebinding every row redraws the check image before the listener is told.
                    notifyDataSetChanged();

                    if (mListener != null) {
                        mListener.onItemCheck(position);
                    }

                } else {
                    // Records of other types do nothing on a tap outside selection mode.
                    if (bean.getType() == 2)//服务
                        jumpService(bean.getServiceOrGoodsId());
                }
            }
        });
    }

    /**
     * 是否显示日期
     */
    private boolean shouldShowDate(int position) {
        // Row 0 always shows its date. Later rows compare year, month and day in the device's
        // default time zone, so two records an hour apart across local midnight get separate
        // headers.
        if (position > 0 && position < getItemCount()) {
            long preCreateTime = Long.parseLong(mList.get(position - 1).getCreateTimeStr()) * 1000;
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(preCreateTime);
            int preYear = calendar.get(Calendar.YEAR);
            int preMonth = calendar.get(Calendar.MONTH);
            int preDay = calendar.get(Calendar.DAY_OF_MONTH);

            long currentCreateTime = Long.parseLong(mList.get(position).getCreateTimeStr()) * 1000;
            calendar.setTimeInMillis(currentCreateTime);
            int currentYear = calendar.get(Calendar.YEAR);
            int currentMonth = calendar.get(Calendar.MONTH);
            int currentDay = calendar.get(Calendar.DAY_OF_MONTH);

            return (currentYear != preYear || currentMonth != preMonth || currentDay != preDay);
        } else {
            return true;
        }
    }

    /**
     * 获取日期显示 比较时间戳是不是今天显示 "今天" 或 几月几日
     */
    private String getDateStr(long timeInMillis) {
        // Reads today's fields first, then reuses the same Calendar for the given time.
        Calendar calendar = Calendar.getInstance();
        int currenYear = calendar.get(Calendar.YEAR);
        int currenMonth = calendar.get(Calendar.MONTH);
        int currenDay = calendar.get(Calendar.DAY_OF_MONTH);

        calendar.setTimeInMillis(timeInMillis);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        boolean isToday = (day == currenDay && month == currenMonth && year == currenYear);
        // Calendar.MONTH is zero-based, so month index 2 with day 9 renders as "3月9日". A time on
        // the current local day renders "今天" instead.
        return isToday ? "今天" : (month + 1) + "月" + day + "日";
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows instead of an exception.
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_date)
        TextView tvDate;
        @Bind(R.id.img_checkflag)
        ImageView imgCheckflag;
        @Bind(R.id.img_product)
        ImageView imgProduct;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_shop)
        TextView tvShop;
        @Bind(R.id.tv_service_price)
        TextView tvPrice;

        /**
         * Keeps the inflated row so onBindViewHolder can attach the click listener to the whole
         * row.
         */
        View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    //跳转到服务商品详情
    private void jumpService(String id) {
        Intent intent = new Intent();
        intent.setClass(mContext, MerchantServiceDetailActivity.class);
        Bundle bundle = new Bundle();
        // The service id goes into the extras under the key "id".
        bundle.putString("id".toLowerCase(), id);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * Called after a tap toggles a row's checked flag in selection mode, with that row's bound
     * position.
     */
    public interface OnItemCheckListener {
        void onItemCheck(int position);
    }
}
