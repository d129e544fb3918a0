/*
 * Pairs a province name with a list of its plate areas, each an ItemsBean holding a city name, a
 * plate prefix and a code string. The class only stores values. Items stays null until setItems
 * runs, and the setter keeps the very list passed in, so later changes to that list show up here.
 */
package com.dormelia.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A province and its plate prefixes (local data "chepai.txt", kept by ChepaiMgr).
 */
public class ChepaiPojo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String ProvinceName;
    private List<ItemsBean> Items;

    public String getProvinceName() {
        return ProvinceName;
    }

    public void setProvinceName(String provinceName) {
        this.ProvinceName = provinceName;
    }

    public List<ItemsBean> getItems() {
        return Items;
    }

    public void setItems(List<ItemsBean> items) {
        this.Items = items;
    }

    /**
     * Static nested bean serialized along with the outer list; all three fields are plain strings
     * with no checks on format or length.
     */
    public static class ItemsBean implements Serializable {
        private String CityName;
        private String No;  // plate prefix, e.g. "粤B"
        private String Code;  // area code kept as the plate area's tag

        public String getCityName() {
            return CityName;
        }

        public void setCityName(String cityName) {
            this.CityName = cityName;
        }

        public String getNo() {
            return No;
        }

        public void setNo(String no) {
            this.No = no;
        }

        public String getCode() {
            return Code;
        }

        public void setCode(String code) {
            this.Code = code;
        }
    }
}
