package billing.model;

/**
 * A geofence's centre in degrees.
 */
@d.h.d.m.j_2
public class Location2 {
    public double latitude;
    public double longitude;

    public Location2() {
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
