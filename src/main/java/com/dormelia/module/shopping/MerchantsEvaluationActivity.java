/*
 * Shows a product's reviews in three tabs: good, middle and bad. onCreate binds the views, sets up
 * the title bar and the list loader, reads the product id and then taps the good tab in code.
 * onClick resets the tab icons, underlines the tapped tab and calls requestData with that tab's
 * type code. requestData fetches one page of reviews, refreshes the three tab counts, stores the
 * list in mData and attaches a new MAdapter, which renders each row from mData by position.
 */
package com.dormelia.module.shopping;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.trinea.android.common.util.ListUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.idroid.widget.CircleImageView;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.LswLoader;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.databack.pojo.ProductCreditsPojo;
import com.dormelia.service.R;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import java.util.List;

/**
 * 商户评价
 */
public class MerchantsEvaluationActivity extends BasicActivity implements View.OnClickListener {

    /**
     * The product id taken from the intent and sent as the ProductId parameter of every request.
     */
    private String shopid;
    @Bind(R.id.lsw)
    ListView mContentLsw;
    @Bind(R.id.name_text)
    TextView mNameText;
    @Bind(R.id.high_text)
    TextView mHighText;
    @Bind(R.id.praise_text)
    TextView mPraiseText;
    @Bind(R.id.bad_text)
    TextView mBadText;

