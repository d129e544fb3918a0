package com.dormelia.entity;

import java.io.Serializable;

/**
 * A report that a shop's page is wrong (AddSeekFault); FaultType 0 or 1 as picked in the popup.
 */
public class ErrorRecoveryEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private int FaultType;

    public int getFaultType() {
        return FaultType;
    }

    public void setFaultType(int faultType) {
        this.FaultType = faultType;
    }
}
