// Stand-in for the Alipay payment SDK (com.alipay.sdk.app.PayTask), which no registry serves. The
// real SDK opens the Alipay cashier and blocks until it closes. There is no Alipay here, so no
// payment can be made: every payment ends as cancelled by the user ("6001"), never as paid
// ("9000").
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * One payment through Alipay, started from an activity.
 */
public class PayTask {

    /** The SDK's status for a payment that the user cancelled. */
    private static final String RESULT_STATUS_CANCELLED = "6001";

    public PayTask(Activity activity) {
    }

    /**
     * Pays the signed order. Answers the SDK's result map: "resultStatus", "result" and "memo".
     * Without Alipay the order is never paid, so the answer is the user-cancelled status.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", RESULT_STATUS_CANCELLED);
        result.put("result", "");
        result.put("memo", "操作已经取消。");
        return result;
    }
}
