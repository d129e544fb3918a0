/*
 * Stores the two weather texts shown on the home page, a tip and a temperature string.
 */
package com.dormelia.home.bean;

/**
 * 首页天气fragment bean 保存了该地区的天气信息
 */

public class HomeWeatherBean {
    /**
     * Both fields start as empty strings, so a new instance shows blank text, but a setter can
     * still store null.
     */
    String tips="";
    String temperatureStr="";

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getTemperatureStr() {
        return temperatureStr;
    }

    public void setTemperatureStr(String temperatureStr) {
        this.temperatureStr = temperatureStr;
    }
}
