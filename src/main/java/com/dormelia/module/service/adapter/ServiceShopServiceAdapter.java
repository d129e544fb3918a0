/*
 * Groups a merchant's services by their top-level parent category and shows one card per category,
 * with a count in its title and a nested service list that can be expanded. The constructor builds
 * two parallel lists, types and mList, sorted by category id so index i of each describes the same
 * group, plus an expanded flag per group. Expanding a card notifies an optional OnMoreListener
 * with how many services it reveals or hides, flips the flag and refreshes every card.
 */
package com.dormelia.module.service.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.ListUtils;

import com.idroid.utils.DroidHolder;
import com.idroid.widget.MeasureListView;
import com.dormelia.module.service.MerchantServiceDetailActivity;
import com.dormelia.module.service.pojo.ServicesListBean;
import com.dormelia.module.service.pojo.TopServicingItems;
import com.dormelia.module.service.pojo.WashingColumnBean;
import com.dormelia.service.R;
import com.dormelia.utils.KuUtils;
import com.dormelia.utils.VipItemModule;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ServiceShopServiceAdapter extends BaseAdapter {

    /**
     * Shared by all cards and reassigned in each getView before use. The click handler keeps its
     * own copy.
     */
    private int mShowLimit= 2;
    private List<List<ServicesListBean>> mList = new ArrayList<>();
    private List<TopServicingItems> types = new ArrayList<>();
    private List<Boolean> isExports;
    private String mServiceType ;
    private WashingColumnBean mWashingColumnBean;

    /**
     * Example: services with parent ids 5, 2, 5 give types [2, 5] and mList [[the second], [the
     * first, the third]]. A group's name comes from the first service seen with that id.
     */
    public ServiceShopServiceAdapter(List<ServicesListBean> mLists, String serviceType,WashingColumnBean washingColumnBean){
        mWashingColumnBean=washingColumnBean;
        mServiceType = serviceType;
        for(ServicesListBean service : mLists){
            boolean isAdd = true;
            if(!ListUtils.isEmpty(types)){
                for(TopServicingItems type : types){
                    if(type.getServicingItemId() == service.getItemParentTopId()){
                        isAdd = false;
                    }
                }
            }
            if(isAdd || ListUtils.isEmpty(types)){
                types.add(new TopServicingItems(service.getItemParentTopId(),service.getItemParentName()));
            }
        }
        // Ascending category id fixes the order of the cards.
        Collections.sort(types,new Comparator<TopServicingItems>() {
            @Override
            public int compare(TopServicingItems lhs, TopServicingItems rhs) {
                return lhs.getServicingItemId() - rhs.getServicingItemId();
            }
        });
        for(TopServicingItems item : types){
            List<ServicesListBean> list = new ArrayList<>();
            for(ServicesListBean ser : mLists){
                if(ser.getItemParentTopId() == item.getServicingItemId()){
                    list.add(ser);
                }
            }
            mList.add(list);
        }
        // One flag per group, all collapsed at the start, indexed by the same position as mList
        // and types.
        isExports = new ArrayList<>();
        for(int i=0;i<mList.size();i++){
            isExports.add(false);
        }
    }

    @Override
    public int getCount() {
        return ListUtils.isEmpty(mList) ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        // A new view is inflated on every call instead of reusing convertView, so no state from
        // another card carries over.
        View view = View.inflate(parent.getContext(), R.layout.item_shop_allservice, null);

        TextView title = (TextView) DroidHolder.get(view, R.id.service_type);
        MeasureListView itemList = (MeasureListView) DroidHolder.get(view, R.id.item_list);
        LinearLayout itemLayout = (LinearLayout) DroidHolder.get(view, R.id.item_layout);
        final TextView more = (TextView) DroidHolder.get(view, R.id.more);

        final List<ServicesListBean> item = mList.get(position);
        title.setText(types.get(position).getServicingItemName()+" ("+item.size()+")");

        // The group whose name equals this literal gets the VIP module. When the washing column
        // status parses to 0 or more, that group shows only one service before collapsing. The
        // status must be numeric and mWashingColumnBean non-null for this group.
        if(types.get(position).getServicingItemName().equals("美容装饰")){
            new VipItemModule(view,mWashingColumnBean);
            if(Integer.parseInt(mWashingColumnBean.getStatus())>=0) {
                mShowLimit=1;
            }else
                mShowLimit = 2;
        }else
            mShowLimit = 2;

        // The expand row appears only when the group has more services than the limit.
        if(!ListUtils.isEmpty(item) && item.size()>mShowLimit) {
            itemLayout.setVisibility(View.VISIBLE);
            if(isExports.get(position)) {
                more.setText("收起");
                more.setCompoundDrawablesWithIntrinsicBounds(null, null, parent.getContext().getResources().getDrawable(R.drawable.up_more_mini), null);
            } else {
                more.setText("更多");
                more.setCompoundDrawablesWithIntrinsicBounds(null, null, parent.getContext().getResources().getDrawable(R.drawable.down_more_mini), null);
            }
        } else {
            itemLayout.setVisibility(View.GONE);
        }
        if(item.size()!=0) {
            itemList.setVisibility(View.VISIBLE);
            itemList.setAdapter(new ServiceItemAdapter(item, isExports.get(position),mShowLimit));
        } else {
            itemList.setVisibility(View.GONE);
        }
        // Captured now because mShowLimit changes as other cards are bound before the click
        // happens.
        final int showLimit = mShowLimit;
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(moreListener != null) {
                    // isMore is true while the label still reads the expand text, meaning the card
                    // is about to open. leave is the count beyond the limit: 5 services with limit
                    // 2 gives 3.
                    moreListener.onChange(TextUtils.equals("更多", more.getText().toString()), item.size() - showLimit);
                }
                isExports.set(position, !isExports.get(position));
                notifyDataSetChanged();
            }
        });
        itemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!KuUtils.isFastDoubleClick() && position >= 0) {
                    MobclickAgent.onEvent(view.getContext(),"funnel_MerchantList_Page_Service_Detail");
                    Intent it = new Intent();
                    it.setClass(parent.getContext(), MerchantServiceDetailActivity.class);
                    // The position indexes into this group's own list.
                    it.putExtra("id", item.get(position).getPid());
                    parent.getContext().startActivity(it);
                }
            }
        });
        return view;
    }

    /**
     * Optional; while it is null, expand clicks only toggle the card.
     */
    private OnMoreListener moreListener;

    public void setMoreListener(OnMoreListener listener) {
        this.moreListener = listener;
    }

    public interface OnMoreListener {
        void onChange(boolean isMore, int leave);
    }
}
