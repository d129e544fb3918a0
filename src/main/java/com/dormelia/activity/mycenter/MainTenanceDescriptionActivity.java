/*
 * Shows a fixed description screen: onCreate inflates the activity_merchant_description layout,
 * then initTitle fills the shared title bar with a set caption and a left arrow that performs back
 * navigation.
 */
package com.dormelia.activity.mycenter;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.dormelia.activity.BasicActivity;
import com.dormelia.app.TitleHolder;
import com.dormelia.service.R;

/**
 * 了解维保
 */
public class MainTenanceDescriptionActivity extends BasicActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置根布局
		setContentView(R.layout.activity_merchant_description);
		// initTitle has to run after setContentView because it looks up the titlebar view inside
		// the inflated layout.
		initTitle();
	}

	public void initTitle() {
		TitleHolder mHolder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
		mHolder.defineTitle("了解维保");
		
		mHolder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

}
