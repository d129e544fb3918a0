// Stand-in for Baidu LBS BDLocation: one location fix (coordinates, address parts, result code).
package com.baidu.location;

public class BDLocation {
    /** Result codes of the real SDK: 61 GPS fix, 161 network fix, 62/167 failure. */
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;

    int locType = TypeNetWorkLocation;
    double latitude;
    double longitude;
    float radius;
    String province;
    String city;
    String district;
    String street;
    String streetNumber;
    String cityCode;
    String addrStr;

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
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

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
