/*
 * Fills a RecyclerView with oil-card recharge records. setData replaces the whole list and
 * redraws. onCreateViewHolder inflates a row and keeps the parent's context, and onBindViewHolder
 * turns one record into text, colors and an icon on the holder's views. The holder binds its views
 * through ButterKnife in its constructor, so all seven views are ready before any binding happens.
 */
package com.dormelia.module.oilcard.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.idroid.utils.TextColorUtil;
import com.dormelia.module.oilcard.bean.OilCardRechargeRecordBean;
import com.dormelia.service.R;

import java.util.ArrayList;
import java.util.List;

public class OilCardRechargeHistoryAdapter extends RecyclerView.Adapter<OilCardRechargeHistoryAdapter.MyAdapter> {

    /**
     * Set on every view creation and read during binding for colors; RecyclerView creates a holder
     * before binding it, so this is set by the time onBindViewHolder runs.
     */
    Context mContext;

    @Override
    public MyAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recharge_record,
                parent,
                false);
        return new MyAdapter(view);
    }

    List<OilCardRechargeRecordBean.OilCardRechargeItemsBean> data = new ArrayList<>();

    /**
     * Copies the items into the adapter's own list instead of keeping the caller's list, then
     * refreshes every row; a null argument throws from addAll after the old items have already
     * been cleared.
     */
    public void setData(ArrayList<OilCardRechargeRecordBean.OilCardRechargeItemsBean> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(MyAdapter holder, int position) {

        OilCardRechargeRecordBean.OilCardRechargeItemsBean itemsBean = data.get(position);
        holder.mItemNum.setText("流水号：" + itemsBean.getSerialNumber());


        // Color and label are chosen separately: codes 1 to 4 each set a label in the switch
        // below, while only 1 and 2 change the color away from grey.
        int temState = itemsBean.getPurchaseStatus();

        // Pending states (recharging / refunding) are highlighted
        if(temState==1 || temState==2){
            holder.mItemState.setTextColor(mContext.getResources().getColor(com.idroid.R.color.main));
        }
        else{
            holder.mItemState.setTextColor(mContext.getResources().getColor(R.color.c_k2_999));

        }

        switch (temState) {
            case 1:
                holder.mItemState.setText("充值中");
                break;
            case 2:
                holder.mItemState.setText("充值失败退款中");
                break;
            case 3:
                holder.mItemState.setText("退款完成");
                break;
            case 4:
                holder.mItemState.setText("充值成功");
                break;
            default:
                break;
        }

        String tempS = "实付款：¥" + itemsBean.getActualPaymentAmount();
        holder.mItemMoney.setText(tempS);
        // The span 0 to 4 covers exactly the four-character label before the currency sign, so a
        // change to that prefix needs the end index changed too.
        TextColorUtil.setColorSpan(holder.mItemMoney, 0, 4, R.color.c_k2_333);


        // Only company types 2 and 1 choose a drawable; any other value sets no image.
        if (itemsBean.getCompanyType() == 2)
            holder.mIcon.setImageResource(R.drawable.icon_sinopec);
        else if (itemsBean.getCompanyType() == 1)
            holder.mIcon.setImageResource(R.drawable.icon_cnpc);


        holder.mFuelcardId.setText("油卡号：" + itemsBean.getOilCardNo());


        // Every hyphen becomes a slash, and paymentTime must be non-null or replaceAll throws.
        String time = itemsBean.getPaymentTime().replaceAll("-", "/");
        holder.mItemTime.setText(time);

        holder.mItemDes.setText("充值金额：" + itemsBean.getRechargeAmount() + "元，"
                + "售价:"+itemsBean.getSaleQty()+"元");


    }


    @Override
    public int getItemCount() {
        return data.size();
    }


    class MyAdapter extends RecyclerView.ViewHolder {
        @Bind(R.id.item_num)
        TextView mItemNum;

        @Bind(R.id.item_state)
        TextView mItemState;

        @Bind(com.idroid.R.id.icon)
        ImageView mIcon;

        @Bind(R.id.fuelcard_num)
        TextView mFuelcardId;

        @Bind(R.id.item_des)
        TextView mItemDes;

        @Bind(R.id.item_time)
        TextView mItemTime;

        @Bind(R.id.item_money)
        TextView mItemMoney;

        public MyAdapter(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
