// Stand-in for the AMap location SDK (com.amap.api.location), which no registry serves: the
// receiver of location results.
package com.amap.api.location;

/**
 * Receives each result of an {@link AMapLocationClient}, a fix or an error.
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
