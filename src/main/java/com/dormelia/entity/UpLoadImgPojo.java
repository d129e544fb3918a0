package com.dormelia.entity;

import java.io.Serializable;

/**
 * Result of one uploaded image: whether it worked and the stored name (URL).
 */
public class UpLoadImgPojo implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean IsSuccess;
    private String Name;

    public boolean getIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.IsSuccess = isSuccess;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }
}
