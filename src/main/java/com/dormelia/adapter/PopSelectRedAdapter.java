/*
 * Binds a list of CardVoucher items into RecyclerView rows showing a voucher's name, amount, usage
 * text, end date and a claim control. setData swaps in the list, onCreateViewHolder inflates a
 * row, and onBindViewHolder hands each voucher to ViewHolder.setView. setView picks a red or gray
 * style from the voucher's type string and wires a click that sends a claim request through OkHttp
 * when AccountMgr reports a login, or opens LoginActivity when it does not. A successful claim
 * restyles the row gray and writes type "1" back into the same voucher object, so later rebinds of
 * that position stay gray.
 */
package com.dormelia.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.ListUtils;

import com.dormelia.app.AccountMgr;
import com.dormelia.app.UrlPool;
import com.dormelia.module.pay.CardVoucher;
import com.dormelia.module.user.LoginActivity;
import com.dormelia.service.R;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import java.util.List;

public class PopSelectRedAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference, not copied; null is treated as an empty list by getItemCount.
     */
    private List<CardVoucher> mList;

    public PopSelectRedAdapter() {
    }

    /**
     * Replaces the list and redraws every row; passing null clears the view, because getItemCount
     * then returns 0.
     */
    public void setData(List<CardVoucher> data) {
        mList = data;
        notifyDataSetChanged();
    }

    /**
     * Returns null for an empty list or a position at or past the end, so onBindViewHolder can
     * skip binding instead of throwing.
     */
    private CardVoucher getItemData(int pos) {
        if (!ListUtils.isEmpty(mList) && getItemCount() > pos) {
            return mList.get(pos);
        } else {
            return null;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(com.dormelia.service.R.layout.item_pop_selectredpocket, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        // When getItemData gives null, the holder is left as it was last bound.
        if (getItemData(position) != null) {
            vh.setView(getItemData(position));
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Looks up the row's views once per inflated row. setView restyles all of them on each bind,
     * because a recycled row may still carry the other style.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        Context mContext;
        TextView tvTitle;
        TextView tvU;
        TextView tvAmount;
        TextView tvRange;
        TextView tvDeductible;
        TextView tvTime;
        RelativeLayout lytLingqu;
        TextView tvProgress;
        TextView tvLingqu;
        ProgressBar pb;

        ImageView iv;
        LinearLayout mLyt;
        View vLine;

        public ViewHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            tvTitle = (TextView) itemView.findViewById(com.dormelia.service.R.id.tv_pop_selectredpocket_title);
            tvU = (TextView) itemView.findViewById(com.dormelia.service.R.id.tv_u00a5);
            tvAmount = (TextView) itemView.findViewById(com.dormelia.service.R.id.tv_pop_selectredpocket_amount);
            tvRange = (TextView) itemView.findViewById(com.dormelia.service.R.id.tv_pop_selectredpocket_range);
            tvDeductible = (TextView) itemView.findViewById(com.dormelia.service.R.id.tv_pop_selectredpocket_deductible);
            tvTime = (TextView) itemView.findViewById(com.dormelia.service.R.id.tv_pop_selectredpocket_time_limit);
            lytLingqu = (RelativeLayout) itemView.findViewById(com.dormelia.service.R.id.lyt_pop_selectredpocket_lingqu);
            tvProgress = (TextView) itemView.findViewById(com.dormelia.service.R.id.tv_pop_selectredpocket_proress);
            tvLingqu = (TextView) itemView.findViewById(com.dormelia.service.R.id.tv_pop_selectredpocket_lingqu);
            pb = (ProgressBar) itemView.findViewById(com.dormelia.service.R.id.pb_progress);

            iv = (ImageView) itemView.findViewById(com.dormelia.service.R.id.iv_pop_redpocket_hasno);
            mLyt = (LinearLayout) itemView.findViewById(com.dormelia.service.R.id.lyt_pop_selectredpocket_repeat);
            vLine = itemView.findViewById(com.dormelia.service.R.id.lyt_pop_selectredpocket_vline);
        }

        /**
         * Style is applied before text, and the click listener is replaced on each bind so it
         * always captures the voucher now bound. Type "0" goes to setRed; "1", "2" or any other
         * value goes to setGray.
         */
        public void setView(final CardVoucher itemData) {
            if (TextUtils.equals("0", itemData.getType())) {
                setRed(itemData);
            } else {
                setGray(itemData.getType());
            }
            tvTitle.setText(itemData.getName());
            // The cast to int truncates toward zero, so an amount of 12.8 would show as "12".
            tvAmount.setText((int) itemData.getAmount() + "");
            tvDeductible.setText(itemData.getDeductibleExplain());
            tvTime.setText("有效期至 " + itemData.getEnabledend());
            tvRange.setText(itemData.getUseScenario());


            tvLingqu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Login is checked at click time, not bind time, so a user who logs in
                    // afterwards can claim without the row being rebound.
                    if (AccountMgr.isLogin(v.getContext())) {
                        reqLingquRedpocket(itemData);
                    } else {
                        v.getContext().startActivity(new Intent(v.getContext(), LoginActivity.class));
                    }
                }
            });

        }

        /**
         * Shows the claim block and divider, hides iv, and applies the red palette to the title,
         * tvU and amount.
         */
        private void setRed(CardVoucher itemData) {
            lytLingqu.setVisibility(View.VISIBLE);
            iv.setVisibility(View.GONE);
            vLine.setVisibility(View.VISIBLE);


            tvTitle.setTextColor(mContext.getResources().getColor(com.dormelia.service.R.color.red_packets_title));
            tvU.setTextColor(mContext.getResources().getColor(com.dormelia.service.R.color.red_packets_title));
            tvAmount.setTextColor(mContext.getResources().getColor(com.dormelia.service.R.color.red_packets_title));
            tvRange.setTextColor(mContext.getResources().getColor(com.dormelia.service.R.color.c_k2_333));
            tvDeductible.setTextColor(mContext.getResources().getColor(com.dormelia.service.R.color.color_text_default));
            tvTime.setTextColor(mContext.getResources().getColor(com.dormelia.service.R.color.color_text_default));

            mLyt.setBackgroundResource(com.dormelia.service.R.drawable.red_backrepeat);

            // The receive ratio is scaled by 100 and truncated. For example, 0.456 gives 45, which
            // feeds both the label and pb.
            int per = (int) (itemData.getReceivePercent() * 100);
            tvProgress.setText("红包已被领取" + per + "%");
            pb.setProgress(per);
        }

        /**
         * Hides the claim block and divider, shows iv, and greys every text. Type "2" selects
         * ic_redpocket_hasno; any other value, including "0", selects ic_redpocket_haslingqu.
         */
        private void setGray(String type) {

            lytLingqu.setVisibility(View.GONE);
            iv.setVisibility(View.VISIBLE);
            vLine.setVisibility(View.GONE);

            if(TextUtils.equals("2",type)){
                iv.setImageResource(com.dormelia.service.R.drawable.ic_redpocket_hasno);
            }else {
                iv.setImageResource(com.dormelia.service.R.drawable.ic_redpocket_haslingqu);
            }


            tvTitle.setTextColor(mContext.getResources().getColor(com.idroid.R.color.text999));
            tvU.setTextColor(mContext.getResources().getColor(com.idroid.R.color.text999));
            tvAmount.setTextColor(mContext.getResources().getColor(com.idroid.R.color.text999));
            tvRange.setTextColor(mContext.getResources().getColor(com.idroid.R.color.text999));
            tvDeductible.setTextColor(mContext.getResources().getColor(com.idroid.R.color.text999));
            tvTime.setTextColor(mContext.getResources().getColor(com.idroid.R.color.text999));

            mLyt.setBackgroundResource(com.dormelia.service.R.drawable.red_backredpeat_gray);
        }

        /**
         * Sends the voucher's give-out id as parameter "Id" to ReceiveRedPackage. The failure
         * callback does nothing, so the row stays red and can be tapped again.
         */
        private void reqLingquRedpocket(final CardVoucher itemData) {
            Params params = new Params();
            params.add("Id", itemData.getVoucherGiveOutId());
            OkHttp.get(UrlPool.ReceiveRedPackage, params, new DataJson_Cb() {
                @Override
                public void onSuccess(String data) {
                    // setGray receives the type before it is overwritten, so a type "0" voucher
                    // gets the haslingqu image. The model is then set to "1" so that rebinds
                    // choose setGray as well.
                    setGray(itemData.getType());
                    itemData.setType("1");
                }

                @Override
                public void onFailure(int errorCode, String msg) {

                }
            }, "");
        }
    }

}
