/*
 * Carries a payment outcome: the constructor sets the success flag and reason, and the chaining
 * setters add an error code and pay number, as in new PayResult(false, reason).setErrorCode(code).
 */
package com.dormelia.event;

public class PayResult {
    public boolean result;
    public String reason;
    /**
     * Stays 0, and payNumber stays null, unless the setters are called.
     */
    public int errorCode;
    public String payNumber;

    public PayResult(boolean result, String reason) {
        this.result = result;
        this.reason = reason;
    }

    public PayResult setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public PayResult setPayNum(String payNum) {
        this.payNumber = payNum;
        return this;
    }
}
