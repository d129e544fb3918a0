/*
 * Shows one row per shop on the order confirmation screen: shop name, item count, a nested list of
 * its products, a total price and a red packet line. The total adds each product's total and
 * freight, subtracts the shop's current red packet amount and is floored at zero. Tapping the red
 * packet line opens ChoseRedPocketActivity with request code 13 in single-choice shop-cart mode,
 * passing the shop's packets, which one is chosen now and the goods total without freight, and
 * stores the shop id on the hosting ConfirmOrderActivity.
 */
package com.dormelia.module.shopping.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.ListUtils;

import com.idroid.utils.DroidHolder;
import com.idroid.widget.PriceView;
import com.idroid.widget.Toaster;
import com.dormelia.activity.shopping.ChoseRedPocketActivity;
import com.dormelia.adapter.shopping.ConfirmationOrdeCarContentAdapter;
import com.dormelia.databack.pojo.ToConfirmPojo;
import com.dormelia.module.pay.CardVoucher;
import com.dormelia.module.pay.ConfirmOrderActivity;
import com.dormelia.service.R;
import com.dormelia.utils.KuUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ConfrimAdapter extends BaseAdapter {
    /**
     * 购物车店铺数据
     */
    private List<ToConfirmPojo.ItemShop> mShopList = new ArrayList<>();
    /**
     * Typed as the concrete activity because jumpToRedpocket calls both startActivityForResult and
     * setCurrentSelectShop on it.
     */
    private ConfirmOrderActivity mContext;

    public ConfrimAdapter(ConfirmOrderActivity context, List<ToConfirmPojo.ItemShop> shopList) {
        mContext = context;
        mShopList = shopList;
    }

    public List<ToConfirmPojo.ItemShop> getDatas() {
        return mShopList;
    }

    @Override
    public int getCount() {
        return mShopList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (null == convertView) {
            convertView = View.inflate(parent.getContext(), R.layout.order_item_shop, null);
        }

        // Views are looked up through DroidHolder on every bind, whether the row was just inflated
        // or recycled.
        RelativeLayout lytRed = (RelativeLayout) DroidHolder.get(convertView, R.id.lyt_confirmorder_red);

        TextView tvRed = (TextView) DroidHolder.get(convertView, R.id.tv_confirmorder_red);


        TextView nameText = (TextView) DroidHolder.get(convertView, R.id.shop_name_text);
        TextView totalText = (TextView) DroidHolder.get(convertView, R.id.shop_total_text);
        PriceView priceView = (PriceView) DroidHolder.get(convertView, R.id.shop_priceView);
        ListView lsw = (ListView) DroidHolder.get(convertView, R.id.shop_item_lsw);

        final ToConfirmPojo.ItemShop shop = mShopList.get(position);
        //设置商品数据
        ConfirmationOrdeCarContentAdapter confirmOrdeCarContentAdapter = new ConfirmationOrdeCarContentAdapter(parent.getContext(), shop.getList(), shop.getShopid());
        lsw.setAdapter(confirmOrdeCarContentAdapter);
        nameText.setText(shop.getShopname());


        totalText.setText(String.format("共 %s 件商品\t\t\t合计\t", shop.getList().size()));//两个tab  可以调整数字
        //计算总价格
        float total = 0f;

        // Example: goods 100, plus goods 50 with freight 10, minus a packet of 20 gives 160 - 20 =
        // 140; a packet of 200 gives 0 after the floor. A product whose total or freight lookup
        // throws NullPointerException adds nothing.
        for (ToConfirmPojo.ItemShop.ItemProduct product : shop.getList()) {
            try {
                if (product.defaultFreight == null)
                    total += product.getTotal();
                else
                    total += product.getTotal() + product.defaultFreight.getCalculatedfreightfee();
            } catch (NullPointerException e) {

            }

        }
        total -= shop.getAmount();
        priceView.setPrice(KuUtils.format2String(KuUtils.format2Decimal(Math.max(0, total))));            //合计金额

        //点击跳转红包选择界面
        lytRed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ListUtils.isEmpty(shop.getRedPackageList())) Toaster.show(v.getContext(), "没有可用的店铺红包");
                else jumpToRedpocket(shop);
            }
        });

        // No packets shows none available, a voucher id of 0 or less prompts for a choice,
        // otherwise the chosen amount is shown as a deduction.
        if (ListUtils.isEmpty(shop.getRedPackageList())) tvRed.setText("无可用");
        else {
            if (shop.getVoucherId() <= 0) tvRed.setText("请选择红包");
            else tvRed.setText("- ¥" + shop.getAmount());
        }

        return convertView;
    }


    /**
     * 跳转到选择红包页面
     *
     * @param itemData
     */
    private void jumpToRedpocket(ToConfirmPojo.ItemShop itemData) {
        List<CardVoucher> cardList = itemData.getRedPackageList();

        if (!ListUtils.isEmpty(cardList)) {
            //创建被选择的集合
            HashMap<Integer, Boolean> isSelected = new HashMap<>();   //存放选中的item下标
            // Marks the packet whose give-out id equals the shop's current voucher id so the
            // chooser opens with it checked; keys run 0 to size-1, the layout
            // ChoseRedPocketAdapter relies on.
            for (int i = 0; i < cardList.size(); i++) {
                if (itemData.getVoucherId() == cardList.get(i).getVoucherGiveOutId()) {
                    //默认选中条目
                    isSelected.put(i, true);
                } else {
                    isSelected.put(i, false);//存放boolean类型的   选中和没选中
                }
            }

            Intent intent = new Intent(mContext, ChoseRedPocketActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("isselected", isSelected);       //选中bean
            // Sent as a string and computed without freight, so the limit on the next screen
            // counts goods only.
            bundle.putString("money", "" + getTotalPrice(itemData));//总金额
            bundle.putSerializable("data", (Serializable) cardList);   //传递集合
            // Puts the chooser into its single-choice, clipped mode.
            bundle.putBoolean("fromshopcard", true);    //标志 是从何处来的
            intent.putExtras(bundle);
            mContext.startActivityForResult(intent, 13);

            //记录正在选择优惠卷的店铺
            mContext.setCurrentSelectShop(itemData.getShopid());

        }
    }

    /**
     * 不含运费的商品总价格
     *
     * @param itemData
     * @return
     */
    private float getTotalPrice(ToConfirmPojo.ItemShop itemData) {
        //商品列表

        List<ToConfirmPojo.ItemShop.ItemProduct> productList = itemData.getList();
        // An empty or absent product list gives 0.
        if (ListUtils.isEmpty(productList)) {
            return 0;
        } else {
            float totalPrice = 0;
            for (ToConfirmPojo.ItemShop.ItemProduct product : productList) {
                totalPrice += product.getTotal();
            }
            return totalPrice;
        }
    }


}
