/*
 * Describes a circular area around a Location with a radius, a restricted flag and a notify
 * string, exposed as public fields and through getters and setters.
 */
package billing.model;

@d.h.d.m.j_2
public class GeoFence {
    public boolean restricted;
    /**
     * Stored as a float with no unit or range check, so zero or negative values are kept as given.
     */
    public float radius;
    public String notify;
    public Location location;

    public GeoFence(){
    }

    public GeoFence(boolean restricted, float radius, String notify, Location location) {
        this.restricted = restricted;
        this.radius = radius;
        this.notify = notify;
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }

    public String getNotify() {
        return notify;
    }

    public float getRadius() {
        return radius;
    }

    /**
     * A primitive boolean, so it reads false after the empty constructor.
     */
    public boolean isRestricted() {
        return restricted;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setNotify(String notify) {
        this.notify = notify;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setRestricted(boolean restricted) {
        this.restricted = restricted;
    }
}
