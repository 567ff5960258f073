// Stand-in for the Baidu location SDK: one position fix, read from the s4.location setting (lat,lng,address).
package com.baidu.location;

public class BDLocation {

    static final String DEFAULT_SETTING = "30.657,104.066,四川省成都市";

    private final double latitude;
    private final double longitude;
    private final float radius;
    private final String addrStr;

    BDLocation(double latitude, double longitude, float radius, String addrStr) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.addrStr = addrStr;
    }

    static BDLocation fromSetting(boolean withAddress) {
        String[] parts = System.getProperty("s4.location", DEFAULT_SETTING).split(",", 3);
        double latitude = Double.parseDouble(parts[0].trim());
        double longitude = Double.parseDouble(parts[1].trim());
        String address = parts.length > 2 ? parts[2].trim() : null;
        // Radius is always 0 here, whereas the Baidu SDK reports each fix's estimated accuracy
        // radius in metres.
        return new BDLocation(latitude, longitude, 0f, withAddress ? address : null);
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

    public String getAddrStr() {
        return addrStr;
    }
}
