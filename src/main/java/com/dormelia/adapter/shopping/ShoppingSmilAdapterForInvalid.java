/*
 * Binds each invalid cart line to a row of the small cart-item layout. getCount sizes the list
 * from the caller's list. getView reuses or inflates a row, fetches its five child views by id
 * through DroidHolder.get and fills in name, price and count. The adapter keeps the caller's list
 * itself rather than a copy, so changes to that list show up after notifyDataSetChanged.
 */
package com.dormelia.adapter.shopping;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.idroid.utils.DroidHolder;
import com.dormelia.entity.ShoppingTrolleyItems;
import com.dormelia.service.R;

import java.util.List;

/**
 * The cart lines that can no longer be bought, under the cart: marked "失效", greyed, and without a
 * check box. The screen clears them all with its own button.
 */
public class ShoppingSmilAdapterForInvalid extends BaseAdapter {

    private Context mContext;
    private List<ShoppingTrolleyItems> mItems;

    public ShoppingSmilAdapterForInvalid(Context context, List<ShoppingTrolleyItems> items) {
        mContext = context;
        mItems = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view never calls getItem or getView, and those
        // methods need no null check.
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public ShoppingTrolleyItems getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when lines are removed and are not stable
        // across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; every field below is set on each call so nothing from
        // the row's previous line survives.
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

        // INVISIBLE rather than GONE keeps the check box's space, so the texts stay in the same
        // columns as rows that have a box.
        cbCheck.setVisibility(View.INVISIBLE);
        tvInvalid.setVisibility(View.VISIBLE);
        tvName.setText(item.getProname());
        // Only the name is recoloured to grey here; price and count keep whatever colour the
        // layout gives them.
        tvName.setTextColor(Color.parseColor("#999999"));
        tvPrice.setText("¥" + item.getPrice());
        // Values are concatenated as they come, without formatting: a count of 3 shows as "x3" and
        // a price of "12.50" as "¥12.50".
        tvCount.setText("x" + item.getCount());
        return convertView;
    }
}
