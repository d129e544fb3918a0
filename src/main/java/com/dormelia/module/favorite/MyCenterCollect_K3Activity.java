/*
 * Shows the user's favorites as two tabs, services and shops, each a fragment stacked in one
 * container, with an edit mode the tabs share. onCreate binds views, builds the title, then runs
 * setFragment, which needs both the bound views and mEditDelete from initTitle. Tab clicks go
 * through CollectOnClickListener to swicthFragment, which shows one fragment, hides the other and
 * leaves edit mode. The right-hand title text toggles mEditType, and events tagged e-collect can
 * show or hide that toggle.
 */
package com.dormelia.module.favorite;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dormelia.activity.BasicActivity;
import com.dormelia.activity.BasicFrgm;
import com.dormelia.app.TitleHolder;
import com.dormelia.module.favorite.frgm.ServiceFavoriteFragment;
import com.dormelia.module.favorite.frgm.ShopFavoriteFragment;
import com.dormelia.service.R;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class MyCenterCollect_K3Activity extends BasicActivity {

	@Bind(R.id.service_line)
	View service_collect_view1;
	@Bind(R.id.shop_line)
	View service_collect_view2;
	@Bind(R.id.service_collect)
	TextView service_collect_textView1;
	@Bind(R.id.shop_collect)
	TextView service_collect_textView2;
	private List<BasicFrgm> mFragments = new ArrayList<>();
	private List<View> mViews = new ArrayList<>();
	private ServiceFavoriteFragment mServiceCollectFragment;
	private ShopFavoriteFragment mShopCollectFragment;
	//	保存当前进入页面
	private int page;
	/**
	 * 0 means not editing and 1 means editing; the same values are passed to the fragments'
	 * setEdit.
	 */
	private int mEditType = 0;
	////// 右上角的编辑　取消
	TextView mEditDelete;
	private FragmentManager fragmentManager = null;
	private FragmentTransaction transaction = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collect_mycenter);
		ButterKnife.bind(this);
		initTitle();
		setFragment();
		openEventBus();
	}

	private void initTitle() {
		TitleHolder _holder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
		_holder.defineTitle("我的收藏");
		_holder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		////// 右上角的编辑　取消
		mEditDelete = (TextView) ButterKnife.findById(ButterKnife.findById(this, R.id.titlebar), R.id.right_text);
		mEditDelete.setText("编辑");
		mEditDelete.setVisibility(View.VISIBLE);
	}

	@OnClick(R.id.right_text)
	public void editDelete(View v) {
		// Flips between 0 and 1 and relabels the title text, then tells only the current page's
		// fragment; page stays 0 until a tab is clicked, so the service fragment is told first.
		if (mEditType == 0) {
			mEditType = 1;
			mEditDelete.setText("取消");
		} else {
			mEditType = 0;
			mEditDelete.setText("编辑");
		}
		if (page == 0) {
			mServiceCollectFragment.setEdit(mEditType);
		} else {
			mShopCollectFragment.setEdit(mEditType);
		}
	}

	class CollectOnClickListener implements View.OnClickListener {
		int index = 0;

		public CollectOnClickListener(int position) {
			this.index = position;
		}

		/**
		 * 初始化所有fragment的下划线
		 */
		private void setAllInit() {
			service_collect_view1.setVisibility(View.INVISIBLE);
			service_collect_view2.setVisibility(View.INVISIBLE);
		}

		@Override
		public void onClick(View v) {
			swicthFragment(index);
			setAllInit();
			// mViews holds the underlines in tab order, so index 0 or 1 picks the matching
			// underline after both are hidden.
			mViews.get(index).setVisibility(View.VISIBLE);
			page = index;
		}
	}

	/**
	 * @param what 切换碎片
	 */
	private void swicthFragment(int what) {
		transaction = fragmentManager.beginTransaction();
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		// Loops by position: for what = 1 the shop fragment is shown and the service fragment
		// hidden.
		for (int i = 0; i < mFragments.size(); i++) {
			if (what == i) {
				transaction.show(mFragments.get(what));
			} else {
				transaction.hide(mFragments.get(i));
			}
		}
		transaction.commit();
		// Any tab switch puts the title toggle and the lists back to the non-editing state.
		if (mEditType == 1) {
			resetEdit();
		}
		mEditType = 0;
		mEditDelete.setText("编辑");
	}

	private void setFragment() {
		mServiceCollectFragment = new ServiceFavoriteFragment();
		mShopCollectFragment = new ShopFavoriteFragment();
		mFragments.add(mServiceCollectFragment);
		mFragments.add(mShopCollectFragment);

		mViews.add(service_collect_view1);
		mViews.add(service_collect_view2);
		service_collect_textView1.setOnClickListener(new CollectOnClickListener(0));
		service_collect_textView2.setOnClickListener(new CollectOnClickListener(1));

		fragmentManager = getSupportFragmentManager();
		transaction = fragmentManager.beginTransaction();
		// Both fragments are added once to the same container and from then on only shown or
		// hidden, so each keeps its own state across tab switches.
		transaction.add(R.id.collect_Frame, mServiceCollectFragment);
		transaction.add(R.id.collect_Frame, mShopCollectFragment);
		transaction.show(mServiceCollectFragment).hide(mShopCollectFragment);
		transaction.commitAllowingStateLoss();
		swicthFragment(0);
	}

	/**
	 * 编辑取消事件传递
	 *
	 * @param what
	 */
	@Subscriber(tag = "e-collect")
	private void getEditEvent(int what) {
		// Value 1 shows the toggle and takes both fragments out of edit mode; value 2 hides the
		// toggle; any other value does nothing.
		switch (what) {
			case 1:
				mEditDelete.setVisibility(View.VISIBLE);
				resetEdit();
				break;
			case 2:
				mEditDelete.setVisibility(View.GONE);
				break;
		}
	}

	/**
	 * Unlike editDelete, this pushes 0 to both fragments, since either list may be the one in edit
	 * mode.
	 */
	private void resetEdit() {
		mEditType = 0;
		mEditDelete.setText("编辑");
		mServiceCollectFragment.setEdit(mEditType);
		mShopCollectFragment.setEdit(mEditType);
	}

}
