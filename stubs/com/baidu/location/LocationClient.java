// Stand-in for the Baidu location SDK: a device whose position comes from a setting.
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * A device whose position comes from the system property "altanex.location"
 * ("lat,lng,city[,province[,country[,street[,number]]]]"); with no setting there is no fix.
 */
public class LocationClient {
    public static final String SETTING = "altanex.location";

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {}

    public void registerLocationListener(BDLocationListener l) {
        if (l != null && !listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public void unRegisterLocationListener(BDLocationListener l) {
        listeners.remove(l);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        deliver();
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    private void deliver() {
        BDLocation location = BDLocation.parse(System.getProperty(SETTING));
        if (location == null) {
            return;
        }
        for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
            l.onReceiveLocation(location);
        }
    }
}
