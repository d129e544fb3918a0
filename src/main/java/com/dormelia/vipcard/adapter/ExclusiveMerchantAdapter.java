/*
 * Shows merchants in a RecyclerView where at most one row is selected at a time. addData appends
 * incoming pages, or clears everything and resets the selection when given null. onBindViewHolder
 * fills each row and attaches two click handlers. The first toggles the bean's isCheck flag,
 * clears the previously selected bean, refreshes the list and posts the chosen pid on the
 * EventBus, or an empty string when the selection is removed. The second opens
 * MerchantDetailActivity. Selection is held both in each bean's isCheck and in nomorlSelect, and
 * the click handler updates the two together.
 */
package com.dormelia.vipcard.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.idroid.utils.NoDoubleClickListener;
import com.dormelia.module.service.MerchantDetailActivity;
import com.dormelia.module.service.pojo.ListBean;
import com.dormelia.service.R;
import com.dormelia.utils.KuUtils;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class ExclusiveMerchantAdapter extends RecyclerView.Adapter<ExclusiveMerchantAdapter.MyHolder> {


    private Context context;

    private List<ListBean> list = new ArrayList<>();
    /**
     * Position of the selected row, or -1 for none. The first bound member-merchant row sets it if
     * that bean already has isCheck 1; after that only the click handler and addData(null) change
     * it.
     */
    private int nomorlSelect = -1;
    private ViewGroup parent;
    /**
     * True until the first member-merchant row with a pid is bound, which seeds nomorlSelect once.
     * addData(null) sets it back to true so a fresh list seeds again.
     */
    private boolean isFrist = true;


    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // The context comes from the parent whenever a holder is created, so the adapter needs no
        // context before its first row is created.
        this.parent = parent;
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_exclusive_merchan, parent, false);
        MyHolder myHolder = new MyHolder(view);
        return myHolder;
    }

    /**
     * A null list acts as a reset signal. Any other list is appended only if the current list does
     * not already contain every item, as judged by ListBean equals. Re-sending a page that is
     * already present adds nothing. If even one item is new, the whole page is appended, including
     * items already in the list.
     */
    public void addData(List<ListBean> newList) {
        if (newList == null) {
            list.clear();
            notifyDataSetChanged();
            isFrist = true;
            nomorlSelect = -1;
        } else {
            if (!list.containsAll(newList)) {
                list.addAll(newList);
                notifyDataSetChanged();
            }

        }

    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        final ListBean bean = list.get(position);

        // Rows whose pid is empty go to the else branch, which blanks every view.
        if (!TextUtils.isEmpty(bean.getPid())) {

            if (bean.isIsMemberMerchant() == 1) {
                holder.ivStore.setVisibility(View.VISIBLE);
                // Only the first member merchant bound can seed the selection. isFrist turns false
                // even when that bean is unchecked, so a checked bean bound later is not picked up
                // here.
                if (isFrist) {
                    isFrist = false;
                    if (bean.getIsCheck() == 1) {
                        nomorlSelect = position;
                    }
                }
                holder.ivChecked.setChecked(true);
            } else if (bean.isIsMemberMerchant() == 0) {
                holder.ivChecked.setChecked(false);
                holder.ivStore.setVisibility(View.GONE);
            }

            // This overrides the checkbox state set by the member branch above, so the box always
            // ends up matching isCheck.
            int check = bean.getIsCheck();
            if (check == 1) {
                holder.ivChecked.setChecked(true);
            } else {
                holder.ivChecked.setChecked(false);
            }
            Glide.with(context).load(bean.getCover()).placeholder(R.drawable.ic_default_rect).into(holder.serviceImg);
            // Turn search highlight spans into red font tags
            String name = bean.getName().replace("<span style=\"color:red;\" class=\"search-height\">",
                    "<font color='#ff0000'><b>").replace("</span>", "</b></font>");
            holder.serviceName.setText(Html.fromHtml(name));
            // getOverallAssessment is a numeric string scaled to five stars. For example, "8.0"
            // gives 4 stars. A non-numeric string makes Float.valueOf throw.
            float num = Float.valueOf(bean.getOverallAssessment());
            holder.serviceRating.setRating(num / 2);
            holder.serviceMark.setText(bean.getOverallAssessment());
            Float Distance = Float.valueOf(bean.getDistance());
            // Values from 1000 up are shown in km through format2String. For example, 2500 becomes
            // 2.5 before formatting plus "km". Smaller values use Float's own text, so 800 shows
            // as "800.0m".
            if (Distance >= 1000) {
                Distance = Distance / 1000;
                holder.serviceDistance.setText(KuUtils.format2String(Distance) + "km");
            } else {
                holder.serviceDistance.setText(Distance + "m");

            }
            holder.serviceAddress.setText(bean.getAddress());

            holder.rlChecked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String noneID = "";
                    // Tapping a different row flips the old selection and the tapped bean, then
                    // records the new position. For example, with nomorlSelect 2, tapping row 5
                    // sets bean 2 to 0, sets bean 5 to 1 and posts bean 5's pid. Tapping the
                    // selected row again flips it off and posts an empty string.
                    if (position != nomorlSelect) {

                        if (nomorlSelect != -1) {
                            ListBean listBean = list.get(nomorlSelect);
                            changeData(listBean);
                        }

                        changeData(bean);
                        nomorlSelect = position;
                        noneID = bean.getPid();
                    } else {
                        changeData(bean);
                        nomorlSelect = -1;
                    }


                    // The whole list is refreshed because both the old and the new row must redraw
                    // their checkbox.
                    notifyDataSetChanged();
                    EventBus.getDefault().post(noneID, "ExclusiveMerchant_select_position");

                }
            });

            // Opens the merchant detail screen, passing the bean's pid under the "id" extra.
            holder.rl.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    Intent it = new Intent(context, MerchantDetailActivity.class);
                    it.putExtra("id", bean.getPid());

                    context.startActivity(it);

                }
            });
        } else {
            // A recycled holder may still carry listeners, text and an image from an earlier bean,
            // so each is reset. Glide.clear cancels any pending load so a late image cannot appear
            // in this row.
            holder.rlChecked.setOnClickListener(null);
            holder.rl.setOnClickListener(null);
            holder.ivChecked.setChecked(false);
            holder.ivStore.setVisibility(View.GONE);
            Glide.clear(holder.serviceImg);
            holder.serviceImg.setImageResource(R.drawable.ic_default_rect);
            holder.serviceName.setText("");
            holder.serviceRating.setRating(0);
            holder.serviceMark.setText("");
            holder.serviceDistance.setText("");
            holder.serviceAddress.setText("");
        }


    }

    /**
     * Flips isCheck: 1 becomes 0, and any other value, not only 0, becomes 1.
     */
    public void changeData(ListBean listBean) {
        if (listBean.getIsCheck() == 1) {
            listBean.setIsCheck(0);
        } else {
            listBean.setIsCheck(1);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_checked)
        CheckBox ivChecked;
        @Bind(R.id.service_img)
        ImageView serviceImg;
        @Bind(R.id.service_name)
        TextView serviceName;
        @Bind(R.id.service_rating)
        RatingBar serviceRating;
        @Bind(R.id.service_mark)
        TextView serviceMark;
        @Bind(R.id.service_distance)
        TextView serviceDistance;
        @Bind(R.id.service_address)
        TextView serviceAddress;
        @Bind(R.id.rl_checked)
        RelativeLayout rlChecked;
        @Bind(R.id.rl_view)
        RelativeLayout view;
        @Bind(R.id.rl)
        RelativeLayout rl;
        @Bind(R.id.iv_store)
        ImageView ivStore;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
