/*
 * Describes one car a product fits by brand, series and model, each as an id and a name string.
 * The class only stores them. Any wildcard handling lives in callers; here ids are neither
 * compared nor normalized.
 */
package com.dormelia.entity;

import java.io.Serializable;

/**
 * A car a product fits; all-zero GUIDs and "0"/"-1" series mean "all".
 */
public class ProductBreeds implements Serializable {

    private static final long serialVersionUID = 1L;

    private String CarBrandId;
    private String CarBrandName;
    private String AutoSeriesId;
    private String AutoSeriesName;
    /**
     * BreedId and BreedName are set separately, so nothing keeps the name in step with the id.
     */
    private String BreedId;
    private String BreedName;

    public String getCarBrandId() {
        return CarBrandId;
    }

    public void setCarBrandId(String carBrandId) {
        this.CarBrandId = carBrandId;
    }

    public String getCarBrandName() {
        return CarBrandName;
    }

    public void setCarBrandName(String carBrandName) {
        this.CarBrandName = carBrandName;
    }

    public String getAutoSeriesId() {
        return AutoSeriesId;
    }

    public void setAutoSeriesId(String autoSeriesId) {
        this.AutoSeriesId = autoSeriesId;
    }

    public String getAutoSeriesName() {
        return AutoSeriesName;
    }

    public void setAutoSeriesName(String autoSeriesName) {
        this.AutoSeriesName = autoSeriesName;
    }

    public String getBreedId() {
        return BreedId;
    }

    public void setBreedId(String breedId) {
        this.BreedId = breedId;
    }

    public String getBreedName() {
        return BreedName;
    }

    public void setBreedName(String breedName) {
        this.BreedName = breedName;
    }
}
