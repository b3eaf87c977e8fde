// Stand-in for the AMap location SDK (com.amap.api.location), which no registry serves: the
// options of a location client. No option changes anything here, as no fix can be made.
package com.amap.api.location;

/**
 * How an {@link AMapLocationClient} locates.
 */
public class AMapLocationClientOption {
}
