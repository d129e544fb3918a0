/*
 * Supplies the rows of the service-type popup: seven fixed entries, each a title and a
 * description, with the row at the stored selection index drawn highlighted. A row click hands its
 * index, its numeric code and its title back to the owning ServiceTypePop, which forwards them to
 * its listener and dismisses itself. The popup calls updateSel to move the highlight.
 */
package com.dormelia.module.service.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.idroid.utils.DroidHolder;
import com.dormelia.module.service.util.ServiceTypePop;
import com.dormelia.service.R;

public class ServiceTypeAdapter extends BaseAdapter {
	
	private ServiceTypePop mServiceTypePop;
	
	/**
	 * datas, types and description are parallel by index, and getCount reads only datas, so the
	 * other two arrays must be at least as long.
	 */
	private String[] datas = {"全部商家", "特约商家", "优选商家", "专车维修", "专业维修", "综合服务", "会员商家"};
	/**
	 * Codes do not follow the index: row 1 sends 3 and row 2 sends 1.
	 */
	private int [] types = {0, 3, 1, 5, 6, 7, 8};
	
	private String[] description = {"", "官方特约，顶级服务，有力保障", "官方认证，优质服务，放心优选", "专业车型维修，例如：奥迪、宝马专修", "专业项目维修，例如：发动机、排气管", "", ""};
	
	private int pos = 0;
	
	public ServiceTypeAdapter(ServiceTypePop typePop) {
		mServiceTypePop = typePop;
	}

	public void updateSel(int pos) {
		this.pos = pos;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return datas.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		if (view == null) {
			view = View.inflate(parent.getContext(), R.layout.item_service_type, null);
		}
		TextView tv1 = (TextView) DroidHolder.get(view, R.id.item_tv1);
		TextView tv2 = (TextView) DroidHolder.get(view, R.id.item_tv2);
		LinearLayout lay = (LinearLayout) DroidHolder.get(view, R.id.item_lay);
		tv1.setText(datas[position]);
		tv2.setText(description[position]);
		// Both branches set the text and background colors because a recycled row may still carry
		// the other state.
		if (pos == position) {
			lay.setBackgroundColor(Color.WHITE);
			tv1.setTextColor(Color.parseColor("#fe8026"));
		}else{
			tv1.setTextColor(Color.parseColor("#666666"));
			lay.setBackgroundColor(Color.parseColor("#f4f4f4"));
		}
		lay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// position is the final parameter captured at each bind, so a reused row's new
				// listener reports the row it now shows.
				mServiceTypePop.onSel(position, types[position],datas[position]);
			}
		});
		return view;
	}

}
