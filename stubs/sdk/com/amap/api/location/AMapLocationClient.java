// Stand-in for the AMap location SDK (com.amap.api.location), which no registry serves. The real
// client locates the device through GPS, cell and Wi-Fi data and AMap's servers. None of these is
// reachable here, so each start reports one result, posted to the main thread like the SDK's: the
// SDK's error 12, no location permission or provider. No position is ever made up.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Locates the device and reports to its {@link AMapLocationListener}.
 */
public class AMapLocationClient {

    private static final String ERROR_INFO_NO_PROVIDER =
            "缺少定位权限或没有可用的定位方式 (no location permission or provider)";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable reportResult = this::reportResult;
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** No option can change the outcome here, so none is applied. */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    /** Starts locating; the result reaches the listener later, on the main thread. */
    public void startLocation() {
        started = true;
        mainHandler.removeCallbacks(reportResult);
        mainHandler.post(reportResult);
    }

    /** Stops locating; a result not yet delivered is dropped. */
    public void stopLocation() {
        started = false;
        mainHandler.removeCallbacks(reportResult);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void reportResult() {
        AMapLocationListener current = listener;
        if (!started || current == null) {
            return;
        }
        AMapLocation location = new AMapLocation("lbs");
        location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
        location.setErrorInfo(ERROR_INFO_NO_PROVIDER);
        current.onLocationChanged(location);
    }
}
