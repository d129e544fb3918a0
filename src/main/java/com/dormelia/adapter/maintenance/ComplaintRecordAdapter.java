/*
 * Renders a ListView of complaint records, each with a time, a state label, the complaint text, up
 * to three thumbnails and an optional handling result. getView maps the numeric state string to a
 * fixed label table, shows the first entry of the record's policy list when there is one, and
 * splits a comma-separated image string to load thumbnails with Glide. Tapping a thumbnail opens
 * GalleryActivity with the full image list and the tapped index.
 */
package com.dormelia.adapter.maintenance;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.idroid.utils.DroidHolder;
import com.dormelia.entity.ComplaintRecordEntity;
import com.dormelia.service.R;
import com.dormelia.uiti.myphotos.GalleryActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 申诉记录适配器
 */
public class ComplaintRecordAdapter extends BaseAdapter {

    /**
     * Used both for Glide loads and for starting GalleryActivity from the click listeners.
     */
    private Context context;
    private LayoutInflater mInflater; //负责解析布局文件
    private List<ComplaintRecordEntity> complaint;

    /**
     * Indexed by the record's state parsed as an integer: "0" gives 待处理 and "4" gives 已取消.
     */
    private static final String[] TENACE_SHENSTATE = new String[]{
            "待处理", "处理中","已处理", "已完成","已取消"
    };

    public ComplaintRecordAdapter(Context context, List<ComplaintRecordEntity> complaint) {
        this.context = context;
        this.complaint = complaint;
        this.mInflater = LayoutInflater.from(context);//解析布局文件
    }

    @Override
    public int getCount() {
        return complaint != null ? complaint.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return complaint.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when none is given to reuse. Every branch below sets visibility
        // explicitly, so a recycled row is fully reset.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.list_complaint_record, null);
        }

        TextView mCombodytitleRecord = DroidHolder.get(convertView, R.id.complaint_body_title_record); //第几次申诉
        TextView mCombodytitleTime = DroidHolder.get(convertView, R.id.complaint_body_title_time); //申诉时间
        TextView mCombodytitleStart = DroidHolder.get(convertView, R.id.complaint_body_title_start); //申诉状态
        TextView mCombodycontentText = DroidHolder.get(convertView, R.id.complaint_body_content_text);//申诉内容
        ImageView mCombodycententImageView1 = DroidHolder.get(convertView, R.id.complaint_body_content_text_imageView1);//申诉图片1
        ImageView mCombodycententImageView2 = DroidHolder.get(convertView, R.id.complaint_body_content_text_imageView2);//申诉图片2
        ImageView mCombodycententImageView3 = DroidHolder.get(convertView, R.id.complaint_body_content_text_imageView3);//申诉图片3

        RelativeLayout mCombodyresultRela = DroidHolder.get(convertView, R.id.complaint_body_result);//申诉处理布局
        TextView mCombodyresultdealWith = DroidHolder.get(convertView, R.id.complaint_body_result_deal_with);//处理方案
        TextView mCombodyresultInstructions = DroidHolder.get(convertView, R.id.complaint_body_result_instructions);//处理说明

        final ComplaintRecordEntity records = complaint.get(position);

        // Numbers count down from the list size. With 3 records, positions 0, 1 and 2 read 申诉3,
        // 申诉2 and 申诉1.
        mCombodytitleRecord.setText("申诉" + (complaint.size() - (position)));
        mCombodytitleTime.setText(records.getApplyTimeStr());
        mCombodycontentText.setText(records.getExplainContent());
        // Integer.valueOf parses the state string, and the result indexes TENACE_SHENSTATE, which
        // holds labels for the values 0 to 4.
        mCombodytitleStart.setText(TENACE_SHENSTATE[Integer.valueOf(records.getState())]);


        // Only the first entry of this list is shown, even when it holds more than one.
        List<ComplaintRecordEntity.PolicyRecordList> policy = records.getPolicyRecordList();


        if (policy != null && policy.size() > 0) {
            mCombodyresultRela.setVisibility(View.VISIBLE);
            // A compensation of "0" shows the handling text instead. Any other value is shown as
            // an amount; for example, "50" becomes 赔偿金 ¥50.
            if ("0".equals(policy.get(0).getCompensation())) {//是否有赔偿金
                mCombodyresultdealWith.setText(policy.get(0).getHandleContent());
            } else {
                mCombodyresultdealWith.setText("赔偿金 ¥" + policy.get(0).getCompensation());
            }
            mCombodyresultInstructions.setText(policy.get(0).getContent());
        } else {
            // Hidden for a null or empty list, so a recycled row does not show another record's
            // result.
            mCombodyresultRela.setVisibility(View.GONE);
        }

