/*
 * Shows search results for a query and search type passed in through the launching Intent, hosting
 * either a service-result or a shop-result fragment in R.id.searchFragment. The query lives in the
 * key field: the text watcher copies raw input into it, and it is trimmed and lowercased before
 * each new fragment is built. Search can be submitted from the search icon, from the keyboard's
 * search action, or by picking a type in a drop-down popup. Each submission replaces the current
 * fragment with a fresh one that carries the current key.
 */
package com.dormelia.activity.search;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.idroid.widget.FixedEditText;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.TitleHolder;
import com.dormelia.fragment.search.fragment.SearchServiceFragment;
import com.dormelia.fragment.search.fragment.SearchServiceShopFragment;
import com.dormelia.service.R;
import com.dormelia.uiti.FinalUtils;
import com.dormelia.view.popup.SearchTypePopup;
import com.umeng.analytics.MobclickAgent;

import java.util.Locale;

import org.simple.eventbus.Subscriber;

/**
 * Acts as the click listener for the input field, the search icon and the type box, all routed
 * through onClick by view id.
 */
public class SearchResultActivity extends BasicActivity implements View.OnClickListener {

    /**
     * Only 0 (service) and 2 (shop) lead to a result fragment. Any other value shows nothing and
     * only affects the hint text.
     */
    private int mSearchType;

    private LinearLayout searchLayout;
    private FixedEditText Search_EditText;
    private LinearLayout search_Lin_type;
    private ImageView search_true_imageView;
    private ListView search_buquan_listView;
    private TextView sraech_top_type_name;
    /**
     * Lowercased query on submit, but may briefly hold raw typed text between the watcher and the
     * next submit or type change.
     */
    private String key;
    private int selected = 0;

