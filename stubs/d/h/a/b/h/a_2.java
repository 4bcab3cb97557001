// Stands in for Play services location's Geofence: o() its request id.
package d.h.a.b.h;

public interface a_2 {

    String o();
}
