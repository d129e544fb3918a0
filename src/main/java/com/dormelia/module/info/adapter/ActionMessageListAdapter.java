/*
 * Binds one activity-message row. It reuses SystemMessageListAdapter's list, context and read
 * check, and replaces only the row layout: send time, an optional banner image, title, content and
 * an unread dot.
 */
package com.dormelia.module.info.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.idroid.utils.DroidHolder;
import com.dormelia.module.info.response.MsgDetailResponse;
import com.dormelia.service.R;


/**
 * 活动消息列表: 时间, 活动图片, 标题, 内容
 */
public class ActionMessageListAdapter extends SystemMessageListAdapter {

    /**
     * The base class keeps this context for inflating rows and loading images.
     */
    public ActionMessageListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when the list offers no recycled one. A recycled row is
            // rebound field by field below, so every view's state must be set on each call.
            convertView = View.inflate(mContext, R.layout.item_msglist_action, null);
        }
        MsgDetailResponse item = mList.get(position);
        TextView tvTime = DroidHolder.get(convertView, R.id.tv_msglist_action_time);
        ImageView ivImage = DroidHolder.get(convertView, R.id.iv_msglist_action_img);
        TextView tvTitle = DroidHolder.get(convertView, R.id.tv_msglist_action_title);
        TextView tvContent = DroidHolder.get(convertView, R.id.tv_msglist_action_content);
        View vUnread = DroidHolder.get(convertView, R.id.v_msglist_action_unread);

        tvTime.setText(item.getSendedTime());
        // The activity banner is hidden when the message has no picture.
        if (TextUtils.isEmpty(item.getImgSrc())) {
            ivImage.setVisibility(View.GONE);
        } else {
            ivImage.setVisibility(View.VISIBLE);
            // Glide shows the default drawable while loading and again if the load fails, so a bad
            // URL still leaves a picture.
            Glide.with(mContext).load(item.getImgSrc()).placeholder(R.drawable.ic_default)
                    .error(R.drawable.ic_default).into(ivImage);
        }
        tvTitle.setText(item.getMsgTitle());
        tvContent.setText(item.getMsgContent());
        // The dot shows unless the base class rule reads the message as read, so a null read flag
        // shows it.
        vUnread.setVisibility(isReaded(item) ? View.GONE : View.VISIBLE);
        return convertView;
    }

}
