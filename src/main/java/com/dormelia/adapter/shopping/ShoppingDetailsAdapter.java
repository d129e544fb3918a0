/*
 * Binds a list of ProductPojo records to ListView rows in one of two layouts, chosen by a merge
 * flag that applies to every row. The first is a single product row with image, price, shop name
 * and distance. The second is a shop row with a GridView of up to four of that shop's products,
 * parsed from a JSON string. Callers replace, append or clear the data through updateListView,
 * addAll and clear. Taps on a product go through toProductActivity to the product screen, and taps
 * on a shop name or the more button go through toShopMain to the shop screen. Both layouts share
 * caluate for distance text and spileImage for the first image.
 */
package com.dormelia.adapter.shopping;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.dormelia.activity.shopping.ShoppingMessageMain;
import com.dormelia.activity.shopping.ShoppingProductActivity;
import com.dormelia.databack.pojo.ProductPojo;
import com.dormelia.service.R;
import com.dormelia.uiti.FinalUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ShoppingDetailsAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Held by reference, not copied, so addAll and clear also change the list object the caller
     * passed in.
     */
    private List<ProductPojo> mDatas;//数据集
    /**
     * Type_Merge and Type_NoMerge are returned by getItemViewType and must stay within 0 to
     * getViewTypeCount() - 1, which is why they are 0 and 1.
     */
    private final int Type_Merge = 1;//合并陈列的页面类型
    private final int Type_NoMerge = 0;//单个陈列的页面类型
    /**
     * Applies to all rows at once; the default false gives the single product layout.
     */
    private boolean bMerge;

    public ShoppingDetailsAdapter(Context context, List<ProductPojo> mDatas) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.mDatas = mDatas;
    }

    /**
     * 更新listView
     *
     * @param mDatas
     */
    public void updateListView(List<ProductPojo> mDatas) {
        // Swaps in the new list reference and redraws; the old list is left untouched.
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    /**
     * 增加数据
     */
    public void addAll(List<ProductPojo> mDatas) {
        // With a null list nothing is appended and no redraw happens, so a list must first be set
        // through the constructor or updateListView.
        if (this.mDatas != null) {
            this.mDatas.addAll(mDatas);
            notifyDataSetChanged();
        }
    }

    /**
     * 设置合并显示类型
     */
    public void setMerge(boolean bMerge) {
        // Does not redraw, so the new layout appears only on the next redraw; updateListView(list,
        // bMerge) sets both and redraws in one step.
        this.bMerge = bMerge;
    }

    /**
     * 更新listView
     *
     * @param mDatas
     * @param bMerge
     */
    public void updateListView(List<ProductPojo> mDatas, boolean bMerge) {
        this.bMerge = bMerge;
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    public void clear() {
        if (this.mDatas != null) {
            this.mDatas.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of calling getView.
        return mDatas == null ? 0 : mDatas.size();
    }


    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they carry no identity across data changes.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Declaring two types makes the ListView keep a separate recycle pool per type, so each
        // convertView handed to getView was inflated for the same type and the holder cast below
        // matches.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Position is ignored; every row gets the type chosen by bMerge.
        return bMerge ? Type_Merge : Type_NoMerge;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ProductPojo detailsItem = (ProductPojo) getItem(position);
        if (getItemViewType(position) == Type_NoMerge) {
            ViewHolder holder = null;
            if (convertView == null) {
                // The parent is passed so the row gets the ListView's layout params, and
                // attachToRoot is false because the ListView adds the row itself.
                convertView = mInflater.inflate(R.layout.listview_shopping_details, parent, false);
                holder = new ViewHolder();
                holder.Details_Img = (ImageView) convertView.findViewById(R.id.details_img_show);
                holder.Details_Name = (TextView) convertView.findViewById(R.id.details_name);
                holder.Details_Monkey = (TextView) convertView.findViewById(R.id.details_monkey);
                holder.Details_Dianname = (TextView) convertView.findViewById(R.id.details_dianname);
                holder.distance_text = ButterKnife.findById(convertView, R.id.distance_text);

                holder.Details_Items_Legth = (LinearLayout) convertView.findViewById(R.id.details_items_legth);
                holder.List_Details_Item_Nnclick = (LinearLayout) convertView.findViewById(R.id.list_details_item_onclick);
                // The holder is stored as the tag so recycled rows skip the findViewById lookups.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.Details_Name.setText(detailsItem.getName());
            if (detailsItem.getMinPrice() != null) {
                // The price string is parsed to a double before formatting, e.g. "12.5" becomes
                // 12.5; a null price shows empty text.
                double dou = Double.valueOf(detailsItem.getMinPrice());
                holder.Details_Monkey.setText("¥" + FinalUtils.UtilsFormat.DistancePriceFormat(dou));
            } else {
                holder.Details_Monkey.setText("");
            }
            // Names longer than 18 characters are cut to their first 18 characters followed by
            // "..", so a 20 character name loses its last two.
            if (detailsItem.getShopName().length() > 18) {
                String name = detailsItem.getShopName().substring(0, 18);
                holder.Details_Dianname.setText(name + "..");
            } else {
                holder.Details_Dianname.setText(detailsItem.getShopName());
            }

            // A new listener is set on each bind so the click uses this position's item, not the
            // item the recycled view showed before.
            holder.List_Details_Item_Nnclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toProductActivity(detailsItem, v);
                }
            });
            spileImage(parent, detailsItem, holder.Details_Img);

            holder.distance_text.setText(caluate(detailsItem));
        } else {
            MergeHolder holder = null;
            if (convertView == null) {
                holder = new MergeHolder();
                convertView = View.inflate(parent.getContext(), R.layout.listview_shopping_store, null);

                holder.mDistanceText = ButterKnife.findById(convertView, R.id.distance_text);
                holder.mMoreBtn = ButterKnife.findById(convertView, R.id.more_btn);
                holder.mShopnameText = ButterKnife.findById(convertView, R.id.shopname_text);
                holder.viewgroup = ButterKnife.findById(convertView, R.id.viewgroup);
                convertView.setTag(holder);
            } else {
                holder = (MergeHolder) convertView.getTag();
            }
            holder.mShopnameText.setText(detailsItem.getShopName());
            holder.mShopnameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toShopMain(v.getContext(), detailsItem.getShopId());
                }
            });
            holder.mDistanceText.setText(caluate(detailsItem));

            // The products string is a JSON object with a "total" count and a "modeList" array of
            // ProductPojo; the grid shows at most four of them.
            if (!TextUtils.isEmpty(detailsItem.getProducts())) {
                JSONObject jsonObject = JSON.parseObject(detailsItem.getProducts());
                int total = jsonObject.getIntValue("total");
                final List<ProductPojo> list = JSON.parseArray(jsonObject.getString("modeList"), ProductPojo.class);
                String fixedStr = "还有%s件相关商品";
                // Example: total 7 shows the more button with 3 (7 - 4); a total of 4 or less
                // hides it as INVISIBLE, so it keeps its space.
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

                // A new inner adapter is built on each bind over this row's parsed list.
                holder.viewgroup.setAdapter(new BaseAdapter() {
                    @Override
                    public int getCount() {
                        // Caps the cell count at four: 6 products give 4 cells, 2 give 2, and a
                        // null list gives 0.
                        return list == null ? 0 : list.size() > 4 ? 4 : list.size();
                    }

                    @Override
                    public Object getItem(int position) {
                        return list.get(position);
                    }

                    @Override
                    public long getItemId(int position) {
                        return 0;
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        ProductPojo item = list.get(position);
                        // A fresh cell is inflated on every call instead of reusing convertView.
                        convertView = View.inflate(parent.getContext(), R.layout.store_item, null);
                        ImageView imageView = ButterKnife.findById(convertView, R.id.imageview);
                        TextView textView = ButterKnife.findById(convertView, R.id.textview);
                        spileImage(parent, item, imageView);
                        // The price is shown as the raw string with "¥", without the formatter
                        // used for single rows.
                        textView.setText("¥" + item.getMinPrice());
                        return convertView;
                    }


                });
                holder.viewgroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // getItemAtPosition goes through the inner adapter's getItem, so it
                        // returns the element of list for the tapped cell.
                        toProductActivity((ProductPojo) parent.getItemAtPosition(position), view);
                    }
                });
            } else {
                // Clears the adapter and listener a recycled row kept from its previous shop, so
                // no earlier products show or react to taps.
                holder.viewgroup.setAdapter(null);
                holder.viewgroup.setOnItemClickListener(null);
                holder.mMoreBtn.setVisibility(View.INVISIBLE);
            }
        }

        return convertView;
    }

    private String caluate(ProductPojo detailsItem) {
        // A distance above 1 is printed as is with "km" (2.5 gives "2.5km"); otherwise it is
        // multiplied by 1000 and truncated to whole metres (0.3456 gives "345m", exactly 1 gives
        // "1000m").
        return detailsItem.getDistance() > 1 ? detailsItem.getDistance() + "km" : (int) (detailsItem.getDistance() * 1000) + "m";
    }

    private void spileImage(ViewGroup parent, ProductPojo item, final ImageView imageView) {
        if (null != item.getImages()) {
            String imgUrl = "";
            // The images field may hold several URLs separated by '|', and only the first is
            // loaded, e.g. "a.jpg|b.jpg" gives "a.jpg"; "[|]" is a regex character class, so the
            // pipe is matched literally.
            if (item.getImages().length() > 1) {
                imgUrl = item.getImages().split("[|]")[0];
            } else {
                imgUrl = item.getImages();
            }
            // Glide is bound to the parent's context, and a null images field loads nothing.
            Glide.with(parent.getContext()).load(imgUrl).into(imageView);
        }
    }

    private void toShopMain(Context context, String shopId) {
        Intent intent = new Intent();
        intent.setClass(context, ShoppingMessageMain.class);
        Bundle bundle = new Bundle();
        // The shop id travels under the lowercase key "shopid".
        bundle.putString("shopid".toLowerCase(), shopId);
        intent.putExtras(bundle);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK, and CLEAR_TOP is added with it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    private void toProductActivity(final ProductPojo detailsItem, final View v) {
        // Records an analytics event before opening the product screen.
        MobclickAgent.onEvent(v.getContext(), "funnel_FixingsList_Page_Item");
        Intent intent = new Intent();
        intent.setClass(context, ShoppingProductActivity.class);
        Bundle bundle = new Bundle();
        // The product pid goes under "shopdetailsid" and the shop name under "proname".
        bundle.putString("shopdetailsid".toLowerCase(), detailsItem.getPid());
        bundle.putString("proname".toLowerCase(), detailsItem.getShopName());
        intent.putExtras(bundle);
        context.startActivity(intent);
        // The tapped view is made unclickable for 1000 ms so quick repeated taps don't open
        // several product screens.
        v.setClickable(false);
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                v.setClickable(true);
            }
        }, 1000);
    }

    /**
     * Views of the single product layout, looked up once for each inflated row.
     */
    static class ViewHolder {
        TextView Details_Name;
        TextView Details_Monkey;
        TextView Details_Dianname;
        TextView distance_text;
        ImageView Details_Img;
        LinearLayout Details_Items_Legth;
        LinearLayout List_Details_Item_Nnclick;
    }

    /**
     * Views of the shop layout with its product grid, looked up once for each inflated row.
     */
    private class MergeHolder {
        TextView mDistanceText;
        TextView mShopnameText;
        TextView mMoreBtn;
        GridView viewgroup;
    }

}
