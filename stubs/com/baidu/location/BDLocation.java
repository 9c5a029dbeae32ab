// Stand-in for the Baidu location SDK: one position with its address.
package com.baidu.location;

public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final String city;
    private final String province;
    private final String country;
    private final String street;
    private final String streetNumber;

    public BDLocation(double latitude, double longitude, String city, String province, String country,
            String street, String streetNumber) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.province = province;
        this.country = country;
        this.street = street;
        this.streetNumber = streetNumber;
    }

    /**
     * Parses "lat,lng,city[,province[,country[,street[,streetNumber]]]]"; returns null when the
     * text is empty or its numbers do not parse.
     */
    public static BDLocation parse(String setting) {
        if (setting == null || setting.trim().length() == 0) {
            return null;
        }
        String[] p = setting.split(",", -1);
        try {
            double lat = Double.parseDouble(p[0].trim());
            double lng = Double.parseDouble(p[1].trim());
            return new BDLocation(lat, lng, part(p, 2), part(p, 3), p.length > 4 ? part(p, 4) : "中国",
                    part(p, 5), part(p, 6));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String part(String[] p, int i) {
        return i < p.length ? p[i].trim() : "";
    }

    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public String getCity() { return city; }
    public String getProvince() { return province; }
    public String getCountry() { return country; }
    public String getStreet() { return street; }
    public String getStreetNumber() { return streetNumber; }
}
