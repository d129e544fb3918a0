package com.dormelia.entity;

import java.io.Serializable;

/**
 * Brand, series and model picked in the car selector, passed between the product screens.
 */
public class BindingModels implements Serializable {

    private static final long serialVersionUID = 1L;

    public String BrandId;
    public String BrandName;
    public String AutoSeries;
    public String AutoSeriesName;
    public String BreedId;
    public String BreedIdName;
}
