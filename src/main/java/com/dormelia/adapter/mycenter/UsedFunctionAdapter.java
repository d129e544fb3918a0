/*
 * Fills the my-center function grid from a list of MyCenterFragment.FunctionBean owned by the
 * fragment. Each bind sets the icon, the title and then at most one kind of badge: the bean of the
 * wallet type shows a red point ruled by the static Constant.isShowRedPoint, every other bean a
 * count capped at 99+. Nothing is cached, so a redraw through notifyDataSetChangeds reads the
 * beans and the flag afresh.
 */
package com.dormelia.adapter.mycenter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.idroid.utils.DroidHolder;
import com.dormelia.app.Constant;
import com.dormelia.home.MyCenterFragment;
import com.dormelia.service.R;

import java.util.List;

/**
 * 个人中心 常用功能宫格: 图标, 名称, 角标数字; 钱包项在 Constant.isShowRedPoint 时显示小红点
 */
public class UsedFunctionAdapter extends BaseAdapter {

    /** Numbers above this show as "99+". */
    private static final int MAX_BADGE = 99;

    private List<MyCenterFragment.FunctionBean> mList;

    /**
     * The list is kept by reference, so beans changed by the fragment show after
     * notifyDataSetChangeds().
     */
    public UsedFunctionAdapter(List<MyCenterFragment.FunctionBean> list) {
        mList = list;
    }

    /** 刷新角标和红点 */
    public void notifyDataSetChangeds() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid.
        return mList == null ? 0 : mList.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_used_function, null);
        }
        ImageView ivIcon = (ImageView) DroidHolder.get(convertView, R.id.iv_function_icon);
        TextView tvTitle = (TextView) DroidHolder.get(convertView, R.id.tv_function_title);
        TextView tvNumber = (TextView) DroidHolder.get(convertView, R.id.tv_function_number);
        View vRedPoint = DroidHolder.get(convertView, R.id.v_function_redpoint);

        MyCenterFragment.FunctionBean bean = mList.get(position);
        // A server image wins over the bundled icon.
        if (!TextUtils.isEmpty(bean.getImageUrl())) {
            // The bundled image is both placeholder and error image, so a slow or failed load
            // still shows it.
            Glide.with(parent.getContext()).load(bean.getImageUrl())
                    .placeholder(bean.getImage()).error(bean.getImage()).into(ivIcon);
        } else {
            ivIcon.setImageResource(bean.getImage());
        }
        tvTitle.setText(bean.getTitle());

        // The wallet item shows a red point instead of a number: its count only says the income
        // changed.
        if (bean.getType() == MyCenterFragment.MsgCountBean.IsKpIncomeChange) {
            tvNumber.setVisibility(View.GONE);
            // The flag is read only at bind time; a change shows after the next redraw.
            vRedPoint.setVisibility(Constant.isShowRedPoint ? View.VISIBLE : View.GONE);
        } else {
            // Each branch sets both badges because rows are recycled.
            vRedPoint.setVisibility(View.GONE);
            // Counts of zero or below hide the number.
            if (bean.getNumber() > 0) {
                tvNumber.setVisibility(View.VISIBLE);
                // E.g. 7 shows "7", 99 shows "99" and 100 shows "99+".
                tvNumber.setText(bean.getNumber() > MAX_BADGE ? MAX_BADGE + "+" : String.valueOf(bean.getNumber()));
            } else {
                tvNumber.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
}
