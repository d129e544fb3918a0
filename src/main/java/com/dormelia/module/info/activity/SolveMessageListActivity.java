/*
 * Shows a pull-to-refresh list of type-1 messages that are fetched from the server page by page,
 * and lets the user open or delete an entry. refreshData resets to page 1, clears the rows, bumps
 * a request sequence and asks for page one. Each reply is appended through updateListView, which
 * switches between the list and the empty-state layout. It also enables load-more while fewer rows
 * are held than the server's total. A long press stores the message id and opens a confirm dialog,
 * whose button sends the delete request; a successful delete refreshes the list.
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
import com.dormelia.module.info.adapter.SolveMessageListAdapter;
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
 * 一键解决消息
 */
public class SolveMessageListActivity extends BasicActivity {
	@Bind(R.id.lv_msglist_solve)
	PullToRefreshSwipeMenuListView mListView;
	@Bind(R.id.lyt_msglist_solve_nodata)
	RelativeLayout mLytNoData;

	// adapter
	private SolveMessageListAdapter mAdapter;
	// list数据
	private List<MsgDetailResponse> mList = new ArrayList<MsgDetailResponse>();
	// 当前页数
	private int mPageIndex;
	/**
	 * Only refreshData increments this. Each request captures the value at send time, so any reply
	 * that arrives after a later refresh is ignored rather than appended to the cleared list.
	 */
	private int mReqSeq;
	// 删除对话框
	private CustomDialog mDeletDialog;
	// 需要删除消息的ID
	private String mDeleteId;
	private LswLoader mListLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msglist_solve);
		ButterKnife.bind(this);
		openEventBus();
		// The loader wraps the list view and starts in its loading state. Failures later end it
		// with an error image.
		mListLoader = new LswLoader(mListView);
		mListLoader.loading();
		mDeletDialog = new CustomDialog(this, "确定要删除这条信息吗？");
		mDeletDialog.setRightTxt("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 删除消息
				reqDeleteMsg(mDeleteId);
				// The delete request is only queued here, so the dialog closes before the reply
				// arrives.
				mDeletDialog.dismiss();
			}
		});
		initTitle();
		initListView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the foreground, including the first start right after onCreate,
		// so onCreate never requests data itself.
		refreshData();
	}

	private void initTitle() {
		TitleHolder titlebarUtil = new TitleHolder(ButterKnife.findById(this,
				R.id.titlebar));
		titlebarUtil.defineTitle("一键解决消息");
		titlebarUtil.defineLeft(R.drawable.ic_direction_left,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}

	private void initListView() {
		mAdapter = new SolveMessageListAdapter(this);
		mListView.setAdapter(mAdapter);
		mListView.setPullRefreshEnable(true);
		// Load-more stays off until updateListView sees that the server reports more rows than are
		// held.
		mListView.setPullLoadEnable(false);
		mListView.setXListViewListener(new PullToRefreshSwipeMenuListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				refreshData();
			}

			// This does not bump mReqSeq. A load-more reply is still accepted unless a refresh
			// starts before it arrives.
			@Override
			public void onLoadMore() {
				// 当前页数++
				mPageIndex++;
				// 获取数据
				reqGetData(10);
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> mAdapterView, View mView,
					int position, long id) {
				MsgDetailResponse itemData = (MsgDetailResponse) mAdapterView
						.getItemAtPosition(position);
				// Positions that yield no item are ignored.
				if (itemData != null) {
					KuServiceJumpUtil.startActivity(
							mAdapterView.getContext(),
							itemData.getToAction());
				}
			}
		});
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> mAdapterView,
					View mView, int position, long id) {
				MsgDetailResponse itemData = (MsgDetailResponse) mAdapterView
						.getItemAtPosition(position);
				if (itemData != null) {
					mDeleteId = itemData.getMsgID();
					mDeletDialog.show();
				}
				// Returning true consumes the long press, so the ordinary item click does not fire
				// for it.
				return true;
			}
		});
	}

	/**
	 * 停止刷新和加载更多
	 */
	private void stopRefresh() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}

	/**
	 * 获取一键解决数据
	 * 
	 * @param pageSize 每页显示条数
	 */
	private void reqGetData(int pageSize) {
		Params param = new Params();
		param.add("UserID", AccountMgr.getMemberId(this));
		param.add("MessageType", "1");
		param.add("PageSize", pageSize);
		param.add("PageIndex", mPageIndex);
		param.add("FromApp", "0");
		// Captured per request and compared in both callbacks against the current mReqSeq.
		final int seq = mReqSeq;
		OkHttp.get(UrlPool.GetMessageByType, param, new DataJson_Cb() {
			@Override
			public void onSuccess(String data) {
				if (seq != mReqSeq) return;
				// Indicators stop on every success. An empty body keeps the current rows and
				// empty-state view; a missing list shows the empty view when no rows are held.
				stopRefresh();
				if (!TextUtils.isEmpty(data)) {
					BaseResponseOfMsgDetailResponse baseResp = JSON
							.parseObject(data,
									BaseResponseOfMsgDetailResponse.class);
					if (baseResp != null && !TextUtils.isEmpty(baseResp.getList())) {
						int count = 0;
						if (!TextUtils.isEmpty(baseResp.getCount())) {
							count = Integer.parseInt(baseResp.getCount());
						}
						List<MsgDetailResponse> list = JSON.parseArray(
								baseResp.getList(), MsgDetailResponse.class);
						// Example: count 25 with 10 rows per page. After page 1, 10 < 25, so
						// load-more stays on. After page 3, 25 >= 25, so it turns off.
						updateListView(list, count);
					} else {
						// A reply without a list adds nothing. Passing 0 as the total turns
						// load-more off if rows are already held, or shows the empty layout if
						// none are.
						updateListView(null, 0);
					}
				}
			}

			@Override
			public void onFailure(int error, String msg) {
				if (seq != mReqSeq) return;
				// The failed page adds no rows. With a total of 0, load-more is turned off for
				// whatever rows remain.
				mListLoader.loadEnd(R.drawable.nofind, "数据加载错误");
				stopRefresh();
				updateListView(null, 0);
			}
		}, TAG);
	}

	/**
	 * 删除消息
	 * 
	 * @param msgId
	 */
	private void reqDeleteMsg(String msgId) {
		Params param = new Params();
		param.add("msgId", msgId);
		param.add("memberId", AccountMgr.getMemberId(this));
		OkHttp.get(UrlPool.DeleteMsg, param, new DataJson_Cb() {
			@Override
			public void onSuccess(String data) {
				BaseDataResponse baseResp = JSON.parseObject(data,
						BaseDataResponse.class);
				if (baseResp != null
						&& TextUtils.equals("true", baseResp.getFlag())) {
					// Reloading from page 1 removes the deleted row. Any flag other than "true"
					// leaves the list as it is.
					refreshData();
				}
			}

			@Override
			public void onFailure(int error, String msg) {
				// A failed delete reuses the fetch error state, and the list itself is left
				// unchanged.
				mListLoader.loadEnd(R.drawable.nofind, "数据加载错误");
			}
		}, TAG);
	}

	/**
	 * 刷新listview数据
	 * 
	 * @param datas
	 */
	private void updateListView(List<MsgDetailResponse> datas, int allCount) {
		if (datas != null) {
			// Rows accumulate across pages until refreshData clears them.
			mList.addAll(datas);
		}
		if (mList != null && mList.size() != 0) {
			mListView.setVisibility(View.VISIBLE);
			// 隐藏无数据状态
			mLytNoData.setVisibility(View.GONE);
			// 如果list数据 >= 总数,停止加载更多
			if (mList.size() >= allCount) {
				mListView.setPullLoadEnable(false);
			} else {
				mListView.setPullLoadEnable(true);
			}
			// The adapter is given the same list instance each time.
			mAdapter.updateDatas(mList);
		} else {
			// 显示无数据状态
			mLytNoData.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		}
	}

	/**
	 * 刷新数据
	 */
	private void refreshData() {
		// The bump comes before clearing, so replies for older pages are dropped instead of being
		// appended to the fresh list.
		mReqSeq++;
		// 重置页数
		mPageIndex = 1;
		// 清空数据
		mList.clear();
		// The adapter shows no rows while page one loads. The empty layout's visibility does not
		// change until a reply comes.
		mAdapter.updateDatas(mList);
		// 获取数据
		reqGetData(10);
	}
}
