/*
 * Lists handled traffic violations that the host activity supplies as one finished batch.
 * onCreateView binds the views with Butter Knife and attaches an adapter over illegalInfoList.
 * onLoadComplete replaces that list and updates the host's tv_has_handled label with the count,
 * while onLoadError shows a message in the empty-state layout. onLoadComplete uses the bound views
 * without null checks, so it must run after onCreateView and only inside a
 * MyCenterIllegalInfoActivity.
 */
package com.dormelia.fragment.mycenter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dormelia.activity.BasicFrgm;
import com.dormelia.activity.mycenter.MyCenterIllegalInfoActivity;
import com.dormelia.entity.InfoOfIllegalList;
import com.dormelia.service.R;

import java.util.ArrayList;
import java.util.List;

/**********************
 * @Description:已处理违章
 ***********************/

public class MyCeneterIllegalInfoHasHandledFragment extends BasicFrgm{
    /**
     * Shared with the adapter by reference, so it is only cleared and refilled in place.
     */
    private List<InfoOfIllegalList> illegalInfoList = new ArrayList<>();
    private BaseAdapter illegalAdapter;
    @Bind(R.id.lv_illegal_info)
    ListView hasHandledList;
    @Bind(R.id.ll_no_illegal_info)
    LinearLayout noInfoLayout;
    @Bind(R.id.tv_noInfo_msg)
    TextView tv_noInfo;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.illegal_info_fragment, container, false);
        ButterKnife.bind(this, rootView);
        illegalAdapter = new IllegalInfoAdapter(getActivity(),illegalInfoList);
        hasHandledList.setAdapter(illegalAdapter);
        return rootView;
    }
    //一次性数据，直接处理完加载
    public void onLoadComplete(List<InfoOfIllegalList> list){
        // Clearing first means each call replaces the previous batch rather than adding to it. The
        // cast fails if the host is any other activity.
        illegalInfoList.clear();
        MyCenterIllegalInfoActivity activity = (MyCenterIllegalInfoActivity) getActivity();
        // A null list and an empty list both take the else branch.
        if (list != null && list.size() > 0) {
            hasHandledList.setVisibility(View.VISIBLE);
            noInfoLayout.setVisibility(View.GONE);
            illegalInfoList.addAll(list);
            illegalAdapter.notifyDataSetChanged();
            TextView textView = activity.tv_has_handled;
            // For 3 rows the label is "已处理(3)": "(" sits at index 3, so the span runs from index 4
            // up to the ")" at index 5 and colors only the digit. For 12 rows the span runs from 4
            // to 6.
            String textContent = "已处理"  + "(" + list.size() + ")";
            SpannableStringBuilder style = new SpannableStringBuilder(textContent);
            ForegroundColorSpan yellow = new ForegroundColorSpan(Color.parseColor("#ff6c00"));
            style.setSpan(yellow,textContent.indexOf("(")+1,textContent.indexOf(")"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(style);
        } else {
            hasHandledList.setVisibility(View.GONE);
            noInfoLayout.setVisibility(View.VISIBLE);
            tv_noInfo.setText("没有已处理违章");
            TextView textView = activity.tv_has_handled;
            String textContent = "已处理"  + "(" + 0 + ")";
            SpannableStringBuilder style = new SpannableStringBuilder(textContent);
            // A zero count uses grey instead of the orange used for a non-zero count.
            ForegroundColorSpan yellow = new ForegroundColorSpan(Color.parseColor("#666666"));
            style.setSpan(yellow,textContent.indexOf("(")+1,textContent.indexOf(")"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(style);
        }
    }
    public void onLoadError(String errorString){
        // The null checks let this run even before onCreateView has bound the views.
        if (hasHandledList != null) {
            hasHandledList.setVisibility(View.GONE);
        }
        if (noInfoLayout != null) {
            noInfoLayout.setVisibility(View.VISIBLE);
        }
        if (tv_noInfo !=null) {
            tv_noInfo.setText(errorString);
        }
    }
    //适配器
    class IllegalInfoAdapter extends BaseAdapter{
        private Context context;
        private List<InfoOfIllegalList> list;
        /**
         * The adapter keeps the caller's list rather than a copy, so changes made by the fragment
         * show up after notifyDataSetChanged.
         */
        public IllegalInfoAdapter(Context context,List<InfoOfIllegalList> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public InfoOfIllegalList getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            InfoOfIllegalList illegalInfo = getItem(position);
            // Only newly inflated rows get a holder bound; recycled rows reuse the holder stored
            // in their tag.
            if (null == convertView) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_illegal_info, parent, false);
                ViewHolder viewHolder = new ViewHolder();
                ButterKnife.bind(viewHolder, convertView);
                convertView.setTag(viewHolder);
            }
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.tv_description.setText(illegalInfo.getAct());
            viewHolder.tv_address.setText(illegalInfo.getArea());
            viewHolder.tv_time.setText(illegalInfo.getDate());
            // Money and points get their label prefixes and a grey color, and the handled icon is
            // shown on every row.
            viewHolder.tv_money.setText("罚金"+illegalInfo.getMoney());
            viewHolder.tv_money.setTextColor(Color.parseColor("#666666"));
            viewHolder.tv_point.setText("扣分"+illegalInfo.getFen());
            viewHolder.tv_point.setTextColor(Color.parseColor("#666666"));
            viewHolder.imageView.setVisibility(View.VISIBLE);
            return convertView;
        }
    }

    /**
     * The fields are package-private so the generated ViewHolder binder in this package can assign
     * them.
     */
    class ViewHolder {
        @Bind(R.id.tv_illegal_description)
        TextView tv_description;
        @Bind(R.id.tv_illegal_address)
        TextView tv_address;
        @Bind(R.id.tv_illegal_time)
        TextView tv_time;
        @Bind(R.id.tv_penalty_money)
        TextView tv_money;
        @Bind(R.id.tv_penalty_point)
        TextView tv_point;
        @Bind(R.id.iv_has_Handled)
        ImageView imageView;
    }
}
