package com.dormelia.module.service.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.idroid.utils.DroidHolder;
import com.dormelia.module.service.bean.MerchantScoreBean;
import com.dormelia.service.R;

import java.util.List;

/**
 * Chips of a merchant's comment tags for a LabelFlowLayout: each shows the tag name and, when
 * some comments carry it, how many, e.g. "服务好(12)".
 */
public class LabelAdapter extends BaseAdapter {

    private Context mContext;
    private List<MerchantScoreBean.CommentTagsBean> mList;

    /**
     * Keeps the caller's list itself, so the caller can refill it and call notifyDataSetChanged.
     */
    public LabelAdapter(Context context, List<MerchantScoreBean.CommentTagsBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_merchant_comment_label, parent, false);
        }
        TextView label = DroidHolder.get(convertView, R.id.tv_comment_label);
        MerchantScoreBean.CommentTagsBean item = mList.get(position);
        String name = TextUtils.isEmpty(item.getTagName()) ? "" : item.getTagName();
        // A count of 0 shows the name alone.
        if (item.getCount() > 0) {
            label.setText(name + "(" + item.getCount() + ")");
        } else {
            label.setText(name);
        }
        return convertView;
    }
}
