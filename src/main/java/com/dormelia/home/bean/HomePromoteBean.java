/*
 * Carries the home promotion section: a logo, a route string for its "more" link and a list of
 * PromoteBean items. Each item has a name, an image, a price and a market price kept as text, plus
 * its own ToAction route. All members are plain fields with getters and setters, and nothing is
 * converted here.
 */
package com.dormelia.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The home promotion section: logo, "more" link and the promoted items.
 */
public class HomePromoteBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String Logo;
    private String MoreLinkToAction;  // route JSON for RouteManager
    /**
     * Null until setList is called.
     */
    private List<PromoteBean> list;

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String logo) {
        this.Logo = logo;
    }

    public String getMoreLinkToAction() {
        return MoreLinkToAction;
    }

    public void setMoreLinkToAction(String moreLinkToAction) {
        this.MoreLinkToAction = moreLinkToAction;
    }

    public List<PromoteBean> getList() {
        return list;
    }

    public void setList(List<PromoteBean> list) {
        this.list = list;
    }

    public static class PromoteBean implements Serializable {
        private String Name;
        private String Image;
        /**
         * Both prices are strings, so they display as given but must be parsed before any
         * arithmetic, such as comparing Price with MarketPrice.
         */
        private String Price;
        private String MarketPrice;
        private String ToAction;  // route JSON for RouteManager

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

        public String getToAction() {
            return ToAction;
        }

        public void setToAction(String toAction) {
            this.ToAction = toAction;
        }
    }
}
