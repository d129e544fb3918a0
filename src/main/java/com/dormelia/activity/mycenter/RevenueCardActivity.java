/*
 * Shows the member's bound bank cards and, depending on an integer flag extra, either manages them
 * or hands one back to the caller. onCreate binds views and builds the title bar and empty-state
 * panel, and installs the swipe-to-delete menu only in manage mode (flag 0). onResume fetches the
 * list from the server each time the screen comes to the front. getList fills mCardList and
 * mAdapter, which the delete handler and item taps then read. getList and nullSet switch between
 * the list view and the empty-state panel.
 */
package com.dormelia.activity.mycenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import cn.trinea.android.common.util.ListUtils;

import com.alibaba.fastjson.JSON;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.entity.RevenueCardPojo;
import com.dormelia.module.addbankcard.AddBankCardActivity;
import com.dormelia.service.R;
import com.dormelia.view.LoadDialog;
import com.dormelia.view.NullSetHolder;
import com.dormelia.view.pulltoswiplistview.PullToRefreshSwipeMenuListView;
import com.dormelia.view.pulltoswiplistview.SwipeMenu;
import com.dormelia.view.pulltoswiplistview.SwipeMenuCreator;
import com.dormelia.view.pulltoswiplistview.SwipeMenuItem;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;
import com.squareup.okhttp.SuccessCallback;

import java.util.List;

import org.simple.eventbus.Subscriber;

public class RevenueCardActivity extends BasicActivity {

    private Context mContext;

    @Bind(R.id.card_list)
    PullToRefreshSwipeMenuListView mListView;
    @Bind(R.id.nullset)
    RelativeLayout mNullSet;

    /**
     * Filled by getList from the server response after kind-1 accounts are filtered out, and
     * passed to the adapter. The delete handler removes rows from it in place.
     */
    private List<RevenueCardPojo> mCardList;

