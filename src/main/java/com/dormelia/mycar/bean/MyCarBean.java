/*
 * Serializable record of one finished car pick, holding brand, series and type each as an id and a
 * display name, plus the brand icon and the From tag of the screen that asked. Every member is a
 * plain getter or setter with no checks, so whoever builds the bean must fill each level, and any
 * field left unset stays null.
 */
package com.dormelia.mycar.bean;

import java.io.Serializable;

/**
 * The car model picked through brand, series and type ("carSelectFinish"). From holds the
 * toString() of the screen that started the pick, so only that screen takes the result.
 */
public class MyCarBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Compared by the receiving screens as text; the bean itself does not check it against
     * anything.
     */
    private String From;
    /**
     * Each pick level is kept as an id and a name pair, and ids are strings here, not numbers.
     */
    private String BrandId;
    private String BrandName;
    /**
     * Only the brand level carries an icon; series and type have no picture field.
     */
    private String BrandIcon;
    private String SeriesId;
    private String SeriesName;
    private String TypeId;
    private String TypeName;

    public String getFrom() {
        return From;
    }

    public void setFrom(String from) {
        this.From = from;
    }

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

    public String getBrandIcon() {
        return BrandIcon;
    }

    public void setBrandIcon(String brandIcon) {
        this.BrandIcon = brandIcon;
    }

    public String getSeriesId() {
        return SeriesId;
    }

    public void setSeriesId(String seriesId) {
        this.SeriesId = seriesId;
    }

    public String getSeriesName() {
        return SeriesName;
    }

    public void setSeriesName(String seriesName) {
        this.SeriesName = seriesName;
    }

    public String getTypeId() {
        return TypeId;
    }

    public void setTypeId(String typeId) {
        this.TypeId = typeId;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        this.TypeName = typeName;
    }
}
