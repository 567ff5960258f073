// Stand-in for the Baidu location SDK's geofence client: the app only creates it.
package com.baidu.location;

import android.content.Context;

public class GeofenceClient {

    private final Context context;

    public GeofenceClient(Context context) {
        this.context = context;
    }
}
