/*
 * Builds a placeholder view from the empty layout showing the given message.
 */
package com.dormelia.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dormelia.service.R;

/**
 * 空布局
 *
 */
public class EmptyView {
    public static View get(Context context,String title) {
    	View emptyView = View.inflate(context, R.layout.empty,null);
    	TextView tv_empty_text=(TextView) emptyView.findViewById(R.id.empty_text);
    	tv_empty_text.setText(title);
    	// It starts GONE, so it stays hidden until the caller, or a list using it as its empty
    	// view, shows it.
    	emptyView.setVisibility(View.GONE);
    	return emptyView;
    }
}
