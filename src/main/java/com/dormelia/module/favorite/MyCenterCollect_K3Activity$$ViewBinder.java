/*
 * Wires MyCenterCollect_K3Activity to its layout. bind finds the two tab underline views and the
 * two tab labels by resource id and stores them in the activity's fields. It also puts a debounced
 * click handler on the title's right-hand text that calls editDelete. unbind clears the four
 * stored fields.
 */
package com.dormelia.module.favorite;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormelia.service.R;

public class MyCenterCollect_K3Activity$$ViewBinder<T extends MyCenterCollect_K3Activity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.service_line, "field 'service_collect_view1'");
		target.service_collect_view1 = view;
		view = (View) finder.findRequiredView(source, R.id.shop_line, "field 'service_collect_view2'");
		target.service_collect_view2 = view;
		view = (View) finder.findRequiredView(source, R.id.service_collect, "field 'service_collect_textView1'");
		target.service_collect_textView1 = (TextView) finder.castView(view, R.id.service_collect, "field 'service_collect_textView1'");
		view = (View) finder.findRequiredView(source, R.id.shop_collect, "field 'service_collect_textView2'");
		target.service_collect_textView2 = (TextView) finder.castView(view, R.id.shop_collect, "field 'service_collect_textView2'");
		// The right-hand text is not kept in a field; only its listener holds the target, and
		// unbind leaves that listener in place.
		view = (View) finder.findRequiredView(source, R.id.right_text, "method 'editDelete'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.editDelete(p0);
			}
		});
	}

	@Override
	public void unbind(T target) {
		target.service_collect_view1 = null;
		target.service_collect_view2 = null;
		target.service_collect_textView1 = null;
		target.service_collect_textView2 = null;
	}
}
