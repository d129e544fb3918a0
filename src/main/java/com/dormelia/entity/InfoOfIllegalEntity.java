package com.dormelia.entity;

import java.io.Serializable;

/**
 * Answer of the old violation query (VIOLATION): a result code ("200" ok), an error code
 * ("10012" and others), a reason text and the result as JSON text (InfoOfIllegalResult).
 */
public class InfoOfIllegalEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String Resultcode;
    private String Reason;
    private String Error_code;
    private String Result;

    public String getResultcode() {
        return Resultcode;
    }

    public void setResultcode(String resultcode) {
        this.Resultcode = resultcode;
    }

    public String getReason() {
        return Reason;
    }

    public void setReason(String reason) {
        this.Reason = reason;
    }

    public String getError_code() {
        return Error_code;
    }

    public void setError_code(String error_code) {
        this.Error_code = error_code;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        this.Result = result;
    }
}
