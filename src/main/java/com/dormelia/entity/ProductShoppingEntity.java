/*
 * Serializable data holder for one product as the cart uses it. It keeps product, category, brand,
 * shop, price, stock, freight and location fields, most of them raw strings, set and read through
 * plain accessors. Only the two SKU price setters change their input: each passes its float
 * through KuUtils.format2Decimal before storing it. The product id can be reached under two names
 * (getId/setId and getPid/setPid), and the seckill flag under two accessor pairs. Both pairs work
 * on the same fields, so callers may mix them. No setter checks or updates any other field, so
 * related values can disagree.
 */
package com.dormelia.entity;

import com.dormelia.home.bean.SeckillListBean;
import com.dormelia.utils.KuUtils;

import java.io.Serializable;

/***
 * 商品实体类(购物车使用)
 */
public class ProductShoppingEntity implements Serializable {

	/**
	 * Fixed so that serialized instances stay readable after the class changes; altering it makes
	 * deserializing older data fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 4454736268410210642L;
	/**
	 * 商品Id
	 */
	private String Pid;
	/**
	 * 商品名称
	 */
	private String Name;
	/**
	 * Stored and returned as given, with no parsing; nothing in this class reads cutMaxOne or
	 * cutMaxTwo.
	 */
	private String cutMaxOne;
	private String cutMaxTwo;
	/**
	 * 商品默认图片
	 */
	private String Images;
	/**
	 * 所属品牌
	 */
	private String CategoryBrandId;
	/**
	 * Name kept beside CategoryBrandId; setting one does not update the other.
	 */
	private String CategoryBrandName;
	/**
	 * 所属分类
	 */
	private String CategoryId;
	/**
	 * Name paired with CategoryId; the two are set independently and never checked against each
	 * other.
	 */
	private String CategoryName;
	/**
	 * 原厂编码
	 */
	private String OE;
	/**
	 * 数据类别
	 */
	private String ProductType;
	/**
	 * 所属店铺id
	 */
	private String ShopId;
	/**
	 * 所属店铺名字
	 */
	private String ShopName;
	/**
	 * 地址
	 */
	private String ShopAddress;
	/**
	 * 店铺电话
	 */
	private String ShopContact;
	/**
	 * 市场价
	 */
	private String MarketPrice;
	/**
	 * 商品过期时间
	 */
	private String Expires;
	/**
	 * 上架时间
	 */
	private String ShelveDate;
	/**
	 * 计量单位
	 */
	private String Unit;
	/**
	 * Kept as a raw string; unlike ShoppingTrolley.setIsService, no boolean is derived from it
	 * here.
	 */
	private String IsWholesale;
	/**
	 * 删除状态
	 */
	private String DeleteStatus;
	/**
	 * String price as received, separate from skuMinPrice, which is a float and passes through
	 * KuUtils.format2Decimal on set.
	 */
	private String MinPrice;
	/**
	 * 点击数
	 */
	private String Clicks;
	/**
	 * Status strings stored unparsed; this class does not check their values.
	 */
	private String ShelfStatus;
	private String ShopState;
	/**
	 * 销量
	 */
	private String SalesVolume;
	/**
	 * 总库存
	 */
	private String TotalStock;
	/**
	 * 是否是二手商品
	 */
	private String IsSecondHand;
	/**
	 * Stored unparsed, like State below; this class gives neither value any meaning.
	 */
	private String FromState;
	private String State;
	/**
	 * 重量
	 */
	private String Weight;
	/**
	 * 运费模板Id
	 */
	private String FreightId;
	/**
	 * 运费价格
	 */
	private String FreightPrice;
	/**
	 * 商品介绍
	 */
	private String Introduction;
	/**
	 * 商品所属品系
	 */
	private String ProductBreeds;
	/**
	 * 商品属性值
	 */
	private String ProductPropertyValues;
	/**
	 * 商品规格
	 */
	private String ProductSkus;
	/**
	 * Kept as a single string beside the IsWholesale flag; no structure is parsed from it here.
	 */
	private String WholeSales;
	/**
	 * 到货时间
	 */
	private String SendDay;
	/**
	 * 店铺所在地区
	 */
	private String ShopRegionId;
	/**
	 * 最小出售价格
	 */
	private float skuMinPrice;
	/**
	 * 最大出售价格
	 */
	private float skuMaxPrice;
	/**
	 * First coordinate pair; GaoDeLng and GaoDeLat below form a second pair, and setting one pair
	 * never changes the other.
	 */
	private double lng;
	private double lat;
	private double GaoDeLng;
	private double GaoDeLat;
	/**
	 * Read and written by both isFromSeckill/setFromSeckill and isIsFromSeckill/setIsFromSeckill.
	 */
	private boolean isFromSeckill;
	/**
	 * Set independently of isFromSeckill; nothing here keeps the flag and this object in step, so
	 * either can be set without the other.
	 */
	private SeckillListBean seckillProperty;

