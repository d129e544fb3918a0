/*
 * Serializable pair of a status string and a RouteBean; serializing throws
 * NotSerializableException unless toAction is null or Serializable.
 */
package com.dormelia.module.service.pojo;

import com.idroid.bean.RouteBean;

import java.io.Serializable;

/**
 * 洗车栏目
 */

public class WashingColumnBean implements Serializable {

    String status;
    RouteBean toAction;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public RouteBean getToAction() {
        return toAction;
    }

    public void setToAction(RouteBean toAction) {
        this.toAction = toAction;
    }

}
