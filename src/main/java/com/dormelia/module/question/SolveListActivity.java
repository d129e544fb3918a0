/*
 * Lists owner questions in a three-page ViewPager of SolveListFragment, each created with a status
 * code from PRODUCT_CODE. The pager is kept in step with a three-button RadioGroup: choosing a
 * button moves the pager, and a page change reloads that page's fragment and checks the matching
 * button. A rank entry becomes visible on an e-isShowRank event and opens RankingListActivity when
 * tapped. Leaving the screen, pausing, destroying it, changing tab or tapping rank each post
 * e-stopVocie on EventBus. A non-zero source in the intent shows a payment-failed toast.
 */
package com.dormelia.module.question;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.TitleHolder;
import com.dormelia.module.Ranking.RankingListActivity;
import com.dormelia.module.question.fragment.SolveListFragment;
import com.dormelia.service.R;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 车主问题
 */
public class SolveListActivity extends BasicActivity {
	/**
	 * Package-visible so that the generated binder can assign them.
	 */
	@Bind(R.id.rp_order_type) RadioGroup mRpOrderType;
	@Bind(R.id.solve_list_viewPager) ViewPager mSolveListViewPager;
	@Bind(R.id.ac_solve_layout) RelativeLayout mAcSolveLayout;

	/** 上下文对象 **/
	private Context mContext;
	/** 从哪点进来的(非0时提示悬赏金支付失败) **/
	private int mSource;

	int mCurrentPage = 0;
	/** 各列表页的状态码 **/
	private static final int[] PRODUCT_CODE = {0, 1, 2};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_solve_listview);
		// Must run before initViews and FrgmView, which use the bound fields.
		ButterKnife.bind(this);
		initTitle();
		mContext = this;
		// The key is "msource"; the default of 0 means no toast is shown.
		mSource = getIntent().getIntExtra(("mSource").toLowerCase(), 0);
		initViews();
		FrgmView();
		if (mSource != 0) {
			Loader();
		}
		openEventBus();
	}

	private void initTitle() {
		TitleHolder titleHolder = new TitleHolder(ButterKnife
				.findById(this, R.id.titlebar));
		titleHolder.defineTitle("车主提问列表");
		titleHolder.defineLeft(R.drawable.ic_direction_left,
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						EventBus.getDefault().post(true, "e-stopVocie");
						finish();
					}
				});
	}

	public void Loader() {
		Toaster.show(mBaseContext, "您的悬赏金支付失败\n请进入提问详情继续支付");
	}

	@Override
	protected void onPause() {
		super.onPause();
		EventBus.getDefault().post(true, "e-stopVocie");
	}

	@OnClick(R.id.ac_solve_layout) void mAcSolveLayoutCK(View view) {
		EventBus.getDefault().post(true, "e-stopVocie");
		Intent intent = new Intent();
		intent.setClass(mBaseContext, RankingListActivity.class);
		startActivity(intent);
	}

	@Subscriber(tag = "e-isShowRank") public void getisShowRank(
			boolean isShowRank) {
		// A false value leaves the entry as it is; it is never hidden here.
		if (isShowRank) {
			mAcSolveLayout.setVisibility(View.VISIBLE);
		}
	}

	private void initViews() {
		mRpOrderType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				EventBus.getDefault().post(true, "e-stopVocie");
				// Only the three radio ids move the pager, to pages 0, 1 and 2; any other id is
				// ignored.
				switch (checkedId) {
				case R.id.radio01:
					mSolveListViewPager.setCurrentItem(0);
					break;
				case R.id.radio02:
					mSolveListViewPager.setCurrentItem(1);
					break;
				case R.id.radio03:
					mSolveListViewPager.setCurrentItem(2);
					break;
				default:
					break;
				}
			}
		});
	}

	private void FrgmView() {
		final List<Fragment> fragment = new ArrayList<Fragment>();
		for (int i = 0; i < PRODUCT_CODE.length; i++) {
			SolveListFragment mPageFragment = new SolveListFragment();
			Bundle bundle = new Bundle();
			// The key is "solvestatic"; each fragment gets its own code of 0, 1 or 2.
			bundle.putInt("solveStatic".toLowerCase(), PRODUCT_CODE[i]);
			mPageFragment.setArguments(bundle);
			fragment.add(mPageFragment);
		}
		MainProductListFrgmAdapter maintenanceAdapter = new MainProductListFrgmAdapter(
				getSupportFragmentManager(), fragment);
		mSolveListViewPager.setAdapter(maintenanceAdapter);
		mSolveListViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// mCurrentPage starts at 0, so returning to page 0 after another page reloads it,
				// while the first page shown is not reloaded here.
				if (SolveListActivity.this.mCurrentPage != position) {
					// Updated before check() so that the radio listener's setCurrentItem back to
					// this page finds no change and causes no second load.
					mCurrentPage = position;
					((SolveListFragment)fragment.get(position)).getDataJson(position);
					// Assumes the RadioGroup's children are exactly the buttons, in page order.
					mRpOrderType.check(mRpOrderType.getChildAt(position).getId());
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	class MainProductListFrgmAdapter extends FragmentPagerAdapter {
		private List<Fragment> fragmentList;

		public MainProductListFrgmAdapter(FragmentManager fm,
				List<Fragment> fragmentList) {
			super(fm);
			this.fragmentList = fragmentList;
		}

		@Override
		public Fragment getItem(int position) {
			return fragmentList.get(position);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Fragment attached = (Fragment) super.instantiateItem(container, position);
			// The FragmentManager may hand back a restored fragment instead of the one from
			// getItem; storing it keeps fragment.get(position) in onPageSelected pointing at the
			// attached instance.
			fragmentList.set(position, attached);
			return attached;
		}

		@Override
		public int getCount() {
			return fragmentList.size();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().post(true, "e-stopVocie");
	}
}
