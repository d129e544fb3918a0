package com.dormelia.module.askprice.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.idroid.utils.DroidHolder;
import com.dormelia.entity.InquiryDetailEntity;
import com.dormelia.service.R;

import java.util.List;

/**
 * Rows of the parts a quotation lists: part name, quantity and unit price.
 */
public class InquiryDetailAdapter extends BaseAdapter {

	private List<InquiryDetailEntity.QuotationPartses> mList;

	/**
	 * Keeps the given list itself. A null list shows as zero rows.
	 */
	public InquiryDetailAdapter(List<InquiryDetailEntity.QuotationPartses> list) {
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(), R.layout.item_inquiry_detail, null);
		}
		TextView name = DroidHolder.get(convertView, R.id.inquiry_parts_name);
		TextView number = DroidHolder.get(convertView, R.id.inquiry_parts_number);
		TextView price = DroidHolder.get(convertView, R.id.inquiry_parts_price);

		InquiryDetailEntity.QuotationPartses item = mList.get(position);
		name.setText(item.getPartsName());
		// Values the quotation left out show as blank rather than "null".
		number.setText(TextUtils.isEmpty(item.getNumber()) ? "" : "x " + item.getNumber());
		price.setText(TextUtils.isEmpty(item.getPrice()) ? "" : "¥" + item.getPrice());
		return convertView;
	}
}
