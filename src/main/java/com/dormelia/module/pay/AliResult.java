/*
 * Wraps the map that the Alipay SDK's payment call returns, so callers read named fields instead
 * of keys. toString joins all three fields on one line.
 */
package com.dormelia.module.pay;

import java.util.Map;

/**
 * Result map of Alipay's PayTask.payV2: "resultStatus" ("9000" = paid), "result" and "memo".
 */
public class AliResult {

    private String resultStatus;
    private String result;
    private String memo;

    public AliResult(Map<String, String> rawResult) {
        // Returning early leaves every field null, so callers must handle a null status before
        // they compare it.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
