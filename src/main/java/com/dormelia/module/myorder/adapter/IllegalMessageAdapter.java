/*
 * Lists violations and lets the user pick one to handle online. Each row shows points and fine
 * with the numbers colored, plus time, an address with the city colored, and the cause. Tapping
 * the selection icon acts by the item's state. For state 0 with no overdue amount it toggles a
 * single selection, copies the item's figures into the one shared IllegalPrice and posts it on
 * EventBus under "e-illegal-message"; states 1 to 3 only show a toast. checkId holds the selected
 * position, or -1 for none.
 */
package com.dormelia.module.myorder.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.idroid.utils.ITimeUtils;
import com.idroid.utils.NoDoubleClickListener;
import com.idroid.utils.TextColorUtil;
import com.idroid.widget.Toaster;
import com.dormelia.entity.ViolationItems;
import com.dormelia.event.IllegalPrice;
import com.dormelia.service.R;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class IllegalMessageAdapter extends RecyclerView.Adapter {
    private List<ViolationItems> mList = new ArrayList<>();
    private Context mContext;
    /**
     * One instance reused for every selection, so subscribers receive the same object each time
     * with fields overwritten by the latest pick.
     */
    private IllegalPrice mIllegalPrice = new IllegalPrice();
    /**
     * Position of the single selected item, or -1 when nothing is selected. addData resets it
     * because old positions mean nothing for a new list.
     */
    private int checkId = -1;
    /**
     * Used to find the on-screen view of the previously selected row so its icon can be reset
     * without rebinding.
     */
    LinearLayoutManager mLinearLayoutManager;

    public IllegalMessageAdapter(Context ctx, LinearLayoutManager linearLayoutManager) {
        this.mContext = ctx;
        this.mLinearLayoutManager = linearLayoutManager;
    }

    public void addData(List<ViolationItems> list){
        if (list==null)return;
        mList.clear();
        checkId = -1;
        mList.addAll(list);
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_illegal_message, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder mViewHolder = (ViewHolder) holder;
        final ViolationItems mItems = mList.get(position);
        //选中图标设置
        mViewHolder.mImgItemIllegalElected.setImageResource(R.drawable.slecte_default);
        //扣款设置
        int money = (int) mItems.getPenaltyMoney();
        String spannableString = "扣" +mItems.getPoints()+"分，罚款"+ money +"元";
        mViewHolder.mTvItemIllegalMessageFine.setText(spannableString);

        int length = (""+mItems.getPoints()).length();
        int length1 = (""+money).length();
        int length2 = String.valueOf(mItems.getPoints()).length();

        // Colors only the digits: points start right after 扣 at index 1, and the fine ends just
        // before the trailing 元. With 3 points and 200, the text 扣3分，罚款200元 has length 10, so span
        // 1..2 covers 3 and span 10-3-1=6..9 covers 200.
        TextColorUtil.setColorSpan(mViewHolder.mTvItemIllegalMessageFine, 1, length+1, mContext.getResources().getColor(com.idroid.R.color.main));
        TextColorUtil.setColorSpan(mViewHolder.mTvItemIllegalMessageFine, spannableString.length()-length1-1, spannableString.length()-1, mContext.getResources().getColor(com.idroid.R.color.main));
        //时间
        mViewHolder.mTvItemIllegalMessageTime.setText(ITimeUtils.format(mItems.getIllegalTime()));
        //地点
        String addres = mItems.getIllegalCity()+"-"+mItems.getIllegalAddress();
        mViewHolder.mTvItemIllegalMessageAddress.setText(addres);
        // Colors the city part before the hyphen.
        TextColorUtil.setColorSpan(mViewHolder.mTvItemIllegalMessageAddress,0,mItems.getIllegalCity().length(),mContext.getResources().getColor(com.idroid.R.color.main));
        //引起原因
        mViewHolder.mTvItemIllegalMessageReason.setText(mItems.getOffences());

        mViewHolder.mImgItemIllegalElected.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Only a state 0 item with no overdue amount can be selected. States 1 to 3
                // explain why with a toast, and any other state does nothing.
                if (mItems.getState()==0){
                    if (mItems.getOverdueAmount()==0f&&mItems.getOverdueAmount()==0){
                        if (!mItems.isCheck()){
                            mItems.setCheck(true);
                            mViewHolder.mImgItemIllegalElected.setImageResource(R.drawable.slected_red);
                            // The shared price takes this item's points, fine, handling flags and
                            // charges, with number 1 marking one selected item.
                            mIllegalPrice.setFraction(mItems.getPoints());
                            mIllegalPrice.setCanOtherDealwith(mItems.isIsCanOtherDealwith());
                            mIllegalPrice.setCanSelfDealwith(mItems.isIsCanSelfDealwith());
                            mIllegalPrice.setOhterPenaltyMoney(mItems.getOhterPenaltyMoney());
                            mIllegalPrice.setPrice((int)mItems.getPenaltyMoney());
                            mIllegalPrice.setServiceCharge(mItems.getServiceCharge());
                            mIllegalPrice.setOtherServiceCharge(mItems.getOtherServiceCharge());
                            mIllegalPrice.setNumber(1);
                            // Single selection: the previous item loses its flag here even when
                            // its row is off screen, because the flag lives on the data.
                            if (checkId!=-1){
                                ViolationItems violationItems = mList.get(checkId);
                                violationItems.setCheck(false);
                                // the previously checked item may be scrolled off screen
                                View checkedView = mLinearLayoutManager.findViewByPosition(checkId);
                                if (checkedView != null) {
                                    ImageView imageView = (ImageView) checkedView.findViewById(R.id.img_item_illegal_elected);
                                    imageView.setImageResource(R.drawable.slecte_default);
                                }
                            }
                            checkId = position;
                        }else {
                            // Deselecting leaves the other price fields as they were and only sets
                            // number to 0.
                            checkId = -1;
                            mItems.setCheck(false);
                            mViewHolder.mImgItemIllegalElected.setImageResource(R.drawable.slecte_default);
                            mIllegalPrice.setNumber(0);
                        }
                        // Posted on both select and deselect, so listeners tell the two apart by
                        // number.
                        EventBus.getDefault().post(mIllegalPrice,"e-illegal-message");
                    }else {
                        Toaster.show(mContext,"该违章需缴滞纳金，不支持线上处理");
                    }

                }else if (mItems.getState()==1){
                    if (mItems.getOverdueAmount()==0f&&mItems.getOverdueAmount()==0){
                        Toaster.show(mContext,"该违章不支持线上办理");
                    }else {
                        Toaster.show(mContext,"该违章需缴滞纳金，不支持线上处理");
                    }
                }else if (mItems.getState()==2){
                    Toaster.show(mContext,"已在为你办理此违章");
                }else if(mItems.getState()==3){
                    Toaster.show(mContext,"此违章已生成待付款订单，请去违章订单页支付吧");
                }
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        View mContainer;
        TextView mTvItemIllegalMessageFine;
        ImageView mImgItemIllegalElected;
        TextView mTvItemIllegalMessageTime;
        TextView mTvItemIllegalMessageAddress;
        TextView mTvItemIllegalMessageReason;
        /**
         * Views are looked up by hand with findViewById, and mContainer is the whole row.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mContainer = itemView;
            mTvItemIllegalMessageFine = (TextView) itemView.findViewById(R.id.tv_item_illegal_message_fine);
            mImgItemIllegalElected = (ImageView) itemView.findViewById(R.id.img_item_illegal_elected);
            mTvItemIllegalMessageTime = (TextView) itemView.findViewById(R.id.tv_item_illegal_message_time);
            mTvItemIllegalMessageAddress = (TextView) itemView.findViewById(R.id.tv_item_illegal_message_address);
            mTvItemIllegalMessageReason = (TextView) itemView.findViewById(R.id.tv_item_illegal_message_reason);
        }
    }
}
