/*
 * Shows the complaint records for one maintenance order. onCreate binds the views, sets up the
 * title bar, reads the order serial from the launching intent and passes it to LoadData. The
 * request callback then either fills the list through a new adapter or shows the empty-state image
 * and text.
 */
package com.dormelia.activity.maintenance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.adapter.maintenance.ComplaintRecordAdapter;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.entity.ComplaintRecordEntity;
import com.dormelia.service.R;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;
import com.squareup.okhttp.RespondCallBack;

import java.util.List;

/**
 * 维保申述记录
 */

public class ServiceMaintenanceComplaintRecordActivity extends BasicActivity {
	@Bind(R.id.complaint_record_list)ListView mComplaintRecordList;//申述记录列表
	/**
	 * This image and the text below are shown only when the request returns no records, and are
	 * hidden when records arrive.
	 */
	@Bind(R.id.service_listing_imageView_null)ImageView mListingImageView;
	@Bind(R.id.service_listing_textview_null)TextView mListingTextView;
    private ComplaintRecordAdapter complaintRecoradapter;
    private Context mContext;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maintenance_complaint_record);
		ButterKnife.bind(this);
		mContext=this;
        initTitle();
        Intent intent = getIntent();
        // The extra key is lowercased when this runs, so the caller must store the serial under
        // "mtl_sn".
        String mtl_Sn = intent.getStringExtra("Mtl_Sn".toLowerCase());
        LoadData(mtl_Sn);
	}
    private void initTitle() {
        TitleHolder holder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        holder.defineTitle("申述记录");
        holder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
    	/**
    	 * Sends the serial as PolicyOrderNo, with FromApp fixed to "0". convert runs before
    	 * onSuccess and turns the response's "list" field into entity objects.
    	 */
    	public void LoadData(String Mtl_Sn){
		Params params = new Params();
		params.add("PolicyOrderNo", Mtl_Sn);
		params.add("FromApp", "0");
    	OkHttp.get(UrlPool.TENANCE_RECORD, params, new RespondCallBack<List<ComplaintRecordEntity>>() {
			@Override
			protected List<ComplaintRecordEntity> convert(String data) {
	              String json = get(data, "list");
	              return JSON.parseArray(json, ComplaintRecordEntity.class);
			}
			@Override
			public void onSuccess(List<ComplaintRecordEntity> CRecord) {
				// A null list and an empty list both take the else branch, which leaves any
				// earlier adapter in place while the empty-state views appear.
				if(CRecord != null && CRecord.size() != 0){
					mListingImageView.setVisibility(View.GONE);
					mListingTextView.setVisibility(View.GONE);
	                complaintRecoradapter=new ComplaintRecordAdapter(mContext, CRecord);
	               	mComplaintRecordList.setAdapter(complaintRecoradapter);
		        } else {
		        	mListingImageView.setVisibility(View.VISIBLE);
		            mListingTextView.setVisibility(View.VISIBLE);
		        }
			}
			@Override
			public void onFailure(int errorCode, String msg) {
				 // A failure only shows the server message in a toast and leaves the list and the
				 // empty-state views unchanged.
				 Toaster.show(mContext, msg);
			}}, TAG);
	}
}
