/*
 * Dropdown popup listing four sort options through a ServiceSortAdapter built with this popup.
 * onSel notifies the listener and then dismisses; a click on the view with id view dismisses and
 * re-reports the stored selection. updateSel keeps that stored index and the adapter's highlight
 * in step.
 */
package com.dormelia.module.service.util;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.ListView;

import com.idroid.utils.DroidHolder;
import com.idroid.widget.BasicPopup;
import com.dormelia.module.service.adapter.ServiceSortAdapter;
import com.dormelia.service.R;

public class ServiceSortPop extends BasicPopup {
	
	private ServiceSortListener listener;
	
	private ServiceSortAdapter adapter;
	
	private String[] datas = {"智能排序", "离我最近", "评价最高","人气最高"};
	private int pos = 0;
	
	public ServiceSortPop(Context context,ServiceSortListener listener) {
		super(context);
        setOutsideTouchable(false);
        setFocusable(false);
		this.listener = listener;
	}
	

	@Override
	public void showAsDropDown(View anchor) {
		// On API 24 and up the height becomes the screen height minus the anchor's visible bottom,
		// so the popup fills the space below it; 1920 minus 300 gives 1620.
		if (Build.VERSION.SDK_INT >= 24) {
			Rect rect = new Rect();
			anchor.getGlobalVisibleRect(rect);
			int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
			setHeight(h);
		}
		super.showAsDropDown(anchor);
	}

	@Override
	public View getView() {
		View view = View.inflate(getContext(), R.layout.pop_list_sercice, null);
		ListView listView = (ListView) DroidHolder.get(view, R.id.pop_list);
		View v = DroidHolder.get(view, R.id.view);
		adapter = new ServiceSortAdapter(this);
		listView.setAdapter(adapter);
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				// pos comes from updateSel and must stay within 0 to 3 to index datas.
				listener.onSel(pos, datas[pos]);
			}
		});
		return view;
	}

	public void onSel(int pos,String str) {
		listener.onSel(pos, str);
		dismiss();
	}
	
	public void updateSel(int pos) {
		this.pos = pos;
		// adapter stays null until getView has run, but pos is stored either way, so the next view
		// built still reports it.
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



	public interface ServiceSortListener {
		public void onSel(int pos,String str);
	}

}
