// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk), which no registry serves: the WeChat
// Pay request, with the fields of the server's prepay order.
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * Asks WeChat to pay a prepay order. extData comes back unchanged in the payment result.
 */
public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
    public String extData;
}
