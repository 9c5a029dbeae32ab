/*
 * Serializable holder for one location result. Every field starts as an empty string, and the
 * six-argument constructor sets all fields but district, which stays empty; null arguments are
 * stored as given.
 */
package com.altanex.altanex.manager;

import java.io.Serializable;

/**
 * 一次定位的结果：经纬度与省市区街道国家，未定位时各项为空串
 */
public class LocationInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String lng = "";
    public String lat = "";
    public String city = "";
    public String province = "";
    public String district = "";
    public String road = "";
    public String country = "";

    public LocationInfo() {
    }

    public LocationInfo(String lng, String lat, String city, String province, String road, String country) {
        this.lng = lng;
        this.lat = lat;
        this.city = city;
        this.province = province;
        this.road = road;
        this.country = country;
    }
}
