/*
 * Feeds a ListView of search suggestions, each showing a name and a result count. Tapping a
 * suggestion saves it to search history with the adapter's type. Type 0 then opens
 * ServiceListActivity; any other type opens SearchResultActivity, which also receives the type.
 * Finally the suggestion list is hidden and the search body layout passed in by the caller is
 * shown. refreshData swaps in a new list and redraws.
 */
package com.dormelia.adapter.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormelia.activity.search.SearchResultActivity;
import com.dormelia.db.entity.SearchColl;
import com.dormelia.entity.SearchBQentity;
import com.dormelia.module.service.ServiceListActivity;
import com.dormelia.service.R;
import com.dormelia.utils.dataMgr.SearchCollMgr;

import java.util.List;

public class MyBuQuanAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Obtained from the context's system service in the constructor.
     */
    private LayoutInflater inflater = null;
    private List<SearchBQentity> searchBQ;
    /**
     * Search category. 0 selects the service list screen and any other value the result screen; it
     * is stored with each history entry as a string.
     */
    private int type;
    /**
     * Caller-owned views that are toggled after a tap. The tap handler uses them without a null
     * check, so they must be non-null.
     */
    private ListView search_buquan_listView;
    private LinearLayout search_body_lin;

    public MyBuQuanAdapter(Context context, List<SearchBQentity> searchBQ, int type, ListView search_buquan_listView, LinearLayout search_body_lin) {
        this.searchBQ = searchBQ;
        this.mContext = context;
        this.inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.type = type;
        this.search_buquan_listView = search_buquan_listView;
        this.search_body_lin = search_body_lin;
    }

    @Override
    public int getCount() {
        return searchBQ == null ? 0 : searchBQ.size();
    }

    @Override
    public Object getItem(int i) {
        return searchBQ.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, final ViewGroup viewGroup) {
        final ViewHolder holder;

        // Inflates and looks up child views only for a new row; recycled rows reuse the ViewHolder
        // kept in the view's tag.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.acticity_search_buquan_listview, viewGroup, false);
            holder.search_buquan_name = (TextView) view.findViewById(R.id.search_buquan_name);
            holder.search_buquan_number = (TextView) view.findViewById(R.id.search_buquan_number);
            holder.buquan_list_rela = (RelativeLayout) view.findViewById(R.id.buquan_list_rela);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        SearchBQentity entity = (SearchBQentity) getItem(i);
        holder.search_buquan_name.setText(entity.name);
        // A count of 12 shows "共12个结果".
        holder.search_buquan_number.setText("共" + entity.count + "个结果");

        // Every call sets a new listener on the row, so a recycled row acts on its current text.
        holder.buquan_list_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存历史记录
                String keyWordText = holder.search_buquan_name.getText().toString();
                SearchColl coll = new SearchColl();
                coll.setItem(keyWordText);
                coll.setType(type + "");
                // History is saved before navigating, using the ListView's context.
                SearchCollMgr.saveItem(viewGroup.getContext(), coll);

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                if (type == 0) {
                    bundle.putString("key".toLowerCase(), holder.search_buquan_name.getText().toString());
                    intent.putExtras(bundle);
                    intent.setClass(mContext, ServiceListActivity.class);

                } else {
                    bundle.putString("key".toLowerCase(), holder.search_buquan_name.getText().toString());
                    bundle.putInt("type".toLowerCase(), type);
                    intent.putExtras(bundle);
                    intent.setClass(mContext, SearchResultActivity.class);
                }
                mContext.startActivity(intent);
                // After the activity starts, the suggestion list is hidden and the main search
                // body is shown again.
                search_buquan_listView.setVisibility(View.GONE);
                search_body_lin.setVisibility(View.VISIBLE);
            }
        });
        return view;
    }

    static class ViewHolder {
        TextView search_buquan_name;
        TextView search_buquan_number;
        RelativeLayout buquan_list_rela;
    }

    /**
     * Replaces the list reference and redraws. A null list is allowed and shows no rows.
     */
    public void refreshData(List<SearchBQentity> array) {
        this.searchBQ = array;
        notifyDataSetChanged();
    }
}
