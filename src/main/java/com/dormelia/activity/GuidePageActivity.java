/*
 * Shows full-screen introduction images in a ViewPager with a red dot that slides as pages scroll.
 * Only a tap that ends inside a fixed region on the final page opens MainActivity. onTouch stores
 * each touch position in x and y and raises the click on finger up, and the click listener tests
 * that stored position against startRect. Leaving the activity any other way ends the process in
 * onDestroy.
 */
package com.dormelia.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.dormelia.home.MainActivity;
import com.dormelia.service.R;

/**
 * 软件介绍页
 *
 */
public class GuidePageActivity extends BasicActivity implements View.OnTouchListener {
	/**
	 * Written by onTouch for every event on the final page and read by that page's click listener.
	 */
	private int x, y;
	private ViewPager guidePager;
	// 点的宽度
	private int mPointWidth;
	// 灰色点的布局布局
	private  LinearLayout normal_point_Layout;
	// 红点
	private ImageView viewRedPoint;

	/**
	 * Holds one drawable, so the pager has one page, and that page is also the last one, which
	 * gets the touch and click listeners.
	 */
	private int[] imageIDs = { R.drawable.splash1,};
	// 点击可进入首页的区域
	private Rect startRect;
	private Context mContext;
	/**
	 * 屏幕像素
	 */
	private DisplayMetrics metric;
	// 已跳转到首页
	private boolean mStartedMain;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide_pager);
		initViews();
		initRect();
		mContext=this;
	}
	 

	/**
	 * 初始化views
	 */
	private void initViews() {
		guidePager = (ViewPager) findViewById(R.id.viewflipper);
		normal_point_Layout = (LinearLayout) findViewById(R.id.normal_point_Layout);
		viewRedPoint = (ImageView) findViewById(R.id.red_point);

		guidePager.setAdapter(new GuidePagerAdapter());
		guidePager.setOnPageChangeListener(new GuidePageListener());
	}

	/**
	 * 初始化矩形点击区域，手指的坐标在可点击区才会跳转到首页
	 */
	private void initRect() {
		// 获取屏幕像素
		metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);

		int screenWidth = metric.widthPixels;
		int screenHeight = metric.heightPixels;

		// The region scales with the screen: on 1080 × 1920 pixels it becomes left 403, top 1493,
		// right 691 and bottom 1845 after truncation.
		int left = (int) (screenWidth * 0.37333333333333335);
		int right = (int) (screenWidth * 0.64);
		int top = (int) (screenHeight * 0.7776049766718507);
		int bottom = (int) (screenHeight * 0.9611197511664075);
		startRect = new Rect(left, top, right, bottom);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The position is stored before performClick so the click listener tests the point where
		// the finger was lifted.
		x = (int) event.getX();
		y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			v.performClick();
		}

		// The click is raised here on finger up, so the event is consumed.
		return true;
	}

	/**
	 * GuidePager适配器
	 *
	 */
	class GuidePagerAdapter extends PagerAdapter {
		public GuidePagerAdapter() {

		}

		@Override
		public int getCount() {
			return imageIDs.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
			System.gc();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(mBaseContext.getApplicationContext());

			Glide.with((Context) mContext).load(imageIDs[position]).dontAnimate().into(imageView);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT));
			if (position == imageIDs.length - 1) {
				imageView.setOnTouchListener(GuidePageActivity.this);
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (startRect.contains(x, y)) {
							v.setClickable(false);
							// mStartedMain must be set before finish so that onDestroy does not
							// call System.exit on the way to MainActivity.
							mStartedMain = true;
							Intent intent = new Intent(GuidePageActivity.this, MainActivity.class);
							startActivity(intent);
							finish();
						}
					}
				});
			}
			container.addView(imageView);
			return imageView;
		}
	}

	/**
	 * 滑动监听事件
	 *
	 */
	class GuidePageListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// The dot's left margin follows the swipe: with mPointWidth 20, position 1 and offset
			// 0.5 it is 20 + 10 = 30 pixels.
			int len = (int) (mPointWidth * positionOffset) + position * mPointWidth;

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewRedPoint.getLayoutParams();
			params.leftMargin = len;

			viewRedPoint.setLayoutParams(params);
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageSelected(int arg0) {
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the whole process unless the main screen was started from here.
		if (!mStartedMain) {
			System.exit(0);
		}
	}

}
