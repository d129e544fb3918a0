/*
 * Lists system messages in a ListView and is the base of the solve, order and action message
 * adapters. The subclasses share its message list, context, updateDatas, getItem and isReaded, and
 * override only getView. The screen hands its list over through updateDatas, which also triggers
 * the refresh. Each row shows a title, content, time and an unread dot decided by isReaded.
 */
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
 * 系统消息列表: 标题, 内容, 时间, 未读红点
 */
public class SystemMessageListAdapter extends BaseAdapter {

    protected Context mContext;
    /**
     * The list starts empty so that getCount works before the first updateDatas. After that it is
     * the caller's own list, so items appended there show after the next notifyDataSetChanged.
     */
    protected List<MsgDetailResponse> mList = new ArrayList<>();

    public SystemMessageListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Shows the given list. The screen passes the same list it keeps appending to, so it is kept
     * by reference; null shows nothing.
     */
    public void updateDatas(List<MsgDetailResponse> list) {
        mList = list == null ? new ArrayList<MsgDetailResponse>() : list;
        // The refresh happens right here, unlike the message centre adapter, whose caller has to
        // notify.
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
        // The position doubles as the id, since rows have no stable id of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when none is recycled; all four views are set on every call.
            convertView = View.inflate(mContext, R.layout.item_msglist_system, null);
        }
        MsgDetailResponse item = mList.get(position);
        TextView tvTitle = DroidHolder.get(convertView, R.id.tv_msglist_system_title);
        TextView tvContent = DroidHolder.get(convertView, R.id.tv_msglist_system_content);
        TextView tvTime = DroidHolder.get(convertView, R.id.tv_msglist_system_time);
        View vUnread = DroidHolder.get(convertView, R.id.v_msglist_system_unread);

        tvTitle.setText(item.getMsgTitle());
        tvContent.setText(item.getMsgContent());
        tvTime.setText(item.getSendedTime());
        vUnread.setVisibility(isReaded(item) ? View.GONE : View.VISIBLE);
        return convertView;
    }

    /** IsReaded comes as text: "true" or "1" means read. */
    protected boolean isReaded(MsgDetailResponse item) {
        // "TRUE" or "true" reads as read, and so does "1"; "0", "false" or null read as unread.
        // The literal comes first in equalsIgnoreCase, so a null flag gives false instead of
        // throwing.
        return "true".equalsIgnoreCase(item.getIsReaded()) || TextUtils.equals("1", item.getIsReaded());
    }
}
