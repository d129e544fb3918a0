/*
 * Lists the user's saved oil cards; each row is a swipeable ChatListItemView whose hidden delete
 * button removes the card on the server. A tap on a row's content posts its position on the
 * EventBus tag select_oil_card, then calls the listener set through setOnItemClickLister. A
 * successful delete removes the card from the list, redraws and posts the position on
 * delete_oil_card. The shared mListener tracks which row has its delete view open, so that opening
 * one row closes any other.
 */
package com.dormelia.module.oilcard.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.trinea.android.common.util.ScreenUtils;

import com.alibaba.fastjson.JSONObject;
import com.idroid.utils.NoDoubleClickListener;
import com.dormelia.app.UrlPool;
import com.dormelia.module.info.adapter.ChatListItemView;
import com.dormelia.module.oilcard.bean.OilCardDean;
import com.dormelia.service.R;
import com.dormelia.view.LoadDialog;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class OilCardFilesAdapter extends RecyclerView.Adapter<OilCardFilesAdapter.MyViewHolder> {
    private Context mContext;
    List<OilCardDean.OilCardItemsBean> mData = new ArrayList<>();
    private ChatListItemView mCurrentShowItem;
    /**
     * When another row reveals its delete view, the previously open row is hidden first, so at
     * most one row is open at a time.
     */
    private ChatListItemView.OnDeleteViewShowListener mListener = new ChatListItemView.OnDeleteViewShowListener() {
        @Override
        public void onDeleteViewShow(ChatListItemView itemView) {
            if (mCurrentShowItem != null && !itemView.equals(mCurrentShowItem)) {
                mCurrentShowItem.hideDeleteView();
            }
            mCurrentShowItem = itemView;
        }
    };
    LoadDialog mDialog;

    /**
     * The list is held by reference, not copied, so deletions made here also shrink the caller's
     * list.
     */
    public OilCardFilesAdapter(List<OilCardDean.OilCardItemsBean> newData, Context context) {
        mContext = context;
        mDialog = new LoadDialog(mContext);
        mData = newData;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_fuelcard_files, parent, false);
        return new MyViewHolder(view);
    }

    public void addData(List<OilCardDean.OilCardItemsBean> newData) {
        mData = newData;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final OilCardDean.OilCardItemsBean oilCard = mData.get(position);
        // oilType 2 picks the first icon and label; any other value picks the second pair.
        holder.mFulecardIcon.setImageResource(oilCard.getOilType() == 2 ? R.drawable.icon_sinopec : R.drawable.icon_cnpc);
        holder.mFulecardName.setText(oilCard.getOilType() == 2 ? "中石油加油卡" : "中石化加油卡");
        holder.mFulecardId.setText(oilCard.getOilCardNo());

        holder.mLytItemImlistContent.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                EventBus.getDefault().post(position, "select_oil_card");
                // The listener must be set before any row is tapped, because this call is not
                // guarded.
                onHolderClickLister.setOnHolderClickLister();
            }
        });

        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog stays up until either callback cancels it.
                mDialog.show();
                Params params = new Params();
                params.add("oilCardNo", oilCard.getOilCardNo());
                OkHttp.get(UrlPool.Delete_Oil_Card, params, new DataJson_Cb() {
                    @Override
                    public void onSuccess(String data) {
                        mDialog.cancel();

                        JSONObject jsonObject = JSONObject.parseObject(data);
                        // The reply is read as JSON; only a true flag counts as success, and a
                        // false flag shows a failure toast and keeps the row.
                        Boolean aBoolean = jsonObject.getBoolean("flag");
                        if (aBoolean) {
                            // Removal is by the captured item, not by position, and the whole list
                            // is redrawn. The posted position is the one the row had when it was
                            // bound.
                            mData.remove(oilCard);
                            notifyDataSetChanged();
                            //防止滑动删除后 item状态错位
                            holder.mItemView.hideDeleteView();
                            EventBus.getDefault().post(position, "delete_oil_card");
                        } else {
                            Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        mDialog.cancel();
                        EventBus.getDefault().post(true);
                        Toast.makeText(mContext, msg + "", Toast.LENGTH_SHORT).show();
                    }
                }, toString());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.fulecard_icon)
        ImageView mFulecardIcon;
        @Bind(R.id.fulecard_name)
        TextView mFulecardName;
        @Bind(R.id.fulecard_id)
        TextView mFulecardId;
        @Bind(R.id.lyt_item_imlist_content)
        RelativeLayout mLytItemImlistContent;
        @Bind(R.id.tv_item_imlist_delete)
        ImageView mDelete;
        ChatListItemView mItemView;
        int left;


        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mItemView = (ChatListItemView) itemView;
            // Content is sized to the full screen width from ScreenUtils, using the adapter's
            // context.
            mLytItemImlistContent.getLayoutParams().width = ScreenUtils.getScreenWidth(mContext);
            mItemView.setOnDeleteViewShowListener(mListener);
            RelativeLayout.LayoutParams leftResillllat = (RelativeLayout.LayoutParams) mFulecardName.getLayoutParams();
            left = leftResillllat.leftMargin;
        }
    }

    public interface OnItemClickLister {
        void setOnHolderClickLister();
    }

    private OnItemClickLister onHolderClickLister;

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    public void setOnItemClickLister(OnItemClickLister l) {
        onHolderClickLister = l;
    }
}
