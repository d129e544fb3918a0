/*
 * Serializable holder for a favorite check result: a boolean flag and a favorite id string.
 */
package com.dormelia.databack.pojo;

import java.io.Serializable;

public class IsFavoritePojo implements Serializable {

	private static final long serialVersionUID = -1786297151351093799L;

	private boolean isfavorite;// 是否收藏

	private String favoriteid;// 收藏ID


	/**
	 * The doubled is lets bean tools read the property as isfavorite, matching the field name.
	 */
	public boolean isIsfavorite() {
		return isfavorite;
	}

	public void setIsfavorite(boolean isfavorite) {
		this.isfavorite = isfavorite;
	}

	public String getFavoriteid() {
		return favoriteid;
	}

	public void setFavoriteid(String favoriteid) {
		this.favoriteid = favoriteid;
	}

}
