/*
 * Carries one page of shop-search results for the parts or supplies tab: three counts of shop
 * kinds and a list of ItemsBean rows with name, picture and credit. Every member is plain state
 * with getters and setters. Nothing is computed or checked, and the list stays null until it is
 * set.
 */
package com.dormelia.fragment.search.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the shop search (parts or supplies tab) with the counts of each shop kind.
 */
public class PartBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Unlike the other two counts, this name has no Count suffix, and its accessors follow it as
     * written.
     */
    private int ServiceProvider;
    private int AccessoryManufacturerCount;
    private int SuppliesBusinessCount;
    /**
     * Null until setItems is called, so callers must check before iterating.
     */
    private List<ItemsBean> Items;

    public int getServiceProvider() {
        return ServiceProvider;
    }

    public void setServiceProvider(int serviceProvider) {
        this.ServiceProvider = serviceProvider;
    }

    public int getAccessoryManufacturerCount() {
        return AccessoryManufacturerCount;
    }

    public void setAccessoryManufacturerCount(int accessoryManufacturerCount) {
        this.AccessoryManufacturerCount = accessoryManufacturerCount;
    }

    public int getSuppliesBusinessCount() {
        return SuppliesBusinessCount;
    }

    public void setSuppliesBusinessCount(int suppliesBusinessCount) {
        this.SuppliesBusinessCount = suppliesBusinessCount;
    }

    public List<ItemsBean> getItems() {
        return Items;
    }

    public void setItems(List<ItemsBean> items) {
        this.Items = items;
    }

    /**
     * Serializable like its outer class so a whole page can be serialized. With no explicit
     * serialVersionUID, its id is derived from the class structure.
     */
    public static class ItemsBean implements Serializable {
        private String ShopName;
        private String Pic;
        private int Credit;

        public String getShopName() {
            return ShopName;
        }

        public void setShopName(String shopName) {
            this.ShopName = shopName;
        }

        public String getPic() {
            return Pic;
        }

        public void setPic(String pic) {
            this.Pic = pic;
        }

        public int getCredit() {
            return Credit;
        }

        public void setCredit(int credit) {
            this.Credit = credit;
        }
    }
}
