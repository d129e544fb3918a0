package com.dormelia.module.licenseconfirm;

import java.io.Serializable;

/**
 * Review state of the uploaded driving licence photo (UrlPool.Get_DrivingLicense_AuditInfo).
 */
public class AuditInfoBean implements Serializable {

    private int state; // 1 under review, 2 approved, 3 rejected, other: none uploaded
    private String licenseImgUrl;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getLicenseImgUrl() {
        return licenseImgUrl;
    }

    public void setLicenseImgUrl(String licenseImgUrl) {
        this.licenseImgUrl = licenseImgUrl;
    }
}
