/*
 * Dropdown popup listing seven service types through a ServiceTypeAdapter that calls back into
 * onSel with a row's index, numeric code and title. onSel passes them to the listener and then
 * dismisses; a click on the view with id view dismisses and re-reports the stored selection from
 * this class's own arrays. updateSel stores that index and moves the adapter's highlight.
 */
package com.dormelia.module.service.util;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.ListView;

import com.idroid.utils.DroidHolder;
import com.idroid.widget.BasicPopup;
import com.dormelia.module.service.adapter.ServiceTypeAdapter;
import com.dormelia.service.R;

public class ServiceTypePop extends BasicPopup {
	
	private ServiceTypeListener listener;
	
	private ServiceTypeAdapter adapter;
	
	private String[] datas = {"全部商家", "特约商家", "优选商家", "专车维修", "专业维修", "综合服务", "会员商家"};
	/**
	 * Row clicks read ServiceTypeAdapter's copies of these arrays while the view-id click reads
	 * these, so both pairs must match index for index.
	 */
	private int [] types = {0, 3, 1, 5, 6, 7, 8};
	
	private int pos = 0;
	
	public ServiceTypePop(Context context,ServiceTypeListener listener) {
		super(context);
        setOutsideTouchable(false);
        setFocusable(false);
		this.listener = listener;
	}
	

	@Override
	public void showAsDropDown(View anchor) {
		if (Build.VERSION.SDK_INT >= 24) {
			Rect rect = new Rect();
			anchor.getGlobalVisibleRect(rect);
			int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
			// On API 24 and up the popup is sized to the screen height minus the anchor's visible
			// bottom, filling the space below the anchor.
			setHeight(h);
		}
		super.showAsDropDown(anchor);
	}

	@Override
	public View getView() {
		View view = View.inflate(getContext(), R.layout.pop_list_sercice, null);
		ListView listView = (ListView) DroidHolder.get(view, R.id.pop_list);
		View v = DroidHolder.get(view, R.id.view);
		adapter = new ServiceTypeAdapter(this);
		listView.setAdapter(adapter);
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				// pos must stay within 0 to 6 to index both types and datas.
				listener.onSel(pos, types[pos],datas[pos]);
			}
		});
		return view;
	}

	public void onSel(int pos,int type,String s) {
		listener.onSel(pos, type,s);
		dismiss();
	}
	
	public void updateSel(int pos) {
		this.pos = pos;
		// adapter stays null until getView has run, but pos is stored either way.
		if (adapter != null) {
			adapter.updateSel(pos);
		}
	}

	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		if (Build.VERSION.SDK_INT >= 24) {
			Rect rect = new Rect();
			anchor.getGlobalVisibleRect(rect);
			int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
			setHeight(h);
		}

		super.showAsDropDown(anchor, xoff, yoff);
	}



	public interface ServiceTypeListener {
		public void onSel(int pos,int type, String string);
	}

}
