/*
 * Carries the home flash-sale section: a logo and a list of SeckillBean items. Each item holds its
 * position, name, image, prices as text, stock, an activity state, begin and end spans in seconds,
 * two flags kept as the strings "true" or "false", and a ToAction route. All members are plain
 * fields with getters and setters, and nothing is computed or validated here.
 */
package com.dormelia.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The home flash-sale section.
 */
public class HomeSeckillBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String Logo;
    /**
     * Null until setList is called.
     */
    private List<SeckillBean> list;

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String logo) {
        this.Logo = logo;
    }

    public List<SeckillBean> getList() {
        return list;
    }

    public void setList(List<SeckillBean> list) {
        this.list = list;
    }

    public static class SeckillBean implements Serializable {
        /**
         * Held apart from the item's index in the list, and 0 when absent.
         */
        private int Position;
        private String Name;
        private String Image;
        private String Price;
        private String MarketPrice;
        /**
         * An int that defaults to 0 when absent.
         */
        private int Stock;
        /**
         * Defaults to 0, the not-started value, when the field is absent.
         */
        private int ActivityState;  // 0 not started, 1 running, 2 ended
        /**
         * Both spans are in seconds, so a millisecond countdown needs them multiplied by 1000: 90
         * becomes 90000.
         */
        private long BeginTimeSpan;  // seconds
        private long EndTimeSpan;  // seconds
        /**
         * These flags are strings, not booleans, so they compare as text: "true".equals(value)
         * holds, while "True" and null do not.
         */
        private String IsOnlyShowPic;  // "true" or "false"
        private String IsShowStock;  // "true" or "false"
        private String ToAction;  // route JSON for RouteManager

        public int getPosition() {
            return Position;
        }

        public void setPosition(int position) {
            this.Position = position;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            this.Name = name;
        }

        public String getImage() {
            return Image;
        }

        public void setImage(String image) {
            this.Image = image;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String price) {
            this.Price = price;
        }

        public String getMarketPrice() {
            return MarketPrice;
        }

        public void setMarketPrice(String marketPrice) {
            this.MarketPrice = marketPrice;
        }

        public int getStock() {
            return Stock;
        }

        public void setStock(int stock) {
            this.Stock = stock;
        }

        public int getActivityState() {
            return ActivityState;
        }

        public void setActivityState(int activityState) {
            this.ActivityState = activityState;
        }

        public long getBeginTimeSpan() {
            return BeginTimeSpan;
        }

        public void setBeginTimeSpan(long beginTimeSpan) {
            this.BeginTimeSpan = beginTimeSpan;
        }

        public long getEndTimeSpan() {
            return EndTimeSpan;
        }

        public void setEndTimeSpan(long endTimeSpan) {
            this.EndTimeSpan = endTimeSpan;
        }

        public String getIsOnlyShowPic() {
            return IsOnlyShowPic;
        }

        public void setIsOnlyShowPic(String isOnlyShowPic) {
            this.IsOnlyShowPic = isOnlyShowPic;
        }

        public String getIsShowStock() {
            return IsShowStock;
        }

        public void setIsShowStock(String isShowStock) {
            this.IsShowStock = isShowStock;
        }

        public String getToAction() {
            return ToAction;
        }

        public void setToAction(String toAction) {
            this.ToAction = toAction;
        }
    }
}
