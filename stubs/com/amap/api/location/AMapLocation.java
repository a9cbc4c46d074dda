/*
 * Stand-in for the Amap location SDK's result (see AMapLocationClient): a device fix, or an
 * error code with its text. Address fields stay empty, as with the SDK when no address is asked.
 */
package com.amap.api.location;

import android.location.Location;
import android.location.LocationManager;

public class AMapLocation extends Location {
    private int errorCode;
    private String errorInfo = "success";

    public AMapLocation(Location fix) {
        super(fix);
    }

    static AMapLocation error(int code, String info) {
        AMapLocation location = new AMapLocation(new Location("lbs"));
        location.errorCode = code;
        location.errorInfo = info;
        return location;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public int getLocationType() {
        return LocationManager.GPS_PROVIDER.equals(getProvider()) ? 1 : 0;
    }

    public String getAddress() {
        return "";
    }

    public String getProvince() {
        return "";
    }

    public String getCity() {
        return "";
    }

    public String getDistrict() {
        return "";
    }

    public String getCityCode() {
        return "";
    }

    public String getAdCode() {
        return "";
    }

    public String getCountry() {
        return "";
    }

    public String getPoiName() {
        return "";
    }

    public String getStreet() {
        return "";
    }

    public String getStreetNum() {
        return "";
    }

    public String getAoiName() {
        return "";
    }

    public String getLocationDetail() {
        return errorInfo;
    }
}
