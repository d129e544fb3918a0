/*
 * Shows a paged, pull-to-refresh list of questions filtered by an accept type, and opens a
 * question's detail screen when a row is tapped. onCreateView binds the list, builds the adapter
 * over the shared mDataList and loads page 1. onRefresh, onLoadMore, the e-QuestionNewList event
 * and getDataJson all pass the current PageIndex and solveStatic into DataJson. Its callback
 * replaces mDataList on page 1 or appends to it on later pages, then uses the server count to
 * decide whether pulling up for more stays enabled. A failed load rolls PageIndex back and offers
 * a retry that reloads page 1.
 */
package com.dormelia.module.question.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicFrgm;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.LswLoader;
import com.dormelia.app.UrlPool;
import com.dormelia.entity.SolveListEntity;
import com.dormelia.module.question.SolveDetailActivity;
import com.dormelia.module.question.adapter.SolveAdapter;
import com.dormelia.service.R;
import com.dormelia.view.pulltoswiplistview.PullToRefreshSwipeMenuListView;
import com.dormelia.view.pulltoswiplistview.RefreshTime;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Description:一键解决
 */
public class SolveListFragment extends BasicFrgm implements PullToRefreshSwipeMenuListView.IXListViewListener {

    @Bind(R.id.fragment_volice_listView)
    PullToRefreshSwipeMenuListView FragVoiceListView;
    /**
     * Holds the server's "pageCount" from the last successful response; it is compared against
     * mDataList.size() to decide whether pull-up loading stays on.
     */
    private int questionCount;
    private SolveAdapter mSolveadapter;
    /**
     * 1-based number of the last requested page; every refresh path resets it to 1 and only
     * onLoadMore advances it.
     */
    private int PageIndex = 1;
    private Context mContext;
    /**
     * The adapter holds this same list instance, so it is only cleared and appended in place,
     * never reassigned, and each change is followed by notifyDataSetChanged.
     */
    private List<SolveListEntity> mDataList = new ArrayList<>();
    private LswLoader mLswLoader;
    /**
     * Accept type sent as "acceptType"; it is read from the arguments on creation and replaced by
     * getDataJson.
     */
    private int solveStatic;
    private boolean isShowRank;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_solver_listview, container, false);
        mContext = getActivity();
        // Binding must come before the LswLoader and adapter setup below, because
        // FragVoiceListView is null until then.
        ButterKnife.bind(this, view);
        // The key is "solvestatic"; Bundle.getInt returns 0 if it is absent, and getArguments()
        // must not be null here.
        solveStatic = getArguments().getInt("solveStatic".toLowerCase());
        mLswLoader = new LswLoader(FragVoiceListView);
        mSolveadapter = new SolveAdapter(mContext, mDataList);
        FragVoiceListView.setAdapter(mSolveadapter);
        FragVoiceListView.setPullRefreshEnable(true);    //开启下拉刷新
        // Pull-up stays off until the first response shows that the server holds more items than
        // are loaded.
        FragVoiceListView.setPullLoadEnable(false);//是否关闭上拉加载更多功能
        FragVoiceListView.setDivider(null);    //分割线
        FragVoiceListView.setHeaderDividersEnabled(false);
        FragVoiceListView.setFooterDividersEnabled(false);
        FragVoiceListView.setXListViewListener(this);
        DataJson(PageIndex, solveStatic);
        ItemsClick();
        openEventBus();
        return view;
    }

    /**
     * 新增问题后刷新数据
     */
    @Subscriber(tag = "e-QuestionNewList")
    public void RefreshList(Boolean icheck) {
        // A new question resets to page 1, so the list is fetched again from the start with the
        // current accept type.
        PageIndex = 1;
        this.DataJson(PageIndex, solveStatic);
    }

    /**
     * The PageIndex parameter shadows the field; the callback reads this argument and writes the
     * field through SolveListFragment.this.
     */
    private void DataJson(final int PageIndex, int stateSolve) {
        // Skips the request once the hosting activity is gone or finishing, so no loader or list
        // calls run on a closed screen.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        mLswLoader.loading(mContext);
        Params params = new Params();
        params.add("memberId", AccountMgr.getMemberId(mContext));
        params.add("acceptType", stateSolve);
        params.add("StartIndex", "");
        params.add("EndIndex", "");
        // Pages hold 10 items, and PageIndex selects which block of 10 is returned.
        params.add("PageSize", 10);
        params.add("PageIndex", PageIndex);
        params.add("Keyword", "");
        params.add("FromApp", 0);
        OkHttp.get(UrlPool.SOLVE_LISTVIEW, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                JSONObject obj = JSON.parseObject(data);
                String str = obj.getString("list");
                questionCount = obj.getInteger("pageCount");
                isShowRank = obj.getBoolean("isShowRank");
                // The rank flag is posted under "e-isShowRank" after every successful load, for
                // other subscribers to read.
                EventBus.getDefault().post(isShowRank, "e-isShowRank");
                List<SolveListEntity> list = JSON.parseArray(str, SolveListEntity.class);
                // An empty first page shows the empty view; an empty later page keeps the items
                // already held in the list.
                if (PageIndex == 1 && (list == null || list.size() == 0)) {
                    mLswLoader.loadEnd(R.drawable.nofind, "哎呀 ~ 亲~\n您还没有发起一键解决提问哦~");
                }
                if (PageIndex == 1) {
                    mDataList.clear();
                }
                if (list != null) {
                    mDataList.addAll(list);
                }
                mSolveadapter.notifyDataSetChanged();
                SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());//设置日期格式
                RefreshTime.setRefreshTime(mContext, df.format(new Date()));
                FragVoiceListView.setRefreshTime(RefreshTime.getRefreshTime(mContext));
                FragVoiceListView.stopRefresh();
                FragVoiceListView.stopLoadMore();
                // Example: with pageCount 25, the list holds 10, 20 and then 25 items after pages
                // 1 to 3, so pull-up stays enabled after pages 1 and 2 and turns off after page 3.
                if (mDataList.size() >= questionCount) {
                    FragVoiceListView.setPullLoadEnable(false);
                } else {
                    FragVoiceListView.setPullLoadEnable(true);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Undoes the increment from onLoadMore so the next pull-up asks for the same page
                // again; page 1 needs no rollback. Example: a failed page 3 leaves the field at 2.
                if (PageIndex > 1) {
                    SolveListFragment.this.PageIndex = PageIndex - 1;
                }
                Toaster.show(mContext, msg);
                FragVoiceListView.stopRefresh();
                FragVoiceListView.stopLoadMore();
                mLswLoader.loadError(R.drawable.nofind, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The retry goes through onRefresh, so it always reloads page 1 rather
                        // than the page that failed.
                        onRefresh();
                    }
                });
            }
        }, TAG);
    }

    @Override
    public void onRefresh() {
        PageIndex = 1;
        DataJson(PageIndex, solveStatic);
    }

    @Override
    public void onLoadMore() {
        // Increments before the request is sent; a failure decrements it again in onFailure.
        PageIndex++;
        DataJson(PageIndex, solveStatic);
    }

    /**
     * item点击
     */
    private void ItemsClick() {
        FragVoiceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is not a data row, and rows are offset by one, so tapping position 3
                // opens mDataList.get(2).
                if (position >= 1) {
                    //停止播放语音
                    mSolveadapter.getStopVoice();
                    Intent intent = new Intent(mContext, SolveDetailActivity.class);
                    intent.putExtra("QesID".toLowerCase(), mDataList.get(position - 1).getQes_Id());
                    // The new-reply flag is cleared locally and the row redrawn before the detail
                    // screen opens.
                    mDataList.get(position - 1).setIsHasNewReply(false);
                    mSolveadapter.notifyDataSetChanged();
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * 停止语音播放
     */
    @Subscriber(tag = "e-stopVocie")
    public void getCapture(boolean resultString) {
        // Playback stops whenever anything posts on the "e-stopVocie" tag; the boolean payload is
        // ignored.
        mSolveadapter.getStopVoice();
    }

    /**
     * This loads page 1 with the given accept type and stores it in solveStatic, so later
     * refreshes and pull-ups use the same type.
     */
    public void getDataJson(int postion) {
        solveStatic = postion;
        PageIndex = 1;
        DataJson(PageIndex, postion);
    }
}
