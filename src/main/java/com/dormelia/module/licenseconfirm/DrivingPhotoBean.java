package com.dormelia.module.licenseconfirm;

import java.io.Serializable;

/**
 * Answer of UrlPool.Upload_DrivingPhoto.
 */
public class DrivingPhotoBean implements Serializable {

    private boolean flag; // true when the photo was taken

    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
