package com.dormelia.module.info.response;

import java.io.Serializable;

/**
 * Answer of a message command such as UrlPool.DeleteMsg.
 */
public class BaseDataResponse implements Serializable {

    private String flag; // "true" on success

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
