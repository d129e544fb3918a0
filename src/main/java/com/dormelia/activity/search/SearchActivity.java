/*
 * Search screen where the user picks a search type (service 0 or shop 2) from a drop-down, then
 * types a keyword, taps a hot tag or taps a history row. Each search is saved to local history
 * through SearchCollMgr and then opens SearchResultActivity with the keyword and type. onCreate
 * reads the type from the intent, applies it through setSearchType, and wires up the title bar and
 * listeners. onResume reloads history for the current type, so an entry saved just before leaving
 * shows up on return. mSearchType is the shared state: it picks which history is loaded, which
 * hint and tags show, and what type each search stores.
 */
package com.dormelia.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.idroid.widget.FixedEditText;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.activity.search.adapter.SearchTabsAdapter;
import com.dormelia.adapter.search.MyBuQuanAdapter;
import com.dormelia.adapter.search.SearchCollAdapter;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.db.entity.SearchColl;
import com.dormelia.entity.SearchBQentity;
import com.dormelia.service.R;
import com.dormelia.utils.dataMgr.SearchCollMgr;
import com.dormelia.view.popup.SearchTypePopup;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchActivity extends BasicActivity implements OnClickListener {

	@Bind(R.id.sraech_top_type_name)
	TextView sraech_top_type_name;
	@Bind(R.id.search_editText)
	FixedEditText mSearch_EditText;
	@Bind(R.id.search_true_imageView)
	ImageView mSearch_true_imageView;
	@Bind(R.id.search_Lin_type)
	LinearLayout search_Lin_type;
	@Bind(R.id.partsLayout)
	LinearLayout mHotGoodsLayout;
	@Bind(R.id.refer_gridview)
	GridView searchTab_gridView;
	@Bind(R.id.search_record_listView)
	ListView search_record_listView;
	@Bind(R.id.search_buquan_listView)
	ListView search_buquan_listView;
	@Bind(R.id.search_body_lin)
	LinearLayout search_body_lin;
	@Bind(R.id.searchLayout)
	LinearLayout searchLayout;
	@Bind(R.id.titleLayout)
	LinearLayout titleLayout;

	private Context mContext;
	/**
	 * Starts at -1 so the first setSearchType call with 0 or 2 passes the change check and applies
	 * its layout. For example, an intent type of 0 gives -1 != 0, so the service hint and tags are
	 * set.
	 */
	private int mSearchType = -1;
	SearchTypePopup mSearchTypePopup;
	MyBuQuanAdapter mWholeWordsAdapter;
	/**
	 * Hot tags shown in the grid in service mode. The tapped grid position indexes directly into
	 * this array.
	 */
	private final static String[] serviceTypeTabs = { "汽车美容", "快修", "镀膜",
			"洗车", "贴膜", "全车隔音" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(mBaseContext, "funnel_search_main");
		setContentView(R.layout.activity_search);
		mContext = this;
		ButterKnife.bind(this);

		// Falls back to 0 (service mode) when the intent carries no "type" extra.
		int type = getIntent().getIntExtra("type".toLowerCase(), 0);

		this.setSearchType(type);

		initTitle();
		initViews();
	}

	private void initTitle() {
		TitleHolder titleHolder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
		titleHolder.defineLeft(R.drawable.ic_direction_left,
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Hides the keyboard before finishing so it does not stay open over the
						// previous screen.
						hideSoftInput();
						finish();
					}
				});
		titleHolder.defineTitle("搜索");
	}

	private void hideSoftInput() {
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the decor view's window token, so the keyboard is hidden whichever view holds
		// focus. The null check covers a missing input service.
		if (imm != null) {
			imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/*
	 * 设置热门商品
	 */
	private void initHotGoodsView(final String[] hotGoodsTabs) {
		searchTab_gridView.setAdapter(new SearchTabsAdapter(hotGoodsTabs, this));
		searchTab_gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MobclickAgent.onEvent(mContext, "funnel_search_hot");
				// The tag text becomes the keyword, searched under the current mSearchType.
				String keyword = hotGoodsTabs[position];
				searchByKeyWord(keyword);
			}
		});
	}

	private void initViews() {
		mSearch_EditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Empty text brings back the history/tags panel, hides completions and removes the
				// right-side icon. Any text shows the icon again.
				if (TextUtils.isEmpty(mSearch_EditText.getText())) {
					search_body_lin.setVisibility(View.VISIBLE);
					search_buquan_listView.setVisibility(View.GONE);
					mSearch_EditText.setCompoundDrawablesWithIntrinsicBounds(0,
							0, 0, 0);
				} else {
					if (mSearchType == 1) {
					}
					mSearch_EditText
							.setCompoundDrawablesWithIntrinsicBounds(
									0,
									0,
									R.drawable.ic_k2_product_xx, 0);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		search_record_listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MobclickAgent.onEvent(mContext, "funnel_search_history");
				// A position equal to the list size is the row just past the last record. Tapping
				// it calls deleteAll and reloads the now-empty history.
				if (position == mSearchRecordList.size()) {
					SearchCollMgr.deleteAll(getApplicationContext());
					getSearchRecordFromDB();
				} else {
					SearchColl coll = mSearchRecordList.get(position);
					// The type was stored as a string, so it is parsed back. For example, "2"
					// becomes 2 and reruns a shop search.
					searchByKeyWord(coll.getItem(),
							Integer.valueOf(coll.getType()));
				}
			}
		});
	}

	// 切换搜索类型
	private void setSearchType(int searchType) {
		// Reselecting the current type does nothing, so the grid adapter is not rebuilt. Values
		// other than 0 and 2 are stored but change no views.
		if (mSearchType != searchType) {
			this.mSearchType = searchType;
			if (mSearchType == 2) {
				mHotGoodsLayout.setVisibility(View.GONE);
				sraech_top_type_name.setText("店铺");
				mSearch_EditText.setHint("请输入服务商名称");
			} else if (mSearchType == 0) {
				mHotGoodsLayout.setVisibility(View.VISIBLE);
				sraech_top_type_name.setText("服务");
				mSearch_EditText.setHint("输入关键字查找服务");
				initHotGoodsView(serviceTypeTabs);
			}
		}
	}

	// 获取搜索历史记录
	private List<SearchColl> mSearchRecordList = new ArrayList<SearchColl>();

	private void getSearchRecordFromDB() {
		// History is filtered by the type as a string (for example "0"), matching how
		// searchByKeyWord saves it. The list is reversed in place before display. A null result
		// skips the reverse and is handed to the adapter as is.
		mSearchRecordList = SearchCollMgr.searchBytype(
				getApplicationContext(), "" + mSearchType);
		if (mSearchRecordList != null) {
			Collections.reverse(mSearchRecordList);
		}
		search_record_listView.setAdapter(new SearchCollAdapter(this,
				mSearchRecordList));
	}

	@OnClick({ R.id.search_true_imageView, R.id.search_editText,
			R.id.search_Lin_type })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_true_imageView: // 搜索按钮
			MobclickAgent.onEvent(mContext, "funnel_type_search_btn");
			// The blank check uses trimmed text, but the untrimmed text is what gets searched and
			// saved.
			if (TextUtils.isEmpty(mSearch_EditText.getText().toString().trim())) {
				Toaster.show(mContext, "请输入搜索内容");
			} else {
				searchByKeyWord(mSearch_EditText.getText().toString());
				// 显示搜索历史记录和热门商品标签
				search_body_lin.setVisibility(View.VISIBLE);
				search_buquan_listView.setVisibility(View.GONE);
				// Disables the button for 1000 ms so a double tap does not start two searches and
				// save two history rows.
				mSearch_true_imageView.setClickable(false);
				mSearch_true_imageView.postDelayed(new Runnable() {
					@Override
					public void run() {
						mSearch_true_imageView.setClickable(true);
					}
				}, 1000);
			}
			break;
		case R.id.search_editText:
			// The keyboard search-action handler is installed when the field is clicked. Returning
			// true consumes the search action; any other action returns false and keeps its
			// default handling.
			mSearch_EditText.setOnEditorActionListener(new OnEditorActionListener() {

						@Override
						public boolean onEditorAction(TextView v, int actionId,
								KeyEvent event) {
							if (actionId == EditorInfo.IME_ACTION_SEARCH) {
								if (TextUtils.isEmpty(mSearch_EditText.getText().toString().trim())) {
									Toast.makeText(mContext, "请输入搜索内容",
											Toast.LENGTH_SHORT).show();
								} else {
									InputMethodManager imm = (InputMethodManager) mSearch_EditText
											.getContext().getSystemService(
													Context.INPUT_METHOD_SERVICE);
									imm.hideSoftInputFromWindow(
											getCurrentFocus().getWindowToken(),
											InputMethodManager.HIDE_NOT_ALWAYS);
									searchByKeyWord(mSearch_EditText.getText()
											.toString());
									search_buquan_listView
											.setVisibility(View.GONE);
									search_body_lin
											.setVisibility(View.VISIBLE);
								}
								return true;
							}
							return false;
						}
					});
			break;
		case R.id.search_Lin_type: // 切换搜索类型
			showSearchTypeWindow();
			break;
		}
	}

	private void showSearchTypeWindow() {
		// The popup is built once and reused on later taps. Its code 19 switches to type 0 and
		// code 18 to type 2. Either one shows the body panel, hides completions and reloads
		// history for the new type.
		if (mSearchTypePopup == null) {
			mSearchTypePopup = new SearchTypePopup(this.mBaseContext);
			mSearchTypePopup
					.setOnCheckedListener(new com.dormelia.view.popup.SearchTypePopup.OnCheckListener() {
						@Override
						public void onCheck(int type) {
							switch (type) {
							case 19:
								MobclickAgent.onEvent(mContext,
										"funnel_type_service");
								setSearchType(0);
								search_buquan_listView
										.setVisibility(View.GONE);
								search_body_lin.setVisibility(View.VISIBLE);
								getSearchRecordFromDB();
								break;
							case 18:
								MobclickAgent.onEvent(mContext,
										"funnel_type_shop");
								setSearchType(2);
								search_buquan_listView
										.setVisibility(View.GONE);
								search_body_lin.setVisibility(View.VISIBLE);
								// Shop mode hides the hot tags here as well as in setSearchType,
								// because setSearchType skips its work when the type is unchanged.
								mHotGoodsLayout.setVisibility(View.GONE);
								getSearchRecordFromDB();
								break;
							}
						}
					});
		}
		mSearchTypePopup.showAsDropDown(search_Lin_type);
	}

	// 搜索
	private void searchByKeyWord(String keyWordText) {
		searchByKeyWord(keyWordText, mSearchType);
	}

	// 搜索
	private void searchByKeyWord(String keyWordText, int keytype) {
		// 保存搜索与 搜索记录
		SearchColl coll11 = new SearchColl();
		// The history row is saved before the result screen starts, so the onResume reload
		// includes it. The type is stored as a string, e.g. 0 becomes "0".
		coll11.setItem(keyWordText);
		coll11.setType("" + keytype);
		SearchCollMgr.saveItem(getApplicationContext(), coll11);

		// 跳转到搜索结果
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// The result screen receives the keyword under "key" and the type under "type".
		bundle.putString("key", keyWordText);
		bundle.putInt("type", keytype);
		intent.putExtras(bundle);
		intent.setClass(this, SearchResultActivity.class);
		startActivity(intent);
	}

	// 获取补全词语
	List<SearchBQentity> mWholeWordsList = new ArrayList<SearchBQentity>();

	/**
	 * Fetches completions for the keyword from UrlPool.AutoTip, sending it as the "Key" parameter.
	 */
	private void getWholeWordData(String keyName) {
		Params params = new Params();
		params.add("Key", keyName);
		OkHttp.get(UrlPool.AutoTip, params, new DataJson_Cb() {

			@Override
			public void onSuccess(String data) {
				// Reads the "list" field of the response and parses it as an array of
				// SearchBQentity. The screen then swaps the body panel for the completion list.
				String jsonData = JSON.parseObject(data).getString("list");
				mWholeWordsList = JSON.parseArray(jsonData,
						SearchBQentity.class);
				search_body_lin.setVisibility(View.GONE);
				search_buquan_listView.setVisibility(View.VISIBLE);
				// The adapter also gets both list views and the type, so it can act on them
				// itself.
				mWholeWordsAdapter = new MyBuQuanAdapter(SearchActivity.this,
						mWholeWordsList, mSearchType, search_buquan_listView,
						search_body_lin);
				search_buquan_listView.setAdapter(mWholeWordsAdapter);
				mWholeWordsAdapter.refreshData(mWholeWordsList);

			}

			// A failure leaves the current views and list unchanged.
			@Override
			public void onFailure(int errorCode, String msg) {
			}
		}, TAG);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads history each time the screen returns, reflecting searches saved before the
		// result screen opened.
		getSearchRecordFromDB();
	}
}
