/*
 * Holds one photo's folder name, thumbnail and full image path as a plain serializable bean, with
 * each field set and read only through its setter and getter and no checks on the values.
 */
package com.dormelia.uiti.myphotos;

import java.io.Serializable;

/**
 * 相册中的一张照片: 所在文件夹, 缩略图, 原图路径
 */
public class PhotoPojo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String floderName;
	private String thumbnail;
	private String imagePath;

	public String getFloderName() {
		return floderName;
	}

	public void setFloderName(String floderName) {
		this.floderName = floderName;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
}
