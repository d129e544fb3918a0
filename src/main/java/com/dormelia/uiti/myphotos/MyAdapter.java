/*
 * Binds a photo-picker grid. The first cell is a camera tile. Every other cell shows one image and
 * toggles its full path in a selection list owned by the caller, up to a limit, and each toggle
 * refreshes the title count. The camera tile either starts the system camera, writing to a
 * KuPathUtil file that getPhotoFile exposes, or starts CameraActivity. The context must be an
 * Activity because results are requested through it.
 */
package com.dormelia.uiti.myphotos;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.idroid.utils.NoDoubleClickListener;
import com.kernal.passportreader.sdk.CameraActivity;
import com.dormelia.service.R;
import com.dormelia.uiti.KuPathUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class MyAdapter extends CommonAdapter<String> {

	private boolean mIsjumpUICamera;

	public void setIsjumpUICamera(boolean isjumpUICamera) {
		this.mIsjumpUICamera = isjumpUICamera;
	}

	/**
	 * Maps an item name to a media-store image id, used only for the thumbnail lookup.
	 */
	private HashMap<String, String> mHashMap = new HashMap<>();
	/**
	 * Held by reference, so the caller sees every change; entries are full paths of the form
	 * dirPath/item.
	 */
	public List<String> mSelectedImage;
	private String mDirPath;
	Context mContext;
	int surplusSize;

	public MyAdapter(Context context,
			HashMap<String, String> hashMap, List<String> mDatas,
			List<String> selectImg, int itemLayoutId, String dirPath,
			int surplusSize) {
		super(context, mDatas, itemLayoutId);
		this.mContext = context;
		this.mHashMap = hashMap;
		this.mDirPath = dirPath;
		this.mSelectedImage = selectImg;
		this.surplusSize = surplusSize;
		initButtonState();
	}

	@Override
	public void convert(ViewHolder helper, final String item) {

		// Position 0 is always the camera tile, whatever item the data holds there.
		boolean CameraPos = helper.getPosition() == 0 ? true : false;

		final ImageView mImageView = (ImageView) helper
				.getView(R.id.id_item_image);
		final ImageView mSelect = (ImageView) helper
				.getView(R.id.id_item_select);

		mSelect.setVisibility(View.VISIBLE);

		if (CameraPos) {
			mImageView.setImageResource(R.drawable.takephoto);
			mImageView.setColorFilter(null);
			// Cells are reused, so the tick is hidden and the filter cleared here; returning early
			// keeps the selection logic off this tile.
			mSelect.setVisibility(View.INVISIBLE);
			mImageView.setOnClickListener(new NoDoubleClickListener() {

				@Override
				protected void onNoDoubleClick(View v) {
					if (mIsjumpUICamera) {
						jumpUICamera();
						((Activity) mContext).finish();
					} else {
						takePhoto();
					}
				}
			});

			return;
		}

		// Placeholders reset a reused cell; when no thumbnail is found, the full image at
		// dirPath/item is loaded instead.
		helper.setImageResource(R.id.id_item_image, R.drawable.pictures_no);
		helper.setImageResource(R.id.id_item_select, R.drawable.icon_radio_03);
		String url = getThumbUri(mContext, mHashMap.get(item));
		if (TextUtils.isEmpty(url)) {
			url = mDirPath + "/" + item;
		}
		helper.setImageByUrl(R.id.id_item_image, url);
		mImageView.setColorFilter(null);
		// 设置ImageView的点击事件
		mImageView.setOnClickListener(new View.OnClickListener() {
			// 选择，则将图片变暗，反之则反之
			@Override
			public void onClick(View v) {
				// 已经选择过了
				if (mSelectedImage.contains(mDirPath + "/" + item)) {
					mSelectedImage.remove(mDirPath + "/" + item);
					mSelect.setImageResource(R.drawable.icon_radio_03);
					mImageView.setColorFilter(null);
				} else {
					// With surplusSize 9 and 9 already selected, the tap only shows the limit
					// toast.
					if (mSelectedImage.size() >= surplusSize) {
						Toast.makeText(mContext, "最多只能选" + surplusSize + "张",
								Toast.LENGTH_SHORT).show();
					} else {
						// 未选择，做选中操作
						mSelectedImage.add(mDirPath + "/" + item);
						mSelect.setImageResource(R.drawable.icon_radio_04);
						mImageView.setColorFilter(Color.parseColor("#77000000"));
					}
				}
				initButtonState();
			}
		});

		// Reapplies the selected look, since the reset above cleared it.
		if (mSelectedImage.contains(mDirPath + "/" + item)) {
			mSelect.setImageResource(R.drawable.icon_radio_04);
			mImageView.setColorFilter(Color.parseColor("#77000000"));
		}

	}

	/**
	 * 获取缩略图，根据原始图片的ID
	 */
	private static String getThumbUri(Context ctx, String id) {
		// Returns "" on any failure. With no matching row, moveToFirst finds nothing, getString
		// throws, and the catch closes the cursor.
		ContentResolver mContentResolver = ctx.getContentResolver();

		Cursor mCursor = null;
		try {
			String[] projection = { MediaStore.Images.Thumbnails.DATA };
			mCursor = mContentResolver.query(
					MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection,
					"image_id" + "=" + id, null, null);
			mCursor.moveToFirst();
			String mImgPath = mCursor.getString(mCursor
					.getColumnIndex(MediaStore.Images.Thumbnails.DATA));

			mCursor.close();
			return mImgPath;
		} catch (Exception e) {
			if (mCursor != null) {
				mCursor.close();
			}
		}

		return "";
	}

	private void initButtonState() {
		if (mContext instanceof PhotoSelectActivity) {
			PhotoSelectActivity mActivity = (PhotoSelectActivity) mContext;
			// The title reads 完成(n/limit) for any count, e.g. 完成(2/9); nothing happens unless the
			// context is a PhotoSelectActivity.
			if (mSelectedImage.size() > 0) {
				mActivity.setTitleRight("完成" + "(" + mSelectedImage.size() + "/"
						+ surplusSize + ")");
			} else {
				mActivity.setTitleRight("完成" + "(" + mSelectedImage.size() + "/"
						+ surplusSize + ")");
			}
		}
	}

	private File photoFile;

	/** 打开系统相机 */
	private void takePhoto() {
		photoFile = null;
		// Needs KuPathUtil.initAppDir to have run; only the name is made here, and the camera
		// writes the file.
		photoFile = KuPathUtil.getInstance().getFile(0, ".jpg");// 在图片目录下创建File
		Uri imageUri = null;
		Intent mIntent = new Intent("android.media.action.IMAGE_CAPTURE");

		int currentapiVersion = Build.VERSION.SDK_INT;
		Log.e("bcf", "currentapiVersion====>" + currentapiVersion);
		// Below API 24 a file Uri is passed; from 24 on, a FileProvider content Uri with authority
		// <package>.fileprovider is passed, and it must match the manifest provider.
		if (currentapiVersion < 24) {
			imageUri = Uri.fromFile(photoFile);
			mIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		} else {
			// 7.0之后通过FileProvider获取contentUri（清单中的provider，路径见res/xml/file_paths）
			imageUri = FileProvider.getUriForFile(mContext,
					mContext.getPackageName() + ".fileprovider", photoFile);
			mIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		}

		((Activity) mContext).startActivityForResult(mIntent,
				513);
	}

	/**
	 * Path of the last requested photo for the result handler; null before takePhoto runs.
	 */
	public File getPhotoFile() {
		return photoFile;
	}

	/* 跳转到证件照 */
	private void jumpUICamera() {
		// Uses request code 1; the caller finishes the picker right after starting this.
		Intent i = new Intent(mContext, CameraActivity.class);
		i.putExtra("isHideString", true);
		((Activity) mContext).startActivityForResult(i,
				1);
	}

}
