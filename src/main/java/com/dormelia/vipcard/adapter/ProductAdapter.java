/*
 * Backs a ListView of wash tickets, one row per WashingTicketListBean. Each constructor fills one
 * of two sources, and getTickets picks the model's list when a model is present, so every read
 * goes through that single choice. getView creates or reuses a Holder and sets the experience
 * badge through setLeftStatus. It then styles the row by ticketState and wires the "use now"
 * button to route to the ticket's toAction.
 */
package com.dormelia.vipcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.idroid.utils.RouteManager;
import com.dormelia.service.R;
import com.dormelia.vipcard.model.VipWashCardModel;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for wash tickets. Count, items and row contents all read from vipWashCardModel's
 * WashingTicketList, or from vipWashCardModels when no model was given.
 */
public class ProductAdapter extends BaseAdapter {
    Context mContext;
    LayoutInflater inflater;
    /**
     * When this is non-null it wins over vipWashCardModels. Only the first constructor sets it.
     */
    VipWashCardModel vipWashCardModel;
    /**
     * Starts empty and is replaced only by the list constructor. If that constructor receives
     * null, getCount reports 0.
     */
    private List<VipWashCardModel.WashingTicketListBean> vipWashCardModels = new ArrayList<>();

    public ProductAdapter(Context context, VipWashCardModel vipWashCardModel) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        this.vipWashCardModel = vipWashCardModel;
    }

    public ProductAdapter(Context context, List<VipWashCardModel.WashingTicketListBean> vipWashCardModel) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        this.vipWashCardModels = vipWashCardModel;
    }

    @Override
    public int getCount() {
        // Only getCount checks for a null list. getItem and getView assume a position inside the
        // current list.
        return getTickets() == null ? 0 : getTickets().size();
    }

    @Override
    public Object getItem(int position) {
        return getTickets().get(position);
    }

    private List<VipWashCardModel.WashingTicketListBean> getTickets() {
        return vipWashCardModel != null ? vipWashCardModel.getWashingTicketList() : vipWashCardModels;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        // Views are inflated once and the Holder is stored as the tag. A reused view therefore
        // keeps whatever earlier rows set on it unless this bind overwrites it.
        if (view == null) {
            view = inflater.inflate(R.layout.item_vip_card_wash, null);
            Holder holder = new Holder();
            holder.imageView = (ImageView) view.findViewById(R.id.product_a_image);
            holder.iv_insure_tel_call = (ImageView) view.findViewById(R.id.iv_insure_tel_call);
            holder.name = (TextView) view.findViewById(R.id.product_a_name);
            holder.tv_vip_use_now = (TextView) view.findViewById(R.id.tv_vip_use_now);
            holder.deTextView = (TextView) view.findViewById(R.id.product_a_delete);
            holder.mIvStatus = (ImageView) view.findViewById(R.id.iv_left_status);
            view.setTag(holder);
        }
        final Holder holder = (Holder) view.getTag();
        setLeftStatus(holder, getTickets().get(position));
        // State 0 shows the use-now button and hides the corner icon. States 1 to 3 hide the
        // button, show the corner icon (icon_vip_ysy for 1, iv_wash_time_out for 2 and 3) and set
        // grey text colours. State 0 sets no text colour, and any other state changes nothing in
        // this switch, so those rows keep what the reused view last had.
        switch (getTickets().get(position).getTicketState()) {
            case 0:
                holder.deTextView.setText(getTickets().get(position).getTicketStateText());
                holder.iv_insure_tel_call.setVisibility(View.GONE);
                holder.name.setText(getTickets().get(position).getTitle());
                holder.imageView.setBackgroundResource(R.drawable.iv_wash_yes);
                holder.tv_vip_use_now.setVisibility(View.VISIBLE);
                break;
            case 1:
                holder.deTextView.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                holder.deTextView.setText(getTickets().get(position).getTicketStateText());
                holder.iv_insure_tel_call.setVisibility(View.VISIBLE);
                holder.iv_insure_tel_call.setBackgroundResource(R.drawable.icon_vip_ysy);
                holder.tv_vip_use_now.setVisibility(View.GONE);
                holder.imageView.setBackgroundResource(R.drawable.iv_wash_no);
                holder.name.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                holder.name.setText(getTickets().get(position).getTitle());
                break;
            case 2:
                holder.deTextView.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                holder.deTextView.setText(getTickets().get(position).getTicketStateText());
                holder.iv_insure_tel_call.setVisibility(View.VISIBLE);
                holder.iv_insure_tel_call.setBackgroundResource(R.drawable.iv_wash_time_out);
                holder.tv_vip_use_now.setVisibility(View.GONE);
                holder.imageView.setBackgroundResource(R.drawable.iv_wash_no);
                holder.name.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                holder.name.setText(getTickets().get(position).getTitle());
                break;
            case 3:
                holder.deTextView.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                holder.deTextView.setText(getTickets().get(position).getTicketStateText());
                holder.iv_insure_tel_call.setVisibility(View.VISIBLE);
                holder.iv_insure_tel_call.setBackgroundResource(R.drawable.iv_wash_time_out);
                holder.tv_vip_use_now.setVisibility(View.GONE);
                holder.imageView.setBackgroundResource(R.drawable.iv_wash_no);
                holder.name.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                holder.name.setText(getTickets().get(position).getTitle());
                break;
            default:
                break;
        }
        // A new listener is attached on every bind. It looks up the ticket at click time, so it
        // uses whatever list getTickets returns at that moment.
        holder.tv_vip_use_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteManager.startActivity(mContext, getTickets().get(position).getToAction());
            }
        });
        return view;
    }

    /**
     * Only tickets with isExperienceTikect equal to 1 show the badge. State 0 uses
     * free_wash_card_1 and every other state uses free_wash_card_2. All other tickets hide the
     * badge, which also clears it on reused views.
     */
    private void setLeftStatus(Holder holder,VipWashCardModel.WashingTicketListBean bean){
        if(bean.getIsExperienceTikect()==1){
            if(bean.getTicketState() == 0){
                holder.mIvStatus.setImageResource(R.drawable.free_wash_card_1);
            }else{
                holder.mIvStatus.setImageResource(R.drawable.free_wash_card_2);
            }
            holder.mIvStatus.setVisibility(View.VISIBLE);
        }else{
            holder.mIvStatus.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the row's views after the first findViewById, so reused rows skip the lookups.
     */
    public static class Holder {
        TextView name;
        TextView deTextView;
        ImageView imageView;
        TextView tv_vip_use_now;
        ImageView iv_insure_tel_call;
        ImageView mIvStatus;
    }
}
