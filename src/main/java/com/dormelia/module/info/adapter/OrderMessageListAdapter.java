/*
 * Binds one order-message row. It reuses SystemMessageListAdapter's list, context and read check,
 * and overrides only getView to show time, title, the goods or service picture, item name, content
 * and an unread dot.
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
 * 订单消息列表: 时间, 标题, 商品/服务图片和名称, 内容, 未读红点
 */
public class OrderMessageListAdapter extends SystemMessageListAdapter {

    public OrderMessageListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when none is recycled. Every view is set below on each call,
            // so a reused row shows no stale data.
            convertView = View.inflate(mContext, R.layout.item_msglist_order, null);
        }
        MsgDetailResponse item = mList.get(position);
        TextView tvTime = DroidHolder.get(convertView, R.id.tv_msglist_order_time);
        TextView tvTitle = DroidHolder.get(convertView, R.id.tv_msglist_order_title);
        ImageView ivImage = DroidHolder.get(convertView, R.id.iv_msglist_order_img);
        TextView tvItemName = DroidHolder.get(convertView, R.id.tv_msglist_order_itemname);
        TextView tvContent = DroidHolder.get(convertView, R.id.tv_msglist_order_content);
        View vUnread = DroidHolder.get(convertView, R.id.v_msglist_order_unread);

        tvTime.setText(item.getSendedTime());
        tvTitle.setText(item.getMsgTitle());
        // The order's goods or service picture; a message without one shows the default image.
        if (TextUtils.isEmpty(item.getImgSrc())) {
            // The image is set here rather than left alone, so a recycled row does not keep the
            // previous order's picture.
            ivImage.setImageResource(R.drawable.ic_default);
        } else {
            // Glide shows the default drawable both while loading and on failure, the same image
            // the empty case sets.
            Glide.with(mContext).load(item.getImgSrc()).placeholder(R.drawable.ic_default)
                    .error(R.drawable.ic_default).into(ivImage);
        }
        tvItemName.setText(item.getMsgItemName());
        tvContent.setText(item.getMsgContent());
        // The dot is hidden only when the base class reads the flag as read; for example "1" hides
        // it and "0" shows it.
        vUnread.setVisibility(isReaded(item) ? View.GONE : View.VISIBLE);
        return convertView;
    }

}
