/*
 * Backs a list of attachment tiles for photos and one video. Every change to mPhotoList or
 * mVideoData goes through updateView, which rebuilds mDatas from scratch and refreshes the list.
 * getView then draws each entry by its type code as a photo, an add-photo button, a video
 * thumbnail or an add-video button. Delete buttons edit the photo list or video fields and rebuild
 * again, and the add tiles start photo picking or VideoRecordActivity. getPhotoList, getVideoPath
 * and getVideoLength hand the collected attachments to the owning screen.
 */
package com.dormelia.module.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dormelia.module.home.activity.QuestionSendActivity;
import com.dormelia.module.home.activity.VideoPlayActivity;
import com.dormelia.module.home.activity.VideoRecordActivity;
import com.dormelia.service.R;
import com.dormelia.uiti.myphotos.PhotoSelectUtil;
import com.dormelia.utils.KuUtils;

import java.util.ArrayList;
import java.util.List;

public class QuestionAdapter extends BaseAdapter{
	
	/**
	 * Rebuilt by updateView on every change; its indexes are the adapter positions getView
	 * receives.
	 */
	private List<QuestionItemData> mDatas = new ArrayList<QuestionItemData>();
	private LayoutInflater mInflater;
	/**
	 * The source of photo paths; the type-0 entries in mDatas are rebuilt from it.
	 */
	private ArrayList<String> mPhotoList = new ArrayList<String>();
	/**
	 * Holds either the add-video placeholder (type 3) or the recorded video's tile (type 2, whose
	 * path is the preview image); updateView places it in mDatas.
	 */
	private QuestionItemData mVideoData;
	private Context mContext;
	private String mVideoPath;
	private String mVideoImgPath;
	private String mVideoLength;
	private PhotoSelectUtil mPhotoUtil;

	/**
	 * The Activity is kept as mContext and later cast to QuestionSendActivity when the add-video
	 * tile is tapped, so the adapter must be created by that activity.
	 */
	public QuestionAdapter(Activity context) {
		mPhotoUtil = new PhotoSelectUtil(context);
		mContext = context;
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// 初始化默认添加图片和添加视频按钮
		mDatas.add(new QuestionItemData(1, null));	
		// Starts with the add-photo tile followed by the add-video tile, the same order updateView
		// produces when there are no photos and no video.
		mVideoData = new QuestionItemData(3, null);	
		mDatas.add(mVideoData);
	}
	
	/**
	 * @param photos 要添加的图片路径
	 */
	public void addPhotos(List<String> photos) {
		// A null list adds nothing but still rebuilds the tiles.
		if (null != photos) {
			mPhotoList.addAll(photos);
		} 
		updateView();
	}
	
	public ArrayList<String> getPhotoList() {
		return mPhotoList;
	}
	
	/**
	 * @param path
	 * @param imgPath
	 * @param length 录像时长
	 */
	public void addVideo(String path, String imgPath, String length) {
		mVideoPath = path;
		mVideoImgPath = imgPath;
		mVideoLength = length;
		// An empty or null path brings back the add-video placeholder; otherwise the tile shows
		// imgPath as its thumbnail. The path, image and length are stored either way.
		if (TextUtils.isEmpty(path)) {
			mVideoData = new QuestionItemData(3, null);
		} else {
			mVideoData = new QuestionItemData(2, imgPath);
		}
		updateView();
	}
	
	public String getVideoPath() {
		return mVideoPath;
	}
	public String getVideoLength() {
		return mVideoLength;
	}
	
	/**
	 * Photos always come first, so a photo's position in mDatas equals its index in mPhotoList,
	 * which the delete handler relies on. A recorded video goes before the add-photo tile and a
	 * placeholder after it: two photos and no video give photo, photo, add-photo, add-video; with
	 * a video they give photo, photo, video, add-photo.
	 */
	private void updateView() {
		mDatas.clear();
		
		// With three or more photos the add-photo tile is left out, and the video tile or
		// placeholder follows the photos.
		if (mPhotoList.size()>=3) {	//	图片已满时隐藏添加图片按钮
			mPhotoList.subList(0, 2);
			for (String photo : mPhotoList) {
				mDatas.add(new QuestionItemData(0, photo));
			}
			mDatas.add(mVideoData);
		} else if (mPhotoList.size() == 0) {
			if (2 == mVideoData.type) {
				mDatas.add(mVideoData);
				mDatas.add(new QuestionItemData(1, null));
			} else {
				mDatas.add(new QuestionItemData(1, null));
				mDatas.add(mVideoData);
			}
		} else {
			for (String photo : mPhotoList) {
				mDatas.add(new QuestionItemData(0, photo));
			}
			if (2 == mVideoData.type) {
				mDatas.add(mVideoData);
				mDatas.add(new QuestionItemData(1, null));
			} else {
				mDatas.add(new QuestionItemData(1, null));
				mDatas.add(mVideoData);
			}
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return null==mDatas ? 0 : mDatas.size();
	}
	
	@Override
	public QuestionItemData getItem(int position) {
		return  null==mDatas ? null : mDatas.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Reused rows keep the previous tile's visibility and listeners, so each setter below
		// resets all four child views for its own tile type.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_question, null);
		}
		ImageView imgvContent = (ImageView) convertView.findViewById(R.id.imgv_item_question_content);
		ImageView imgvDelete = (ImageView) convertView.findViewById(R.id.imgv_item_question_delete);
		ImageView imgvVideoBg = (ImageView) convertView.findViewById(R.id.imgv_item_question_videobg);	// 播放按钮的背景半透明框
		TextView tvLen = (TextView) convertView.findViewById(R.id.tv_item_question_videolen);
		
		QuestionItemData data = getItem(position);
		// An unknown type code falls to default and leaves a reused row as it was.
		switch (data.type) {
		case 0:
			setImgConvertView(data, imgvContent, imgvDelete, imgvVideoBg, tvLen, position);
			break;
		case 1:
			setAddImgConvertView(imgvContent, imgvDelete, imgvVideoBg, tvLen);
			break;
		case 2:
			setVideoConvertView(data, imgvContent, imgvDelete, imgvVideoBg, tvLen);
			break;
		case 3:
			setAddVideoConvertView(imgvContent, imgvDelete, imgvVideoBg, tvLen);
			break;
		default:
			break;
		}
		return convertView;
	}

