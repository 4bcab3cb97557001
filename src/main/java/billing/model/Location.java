/*
 * Two coordinates with getters; both read 0.0 until filled.
 */
package billing.model;

/**
 * A geofence's centre in degrees.
 */
@d.h.d.m.j_2
public class Location {
    public double latitude;
    public double longitude;

    public Location() {
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
