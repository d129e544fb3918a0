/*
 * Feeds a list widget from rule beans, one row per question showing its number, the question text
 * and an answer that stays hidden until the row is tapped. getView inflates a row only when no
 * recycled view is given, caches the row's child views in a ViewHolder stored as the view's tag,
 * then rebinds the texts from the bean at that position. Each bind resets the answer to hidden and
 * the icon to the collapsed drawable, so a recycled row never carries another row's expanded
 * state.
 */
package com.dormelia.fragment.mycenter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormelia.fragment.mycenter.bean.UseRuleBean;
import com.dormelia.service.R;

import java.util.ArrayList;

public class UseRuleAdapter extends BaseAdapter {


    private ArrayList<UseRuleBean> mList = new ArrayList<>();

    /**
     * Keeps a reference to the given list instead of the field's initial empty list, so the rows
     * reflect whatever that list holds when the widget next asks.
     */
    public UseRuleAdapter(ArrayList<UseRuleBean> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        if(convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_userule, null, false);

            holder = new ViewHolder();
            holder.mLlItem = (LinearLayout) convertView.findViewById(R.id.ll_rule_item);
            holder.mTvAskID = (TextView) convertView.findViewById(R.id.tv_ask_id);
            holder.mTvAsk = (TextView) convertView.findViewById(R.id.tv_ask);
            holder.mIvQuestion = (TextView) convertView.findViewById(R.id.tv_question);
            holder.mIvMore = (ImageView) convertView.findViewById(R.id.iv_more);

            convertView.setTag(holder);
        } else {
            holder = ((ViewHolder) convertView.getTag());
        }


        // The number is followed by a dot and a space, so a bean numbered 3 shows as "3. ".
        holder.mTvAskID.setText(mList.get(position).getNumber() + ". ");
        holder.mTvAsk.setText(mList.get(position).getQuestion());
        holder.mIvQuestion.setText(mList.get(position).getAnswer());
        holder.mIvQuestion.setVisibility(View.GONE);
        holder.mIvMore.setImageResource(R.drawable.rule_more);

        // Tapping the row toggles the answer and the expand/collapse icon
        final ViewHolder clickHolder = holder;
        holder.mLlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The answer view's own visibility is the toggle state, and no flag is kept per
                // position, so a row scrolled away and back is shown collapsed again.
                if(clickHolder.mIvQuestion.getVisibility() == View.GONE) {
                    clickHolder.mIvQuestion.setVisibility(View.VISIBLE);
                    clickHolder.mIvMore.setImageResource(R.drawable.rule_less);
                }else{
                    clickHolder.mIvQuestion.setVisibility(View.GONE);
                    clickHolder.mIvMore.setImageResource(R.drawable.rule_more);
                }
            }
        });


        return convertView;
    }

    /**
     * Holds one inflated row's child views so a recycled row skips the findViewById lookups; it is
     * reached through the row's view tag.
     */
    protected class ViewHolder {
        LinearLayout mLlItem;
        TextView mTvAskID;
        TextView mTvAsk;
        TextView mIvQuestion;
        ImageView mIvMore;
    }
}
