/*
 * Fragment that loads recommended products into a grid and opens the product page when a cell is
 * tapped. requestDatas fetches the list, and initData installs an MAdapter plus the click handler.
 * The two event-bus subscribers registered through openEventBus retry the request when the network
 * returns or the shopping screen resumes while the grid is still empty. The adapter returns each
 * product's id as its item, and the click handler forwards that id in the intent.
 */
package com.dormelia.module.shopping.frgm;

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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.idroid.widget.PriceView;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicFrgm;
import com.dormelia.activity.shopping.ShoppingProductActivity;
import com.dormelia.app.UrlPool;
import com.dormelia.entity.RectoProduct;
import com.dormelia.service.R;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.simple.eventbus.Subscriber;

public class ShoppingRecomFrgm extends BasicFrgm {

    /**
     * Looked up in onCreateView before openEventBus registers the subscribers, so both handlers
     * can use it.
     */
    private GridView mRecomGrid;
    private Context mContext;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.recom_main, container, false);
        mContext     = getActivity();
        mRecomGrid = (GridView) mRootView.findViewById(R.id.gridView);

        requestDatas();
        openEventBus();

        return mRootView;
    }


    /**
     * Reloads after connectivity returns only when no adapter has been set, that is, when no
     * earlier request has succeeded. A false value is ignored.
     */
    @Subscriber(tag = "netChange")
    private void onChatMsgGet(Boolean isAvailable) {
        if(isAvailable){
            if(mRecomGrid.getAdapter()==null) {
                requestDatas();
            }
        }
    }


    /**
     * On resume, this reloads when the grid has no items, which also covers an adapter built from
     * an empty list. It returns early while mContext is null.
     */
    @Subscriber(tag = "e-shopping-resume")
    private void isVisibleToUser(Boolean visiable) {
        if(visiable){
            if(mContext == null){return;}
            if(mRecomGrid.getCount()==0) {
                requestDatas();
            }
        }
    }

    private void requestDatas() {

        // No query parameters are sent. On success, the list field is parsed into RectoProduct
        // objects and the grid is rebuilt; failures are ignored, so the subscribers can retry
        // later.
        OkHttp.get(UrlPool.RECTO_MEPRODUCT, null, new DataJson_Cb() {
            @Override public void onSuccess(String data) {
                List<RectoProduct> mRecommended = JSON.parseArray(JSON.parseObject(data).getString("list"), RectoProduct.class);
                initData(mRecommended);
            }

            @Override public void onFailure(int errorCode, String msg) {}
        }, TAG);
    }


    private void initData(final List<RectoProduct>  itemList) {
        mRecomGrid.setAdapter(new MAdapter(itemList));

        mRecomGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is the product id string from MAdapter.getItem; an empty or null id
                // only shows a toast.
                String proId = (String) parent.getItemAtPosition(position);
                if(TextUtils.isEmpty(proId)){
                    Toaster.show(mContext, "数据错误，无产品id。");
                }else{
                    // Records the analytics event, then opens ShoppingProductActivity with the id
                    // under the shopdetailsid key.
                    MobclickAgent.onEvent(mContext, "funnel_Fixings_Page_Like");
                    Intent intent = new Intent();
                    intent.setClass(mContext, ShoppingProductActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("shopdetailsid", proId);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        });

    }


    /**
     * Adapter over a fixed list of RectoProduct. getItem yields the product id rather than the
     * product, and getItemId always returns 0.
     */
    class MAdapter extends BaseAdapter {

        private List<RectoProduct>  itemList ;

        public MAdapter(List<RectoProduct> itemList) {
            this.itemList = itemList;
        }

        @Override   public int getCount() {  return itemList.size();  }
        @Override   public long getItemId(int position) {  return 0; }
        @Override   public Object getItem(int position) { return itemList.get(position).getProId(); }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder; RectoProduct prosEntity;

            // A new row is inflated and its ViewHolder stored as the tag; recycled rows reuse that
            // holder instead of looking the views up again.
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.shopping_recom_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            prosEntity = itemList.get(position);
            // Glide shows ic_default while the image loads and when loading fails.
            Glide.with(mContext).load(prosEntity.getImage())
                    .placeholder(R.drawable.ic_default).error(R.drawable.ic_default).into(holder.itemImage);
            holder.titleText.setText(prosEntity.getTitle());
            holder.priceText.setPrice(prosEntity.getPrice());
            return convertView;
        }

        class ViewHolder {
            public ViewHolder(View convertView) {
                ButterKnife.bind(this, convertView);
            }
            @Bind(R.id.item_image) ImageView itemImage;
            @Bind(R.id.item_title_text)  TextView titleText;
            @Bind(R.id.item_price_text)  PriceView priceText;
        }
    }

}
