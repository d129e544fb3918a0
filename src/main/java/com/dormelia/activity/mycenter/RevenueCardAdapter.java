/*
 * Shows the caller's list of RevenueCardPojo as bank card rows and keeps the list by reference.
 * getView caches each row's views in a ViewHolder stored as the row tag, loads the logo with Glide
 * and cuts the number to its last four characters, while getPayId maps a row back to its card id.
 */
package com.dormelia.activity.mycenter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dormelia.entity.RevenueCardPojo;
import com.dormelia.service.R;

import java.util.List;

/**
 * The member's bank cards in RevenueCardActivity: bank logo, bank name and the card's last four
 * digits.
 */
public class RevenueCardAdapter extends BaseAdapter {

    private List<RevenueCardPojo> mList;

    public RevenueCardAdapter(List<RevenueCardPojo> list) {
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The account id of the card in row position, used to unbind it.
     */
    public String getPayId(int position) {
        // Out-of-range positions and a null list give null instead of an exception.
        if (mList == null || position < 0 || position >= mList.size()) {
            return null;
        }
        return mList.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.listview_revenue_card_item, parent, false);
            holder = new ViewHolder();
            holder.mLogo = (ImageView) convertView.findViewById(R.id.iv_bank_logo);
            holder.mBankName = (TextView) convertView.findViewById(R.id.tv_bank_name);
            holder.mCardNumber = (TextView) convertView.findViewById(R.id.tv_card_number);
            // The holder stored in the tag lets a recycled row skip the findViewById calls, as the
            // else branch shows.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RevenueCardPojo card = mList.get(position);
        // getBankInfomation is passed to Glide as the logo source; ic_default shows while it loads
        // and when it fails.
        Glide.with(parent.getContext())
                .load(card.getBankInfomation())
                .placeholder(R.drawable.ic_default)
                .error(R.drawable.ic_default).into(holder.mLogo);
        holder.mBankName.setText(card.getBankCode());
        // Only the last four digits are shown, e.g. "6222021234567890" gives "尾号 7890".
        String number = card.getCardNumber();
        // Numbers of four characters or fewer are shown whole, e.g. "123" gives "尾号 123", and a
        // null number gives "尾号 ".
        if (!TextUtils.isEmpty(number) && number.length() > 4) {
            number = number.substring(number.length() - 4);
        }
        holder.mCardNumber.setText("尾号 " + (number == null ? "" : number));
        return convertView;
    }

    static class ViewHolder {
        ImageView mLogo;
        TextView mBankName;
        TextView mCardNumber;
    }
}
