// Stand-in for the Aliyun number-authentication SDK (com.mobile.auth.gatewayauth), which no
// registry serves: the SDK's log switch.
package com.mobile.auth.gatewayauth;

/**
 * Turns the SDK's own logging on or off.
 */
public class PnsReporter {

    private volatile boolean loggerEnable = false;

    PnsReporter() {
    }

    public void setLoggerEnable(boolean enable) {
        loggerEnable = enable;
    }

    boolean isLoggerEnable() {
        return loggerEnable;
    }
}
