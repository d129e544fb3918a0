/*
 * Adapts one card model's red packet list into list rows. getCount and getItem read the list from
 * the model on every call, so rows follow whatever list the model holds at that moment. getView
 * reuses row views through a Holder kept in the view tag, then fills the texts for each row. It
 * styles the row by the packet's type code and picks an icon by its use scenario text. It also
 * wires the receive button to route to the packet's action.
 */
package com.dormelia.vipcard.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.idroid.utils.RouteManager;
import com.dormelia.service.R;

public class VipCardRedPacketFragmentAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, look up colour resources and start the routed screen on click.
     */
    Context mContext;
    LayoutInflater inflater;
    /**
     * The single model whose red package list backs every row; the list is fetched again on each
     * call rather than kept here.
     */
    com.dormelia.vipcard.model.VipWashCardModel vipWashCardModel;


    /**
     * The second argument is one model, not a list; the inflater is built once here and shared by
     * all rows.
     */
    public VipCardRedPacketFragmentAdapter(Context context, com.dormelia.vipcard.model.VipWashCardModel vipWashCardModelsList) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
        vipWashCardModel = vipWashCardModelsList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list shows empty instead of failing before any
        // item is read.
        return vipWashCardModel.getRedPackageList() == null ? 0 : vipWashCardModel.getRedPackageList().size();
    }

    @Override
    public Object getItem(int position) {
        // No null or range check here; callers are expected to ask only for positions below
        // getCount.
        return vipWashCardModel.getRedPackageList().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids move with the item order.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Holder holder;
        // Inflating and finding views happens only for new row views; recycled views take the
        // Holder stored in their tag, so these lookups run once per row view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_vip_card_red_package, null);
            holder = new Holder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_redp_name1);
            holder.llBackground = (LinearLayout) convertView.findViewById(R.id.lyt_pop_selectredpocket_repeat);
            // Keeps the layout's own background before any type case replaces it. A row view first
            // bound as type 4 gets the gray drawable; when recycled for a type 3 item, this saved
            // drawable is what puts the original back.
            holder.defaultBackground = holder.llBackground.getBackground();
            holder.tvYuan = (TextView) convertView.findViewById(R.id.tv_u00a5);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_pop_selectredpocket_title);
            holder.tvAmount = (TextView) convertView.findViewById(R.id.tv_pop_selectredpocket_amount);
            holder.tvUseScenario = (TextView) convertView.findViewById(R.id.tv_pop_selectredpocket_range);
            holder.tvDeductible = (TextView) convertView.findViewById(R.id.tv_pop_selectredpocket_deductible);
            holder.tvEndTime = (TextView) convertView.findViewById(R.id.tv_pop_selectredpocket_time_limit);
            holder.tvReceive = (TextView) convertView.findViewById(R.id.tv_pop_selectredpocket_lingqu);
            holder.ivStatus = (ImageView) convertView.findViewById(R.id.iv_pop_redpocket_hasno);
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_item_red);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.tvTitle.setText(vipWashCardModel.getRedPackageList().get(position).getTitle());
        holder.tvName.setText(vipWashCardModel.getRedPackageList().get(position).getName());
        holder.tvAmount.setText(vipWashCardModel.getRedPackageList().get(position).getAmount());
        holder.tvUseScenario.setText(vipWashCardModel.getRedPackageList().get(position).getUseScenario());
        holder.tvDeductible.setText(vipWashCardModel.getRedPackageList().get(position).getDeductibleExplain());
        // The end time row is hidden for a null or empty value; otherwise it is shown after a
        // fixed prefix, e.g. an end value "X" is shown as "有效期至：X".
        if (vipWashCardModel.getRedPackageList().get(position).getEnabledEnd() == null || vipWashCardModel.getRedPackageList().get(position).getEnabledEnd().equals("")) {
            holder.tvEndTime.setVisibility(View.GONE);
        } else {
            holder.tvEndTime.setVisibility(View.VISIBLE);
            holder.tvEndTime.setText("有效期至：" + vipWashCardModel.getRedPackageList().get(position).getEnabledEnd());
        }
        // Because row views are recycled, each case sets every colour, the background and both
        // status views again. Type 3 restores the normal look and shows the receive button. Types
        // 4 and 5 gray the whole row, hide the receive button and show a status image; they differ
        // only in that image. Other type values change nothing and keep the previous row's
        // styling.
        switch (vipWashCardModel.getRedPackageList().get(position).getType()) {
            case 3:
                holder.llBackground.setBackgroundDrawable(holder.defaultBackground);
                holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.c_k2_333));
                holder.tvDeductible.setTextColor(mContext.getResources().getColor(R.color.color_text_default));
                holder.tvEndTime.setTextColor(mContext.getResources().getColor(R.color.color_text_default));
                holder.tvUseScenario.setTextColor(mContext.getResources().getColor(R.color.c_k2_333));
                holder.tvYuan.setTextColor(mContext.getResources().getColor(R.color.red_packets_title));
                holder.tvAmount.setTextColor(mContext.getResources().getColor(R.color.red_packets_title));
                holder.tvName.setTextColor(mContext.getResources().getColor(R.color.red_packets_title));
                holder.tvReceive.setVisibility(View.VISIBLE);
                holder.ivStatus.setVisibility(View.GONE);
                break;
            case 4:
                holder.tvUseScenario.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                holder.llBackground.setBackgroundResource(R.drawable.red_backredpeat_gray);
                holder.tvName.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                holder.tvYuan.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                holder.tvAmount.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                holder.tvDeductible.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                holder.tvEndTime.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                holder.tvReceive.setVisibility(View.GONE);
                holder.ivStatus.setVisibility(View.VISIBLE);
                holder.ivStatus.setBackgroundResource(R.drawable.icon_vip_ysy);
                break;
            case 5:
                holder.tvEndTime.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                holder.tvDeductible.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                holder.tvUseScenario.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                holder.llBackground.setBackgroundResource(R.drawable.red_backredpeat_gray);
                holder.tvName.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                holder.tvYuan.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                holder.tvAmount.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                holder.tvReceive.setVisibility(View.GONE);
                holder.ivStatus.setVisibility(View.VISIBLE);
                holder.ivStatus.setBackgroundResource(R.drawable.icon_vip_ygq);
                break;
        }

        /**
         * 红包图标
         */
        switch (vipWashCardModel.getRedPackageList().get(position).getUseScenario()) {
            case "店铺通用": {
                holder.ivIcon.setBackgroundResource(R.drawable.icon_vip_shop_type);
            }
            break;
            case "适用于违章":
                holder.ivIcon.setBackgroundResource(R.drawable.icon_wzck);
                break;
            case "适用于油卡充值":
                holder.ivIcon.setBackgroundResource(R.drawable.icon_ykczl);
                break;
        }
        // A new listener replaces the old one on each bind. The click handler reads the list at
        // click time, using the final position captured for this row.
        holder.tvReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转的地点
                RouteManager.startActivity(mContext, vipWashCardModel.getRedPackageList().get(position).getToAction());
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views, plus the layout's original background, so a recycled row can
     * be refilled without searching for views again.
     */
    public static class Holder {
        TextView tvTitle, tvName, tvAmount, tvUseScenario, tvDeductible, tvEndTime, tvReceive, tvYuan;
        ImageView ivStatus, ivIcon;
        LinearLayout llBackground;
        Drawable defaultBackground;
    }
}