	/**
	 * Static accessor for the serialization constant; it reads no instance state and needs no
	 * object.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public String getCutMaxOne() {
		return cutMaxOne;
	}

	public void setCutMaxOne(String cutMaxOne) {
		this.cutMaxOne = cutMaxOne;
	}

	public String getCutMaxTwo() {
		return cutMaxTwo;
	}

	public void setCutMaxTwo(String cutMaxTwo) {
		this.cutMaxTwo = cutMaxTwo;
	}

	public boolean isFromSeckill() {
		return isFromSeckill;
	}

	public void setFromSeckill(boolean isFromSeckill) {
		this.isFromSeckill = isFromSeckill;
	}

	public double getGaoDeLng() {
		return GaoDeLng;
	}

	public double getGaoDeLat() {
		return GaoDeLat;
	}

	public void setGaoDeLng(double gaoDeLng) {
		GaoDeLng = gaoDeLng;
	}

	public void setGaoDeLat(double gaoDeLat) {
		GaoDeLat = gaoDeLat;
	}

	/**
	 * Second getter over isFromSeckill, returning exactly what isFromSeckill() returns.
	 */
	public boolean isIsFromSeckill() {
		return isFromSeckill;
	}

	public SeckillListBean getSeckillProperty() {
		return seckillProperty;
	}

	public void setSeckillProperty(SeckillListBean seckillProperty) {
		this.seckillProperty = seckillProperty;
	}

	/**
	 * Same effect as setFromSeckill; whichever of the two runs last decides the value.
	 */
	public void setIsFromSeckill(boolean isFromSeckill) {
		this.isFromSeckill = isFromSeckill;
	}

	/**
	 * Alias for getPid: both return the Pid field.
	 */
	public String getId() {
		return Pid;
	}

