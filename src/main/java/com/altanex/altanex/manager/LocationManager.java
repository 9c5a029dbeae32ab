/*
 * Wraps a location client in one lazily created instance and keeps the chosen or located city.
 * startLocation registers a new listener that refers back to this manager, applies the options and
 * starts the client; stopLocation undoes both. getCity supplies an empty LocationInfo until
 * cityModel is set, and checkCity and isChina read from it.
 */
package com.altanex.altanex.manager;

import android.content.Context;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.altanex.altanex.Pai9Application;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ToastUtil;

public class LocationManager {
    private static LocationManager instance;
    public LocationClient client;
    private BaiduLocationListener listener;

    /**
     * Package-visible, so code in this package can set it; null until then, and getCity fills it
     * lazily.
     */
    LocationInfo cityModel;

    private LocationManager() {
    }

    /**
     * initClient runs only on first creation, so client is never null after getInstance.
     */
    public static LocationManager getInstance() {
        if (instance == null) {
            instance = new LocationManager();
            instance.initClient();
        }
        return instance;
    }

    private void initClient() {
        client = new LocationClient(Pai9Application.getInstance());
    }

    public boolean checkCity(Context cotnext) {
        // getCity() never returns null; an unset city is an empty or null field that sends the
        // user to city selection.
        if (StringUtils.isEmpty(getCity().city)) {
            ToastUtil.show("您还没有选择城市呢，敢紧选个吧!");
            ActivityNavigator.startActivityClass(cotnext, ActivityAction.Action_CityListActivity);
            return false;
        }
        return true;
    }

    public void startLocation() {
        // A new listener is made each call; calling again without stopLocation registers another
        // one.
        listener = new BaiduLocationListener(this);
        client.registerLocationListener(listener);
        // A fresh option set is built and applied on every start.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        // bd09ll asks the location client for coordinates in its BD-09 latitude and longitude
        // system.
        option.setCoorType("bd09ll");
        // Asks the client to include address details along with the coordinates.
        option.setIsNeedAddress(true);
        client.setLocOption(option);
        client.start();
    }

    public void stopLocation() {
        // The listener is unregistered only while the client runs, so stopping an already stopped
        // client does nothing.
        if (client != null && client.isStarted()) {
            client.unRegisterLocationListener(listener);
            client.stop();
        }
    }

    public LocationInfo getCity() {
        if (cityModel == null) {
            // The empty instance is stored, so later calls and checkCity see the same object.
            cityModel = new LocationInfo();
        }
        return cityModel;
    }

    public boolean isChina() {
        // Throws if country is null; it compares with the literal country name exactly.
        return getCity().country.equals("中国");
    }
}
