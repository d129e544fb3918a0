/*
 * Backs a list of favorited services from a list it holds by reference, plus an edit-mode flag.
 * setEdit stores the flag and triggers a redraw. getView reuses a recycled row when given one and
 * fills in image, name, price and struck-through market price. It also marks each row by validity
 * and, in edit mode, shows a checkbox image that follows the item's delete mark.
 */
package com.dormelia.module.favorite.adapter;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.idroid.utils.DroidHolder;
import com.idroid.utils.VerUtils;
import com.dormelia.module.favorite.bean.ServiceCollectBean;
import com.dormelia.service.R;

import java.util.List;

public class ServiceCollectAdapter extends BaseAdapter {
	private List<ServiceCollectBean.FavoritedItem> list;
	private int mEditType = 0;

	/**
	 * Keeps the caller's list itself, so changes made to it appear after notifyDataSetChanged.
	 */
	public ServiceCollectAdapter(List<ServiceCollectBean.FavoritedItem> datas) {
		list = datas;
	}

	public void setEdit(int flag) {
		mEditType = flag;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so they shift when items are removed.
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View itemView, ViewGroup parent) {
		// Only a null itemView is inflated; a recycled row keeps whatever the previous item left,
		// which is why each branch below sets visibility and colors both ways.
		if (itemView == null) {
			itemView = View.inflate(parent.getContext(), R.layout.item_service_collect, null);
		}
		ImageView service_img = (ImageView) DroidHolder.get(itemView, R.id.iv_service_logo);
		TextView service_title = (TextView) DroidHolder.get(itemView, R.id.tv_service_title);
		TextView service_price = (TextView) DroidHolder.get(itemView, R.id.tv_service_price);
		TextView service_markPrice = (TextView) DroidHolder.get(itemView, R.id.tv_service_mark_price);
		ImageView cb_collect = (ImageView) DroidHolder.get(itemView, R.id.cb_collect);
		ServiceCollectBean.FavoritedItem bean = list.get(position);

		Drawable xiajia = parent.getContext().getResources().getDrawable(R.drawable.ic_k3_collect_guoqi);
		//图片
		Glide.with(parent.getContext())
				.load(bean.getCoverUrl())
				.error(R.drawable.ic_default)
				.into(service_img);
		//标题
		service_title.setText(bean.getServiceName());
		//价格
		service_price.setText("¥" + bean.getPrice());
		//划线价
		service_markPrice.setText("¥" + bean.getMarketPrice());
		// Sets the paint flags outright to strike-through plus anti-aliasing, replacing any other
		// flags the paint had.
		service_markPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		// When isValid() is true, the badge overlay is shown and name and price take the textccc
		// color; otherwise the badge is gone and they use text333.
		if (bean.isValid()) {
			itemView.findViewById(R.id.collect_xiajia).setVisibility(View.VISIBLE);
			itemView.findViewById(R.id.collect_xiajia).setBackground(xiajia);
			service_title.setTextColor(parent.getResources().getColor(com.idroid.R.color.textccc));
			service_price.setTextColor(parent.getResources().getColor(com.idroid.R.color.textccc));
		} else {
			itemView.findViewById(R.id.collect_xiajia).setVisibility(View.GONE);
			service_title.setTextColor(parent.getResources().getColor(com.idroid.R.color.text333));
			service_price.setTextColor(parent.getResources().getColor(com.idroid.R.color.text333));
		}
		// Only 1 shows the checkbox; any other value hides it.
		if (mEditType == 1) {
			cb_collect.setVisibility(View.VISIBLE);
			if (bean.isDelete()) {
				VerUtils.setBackgroundOfVersion(cb_collect, parent.getContext().getResources().getDrawable(R.drawable.checked_org));
			} else {
				VerUtils.setBackgroundOfVersion(cb_collect, parent.getContext().getResources().getDrawable(R.drawable.checked_un));
			}
		} else {
			cb_collect.setVisibility(View.GONE);
		}
		return itemView;
	}
}
