/*
 * An adapter for a grid of up to three photos attached to an order refund, plus an "add" tile.
 * Selected paths build up in `mPhotoList`. `updateView` rebuilds the displayed items from that
 * list and refreshes the view. Tapping the add tile asks `PhotoSelectUtil` for as many photos as
 * slots remain. Selected paths come back through `addPhotos`, and tapping a delete icon removes
 * one, both ending in `updateView`.
 */
package com.dormelia.module.myorder.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dormelia.service.R;
import com.dormelia.uiti.myphotos.PhotoSelectUtil;
import com.dormelia.utils.KuUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderRefundAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private PhotoSelectUtil mPhotoUtil;
	/**
	 * The displayed items: type 0 is a photo with its path, and type 1 is the add tile with a null
	 * path.
	 */
	private List<QuestionItemData> mDatas = new ArrayList<QuestionItemData>();
	/**
	 * Every selected path, which can exceed three. Only the first three are displayed.
	 */
	private ArrayList<String> mPhotoList = new ArrayList<String>();

	public OrderRefundAdapter(Activity context) {
		mPhotoUtil = new PhotoSelectUtil(context);
		this.mContext = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Starts with only the add tile, matching what `updateView` builds for an empty photo
		// list.
		mDatas.add(new QuestionItemData(1, null));
	}

	/**
	 * A null list adds nothing, but the display is still rebuilt.
	 */
	public void addPhotos(List<String> list) {

		if (list != null)
			mPhotoList.addAll(list);

		updateView();

	}

	public ArrayList<String> getPhotoList() {
		return mPhotoList;
	}

	// at most three photos are shown; the "add" item appears while fewer are selected
	private void updateView() {
		mDatas.clear();

		// For example, 5 selected photos show the first three and no add tile. 2 photos show two
		// photos followed by the add tile. 0 photos show the add tile alone.
		if (mPhotoList.size() >= 3) {
			ArrayList<String> tempPhotoList = new ArrayList<String>();
			tempPhotoList.addAll(mPhotoList.subList(0, 3));

			for (String path : tempPhotoList) {
				mDatas.add(new QuestionItemData(0, path));
			}

		} else if (mPhotoList.size() == 0) {
			mDatas.add(new QuestionItemData(1, null));
		} else {
			for (String path : mPhotoList) {
				mDatas.add(new QuestionItemData(0, path));
			}
			mDatas.add(new QuestionItemData(1, null));
		}

		notifyDataSetChanged();
	}

	/**
	 * The item type, kept with its optional path. `getView` chooses the row's setup by `type`.
	 */
	class QuestionItemData {
		public int type;
		public String path;

		public QuestionItemData(int type, String path) {
			this.type = type;
			this.path = path;
		}
	}

	public int getCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	public QuestionItemData getItem(int position) {
		return mDatas == null ? null : mDatas.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			// Rows are inflated without a parent, and one layout serves both item types. Each bind
			// therefore resets the delete icon's visibility and the click listeners.
			convertView = mInflater.inflate(R.layout.order_refund_items, null);

		}

		ImageView imgvContent = (ImageView) convertView
				.findViewById(R.id.order_item_refund_content);
		ImageView imgvDelete = (ImageView) convertView
				.findViewById(R.id.order_item_refund_delete);

		QuestionItemData itemData = getItem(position);
		// Type 0 uses the photo setup and type 1 the add setup. No other type is ever created.
		switch (itemData.type) {
		case 0:
			setImgConvertView(itemData, imgvContent, imgvDelete, position);
			break;
		case 1:
			setAddImgConvertView(imgvContent, imgvDelete);
			break;
		}

		return convertView;
	}

	private void setImgConvertView(QuestionItemData itemData,
			ImageView imgvContent, ImageView imgvDelete, final int position) {

		// A recycled add tile would keep its click listener that opens photo selection, so it is
		// cleared here.
		imgvContent.setOnClickListener(null);
		Glide.with(mContext)
				.load(itemData.path)
				.into(imgvContent);
		imgvDelete.setVisibility(View.VISIBLE);

		imgvDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Photo items sit at positions 0 to n−1 in the same order as `mPhotoList`, so the
				// row position is also the index of its path. After removal the rebuild shifts the
				// later photos down and may bring back the add tile.
				mPhotoList.remove(position);
				updateView();
			}
		});
	}

	private void setAddImgConvertView(ImageView imgvContent,
			ImageView imgvDelete) {

		Glide.with(mContext)
				.load(R.drawable.bg_question_add_pic)
				.into(imgvContent);
		imgvDelete.setVisibility(View.INVISIBLE);

		imgvContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!KuUtils.isFastDoubleClick()) {
                    // `isFastDoubleClick` filters out rapid repeat taps. The request count is the
                    // free slots out of three; the add tile exists only when fewer than three are
                    // selected.
                    mPhotoUtil.getPhoto(3 - mPhotoList.size());
				}
			}
		});
	}
}
