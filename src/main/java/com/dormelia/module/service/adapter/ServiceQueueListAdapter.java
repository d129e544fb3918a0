/*
 * Fills each row of a merchant list from a ListBean: cover image, name with search highlights
 * turned into bold red text, rating, distance, address, badges, coupon labels and a nested list of
 * the merchant's services. The adapter keeps the list passed to its constructor, so addList
 * appends to that same list, marks which row shows a hint, and refreshes. Each row's expanded
 * state lives on its bean. The expand row toggles that state and then refreshes the whole list.
 * Taps open the merchant or service detail screens after logging an analytics event, or place a
 * phone call.
 */
package com.dormelia.module.service.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.ListUtils;

import com.bumptech.glide.Glide;
import com.idroid.utils.DroidHolder;
import com.idroid.utils.NoDoubleClickListener;
import com.idroid.widget.MeasureListView;
import com.idroid.widget.Toaster;
import com.dormelia.module.service.MerchantDetailActivity;
import com.dormelia.module.service.MerchantServiceDetailActivity;
import com.dormelia.module.service.pojo.ListBean;
import com.dormelia.service.R;
import com.dormelia.uiti.FinalUtils;
import com.dormelia.utils.KuUtils;
import com.dormelia.utils.VipItemModule;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ServiceQueueListAdapter extends BaseAdapter {
    /**
     * Stored as the caller's reference, so addList appends to this same list. A null list gives a
     * count of zero.
     */
    private List<ListBean> mList;
    /**
     * Substituted into hintFormat. It also gates setInculdeFirst, which does nothing while it is
     * null or empty.
     */
    private String serviceName;
    /**
     * The fixed prefix is nine characters and the suffix four. getView colours the text by those
     * offsets, so changing the text means changing the span indices too.
     */
    private final String hintFormat = "亲~以下商家也提供%s服务哦！";
    /**
     * Number of services a row shows before the expand row appears. It is reassigned on every
     * getView call (2 for merchant level 8, otherwise 3) and handed to that row's
     * ServiceItemAdapter.
     */
    private int mShowLimit = 3;

    /**
     * When false, every row hides both the nested service list and the expand row.
     */
    private boolean isAviList = true;

    /**
     * serviceName is still null here, so setInculdeFirst marks nothing and no row shows the hint.
     */
    public ServiceQueueListAdapter(List<ListBean> pojos) {
        mList = pojos;
        setInculdeFirst();
    }

    public ServiceQueueListAdapter(List<ListBean> pojos, String name) {
        mList = pojos;
        serviceName = name;
        setInculdeFirst();
    }

    /**
     * Skips setInculdeFirst entirely. With aviList false, rows show merchant details only.
     */
    public ServiceQueueListAdapter(List<ListBean> pojos, boolean aviList) {
        mList = pojos;
        isAviList = aviList;
    }

    /**
     * Sets the include flag on the first bean whose services list is null or empty, then stops, so
     * at most one bean changes per call. Earlier flags are never cleared. Example: beans with 2, 0
     * and 0 services mark only the second.
     */
    private void setInculdeFirst() {
        if (!TextUtils.isEmpty(serviceName)) {
            for (ListBean bean : mList) {
                if (ListUtils.isEmpty(bean.getServicesList()) || bean.getServicesList().size() == 0) {
                    bean.setInculde(true);
                    return;
                }
            }
        }
    }

    @Override
    public int getCount() {
        return ListUtils.isEmpty(mList) ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Recycled views are reused, which is why every widget below is set in both branches: the
        // previous row's state would otherwise remain.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_service_list, null);
        }
        final RelativeLayout layout = (RelativeLayout) DroidHolder.get(convertView, R.id.lyt_servicelist_red);
        TextView itemTv1 = (TextView) DroidHolder.get(convertView, R.id.item_tv1);
        ImageView serviceImg = (ImageView) DroidHolder.get(convertView, R.id.service_img);
        ImageView serviceFirsticon = (ImageView) DroidHolder.get(convertView, R.id.service_firsticon);
        ImageView serviceTel = (ImageView) DroidHolder.get(convertView, R.id.service_tel);
        TextView serviceName = (TextView) DroidHolder.get(convertView, R.id.service_name);
        RatingBar serviceRating = (RatingBar) DroidHolder.get(convertView, R.id.service_rating);
        TextView serviceMark = (TextView) DroidHolder.get(convertView, R.id.service_mark);
        ImageView serviceLogo = (ImageView) DroidHolder.get(convertView, R.id.service_logo);
        ImageView storelogo= (ImageView) DroidHolder.get(convertView, R.id.store_logo);
        TextView serviceDistance = (TextView) DroidHolder.get(convertView, R.id.service_distance);
        TextView serviceAddress = (TextView) DroidHolder.get(convertView, R.id.service_address);
        MeasureListView itemList = (MeasureListView) DroidHolder.get(convertView, R.id.item_list);
        LinearLayout itemLayout = (LinearLayout) DroidHolder.get(convertView, R.id.item_layout);
        TextView more = (TextView) DroidHolder.get(convertView, R.id.more);
        RelativeLayout msg = (RelativeLayout) DroidHolder.get(convertView, R.id.service_msg);
        TextView reaPacket1 = (TextView) DroidHolder.get(convertView, R.id.tv1);
        TextView reaPacket2 = (TextView) DroidHolder.get(convertView, R.id.tv2);
        RelativeLayout reaPacketView = (RelativeLayout) DroidHolder.get(convertView, R.id.shop_red_packet);
        final ListBean item = mList.get(position);

        if (item.isIsMemberMerchant() == 1) {
            storelogo.setVisibility(View.VISIBLE);
        } else {
            storelogo.setVisibility(View.GONE);
        }
        // Level 8 merchants show one fewer service before collapsing.
        if (item.getMerchantLevel()==8) {
            mShowLimit = 2;
        }else
            mShowLimit = 3;
        new VipItemModule(convertView,item.getWashingColumn());
        Glide.with(parent.getContext())
                .load(item.getCover())
                .into(serviceImg);
        if (item.isIsFirstOrder()) {
            serviceFirsticon.setVisibility(View.VISIBLE);
        } else {
            serviceFirsticon.setVisibility(View.GONE);
        }

        // Example: a two-character service name gives a 15-character hint. Characters 0 to 9 get
        // the main colour, 9 to 11 (the name) the focus colour, and 11 to 15 the main colour
        // again. A null name is formatted as the text "null".
        String hint = String.format(hintFormat, this.serviceName);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(hint);
        ForegroundColorSpan blackSpan = new ForegroundColorSpan(parent.getContext().getResources()
                .getColor(R.color.textcolor_main));
        ForegroundColorSpan redSpan = new ForegroundColorSpan(parent.getContext().getResources()
                .getColor(R.color.textcolor_focus));
        spannableString.setSpan(blackSpan, 0, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(redSpan, 9, hint.length() - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A new span object with the same colour is needed because calling setSpan again with an
        // attached span moves it rather than adding a second range.
        spannableString.setSpan(new ForegroundColorSpan(blackSpan.getForegroundColor()), hint.length() - 4, hint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        itemTv1.setText(spannableString);

        // Only the bean marked by setInculdeFirst shows the hint above it.
        if (item.isInculde()) {
            itemTv1.setVisibility(View.VISIBLE);
        } else {
            itemTv1.setVisibility(View.GONE);
        }

        String shopName = item.getName();
        // The name's search highlight span is rewritten into bold red font tags that Html.fromHtml
        // can render. getName must not return null here.
        serviceName.setText(Html.fromHtml(shopName.replace("<span style=\"color:red;\" class=\"search-height\">", "<font color='#ff0000'><b>")
                .replace("</span>", "</b></font>")));
        // The score is parsed from text, so a non-numeric value throws NumberFormatException. It
        // is halved for the star bar (9 becomes 4.5 stars), while the label shows the unhalved
        // value.
        float level = Float.valueOf(item.getOverallAssessment());
        serviceRating.setRating(level / 2);
        serviceMark.setText(FinalUtils.UtilsFormat.DistancePriceFormat2(level));
        // Levels 1, 3 and 8 each get their own badge image. Any other level hides the badge.
        if (item.getMerchantLevel() == 1) {
            serviceLogo.setVisibility(View.VISIBLE);
            serviceLogo.setImageResource(R.drawable.preference);
        } else if (item.getMerchantLevel() == 3) {
            serviceLogo.setVisibility(View.VISIBLE);
            serviceLogo.setImageResource(R.drawable.special_arrangement);
        }else if (item.getMerchantLevel() == 8){
            serviceLogo.setVisibility(View.VISIBLE);
            serviceLogo.setImageResource(R.drawable.icon_vipshop_item_vip);
        } else {
            serviceLogo.setVisibility(View.GONE);
        }

        // Distance is in metres. A value of 1000 or more is converted to kilometres (1500 passes
        // 1.5 to format2String). Smaller values are truncated to whole metres (523.7 gives 523m).
        double dis=Double.valueOf(item.getDistance());
        if(dis>=1000){
            serviceDistance.setText(KuUtils.format2String(dis/1000)+"km");
        }else{
            serviceDistance.setText(Double.valueOf(item.getDistance()).intValue()+"m");
        }
        serviceAddress.setText(item.getAddress());

        // The expand row appears only when the service list is longer than this row's limit. Its
        // label and arrow follow the bean's export flag.
        if (!ListUtils.isEmpty(item.getServicesList()) && item.getServicesList().size() > mShowLimit && isAviList) {
            itemLayout.setVisibility(View.VISIBLE);
            if (item.isExport()) {
                more.setText("收起");
                more.setCompoundDrawablesWithIntrinsicBounds(null, null, parent.getContext().getResources()
                        .getDrawable(R.drawable.up_more_mini), null);
            } else {
                more.setText("更多");
                more.setCompoundDrawablesWithIntrinsicBounds(null, null, parent.getContext().getResources()
                        .getDrawable(R.drawable.down_more_mini), null);
            }
        } else {
            itemLayout.setVisibility(View.GONE);
        }
        // A new ServiceItemAdapter is built on every bind from the services list, the expanded
        // flag and this row's limit.
        if (item.getServiceCount() != 0 && isAviList) {
            itemList.setVisibility(View.VISIBLE);
            itemList.setAdapter(new ServiceItemAdapter(item.getServicesList(), item.isExport(),mShowLimit));
        } else {
            itemList.setVisibility(View.GONE);
        }
        String cutMaxOne = item.getCutMaxOne();
        String cutMaxTwo = item.getCutMaxTwo();
        // There are two coupon labels and two text views. When only one label is set, it always
        // goes into the first view and the second view is hidden. When both are set, both views
        // are filled.
        if (TextUtils.isEmpty(cutMaxOne) && TextUtils.isEmpty(cutMaxTwo)) {
            reaPacketView.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(cutMaxOne) && TextUtils.isEmpty(cutMaxTwo)) {
            reaPacketView.setVisibility(View.VISIBLE);
            reaPacket1.setText(cutMaxOne);
            reaPacket2.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(cutMaxOne) && !TextUtils.isEmpty(cutMaxTwo)) {
            reaPacketView.setVisibility(View.VISIBLE);
            reaPacket1.setText(cutMaxTwo);
            reaPacket2.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(cutMaxOne) && !TextUtils.isEmpty(cutMaxTwo)) {
            reaPacketView.setVisibility(View.VISIBLE);
            reaPacket1.setText(cutMaxOne);
            reaPacket2.setVisibility(View.VISIBLE);
            reaPacket2.setText(cutMaxTwo);
        }

        // Tapping the coupon area opens the merchant detail with the bean's pid. It is the same
        // action as the msg area below, but guarded by NoDoubleClickListener instead of
        // isFastDoubleClick.
        reaPacketView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                MobclickAgent.onEvent(v.getContext(),"funnel_MerchantList_Page_Item");
                Intent it = new Intent();
                it.putExtra("id", item.getPid());
                it.setClass(parent.getContext(), MerchantDetailActivity.class);
                parent.getContext().startActivity(it);
            }
        });

        // The mobile number is preferred over the landline; with neither, a toast asks the user to
        // report it. ACTION_CALL dials directly, which needs the CALL_PHONE permission; the
        // annotation only silences the lint check.
        serviceTel.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(item.getMobilephone()) && TextUtils.isEmpty(item.getTelephone())) {
                    Toaster.show(parent.getContext(), "暂无该商家联系电话，请反馈给客服");
                } else if (!TextUtils.isEmpty(item.getMobilephone())) {
                    parent.getContext().startActivity(new Intent("android.intent.action.CALL",
                            Uri.parse("tel:" + item.getMobilephone())));
                } else {
                    parent.getContext().startActivity(new Intent("android.intent.action.CALL",
                            Uri.parse("tel:" + item.getTelephone())));
                }
            }
        });

        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is stored on the bean, so it survives view recycling.
                // notifyDataSetChanged rebinds every row so the label and the nested adapter pick
                // it up.
                item.setExport(!item.isExport());
                notifyDataSetChanged();
            }
        });
        itemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes straight into the bean's services list, so the nested
                // rows must be in the same order as that list.
                if (!KuUtils.isFastDoubleClick() && position >= 0) {
                    MobclickAgent.onEvent(view.getContext(),"funnel_MerchantList_Page_Service_Detail");
                    Intent it = new Intent();
                    it.setClass(parent.getContext(), MerchantServiceDetailActivity.class);
                    it.putExtra("id", item.getServicesList().get(position).getPid());
                    parent.getContext().startActivity(it);
                }
            }
        });
        // Opens the merchant detail with the same extra as the coupon area.
        msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!KuUtils.isFastDoubleClick()) {
                    MobclickAgent.onEvent(v.getContext(),"funnel_MerchantList_Page_Item");
                    Intent it = new Intent();
                    it.putExtra("id", item.getPid());
                    it.setClass(parent.getContext(), MerchantDetailActivity.class);
                    parent.getContext().startActivity(it);
                }
            }
        });
        return convertView;
    }

    /**
     * Appends to the shared list, re-runs the hint marking over the whole list, then refreshes.
     */
    public void addList(List<ListBean> pojos) {
        mList.addAll(pojos);
        setInculdeFirst();
        notifyDataSetChanged();
    }

    /**
     * Only changes the name used in the hint text. It does not re-run setInculdeFirst, so which
     * bean carries the hint is decided by the constructors and addList.
     */
    public void setServiceName(String name) {
        this.serviceName = name;
    }
}
