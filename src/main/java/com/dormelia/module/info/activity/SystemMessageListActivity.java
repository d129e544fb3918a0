/*
 * Shows the user's system messages (MessageType "2") in a pull-to-refresh list, ten per page.
 * onResume and pull-down both call refreshData, which bumps a request sequence, resets to page 1
 * and empties the list before fetching; pull-up asks for the next page and appends it. A reply
 * whose captured sequence no longer matches mReqSeq is dropped, so an old page cannot land after a
 * refresh. Tapping a row opens its action through KuServiceJumpUtil; long-pressing stores its id
 * and shows a confirm dialog whose button deletes the message on the server and refreshes on
 * success.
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
import com.dormelia.module.info.adapter.SystemMessageListAdapter;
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

/**
 * 系统消息列表
 * 
 */
public class SystemMessageListActivity extends BasicActivity {

	@Bind(R.id.lv_msglist_system)
	PullToRefreshSwipeMenuListView mListView;
	@Bind(R.id.lyt_msglist_system_nodata)
	RelativeLayout mLytNoData;

	private CustomDialog mDeletDialog;
	/**
	 * 1-based page sent to the server: refreshData sets it to 1 and each load-more adds one.
	 */
	private int mPageIndex;
	/**
	 * Generation counter: each refresh increments it, and every request compares it with the value
	 * it captured.
	 */
	private int mReqSeq;
	/**
	 * Id of the most recently long-pressed row, read when the dialog's confirm button is tapped.
	 */
	private String mDeleteId;
	private LswLoader mListLoader;
	/**
	 * Rows gathered across all loaded pages; the adapter is handed this same list on every update.
	 */
	private List<MsgDetailResponse> mList = new ArrayList<>();
	private SystemMessageListAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msglist_system);
		// Must come before the LswLoader is built, since mListView stays null until the views are
		// bound.
		ButterKnife.bind(this);
		openEventBus();
		mListLoader = new LswLoader(mListView);
		mListLoader.loading();
		// Built once and reused for every long press; only mDeleteId changes between uses.
		mDeletDialog = new CustomDialog(SystemMessageListActivity.this,
				"确定要删除这条信息吗？");
		mDeletDialog.setRightTxt("确定", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				reqDeleteMsg(mDeleteId);
				mDeletDialog.dismiss();
			}
		});

		initTitle();
		// Creates mAdapter, which refreshData needs; onCreate finishes before onResume, so the
		// adapter exists by the first refresh.
		initListView();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reloads page 1 on every resume, so returning from a message's target screen shows the
		// current list.
		refreshData();
	}

	/**
	 * 初始化顶部标题
	 */
	private void initTitle() {
		TitleHolder title = new TitleHolder(ButterKnife.findById(this,
				R.id.titlebar));
		title.defineTitle("系统消息");

		title.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SystemMessageListActivity.this.finish();
			}
		});
	}

	private void initListView() {
		mAdapter = new SystemMessageListAdapter(this);
		mListView.setAdapter(mAdapter);

		mListView.setPullRefreshEnable(true);
		// Stays off until updateListView sees that fewer rows are loaded than the server's total.
		mListView.setPullLoadEnable(false);
		mListView
				.setXListViewListener(new PullToRefreshSwipeMenuListView.IXListViewListener() {

					@Override
					public void onRefresh() {
						refreshData();
					}

					@Override
					public void onLoadMore() {
						// Advances the page before requesting: after page 1 gave 10 of 25 rows,
						// page 2 is fetched and its rows appended.
						mPageIndex += 1;
						reqGetData(10);
					}
				});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MsgDetailResponse responese = (MsgDetailResponse) parent
						.getItemAtPosition(position);
				// Only positions that hold a message open anything.
				if (responese != null) {
					KuServiceJumpUtil.startActivity(parent.getContext(),
							responese.getToAction());
				}

			}
		});

		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				MsgDetailResponse responese = (MsgDetailResponse) parent
						.getItemAtPosition(position);
				if (responese != null) {
					mDeleteId = responese.getMsgID();
					mDeletDialog.show();
				}
				// Returning true consumes the long press, so the same touch does not also trigger
				// the item click.
				return true;
			}
		});
	}

	/**
	 * Ends both the pull-down and pull-up indicators, whichever one started the request.
	 */
	private void stopRefresh() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}

	/**
	 * 获取数据
	 * 
	 * @param pageSize
	 *            每页条数
	 */
	private void reqGetData(final int pageSize) {
		Params p = new Params();
		p.add("UserID", AccountMgr.getMemberId(this));
		p.add("MessageType", "2");
		p.add("PageSize", pageSize);
		p.add("PageIndex", mPageIndex);
		p.add("FromApp", "0");
		// Captures the generation so the callbacks can tell whether a refresh has started since.
		final int seq = mReqSeq;
		OkHttp.get(UrlPool.GetMessageByType, p, new DataJson_Cb() {

			@Override
			public void onSuccess(String SuccessJson) {
				if (seq != mReqSeq) return;
				stopRefresh();
				// An empty body leaves the loaded rows and views as they are.
				if (!TextUtils.isEmpty(SuccessJson)) {
					BaseResponseOfMsgDetailResponse baseResponse = JSON.parseObject(
							SuccessJson, BaseResponseOfMsgDetailResponse.class);
					// An empty list in the reply is treated as no new rows; the no-data layout
					// shows when nothing is loaded.
					if (baseResponse != null
							&& !TextUtils.isEmpty(baseResponse.getList())) {
						int count = 0;
						// A missing count stays 0, which makes updateListView turn load-more off
						// once any rows are shown.
						if (!TextUtils.isEmpty(baseResponse.getCount())) {
							count = Integer.parseInt(baseResponse.getCount());
						}
						List<MsgDetailResponse> list = JSON.parseArray(
								baseResponse.getList(), MsgDetailResponse.class);
						updateListView(list, count);
					} else {
						updateListView(null, 0);
					}
				}
			}

			@Override
			public void onFailure(int errorCode, String errorMsg) {
				if (seq != mReqSeq) return;
				mListLoader.loadEnd(R.drawable.nofind, "数据加载错误");
				stopRefresh();
				// With no rows loaded this shows the no-data layout; with rows loaded they stay,
				// and a count of 0 disables load-more.
				updateListView(null, 0);
			}
		}, TAG);

	}

	/**
	 * 删除消息
	 * 
	 * @param msgId
	 *            消息ID
	 */
	private void reqDeleteMsg(final String msgId) {
		Params p = new Params();
		p.add("msgId", msgId);
		p.add("memberId", AccountMgr.getMemberId(this));
		OkHttp.get(UrlPool.DeleteMsg, p, new DataJson_Cb() {

			@Override
			public void onSuccess(String SuccessJson) {
				BaseDataResponse baseResponse = JSON.parseObject(SuccessJson,
						BaseDataResponse.class);
				// Only a flag of exactly "true" refreshes the list; any other reply leaves it
				// unchanged.
				if (baseResponse != null
						&& TextUtils.equals("true", baseResponse.getFlag())) {
					refreshData();
				}
			}

			@Override
			public void onFailure(int errorCode, String errorMsg) {
				// A failed delete only shows the loader's error state; the list is not reloaded.
				mListLoader.loadEnd(R.drawable.nofind, "数据加载错误");
			}
		}, TAG);

	}

	/**
	 * Appends the new rows to mList, so page 1 relies on refreshData having cleared it first, then
	 * switches between the list and the no-data layout.
	 */
	private void updateListView(List<MsgDetailResponse> list, int count) {
		if (list != null)
			mList.addAll(list);
		// Returns without updating the adapter; refreshData has already handed it the cleared
		// list.
		if (mList == null || mList.size() == 0) {
			mLytNoData.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
			return;
		}
		mListView.setVisibility(View.VISIBLE);
		mLytNoData.setVisibility(View.GONE);
		// With a total of 25, after two pages 20 < 25 keeps load-more on; after the third, 25 >=
		// 25 turns it off.
		if (mList.size() >= count) {
			mListView.setPullLoadEnable(false);
		} else {
			mListView.setPullLoadEnable(true);
		}
		mAdapter.updateDatas(mList);
	}

	private void refreshData() {
		// Incrementing first makes any reply still in flight for an older request be ignored.
		mReqSeq++;
		mPageIndex = 1;
		mList.clear();
		// Pushes the empty list at once so old rows disappear before the new page arrives.
		mAdapter.updateDatas(mList);
		reqGetData(10);
	}

}