    /**
     * Replaced on every successful load. MAdapter reads it directly, so a null list gives an empty
     * list view.
     */
    private List<ProductCreditsPojo> mData;
    private LswLoader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.merchantsevaluation_main);
        ButterKnife.bind(this);
        initTitle();
        loader = new LswLoader(mContentLsw);
        // The extra key is the lowercase "productid", so callers must put the id under exactly
        // that key.
        shopid = getIntent().getStringExtra("ProductId".toLowerCase());
        // The tabs read zero until the first reply fills in the real counts.
        mHighText.setText("好评" + "0");
        mPraiseText.setText("中评" + "0");
        mBadText.setText("差评" + "0");
        mHighText.setOnClickListener(this);
        mPraiseText.setOnClickListener(this);
        mBadText.setOnClickListener(this);
        // performClick runs onClick for the good tab, so the screen opens on that tab and sends
        // its first request from there.
        mHighText.performClick();
    }

    private void requestData(String type) {
        loader.loading();
        Params params = new Params();
        params.add("ProductId", shopid);
        // Only page 1 with a size of 100 is asked for, so each tab shows at most 100 reviews and
        // no further pages are loaded.
        params.add("PageIndex", "1");
        params.add("PageSize", "100");
        params.add("Type", type);
        OkHttp.get(UrlPool.GetCreditsByProductId, params, new DataJson_Cb() {

            @Override
            public void onSuccess(String data) {
                JSONObject jsonObject = JSON.parseObject(data);
                // The counts come back with each tab's request and relabel all three tabs; for
                // example, a goodCount of 12 reads "好评12".
                mHighText.setText("好评" + jsonObject.getString("goodCount"));
                mPraiseText.setText("中评" + jsonObject.getString("normalCount"));
                mBadText.setText("差评" + jsonObject.getString("badCount"));
                mData = JSON.parseArray(jsonObject.getString("list"), ProductCreditsPojo.class);
                // An empty list shows the empty-state image and text. The adapter is still
                // attached, and its count is zero.
                if (ListUtils.isEmpty(mData))
                    loader.loadEnd(R.drawable.nofind, "暂无评论");
                // A new adapter is attached on every load rather than the old one being notified.
                mContentLsw.setAdapter(new MAdapter());
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Error code -999 shows the empty state. Other failures show the error, and a tap
                // on it loads the same tab again.
                if (errorCode == -999)
                    loader.loadEnd(R.drawable.nofind, "暂无评论");
                else
                    loader.loadError(R.drawable.nofind, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestData(type);
                        }
                    });
            }

        }, TAG);
    }

    class MAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list counts as zero rows, so getView is only called once data has been
            // parsed.
            return mData == null ? 0 : mData.size();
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
            ViewHolder holder;
            // A new row is inflated and its holder stored in the tag only when there is no view to
            // recycle. Recycled rows take their holder back from the tag.
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.pinlun_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();

            ProductCreditsPojo item = mData.get(position);
            // An anonymous account is cut to its first and last characters, so "alice" becomes
            // "a**e". The item itself is changed, and masking it again on a later getView still
            // gives "a**e" because the two ends are kept.
            if (item.isAnonymous()) {
                int len = item.getBuyerAccount().length();
                item.setBuyerAccount(item.getBuyerAccount().charAt(0) + "**" + item.getBuyerAccount().charAt(len - 1));
            }
            holder.accountText.setText(item.getBuyerAccount());
            holder.dateText.setText(item.getCreatedDate());
            holder.contentText.setText(item.getContent());
            // The type label is always hidden. The switch below still sets its text and colour.
            holder.typeText.setVisibility(View.INVISIBLE);
            // A review without a head picture shows the default user icon, so a recycled row never
            // keeps a previous user's picture.
            if (!TextUtils.isEmpty(item.getHeadPic())) {
                Glide.with(parent.getContext()).load(item.getHeadPic()).into(holder.headpic);
            } else {
                Glide.with(parent.getContext()).load(R.drawable.icon_tabbar_user).into(holder.headpic);
            }

            // GONE takes the seller reply out of the layout when there is no reply, so no empty
            // gap is left.
            if (TextUtils.isEmpty(item.getExplain())) {
                holder.seller_reply_text.setVisibility(View.GONE);
            } else {
                holder.seller_reply_text.setVisibility(View.VISIBLE);
                holder.seller_reply_text.setText("商家回复：" + item.getExplain());
            }

            // Row codes 0, 1 and 2 stand for good, middle and bad. These differ from the "1", "0"
            // and "-1" sent as Type when a tab loads. Any other code leaves the label as it was on
            // the recycled row.
            switch (item.getAppraiseType()) {
                case 0:
                    holder.typeText.setText("好评");
                    holder.typeText.setTextColor(Color.parseColor("#fe0000"));
                    break;
                case 1:
                    holder.typeText.setText("中评");
                    holder.typeText.setTextColor(Color.parseColor("#ff833d"));
                    break;
                case 2:
                    holder.typeText.setText("差评");
                    holder.typeText.setTextColor(Color.parseColor("#078ff8"));
                    break;
            }
            return convertView;
        }

        class ViewHolder {
            @Bind(R.id.type_text)
            TextView typeText;
            @Bind(R.id.account_text)
            TextView accountText;
            @Bind(R.id.tv_item_imlist_date)
            TextView dateText;
            @Bind(R.id.tv_item_imlist_content)
            TextView contentText;
            @Bind(R.id.seller_reply_text)
            TextView seller_reply_text;
            @Bind(R.id.headpic)
            CircleImageView headpic;

            public ViewHolder(View v) {
                ButterKnife.bind(this, v);
            }
        }
    }

    private void initTitle() {
        // The title bar's back arrow closes the activity.
        TitleHolder holder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        holder.defineTitle("商品评价");
        holder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void onClick(View v) {
        // All three tabs lose their bottom marker first, so only the tapped tab ends up marked.
        mHighText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_face_red, 0, 0, 0);
        mPraiseText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_face_org, 0, 0, 0);
        mBadText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_face_blue, 0, 0, 0);
        switch (v.getId()) {
            case R.id.high_text:
                mHighText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_face_red, 0, 0, R.drawable.btom_focus);
                // Each tab sends its own Type code: good is "1", middle is "0" and bad is "-1".
                requestData("1");
                break;

            case R.id.praise_text:
                mPraiseText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_face_org, 0, 0, R.drawable.btom_focus);
                requestData("0");
                break;

            case R.id.bad_text:
                mBadText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_face_blue, 0, 0, R.drawable.btom_focus);
                requestData("-1");
                break;

            default:
                break;
        }

    }
}
