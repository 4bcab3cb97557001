// Stands in for Play services location's GeofencingEvent: a the transition, b the geofences.
package d.h.a.b.h;

import android.location.Location;

import java.util.List;

public class d_2 {

    public final int c;
    public final int a;
    public final List<a_2> b;
    public final Location d;

    public d_2(int errorCode, int transition, List<a_2> geofences, Location location) {
        c = errorCode;
        a = transition;
        b = geofences;
        d = location;
    }
}
