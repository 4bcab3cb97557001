// Stands in for Firebase Realtime Database's DatabaseReference (shortened name); see DatabaseReference.
package d.h.d.m;

import d.h.d.m.x.Repo;
import d.h.d.m.x.l_2;

public class e_2 extends DatabaseReference {

    public e_2(Repo repo, l_2 path) {
        super(repo, path);
    }
}
