package com.dormelia.fragment.mycenter.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormelia.module.pay.CardVoucher;
import com.dormelia.service.R;
import com.idroid.utils.DroidHolder;

import java.util.List;

/**
 * The member's red packets, for viewing only: the fund row (title, amount left, last valid day) plus where it can be used and what
 * it deducts. The selection box of the picking screen is hidden.
 */
public class RedPacketAdapter extends FundAdapter {

    public RedPacketAdapter(List<CardVoucher> list) {
        super(list);
    }

    @Override
    protected int layout() {
        return R.layout.item_redpackets;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        CardVoucher vi = (CardVoucher) getItem(position);
        /* 红包使用范围, 抵扣说明 */
        ((TextView) DroidHolder.get(row, R.id.tv_range)).setText(vi.getUseScenario());
        ((TextView) DroidHolder.get(row, R.id.tv_deductible)).setText(vi.getDeductibleExplain());
        return row;
    }
}
