/*
 * Serializable holder for the series list of one brand, where each CarSeriesBean pairs a series id
 * with its display name and has only getters and setters.
 */
package com.dormelia.mycar.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The series of one brand (GetAutoSeries).
 */
public class CarSeriesBrandBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null until setSeriesList is called; the setter keeps the passed list itself rather than a
     * copy.
     */
    private List<CarSeriesBean> SeriesList;

    public List<CarSeriesBean> getSeriesList() {
        return SeriesList;
    }

    public void setSeriesList(List<CarSeriesBean> seriesList) {
        this.SeriesList = seriesList;
    }

    public static class CarSeriesBean implements Serializable {
        private String SeriesId;
        private String SeriesName;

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
    }
}