        // All three slots are made visible here; slots without an image are filled with
        // icon_tip_bg below.
        if (!TextUtils.isEmpty(records.getImage())) {
            mCombodycententImageView1.setVisibility(View.VISIBLE);
            mCombodycententImageView2.setVisibility(View.VISIBLE);
            mCombodycententImageView3.setVisibility(View.VISIBLE);

            String Images = records.getImage();
            // For example, "a,b" splits into two paths: views 1 and 2 load them, and view 3 gets
            // the placeholder.
            String[] ImagesUrl = Images.split(",");

            // Final so the click listeners can capture it. The whole list is passed to the
            // gallery, whichever thumbnail is tapped.
            final ArrayList<String> ImageList = new ArrayList<String>();//图片的地址集合
            //将拆分出的图片地址逐个加入集合
            for (int i = 0; i < ImagesUrl.length; i++) {
                ImageList.add(ImagesUrl[i]);
            }
            /**  有三张图片时，加载使用*/
            if (ImagesUrl.length == 3) {
                Glide.with(context).load(ImageList.get(0)).error(R.drawable.icon_tip_bg)
                        .placeholder(R.drawable.icon_tip_bg).into(mCombodycententImageView1);
                Glide.with(context).load(ImageList.get(1)).error(R.drawable.icon_tip_bg)
                        .placeholder(R.drawable.icon_tip_bg).into(mCombodycententImageView2);
                Glide.with(context).load(ImageList.get(2)).error(R.drawable.icon_tip_bg)
                        .placeholder(R.drawable.icon_tip_bg).into(mCombodycententImageView3);
            }

            /** 当只有2张图片时*/
            if (ImagesUrl.length == 2) {
                Glide.with(context).load(ImageList.get(0)).error(R.drawable.icon_tip_bg)
                        .placeholder(R.drawable.icon_tip_bg).into(mCombodycententImageView1);
                Glide.with(context).load(ImageList.get(1)).error(R.drawable.icon_tip_bg)
                        .placeholder(R.drawable.icon_tip_bg).into(mCombodycententImageView2);
                // Loading a null model makes Glide show the error drawable, which replaces any
                // image left in this slot from a recycled row.
                Glide.with(context).load((String) null).error(R.drawable.icon_tip_bg)
                        .placeholder(R.drawable.icon_tip_bg).into(mCombodycententImageView3);
                mCombodycententImageView3.setClickable(false);
            }
            /** 当只有1张图片时*/
            if (ImagesUrl.length == 1) {
                Glide.with(context).load(ImageList.get(0)).error(R.drawable.icon_tip_bg)
                        .placeholder(R.drawable.icon_tip_bg).into(mCombodycententImageView1);
                Glide.with(context).load((String) null).error(R.drawable.icon_tip_bg)
                        .placeholder(R.drawable.icon_tip_bg).into(mCombodycententImageView2);
                Glide.with(context).load((String) null).error(R.drawable.icon_tip_bg)
                        .placeholder(R.drawable.icon_tip_bg).into(mCombodycententImageView3);
                mCombodycententImageView2.setClickable(false);
                mCombodycententImageView3.setClickable(false);
            }


            /**第一张图片点击时*/
            mCombodycententImageView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The extra keys are lower-cased before use, so the keys actually sent are
                    // "photoindex", "newmaintenance" and "photopathlist".
                    Intent intent = new Intent();
                    intent.setClass(context, GalleryActivity.class);
                    // Index 0 tells the gallery to open at the first image of ImageList.
                    intent.putExtra("PhotoIndex".toLowerCase(), 0);
                    intent.putExtra("NewMaintenance".toLowerCase(), 200);
                    intent.putStringArrayListExtra("photoPathList".toLowerCase(), ImageList);
                    context.startActivity(intent);
                }
            });
            /**第二张图片点击时*/
            mCombodycententImageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setOnClickListener makes the view clickable again, so this size check is
                    // what keeps an empty second slot from opening the gallery.
                    if (ImageList.size() < 2) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setClass(context, GalleryActivity.class);
                    // Index 1 opens the gallery at the second image.
                    intent.putExtra("PhotoIndex".toLowerCase(), 1);
                    intent.putExtra("NewMaintenance".toLowerCase(), 200);
                    intent.putStringArrayListExtra("photoPathList".toLowerCase(), ImageList);
                    context.startActivity(intent);
                }
            });
            /**第三张图片点击时*/
            mCombodycententImageView3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The same guard applies to the third slot, which stays empty for records with
                    // one or two images.
                    if (ImageList.size() < 3) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setClass(context, GalleryActivity.class);
                    // Index 2 opens the gallery at the third image.
                    intent.putExtra("PhotoIndex".toLowerCase(), 2);
                    intent.putExtra("NewMaintenance".toLowerCase(), 200);
                    intent.putStringArrayListExtra("photoPathList".toLowerCase(), ImageList);
                    context.startActivity(intent);
                }
            });
        } else {
            // With no image string, all three thumbnails are hidden, so a recycled row shows none
            // of another record's pictures.
            mCombodycententImageView1.setVisibility(View.GONE);
            mCombodycententImageView2.setVisibility(View.GONE);
            mCombodycententImageView3.setVisibility(View.GONE);
        }

        return convertView;
    }

}
