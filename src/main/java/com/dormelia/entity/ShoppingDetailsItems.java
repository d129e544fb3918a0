/*
 * Serializable item holding one product and its shop from a parsed list: name, image, lowest
 * price, shop id, name, address and region, product count, a products string and a distance. Every
 * accessor is a plain field copy except setDistance, which clamps and rounds before storing.
 */
package com.dormelia.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Json解析结果对应的item实体类
 */
public class ShoppingDetailsItems implements Serializable {

	/**
	 * 商品名称
	 */
	private String Name;
	/**
	 * 缩略图地址
	 */
	public String Images;
	/**
	 * 最低报价
	 */
	private String MinPrice;
	/**
	 * 服务商店铺ID
	 */
	private String ShopId;
	/**
	 * 店铺名称
	 */
	private String ShopName;
	/**
	 * 地址
	 */
	private String ShopAddress;
	/**
	 * 所在区域Id
	 */
	private int ShopRegionId;
	/**
	 * 商品ID
	 */
	private String pid;
	/**
	 * 店铺商品数量
	 */
	private int shopProductCount;
	/**
	 * 该购物列表的products
	 */
	private String products;
	/**
	 * 距离
	 */
	private float distance;

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getImages() {
		return Images;
	}

	public void setImages(String images) {
		Images = images;
	}

	public String getMinPrice() {
		return MinPrice;
	}

	public void setMinPrice(String minPrice) {
		MinPrice = minPrice;
	}

	public String getShopId() {
		return ShopId;
	}

	public void setShopId(String shopId) {
		ShopId = shopId;
	}

	public String getShopName() {
		return ShopName;
	}

	public void setShopName(String shopName) {
		ShopName = shopName;
	}

	public String getShopAddress() {
		return ShopAddress;
	}

	public void setShopAddress(String shopAddress) {
		ShopAddress = shopAddress;
	}

	/**
	 * Region id is an int here, while ProductShoppingEntity keeps ShopRegionId as a String.
	 */
	public int getShopRegionId() {
		return ShopRegionId;
	}

	public void setShopRegionId(int shopRegionId) {
		ShopRegionId = shopRegionId;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String proid) {
		this.pid = proid;
	}

	public int getShopProductCount() {
		return shopProductCount;
	}

	public void setShopProductCount(int shopProductCount) {
		this.shopProductCount = shopProductCount;
	}

	public String getProducts() {
		return products;
	}

	public void setProducts(String products) {
		this.products = products;
	}

	public float getDistance() {
		return distance;
	}

	/**
	 * 负值按0处理；小于1时保留三位小数，否则保留一位小数（四舍五入）
	 */
	public void setDistance(float distance) {

		// Negative inputs become 0 first, so they then take the under-1 branch and are stored as
		// 0.0.
		if (distance < 0) {
			distance = 0;
		}
		// Precision depends on size: 0.12345 is stored as 0.123, while 2.46 becomes 2.5. new
		// BigDecimal(float) uses the exact binary value, so halfway cases round from that value,
		// not from the decimal literal.
		if (distance < 1)
			this.distance = new BigDecimal(distance).setScale(3, BigDecimal.ROUND_HALF_UP).floatValue();
		else {
			// Reached for values of 1 and up; NaN and infinity also fail both checks above and
			// land here, where new BigDecimal throws NumberFormatException.
			this.distance = new BigDecimal(distance).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
		}
	}

	/**
	 * Fixed version id so serialized items remain readable after the class changes.
	 */
	private static final long serialVersionUID = -3643181163264486547L;

}
