package com.dormelia.module.insurance.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.idroid.utils.DroidHolder;
import com.idroid.widget.Toaster;
import com.dormelia.entity.RescueItems;
import com.dormelia.service.R;

import java.util.List;

/**
 * Rows of insurance companies: logo, name, phone and a call button. The company that insures the
 * user's car is marked.
 */
public class InsuranceAdapter extends BaseAdapter {

	private List<RescueItems> mList;
	/**
	 * Insurer id of the user's car; -1 (no car or logged out) and 0 (no insurer) match no row.
	 */
	private int mCarInsuranceId;

	/**
	 * Keeps the given list itself, so rows added to it show after notifyDataSetChanged.
	 */
	public InsuranceAdapter(List<RescueItems> list, int carInsuranceId) {
		this.mList = list;
		this.mCarInsuranceId = carInsuranceId;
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
		final Context context = parent.getContext();
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_insurance, null);
		}
		ImageView logo = DroidHolder.get(convertView, R.id.insurance_item_img);
		TextView name = DroidHolder.get(convertView, R.id.insurance_item_name);
		TextView tel = DroidHolder.get(convertView, R.id.insurance_item_tel);
		TextView mine = DroidHolder.get(convertView, R.id.insurance_item_mine);
		TextView call = DroidHolder.get(convertView, R.id.insurance_item_call);

		final RescueItems item = mList.get(position);
		Glide.with(context).load(item.getImage()).into(logo);
		name.setText(item.getInsuranceComName());
		tel.setText(item.getTelNo());
		// Reset either way, so a recycled row never keeps another row's mark.
		mine.setVisibility(mCarInsuranceId > 0 && item.getId() == mCarInsuranceId ? View.VISIBLE : View.GONE);
		call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(item.getTelNo())) {
					Toaster.show(context, "该保险公司暂无联系方式");
					return;
				}
				// ACTION_DIAL fills in the number and leaves the call to the user.
				Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getTelNo()));
				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(it);
			}
		});
		return convertView;
	}
}
