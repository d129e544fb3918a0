/*
 * Holds what the home car banner shows: a licence number, an ad title, a logo URL, a description
 * and a route for clicks. It only stores values, with no checks.
 */
package com.dormelia.home.bean;

import com.idroid.bean.RouteBean;

public class HomeCarADBean {
    String LicenseNumber;
    String AdsTitle;
    String CarLogoUrl;
    String CarDesc;
    /**
     * The route stays null until it is set, so code that reacts to a click must handle that case.
     */
    RouteBean CarAction;

    public String getAdsTitle() {
        return AdsTitle;
    }

    public void setAdsTitle(String adsTitle) {
        AdsTitle = adsTitle;
    }

    public String getCarLogoUrl() {
        return CarLogoUrl;
    }

    public void setCarLogoUrl(String carLogoUrl) {
        CarLogoUrl = carLogoUrl;
    }

    public String getLicenseNumber() {
        return LicenseNumber;
    }

    public void setLicenseNumber(String licenseNumber) {
        LicenseNumber = licenseNumber;
    }

    public String getCarDesc() {
        return CarDesc;
    }

    public void setCarDesc(String carDesc) {
        CarDesc = carDesc;
    }

    public RouteBean getCarAction() {
        return CarAction;
    }

    public void setCarAction(RouteBean carAction) {
        CarAction = carAction;
    }
}
