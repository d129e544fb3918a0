/*
 * Lists red packets with name, scope, deduction note, remaining amount and expiry, with a checkbox
 * only on unused packets. A tap works in one of two modes fixed in the constructor: from the shop
 * cart, one packet at a time with its deduction clipped to the limit; otherwise several packets
 * whose summed deduction may not pass the limit. The limit comes from putZongjia, and donation
 * only picks the refusal wording. Each accepted change posts the resulting deduction total as a
 * float on the EventBus under the tag "RedPocketChange", and getCheckedItems reads the final
 * choice back from the shared map.
 */
package com.dormelia.module.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.trinea.android.common.util.ListUtils;

import com.idroid.widget.Toaster;
import com.dormelia.module.pay.CardVoucher;
import com.dormelia.service.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 选择红包控件
 */
public class ChoseRedPocketAdapter extends BaseAdapter {
    private List<CardVoucher> mList;
    private Context mContext;
    private HashMap<Integer, Boolean> isSelected;//选择框选中集合
    private List<CardVoucher> beSelectedData;//被选中的项目上的数据
    /**
     * Upper bound on total deduction; it stays 0 until putZongjia is called, so until then a
     * packet with a positive deduction is refused in multi-choice mode and clipped to 0 in
     * single-choice mode.
     */
    private float mZongjia = 0f;

    /**
     * True selects single-choice mode with clipping; false selects additive multi-choice mode.
     */
    private boolean isFromOrderShopCard;
    /**
     * Only changes the message shown when the multi-choice limit would be passed.
     */
    boolean mIsDonation = false;

    //第二个参数是保存复选框集合，第三个参数是保存被选中的item对应的数据
    public ChoseRedPocketAdapter(Context context, List<CardVoucher> list,
                                 HashMap<Integer, Boolean> isSelected,
                                 List<CardVoucher> beSelectedData, boolean fromshopcard) {
        this.mContext = context;
        this.mList = list;
        this.isSelected = isSelected;
        this.beSelectedData = beSelectedData;
        this.isFromOrderShopCard = fromshopcard;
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
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_redpackets, null, false);
            holder = new ViewHolder();
            holder.mTvTitle = (TextView) convertView
                    .findViewById(R.id.tv_title);
            holder.mTvRange = (TextView) convertView.findViewById(R.id.tv_range);
            holder.mTvDeductible = (TextView) convertView.findViewById(R.id.tv_deductible);


