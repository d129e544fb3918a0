/*
 * Shows a wash card's recharge figures as styled two-line text: three counts with the unit 次 and
 * two amounts with the unit 元, each followed by its label. newInstance passes the model through
 * the "mm" argument, and onActivityCreated reads it. Only when arguments exist does it fill the
 * views and register an empty scroll callback. Unlike the list fragments, it uses no EventBus, and
 * it unbinds ButterKnife in onDestroyView.
 */
package com.dormelia.vipcard.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.idroid.utils.TextColorUtil;
import com.dormelia.service.R;
import com.dormelia.vipcard.model.RechargeInfo;
import com.dormelia.vipcard.model.VipWashCardModel;
import com.dormelia.vipcard.model.ZdyScrollView;

/** * 会员卡信息的fragment */
public class VipCardInfoFragment extends Fragment {
    ZdyScrollView nv_vip_activity;
    @Bind(R.id.tv_month_used)
    TextView tvMonthUsed;
    @Bind(R.id.tv_month_usable)
    TextView tvMonthUsable;
    @Bind(R.id.tv_wash_count)
    TextView tvWashCount;
    @Bind(R.id.vip_card_total)
    TextView vipCardTotal;
    @Bind(R.id.vip_card_used_money)
    TextView vipCardUsedMoney;
    @Bind(R.id.vip_card_start_time)
    TextView vipCardStartTime;
    @Bind(R.id.rl_vip)
    RelativeLayout rlVip;
    private Context context;
    private VipWashCardModel vipWashCardModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_vipcard_info, container, false);
        ButterKnife.bind(this, view);
        // setCardUsed reads this context to look up the colour for its extra span.
        context = getContext();
        return view;
    }

    private void initView() {
        RechargeInfo rechargeInfo = vipWashCardModel.getRechargeInfo();
        // 本月已用
        setCardUsed(tvMonthUsed, rechargeInfo.getCurrentMonthUsedCount(), "本月已用");
        // 当月剩余
        setCardUsed(tvMonthUsable, rechargeInfo.getCurrentMonthRemainCount(), "当月剩余");
        // 已洗车次数
        setCardUsed(tvWashCount, rechargeInfo.getUsedCount(), "已洗车次数");
        // 会员洗车余额
        setCardMoney(vipCardTotal, rechargeInfo.getRemainMoney(), "会员洗车余额");
        // 已消费金额
        setCardMoney(vipCardUsedMoney, rechargeInfo.getUsedMoney(), "已消费金额");
    }

    /**
     * Builds, for example, 50 into "50元" followed by a newline and the label. It then styles the
     * range from 0 to usedCount.length() - 1, here 0 to 2, with the vip_card_text colour at size
     * 28.
     */
    private void setCardMoney(TextView tv, int money, String s) {
        String usedCount = money + "元";
        TextColorUtil.setTextColorAndSize(tv, usedCount + "\n" + s, 0,
                usedCount.length() - 1, getResources().getColor(com.idroid.R.color.vip_card_text), 28);
    }

    /**
     * Follows setCardMoney but uses 次, the main colour and size 20, and adds a colour span over
     * the same range. For 12 the text starts "12次" and the range is 0 to 2.
     */
    private void setCardUsed(TextView tv, int count, String s) {
        String usedCount = count + "次";
        TextColorUtil.setTextColorAndSize(tv, usedCount + "\n" + s, 0,
                usedCount.length() - 1, getResources().getColor(com.idroid.R.color.main), 20);
        TextColorUtil.setColorSpan(tv, 0, usedCount.length() - 1, context.getResources().getColor(com.idroid.R.color.main));
    }

    public VipCardInfoFragment() {

    }

    /** * 初始化fragment，可以通过参数带一些数据进来 */
    public static VipCardInfoFragment newInstance(VipWashCardModel mVipWashCardModelList, ZdyScrollView nv_vip_activity) {
        VipCardInfoFragment newFragment = new VipCardInfoFragment();
        newFragment.nv_vip_activity = nv_vip_activity;
        Bundle bundle = new Bundle();
        bundle.putSerializable("mm", mVipWashCardModelList);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields after the view is destroyed, and a later onCreateView binds
        // them again.
        ButterKnife.unbind(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // initView reads the model at once, so it depends on the bundle's "mm" entry. Without
            // arguments, neither the views nor the scroll callback are set up.
            vipWashCardModel = (VipWashCardModel) bundle.getSerializable("mm");
            initView();
            initListener();
        }

    }

    private void initListener() {
        if (nv_vip_activity != null) {
            nv_vip_activity.setOnZdyScrollViewListener(new ZdyScrollView.OnZdyScrollViewListener() {
                @Override
                public void ZdyScrollViewListener() {

                }
            }, 1);
        }
    }
}
