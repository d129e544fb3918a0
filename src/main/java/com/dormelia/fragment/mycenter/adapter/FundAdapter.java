/*
 * Drives a list of CardVoucher rows. getCount treats a null list as empty. getView inflates the
 * row from layout() only when no recycled view is passed in, and caches its four child views in a
 * ViewHolder kept as the view's tag. It then fills the title, the remaining amount with a text
 * size chosen by its length, and the "valid until" line, and hides the check box. A subclass can
 * swap the row by overriding layout(), but that layout must still hold tv_title, tv_amount,
 * tv_time_limit and cb_check, because getView looks up all four on every fresh inflate.
 */
package com.dormelia.fragment.mycenter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dormelia.module.pay.CardVoucher;
import com.dormelia.service.R;

import java.util.List;

/**
 * The member's car-care fund vouchers (养车基金), for viewing only: title, amount left and the last
 * valid day. The selection box of the picking screen is hidden.
 */
public class FundAdapter extends BaseAdapter {

    private List<CardVoucher> mList;

    public FundAdapter(List<CardVoucher> list) {
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before data arrives. getItem
        // and getView index the list directly and rely on being asked only for positions below
        // this count.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay the same when rows are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null root and attachToRoot false, so the row is returned detached
            // and the parent adds it.
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    layout(), null, false);
            holder = new ViewHolder();
            holder.mTvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.mTvAmount = (TextView) convertView.findViewById(R.id.tv_amount);
            holder.mTvExpiryDate = (TextView) convertView.findViewById(R.id.tv_time_limit);
            holder.mCbCheck = (CheckBox) convertView.findViewById(R.id.cb_check);
            // Keeping the holder as the tag lets a recycled convertView skip the findViewById
            // calls through the else branch below.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CardVoucher vi = mList.get(position);
        holder.mTvTitle.setText(vi.getName());
        // A null remaining amount becomes empty text. Its length is 0, so it falls to the last
        // branch and gets size 45.
        String amount = vi.getSurplusamt() == null ? "" : vi.getSurplusamt();
        // The font shrinks as the amount grows: "100" 45, "1000" 40, "100.5" 30.
        if (amount.length() == 4) {
            holder.mTvAmount.setTextSize(40F);
        } else if (amount.length() > 4) {
            holder.mTvAmount.setTextSize(30F);
        } else {
            holder.mTvAmount.setTextSize(45F);
        }
        holder.mTvAmount.setText(amount);
        holder.mTvExpiryDate.setText("有效期至：" + vi.getEnabledend());
        // Hidden on every bind, not only on inflate, so a recycled row can never show the box.
        holder.mCbCheck.setVisibility(View.GONE);
        return convertView;
    }

    /** The row layout: it holds tv_title, tv_amount, tv_time_limit and cb_check. */
    protected int layout() {
        return R.layout.item_fund;
    }

    protected class ViewHolder {
        /** 代金券title */
        TextView mTvTitle;
        /** 代金券金额 */
        TextView mTvAmount;
        /** 使用期限 */
        TextView mTvExpiryDate;
        /** 选择框, hidden here */
        CheckBox mCbCheck;
    }
}