	private void setImgConvertView(QuestionItemData data, ImageView imgvContent, ImageView imgvDelete, ImageView imgvVideoBg, TextView tvLen, final int position) {
		// Clears any click listener a reused row kept from an add or video tile, so tapping a
		// photo does nothing.
		imgvContent.setOnClickListener(null);
		Glide.with(mContext).load(data.path).into(imgvContent);
		tvLen.setVisibility(View.INVISIBLE);
		imgvVideoBg.setVisibility(View.INVISIBLE);
		
		imgvDelete.setVisibility(View.VISIBLE);
		imgvDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// position is both the row and the photo index because updateView puts photos
				// first; removing shifts later photos down, and the rebuild gives their rows new
				// positions and listeners.
				mPhotoList.remove(position);
				updateView();
			}
		});
	}

	private void setAddImgConvertView(ImageView imgvContent, ImageView imgvDelete, ImageView imgvVideoBg, TextView tvLen) {
		Glide.with(mContext).load(R.drawable.bg_question_add_pic).into(imgvContent);
		imgvVideoBg.setVisibility(View.INVISIBLE);
		tvLen.setVisibility(View.INVISIBLE);
		imgvDelete.setVisibility(View.INVISIBLE);
		
		imgvContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Rapid repeat taps are filtered out, and the picker asks only for the remaining
				// slots: with one photo chosen it asks for up to two.
				if (!KuUtils.isFastDoubleClick()) {
					int num = 3-mPhotoList.size();
					mPhotoUtil.getPhoto(num);
				}
			}
		});
	}

	private void setVideoConvertView(QuestionItemData data, ImageView imgvContent, ImageView imgvDelete, ImageView imgvVideoBg, TextView tvLen) {
		Glide.with(mContext).load(data.path).into(imgvContent);
		tvLen.setVisibility(View.VISIBLE);
		// A one-character length gets a zero pad, so "7" shows as 0:07 while "15" shows as 0:15.
		tvLen.setText((null != mVideoLength && mVideoLength.length() >= 2 ? "0:" : "0:0")+mVideoLength); // 根据数值大小决定去几个0，例：(0,10)-——>0:10，	(0, 0)——>0:00
		imgvVideoBg.setVisibility(View.VISIBLE);
		
		imgvDelete.setVisibility(View.VISIBLE);
		imgvDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Puts the placeholder back, and mVideoLength becomes "0" so getVideoLength
				// reports zero rather than the deleted length.
				mVideoPath = null;
				mVideoLength = "0";
				mVideoData = new QuestionItemData(3, null);
				updateView();
			}
		});
		
		imgvContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, VideoPlayActivity.class);
				// The extra key is the lowercased "videopath", so VideoPlayActivity must read it
				// under that key.
				intent.putExtra("VideoPath".toLowerCase(), mVideoPath);
				mContext.startActivity(intent);
			}
		});
	}

	private void setAddVideoConvertView(ImageView imgvContent, ImageView imgvDelete, ImageView imgvVideoBg, TextView tvLen) {
		Glide.with(mContext).load(R.drawable.bg_question_add_video).into(imgvContent);
		tvLen.setVisibility(View.INVISIBLE);
		imgvVideoBg.setVisibility(View.INVISIBLE);
		imgvDelete.setVisibility(View.INVISIBLE);
		// The tap shows a mask on QuestionSendActivity and then starts VideoRecordActivity; the
		// cast throws ClassCastException if the adapter was built with any other activity.
		imgvContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((QuestionSendActivity)mContext).setMaskVisibility(View.VISIBLE);
				Intent intent = new Intent(mContext, VideoRecordActivity.class);
				mContext.startActivity(intent);
			}
		});
	}
	
	/**
	 * One tile in mDatas: type decides how getView draws it, and path is a photo path for type 0
	 * or the preview image for type 2, while the button types carry null.
	 */
	class QuestionItemData {
		/**
		 * 0：图片
		 * 1：添加图片按钮
		 * 2：视频，有图片
		 * 3：添加视频按钮
		 */
		public int type;
		public String path;

		public QuestionItemData(int type, String path) {	// type为1：存加图片按钮，type为0：存图片路径
			this.type = type;
			this.path = path;
		}
	}

	

}
