/*
 * Plain data holder for one letter group of the brand list: the letter in Area and the brands
 * filed under it, each a BrandNameBean carrying an id, a name and an icon. Every member is a bare
 * getter or setter with no checks, so any field stays null until its setter is called.
 */
package com.dormelia.mycar.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One initial letter of the brand list (GetBrands) with the brands under it.
 */
public class CarBrandLetterBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String Area;  // the letter
    /**
     * Brands under the letter in Area; the setter stores the given list object itself, so later
     * changes to that list show here too.
     */
    private List<BrandNameBean> BrandEntityList;

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        this.Area = area;
    }

    public List<BrandNameBean> getBrandEntityList() {
        return BrandEntityList;
    }

    public void setBrandEntityList(List<BrandNameBean> brandEntityList) {
        this.BrandEntityList = brandEntityList;
    }

    /**
     * One brand entry; id, name and icon are all held as plain strings, with nothing parsed or
     * checked.
     */
    public static class BrandNameBean implements Serializable {
        private String BrandId;
        private String BrandName;
        private String Icon;

        public String getBrandId() {
            return BrandId;
        }

        public void setBrandId(String brandId) {
            this.BrandId = brandId;
        }

        public String getBrandName() {
            return BrandName;
        }

        public void setBrandName(String brandName) {
            this.BrandName = brandName;
        }

        public String getIcon() {
            return Icon;
        }

        public void setIcon(String icon) {
            this.Icon = icon;
        }
    }
}
