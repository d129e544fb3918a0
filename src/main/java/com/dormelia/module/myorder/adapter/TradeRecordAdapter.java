/*
 * Binds trade records to item_traderecord rows through data binding and opens the trade detail
 * screen when a row is tapped. getLayoutResId names the row layout, and onBindItem fills one row's
 * binding from one record and sets its click handler.
 */
package com.dormelia.module.myorder.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.idroid.adapter.BaseBindingAdapter;
import com.dormelia.module.myorder.activity.TradeDetailActivity;
import com.dormelia.module.myorder.response.TradingItem;
import com.dormelia.service.R;
import com.dormelia.service.databinding.ItemTraderecordBinding;

public class TradeRecordAdapter extends BaseBindingAdapter<TradingItem, ItemTraderecordBinding> {
    public TradeRecordAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.item_traderecord;
    }

    @Override
    protected void onBindItem(final ItemTraderecordBinding binding, final TradingItem bean) {
        binding.setBean(bean);
        // Applies the bound values at once rather than on the next frame, so a reused row shows
        // the new record before it is drawn.
        binding.executePendingBindings();

        binding.llTradView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the captured record's trade id and trade type as the extras "tradeId" and
                // "type".
                view.getContext().startActivity(new Intent(view.getContext(), TradeDetailActivity.class)
                        .putExtra("tradeId", bean.getTradeId()).putExtra("type", bean.getTradeType()));
            }
        });
    }
}