    /**
     * Created lazily on the first type-box tap and then reused, so its check listener is
     * registered once.
     */
    private SearchTypePopup mSearchTypePopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        openEventBus();
        initTitle();
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Bundle.getInt returns 0 when "type" is absent, so a missing type falls back to service
        // search.
        mSearchType = bundle.getInt("type");
        key = bundle.getString("key");
        findViews();
        // The original-case query is shown, with the cursor placed at its end and the clear
        // drawable shown only when it is non-empty.
        Search_EditText.setText(key);
        if (!TextUtils.isEmpty(key)) {
            Search_EditText.setSelection(key.length());
            Search_EditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_k2_product_xx, 0);
        }
        // Listeners run after setText, so filling in the initial text does not trigger the watcher
        // and overwrite key.
        Listeners();

        // The first fragment receives the lowercased query while the field keeps its original
        // case, for example "Pump" shown and "pump" searched.
        key = key.toLowerCase();

        // For any type other than 0 or 2, no fragment is added and the type label keeps its layout
        // text.
        if (mSearchType == 0) {
            showServiceResultFragment();
            sraech_top_type_name.setText("服 务");
        } else if (mSearchType == 2) {
            showShopResultFragment();
            sraech_top_type_name.setText("店 铺");
        }
    }

    private void initTitle() {
        TitleHolder holder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        holder.defineTitle("搜索结果");
        holder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /* 显示店铺的搜索结果界面 */
    private void showShopResultFragment() {
        // Each call builds a new fragment and replaces whatever occupies searchFragment, so a
        // repeated search always reloads the results.
        SearchServiceShopFragment searchShopFragment = new SearchServiceShopFragment();

        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        // The flag is stored under the lowercased name "isfristcome", so readers must use that
        // exact key.
        bundle.putBoolean("isFristCome".toLowerCase(), true);
        searchShopFragment.setArguments(bundle);

        getSupportFragmentManager().beginTransaction().replace(R.id.searchFragment, searchShopFragment)
                .commit();
    }

    /**
     * Unlike the shop variant, it passes only the query and no first-visit flag.
     */
    private void showServiceResultFragment() {
        SearchServiceFragment searchServiceFragment = new SearchServiceFragment();

        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        searchServiceFragment.setArguments(bundle);

        getSupportFragmentManager().beginTransaction().replace(R.id.searchFragment, searchServiceFragment)
                .commit();
    }

    private void findViews() {
        searchLayout = (LinearLayout) findViewById(R.id.searchLayout);
        // Switches the header from the plain title layout to the search bar for this screen.
        searchLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.titleLayout).setVisibility(View.GONE);
        Search_EditText = (FixedEditText) findViewById(R.id.search_editText);// 输入框
        sraech_top_type_name = (TextView) findViewById(R.id.sraech_top_type_name);// 类别控件
        search_Lin_type = (LinearLayout) findViewById(R.id.search_Lin_type);// 大布局框框
        search_true_imageView = (ImageView) findViewById(R.id.search_true_imageView);// 搜索图标
        search_buquan_listView = (ListView) findViewById(R.id.search_buquan_listView);// 搜索动态列表
    }

    private void Listeners() {
        Search_EditText.setOnClickListener(this);
        search_true_imageView.setOnClickListener(this);
        search_Lin_type.setOnClickListener(this);
        // Keeps key in step with the field and toggles the icon and the clear drawable as the text
        // becomes empty or non-empty.
        Search_EditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                key = s.toString();

                if (s.length() > 0) {
                    search_true_imageView.setVisibility(View.VISIBLE);
                    Search_EditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_k2_product_xx, 0);
                } else {
                    // On empty input, only types 1, 2 and 3 get a hint here, so for type 0 the
                    // field keeps its current hint.
                    if (mSearchType == 1) {
                        Search_EditText.setHint("输入关键字查找商品");
                    } else if (mSearchType == 2) {
                        Search_EditText.setHint("请输入服务商名称");
                    } else if (mSearchType == 3) {
                        Search_EditText.setHint("输入关键字查找服务");
                    }
                    Search_EditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }
        });

    }

    @Override
    @SuppressLint("NewApi")
    public void onClick(View v) {
        switch (v.getId())

        {
        case R.id.search_true_imageView: {// 搜索
            MobclickAgent.onEvent(mBaseContext, "funnel_search_result_btn");
            // Whitespace-only input counts as empty.
            if (TextUtils.isEmpty(Search_EditText.getText().toString().trim())) {
                Toaster.show(mBaseContext, "请输入搜索内容");
            } else {
                // Trimmed and lowercased, for example "  Pump " becomes "pump".
                key = Search_EditText.getText().toString().trim();
                key = key.toLowerCase(Locale.getDefault());
                // History receives the untrimmed, original-case text and the type as a string, for
                // example "2" for shop.
                FinalUtils.DB.Search.allColl(this, Search_EditText.getText().toString(), "" + mSearchType);
                showResultBySearchType(mSearchType);
            }
            break;
        }
        // The editor-action listener is attached only when the field is tapped, so the keyboard
        // search key submits only after a first tap. Each tap replaces the previous listener.
        case R.id.search_editText: {
            Search_EditText.setFocusable(true);// 可获取焦点
            Search_EditText.setFocusableInTouchMode(true);// 设置可触摸区域
            Search_EditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        if (TextUtils.isEmpty(Search_EditText.getText().toString().trim())) {
                            Toaster.show(mBaseContext, "请输入搜索内容");
                        } else {
                            // This path records no history, unlike the search icon.
                            key = Search_EditText.getText().toString().trim();
                            key = key.toLowerCase(Locale.getDefault());
                            showResultBySearchType(mSearchType);
                        }
                        // The search action is consumed even when the input is empty, so the
                        // keyboard does not handle it further. Other actions return false and keep
                        // their default behavior.
                        return true;
                    }
                    return false;
                }
            });
            break;
        }
        case R.id.search_Lin_type:
            showSearchTypeWindow();
            break;
        default:
            break;
        }
    }

    /**
     * The keyboard is hidden before the fragment swap. Types other than 0 or 2 just hide the
     * keyboard and the suggestion list.
     */
    private void showResultBySearchType(int type) {
        // 搜索
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(Search_EditText.getWindowToken(), 0);
        switch (type) {
        case 0: {
            showServiceResultFragment();
            break;
        }
        case 2: {
            showShopResultFragment();
            break;
        }
        default:
            break;
        }
        search_buquan_listView.setVisibility(View.GONE);
    }

    private void showSearchTypeWindow() {
        if (mSearchTypePopup == null) {
            mSearchTypePopup = new SearchTypePopup(mBaseContext);
            mSearchTypePopup.setOnCheckedListener(new SearchTypePopup.OnCheckListener() {

                @Override
                public void onCheck(int type) {
                    // key may still hold raw watcher text, so it is normalized before a new
                    // fragment is built.
                    key = key.trim().toLowerCase(Locale.getDefault());
                    switch (type) {
                    case 18: {
                        // 店铺搜索
                        if (mSearchType != 2) {
                            sraech_top_type_name.setText("店铺");
                            Search_EditText.setHint("请输入服务商名称");
                            mSearchType = 2;
                            showShopResultFragment();
                        }
                        break;
                    }
                    // Code 19 maps to service type 0, and code 18 above maps to shop type 2.
                    case 19: {
                        // 维修搜索
                        if (mSearchType != 0) {
                            sraech_top_type_name.setText("服务");
                            Search_EditText.setHint("输入关键字查找服务");
                            mSearchType = 0;
                            showServiceResultFragment();
                        }
                        break;
                    }
                    default:
                        break;
                    }
                }
            });
        }
        // The popup is anchored below the type box on every tap, whether newly created or reused.
        mSearchTypePopup.showAsDropDown(search_Lin_type);
    }

    /**
     * Stores the last int posted under this event tag into selected.
     */
    @Subscriber(tag = "Search_shop_Tab_num")
    public void setRedPointVisible(int selecte) {
        selected = selecte;
    }
}
