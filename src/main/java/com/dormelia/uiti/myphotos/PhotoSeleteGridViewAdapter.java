/*
 * Backs a photo grid for one folder. The constructor copies the given photos whose folder name
 * equals the requested one into mList, behind an empty placeholder item at index 0. getView builds
 * each cell from the grid_item layout. For real photos it loads the thumbnail, or the full image
 * when there is none, with Glide; on the placeholder cell it hides the selection button instead.
 */
package com.dormelia.uiti.myphotos;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.idroid.utils.DroidHolder;
import com.dormelia.service.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoSeleteGridViewAdapter extends BaseAdapter{
	private File photoFile;
	private List<PhotoPojo>mList;
	private List<PhotoPojo>mPojos;
	private String mFloder;
	public PhotoSeleteGridViewAdapter(List<PhotoPojo>list,String floderName){
		this.mPojos=list;
		this.mFloder=floderName;
		this.mList=new ArrayList<PhotoPojo>();
		
		// The placeholder makes position 0 a non-photo cell, so getCount is always one more than
		// the number of matching photos, and an empty or unmatched list still yields one cell.
		// Each photo's folder name is dereferenced, so it must be non-null.
		PhotoPojo posPojo=new PhotoPojo();
		this.mList.add(0, posPojo);
		for (PhotoPojo pojo : list) {
			if(pojo.getFloderName().equals(floderName)){
				this.mList.add(pojo);
			}
		}
	}
	@Override
	public int getCount() {
		return mList==null?0:mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
			View view =View.inflate(parent.getContext(), R.layout.grid_item, null);
			ImageView img=(ImageView) DroidHolder.get(view, R.id.id_item_image);
			ImageButton imgBtn=(ImageButton) DroidHolder.get(view, R.id.id_item_select);
			PhotoPojo pp=mList.get(position);
			if(pp!=null&&position!=0){
				if(pp.getThumbnail()!=null){
					Glide.with(parent.getContext()).load(pp.getThumbnail()).into(img);
				}else{
					Glide.with(parent.getContext()).load(pp.getImagePath()).into(img);
				}
				img.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
					}
				});
			}else{
				imgBtn.setVisibility(View.GONE);
				img.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
					}
				});
			}
			return view;
		}
	
}
