/*
 * RecyclerView adapter over the Hyphenate messages placed in its public mDatas. Each row is an
 * empty container into which onBindViewHolder adds a text, voice or image row view, with a time
 * header unless the message is close in time to the previous one.
 */
package com.dormelia.module.info.chatnew;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.DateUtils;
import com.dormelia.service.R;

import java.util.List;

public class NewChatAdapter extends RecyclerView.Adapter {
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Assigned from outside the adapter; null counts as zero items.
	 */
	public List<EMMessage> mDatas;

	public NewChatAdapter  (Context context) {
		this.mContext = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.aaa_item_chatadpater, null);
		ViewHolder viewHolder = new ViewHolder(view);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		EMMessage itemData = mDatas.get(position);
		ViewHolder vh = (ViewHolder) holder;
		// Position 0 always shows the time; a later row shows it when the previous message is null
		// or DateUtils.isCloseEnough reports the two times as not close.
		boolean isShowTime = position == 0;
		if (!isShowTime) {
			EMMessage prevMessage = mDatas.get(position - 1);
			if (prevMessage != null && DateUtils.isCloseEnough(itemData.getMsgTime(), prevMessage.getMsgTime())) {
				isShowTime = false;
			} else {
				isShowTime = true;
			}
		}
		// Holders are reused, so the previous row's child view is removed before the new one is
		// added; message types other than text, voice and image leave the row empty.
		vh.lytContent.removeAllViews();
		switch (itemData.getType()) {
		case TXT:
			vh.lytContent.addView(new NewChatRowText(mContext, itemData, isShowTime));
			break;
		case VOICE:
			vh.lytContent.addView(new NewChatRowVoice(mContext, itemData, isShowTime));
			break;
		case IMAGE:
			vh.lytContent.addView(new NewChatRowImage(mContext, itemData, isShowTime));
			break;
		default:
			break;
		}
	}

	@Override
	public int getItemCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		RelativeLayout lytContent;

		public ViewHolder(View itemView) {
			super(itemView);
			lytContent = (RelativeLayout) itemView.findViewById(R.id.aaa_lyt_chatadapter_content);
		}
	}
}
