/*
 * Lets a member choose or change an exclusive merchant. It pages through a merchant search API
 * into a RecyclerView, receives the selected merchant id over the EventBus, and submits it when
 * the title's right button is tapped. It runs as two stacked instances: formClass 0 is the list
 * with a search box, and a search there starts a new instance with formClass 1 that shows results
 * for the key. The first instance sets its own formClass to 1 and drops it back when a destroyed
 * instance posts on "ExclusiveMerchant_onDestroy_activity". After a successful submit, handler
 * message 1 starts MainActivity with App.JUMP_TYPE set from mFormMain.
 */
package com.dormelia.vipcard.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.idroid.utils.NoDoubleClickListener;
import com.idroid.widget.FixedEditText;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.App;
import com.dormelia.app.LbsMgr;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.home.MainActivity;
import com.dormelia.module.service.pojo.ListBean;
import com.dormelia.module.service.pojo.RequestServiceParams;
import com.dormelia.module.service.pojo.ResponseServiceListPojo;
import com.dormelia.service.R;
import com.dormelia.view.SingleNewBtnDialog;
import com.dormelia.vipcard.adapter.ExclusiveMerchantAdapter;
import com.lidroid.util.AppManager;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 选择专属商家
 */
public class ExclusiveMerchantActivity extends BasicActivity implements View.OnLayoutChangeListener {

