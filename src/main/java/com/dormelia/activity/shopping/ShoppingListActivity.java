/*
 * Shows a paged list of products for one category, fetched over HTTP in geneItems from the current
 * sort order, filter values, location and, where it applies, the user's car. The sort buttons set
 * orderBy, and the filter buttons open a panel held by a fragment; the fragment reports back
 * through onResult, which stores the new filter values and reloads. Pull to refresh reloads page 1
 * and load-more asks for the next page, all through geneItems. State such as offset, orderBy, the
 * filter ids and bMerged is shared between the click handlers and the response callback. The
 * loader is built in initView, which runs after view binding.
 */
package com.dormelia.activity.shopping;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.TimeUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dormelia.activity.BasicActivity;
import com.dormelia.activity.search.SearchActivity;
import com.dormelia.adapter.shopping.ShoppingDetailsAdapter;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.LbsMgr;
import com.dormelia.app.LswLoader;
import com.dormelia.app.UrlPool;
import com.dormelia.databack.pojo.ProductPojo;
import com.dormelia.databack.pojo.SearchResultPojo;
import com.dormelia.entity.ShoppingListFilterEntity;
import com.dormelia.module.shopping.frgm.ShoppingListFilterFrgm;
import com.dormelia.module.shopping.utils.FilterListener;
import com.dormelia.mycar.bean.BindingModelsJiLu;
import com.dormelia.service.R;
import com.dormelia.utils.CarMgr;
import com.dormelia.utils.KuUtils;
import com.dormelia.view.MergePopup;
import com.dormelia.view.pulltoswiplistview.PullToRefreshSwipeMenuListView;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class ShoppingListActivity extends BasicActivity implements View.OnClickListener, FilterListener{
	@Bind(R.id.shopping_details_synthesize)
	Button details_synthesize;// 综合
	@Bind(R.id.shopping_details_price)
	Button details_price;// 价格
	@Bind(R.id.shopping_details_quality)
	Button details_quality;// 销量
	@Bind(R.id.shopping_details_distance)
	Button details_distance;// 距离
	@Bind(R.id.shoppinglist_pinpai)
	Button mPinpaiBtn; // 品牌选项按钮
	@Bind(R.id.shoppinglist_fahuodi)
	Button mFahuodiBtn; // 发货地按钮
	@Bind(R.id.shoppinglist_pricerange)
	Button mPriceRangeBtn; // 价格选择
	@Bind(R.id.shoppinglist_popularity)
	Button mPopularityBtn; // 热门属性
	@Bind(R.id.content_layout)
	View mContentLayout; // 所有内容
	@Bind(R.id.filterView)
	View mFilterView; // 筛选View
	@Bind(R.id.cover_view)
	View mCoverView; // cover
	@Bind(R.id.orderListView)
	PullToRefreshSwipeMenuListView mContentLsw; // 搜索内容
	@Bind(R.id.top_detailsa1_ListenerImageView)
	ImageView top_detailsa1_ListenerImageView;// 回到顶部按钮
	private ShoppingListFilterFrgm mFilterfrgm; // 筛选Fragment
	private PopupWindow mFootPrintPopup;
	private View mLastSelected;
	private ShoppingDetailsAdapter adapter;
	private Context mContext;
	private String classID;
	/**
	 * Sort code sent as OrderBy: 0 composite, 1 and 2 the two price orders, 3 sales, 4 distance
	 * (the starting value).
	 */
	private int orderBy = 4;
	private int limit = 10; // 每页个数
	/**
	 * Page number sent as Offset, counted from 1 and not a row offset. onLoadMore increments it
	 * before requesting, and a failed request decrements it again.
	 */
	private int offset;
	/**
	 * Comma separated; geneItems sends each part as its own indexed parameter.
	 */
	private String propertyValueIds = ""; // 筛选属性的值,多个用,隔开;
	private String brandId = null; // 筛选品牌的ID;
	private String shopId = null;// 店铺的id;
	/**
	 * Chooses the price order for the next price click. It is reset to true whenever another sort
	 * becomes active.
	 */
	private boolean isPriceAsc = true; // 是否是正序
	private String price = "";
	private String breedId, areaCode; // 热门属性ID,发货地ID
	private String ProductBrandId, AutoSeriesId; // 品牌ID,车系ID
	private long exitTime;
	private LswLoader loader;
	/**
	 * Merge choice from the distance popup. It is sent as unite only while orderBy is 4.
	 */
	private boolean bMerged = false; // 是否合并
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_details);
		MobclickAgent.onEvent(mBaseContext, "funnel_Tools_Btn"); //购物列表统计次数
		mContext = this;
		Bundle bundle = getIntent().getExtras();
		// The starting intent must carry extras, or bundle is null at this point.
		classID = bundle.getString("id");
		shopId = bundle.getString("shopid");
		// Must run before initView, which reads the bound fields.
		ButterKnife.bind(this);
		initView();
		adapter = new ShoppingDetailsAdapter(this, new ArrayList<>());
		mContentLsw.setAdapter(adapter);
		BindingModelsJiLu car = CarMgr.getSelectedCar(this);
		// With a selected car, no request is sent from here; the loader only shows its loading
		// state.
		if (car == null) { // 没爱车直接加载商品
			offset = 1;
			geneItems(offset);
		} else
			loader.loading(); // 等待爱车加载完成
		openEventBus();
	}

	/**
	 * Also called directly from the response callback when page 1 comes back empty. The argument
	 * is not used; after 500 ms the list area is redrawn and the loader shows the empty state.
	 */
	@Subscriber(tag = "e-invalidate") // 显示无内容
	public void getInvalidate(boolean Isresult) {
		mContentLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				mContentLayout.postInvalidate();
				loader.loadEnd(R.drawable.nofind,"暂无内容");
			}
		}, 500);
	}

	private void initView() {
		loader = new LswLoader(mContentLsw);
		// 精确控制刷新状态
		mContentLsw.setPullRefreshEnable(true);
		mContentLsw.setXListViewListener(new PullToRefreshSwipeMenuListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// A refresh always starts over from page 1, so the adapter's list is replaced, not
				// appended to.
				offset = 1;
				geneItems(offset); // 加载第一页
			}
			@Override
			public void onLoadMore() {
				geneItems(++offset); // 加载第offset页
			}
		});
		// 当Item滚动超过5，则出现置顶按钮
		mContentLsw.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// The back-to-top button shows once the first visible position is 5 or more.
				if (firstVisibleItem > 4) {
					top_detailsa1_ListenerImageView.setVisibility(View.VISIBLE);
				} else {
					top_detailsa1_ListenerImageView.setVisibility(View.GONE);
				}
			}
		});
		// 点击置顶按钮置顶ListView
		top_detailsa1_ListenerImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mContentLsw.setSelection(0);
			}
		});
		details_synthesize.setOnClickListener(this);
		details_quality.setOnClickListener(this);
		details_price.setOnClickListener(this);
		details_distance.setOnClickListener(this);
		mPopularityBtn.setOnClickListener(this);
		mPinpaiBtn.setOnClickListener(this);
		mPriceRangeBtn.setOnClickListener(this);
		mFahuodiBtn.setOnClickListener(this);
		mFilterView.setOnClickListener(this);
		// 初始化Fragment
		mFilterfrgm = (ShoppingListFilterFrgm) getSupportFragmentManager()
				.findFragmentByTag("filterFrgm");
		mFilterfrgm.setClass(classID);
		mFilterfrgm.setFilterListener(this);
		details_price.setText("价格");
		// The key is lowercased first, so the title is read from the extra "classname".
		String title = getIntent().getStringExtra("className".toLowerCase());
		initTitle(title);
	}
	
	//添加动态标题栏及搜索功能
	private void initTitle(String title) {
		View titleRoot = ButterKnife.findById(this, R.id.title_shop);
		ImageView leftImage = ButterKnife.findById(titleRoot, R.id.left_image);
		TextView titleText = ButterKnife.findById(titleRoot, R.id.title_text);
		LinearLayout llSearch = ButterKnife.findById(titleRoot, R.id.detailse_searchLayout);
		titleText.setText(title);
		leftImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		llSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext, SearchActivity.class));
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		classID=null;
	}

	private void processCarInfo() {
		// The car filter applies only to a logged-in user with a car. It is also skipped when the
		// intent's type is "classify". Ids already set by a filter result are kept, and only empty
		// ones take the car's brand and series.
		if(!AccountMgr.isLogin(mBaseContext) || CarMgr.getNormalSelectedCar(mBaseContext) == null)
			return;
		if(TextUtils.isEmpty(getIntent().getStringExtra("type"))
				|| !getIntent().getStringExtra("type").equals("classify")) {
			// 不是从分类进入商品列表时，如果用户有爱车，将根据爱车过滤商品
			ProductBrandId = TextUtils.isEmpty(ProductBrandId) ? CarMgr.getNormalSelectedCar(mBaseContext).getBrandId() : ProductBrandId;
			AutoSeriesId = TextUtils.isEmpty(AutoSeriesId) ? CarMgr.getNormalSelectedCar(mBaseContext).getAutoSeries() : AutoSeriesId;
		}
	}

	// 根据查询的条件查询商品信息的方法。
	public void geneItems(final int targetPage) {
		// Closes any open filter panel before the new page loads.
		hideFilterPopup(); // 隐藏二级菜单
		loader.loading();
		Params params = new Params();
		params.add("CategoryId", classID);
		params.add("OrderBy", orderBy);
		params.add("BrandId", brandId);
		params.add("ShopId", shopId);
		params.add("BreedId", breedId);
		params.add("Price", price);
		params.add("Limit", limit + "");
		params.add("Offset", targetPage + "");
		// 多个属性传递的方法
		if (!TextUtils.isEmpty(propertyValueIds)) {
			String[] ValueIds = propertyValueIds.split(",");
			for (int i = 0; i < ValueIds.length; i++) {
				// For example, "12,15" is sent as PropertyValueIds[0]=12 and
				// PropertyValueIds[1]=15.
				params.add("PropertyValueIds[" + i + "]", ValueIds[i]);
			}
		}
		params.add("FromAreaCode", areaCode);
		
		// 定位信息无效时提示，不发起请求
		if (LbsMgr.getLatitude() == Double.MIN_VALUE
		    && LbsMgr.getLongitude() == Double.MIN_VALUE) {
			loader.loadEnd(R.drawable.nofind,"定位失败，请检查手机是否打开了定位服务并给酷配养车开启了权限");
		} else {
			params.add("lng", LbsMgr.getLongitude());
			params.add("lat", LbsMgr.getLatitude());
			if (orderBy == 4)
				params.add("unite", bMerged?1:0);
			else
				params.add("unite", 0);
			// Runs before the car ids are added, so those parameters carry the car fallback.
			processCarInfo();
			params.add("ProductBrandId", ProductBrandId);
			params.add("AutoSeriesId", AutoSeriesId);
			
			// Asking for page 1 cancels pending requests under this activity's tag, so a slower
			// load-more reply can't add old rows to the new list.
			if (targetPage == 1) {
				OkHttp.cancelAll(TAG);
			}
			
			OkHttp.get(UrlPool.GetProductByCategoryId, params,
					new DataJson_Cb() {
						@Override
						public void onSuccess(String json) {
							mContentLsw.onLoadComplete();
							SearchResultPojo data = JSON.parseObject(json,SearchResultPojo.class);
							JSONObject testObject = JSON.parseObject(json);
							// Total number of matching products, used below to decide when
							// load-more ends.
							int maxCount = testObject.getIntValue("productCount");
							if (targetPage == 1) {
								mContentLsw.setRefreshTime(TimeUtils.getTime(new Date().getTime()));
							}
							List<ProductPojo> list = data.getProducts();
							if (!ListUtils.isEmpty(list)) {
								adapter.setMerge((orderBy==4) && bMerged);		//改成按距离排序且合并标志有效
								if (targetPage == 1) { 
									adapter.updateListView(list);
								} else {
									adapter.addAll(list);
								}
								// For example, with productCount 23 and 10 per page, the count
								// reaches 23 after page 3 and load-more turns off.
								mContentLsw.setPullLoadEnable(adapter.getCount() >= maxCount ? false : true);
							} else {
								// An empty later page just ends paging. An empty first page clears
								// the list, sets the adapter again and shows the empty state.
								if (targetPage > 1) {
									mContentLsw.setPullLoadEnable(false);
								} else {
									List<ProductPojo> none = new ArrayList<>();
									adapter.updateListView(none);
									mContentLsw.setAdapter(adapter);
							        getInvalidate(true);
								}
							}
						}
						@Override
						public void onFailure(int errorCode, String msg) {
							mContentLsw.onLoadComplete();
							// Undoes the increment made by onLoadMore, so retrying load-more asks
							// for the same page. The retry button reloads from page 1.
							offset--;
							loader.loadError(R.drawable.nofind,new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									offset = 1;
									geneItems(offset);
								}
							});
						}
					}, TAG);
		}
	}

	// 点击的时候所做的改变的方法。
	private void setClickable(Button btn, boolean clickable) {
		btn.setClickable(clickable);
		if (clickable) {
			setSelected(btn, false);
		} else {
			setSelected(btn, true);
		}
	}
	/**
	 * Highlighting any button also clears the price button's arrow and resets isPriceAsc, so the
	 * next price click sends order 1.
	 */
	private void setSelected(Button btn, boolean selected) {
		if (selected) {
			btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
					R.drawable.btom_focus);
			btn.setTextColor(getResources().getColor(R.color.color_text_focus));
			details_price.setTextColor(getResources().getColor(R.color.color_text_main));
			details_price.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
			isPriceAsc = true;
		} else {
			btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			btn.setTextColor(getResources().getColor(R.color.color_text_main));
		}
	}
	@Override
	public void onClick(View v) {
		// Fast repeated clicks are dropped.
		if(KuUtils.isFastDoubleClick())	return;
		switch (v.getId()) {
		case R.id.shopping_details_synthesize: // 综合
			setClickable(details_synthesize, false);
			setClickable(details_quality, true);
			setSelected(details_distance, false);
			orderBy = 0;
			offset = 1;
			geneItems(offset);
			exitTime = System.currentTimeMillis();
			dismissSecondFilter();
			break;
		case R.id.shopping_details_price: // 价格
			setClickable(details_synthesize, true);
			setClickable(details_quality, true);
			setSelected(details_distance, false);
			details_price.setTextColor(getResources().getColor(R.color.color_text_focus));
			// The price order alternates: the first click sends 1 and sets the flag false; the
			// next sends 2 and sets it back to true.
			if (isPriceAsc) {
				details_price.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.icon_d01, R.drawable.btom_focus);
				orderBy = 1;
				offset = 1;
				geneItems(offset);
				isPriceAsc = false;
			} else if (!isPriceAsc) {
				details_price.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.icon_d02, R.drawable.btom_focus);
				orderBy = 2;
				offset = 1;
				geneItems(offset);
				isPriceAsc = true;
			}
			dismissSecondFilter();
			break;
		case R.id.shopping_details_quality: // 销量
			setClickable(details_synthesize, true);
			setClickable(details_quality, false);
			setSelected(details_distance, false);
			orderBy = 3;
			offset = 1;
			geneItems(offset);
			exitTime = System.currentTimeMillis();
			dismissSecondFilter();
			break;
		case R.id.shopping_details_distance: // 距离
			setClickable(details_synthesize, true);
			setClickable(details_quality, true);
			setSelected(details_distance, true);
			// Opening the popup changes nothing yet. orderBy, bMerged and the reload are only set
			// when the popup calls back with the merge choice.
			MergePopup popup = new MergePopup(v.getContext(),new MergePopup.DistanceListener() {
				@Override
				public void onDataBack(boolean selected) {
			        loader.loading();
			        bMerged = selected;
			        orderBy = 4;
					details_price.setTextColor(getResources().getColor(R.color.color_text_main));
					details_price.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
					isPriceAsc = true;
			        offset = 1;
			        geneItems(offset);
				}
			},bMerged);
			popup.showAsDropDown(v);
			changeNoSelect();
			dismissSecondFilter();
			break;
		case R.id.shoppinglist_pinpai: // 品牌
			// The panel toggles when it is open for this button or no brand filter is active.
			// Otherwise a click on the highlighted button clears the brand filter and reloads.
			if (v.isSelected() || !v.isActivated()) {
				filterClk(v, 0);
			} else {
				brandId = "";
				filterResult();
				mFilterfrgm.clear(0);
			}
			break;
		case R.id.shoppinglist_fahuodi: // 发货地
			if (v.isSelected() || !v.isActivated()) {
				filterClk(v, 1);
			} else {
				areaCode = null;
				filterResult();
				mFilterfrgm.clear(1);
			}
			break;
		case R.id.shoppinglist_pricerange: // 价格选择
			filterClk(v, 2);
			break;
		case R.id.shoppinglist_popularity: // 热门属性
			filterClk(v, 3);
			break;
		}
	}

	/**
	 * 二级菜单点击时
	 */
	private void filterClk(View v, int filter) {
		// Closing hides the panel and shrinks the indicator to zero width. Opening moves the
		// indicator under v and shows fragment page 0 brand, 1 origin, 2 price range or 3
		// popularity.
		if (v.isSelected()) {
			mFilterView.setVisibility(View.GONE);
			v.setSelected(false);
			mCoverView.setLayoutParams(new FrameLayout.LayoutParams(0, 150));
		} else {
			selectBtn(v);
			mFilterView.setVisibility(View.VISIBLE);
			mFilterfrgm.show(filter);
		}
	}

	/**
	 * 隐藏二级菜单
	 */
	private void dismissSecondFilter() {
		mFilterView.setVisibility(View.GONE);
		mPinpaiBtn.setSelected(false);
		mFahuodiBtn.setSelected(false);
		mPriceRangeBtn.setSelected(false);
		mPopularityBtn.setSelected(false);
		mCoverView.setLayoutParams(new FrameLayout.LayoutParams(0, 150));
	}

	/**
	 * 如果移动出去，自动弹回
	 */
	private void changeNoSelect() {
		// The last selected view is selected here, so filterClk takes its closing branch and the
		// -1 page index is never used.
		if ((mLastSelected != null) && mLastSelected.isSelected()) {
			filterClk(mLastSelected,-1);
		}
	}

	/**
	 * 隐藏二级菜单
	 */
	private void hideFilterPopup() {
		// Only the last selected button is cleared here, whereas dismissSecondFilter clears all
		// four filter buttons.
		if (mLastSelected != null) {
			mLastSelected.setSelected(false);
		}
		mCoverView.setLayoutParams(new FrameLayout.LayoutParams(0, 150));
		mFilterView.setVisibility(View.GONE);
	}

	/**
	 * 选中二级菜单中其中一项
	 */
	private void selectBtn(View v) {
		if (mLastSelected != null) {
			mLastSelected.setSelected(false);
		}
		if (v == null) {
			mCoverView.setLayoutParams(new FrameLayout.LayoutParams(0, 150));
		} else {
			// The indicator takes the button's width and is shifted to its x position.
			mCoverView.setLayoutParams(new FrameLayout.LayoutParams(v.getWidth(), 150));
			mCoverView.setTranslationX(v.getX());
			v.setSelected(true);
		}
		mLastSelected = v;
	}

	@Override
	public void onResult(int requestCode, Bundle data) {
		switch (requestCode) {
		case 10:
			if (data != null) {
				ShoppingListFilterEntity filterEntity = data.getParcelable("ShoppingListFilter".toLowerCase());
				propertyValueIds = filterEntity.keyID;
				brandId = filterEntity.brandId;
				price = filterEntity.priceScreen;
				breedId = filterEntity.breedId;
				areaCode = filterEntity.mAreaCode;
				String areaName = filterEntity.mAreaName;
				String brandName = filterEntity.brandName;
				ProductBrandId = filterEntity.ProductBrandId;
				AutoSeriesId = filterEntity.AutoSeriesId;
				if (TextUtils.isEmpty(brandId))
					mPinpaiBtn.setText("品牌");
				else
					mPinpaiBtn.setText(brandName);
				if (TextUtils.isEmpty(areaCode))
					mFahuodiBtn.setText("发货地");
				else
					mFahuodiBtn.setText(areaName);
				if (price == null) {
					price = "";
				}
				// Passing null clears the last selection and collapses the indicator.
				selectBtn(null);
				filterResult();
			}
			mFilterView.setVisibility(View.GONE);
			mContentLsw.performClick();
			break;
		}
	}
	private void filterResult() {
		offset = 1;
		geneItems(offset);
		tagBtn();
	}
	/**
	 * Activated marks a button whose filter is in use. onClick relies on this to let brand and
	 * origin clicks clear their filter.
	 */
	private void tagBtn() {
		mPriceRangeBtn.setActivated(!TextUtils.isEmpty(price));
		mPinpaiBtn.setActivated(!TextUtils.isEmpty(brandId));
		mPopularityBtn.setActivated(!TextUtils.isEmpty(propertyValueIds) || !TextUtils.isEmpty(breedId));
		mFahuodiBtn.setActivated(!TextUtils.isEmpty(areaCode));
		if (!mPinpaiBtn.isActivated()) {
			mPinpaiBtn.setText("品牌");
		}
		if (!mFahuodiBtn.isActivated()) {
			mFahuodiBtn.setText("发货地");
		}
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			// New intents delivered to this activity are passed on to the filter fragment.
			mFilterfrgm.onResult(intent);
		}
	}
}
