/*
 * Shows a message-center list. The list is fetched from UrlPool.MessageCenter over OkHttp, parsed
 * as a JSON array of MessageCenterResponse and handed to the adapter. The swipe layout or an
 * empty-state layout is then shown, depending on the result. A fetch starts on swipe, 500 ms after
 * each resume, and on any JReceiverPojo event. Requests carry TAG so that onRefresh can cancel
 * earlier ones.
 */
package com.dormelia.home;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.idroid.R;
import com.idroid.async.WeakHandler;
import com.dormelia.activity.BasicFrgm;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.entity.JReceiverPojo;
import com.dormelia.module.info.adapter.MessageCenterListAdapter;
import com.dormelia.module.info.response.MessageCenterResponse;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;

import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * <p/>
 * 消息中心
 */
public class MessageFragment extends BasicFrgm implements SwipeRefreshLayout.OnRefreshListener {

	/**
	 * This id comes from com.idroid.R, the others from com.dormelia.service.R; all four must be
	 * present in activity_messagecenter.
	 */
	@Bind(R.id.ll_root_view)            LinearLayout       mLlRootView;
	@Bind(com.dormelia.service.R.id.srl_list)                SwipeRefreshLayout mSrlLayout;
	@Bind(com.dormelia.service.R.id.rv_messagecenter)        RecyclerView       mRvMessageCenter;
	@Bind(com.dormelia.service.R.id.lyt_messagecenter_nomsg) RelativeLayout     mLytNoMsg;
	private                                    MessageCenterListAdapter mMessageAdapter;
	private                                    List<MessageCenterResponse> mMessageList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		TAG = "MessageFragment";
		View view = inflater.inflate(com.dormelia.service.R.layout.activity_messagecenter, container, false);
		ButterKnife.bind(this, view);
		// mBaseContext is set before initMessageCenterListView, whose adapter and layout manager
		// use it.
		mBaseContext = getActivity();
		openEventBus();
		initTitle();
		initMessageCenterListView();
		return view;
	}

	@Subscriber
	private void onMsgGet(JReceiverPojo jReceiverPojo) {
		// Unlike onRefresh, this path neither checks login nor cancels pending requests.
		reqMessageCenterList();
	}

	private void initTitle() {
		new TitleHolder(ButterKnife.findById(mLlRootView, com.dormelia.service.R.id.titlebar))
				.defineTitle("消息中心");
	}

	private void initMessageCenterListView() {
		mSrlLayout.setOnRefreshListener(this);
		// The unqualified R here is com.idroid.R, so the colour comes from that library's
		// resources.
		mSrlLayout.setColorSchemeColors(getResources().getColor(R.color.main));
		mMessageAdapter = new MessageCenterListAdapter(mBaseContext);
		mRvMessageCenter.setLayoutManager(new LinearLayoutManager(mBaseContext));
		mRvMessageCenter.setAdapter(mMessageAdapter);
		mRvMessageCenter.setNestedScrollingEnabled(false);
	}

	private void reqMessageCenterList() {
		mSrlLayout.setRefreshing(true);
		OkHttp.get(UrlPool.MessageCenter, null, new DataJson_Cb() {
			@Override
			public void onSuccess(String response) {
				// An empty response leaves mMessageList as it was. A parsed empty list is stored
				// but not passed to the adapter. In both cases updateView decides from
				// mMessageList alone.
				if (!TextUtils.isEmpty(response)) {
					mMessageList = JSON.parseArray(response, MessageCenterResponse.class);

					if (mMessageList != null && mMessageList.size() > 0) {
						mMessageAdapter.setDatas(mMessageList);
						mMessageAdapter.notifyDataSetChanged();
					}
				}
				updateView();
				mSrlLayout.setRefreshing(false);
			}

			@Override
			public void onFailure(int code, String res) {
				// On failure only the spinner stops; visibility and adapter data stay as they
				// were.
				mSrlLayout.setRefreshing(false);
			}
		}, TAG);
	}

	/**
	 * 更新无消息页面数据
	 */
	private void updateView() {
		// A null or empty list hides the whole swipe layout and shows the no-message layout.
		if (mMessageList == null || mMessageList.size() == 0) {
			mSrlLayout.setVisibility(View.GONE);
			mLytNoMsg.setVisibility(View.VISIBLE);
		} else {
			mSrlLayout.setVisibility(View.VISIBLE);
			mLytNoMsg.setVisibility(View.GONE);
		}
	}

	@Override
	public void onRefresh() {
		if (AccountMgr.isLogin(mBaseContext)) {
			// This list's pending requests are cancelled before a new one starts; when logged out
			// nothing is requested.
			OkHttp.cancelAll(TAG);
			reqMessageCenterList();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume schedules one onRefresh 500 ms later, so the login check and the cancel run
		// at that point.
		new WeakHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				onRefresh();
			}
		}, 500);
	}


}
