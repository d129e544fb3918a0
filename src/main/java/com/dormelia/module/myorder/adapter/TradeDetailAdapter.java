/*
 * Uses the item_tradedetail layout for every view type and binds each ItemModel to its row by data
 * binding.
 */
package com.dormelia.module.myorder.adapter;

import android.content.Context;

import com.idroid.adapter.BaseBindingAdapter;
import com.dormelia.module.myorder.response.ItemModel;
import com.dormelia.service.R;
import com.dormelia.service.databinding.ItemTradedetailBinding;

/**
 * Data-bound rows of one trade's detail: a title and its content per ItemModel.
 */
public class TradeDetailAdapter extends BaseBindingAdapter<ItemModel, ItemTradedetailBinding> {
    public TradeDetailAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.item_tradedetail;
    }

    @Override
    protected void onBindItem(ItemTradedetailBinding binding, ItemModel bean) {
        binding.setBean(bean);
        // Pending bindings run at once, so the new values are set during this bind and not on a
        // later frame.
        binding.executePendingBindings();
    }
}
