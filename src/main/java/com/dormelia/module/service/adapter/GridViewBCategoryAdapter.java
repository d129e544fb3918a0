/*
 * Feeds a grid of categories where each cell shows the category name and an icon whose file name
 * is built from the category id. mType picks between two icon folders, and a default drawable
 * stands in when no bitmap loads.
 */
package com.dormelia.module.service.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.idroid.utils.DroidHolder;
import com.dormelia.entity.CityDeta;
import com.dormelia.service.R;
import com.dormelia.uiti.FileUtils;

import java.util.List;

public class GridViewBCategoryAdapter extends BaseAdapter {

	private Context mContext;

	private List<CityDeta> mCategoryList;

	// 0 服务 1商家
	private int mType = 0;

	public GridViewBCategoryAdapter(Context context,
			List<CityDeta> categoryList, int type) {
		this.mContext = context;
		this.mCategoryList = categoryList;
		this.mType = type;
	}

	@Override
	public int getCount() {
		return mCategoryList.size();
	}

	@Override
	public Object getItem(int position) {
		return mCategoryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Views are reused, so the text and image below are rewritten on every call.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.gridview_bcategory_layout, parent, false);
		}

		ImageView mImage = DroidHolder.get(convertView, com.idroid.R.id.image);
		TextView mText = DroidHolder.get(convertView, com.idroid.R.id.text);

		CityDeta cityDeta = (CityDeta) getItem(position);
		mText.setText(cityDeta.name);
		String s = "img/ic_service_" + cityDeta.id + ".png";
		String fileName;
		// Type 0 uses the service icons and any other value uses the merchant ones, so id 7 gives
		// img/ic_service_7.png or img_merchant_cls/ic_merchant_cls_7.png.
		if (mType == 0) {
			fileName = "img/ic_service_" + cityDeta.id + ".png";
		} else {
			fileName = "img_merchant_cls/ic_merchant_cls_" + cityDeta.id
					+ ".png";
		}
		Bitmap bitmap = FileUtils.loadBitmap(mContext, fileName);
		// A null result falls back to ic_default, so a recycled cell never keeps the previous
		// category's icon.
		if (bitmap != null) {
			mImage.setImageBitmap(bitmap);
		} else {
			mImage.setImageResource(R.drawable.ic_default);
		}

		return convertView;
	}

}
