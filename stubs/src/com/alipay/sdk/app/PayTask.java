// Stand-in for Alipay PayTask (billing): payV2 answers unpaid, resultStatus "6001" (user cancelled); only tests may set testResultStatus (e.g. "9000").
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Test hook: the resultStatus payV2 answers. Only test code sets it. */
    public static String testResultStatus = "6001";

    private final Activity mActivity;

    public PayTask(Activity activity) {
        mActivity = activity;
    }

    /** Answers at once with the keys of Alipay's result: resultStatus, result, memo. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        String status = testResultStatus;
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", "9000".equals(status) ? "处理成功" : "用户中途取消");
        return result;
    }
}
