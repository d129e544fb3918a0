/*
 * Shows one ranking list, day or month, inside a fragment whose host must be RankingListActivity;
 * the fragment loads nothing itself and reads its lists and data type from that activity.
 * onCreateView reads the ranking flag argument and then calls initView, which builds the adapter
 * and a loader over the ListView. Later, an event tagged "e-RefreshRankingList" makes refreshList
 * read the activity's lists again, update the same adapter and set the loader's state.
 */
package com.dormelia.module.Ranking.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dormelia.activity.BasicFrgm;
import com.dormelia.app.LswLoader;
import com.dormelia.entity.RankingEnty;
import com.dormelia.module.Ranking.RankingListActivity;
import com.dormelia.module.Ranking.adapter.RankingAdapter;
import com.dormelia.service.R;

import java.util.ArrayList;

import org.simple.eventbus.Subscriber;

public class RankingListFragment extends BasicFrgm {

    private ListView mListView ;
    private LswLoader mLoder ;
    private ArrayList<RankingEnty> mRankingList = new ArrayList<>() ;
    private RankingAdapter mRankingAdapter ;
    private Context mContext;
    private int rankingFlag;
    private int mCurrentType ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ranking_listview, container, false);
        mListView = (ListView) view.findViewById(R.id.lv_ranking_list);
        mContext = getActivity() ;
        openEventBus();
        // The argument key is lowercased, so callers must store it under "rankingflag"; a missing
        // key yields 0, which selects the day list, while a missing arguments bundle throws here.
        rankingFlag = getArguments().getInt("rankingFlag".toLowerCase());
        initView() ;
        return view;
    }

    private void initView() {

        // 0 picks the day list; any other value picks the month list.
        if(rankingFlag == 0){ //日排行
            mRankingList = ((RankingListActivity)getActivity()).getmDayRankingList() ;
        }else { //月排行
            mRankingList = ((RankingListActivity)getActivity()).getmMonthRankingList() ;
        }
        mCurrentType = ((RankingListActivity)getActivity()).getDataType() ;
        mRankingAdapter = new RankingAdapter(mContext,mRankingList,mCurrentType) ;
        mListView.setAdapter(mRankingAdapter);
        mLoder = new LswLoader(mListView) ;
        // The loader first shows its loading state and is only moved to the "no data" state when
        // the list is null or empty, so a non-empty list leaves the loading state in place.
        mLoder.loading();
        if(mRankingList == null || mRankingList.size() <= 0){
            mLoder.loadEnd(R.drawable.nofind,"暂无数据");
        }
    }


    /**
     * A true flag means the host has fresh lists, so the empty check runs again; false shows the
     * error message even if old rows are still in the adapter.
     */
    @Subscriber(tag = "e-RefreshRankingList")
    public void refreshList(boolean flag){
        if(rankingFlag == 0){//日排行
            mRankingList = ((RankingListActivity)getActivity()).getmDayRankingList() ;
        }else { //月排行
            mRankingList = ((RankingListActivity)getActivity()).getmMonthRankingList() ;
        }
        mCurrentType = ((RankingListActivity)getActivity()).getDataType() ;
        // The adapter is updated before the loader state changes, so the list rows and the empty
        // or error view match.
        mRankingAdapter.updateListView(mRankingList,mCurrentType);
        if(flag) {
            mLoder.loading();
            if (mRankingList == null || mRankingList.size() <= 0) {
                mLoder.loadEnd(R.drawable.nofind, "暂无数据");
            }
        }else {
            mLoder.loadEnd(R.drawable.nofind, "数据错误，请稍候重试");
        }
    }

}
