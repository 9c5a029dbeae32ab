/*
 * Receives location fixes from the Baidu location SDK and stores each one on the LocationManager
 * as a LocationInfo. Each callback replaces the previous value, and null or empty text fields are
 * turned into empty strings first.
 */
package com.altanex.altanex.manager;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.StringUtils;

class BaiduLocationListener implements BDLocationListener {

    final LocationManager manager;

    BaiduLocationListener(LocationManager manager) {
        this.manager = manager;
    }

    /**
     * Keeps missing address parts as "" so the concatenation below never produces the text "null".
     */
    private String emptyToBlank(String str) {
        return StringUtils.isEmpty(str) ? "" : str;
    }

    @Override public void onReceiveLocation(BDLocation location) {
        String longitude = String.valueOf(location.getLongitude());// 经度
        String latitude = String.valueOf(location.getLatitude());// 纬度
        String city = emptyToBlank(location.getCity()); // 市
        String province = emptyToBlank(location.getProvince()); // 省
        String country = emptyToBlank(location.getCountry()); // 国家
        // Street and number are joined with no separator, and either part may be empty.
        String road = emptyToBlank(location.getStreet()) + emptyToBlank(location.getStreetNumber()); // 街道+街道号
        LogUtil.log("initBaiDuSDK lng=" + longitude);
        LogUtil.log("initBaiDuSDK lat=" + latitude);
        LogUtil.log("initBaiDuSDK province=" + city);
        LogUtil.log("initBaiDuSDK city=" + province);
        LogUtil.log("initBaiDuSDK road=" + road);
        LogUtil.log("initBaiDuSDK country=" + country);
        manager.cityModel = new LocationInfo(longitude, latitude, city, province, road, country);
    }

}
