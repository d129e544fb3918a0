/*
 * Fills the message centre's RecyclerView with one row per message type. Each row has an icon, a
 * title, the newest message text and time, and an unread badge, and a tap opens that type's list
 * screen. setDatas copies the caller's rows into the adapter's own list, and binding falls back to
 * per-type defaults for a missing icon or title. The same type constants pick the default icon,
 * the default title and the target activity. A refresh needs setDatas followed by
 * notifyDataSetChanged, because setDatas does not notify.
 */
package com.dormelia.module.info.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.idroid.utils.NoDoubleClickListener;
import com.dormelia.module.info.activity.ActionMessageListActivity;
import com.dormelia.module.info.activity.OrderMessageListActivity;
import com.dormelia.module.info.activity.SolveMessageListActivity;
import com.dormelia.module.info.activity.SystemMessageListActivity;
import com.dormelia.module.info.response.MessageCenterResponse;
import com.dormelia.module.info.response.MsgCenterModel;
import com.dormelia.service.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心列表: 每行一种消息类型, 显示最新一条消息和未读数; 点击进入该类型的消息列表
 */
public class MessageCenterListAdapter extends RecyclerView.Adapter {

    /** The MessageType values that the message list screens send to GetMessageByType. */
    public static final int TYPE_SOLVE = 1;
    public static final int TYPE_SYSTEM = 2;
    public static final int TYPE_ORDER = 3;
    public static final int TYPE_ACTION = 4;

    private Context mContext;
    /**
     * The adapter owns this list. It is only cleared and refilled, never replaced, so it is never
     * null.
     */
    private List<MessageCenterResponse> mDatas = new ArrayList<>();

    public MessageCenterListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the rows. The caller calls notifyDataSetChanged afterwards; a null list empties the
     * adapter.
     */
    public void setDatas(List<MessageCenterResponse> datas) {
        // Clearing first makes a second call replace the rows rather than append to them. addAll
        // copies the references, so later changes to the caller's list do not reach the adapter.
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false gives the row layout params from the
        // RecyclerView without adding the row to it twice.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_messagecenter, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        final MessageCenterResponse itemData = mDatas.get(position);

        // The default icon serves rows with no icon URL, and it is also Glide's placeholder and
        // error image, so a row is never blank while loading.
        int defaultIcon = getDefaultIcon(itemData.getMessageType());
        if (TextUtils.isEmpty(itemData.getIcon())) {
            vh.ivIcon.setImageResource(defaultIcon);
        } else {
            Glide.with(mContext).load(itemData.getIcon()).placeholder(defaultIcon).error(defaultIcon).into(vh.ivIcon);
        }
        // An empty server title falls back to the type's built-in name; an unknown type gets ""
        // here.
        vh.tvTitle.setText(TextUtils.isEmpty(itemData.getTitle())
                ? getDefaultTitle(itemData.getMessageType()) : itemData.getTitle());

        // Without a newest message the row says so and shows no time.
        MsgCenterModel last = itemData.getLastMessage();
        if (last == null || TextUtils.isEmpty(last.getMsgContent())) {
            vh.tvContent.setText("暂无消息");
            vh.tvTime.setText("");
        } else {
            vh.tvContent.setText(last.getMsgContent());
            // A null send time becomes "", so a recycled row never keeps another row's time.
            vh.tvTime.setText(last.getSendedTime() == null ? "" : last.getSendedTime());
        }

        int notRead = itemData.getNotReadCount();
        if (notRead > 0) {
            vh.tvCount.setVisibility(View.VISIBLE);
            // Counts above 99 are capped: 150 shows "99+" and 99 shows "99". Zero or a negative
            // count hides the badge.
            vh.tvCount.setText(notRead > 99 ? "99+" : String.valueOf(notRead));
        } else {
            vh.tvCount.setVisibility(View.GONE);
        }

        // The listener is set on every bind, so a recycled row opens the type of the item it now
        // shows, not the type it first held.
        vh.rootView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Class<?> target = getListActivity(itemData.getMessageType());
                // An unknown type opens nothing.
                if (target != null) {
                    mContext.startActivity(new Intent(mContext, target));
                }
            }
        });
    }

    /** 消息类型对应的列表页 */
    private Class<?> getListActivity(int messageType) {
        // Types 1 to 4 map to their list screens, and any other value returns null, which the
        // click handler treats as nothing to open. A new type constant needs a case here, in
        // getDefaultTitle and in getDefaultIcon.
        switch (messageType) {
            case TYPE_SOLVE:
                return SolveMessageListActivity.class;
            case TYPE_SYSTEM:
                return SystemMessageListActivity.class;
            case TYPE_ORDER:
                return OrderMessageListActivity.class;
            case TYPE_ACTION:
                return ActionMessageListActivity.class;
            default:
                return null;
        }
    }

    private String getDefaultTitle(int messageType) {
        switch (messageType) {
            case TYPE_SOLVE:
                return "一键解决消息";
            case TYPE_SYSTEM:
                return "系统消息";
            case TYPE_ORDER:
                return "订单消息";
            case TYPE_ACTION:
                return "活动消息";
            default:
                return "";
        }
    }

    /**
     * TYPE_SYSTEM has no case of its own, so it shares the system icon with every unknown type.
     */
    private int getDefaultIcon(int messageType) {
        switch (messageType) {
            case TYPE_SOLVE:
                return R.drawable.icon_msgcenter_solve;
            case TYPE_ORDER:
                return R.drawable.icon_msgcenter_order;
            case TYPE_ACTION:
                return R.drawable.icon_msgcenter_action;
            default:
                return R.drawable.icon_msgcenter_system;
        }
    }

    /**
     * Holds the row's views, found once per inflated row so that binding does no lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView ivIcon;
        TextView tvTitle;
        TextView tvContent;
        TextView tvTime;
        TextView tvCount;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_messagecenter_icon);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_messagecenter_title);
            tvContent = (TextView) itemView.findViewById(R.id.tv_messagecenter_content);
            tvTime = (TextView) itemView.findViewById(R.id.tv_messagecenter_time);
            tvCount = (TextView) itemView.findViewById(R.id.tv_messagecenter_count);
        }
    }
}
