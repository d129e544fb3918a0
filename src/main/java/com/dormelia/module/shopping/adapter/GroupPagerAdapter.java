/*
 * Splits a list of supply categories into pages of six, each page a three-column GridView whose
 * cells show a name beside an icon. Icons come from a resource array indexed in parallel with the
 * data list, at page * 6 + position. Tapping a cell with a non-empty id logs an analytics event
 * and opens ShoppingListActivity for that category, marked as a classify listing when the type is
 * 1.
 */
package com.dormelia.module.shopping.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.dormelia.activity.shopping.ShoppingListActivity;
import com.dormelia.databack.pojo.Supplies;
import com.dormelia.service.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 配件商城（分类）适配器
 */
public class GroupPagerAdapter extends PagerAdapter {
	private List<Supplies> mDatas;
	private Context mContext;
	/**
	 * Page size; getCount uses this constant while makeChildPage and the icon index use the
	 * literal 6, so all must stay equal.
	 */
	private final int COUNT_IN_PAGE = 6;
	/**
	 * Needs at least as many entries as mDatas, since the cell at page p and position i reads
	 * index p * 6 + i.
	 */
	private int[] mImageRes;
	private int mType = 0; // 类型 ：0 为在配件商城里专用商品， 1 为在分类中的用商品

	public GroupPagerAdapter(Context context, List<Supplies> datas,
			int[] imageRes, int type) {
		super();
		mContext = context;
		mDatas = datas;
		mType = type;
		mImageRes = imageRes;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page object is the GridView itself, so identity is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Pages are rebuilt on each instantiation; nothing is kept between destroyItem and a later
		// visit.
		GridView gridView = makeChildPage(position);
		container.addView(gridView);
		return gridView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	private GridView makeChildPage(final int page) {
		GridView gridView = new GridView(mContext);
		gridView.setBackgroundResource(R.color.color_line);
		gridView.setHorizontalSpacing(1);
		gridView.setVerticalSpacing(1);
		gridView.setNumColumns(3);
		final List<Supplies> pageList;
		if (page == 0) {
			// Page 0 takes up to the first 6 items. Every later page takes up to the next 6 items
			// from index page * 6 on.
			pageList = mDatas.subList(0, Math.min(6, mDatas.size()));
		} else {
			// Example: 13 items give page 1 indices 6 to 11 and page 2 only index 12.
			pageList = mDatas.subList(page * 6, Math.min(page * 6 + 6, mDatas.size()));
		}
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Reads back through the page's own adapter, so the item comes from this page's
				// sublist.
				Supplies supplies = (Supplies) parent
						.getItemAtPosition(position);
				if (supplies != null && !TextUtils.isEmpty(supplies.getId())) {
					startIntentDetails(supplies.getId(), supplies.getName());
				}
			}
		});
		gridView.setAdapter(new BaseAdapter() {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A new TextView is built for each cell; convertView is not reused.
				TextView pageText = new TextView(mContext);
				Supplies supplies = pageList.get(position);
				pageText.setText(supplies.getName());
				pageText.setCompoundDrawablesWithIntrinsicBounds(mImageRes[page
						* 6 + position], 0, 0, 0);
				pageText.setTextColor(mContext.getResources().getColor(
						R.color.color_text_default));
				pageText.setHeight(mContext.getResources()
						.getDimensionPixelSize(
								R.dimen.fittings_group_item_height));
				pageText.setGravity(Gravity.CENTER_VERTICAL);
				pageText.setBackgroundResource(android.R.color.white);
				pageText.setCompoundDrawablePadding(5);
				pageText.setPadding(10, 0, 0, 0);
				return pageText;
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			@Override
			public Object getItem(int position) {
				return pageList.get(position);
			}

			@Override
			public int getCount() {
				return pageList.size();
			}
		});
		return gridView;
	}

	@Override
	public int getCount() {
		// Rounds up: 13 items give 2 full pages plus 1, so 3; 12 items give 2; an empty list gives
		// 0 pages.
		int pages = mDatas.size() / COUNT_IN_PAGE;
		if (mDatas.size() % COUNT_IN_PAGE > 0) {
			pages += 1;
		}
		return pages;
	}

	private void startIntentDetails(String id, String name) {
		MobclickAgent.onEvent(mContext, "funnel_Fixings_Page_Item");
		Intent intent = new Intent(mContext, ShoppingListActivity.class);
		// Keys are lowercased, so the receiver reads "id" and "classname".
		intent.putExtra("id".toLowerCase(), id);
		intent.putExtra("className".toLowerCase(), name);
		if (mType == 1) {
			intent.putExtra("type", "classify");
		}
		// CLEAR_TOP brings an existing ShoppingListActivity in the task forward and removes the
		// activities above it instead of stacking another.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mContext.startActivity(intent);
	}
}
