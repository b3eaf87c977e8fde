// Stand-in for the AMap location SDK (com.amap.api.location), which no registry serves: one
// location result, a fix with its address or an error.
package com.amap.api.location;

import android.location.Location;

/**
 * A location result. {@link #getErrorCode()} is {@link #LOCATION_SUCCESS} for a fix; otherwise it
 * says what went wrong, {@link #getErrorInfo()} explains it, and the coordinates and address are
 * empty.
 */
public class AMapLocation extends Location {

    public static final int LOCATION_SUCCESS = 0;
    /** No location permission, or no way to get a location at all. */
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";
    private String province = "";
    private String city = "";
    private String district = "";
    private String address = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }
}
