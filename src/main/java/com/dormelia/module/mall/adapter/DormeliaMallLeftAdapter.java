/*
 * Left column of a two-pane mall screen: it holds first-level category entities, shows each as a
 * title row, and marks the checked one with a flag view and highlight colours. The checked state
 * lives on the entities themselves. A tap reports the row to the listener, clears every entity's
 * flag, sets the tapped one and redraws the whole list, so at most one row stays highlighted after
 * a tap. addData replaces the list contents. setOnCheckListener has to be called before rows can
 * be tapped, because the click handler calls the listener directly.
 */
package com.dormelia.module.mall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormelia.entity.ShoppingCategoryFirstEntity;
import com.dormelia.module.mall.DormeliaMallActivity;
import com.dormelia.service.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class DormeliaMallLeftAdapter extends RecyclerView.Adapter {

    /**
     * Owned backing list; addData copies the caller's elements into it, so later changes to the
     * caller's list do not reach the adapter.
     */
    private List<ShoppingCategoryFirstEntity> mDatas = new ArrayList<>();
    private Context mContext;
    /**
     * Receives the tapped category's pid and row position; it is called without a null check.
     */
    private DormeliaMallActivity.OnLeftCheckListener mOnLeftCheckListener;

    public DormeliaMallLeftAdapter(Context context) {
        this.mContext = context;
    }

    public void clearData() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    public void setOnCheckListener(DormeliaMallActivity.OnLeftCheckListener onLeftCheckListener) {
        this.mOnLeftCheckListener = onLeftCheckListener;
    }

    public void addData(List<ShoppingCategoryFirstEntity> datas) {
        // A null argument leaves the current rows unchanged. A non-null list, even an empty one,
        // replaces them entirely.
        if (mDatas != null && datas != null) {
            mDatas.clear();
            mDatas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.listview_articles_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder resultHolder = (ViewHolder) holder;
        final ShoppingCategoryFirstEntity itemData = mDatas.get(position);
        resultHolder.mTitle.setText(itemData.getName());

        // Checked rows show the flag view with main-colour text on white. Other rows use GONE, so
        // the flag takes no space, and get dark text on a light grey background.
        if (itemData.isChecked()) {
            resultHolder.mViewFlag.setVisibility(View.VISIBLE);
            resultHolder.mTitle.setTextColor(mContext.getResources().getColor(R.color.color_main));
            resultHolder.mTitle.setBackgroundColor(mContext.getResources().getColor(com.idroid.R.color.white));
        } else {
            resultHolder.mViewFlag.setVisibility(View.GONE);
            resultHolder.mTitle.setTextColor(mContext.getResources().getColor(com.idroid.R.color.text333));
            resultHolder.mTitle.setBackgroundColor(Color.parseColor("#fafafa"));
        }


        resultHolder.mTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is told first, then all flags are reset and only the tapped entity
                // is set. A full notifyDataSetChanged is needed because the previously checked row
                // must also be redrawn unhighlighted. The position is the one captured when this
                // row was bound.
                mOnLeftCheckListener.onLeftCheck(itemData.getPid(), position);
                processListCheck();
                itemData.setChecked(true);
                DormeliaMallLeftAdapter.this.notifyDataSetChanged();
            }
        });
    }

    /**
     * Clears the flag on every entity, leaving none checked until the caller sets one.
     */
    private void processListCheck() {
        for (ShoppingCategoryFirstEntity entity :
                mDatas) {
            entity.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Caches the flag view and title lookups so binding does no findViewById calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTitle;
        View mViewFlag;

        public ViewHolder(View itemView) {
            super(itemView);
            mViewFlag = itemView.findViewById(R.id.v_tip);
            mTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Maps positions 1 to 8 to their own analytics event names; any other position sends no event.
     */
    private void clkUM(int poisition) {
        if (poisition == 1) {
            MobclickAgent.onEvent(mContext, "funnel_Menu1");
        } else if (poisition == 2) {
            MobclickAgent.onEvent(mContext, "funnel_Menu2");
        } else if (poisition == 3) {
            MobclickAgent.onEvent(mContext, "funnel_Menu3");
        } else if (poisition == 4) {
            MobclickAgent.onEvent(mContext, "funnel_Menu4");
        } else if (poisition == 5) {
            MobclickAgent.onEvent(mContext, "funnel_Menu5");
        } else if (poisition == 6) {
            MobclickAgent.onEvent(mContext, "funnel_Menu6");
        } else if (poisition == 7) {
            MobclickAgent.onEvent(mContext, "funnel_Menu7");
        } else if (poisition == 8) {
            MobclickAgent.onEvent(mContext, "funnel_Menu8");
        }
    }
}
