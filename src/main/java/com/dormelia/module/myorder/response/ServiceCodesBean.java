/*
 * Serializable record of one service code with its numeric state and the state as text. Accessors
 * store and return values as given, and nothing keeps state and strState in agreement.
 */
package com.dormelia.module.myorder.response;

import java.io.Serializable;

/**
 * Description: 服务码
 */
public class ServiceCodesBean implements Serializable {
    private String strState;
    private String serviceCode;
    private int state;

    public String getStrState() {
        return strState;
    }

    public void setStrState(String strState) {
        this.strState = strState;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
