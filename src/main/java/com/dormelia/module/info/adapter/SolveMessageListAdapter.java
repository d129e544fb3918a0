/*
 * Binds one one-tap-solve message row. It reuses SystemMessageListAdapter's list, context and read
 * check, and overrides only getView to show the title, the question name when there is one, the
 * reply content, the time and an unread dot.
 */
package com.dormelia.module.info.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.idroid.utils.DroidHolder;
import com.dormelia.module.info.response.MsgDetailResponse;
import com.dormelia.service.R;


/**
 * 一键解决消息列表: 问题名称, 标题, 回复内容, 时间, 未读红点
 */
public class SolveMessageListAdapter extends SystemMessageListAdapter {

    public SolveMessageListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when none is recycled. Because the item name's visibility is
            // set in both branches below, a reused row never keeps another message's hidden or
            // shown state.
            convertView = View.inflate(mContext, R.layout.item_msglist_solve, null);
        }
        MsgDetailResponse item = mList.get(position);
        TextView tvTitle = DroidHolder.get(convertView, R.id.tv_msglist_solve_title);
        TextView tvItemName = DroidHolder.get(convertView, R.id.tv_msglist_solve_itemname);
        TextView tvContent = DroidHolder.get(convertView, R.id.tv_msglist_solve_content);
        TextView tvTime = DroidHolder.get(convertView, R.id.tv_msglist_solve_time);
        View vUnread = DroidHolder.get(convertView, R.id.v_msglist_solve_unread);

        tvTitle.setText(item.getMsgTitle());
        // The question the answer belongs to; hidden when the message names none.
        if (TextUtils.isEmpty(item.getMsgItemName())) {
            tvItemName.setVisibility(View.GONE);
        } else {
            tvItemName.setVisibility(View.VISIBLE);
            tvItemName.setText(item.getMsgItemName());
        }
        tvContent.setText(item.getMsgContent());
        tvTime.setText(item.getSendedTime());
        // The dot follows isReaded in the base class: "true" in any letter case, or "1", hides it,
        // and anything else shows it.
        vUnread.setVisibility(isReaded(item) ? View.GONE : View.VISIBLE);
        return convertView;
    }

}
