/*
 * Shows recharge amounts as buttons, keeps one of them selected and reports the chosen position on
 * the EventBus tag select_oil_card_recharge. The first bind of an item that is not sold out
 * selects it and sets isFirstSelect, so the automatic pick happens once; later binds draw items as
 * plain or sold out. A tap clears the previous selection by taking the parent's child at
 * selectedItem and restyling it, then selects the tapped button.
 */
package com.dormelia.module.oilcard.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.idroid.utils.NoDoubleClickListener;
import com.dormelia.module.oilcard.bean.OilCardAmountItemsBean;
import com.dormelia.service.R;

import java.util.List;

import org.simple.eventbus.EventBus;

public class OilCardAdapter extends RecyclerView.Adapter<OilCardAdapter.MyViewHolder> {
    private Context mContext;
    List<OilCardAmountItemsBean> mOilCardAmountItems;
    ViewGroup mParent;
    /**
     * Position of the selected button; it also serves as the child index used to find that button
     * in mParent.
     */
    int selectedItem = 0;
    boolean isFirstSelect = false;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mParent = parent;
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_fuelcard_money, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Example: amount 100 and sale amount 98 give "100元\n仅售98元".
     */
    public String getAmountString(int position) {
        OilCardAmountItemsBean oilCardAmountItemsBean = mOilCardAmountItems.get(position);
        String amount = oilCardAmountItemsBean.getAmount();
        String saleAmount = oilCardAmountItemsBean.getSaleAmount();

        String s = amount + "元\n仅售" + saleAmount + "元";

        return s;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        OilCardAmountItemsBean oilCardAmountItemsBean = mOilCardAmountItems.get(position);

        String s = getAmountString(position);
        // Sold-out items are disabled and show only the amount and 售罄, greyed in full; other items
        // are enabled in the plain colour once an automatic selection has been made.
        if (oilCardAmountItemsBean.isIsSoldOut() || isFirstSelect) {
            if (oilCardAmountItemsBean.isIsSoldOut()) {
                holder.mButton.setEnabled(false);
                String noMore = mOilCardAmountItems.get(position).getAmount() + "元\n售罄";
                setTextStyle(noMore, holder.mButton, com.idroid.R.color.textccc, true);
            } else {
                holder.mButton.setEnabled(true);
                setTextStyle(s, holder.mButton, R.color.c_k2_666, false);
            }
        } else {
            isFirstSelect = true;
            holder.mButton.setEnabled(true);
            holder.mButton.setSelected(true);
            setTextStyle(s, holder.mButton, R.color.color_main, false);
            selectedItem = position;
            EventBus.getDefault().post(selectedItem, "select_oil_card_recharge");
        }


        holder.mButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Button childAt = (Button) mParent.getChildAt(selectedItem);
                childAt.setSelected(false);
                String oldText = getAmountString(selectedItem);
                setTextStyle(oldText, childAt, R.color.c_k2_666, false);
                holder.mButton.setSelected(true);
                selectedItem = position;
                setTextStyle(getAmountString(position), holder.mButton, R.color.color_main, false);
                EventBus.getDefault().post(position, "select_oil_card_recharge");
            }
        });
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private final Button mButton;

        public MyViewHolder(View itemView) {
            super(itemView);
            mButton = (Button) itemView;
        }
    }

    /**
     * The part after the first 元 is set to 12 dip; the colour covers the whole text for sold-out
     * labels and only that tail otherwise. Example: in "100元\n仅售98元" the first 元 is at index 3, so
     * both spans start at 4. Needs mContext, which is set only once onCreateViewHolder has run.
     */
    public void setTextStyle(String s, Button button, int res, Boolean isNoMore) {
        int first = s.indexOf("元");

        SpannableString spannableString = null;

        spannableString = new SpannableString(s);

        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(12, true);

        spannableString.setSpan(absoluteSizeSpan, first + 1, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (isNoMore) {
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(res)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(res)), first + 1, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        button.setText(spannableString);
    }


    /**
     * Keeps the given list itself and redraws all rows; isFirstSelect is not reset, so a new list
     * gets no automatic selection.
     */
    public void addData(List<OilCardAmountItemsBean> oilCardAmountItems) {
        mOilCardAmountItems = oilCardAmountItems;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mOilCardAmountItems == null ? 0 : mOilCardAmountItems.size();
    }
}
