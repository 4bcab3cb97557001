// Stands in for Firebase Realtime Database's FirebaseDatabase (h_2 is the same instance): one
// in-memory tree (d.h.d.m.x.Repo) started from the seed's "database" section.
package d.h.d.m;

import d.h.d.m.x.Repo;
import d.h.d.m.x.l_2;

public class FirebaseDatabase {

    private static h_2 instance;

    public static synchronized h_2 getInstance() {
        if (instance == null) {
            instance = new h_2();
        }
        return instance;
    }

    /** The root reference. */
    public e_2 a() {
        return new e_2(Repo.get(), new l_2(""));
    }
}
