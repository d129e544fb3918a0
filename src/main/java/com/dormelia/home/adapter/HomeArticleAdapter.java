/*
 * Feeds a RecyclerView with article rows, each showing a title, a type label, a creation time cut
 * down to month and day, and an image loaded through Glide with a placeholder. Tapping a row
 * passes that item's action string to RouteManager.startActivity. Data only grows through addData
 * and is emptied by clearData. Both redraw the whole list, and getItemCount reads the same backing
 * list that onBindViewHolder indexes.
 */
package com.dormelia.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.idroid.utils.ITimeUtils;
import com.idroid.utils.RouteManager;
import com.dormelia.home.bean.HomeArticleBean;
import com.dormelia.service.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：
 * 主页汽车头条Adapter
 */
public class HomeArticleAdapter extends RecyclerView.Adapter {
    /**
     * Created non-null and never reassigned, so the mDatas check in addData always passes and only
     * a null argument is filtered out.
     */
    private List<HomeArticleBean.ArticleContent> mDatas = new ArrayList<>();
    private Context mContext;

    public HomeArticleAdapter(Context ctx) {
        mContext = ctx;
    }

    public void clearData() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    public void addData(List<HomeArticleBean.ArticleContent> list) {
        // A null list is ignored without notifying, while a non-null list is appended after the
        // existing rows with no duplicate check.
        if (mDatas != null && list != null) {
            mDatas.addAll(list);
            notifyDataSetChanged();
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout params declared on the item layout's root
        // are not applied to the row.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_main_article, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder vh = (ViewHolder) holder;
        holder.setIsRecyclable(true);
        // Position indexes mDatas directly, so the list may only change through clearData or
        // addData, which notify the RecyclerView.
        final HomeArticleBean.ArticleContent itemData = mDatas.get(position);

        vh.tvTitle.setText(itemData.getTitle());
        vh.tvLabel.setText(itemData.getTypeName());
        vh.tvTime.setText(ITimeUtils.formatS(itemData.getCreateTimeStr(),"MM-dd"));

        Glide.with(mContext).load(itemData.getImgUrl()).placeholder(R.drawable.article_default).into(vh.ivImage);

        // A new listener is set on every bind and captures the final itemData, so a recycled row
        // always routes with the item it currently shows.
        vh.rlArticle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteManager.startActivity(mContext,itemData.getToAction());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlArticle;
        TextView tvTitle;
        TextView tvLabel;
        TextView tvTime;
        ImageView ivImage;

        public ViewHolder(View itemView) {
            super(itemView);
            rlArticle = (RelativeLayout) itemView.findViewById(R.id.rl_article);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_article_title);
            tvLabel = (TextView) itemView.findViewById(R.id.tv_article_label);
            tvTime = (TextView) itemView.findViewById(R.id.tv_article_time);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_article);
        }
    }
}
