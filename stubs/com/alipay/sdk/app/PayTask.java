// Stand-in for the Alipay payment SDK (billing service, not served): takes no payment; every
// payV2 answers "6001" (not paid, the user left the pay page) and echoes the order string.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户中途取消");
        result.put("result", orderInfo);
        return result;
    }
}
