/*
 * Holds a latitude and longitude pair as doubles.
 */
package vn.com.cyretro.fiveshop.entity;

public class CurrentLocation {
    private double Longitude;
    private double Latitude;

    /**
     * Takes latitude first and longitude second, the reverse of the field declarations, so callers
     * must pass (latitude, longitude).
     */
    public CurrentLocation(double latitude, double longitude) {
        Longitude = longitude;
        Latitude = latitude;
    }

    public double getLatitude() {
        return Latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }
}