	/**
	 * Writes Pid, the same field setPid writes, so the last call of either decides the id.
	 */
	public void setId(String id) {
		this.Pid = id;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public String getIsSecondHand() {
		return IsSecondHand;
	}

	public void setIsSecondHand(String isSecondHand) {
		IsSecondHand = isSecondHand;
	}

	public String getSendDay() {
		return SendDay;
	}

	public void setSendDay(String sendDay) {
		SendDay = sendDay;
	}

	public String getShopAddress() {
		return ShopAddress;
	}

	public void setShopAddress(String shopAddress) {
		ShopAddress = shopAddress;
	}

	public String getShopContact() {
		return ShopContact;
	}

	public void setShopContact(String shopContact) {
		ShopContact = shopContact;
	}

	public String getCategoryName() {
		return CategoryName;
	}

	public void setCategoryName(String categoryName) {
		CategoryName = categoryName;
	}

	public String getCategoryBrandName() {
		return CategoryBrandName;
	}

	public void setCategoryBrandName(String categoryBrandName) {
		CategoryBrandName = categoryBrandName;
	}

	public String getShopRegionId() {
		return ShopRegionId;
	}

	public void setShopRegionId(String shopRegionId) {
		ShopRegionId = shopRegionId;
	}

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

	public String getCategoryId() {
		return CategoryId;
	}

	public void setCategoryId(String categoryId) {
		CategoryId = categoryId;
	}

	public String getCategoryBrandId() {
		return CategoryBrandId;
	}

	public void setCategoryBrandId(String categoryBrandId) {
		CategoryBrandId = categoryBrandId;
	}

	public String getOE() {
		return OE;
	}

	public void setOE(String oE) {
		OE = oE;
	}

	public String getProductType() {
		return ProductType;
	}

	public void setProductType(String productType) {
		ProductType = productType;
	}

	public String getShopId() {
		return ShopId;

	}

	public void setShopId(String shopId) {
		ShopId = shopId;
	}

	public String getMarketPrice() {
		return MarketPrice;
	}

	public void setMarketPrice(String marketPrice) {
		MarketPrice = marketPrice;
	}

	public String getExpires() {
		return Expires;
	}

	public void setExpires(String expires) {
		Expires = expires;
	}

	public String getShelveDate() {
		return ShelveDate;
	}

	public void setShelveDate(String shelveDate) {
		ShelveDate = shelveDate;
	}

	public String getUnit() {
		return Unit;
	}

	public void setUnit(String unit) {
		Unit = unit;
	}

	public String getIsWholesale() {
		return IsWholesale;
	}

	public void setIsWholesale(String isWholesale) {
		IsWholesale = isWholesale;
	}

	public String getDeleteStatus() {
		return DeleteStatus;
	}

	public void setDeleteStatus(String deleteStatus) {
		DeleteStatus = deleteStatus;
	}

	public String getMinPrice() {
		return MinPrice;
	}

	public void setMinPrice(String minPrice) {
		MinPrice = minPrice;
	}

	public String getClicks() {
		return Clicks;
	}

	public void setClicks(String clicks) {
		Clicks = clicks;
	}

	public String getShopState() {
		return ShopState;
	}

	public void setShopState(String shopState) {
		ShopState = shopState;
	}

	public String getShelfStatus() {
		return ShelfStatus;
	}

	public void setShelfStatus(String shelfStatus) {
		ShelfStatus = shelfStatus;
	}

	public String getSalesVolume() {
		return SalesVolume;
	}

	public void setSalesVolume(String salesVolume) {
		SalesVolume = salesVolume;
	}

	public String getTotalStock() {
		return TotalStock;
	}

	public void setTotalStock(String totalStock) {
		TotalStock = totalStock;
	}

	public String getFromState() {
		return FromState;
	}

	public void setFromState(String fromState) {
		FromState = fromState;
	}

	public String getState() {
		return State;
	}

	public void setState(String state) {
		State = state;
	}

	public String getWeight() {
		return Weight;
	}

	public void setWeight(String weight) {
		Weight = weight;
	}

	public String getFreightId() {
		return FreightId;
	}

	public void setFreightId(String freightId) {
		FreightId = freightId;
	}

	public String getFreightPrice() {
		return FreightPrice;
	}

	public void setFreightPrice(String freightPrice) {
		FreightPrice = freightPrice;
	}

	public String getIntroduction() {
		return Introduction;
	}

	public void setIntroduction(String introduction) {
		Introduction = introduction;
	}

	public String getShopName() {
		return ShopName;
	}

	public void setShopName(String shopName) {
		ShopName = shopName;
	}

	public String getProductBreeds() {
		return ProductBreeds;
	}

	public void setProductBreeds(String productBreeds) {
		ProductBreeds = productBreeds;
	}

	public String getProductPropertyValues() {
		return ProductPropertyValues;
	}

	public void setProductPropertyValues(String productPropertyValues) {
		ProductPropertyValues = productPropertyValues;
	}

	public String getWholeSales() {
		return WholeSales;
	}

	public void setWholeSales(String wholeSales) {
		WholeSales = wholeSales;
	}

	public String getProductSkus() {
		return ProductSkus;
	}

	public void setProductSkus(String productSkus) {
		ProductSkus = productSkus;
	}

	public String getPid() {
		return Pid;
	}

	public void setPid(String pid) {
		Pid = pid;
	}

	public float getSkuMinPrice() {
		return skuMinPrice;
	}

	public void setSkuMinPrice(float skuMinPrice) {
		// Stores the result of KuUtils.format2Decimal rather than the raw argument, so
		// getSkuMinPrice returns the formatted value.
		this.skuMinPrice = KuUtils.format2Decimal(skuMinPrice);
	}

	public float getSkuMaxPrice() {
		return skuMaxPrice;
	}

	public void setSkuMaxPrice(float skuMaxPrice) {
		// Same treatment as setSkuMinPrice; the two prices are formatted separately and never
		// compared, so nothing stops the stored minimum from exceeding the maximum.
		this.skuMaxPrice = KuUtils.format2Decimal(skuMaxPrice);
	}

}
