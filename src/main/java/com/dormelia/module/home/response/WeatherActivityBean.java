/*
 * Holds one day's weather row for WeatherAdapter: date, icon URL, description, temperature text
 * and whether the day suits washing a car.
 */
package com.dormelia.module.home.response;

public class WeatherActivityBean {
     /**
      * The four string fields are package-private and also have public accessors.
      */
     String weatherImgUrl;
     String weatherDesc;
     String temperatureStr;

     String weatherDate;
    private boolean isFitWashCar;

    /**
     * Named isIsFitWashCar; WeatherAdapter calls it by this name, so renaming it means changing
     * both.
     */
    public boolean isIsFitWashCar() {
        return isFitWashCar;
    }

    public void setIsFitWashCar(boolean isFitWashCar) {
        this.isFitWashCar = isFitWashCar;
    }

    public String getWeatherImgUrl() {
        return weatherImgUrl;
    }

    public void setWeatherImgUrl(String weatherImgUrl) {
        this.weatherImgUrl = weatherImgUrl;
    }

    public String getWeatherDesc() {
        return weatherDesc;
    }

    public void setWeatherDesc(String weatherDesc) {
        this.weatherDesc = weatherDesc;
    }

    public String getTemperatureStr() {
        return temperatureStr;
    }

    public void setTemperatureStr(String temperatureStr) {
        this.temperatureStr = temperatureStr;
    }

    public String getWeatherDate() {
        return weatherDate;
    }

    public void setWeatherDate(String weatherDate) {
        this.weatherDate = weatherDate;
    }
}