    @Bind(R.id.search_editText)
    FixedEditText searchEditText;
    @Bind(R.id.rl)
    RecyclerView rl;
    @Bind(R.id.viwe)
    View viwe;
    @Bind(R.id.swiperefreshlayout)
    SwipeRefreshLayout mSrlIllegalFragment;
    @Bind(R.id.fl_illegal_nodata)
    FrameLayout mFlIllegalNodata;//无数据
    @Bind(R.id.lv)
    LinearLayout lv;
    @Bind(R.id.tv_btntext)
    TextView tvBtntext;
    @Bind(R.id.right_text)
    TextView mRightText;
    /**
     * Refreshed on every scroll from the layout manager; the scroll-stop check compares it with
     * the last adapter position.
     */
    private int mLastVisibleItemIndex;//当前显示的Item索引
    /**
     * The 1-based page sent as PageIndex. It is reset to 1 on pull-to-refresh and on an in-place
     * search, and increased by one for each next-page load.
     */
    private int mPageIndex = 1;
    private LinearLayoutManager mLayoutManager;
    private ExclusiveMerchantAdapter adapter;
    private ResponseServiceListPojo pojo;
    private RequestServiceParams mRequestParams;
    /**
     * Total merchant count from the latest response. Paging stops once the adapter holds this many
     * items.
     */
    private int mTotalNum;
    /**
     * The search keyword. On a results screen it comes from the intent and is placed in the search
     * box, so it reaches the server as KeyWord.
     */
    private String key;
    private SingleNewBtnDialog dialog;
    /**
     * 界面类型：
     * 0.选择专属商家
     * 1.更改专属商家
     */
    private int formType;
    /**
     * 来源：为1时返回首页跳转类型为main，否则为center
     */
    private int mFormMain;
    /**
     * 类型：
     * 0.搜索界面
     * 1.搜索结果界面
     */
    private int formClass = 0;
    /**
     * The merchant id received over the EventBus and sent as MerchantId; while it is null or
     * empty, the done button refuses to submit.
     */
    private String mSelectPosition;
    /**
     * A third of the display height; a layout shrink larger than this is treated as the soft
     * keyboard opening.
     */
    private int keyHeight;//判定键盘弹出的高度阈值

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acticity_exclusive_merchant);
        ButterKnife.bind(this);
        // The merchant picked in the list reaches this screen through the EventBus.
        openEventBus();
        // The extra keys are lowercased, and search() writes them the same way, so both sides must
        // keep toLowerCase or the values fall back to the defaults.
        formType = getIntent().getIntExtra("formType".toLowerCase(), 0);
        mFormMain = getIntent().getIntExtra("formMain".toLowerCase(), 0);
        formClass = getIntent().getIntExtra("formClass".toLowerCase(), 0);
        key = getIntent().getStringExtra("key".toLowerCase());
        int height = getWindowManager().getDefaultDisplay().getHeight();
        keyHeight = height / 3;
        // initView must run before initListener, showDialog and requestDataJson, because it
        // creates the adapter, layout manager and dialog they use.
        initTitle();
        initView();
        initListener();
        initRequestParams();
        // The 24-hour review notice appears only on the change flow's list screen, not again on
        // the results screen it opens.
        if (formType == 1 && formClass == 0) {
            showDialog("更改商家需要24小时的审核时间", "知道了");
        }
        requestDataJson(mPageIndex);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //监听键盘弹出与隐藏
        lv.addOnLayoutChangeListener(this);
    }

    private void initRequestParams() {
        mRequestParams = new RequestServiceParams();
        mRequestParams.setFromApp(0);
        // Coordinates are captured once here, so later pages and refreshes send the position from
        // when the screen opened.
        mRequestParams.setLat(LbsMgr.getLatitude());
        mRequestParams.setLng(LbsMgr.getLongitude());
        mRequestParams.setCode("");
        mRequestParams.setCarbrandId("");
        mRequestParams.setMerchantLevel(8);
        mRequestParams.setOrder(0);
        mRequestParams.setPageIndex(1);
        mRequestParams.setPageSize(10);
        mRequestParams.setKeyWord("");
    }

    private void initListener() {
        rl.getPersistentDrawingCache();
        rl.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only when scrolling has stopped, no request is running, the
                // last visible row is the final item, and fewer than mTotalNum items are loaded.
                // requestDataJson turns the refresh spinner on, so the spinner also acts as the
                // in-flight flag. Example: mTotalNum 25, 20 items loaded, last visible index 19,
                // mPageIndex 2 → page 3 is requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !mSrlIllegalFragment.isRefreshing() &&
                        mLastVisibleItemIndex + 1 == adapter.getItemCount() &&
                        adapter.getItemCount() < mTotalNum) {
                    mPageIndex = mPageIndex + 1;
                    requestDataJson(mPageIndex);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mLastVisibleItemIndex = mLayoutManager.findLastVisibleItemPosition();
                int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                // Example: first visible 12, last visible 18 → visibleItemCount 7. The footer text
                // shows only because 12 > 7, all mTotalNum items are loaded, and index 18 is the
                // final one; so it appears only after scrolling more than a screenful to the end
                // of the full list.
                int visibleItemCount = mLastVisibleItemIndex - firstVisibleItem + 1;

                if (firstVisibleItem > visibleItemCount
                        && adapter.getItemCount() == mTotalNum && mLastVisibleItemIndex == mTotalNum - 1) {
                    tvBtntext.setVisibility(View.VISIBLE);
                } else {
                    tvBtntext.setVisibility(View.GONE);
                }
            }
        });
        mSrlIllegalFragment.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes requestDataJson clear the adapter, so a refresh replaces the list
                // rather than appending to it.
                mPageIndex = 1;
                mSrlIllegalFragment.setRefreshing(true);
                mFlIllegalNodata.setVisibility(View.GONE);
                requestDataJson(mPageIndex);
            }
        });
        //监听搜索删除按钮
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The right-side drawable is shown only while the box has text and removed when it
                // becomes empty.
                if (!TextUtils.isEmpty(searchEditText.getText())) {
                    searchEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_k2_product_xx, 0);
                } else {
                    searchEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //监听搜索
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled. Returning true consumes it even when the
                // empty-key toast is shown, so the keyboard's default action does not also run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    key = searchEditText.getText().toString().trim();
                    if (TextUtils.isEmpty(key)) {
                        Toaster.show(mBaseContext, "请输入商家名称");
                    } else {
                        hideSoftInput();
                        search();
                    }
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * 上拉下拉加载数据
     */
    public void requestDataJson(int Index) {
        // Switching the spinner on before the request stops the scroll listener from asking for
        // another page until this one answers.
        mSrlIllegalFragment.setRefreshing(true);
        if (Index == 1) {
            adapter.addData(null);//清除数据
            tvBtntext.setVisibility(View.GONE);
        }
        Params mParams = new Params();
        // The keyword is read from the box on every call, not from key. After search() clears the
        // box on the list screen, that screen's later loads are unfiltered.
        mParams.add("KeyWord", searchEditText.getText().toString().trim());
        mParams.add("ServicingItemId", mRequestParams.getServicingItemId());
        mParams.add("Code", mRequestParams.getCode());
        mParams.add("Type", "0");
        mParams.add("Order", mRequestParams.getOrder());
        mParams.add("Lng", mRequestParams.getLng());
        mParams.add("lat", mRequestParams.getLat());
        mParams.add("CarbrandId", mRequestParams.getCarbrandId());
        mParams.add("PageIndex", Index);
        mParams.add("PageSize", mRequestParams.getPageSize());
        mParams.add("MerchantLevel", mRequestParams.getMerchantLevel());
        // The results screen sends ExclusiveSearchState 2; the list screen sends 1.
        if (formClass == 1) {
            mParams.add("ExclusiveSearchState", 2);
        } else {
            mParams.add("ExclusiveSearchState", 1);
        }
        OkHttp.get(UrlPool.SERVICE_SEARCH, mParams, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                mSrlIllegalFragment.setRefreshing(false);
                if (pojo != null) {
                    pojo = null;
                }
                pojo = JSON.parseObject(data, ResponseServiceListPojo.class);
                // This total drives both the next-page check and the end-of-list footer.
                mTotalNum = pojo.getCount();//商家总数
                List<ListBean> mData = pojo.getList();
                // A null list leaves the loaded items as they are; the empty view then depends
                // only on how many items the adapter already holds.
                if (mData != null) {
                    adapter.addData(mData);
                }
                if (adapter.getItemCount() == 0) {
                    mFlIllegalNodata.setVisibility(View.VISIBLE);
                } else {
                    mFlIllegalNodata.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                mSrlIllegalFragment.setRefreshing(false);
                Toaster.show(mBaseContext, msg);
                // A failed load keeps the items already shown, so the empty view appears only when
                // nothing has been loaded.
                if (adapter.getItemCount() == 0) {
                    mFlIllegalNodata.setVisibility(View.VISIBLE);
                } else {
                    mFlIllegalNodata.setVisibility(View.GONE);
                }
            }
        }, TAG);
    }

    private void initTitle() {

        TitleHolder title = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        title.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            public void onClick(View v) {
                // The keyboard is hidden before finishing so it does not stay open over the screen
                // below.
                hideSoftInput();
                finish();
            }
        });
        //右边按钮
        title.defineRightTextAndColor("完成", new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                //这里要验证
                if (TextUtils.isEmpty(mSelectPosition)) {
                    Toaster.show(mBaseContext, "请选择一个商家做为您的专属商家");
                } else {
                    // The button is disabled to block duplicate submits. It is re-enabled only on
                    // failure; after success it stays disabled while the handler leaves the
                    // screen.
                    mRightText.setEnabled(false);
                    mSrlIllegalFragment.setRefreshing(true);
                    Params params = new Params();
                    params.add("MerchantId", mSelectPosition);
                    OkHttp.post(UrlPool.AddOrUpdateExclusiveMerchant, params, new DataJson_Cb() {
                        @Override
                        public void onSuccess(String data) {
                            mRightText.setEnabled(false);
                            mSrlIllegalFragment.setRefreshing(false);
                            // In the change flow, leaving waits for the user to tap the dialog. In
                            // the choose flow, a toast is shown and handler message 1 is sent
                            // after 2000 ms.
                            if (formType == 1) {
                                dialog.setTitle("您的申请已提交，请耐心等待审核！");
                                dialog.setBtn("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        handler.sendEmptyMessage(1);
                                    }
                                });
                                dialog.show();
                            } else {
                                Toaster.show(mBaseContext, "绑定成功");
                                handler.sendEmptyMessageDelayed(1, 2000);

                            }
                        }

                        @Override
                        public void onFailure(int errorCode, final String msg) {
                            mRightText.setEnabled(true);
                            mSrlIllegalFragment.setRefreshing(false);
                            Toaster.show(mBaseContext, msg);
                        }
                    }, this.toString());
                }
            }
        }, getResources().getColor(com.idroid.R.color.cl_bt_normal));
        //标题
        if (formType == 0) {
            title.defineTitle("选择专属商家");
        } else if (formType == 1) {
            title.defineTitle("更改专属商家");
        }
    }


    /**
     * 弹出框
     *
     * @param title
     * @param text
     */
    public void showDialog(String title, String text) {
        // Relies on initView having created dialog; calling it earlier would reach a null field.
        dialog.setTitle(title);
        dialog.setBtnTextAndColor(text, getResources().getColor(com.idroid.R.color.cl_bt_normal));
        dialog.show();
    }

    private void initView() {

        // Filling the box from key means the first requestDataJson on a results screen already
        // sends the search keyword.
        if (!TextUtils.isEmpty(key)) {
            searchEditText.setText(key);
        }
        mSrlIllegalFragment.setColorSchemeColors(0xfffe8026);//设置进度圈颜色
        dialog = new SingleNewBtnDialog(mBaseContext);
        mLayoutManager = new LinearLayoutManager(mBaseContext);
        rl.setLayoutManager(mLayoutManager);//设置布局管理器
        adapter = new ExclusiveMerchantAdapter();
        rl.setAdapter(adapter);
    }

    /**
     * 搜索
     */
    private void search() {
        key = searchEditText.getText().toString().trim();
        // On the list screen, a search opens a results instance carrying the key and clears this
        // screen's box. Raising this instance's formClass to 1 makes further searches here reload
        // in place with ExclusiveSearchState 2, until the destroy broadcast lowers it again.
        if (formClass == 0) {
            formClass = formClass + 1;
            Intent intent = new Intent(mBaseContext, ExclusiveMerchantActivity.class);
            intent.putExtra("formType".toLowerCase(), formType);
            intent.putExtra("formMain".toLowerCase(), mFormMain);
            intent.putExtra("formClass".toLowerCase(), 1);
            intent.putExtra("key".toLowerCase(), key);
            searchEditText.setText("");
            startActivity(intent);
        } else if (formClass == 1) {
            // In place, a search restarts from page 1, which also clears the current list.
            mPageIndex = 1;
            requestDataJson(mPageIndex);
        }
    }

    /**
     * 监听点击编辑框
     *
     * @param view
     */
    @OnClick({R.id.search_editText, R.id.viwe})
    public void onViewClicked(View view) {
        // Tapping the box makes it focusable again; tapping the overlay hides both the overlay and
        // the keyboard.
        switch (view.getId()) {
            case R.id.search_editText:
                searchEditText.setFocusable(true);
                searchEditText.setFocusableInTouchMode(true);
                break;
            case R.id.viwe:
                viwe.setVisibility(View.GONE);
                hideSoftInput();
                break;
        }
    }

    /**
     * 隐藏键盘
     */
    private void hideSoftInput() {
        // The decor view's token is used, so the keyboard closes no matter which view has focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        viwe.setVisibility(View.GONE);
    }

    //监听软键盘
    @Override
    public void onLayoutChange(View v, int left, int top, int right,
                               int bottom, int oldLeft, int oldTop, int oldRight,
                               int oldBottom) {
        // Example: with a 1920-pixel display, keyHeight is 640. A bottom shrinking from 1800 to
        // 1000 (800 > 640) shows the overlay, and growing back by more than 640 hides it. Zero
        // bottoms, as on the first layout pass, are ignored.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
            viwe.setVisibility(View.VISIBLE);
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) {
            viwe.setVisibility(View.GONE);
        }
    }

    /**
     * eventBus接收选中的商家
     */
    @Subscriber(tag = "ExclusiveMerchant_select_position")
    private void selectPostion(String postion) {
        // Each post replaces the previous id, so only the most recent selection is submitted.
        mSelectPosition = postion;
    }


    /**
     * 通知页面已销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every subscriber registered for this tag receives it; this is how a list screen learns
        // that its results screen has closed.
        EventBus.getDefault().post(true, "ExclusiveMerchant_onDestroy_activity");
    }

    /**
     * 改变ExclusiveMerchantActivity状态
     */
    @Subscriber(tag = "ExclusiveMerchant_onDestroy_activity")
    private void setFormClass(Boolean b) {
        // Receives the Boolean that onDestroy posts when a results screen closes.
        formClass = formClass - 1;
    }

    /**
     * Unchecks the CheckBox of the row at the posted adapter position. Rows that are not on screen
     * are not touched here.
     */
    @Subscriber(tag = "ExclusiveMerchant_select_position_view")
    private void selectView(int position) {
        // findViewByPosition returns the attached row for an adapter position, or null when it is off screen.
        View child = mLayoutManager.findViewByPosition(position);
        if (child != null) {
            // The cast assumes every row layout has a CheckBox with id iv_checked.
            CheckBox selcet = (CheckBox) child.findViewById(R.id.iv_checked);
            selcet.setChecked(false);
        }
        Log.e("123", "selectView: " + position);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 is the only one handled; both submit paths send it, either directly from
            // the dialog button or after the 2000 ms delay.
            if (msg.what == 1) {
                Intent intent = new Intent(mBaseContext, MainActivity.class);
                if (mFormMain == 1) {
                    App.JUMP_TYPE = "main";
                } else {
                    App.JUMP_TYPE = "center";
                }
                startActivity(intent);
                // finishActivity2 is called with MainActivity's class only after the new
                // MainActivity has been started.
                AppManager.getAppManager().finishActivity2(MainActivity.class);
            }
        }
    };


}
