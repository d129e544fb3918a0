/*
 * Shows the current member's activity messages (MessageType 4) in a pull-to-refresh list, ten per
 * page. onResume and pull-down call refreshData, which resets paging and the collected list and
 * requests page 1; pull-up requests the next page. updateListView appends each page and switches
 * between the list and the empty layout. A long press stores the message id and opens a confirm
 * dialog that deletes the message and then refreshes, and a tap navigates using the item's action.
 */
package com.dormelia.module.info.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.LswLoader;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.module.info.adapter.ActionMessageListAdapter;
import com.dormelia.module.info.response.BaseDataResponse;
import com.dormelia.module.info.response.BaseResponseOfMsgDetailResponse;
import com.dormelia.module.info.response.MsgDetailResponse;
import com.dormelia.service.R;
import com.dormelia.utils.jumpAci.KuServiceJumpUtil;
import com.dormelia.view.CustomDialog;
import com.dormelia.view.pulltoswiplistview.PullToRefreshSwipeMenuListView;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import java.util.ArrayList;
import java.util.List;

public class ActionMessageListActivity extends BasicActivity{

    @Bind(R.id.lv_msglist_action) PullToRefreshSwipeMenuListView mListView;
    @Bind(R.id.lyt_msglist_action_nodata)
    RelativeLayout mLytNoData;

    /**
     * Holds every page received since the last refresh, in arrival order; the adapter is always
     * given this whole list.
     */
    private List<MsgDetailResponse> mList = new ArrayList<>();

    private ActionMessageListAdapter mAdapter;
    private CustomDialog mDeletDialog;
    /**
     * Set by the long-press handler before the dialog opens and read when its confirm button is
     * pressed.
     */
    private String mDeleteId;
    private LswLoader mListLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msglist_action);
        ButterKnife.bind(this);
        openEventBus();
        mListLoader = new LswLoader(mListView);
        mListLoader.loading();
        mDeletDialog = new CustomDialog(this,"确定要删除这条信息吗？");
        mDeletDialog.setRightTxt("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reqDeleteMsg(mDeleteId);
                mDeletDialog.dismiss();
            }
        });

        initTitle();
        initListView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first start as well as on every return, so the list reloads from page 1 each
        // time the activity comes back to the front.
        refreshData();
    }

    private void initTitle(){
        TitleHolder mTitleBarHolder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        mTitleBarHolder.defineTitle("活动消息");
        mTitleBarHolder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initListView() {
        mAdapter = new ActionMessageListAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setPullRefreshEnable(true);
        // Load-more stays off until updateListView finds fewer items than the server's total.
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(new PullToRefreshSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
                // The page number advances before the request and is not rolled back if the
                // request fails.
                mPageIndex++;
                reqGetData(10);
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MsgDetailResponse item = ((MsgDetailResponse) parent.getItemAtPosition(position));
                if(item!=null){
                    KuServiceJumpUtil.startActivity(parent.getContext(),item.getToAction());
                }
            }
        });

        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                MsgDetailResponse item = ((MsgDetailResponse) parent.getItemAtPosition(position));
                // Returning false leaves the long press unconsumed when there is no item at that
                // position.
                if(item==null) return false;
                mDeleteId = item.getMsgID();
                mDeletDialog.show();
                return true;
            }
        });
    }

    private void stopRefresh(){
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }

    private int mPageIndex;
    /**
     * Bumped by each refreshData; a callback compares it with the value it captured and returns
     * early when they differ. Example: a refresh sends seq 1, the user pulls again (seq 2), then
     * the seq-1 reply arrives and is ignored. Load-more does not bump it.
     */
    private int mReqSeq;

    /**
     * 请求数据
     * @param pageSize 每页条数
     */
    private void reqGetData(int pageSize){
        Params params = new Params();
        params.add("UserID", AccountMgr.getMemberId(this));
        params.add("MessageType", "4");
        params.add("PageSize", pageSize);
        params.add("PageIndex", mPageIndex);
        params.add("FromApp", "0");
        final int seq = mReqSeq;

        OkHttp.get(UrlPool.GetMessageByType, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                if(seq != mReqSeq) return;
                stopRefresh();
                // When the body or its list is empty, only the refresh indicators stop and the
                // views are left as they are.
                if(!TextUtils.isEmpty(data)){
                    BaseResponseOfMsgDetailResponse resp = JSON.parseObject(data, BaseResponseOfMsgDetailResponse.class);
                    if(resp!=null&&!TextUtils.isEmpty(resp.getList())){
                        int count = 0;
                        // An empty count string counts as 0, so any page received with it turns
                        // load-more off.
                        if(!TextUtils.isEmpty(resp.getCount())) count = Integer.parseInt(resp.getCount());
                        List<MsgDetailResponse> list = JSON.parseArray(resp.getList(), MsgDetailResponse.class);
                        updateListView(list, count);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if(seq != mReqSeq) return;
                // Passing null adds nothing: with nothing loaded the empty layout shows, otherwise
                // the list stays and load-more turns off, since any size is at least 0.
                mListLoader.loadEnd(R.drawable.nofind,"数据加载错误");
                stopRefresh();
                updateListView(null,0);
            }
        }, TAG);
    }

    private void reqDeleteMsg(String msgId){
        Params params = new Params();
        params.add("msgId", msgId);
        params.add("memberId", AccountMgr.getMemberId(this));

        OkHttp.get(UrlPool.DeleteMsg, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                BaseDataResponse resp = JSON.parseObject(data, BaseDataResponse.class);
                // The flag is compared as the text "true"; on success the whole list reloads from
                // page 1 rather than removing the single row.
                if(resp!=null&&TextUtils.equals("true",resp.getFlag())){
                    refreshData();
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                mListLoader.loadEnd(R.drawable.nofind,"数据加载错误");
            }
        },TAG);
    }

    /**
     * 更新到视图
     * @param allCount 总条数
     */
    private void updateListView(List<MsgDetailResponse> list, int allCount){
        if(list!=null) mList.addAll(list);
        if (mList == null || mList.size() == 0) {
            mLytNoData.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else {
            mListView.setVisibility(View.VISIBLE);
            mLytNoData.setVisibility(View.GONE);

            // Example: total 25 at ten per page; after two pages 20 < 25 keeps load-more on, and
            // the third page adds 5, so 25 >= 25 turns it off.
            if(mList.size() >= allCount){ //已经是最后一页
                mListView.setPullLoadEnable(false);
            }else {
                mListView.setPullLoadEnable(true);
            }

            mAdapter.updateDatas(mList);
        }
    }

    private void refreshData(){
        // Incrementing first invalidates callbacks of any request still in flight, and the cleared
        // list is pushed to the adapter before the new request goes out.
        mReqSeq++;
        mPageIndex = 1;
        mList.clear();
        mAdapter.updateDatas(mList);
        reqGetData(10);
    }

}
