// Stands in for Firebase Realtime Database's FirebaseDatabase: one in-memory tree (d.h.d.m.x.Repo)
// started from the seed's "database" section.
package d.h.d.m;

import d.h.d.m.x.Repo;
import d.h.d.m.x.l_2;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /** The root reference. */
    public DatabaseReference a() {
        return new DatabaseReference(Repo.get(), new l_2(""));
    }
}
