/*
 * Backs a search-result list that mixes two kinds of row, chosen per item by whether the product
 * has a name. A named item becomes a single product row with name, shop, price, image and
 * distance. An unnamed item becomes a shop block with a name, a distance, a grid of at most four
 * of its products and a "more" button. The two view types let the list recycle each kind only into
 * rows of the same kind. A shop block parses the item's products JSON on every bind and gets a new
 * grid adapter built from it. Clicks send Intents that open the product or shop screens, with
 * lowercase id keys.
 */
package com.dormelia.adapter.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.dormelia.activity.shopping.ShoppingMessageMain;
import com.dormelia.activity.shopping.ShoppingProductActivity;
import com.dormelia.databack.pojo.ProductPojo;
import com.dormelia.entity.ShoppingDetailsItems;
import com.dormelia.service.R;
import com.dormelia.uiti.FinalUtils;
import com.dormelia.utils.KuUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class SearchProductAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context context;
    /**
     * Both values are used as view-type indexes, so they must stay between 0 and
     * getViewTypeCount() - 1.
     */
    private final int Type_Merge = 1;
    private final int Type_NoMerge = 0;
    private List<ProductPojo> list;

    public SearchProductAdapter(Context context, List<ProductPojo> list) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {

        // A null or empty name marks a shop block (Type_Merge). Any non-empty name gives a single
        // product row.
        return TextUtils.isEmpty(list.get(position).getName()) ? Type_Merge : Type_NoMerge;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        int type = getItemViewType(position);
        if (type == Type_NoMerge) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.listview_mycollection_service_list_item, parent, false);
            }

            // Product rows store the position in the tag, while shop blocks store a MergeHolder
            // there. The two never meet, since each type is recycled only into its own kind of
            // row.
            convertView.setTag(position);

            TextView nameTextView = (TextView) convertView.findViewById(com.idroid.R.id.textView1);
            TextView priceTextView = (TextView) convertView.findViewById(R.id.textView2);
            TextView textView3 = (TextView) convertView.findViewById(R.id.textView3);
            TextView textView4 = (TextView) convertView.findViewById(R.id.textView4);

            TextView distance_text = ButterKnife.findById(convertView, R.id.distance_text);

            textView4.setVisibility(View.GONE);
            RelativeLayout relativeLayout1 = (RelativeLayout) convertView.findViewById(R.id.relativeLayout1);

            final ProductPojo service = (ProductPojo) getItem(position);
            String searchName = service.getName();
            if (searchName != null) {
                // Search highlights arrive as font tags with an inline style. They are rewritten
                // to the color attribute form that Html.fromHtml reads, so the matched text stays
                // red.
                nameTextView.setText(Html.fromHtml(searchName.replace("<font style=\"font-style:normal;color:#ff0000;\">",
                        "<font color='#ff0000'>")));
            }

            textView3.setText(service.getShopName());


            // A null price or the exact string "0" shows the negotiable label 面议. Any other value
            // must parse as a double before it is formatted.
            if (service.getMinPrice() != null && !service.getMinPrice().equals("0")) {
                priceTextView.setText("¥ " + FinalUtils.UtilsFormat.DistancePriceFormat(Double.parseDouble(service.getMinPrice())));
            } else {
                priceTextView.setText("面议");
            }


            relativeLayout1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(context, "funnel_search_result_product");
                    Intent intent = new Intent();
                    intent.setClass(context, ShoppingProductActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("shopdetailsid".toLowerCase(), service.getPid());
                    // The click casts context to Activity to call startActivityForResult with
                    // request code 1002, so product rows need an adapter built with an Activity
                    // context.
                    intent.putExtras(bundle);
                    ((Activity) context).startActivityForResult(intent, 1002);
                }
            });

            ImageView iv = (ImageView) convertView.findViewById(R.id.shopImageView);
            String img = service.getImages();
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            // The row is reset to the default image before loading, so a recycled row does not
            // show the previous item's picture while Glide works.
            iv.setImageResource(R.drawable.ic_default);
            Glide.with(parent.getContext()).load(img).error(
                    R.drawable.ic_default).into(iv);

            //显示距离
            distance_text.setText(caluate(service));


        } else {

            final ProductPojo detailsItem = (ProductPojo) getItem(position);
            MergeHolder holder;

            if (convertView == null) {
                // Shop blocks are inflated with no parent and get their views looked up once, then
                // cached in a MergeHolder that later binds of the recycled row read back.
                convertView = View.inflate(parent.getContext(), R.layout.listview_shopping_store, null);

                holder = new MergeHolder();

                holder.mDistanceText = ButterKnife.findById(convertView, R.id.distance_text);
                holder.mMoreBtn = ButterKnife.findById(convertView, R.id.more_btn);
                holder.mShopnameText = ButterKnife.findById(convertView, R.id.shopname_text);
                holder.viewgroup = ButterKnife.findById(convertView, R.id.viewgroup);
                holder.shopname_layout = ButterKnife.findById(convertView, R.id.shopname_layout);

                convertView.setTag(holder);
            } else {
                holder = (MergeHolder) convertView.getTag();
            }

            holder.mShopnameText.setText(detailsItem.getShopName());
            holder.mDistanceText.setText(caluate(detailsItem));

            // products is a JSON object: total is the shop's full count of matching products, and
            // modeList is the array of products that fills the grid.
            if (!TextUtils.isEmpty(detailsItem.getProducts())) {
                JSONObject jsonObject = JSON.parseObject(detailsItem.getProducts());
                final int total = jsonObject.getIntValue("total");

                final List<ShoppingDetailsItems> list = JSON.parseArray(jsonObject.getString("modeList"), ShoppingDetailsItems.class);

                final String fixedStr = "还有%s件相关商品";

                // The grid shows at most four products, so a total of 7 reads "还有3件相关商品" (three
                // more). A total of 4 or less hides the button but keeps its space.
                if (total > 4) {
                    holder.mMoreBtn.setText(String.format(fixedStr, total - 4));
                    holder.mMoreBtn.setVisibility(View.VISIBLE);
                    holder.mMoreBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toShopMain(v.getContext(), detailsItem.getShopId());

                        }
                    });
                } else {
                    holder.mMoreBtn.setVisibility(View.INVISIBLE);
                }

                // A new adapter is made on every bind and closes over this item's list, so each
                // recycled block shows only its own shop's products.
                holder.viewgroup.setAdapter(new BaseAdapter() {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        ShoppingDetailsItems item = list.get(position);

                        // Each cell is inflated fresh and the recycled convertView is ignored.
                        convertView = View.inflate(parent.getContext(), R.layout.store_item, null);
                        ImageView imageView = ButterKnife.findById(convertView, R.id.imageview);
                        TextView textView = ButterKnife.findById(convertView, R.id.textview);

                        spileImage(parent, item, imageView);
                        textView.setText("¥" + item.getMinPrice());

                        return convertView;
                    }

                    @Override
                    public long getItemId(int position) {
                        return 0;
                    }

                    @Override
                    public Object getItem(int position) {
                        return list.get(position);
                    }

                    @Override
                    public int getCount() {
                        // The count is capped at four: a list of 6 gives 4, a list of 2 gives 2,
                        // and a null list gives 0.
                        int count = 0;
                        if (list == null)
                            count = 0;
                        else if (list.size() > 4)
                            count = 4;
                        else
                            count = list.size();

                        return count;
                    }
                });

                holder.viewgroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The item comes from the inner adapter's getItem, which is the
                        // ShoppingDetailsItems at that grid position.
                        toProductActivity((ShoppingDetailsItems) parent.getItemAtPosition(position), view);
                    }
                });

                holder.shopname_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Nothing happens while KuUtils.isFastDoubleClick returns true, so a quick
                        // repeat tap does not open the shop screen twice.
                        if (!KuUtils.isFastDoubleClick()) {
                            Intent intent = new Intent(parent.getContext(), ShoppingMessageMain.class);
                            intent.putExtra("shopid".toLowerCase(), detailsItem.getShopId());
                            parent.getContext().startActivity(intent);
                        }
                    }
                });
            } else {
                // Without products, the grid adapter and all three listeners are cleared, so a
                // recycled block does not keep the previous shop's grid or click targets.
                holder.mMoreBtn.setVisibility(View.INVISIBLE);
                holder.mMoreBtn.setOnClickListener(null);
                holder.viewgroup.setAdapter(null);
                holder.viewgroup.setOnItemClickListener(null);
                holder.shopname_layout.setOnClickListener(null);
            }
        }

        return convertView;
    }

    private class MergeHolder {

        TextView mDistanceText;
        TextView mShopnameText;
        TextView mMoreBtn;
        GridView viewgroup;
        LinearLayout shopname_layout;
    }

    private String caluate(ProductPojo detailsItem) {

        // Distances above 1 print as they are with "km". Anything else is turned into metres and
        // truncated: 1.5 gives "1.5km", 0.3456 gives "345m", and exactly 1 gives "1000m".
        return detailsItem.getDistance() > 1 ? detailsItem.getDistance() + "km" : (int) (detailsItem.getDistance() * 1000) + "m";
    }

    private void spileImage(ViewGroup parent, ShoppingDetailsItems item, ImageView imageView) {
        // Images can hold several URLs split by "|", and only the first is loaded. A one-character
        // value is used whole, and a null value leaves the image view as it is.
        if (item.Images != null) {

            String imgUrl;
            if (item.Images.length() > 1)
                imgUrl = item.Images.split("[|]")[0];
            else
                imgUrl = item.Images;
            Glide.with(parent.getContext()).load(imgUrl).placeholder(R.drawable.ic_default_rect).error(R.drawable.ic_default_rect).into(imageView);
        }
    }

    private void toProductActivity(ShoppingDetailsItems detailsItem, final View v) {
        Intent intent = new Intent();
        intent.setClass(context, ShoppingProductActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("shopdetailsid".toLowerCase(), detailsItem.getPid());
        // The product screen gets the shop name under the proname key, along with the product id.
        bundle.putString("proname".toLowerCase(), detailsItem.getShopName());


        intent.putExtras(bundle);
        context.startActivity(intent);

        // The tapped grid cell is disabled for 1000 ms, so further taps while the product screen
        // starts do not launch it again.
        v.setClickable(false);
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                v.setClickable(true);
            }
        }, 1000);
    }

    private void toShopMain(Context mcontext, String id) {
        Intent intent = new Intent();
        intent.setClass(mcontext, ShoppingMessageMain.class);
        Bundle bundle = new Bundle();
        bundle.putString("shopid".toLowerCase(), id);
        intent.putExtras(bundle);
        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        // CLEAR_TASK is added with it, which clears the target task before the shop screen opens.
        if (!(mcontext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        mcontext.startActivity(intent);
    }
}
