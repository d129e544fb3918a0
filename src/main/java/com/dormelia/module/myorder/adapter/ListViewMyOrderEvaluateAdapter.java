/*
 * A list adapter that shows each order item for review. It loads the item's first picture and
 * fills in its name, properties, price and quantity. It keeps no state apart from the context, the
 * item list and the shop id it is given. A holder is built fresh on each `getView`, and the views
 * are looked up again every time.
 */
package com.dormelia.module.myorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dormelia.module.myorder.response.OrderItemsBean;
import com.dormelia.service.R;

import java.util.List;

public class ListViewMyOrderEvaluateAdapter extends BaseAdapter {

    private Context context;
    private List<OrderItemsBean> smallOrderList;
    private String ShopID;

    public ListViewMyOrderEvaluateAdapter(Context context, List<OrderItemsBean> smallOrderList, String ShopID) {
        this.smallOrderList = smallOrderList;
        this.context = context;
        this.ShopID = ShopID;
    }

    @Override
    public int getCount() {
        // A null item list counts as empty. `getItem` and `getView` index the list directly and do
        // not make that check.
        return smallOrderList == null ? 0 : smallOrderList.size();
    }

    @Override
    public Object getItem(int position) {
        return smallOrderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new holder is built on each call and never stored on the row, so the recycled view
        // brings only its inflated layout with it.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_mycenter_myorder_evaluate_item, parent, false);
        }
        // The row's tag is set to its position, overwritten on each bind, not to the holder.
        convertView.setTag(position);
        holder.partsProductsImageView = (ImageView) convertView.findViewById(R.id.partsProductsImageView_ping);
        holder.detailTextView = (TextView) convertView.findViewById(R.id.detailTextView);
        holder.radioGroup = (RadioGroup) convertView.findViewById(R.id.radioGroup);
        holder.editText = (EditText) convertView.findViewById(R.id.editText);


        holder.colorText = (TextView) convertView.findViewById(R.id.color_text);
        holder.priceText = (TextView) convertView.findViewById(R.id.price_text);
        holder.countText = (TextView) convertView.findViewById(R.id.tv_item_imlist_notread);


        OrderItemsBean entynew = smallOrderList.get(position);
        String path = entynew.getPic();
        String imgPath = path;
        // the picture field may hold several paths separated by '|'; show the first
        if (path.length() > 1) {
            // Splitting happens only when the path is longer than one character. For example,
            // "a.jpg|b.jpg" shows "a.jpg", and a path with no '|' comes back whole as `strs[0]`.
            String[] strs = path.split("[|]");
            imgPath = strs[0];
        }
        // The default drawable fills the image both while loading and when the load fails.
        Glide.with(parent.getContext()).load(imgPath)
                .placeholder(R.drawable.ic_default)
                .error(R.drawable.ic_default)
                .into(holder.partsProductsImageView);

        holder.detailTextView.setText(entynew.getName());
        // The colour line is made visible on every bind, so a recycled row is shown whatever
        // visibility it had before.
        holder.colorText.setVisibility(View.VISIBLE);
        holder.colorText.setText(entynew.getProperties());
        holder.priceText.setText(entynew.getStrPrice());
        holder.countText.setText(entynew.getStrQuantity());

        return convertView;
    }


    /**
     * A plain holder that only groups the views found in `getView`. No instance is kept after the
     * call.
     */
    public final class ViewHolder {
        public ImageView partsProductsImageView;
        public TextView detailTextView;
        public RadioGroup radioGroup;
        public EditText editText;
        TextView colorText;
        TextView priceText;
        TextView countText;
    }


}
