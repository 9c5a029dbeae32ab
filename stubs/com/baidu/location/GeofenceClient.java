// Stand-in for the Baidu location SDK: geofence client (no fences are ever set by the app).
package com.baidu.location;

import android.content.Context;

public class GeofenceClient {
    public GeofenceClient(Context context) {}
}
