/*
 * Holds one car model's data as plain string fields: brand, series and model, each as an id and a
 * name, plus an image address and an engine model. Every getter returns its field as stored and
 * every setter overwrites it without validation or conversion, so null or empty values pass
 * through unchanged.
 */
package com.dormelia.mycar.bean;

/**
 * 车型信息Bean
 *
 */
public class CarModelBean {

    //# 车品牌Id
    private String BrandId;
    //# 车品牌名称
    private String BrandName;
    //# 车系Id
    private String AutoSeries;
    //# 车系名称
    private String AutoSeriesName;
    //# 车型Id
    private String BreedId;
    //# 车型名称
    private String BreedIdName;
    //# 车图片地址
    private String Image;
    //# 发动机型号
    private String EngineNumber;

    public String getBrandId() {
        return BrandId;
    }

    /**
     * Setter parameters start lowercase while the fields start with a capital letter, so this
     * plain assignment writes the field without needing this.
     */
    public void setBrandId(String brandId) {
        BrandId = brandId;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String brandName) {
        BrandName = brandName;
    }

    public String getAutoSeries() {
        return AutoSeries;
    }

    public void setAutoSeries(String autoSeries) {
        AutoSeries = autoSeries;
    }

    public String getAutoSeriesName() {
        return AutoSeriesName;
    }

    public void setAutoSeriesName(String autoSeriesName) {
        AutoSeriesName = autoSeriesName;
    }

    public String getBreedId() {
        return BreedId;
    }

    public void setBreedId(String breedId) {
        BreedId = breedId;
    }

    public String getBreedIdName() {
        return BreedIdName;
    }

    public void setBreedIdName(String breedIdName) {
        BreedIdName = breedIdName;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getEngineNumber() {
        return EngineNumber;
    }

    public void setEngineNumber(String engineNumber) {
        EngineNumber = engineNumber;
    }
}
