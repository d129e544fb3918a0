/*
 * Holds the filter choices for a product list page as public strings: price, keyword, brand id and
 * name, breed, area code and name, and two further ids. It moves them between Android components
 * as a Parcelable. writeToParcel and the Parcel constructor write and read the nine strings in one
 * fixed order, and CREATOR links the two.
 */
package com.dormelia.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商城列表页的筛选model
 */

public class ShoppingListFilterEntity implements Parcelable{

    public String priceScreen;// 价钱筛选
    public String keyID;// 搜索关键字
    public String brandId;// 品牌id
    public String brandName;// 品牌名
    public String breedId;// 品系的id
    public String mAreaCode;// 区域id
    public String mAreaName;// 区域名称
    public String ProductBrandId;
    public String AutoSeriesId;

    /**
     * Argument order differs from field order: brandId comes before keyID here, so positional
     * callers must follow this signature, not the field list.
     */
    public ShoppingListFilterEntity(String priceScreen, String brandId, String keyID, String brandName, String mAreaCode, String mAreaName,String breedId,String ProductBrandId,String AutoSeriesId) {
        this.priceScreen = priceScreen;
        this.brandId = brandId;
        this.keyID = keyID;
        this.brandName = brandName;
        this.mAreaCode = mAreaCode;
        this.mAreaName = mAreaName;
        this.breedId = breedId;
        this.ProductBrandId = ProductBrandId;
        this.AutoSeriesId = AutoSeriesId;
    }

    /**
     * Reads the nine strings in exactly the order writeToParcel writes them; adding or reordering
     * a field in only one place shifts every later value.
     */
    protected ShoppingListFilterEntity(Parcel in) {
        priceScreen = in.readString();
        keyID = in.readString();
        brandId = in.readString();
        brandName = in.readString();
        mAreaCode = in.readString();
        mAreaName = in.readString();
        breedId = in.readString();
        ProductBrandId = in.readString();
        AutoSeriesId = in.readString();
    }

    /**
     * Android looks up this static field to rebuild instances; newArray returns an array of nulls
     * of the requested size.
     */
    public static final Creator<ShoppingListFilterEntity> CREATOR = new Creator<ShoppingListFilterEntity>() {
        @Override
        public ShoppingListFilterEntity createFromParcel(Parcel in) {
            return new ShoppingListFilterEntity(in);
        }

        @Override
        public ShoppingListFilterEntity[] newArray(int size) {
            return new ShoppingListFilterEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, since the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the contract for the Parcel constructor; null strings are written and
        // read back as null.
        dest.writeString(priceScreen);
        dest.writeString(keyID);
        dest.writeString(brandId);
        dest.writeString(brandName);
        dest.writeString(mAreaCode);
        dest.writeString(mAreaName);
        dest.writeString(breedId);
        dest.writeString(ProductBrandId);
        dest.writeString(AutoSeriesId);

    }
}
