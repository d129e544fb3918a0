/*
 * Shows shop search results built from PartBean items in a RecyclerView. Each row gets the shop
 * name, a credit line whose number is drawn in the focus color, and the shop picture loaded
 * through Glide. addData replaces the whole list and triggers a full refresh. The Context is taken
 * from the parent in onCreateViewHolder and reused by onBindViewHolder, which relies on
 * RecyclerView creating a holder before binding one.
 */
package com.dormelia.fragment.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.idroid.utils.NoDoubleClickListener;
import com.dormelia.fragment.search.bean.PartBean;
import com.dormelia.service.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索界面-配件店铺
 */
public class SearchPartsShopAdapter extends RecyclerView.Adapter<SearchPartsShopAdapter.PartsShop> {
    /**
     * Null until the first onCreateViewHolder call.
     */
    Context mContext;
    /**
     * Starts empty, so getItemCount returns 0 until addData runs.
     */
    List<PartBean.ItemsBean> mData = new ArrayList<>();

    @Override
    public PartsShop onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_search_parts_shop, parent, false);
        PartsShop partsShop = new PartsShop(inflate);
        return partsShop;
    }

    public void addData(List<PartBean.ItemsBean> newData) {

        // mData is set at construction and never reassigned, so this branch runs on every call.
        // Old items are cleared before newData is added, and a null newData makes addAll throw
        // after the clear.
        if (mData.size() != 0 || mData != null) {
            mData.clear();
            mData.addAll(newData);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(PartsShop holder, int position) {
        final PartBean.ItemsBean bean = mData.get(position);
        holder.mShopName.setText(bean.getShopName());

        // Credit is appended last, so the span covers the final String.valueOf(credit) characters.
        // With credit 98, the text is the label, two tabs, then 98, and only the two characters 98
        // are colored.
        String text = "店铺信用\t\t" + bean.getCredit();
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.textcolor_focus)), spannableString.length() - String.valueOf(bean.getCredit()).length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.mShopNum.setText(spannableString);

        // The placeholder drawable shows while the picture loads.
        Glide.with(mContext).load(bean.getPic()).placeholder(mContext.getResources().getDrawable(R.drawable.shop_name)).into(holder.mShopIcon);

        holder.mView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
            }
        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class PartsShop extends RecyclerView.ViewHolder {
        View mView;
        @Bind(R.id.shop_icon)
        ImageView mShopIcon;
        @Bind(R.id.shop_name)
        TextView mShopName;
        @Bind(R.id.shop_num)
        TextView mShopNum;

        public PartsShop(View itemView) {
            super(itemView);
            this.mView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
