/*
 * Renders coupon rows for a RecyclerView from a list of CouponChildBean. Rows behave by view type:
 * type 1 shows a use button, while types 2 and 3 show a check mark; a separate flag hides the
 * footer and the use button. setData and addData fill mDatas and may append a blank bean as a
 * footer, and onBindViewHolder shows a coupon when its amount string is non-empty and the footer
 * otherwise. A coupon row is styled by a fixed chain of process methods. Its controls either claim
 * the coupon over HTTP, open its route, or mark it chosen and post a "REFRESH_COUPON_LIST" event.
 */
package com.dormelia.module.coupon.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.ListUtils;

import com.idroid.utils.NoDoubleClickListener;
import com.idroid.utils.RouteManager;
import com.idroid.utils.TextColorUtil;
import com.idroid.widget.LoadDialog;
import com.idroid.widget.Toaster;
import com.dormelia.app.UrlPool;
import com.dormelia.module.coupon.CouponUtils;
import com.dormelia.module.coupon.bean.CouponBean;
import com.dormelia.service.R;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class CouponAdapter extends RecyclerView.Adapter {

    private List<CouponBean.CouponChildBean> mDatas = new ArrayList<>();
    private Context mContext;
    /**
     * Stays 0 unless the string constructor sets it; values other than 1, 2 and 3 make
     * processTypeView do nothing.
     */
    private int mViewType = 0;
    /**
     * When true, no footer row is appended and the use button of status-2 coupons is hidden.
     */
    private boolean isServiceProductShow = false;

    public CouponAdapter(Context context) {
        mContext = context;

    }

    public void clearData() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    public CouponAdapter(Context context, String type) {
        mContext = context;
        // Integer.parseInt throws NumberFormatException for a non-numeric type string.
        mViewType = Integer.parseInt(type);
    }

    public CouponAdapter(Context mContext, boolean isSP) {
        this.mContext = mContext;
        this.isServiceProductShow = isSP;
    }

    public void setData(List<CouponBean.CouponChildBean> list) {
        if (mDatas != null) {
            mDatas.clear();

            if (!ListUtils.isEmpty(list))
                mDatas.addAll(list);

            // A blank bean is added as a footer when the page is empty or has fewer than 5 items:
            // 3 coupons give 4 rows, 5 give 5, and an empty list gives only the footer.
            if (ListUtils.isEmpty(list) || list.size() < 5) {
                if (!isServiceProductShow)
                    mDatas.add(new CouponBean.CouponChildBean());
            }
            notifyDataSetChanged();
        }
    }

    public void addData(List<CouponBean.CouponChildBean> list) {
        if (mDatas != null) {
            // A trailing bean with an empty amount is the footer from an earlier call; it is
            // removed so that new items are not placed after it.
            if (!mDatas.isEmpty() && TextUtils.isEmpty(mDatas.get(mDatas.size() - 1).getAmountStr()))
                mDatas.remove(mDatas.size() - 1);

            if (!ListUtils.isEmpty(list))
                mDatas.addAll(list);

            // This is the same footer rule as setData, applied per appended page. A footer left
            // by an earlier page is removed first, so at most one footer ends the list.
            if (ListUtils.isEmpty(list) || list.size() < 5) {
                if (!isServiceProductShow)
                    mDatas.add(new CouponBean.CouponChildBean());
            }
            notifyDataSetChanged();
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_coupon, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        holder.setIsRecyclable(true);

        final CouponBean.CouponChildBean itemData = mDatas.get(position);
        // The footer is recognised only by an empty amount string, so any bean without an amount
        // is drawn as the footer.
        if (!TextUtils.isEmpty(itemData.getAmountStr())) {

            vh.llContent.setVisibility(View.VISIBLE);
            vh.rlBottom.setVisibility(View.GONE);

            vh.tvTips.setText(itemData.getLowerAmountStr());
            vh.tvTitle.setText(itemData.getCouponDesc());
            vh.tvTime.setText(itemData.getExpiredDate() + "到期");

            // Only the checked image is set here; in modes 2 and 3, processTypeView later sets the
            // image again from CouponUtils.
            if (itemData.isCheck()) {
                vh.ivCheck.setImageResource(R.drawable.slected_red);
            }

            // Order matters: processTypeView runs last. In mode 1 it overrides the button text and
            // colours set by processButton; in modes 2 and 3 it hides the status image and the
            // button.
            processAmount(vh, itemData);

            porcessTitleImg(vh, itemData);

            processLeftStyle(vh, itemData);

            processRightIcon(vh, itemData);

            processButton(vh, itemData);

            processTypeView(vh, itemData);
        } else {
            vh.llContent.setVisibility(View.GONE);
            vh.rlBottom.setVisibility(View.VISIBLE);
        }
    }

    private void processTypeView(final ViewHolder vh, final CouponBean.CouponChildBean bean) {
        if (mViewType == 1) {
            vh.btnCommand.setText("立即使用");
            if (bean.isPlatformCoupon()) {
                vh.btnCommand.setBackgroundResource(R.drawable.btn_coupon4);
                vh.btnCommand.setTextColor(0xffe6b870);
            } else {
                vh.btnCommand.setBackgroundResource(R.drawable.btn_coupon2);
                vh.btnCommand.setTextColor(0xffff8382);
            }
            vh.btnCommand.setVisibility(View.VISIBLE);
        } else if (mViewType == 2 || mViewType == 3) {
            vh.ivStatusImage.setVisibility(View.GONE);
            vh.btnCommand.setVisibility(View.GONE);
            vh.ivCheck.setVisibility(View.VISIBLE);
            if (CouponUtils.getCouponCheckStatus(bean)) {
                vh.ivCheck.setImageResource(R.drawable.slected_red);
                vh.ivCheck.setEnabled(false);
            } else {
                vh.ivCheck.setEnabled(true);
                vh.ivCheck.setImageResource(R.drawable.slecte_default);
            }
            // The red check appears at once, before processDataChceck clears the other flags and
            // posts the event.
            vh.ivCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    vh.ivCheck.setImageResource(R.drawable.slected_red);
                    processDataChceck(bean);
                }
            });
        }

    }

    /**
     * Every bean in mDatas is unchecked first, so only the clicked bean is left checked; the
     * posted bean reaches subscribers on the "REFRESH_COUPON_LIST" tag, such as
     * MyCouponActivity.refreshCheck.
     */
    private void processDataChceck(final CouponBean.CouponChildBean bean) {
        for (CouponBean.CouponChildBean b : mDatas) {
            b.setCheck(false);
        }
        bean.setCheck(true);
        EventBus.getDefault().post(bean, "REFRESH_COUPON_LIST");
    }


    /**
     * The title becomes HTML whose img src is the drawable's resource id as a decimal string,
     * which imageGetter parses back. A non-expired coupon first gets a coloured tag; the second
     * block replaces it with a grey tag and grey text when the coupon is expired or has status 3.
     * So a status-3 coupon that is not expired is coloured first and then greyed.
     */
    private void porcessTitleImg(final ViewHolder vh, final CouponBean.CouponChildBean bean) {
        String str = bean.getCouponDesc();
        if (!bean.isExpired()) {
            vh.tvTitle.setTextColor(0xff333333);
            // 处理标题前面的图标
            if (bean.isPlatformCoupon()) {
                str = "<img src='" + R.drawable.coupon_tag_platform + "'>" + "\t" + bean.getCouponDesc();

            } else {
                str = "<img src='" + R.drawable.coupon_tag_shop + "'>" + "\t" + bean.getCouponDesc();
            }
        }
        if (bean.isExpired() || bean.getCouponStatus() == 3) {
            vh.tvTitle.setTextColor(0xff999999);
            // 处理标题前面的图标
            if (bean.isPlatformCoupon()) {
                str = "<img src='" + R.drawable.coupon_tag_platform_grey + "'>" + "\t" + bean.getCouponDesc();
            } else {
                str = "<img src='" + R.drawable.coupon_tag_shop_grey + "'>" + "\t" + bean.getCouponDesc();
            }
        }
        vh.tvTitle.setText(Html.fromHtml(str, imageGetter, null));
    }

    private void processLeftStyle(final ViewHolder vh, final CouponBean.CouponChildBean bean) {
        // 处理左边区域背景
        if (bean.getCouponStatus() == 1 || bean.getCouponStatus() == 2) {
            if (bean.isPlatformCoupon()) {
                vh.llLeft.setBackgroundResource(R.drawable.bg_coupon2);
            } else {
                vh.llLeft.setBackgroundResource(R.drawable.bg_coupon1);
            }
        } else {
            vh.llLeft.setBackgroundResource(R.drawable.bg_coupon3);
        }
        if (bean.isExpired()) {
            vh.llLeft.setBackgroundResource(R.drawable.bg_coupon3);
        }
    }

    private void processAmount(final ViewHolder vh, final CouponBean.CouponChildBean bean) {
        // 金额
        if (bean.getAmountStr().contains("￥") || bean.getAmountStr().contains("¥")) {
            TextColorUtil.setTextSize(vh.tvAmount, bean.getAmountStr(), 0, 1, 20);
        } else if (bean.getAmountStr().contains("折")) {
            int len = bean.getAmountStr().length();
            TextColorUtil.setTextSize(vh.tvAmount, bean.getAmountStr(), len - 1, len, 20);
        } else {
            vh.tvAmount.setText(bean.getAmountStr());
        }
    }

    private void processRightIcon(final ViewHolder vh, final CouponBean.CouponChildBean bean) {
        // Status 2 shows icon_coupon_get except in mode 1, status 3 shows icon_coupon_null, and
        // other statuses show no icon; the expiry check comes last, so its icon wins.
        if (bean.getCouponStatus() == 2) {
            if (mViewType == 1) {
                vh.ivStatusImage.setVisibility(View.GONE);
            } else {
                vh.ivStatusImage.setImageResource(R.drawable.icon_coupon_get);
                vh.ivStatusImage.setVisibility(View.VISIBLE);
            }
        } else if (bean.getCouponStatus() == 3) {
            vh.ivStatusImage.setImageResource(R.drawable.icon_coupon_null);
            vh.ivStatusImage.setVisibility(View.VISIBLE);
        } else {
            vh.ivStatusImage.setVisibility(View.GONE);
        }
        // 过期
        if (bean.isExpired()) {
            vh.ivStatusImage.setImageResource(R.drawable.icon_coupon_over);
            vh.ivStatusImage.setVisibility(View.VISIBLE);
        }
    }

    private void processButton(final ViewHolder vh, final CouponBean.CouponChildBean bean) {
        // 后部按钮的处理
        vh.btnCommand.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (bean.getCouponStatus() == 1)
                    getCoupon(bean);
                else
                    RouteManager.startActivity(mContext, bean.getToAction());
            }
        });

        if (bean.getCouponStatus() == 1) {
            vh.btnCommand.setText("立即领取");
            if (bean.isPlatformCoupon()) {
                vh.btnCommand.setBackgroundResource(R.drawable.btn_coupon3);
            } else {
                vh.btnCommand.setBackgroundResource(R.drawable.btn_coupon1);
            }
            vh.btnCommand.setTextColor(0xffffffff);
            vh.btnCommand.setVisibility(View.VISIBLE);
        } else if (bean.getCouponStatus() == 2) {
            vh.btnCommand.setText("立即使用");
            if (bean.isPlatformCoupon()) {
                vh.btnCommand.setBackgroundResource(R.drawable.btn_coupon4);
                vh.btnCommand.setTextColor(0xffe6b870);
            } else {
                vh.btnCommand.setBackgroundResource(R.drawable.btn_coupon2);
                vh.btnCommand.setTextColor(0xffff8382);
            }
            // With the service-product flag set, the use button stays hidden even though its text
            // and colours were applied.
            if (isServiceProductShow) {
                vh.btnCommand.setVisibility(View.GONE);
            } else {
                vh.btnCommand.setVisibility(View.VISIBLE);
            }
        } else {
            vh.btnCommand.setVisibility(View.GONE);
        }
        // Expiry hides the button after all status branches have run.
        if (bean.isExpired()) {
            vh.btnCommand.setVisibility(View.GONE);
        }
    }

    private void getCoupon(final CouponBean.CouponChildBean bean) {
        final LoadDialog dialog = new LoadDialog(mContext);
        dialog.show();
        Params params = new Params();
        params.add("id", bean.getId());
        OkHttp.get(UrlPool.GetCoupon, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                dialog.dismiss();
                // Setting status 2 locally and redrawing turns the claim button into the use
                // button without fetching the list again.
                bean.setCouponStatus(2);
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Toaster.show(mContext, msg);
                dialog.dismiss();
            }
        }, "GET_COUPON");
    }

    Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            int rId = Integer.parseInt(source);
            Drawable drawable = mContext.getResources().getDrawable(rId);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        }
    };

    @Override
    public int getItemCount() {
        // Returns 0 when mDatas is empty; footer rows count as items.
        return ListUtils.isEmpty(mDatas) ? 0 : mDatas.size();
    }

    /**
     * Looks up each row's views once; rl_empty is the footer area shown instead of ll_content.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llContent;
        RelativeLayout rlBottom;
        LinearLayout llLeft;
        TextView tvAmount;
        TextView tvTitle;
        TextView tvTips;
        TextView tvTime;
        ImageView ivStatusImage;
        Button btnCommand;

        ImageView ivCheck;

        public ViewHolder(View itemView) {
            super(itemView);
            llContent = (LinearLayout) itemView.findViewById(R.id.ll_content);
            rlBottom = (RelativeLayout) itemView.findViewById(R.id.rl_empty);
            llLeft = (LinearLayout) itemView.findViewById(R.id.ll_left_style);
            tvAmount = (TextView) itemView.findViewById(R.id.tv_amount);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvTips = (TextView) itemView.findViewById(R.id.tv_tips);
            tvTime = (TextView) itemView.findViewById(R.id.tv_overtime);
            ivStatusImage = (ImageView) itemView.findViewById(R.id.iv_status);
            btnCommand = (Button) itemView.findViewById(R.id.btn_command);

            ivCheck = (ImageView) itemView.findViewById(R.id.iv_rb_check);
        }
    }


}
