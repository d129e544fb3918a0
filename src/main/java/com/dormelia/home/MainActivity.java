/*
 * Hosts the four bottom tabs. A RadioGroup listener maps the checked button id to its index in
 * TAB_IDS, and showTab hides every other fragment and then shows the chosen one or adds it under
 * the tag main_tab_<index>. onCreate marks the guide as seen for this version, opens the first
 * tab, follows an ad route from the launch intent, logs into chat when signed in and starts the
 * banner service. onResume reads and then clears the global App.JUMP_TYPE, which lets another
 * screen request the home or center tab once. onNewIntent routes a new ad intent.
 */
package com.dormelia.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.RadioGroup;

import com.dormelia.activity.BasicFrgm;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.App;
import com.dormelia.app.Constant;
import com.dormelia.module.info.chatview.ChatUtil;
import com.dormelia.service.R;
import com.dormelia.home.bean.HomeActivityInfosBean;
import com.dormelia.utils.FxService;
import com.dormelia.utils.ShareToThirdActivity;
import com.idroid.utils.PrefUtil;
import com.idroid.utils.RouteManager;
import com.lidroid.util.AppUtil;

import org.simple.eventbus.Subscriber;

/**
 * 主界面: 首页, 订单, 消息中心, 我的 四个标签.
 */
public class MainActivity extends ShareToThirdActivity {

	/**
	 * The order here fixes the index used by newTab and the fragment tags: 0 home, 1 order, 2
	 * message, 3 center.
	 */
	private static final int[] TAB_IDS = { R.id.main_tab_home, R.id.main_tab_order, R.id.main_tab_message, R.id.main_tab_center };
	/**
	 * One slot per tab. A slot stays null until its tab is first shown or found again by tag.
	 */
	private final BasicFrgm[] mFragments = new BasicFrgm[4];
	/**
	 * Starts at -1 so the first showTab call has no previous tab to hide.
	 */
	private int mCurrent = -1;
	private RadioGroup mTabs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// 到达首页即已走过本版本的引导页
		String versionName = AppUtil.getInstance(mBaseContext).getVersionName();
		// The version name is the preference key. An empty name falls back to "1.0.0", so the flag
		// is always stored under some key.
		PrefUtil.putBoolean(mBaseContext, TextUtils.isEmpty(versionName) ? "1.0.0" : versionName, true);
		mTabs = (RadioGroup) findViewById(R.id.main_tabs);
		mTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				for (int i = 0; i < TAB_IDS.length; i++) {
					if (TAB_IDS[i] == checkedId) {
						showTab(i);
					}
				}
			}
		});
		// Checking the first button fires the listener set above, which shows tab 0. The listener
		// must be registered first, or no tab appears.
		mTabs.check(TAB_IDS[0]);
		jumpAd(getIntent());
		if (AccountMgr.isLogin(mBaseContext)) {
			ChatUtil.login(mBaseContext);
		}
		// 推送消息的顶部横幅
		startService(new Intent(mBaseContext, FxService.class));
		openEventBus();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		jumpAd(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 其他界面返回时指定的标签
		if ("main".equals(App.JUMP_TYPE)) {
			mTabs.check(TAB_IDS[0]);
		} else if ("center".equals(App.JUMP_TYPE)) {
			mTabs.check(TAB_IDS[3]);
		}
		// Cleared after use so a later resume with no request keeps the tab the user picked.
		App.JUMP_TYPE = "";
	}

	/** 首页邀请好友: 分享邀请活动 */
	@Subscriber(tag = "jome_shard")
	private void shareInvite(HomeActivityInfosBean info) {
		showPop(info.getShareTitle(), info.getShareContent(), info.getShareUrl());
	}

	/** 启动页点击广告进入时, 打开广告指向的页面 */
	private void jumpAd(Intent intent) {
		String action = intent.getStringExtra("ad_action");
		if (Constant.isJumpAd && !TextUtils.isEmpty(action)) {
			// Reset before routing, so the ad page opens once until the flag is set again, even if
			// onNewIntent delivers the same extra.
			Constant.isJumpAd = false;
			RouteManager.startActivity(mBaseContext, action);
		}
	}

	private void showTab(int index) {
		if (index == mCurrent) {
			return;
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < mFragments.length; i++) {
			if (mFragments[i] == null) {
				// After the activity is recreated, the fragment manager may already hold the tabs.
				// Looking them up by tag reuses them instead of adding duplicates.
				mFragments[i] = (BasicFrgm) getSupportFragmentManager().findFragmentByTag("main_tab_" + i);
			}
			if (i != index && mFragments[i] != null) {
				ft.hide(mFragments[i]);
			}
		}
		if (mCurrent >= 0) {
			ft.hide(mFragments[mCurrent]);
		}
		if (mFragments[index] == null) {
			mFragments[index] = newTab(index);
			ft.add(R.id.main_content, mFragments[index], "main_tab_" + index);
		} else {
			ft.show(mFragments[index]);
		}
		// Allowing state loss keeps a tab switch right after onSaveInstanceState from throwing,
		// though that switch may be lost on restore.
		ft.commitAllowingStateLoss();
		mCurrent = index;
	}

	private BasicFrgm newTab(int index) {
		switch (index) {
		case 1:
			return new OrderFragment();
		case 2:
			return new MessageFragment();
		case 3:
			return new MyCenterFragment();
		// Index 0, and any index outside 1 to 3, gives the home fragment.
		default:
			return new MainFragment();
		}
	}
}
