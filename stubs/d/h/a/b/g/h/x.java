// Stands in for Play services location's parcelable geofence: a request id, b transition types
// (1 enter, 2 exit, 4 dwell), c/d latitude/longitude, e radius in metres.
package d.h.a.b.g.h;

import android.os.Parcel;
import android.os.Parcelable;

import d.h.a.b.h.a_2;

public class x implements a_2, Parcelable {

    public static final Creator<x> CREATOR = new Creator<x>() {
        @Override public x createFromParcel(Parcel in) {
            return new x(in.readString(), in.readInt(), in.readDouble(), in.readDouble(), in.readFloat());
        }

        @Override public x[] newArray(int size) {
            return new x[size];
        }
    };

    public final String a;
    public final int b;
    public final double c;
    public final double d;
    public final float e;

    public x(String requestId, int transitionTypes, double latitude, double longitude, float radius) {
        a = requestId;
        b = transitionTypes;
        c = latitude;
        d = longitude;
        e = radius;
    }

    @Override public String o() {
        return a;
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * Only these five fields are parcelled, in the order createFromParcel reads them, unlike Play
     * services' geofence, which also carries expiry and loitering delay.
     */
    @Override public void writeToParcel(Parcel out, int flags) {
        out.writeString(a);
        out.writeInt(b);
        out.writeDouble(c);
        out.writeDouble(d);
        out.writeFloat(e);
    }
}
