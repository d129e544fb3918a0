/*
 * Hosts two child screens, a maintenance detail and a question detail, inside one FrameLayout
 * through ActivityGroup's LocalActivityManager, and switches between them with two tab TextViews.
 * onCreate reads both ids from the intent, wires the tabs, then shows the maintenance screen.
 * launchActivity clears the container, starts the chosen child under its tag with the right id
 * extra, and adds the child's decor view. The tab for the screen on show is disabled and given the
 * focus colour, so it cannot be tapped again.
 */
package com.dormelia.module.question;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormelia.activity.maintenance.ServiceMaintenanceDetailActivity;
import com.dormelia.service.R;

/**
 * 问题+保养
 * 
 */
public class QuestionMaintenanceGroupActivity extends ActivityGroup {
	private FrameLayout container = null;
	/** 保养详情的key **/
	private String mMaintenanceId;
	private String mQuestionId;
	private static final String TAG_MAINTENANCE = "ServiceMaintenanceDetailActivity";
	private static final String TAG_QUESTION = "SolveDetailActivity";
	private TextView mTab_maintenance;
	private TextView mTab_question;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question_maintenance_group);
		// Extra keys are lower-cased, so the sender must use "questionid" and "ordersn".
		mQuestionId = getIntent().getStringExtra(("QuestionId").toLowerCase());
		mMaintenanceId = getIntent().getStringExtra(("OrderSn").toLowerCase());
		container = (FrameLayout) findViewById(R.id.group_container);

		ImageView img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mTab_maintenance = (TextView) findViewById(R.id.tv_tab_maintenance);
		mTab_maintenance.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				launchActivity(TAG_MAINTENANCE,
						ServiceMaintenanceDetailActivity.class);
			}
		});
		mTab_question = (TextView) findViewById(R.id.tv_tab_question);
		mTab_question.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				launchActivity(TAG_QUESTION, SolveDetailActivity.class);
			}
		});
		// Must come after both tabs are found, because launchActivity changes their enabled state
		// and colour.
		launchActivity(TAG_MAINTENANCE, ServiceMaintenanceDetailActivity.class);

	}

	private void launchActivity(String id, Class<?> activityClass) {
		// 先将原先的View移除
		container.removeAllViews();
		Intent i = new Intent(QuestionMaintenanceGroupActivity.this,
				activityClass);
		// With the same tag, LocalActivityManager can reuse a running child instead of creating it
		// again.
		i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// 隐藏标题栏
		i.putExtra(("hideTitle").toLowerCase(), true);
		// The maintenance child gets the id under "ordersn"; the question child gets it under
		// "qesid".
		if (TAG_MAINTENANCE.equals(id)) {
			i.putExtra(("orderSn").toLowerCase(), mMaintenanceId);
			mTab_maintenance.setEnabled(false);
			mTab_question.setEnabled(true);
			mTab_maintenance.setTextColor(getResources().getColor(
					R.color.textcolor_focus));
			mTab_question.setTextColor(getResources().getColor(
					com.idroid.R.color.TextColorWhite));
		} else {
			i.putExtra("QesID".toLowerCase(), mQuestionId);
			mTab_maintenance.setEnabled(true);
			mTab_question.setEnabled(false);
			mTab_maintenance.setTextColor(getResources().getColor(
					com.idroid.R.color.TextColorWhite));
			mTab_question.setTextColor(getResources().getColor(
					R.color.textcolor_focus));
		}

		// The tag keeps the two children apart in the manager; the child's decor view is what goes
		// into the container.
		Window window = getLocalActivityManager().startActivity(id, i);
		View view = window.getDecorView();
		// 再添加新的View到FrameLayout中
		container.addView(view);
	}

}