            holder.mTvAmount = (TextView) convertView
                    .findViewById(R.id.tv_amount);
            holder.mTvExpiryDate = (TextView) convertView
                    .findViewById(R.id.tv_time_limit);
            holder.mCbCheck = (CheckBox) convertView
                    .findViewById(R.id.cb_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CardVoucher vi = mList.get(position);
        holder.mTvTitle.setText(vi.getName());
        holder.mTvRange.setText(vi.getUseScenario());
        holder.mTvDeductible.setText(vi.getDeductibleExplain());

        String amount = mList.get(position).getSurplusamt();

        //根据金额字符长度调整字体大小
        if (amount.length() == 4) {
            holder.mTvAmount.setTextSize(40F);
        } else if (amount.length() > 4) {
            holder.mTvAmount.setTextSize(30F);
        } else if (amount.length() < 4) {
            holder.mTvAmount.setTextSize(45F);
        }

        holder.mTvAmount.setText(amount);
        holder.mTvExpiryDate.setText("有效期至：" + vi.getEnabledend());

        //选择框布局
        if (!vi.isused) {
            holder.mCbCheck.setVisibility(View.VISIBLE);
            // Checked state is reapplied from the map on each bind because rows are recycled.
            holder.mCbCheck.setChecked(isSelected.get(position));

            holder.mCbCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    boolean res;
                    float zongjia;

                    if(isFromOrderShopCard) {

                        // 判断是否选中
                        res = !isSelected.get(position);
                        if (res) {
                            // Keys are taken to be positions 0 to size-1, so this clears every row
                            // before the tapped one is set.
                            for (int i = 0; i < isSelected.size(); i++) {
                                // 将选择转义传递给集合
                                isSelected.put(i, false);
                            }

                            // Deduction is clipped to the limit: a 50 packet with a limit of 30
                            // posts 30, a 20 packet posts 20.
                            float amount = mList.get(position).deduction;

                            zongjia = 0f;
                            if(amount > mZongjia)
                                zongjia = mZongjia;
                            else
                                zongjia = amount;

                            isSelected.put(position, true);
                            notifyDataSetChanged();
                            //放入message
                            EventBus.getDefault().post(zongjia, "RedPocketChange");
                        }else {
                            isSelected.put(position, false);
                            //放入message
                            EventBus.getDefault().post(0f, "RedPocketChange");
                        }



                    }else {


                        // 判断是否选中
                        res = !isSelected.get(position);

                        //统计抵价
                        zongjia = 0f;
                        // Total of the packets already checked before this tap, recomputed from
                        // the map on each tap; with 20 and 30 checked it is 50.
                        for(int i = 0; i < isSelected.size(); i++){
                            boolean isselect = isSelected.get(i);
                            if(isselect){
                                zongjia = zongjia + mList.get(i).deduction;
                            }
                        }

                        if (res == true) {

                            // The cap is checked against the sum with this voucher added.
                            // With a limit of 100 and 80 selected, adding 50 is refused. When
                            // refused, the map is unchanged, so the redraw restores the checkbox
                            // the tap had toggled.
                            if(zongjia + mList.get(position).deduction > mZongjia){
                                notifyDataSetChanged();
                                if (mIsDonation)
                                    Toaster.show(parent.getContext(), "红包转赠金额不能大于100元");
                                else
                                    Toaster.show(parent.getContext(), "您选择的红包总额已大于订单金额");
                                //不能超过总抵价
                                return;
                            }else
                                zongjia += mList.get(position).deduction;
                        }else{
                            // Unchecking subtracts this packet: with 20 and 30 checked, unchecking
                            // 30 posts 20.
                            zongjia -= mList.get(position).deduction;
                        }

                        // Only reached when the change is accepted, so the map, the redraw and the
                        // posted total agree.
                        isSelected.put(position, res);

                        notifyDataSetChanged();
                        //放入message
                        EventBus.getDefault().post(zongjia, "RedPocketChange");
                    }



                }
            });


        } else {
            holder.mCbCheck.setVisibility(View.GONE);
            holder.mCbCheck.setOnClickListener(null);
        }


        return convertView;
    }

    protected class ViewHolder {
        /**红包title*/
        TextView mTvTitle;
        /**红包使用范围*/
        TextView mTvRange;
        /**红包抵扣说明*/
        TextView mTvDeductible;
        /**红包金额*/
        TextView mTvAmount;
        /**使用期限*/
        TextView mTvExpiryDate;
        /**选择框*/
        CheckBox mCbCheck;
    }

    /**
     * Sets the limit used by both modes; it needs to be set before the user taps.
     */
    public void putZongjia(float zongjia) {
        this.mZongjia = zongjia;
    }

    public void donation(boolean flag) {
        this.mIsDonation = flag;
    }

    /**
     * 返回选中的红包集合
     * @return
     */
    public List<CardVoucher> getCheckedItems(){

        List<CardVoucher> selectedPocket = null;

        //本地选中的数据
        if(ListUtils.isEmpty(mList) || isSelected == null || isSelected.size() != mList.size())
            return null;

        selectedPocket = new ArrayList<>();

        //筛选选中的红包
        for(int i = 0; i < isSelected.size(); i++){
            boolean selected = isSelected.get(i);
            if(selected){
                selectedPocket.add(mList.get(i));
            }
        }



        return selectedPocket;
    }
}
