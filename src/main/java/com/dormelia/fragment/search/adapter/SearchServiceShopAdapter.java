/*
 * Shows service-shop search results in a RecyclerView. onBindViewHolder turns one
 * ServiceShopBean.ListBean into a row: cover image, name with search highlight, address, a
 * 10-point score shown as stars and text, distance in m or km, and a badge chosen by merchant
 * level. It also attaches three click actions: calling the shop, opening MerchantDetailActivity
 * for the shop's pid, and starting navigation to its coordinates. addData replaces the list.
 * mContext is taken from the parent in onCreateViewHolder and used by all later binds and clicks.
 */
package com.dormelia.fragment.search.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.idroid.utils.NoDoubleClickListener;
import com.idroid.widget.Toaster;
import com.dormelia.fragment.search.bean.ServiceShopBean;
import com.dormelia.module.service.MerchantDetailActivity;
import com.dormelia.service.R;
import com.dormelia.utils.KuUtils;
import com.dormelia.utils.navigation.NavigationUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索界面-service
 */
public class SearchServiceShopAdapter extends RecyclerView.Adapter<SearchServiceShopAdapter.ServiceShop> {
    /**
     * Set in onCreateViewHolder; the click listeners use it to start activities and show toasts.
     */
    Context mContext;
    List<ServiceShopBean.ListBean> mData = new ArrayList<>();

    @Override
    public ServiceShop onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_search_service_shop, parent, false);
        ServiceShop serviceShop = new ServiceShop(inflate);
        return serviceShop;
    }

    @Override
    public void onBindViewHolder(ServiceShop holder, int position) {
        final ServiceShopBean.ListBean bean = mData.get(position);
        Glide.with(mContext).load(bean.getCover()).into(holder.mServiceImg);
        String shopName = bean.getName();
        // Only this exact opening span text is rewritten, into a red font and bold tag pair that
        // Html.fromHtml renders. For example, a highlighted word wrapped in that span followed by
        // plain text becomes a red bold word followed by the plain text. Every </span> becomes
        // </b></font>, whatever span it closed.
        shopName = shopName.replace("<span style=\"color:red;\" class=\"search-height\">", "<font color='#ff0000'><b>");
        shopName = shopName.replace("</span>", "</b></font>");

        holder.mServiceName.setText(Html.fromHtml(shopName));

        holder.mServiceAddress.setText(bean.getAddress());

        // 评分为10分制，星级为5星
        float num = Float.valueOf(bean.getOverallAssessment());
        // Halving maps the 10-point score to 5 stars, e.g. 8.6 gives 4.3 stars.
        holder.mServiceRating.setRating(num / 2.0F);
        // The text is the float's string form, so a score of 8 displays as 8.0.
        holder.mServiceMark.setText("" + num);

        double dis = Double.valueOf(bean.getDistance());
        // From 1000 upward the distance is shown in km, e.g. 1534 becomes format2String(1.534)
        // plus km. Below 1000, intValue truncates, so 987.6 shows as 987m.
        if (dis >= 1000) {
            holder.mServiceDistance.setText(KuUtils.format2String(dis / 1000) + "km");
        } else {
            holder.mServiceDistance.setText(Double.valueOf(bean.getDistance()).intValue() + "m");
        }


        // 按商家类型显示标识
        if (bean.getMerchantLevel() == 1) {
            // Levels 1, 3 and 8 each show their own badge, and every other level hides it. The
            // final else matters because holders are reused; without it, a row could keep the
            // badge of a previous shop.
            holder.mServiceLogo.setVisibility(View.VISIBLE);
            holder.mServiceLogo.setImageResource(R.drawable.preference);
        } else if (bean.getMerchantLevel() == 3) {
            holder.mServiceLogo.setVisibility(View.VISIBLE);
            holder.mServiceLogo.setImageResource(R.drawable.special_arrangement);
        } else if (bean.getMerchantLevel() == 8) {
            holder.mServiceLogo.setVisibility(View.VISIBLE);
            holder.mServiceLogo.setImageResource(R.drawable.icon_vipshop_item_vip);
        } else {
            holder.mServiceLogo.setVisibility(View.GONE);
        }


        //打电话
        holder.mServiceTel.setOnClickListener(new NoDoubleClickListener() {
            // ACTION_CALL dials at once and needs the CALL_PHONE permission at runtime; the
            // annotation only silences the lint check.
            @SuppressLint("MissingPermission")
            @Override
            protected void onNoDoubleClick(View v) {

                // The mobile number wins when both exist. The landline is used only when the
                // mobile number is empty, and a toast shows when both are empty.
                if (TextUtils.isEmpty(bean.getMobilephone()) && TextUtils.isEmpty(bean.getTelephone())) {
                    Toaster.show(mContext, "暂无该商家联系电话，请反馈给客服");
                } else if (!TextUtils.isEmpty(bean.getMobilephone())){
                    mContext.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + bean.getMobilephone())));
                }else {
                    mContext.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + bean.getTelephone())));
                }
            }
        });

        // A row tap opens MerchantDetailActivity with the pid passed as a String extra named id.
        holder.mView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent it = new Intent();
                it.putExtra("id", String.valueOf(bean.getPid()));
                it.setClass(mContext, MerchantDetailActivity.class);
                mContext.startActivity(it);

            }
        });

        // Unlike the two listeners above, this is a plain OnClickListener, so repeated taps are
        // not filtered. The shop name and coordinates go to NavigationUtil, which is started with
        // the clicked view's own context.
        holder.mTvToShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationUtil util = new NavigationUtil(bean.getName(), bean.getLongitude(), bean.getLatitude());
                util.startAutonavi(view.getContext(), view);
            }
        });

    }

    public void addData(List<ServiceShopBean.ListBean> newData) {

        // Same replace-all logic as the parts adapter: clear, add newData, then refresh
        // everything. A null newData throws after the clear.
        if (mData.size() != 0 || mData != null) {
            mData.clear();
            mData.addAll(newData);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ServiceShop extends RecyclerView.ViewHolder {
        View mView;
        @Bind(R.id.service_img)
        ImageView mServiceImg;     //服务图片
        @Bind(R.id.callshop)
        TextView mServiceTel;//电话
        @Bind(R.id.service_name)
        TextView mServiceName;    //名字
        @Bind(R.id.service_rating)
        RatingBar mServiceRating;  //评分等级
        @Bind(R.id.service_mark)
        TextView mServiceMark;   //分数
        @Bind(R.id.service_logo)
        ImageView mServiceLogo;  //标识
        @Bind(R.id.service_distance)
        TextView mServiceDistance;  //服务距离
        @Bind(R.id.service_address)
        TextView mServiceAddress; //地址

        @Bind(R.id.toshop)
        TextView mTvToShop;//去店铺

        public ServiceShop(View itemView) {
            super(itemView);
            this.mView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
