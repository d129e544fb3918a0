package com.dormelia.module.info.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.idroid.utils.DroidHolder;
import com.dormelia.module.info.response.MsgDetailResponse;
import com.dormelia.service.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 一键解决消息列表: 问题名称, 标题, 回复内容, 时间, 未读红点
 */
public class SolveMessageListAdapter extends BaseAdapter {

    private Context mContext;
    private List<MsgDetailResponse> mList = new ArrayList<>();

    public SolveMessageListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Shows the given list. The screen passes the same list it keeps appending to, so it is kept
     * by reference; null shows nothing.
     */
    public void updateDatas(List<MsgDetailResponse> list) {
        mList = list == null ? new ArrayList<MsgDetailResponse>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    /** The screen reads the row's MsgDetailResponse through getItemAtPosition. */
    @Override
    public MsgDetailResponse getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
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
        vUnread.setVisibility(isReaded(item) ? View.GONE : View.VISIBLE);
        return convertView;
    }

    /** IsReaded comes as text: "true" or "1" means read. */
    private boolean isReaded(MsgDetailResponse item) {
        return "true".equalsIgnoreCase(item.getIsReaded()) || TextUtils.equals("1", item.getIsReaded());
    }
}
