/*
 * Holds one ad slot as a plain serializable bean: an int slot type and a list of nested
 * Advertisinglist entries, each with a title, an image address, a web page address and a route
 * string. Nothing is validated or filled in here. Until the setters run, AdType reads 0 and list
 * reads null, so callers must check list before iterating.
 */
package com.dormelia.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One ad slot (GET_AD_DATA): its type (2 splash, 8 splash page, 1 home slider, ...) and its ads.
 */
public class AdvertisingEnty implements Serializable {

    private static final long serialVersionUID = 1L;

    private int AdType;
    private List<Advertisinglist> list;

    public int getAdType() {
        return AdType;
    }

    public void setAdType(int adType) {
        this.AdType = adType;
    }

    public List<Advertisinglist> getList() {
        return list;
    }

    public void setList(List<Advertisinglist> list) {
        this.list = list;
    }

    /**
     * Static nested, so an entry is built and serialized on its own, without any enclosing
     * AdvertisingEnty instance.
     */
    public static class Advertisinglist implements Serializable {
        private String Title;
        private String ImageSrc;
        private String H5Url;
        private String ToAction;  // route JSON for RouteManager

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            this.Title = title;
        }

        public String getImageSrc() {
            return ImageSrc;
        }

        public void setImageSrc(String imageSrc) {
            this.ImageSrc = imageSrc;
        }

        public String getH5Url() {
            return H5Url;
        }

        public void setH5Url(String h5Url) {
            this.H5Url = h5Url;
        }

        public String getToAction() {
            return ToAction;
        }

        public void setToAction(String toAction) {
            this.ToAction = toAction;
        }
    }
}
