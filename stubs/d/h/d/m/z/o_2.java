// Stands in for Firebase Realtime Database's PathIndex: orders children by the value at a child path.
package d.h.d.m.z;

import d.h.d.m.x.l_2;

public final class o_2 {

    public final l_2 a;

    public o_2(l_2 path) {
        a = path;
    }
}