    private RevenueCardAdapter mAdapter;
    private LoadDialog loadDialog;
    private int flag;// 0是进来添加，其余都是选择

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopmgr_revenue_card);
        ButterKnife.bind(this);
        mContext = this;
        // Any value other than 0 changes the title, skips the swipe menu and makes item taps
        // return a card. With no extra the default 0 gives manage mode.
        flag = getIntent().getIntExtra("flag".toLowerCase(), 0);
        initTitle();
        initOther();
        initNull();
        if (flag == 0) {
            createListview();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hidden before each reload so an earlier empty result does not linger while the new list
        // is fetched. onResume also runs after returning from AddBankCardActivity, so a newly
        // added card appears.
        mNullSet.setVisibility(View.GONE);
        getList();
    }

    private void initOther() {
        loadDialog = new LoadDialog(this, "loading");
        // Not cancelable, so the spinner stays up until a getList callback dismisses it.
        loadDialog.setCancelable(false);
    }

    private void initNull() {
        // The empty-state button and the title-bar plus icon both lead to addCard.
        NullSetHolder nullSet = new NullSetHolder(ButterKnife.findById(this, R.id.nullset));
        nullSet.initImg(R.drawable.nofind);
        nullSet.initBtn("去绑定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCard();
            }
        });
        nullSet.initText("您还没有绑定银行卡哦");
    }

    private void createListview() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                // Sets the delete button width through dp2px, so 90 dp becomes 180 px at a display
                // density of 2.0.
                deleteItem.setWidth(dp2px(90));
                deleteItem.setIcon(R.drawable.icon_shanchu_01);
                menu.addMenuItem(deleteItem);
            }
        };

        mListView.setMenuCreator(creator);

        mListView.setOnMenuItemClickListener(new PullToRefreshSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The menu position indexes both the adapter and mCardList. When the id is empty,
                // nothing is deleted or removed.
                String id = mAdapter.getPayId(position);
                if (!TextUtils.isEmpty(id)) {
                    // The row is removed locally at once, without waiting for the server. On
                    // success deleteCard reloads the whole list; on failure it only shows the
                    // server's message.
                    deleteCard(id);
                    mCardList.remove(position);
                    mAdapter.notifyDataSetChanged();
                    // Deleting the last card switches to the empty-state panel right away.
                    if (ListUtils.isEmpty(mCardList)) {
                        nullSet();
                    }
                }
            }
        });

        mListView.setOnSwipeListener(new PullToRefreshSwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {
            }

            @Override
            public void onSwipeEnd(int position) {

            }
        });
    }

    /**
     * The Subscriber annotation also makes this the handler for events tagged bank_delete, besides
     * the direct call from the swipe menu.
     */
    @Subscriber(tag = "bank_delete")
    private void deleteCard(String payAccountId) {
        Params params = new Params();
        params.add("payAccountId", payAccountId);
        params.add("MemberId", AccountMgr.getMemberId(mContext));

        OkHttp.get(UrlPool.Rev_DelCard, params, new SuccessCallback() {
            @Override
            public void onFailure(int errorCode, String msg) {
                Toaster.show(mContext, msg);
            }

            @Override
            public void onSuccess(Boolean data) {
                Toaster.show(mContext, "银行卡解绑成功");
                getList();
            }
        }, TAG);
    }

    private void initTitle() {
        TitleHolder holder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        holder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The title text and the plus button depend on the mode.
        if (flag == 0) {
            holder.defineTitle("绑定银行卡");
            holder.defineRight(R.drawable.top_add, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addCard();
                }
            });
        } else {
            holder.defineTitle("选择银行卡");
        }
    }

    private void addCard() {
        Intent it = new Intent();
        it.setClass(mContext, AddBankCardActivity.class);
        startActivity(it);
    }

    /**
     * applyDimension multiplies dp by the display density, and the int cast truncates, so 90 dp at
     * density 1.5 gives 135.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    private void getList() {
        loadDialog.show();
        Params params = new Params();
        params.add("MemberId", AccountMgr.getMemberId(mContext));
        OkHttp.get(UrlPool.Rev_CardList, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                // The response is read as a JSON object whose payAccountsList field holds the card
                // array as text. A missing or empty field counts as no cards.
                String list = JSON.parseObject(data).getString("payAccountsList");
                if (TextUtils.isEmpty(list)) {
                    nullSet();
                    loadDialog.dismiss();
                } else {
                    mCardList = JSON.parseArray(list, RevenueCardPojo.class);
                    if (ListUtils.isEmpty(mCardList)) {
                        nullSet();
                        loadDialog.dismiss();
                    } else {
                        // drop accounts of kind 1
                        for (int i = 0; i < mCardList.size(); i++) {
                            if (mCardList.get(i).getAccountKind() == 1) {
                                mCardList.remove(i);
                                i--;
                            }
                        }
                        if (ListUtils.isEmpty(mCardList)) {
                            nullSet();
                        } else {
                            mNullSet.setVisibility(View.GONE);
                            mListView.setVisibility(View.VISIBLE);
                            // A fresh adapter is built on every successful load.
                            mAdapter = new RevenueCardAdapter(mCardList);
                            mListView.setAdapter(mAdapter);
                            // Pull-to-refresh and load-more are turned off, so reloads come only
                            // from onResume and a successful delete.
                            mListView.setPullRefreshEnable(false);
                            mListView.setFooterDividersEnabled(false);
                            mListView.setPullLoadEnable(false);
                            mListView.setHeaderDividersEnabled(false);
                        }
                        loadDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // The spinner is dismissed on failure as well, so it never blocks the screen after
                // an error.
                loadDialog.dismiss();
                Toaster.show(mContext, msg);
            }
        }, TAG);
    }

    @OnItemClick(R.id.card_list)
    void selectCard(AdapterView<?> parent, View view, int position, long id) {
        if (flag != 0) {
            // The header count is subtracted because the tapped position counts header rows while
            // the adapter starts at the first card. With one header, a tap at position 3 reads
            // card 2.
            RevenueCardPojo pojo = (RevenueCardPojo) mAdapter.getItem(position - mListView.getHeaderViewsCount());
            Intent it = new Intent();
            // The chosen card goes back in the result intent under the key pojo, and then the
            // screen closes. In manage mode, taps do nothing.
            it.putExtra("pojo".toLowerCase(), pojo);
            setResult(RESULT_CANCELED, it);
            finish();
        }
    }

    /**
     * Swaps the list for the empty-state panel with its bind-a-card button.
     */
    private void nullSet() {
        mNullSet.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
    }

}
