/*
 * Shows violation orders in a RecyclerView and lets the user open, cancel, pay for or delete each
 * one. addData replaces the backing list, and onBindViewHolder fills a row and picks its action
 * buttons from the order's state. Button handlers confirm with a dialog before calling cancelOrder
 * or deleteOrder. On success those drop the order from mList, redraw and post an "Illegal_List"
 * event; on failure they show the returned message. getSpannableString builds the price line from
 * a template field that every call rewrites.
 */
package com.dormelia.module.myorder.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.idroid.utils.CacheTool.CashFormatUtil;
import com.idroid.utils.NoDoubleClickListener;
import com.idroid.widget.Toaster;
import com.dormelia.app.UrlPool;
import com.dormelia.module.myorder.activity.VioOrderDetailActivity;
import com.dormelia.module.myorder.response.IlleaglOrderBean;
import com.dormelia.module.pay.PayManager;
import com.dormelia.service.R;
import com.dormelia.view.CustomDialog;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;
import com.squareup.okhttp.SuccessCallback;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class IllegalAdapter extends RecyclerView.Adapter<IllegalAdapter.ViewHolder>{
    /**
     * Used as the tag on both OkHttp requests this adapter sends.
     */
    public final String TAG = toString();
    private Context mContext;
    private List<IlleaglOrderBean.ListBean> mList = new ArrayList<>();
    public IllegalAdapter(Context context) {
        this.mContext = context;
    }
    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * 添加数据源
     * @param list
     */
    public void addData(List<IlleaglOrderBean.ListBean> list){
        // A null list is ignored and leaves the current rows in place, while an empty list clears
        // them.
        if(list==null){
            return;
        }
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_item_illegal, parent, false);
        // The listener is set once per created view, so it cannot capture a position. It reads the
        // position from the view tag that onBindViewHolder sets on each bind, then opens the
        // detail screen for that order.
        convertView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        Intent intent = new Intent(mContext, VioOrderDetailActivity.class);
                        Integer position = (Integer) v.getTag();
                        intent.putExtra("orderid",mList.get(position).getOrderId());
                        mContext.startActivity(intent);
                    }
                }
        );
        ViewHolder viewHolder = new ViewHolder(convertView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ViewHolder mViewHolder = holder;
        // Read back by the row click listener made in onCreateViewHolder.
        holder.itemView.setTag(position);
        final IlleaglOrderBean.ListBean bean = mList.get(position);
        // State 0 shows the cancel and pay buttons and state 3 shows the delete button. The button
        // row and its divider show only for states 0 or 3, so every other state has no actions.
        setViewVisbility(mViewHolder.mTvFgIllegalBtn1, bean.getState()==0);
        setViewVisbility(mViewHolder.mTvFgIllegalBtn2, bean.getState()==0);
        setViewVisbility(mViewHolder.mTvFgIllegalBtn3, bean.getState()==3);
        setViewVisbility(mViewHolder.mRelFgIllegal, bean.getState() == 0||bean.getState() == 3);
        setViewVisbility(mViewHolder.mLine, bean.getState() == 0||bean.getState() == 3);
        //判断订单状态 显示颜色
        mViewHolder.mTvFgIllegalStats.setTextColor(mContext.getResources().getColor(
                bean.getState()==0||bean.getState()==1||bean.getState()==4||bean.getState()==6
                        ?R.color.c_k2_999:R.color.color_main));
        // Cancelling asks for confirmation first: only the right-hand 是 button dismisses the
        // dialog and calls cancelOrder, while the left one just dismisses it.
        mViewHolder.mTvFgIllegalBtn1.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                //确定取消订单
                final CustomDialog dialog = new CustomDialog(mContext,"订单取消后无法恢复，是否取消？");
                dialog.setLeftTxt("否",new NoDoubleClickListener(){
                    @Override
                    protected void onNoDoubleClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setRightTxt("是",new NoDoubleClickListener(){
                    @Override
                    protected void onNoDoubleClick(View v) {
                        dialog.dismiss();
                        cancelOrder(bean);
                    }
                });
                dialog.show();

            }
        });
        mViewHolder.mTvFgIllegalBtn2.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                //支付
                payOrder(bean);
            }
        });
        mViewHolder.mTvFgIllegalBtn3.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Same confirmation flow as cancel, ending in deleteOrder.
                final CustomDialog dialog = new CustomDialog(mContext,"订单删除后无法恢复，是否取消？");
                dialog.setLeftTxt("否",new NoDoubleClickListener(){
                    @Override
                    protected void onNoDoubleClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setRightTxt("是",new NoDoubleClickListener(){
                    @Override
                    protected void onNoDoubleClick(View v) {
                        dialog.dismiss();
                        deleteOrder(bean);
                    }
                });
                dialog.show();
            }
        });
        // The name line is a fixed literal, not a field of the order.
        mViewHolder.mTvFgIllegalName.setText("示例官方");
        mViewHolder.mTvFgIllegalStats.setText(bean.getStateStr());
        mViewHolder.mTvFgIllegalContent.setText(bean.getOffences());
        Glide.with(mContext).load(bean.getPointsImg()).into(mViewHolder.mImgFgIllegal);
        mViewHolder.mTvFgIllegalPrice.setText(getSpannableString(bean.getPaymentAmount()));
    }

    /**
     * 支付
     * @param bean
     */
    private void payOrder(IlleaglOrderBean.ListBean bean) {

        // Hands payment to PayManager with the order id and the constant 4; nothing comes back to
        // this adapter.
        PayManager manager = PayManager.getInstance();
        manager.jumpToPay(mContext,bean.getOrderId(),4);
    }

    /**
     * 取消订单
     * @param bean
     */
    private void cancelOrder(final IlleaglOrderBean.ListBean bean) {

        Params params = new Params();
        params.add("OrderId",bean.getOrderId());
        OkHttp.get(UrlPool.CANCEL_ORDER, params, new SuccessCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // Removes by object rather than by index, so the right row goes even if positions
                // shifted while the request ran. notifyDataSetChanged then rebinds every row,
                // which also refreshes the position tags.
                mList.remove(bean);
                notifyDataSetChanged();
                // Posts true under the "Illegal_List" tag for EventBus subscribers of that tag;
                // deleteOrder posts the same event.
                EventBus.getDefault().post(true, "Illegal_List");
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // On failure the list stays unchanged and only the message is shown.
                Toaster.show(mContext, msg);
            }
        }, TAG);
    }

    /**
     * 删除订单
     */
    private void deleteOrder(final IlleaglOrderBean.ListBean bean){
        Params params = new Params();
        params.add("orderId",bean.getOrderId());
        OkHttp.get(UrlPool.DELETE_ORDER, params, new SuccessCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                mList.remove(bean);
                notifyDataSetChanged();
                EventBus.getDefault().post(true, "Illegal_List");
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Toaster.show(mContext, msg);

            }
        }, TAG);
    }

    /**
     * 设置View是否显示
     * @param view
     * @param isVisible
     */
    private void setViewVisbility(View view,Boolean isVisible){
        // GONE rather than INVISIBLE, so hidden buttons take no space in the row.
        view.setVisibility(isVisible?View.VISIBLE:View.GONE);
    }

    /**
     * Template shared by every getSpannableString call. The first 14 characters, the label up to
     * and including the ¥ at index 13, stay; everything after is replaced by each new amount.
     */
    StringBuffer s =new StringBuffer("共1个违章  实付款:  ¥   .00");
    @NonNull
    private SpannableString getSpannableString(String realPay) {
        String paymentAmount = CashFormatUtil.insertComma(realPay, 2);
        s.replace(14, s.length(), paymentAmount);
        // SpannableString copies the text, so later rewrites of s do not change a string already
        // returned.
        SpannableString styledText = new SpannableString(s);

        // Sizes are in dp because of the true flag: 13 for the label at 0..13, 12 for the ¥ at 13,
        // 16 from 14 up to the third-to-last character, and 12 for the last two. For an amount
        // formatted as 1,234.56, s has length 22. So 1,234 at 14..18 gets 16, the . at 19 gets no
        // span and keeps the TextView size, and 56 at 20..21 gets 12.
        setTextSize(styledText,13,0,13);
        setTextSize(styledText,12,13,14);
        setTextSize(styledText,16,14,s.length()-3);
        setTextSize(styledText,12,s.length()-2,s.length());

        return styledText;
    }

    /**
     * SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either end from taking the size.
     */
    private void setTextSize(SpannableString span,int size,int start,int end){
        span.setSpan(new AbsoluteSizeSpan(size, true), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    /**
     * Fields are filled by the generated IllegalAdapter$ViewHolder$$ViewBinder when the
     * constructor calls ButterKnife.bind, so they are usable as soon as the holder exists.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.tv_fg_illegal_name)
        TextView mTvFgIllegalName;
        @Bind(R.id.tv_fg_illegal_stats)
        TextView mTvFgIllegalStats;
        @Bind(R.id.img_fg_illegal)
        ImageView mImgFgIllegal;
        @Bind(R.id.tv_fg_illegal_content)
        TextView mTvFgIllegalContent;
        @Bind(R.id.tv_fg_illegal_price)
        TextView mTvFgIllegalPrice;
        @Bind(R.id.line)
        View mLine;
        @Bind(R.id.tv_fg_illegal_btn1)
        TextView mTvFgIllegalBtn1;
        @Bind(R.id.tv_fg_illegal_btn2)
        TextView mTvFgIllegalBtn2;
        @Bind(R.id.tv_fg_illegal_btn3)
        TextView mTvFgIllegalBtn3;
        @Bind(R.id.rel_fg_illegal)
        RelativeLayout mRelFgIllegal;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
