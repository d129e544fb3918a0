/*
 * Shows seckill offers in a RecyclerView, one row per SeckillListBean. refresh replaces the
 * backing list and add appends to it, and both redraw through notifyDataSetChanged.
 * onBindViewHolder turns each bean's stock and activity state into the row's sold-out label, stock
 * text and buy-button state. Tapping a row opens the service detail screen for category-1 offers.
 */
package com.dormelia.home.seckill;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.trinea.android.common.util.ListUtils;

import com.bumptech.glide.Glide;
import com.idroid.utils.CacheTool.CashTextFormat;
import com.idroid.utils.NoDoubleClickListener;
import com.dormelia.home.bean.SeckillListBean;
import com.dormelia.module.service.MerchantServiceDetailActivity;
import com.dormelia.service.R;

import java.util.ArrayList;
import java.util.List;

public class SeckillListAdapter extends RecyclerView.Adapter {
    List<SeckillListBean> mList;
    Context mContext;

    public SeckillListAdapter(Context context) {
        this.mContext = context;
        mList = new ArrayList<>();
    }

    /**
     * Because the list is cleared before add runs, refresh with an empty or null list leaves the
     * adapter empty, and add still notifies, so the old rows disappear.
     */
    public void refresh(List<SeckillListBean> list) {
        mList.clear();
        add(list);
    }

    public void add(List<SeckillListBean> list) {
        if (!ListUtils.isEmpty(list)) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_seckilllist, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SeckillListBean bean = mList.get(position);
        boolean isSeckillOver = false;
        // Stock at or below zero marks the offer as sold out; for example, stock 0 shows
        // tvKillout, hides the stock count and disables tvKillnow.
        if (bean.getStock() <= 0) {
            isSeckillOver = true;
        }
        ViewHolder viewHolder = (ViewHolder) holder;


        Glide.with(mContext).load(bean.getImage()).placeholder(R.drawable.ic_default).into(viewHolder.imgProduct);
        viewHolder.tvKillout.setVisibility(isSeckillOver ? View.VISIBLE : View.GONE);
        viewHolder.tv_totalstock.setVisibility(isSeckillOver ? View.GONE : View.VISIBLE);
        viewHolder.tvName.setText(bean.getName());
        CashTextFormat.setPrice2(viewHolder.tvKillprice, bean.getPrice());
        viewHolder.tvOriginalprice.setText("¥ " + bean.getMarketPrice());
        // setFlags replaces every paint flag with strike-through plus anti-aliasing, so the
        // original price is drawn crossed out on each bind, recycled rows included.
        viewHolder.tvOriginalprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);///划线
        viewHolder.tv_totalstock.setText("共" + bean.getStock() + "份");
        viewHolder.tvLimittext.setText("每人限购" + bean.getPurchaseQuantity() + "份");

        // The buy label is enabled only when stock is above zero and the activity state equals 1;
        // stock 5 with state 0, or stock 0 with state 1, both give false.
        viewHolder.tvKillnow.setEnabled(isSeckillOver||bean.getActivityState() != 1?false:true);


        // A new listener on each bind captures this position's bean, so a recycled row never opens
        // the offer it showed before.
        viewHolder.itemRoot.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                goSeckillBuy(bean);
            }
        });
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }


    // 去进行抢购
    private void goSeckillBuy(SeckillListBean seckillBean) {
        Intent intent = new Intent();
        // Only showCategory 1 navigates, passing getPid as the "id" extra; with any other category
        // a tap does nothing.
        if (seckillBean.getShowCategory() == 1) {
            intent.setClass(mContext, MerchantServiceDetailActivity.class);
            intent.putExtra("id", seckillBean.getPid());
            mContext.startActivity(intent);
        }
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.img_product)
        ImageView imgProduct;
        @Bind(R.id.tv_killout)
        TextView tvKillout;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_killprice)
        TextView tvKillprice;
        @Bind(R.id.tv_originalprice)
        TextView tvOriginalprice;
        @Bind(R.id.tv_totalstock)
        TextView tv_totalstock;
        @Bind(R.id.tv_limittext)
        TextView tvLimittext;
        @Bind(R.id.tv_killnow)
        TextView tvKillnow;

        View itemRoot;

        public ViewHolder(View itemView) {
            super(itemView);
            itemRoot = itemView;
            ButterKnife.bind(this, itemRoot);

        }
    }

}
