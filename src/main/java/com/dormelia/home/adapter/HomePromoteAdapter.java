/*
 * Promoted products on the home page. addData appends to the held list. Each bound card shows an
 * image with a placeholder, the name, the current price and a struck-through original price, both
 * prices prefixed with the yuan sign. Tapping the card passes the product's action to
 * RouteManager.
 */
package com.dormelia.home.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.idroid.utils.RouteManager;
import com.dormelia.home.bean.HomePromoteBean;
import com.dormelia.service.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页促销商品
 */
public class HomePromoteAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<HomePromoteBean.PromoteBean> mDatas = new ArrayList<>();

    public HomePromoteAdapter(Context con) {
        this.mContext = con;
    }

    /**
     * Clearing is the only way to drop entries; because addData only appends, callers that want a
     * fresh list must call this first.
     */
    public void clearData() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces: two calls with three items each leave six cards. A null
     * argument changes nothing.
     */
    public void addData(List<HomePromoteBean.PromoteBean> datas) {
        if (mDatas != null && datas != null) {
            mDatas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, so the item root's layout params
        // apply; RecyclerView attaches the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_main_promote, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = ((ViewHolder) holder);
        final HomePromoteBean.PromoteBean mPromoteBean = mDatas.get(position);
        //商品图片
        Glide.with(mContext).load(mPromoteBean.getImage())
                .placeholder(R.drawable.sellots_default)
                .into(viewHolder.productImg);
        //商品名称
        viewHolder.promotetitle.setText(mPromoteBean.getName());
        //现价
        viewHolder.price.setText("¥" + mPromoteBean.getPrice());
        //原价
        viewHolder.marketPrice.setText("¥" + mPromoteBean.getMarketPrice());
        // 设置删除线
        viewHolder.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // setFlags on the previous line replaces every paint flag with the strike-through flag
        // alone, so anti-aliasing has to be switched back on here.
        viewHolder.marketPrice.getPaint().setAntiAlias(true);
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The product's action value decides where RouteManager navigates; this adapter
                // does not inspect it.
                RouteManager.startActivity(mContext, mPromoteBean.getToAction());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The whole item view, kept as the click target for the card.
         */
        View rootView;
        private final ImageView productImg;// 商品图片
        private final TextView promotetitle;// 商品标题
        private final TextView price;// 商品现价
        private final TextView marketPrice;// 商品原价

        ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            productImg = (ImageView) itemView.findViewById(R.id.iv_promotephoto);
            promotetitle = (TextView) itemView.findViewById(R.id.tv_promote_title);
            price = (TextView) itemView.findViewById(R.id.tv_service_price);
            marketPrice = (TextView) itemView.findViewById(R.id.tv_marketPrice);
        }
    }
}
