/*
 * One instance serves the lines of one shop and works on the shop's own list from getSitems, so
 * the check flags set here are the ones the parent cart adapter and the shop object see. The
 * constructor hooks row taps of the given MeasureListView, and getView hooks each check box; both
 * lead to toggle, which flips the line, recomputes the shop flag from all lines, notifies the
 * parent adapter and posts the event. getView only reflects the flags and never changes them.
 */
package com.dormelia.adapter.shopping;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.idroid.utils.DroidHolder;
import com.idroid.widget.MeasureListView;
import com.dormelia.entity.ShoppingTrolley;
import com.dormelia.entity.ShoppingTrolleyItems;
import com.dormelia.service.R;

import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * The cart lines of one shop inside ShoppingCartAdapter: a check box, the product name, its price
 * and count. Checking a line (box or row) keeps the shop's check in step (checked when all its
 * lines are), redraws the cart and posts 0 on "resetShopCar" so the screen sums the total again.
 * Lines that can no longer be bought cannot be checked.
 */
public class ShoppingSmilAdapter extends BaseAdapter {

    private ShoppingCartAdapter mParentAdapter;
    private Context mContext;
    private ShoppingTrolley mShop;
    private List<ShoppingTrolleyItems> mItems;

    public ShoppingSmilAdapter(ShoppingCartAdapter parentAdapter, Context context,
                               ShoppingTrolley shop, MeasureListView listView) {
        mParentAdapter = parentAdapter;
        mContext = context;
        mShop = shop;
        mItems = shop.getSitems();
        // The row listener is set on the list here, so a later adapter built for the same list
        // replaces it.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(position);
            }
        });
    }

    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public ShoppingTrolleyItems getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.listview_shop_cart_small_item, parent, false);
        }
        ShoppingTrolleyItems item = getItem(position);
        CheckBox cbCheck = DroidHolder.get(convertView, R.id.cb_small_check);
        TextView tvInvalid = DroidHolder.get(convertView, R.id.tv_invalid);
        TextView tvName = DroidHolder.get(convertView, R.id.tv_pro_name);
        TextView tvPrice = DroidHolder.get(convertView, R.id.tv_pro_price);
        TextView tvCount = DroidHolder.get(convertView, R.id.tv_pro_count);

        tvName.setText(item.getProname());
        tvPrice.setText("¥" + item.getPrice());
        tvCount.setText("x" + item.getCount());

        boolean available = item.isAvailable();
        cbCheck.setEnabled(available);
        // An unavailable line shows unchecked and disabled even if its flag is true, since the box
        // only mirrors available and flag together.
        cbCheck.setChecked(available && item.isSmallChecked());
        tvInvalid.setVisibility(available ? View.GONE : View.VISIBLE);
        tvName.setTextColor(available ? Color.parseColor("#333333") : Color.parseColor("#999999"));
        cbCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is set on each bind with this position, so a recycled box toggles
                // the line it now shows.
                toggle(position);
            }
        });
        return convertView;
    }

    private void toggle(int position) {
        ShoppingTrolleyItems item = getItem(position);
        // Unavailable lines change nothing and post no event, whether reached by box or by row
        // tap.
        if (!item.isAvailable()) {
            return;
        }
        item.setSmallChecked(!item.isSmallChecked());
        boolean all = true;
        // Every line counts by its flag, unavailable ones included, e.g. flags true, true, false
        // give a shop flag of false, and toggling the third line makes it true.
        for (ShoppingTrolleyItems line : mItems) {
            if (!line.isSmallChecked()) {
                all = false;
                break;
            }
        }
        mShop.setBigChecked(all);
        mParentAdapter.notifyDataSetChanged();
        EventBus.getDefault().post(0, "resetShopCar");
    }
}
