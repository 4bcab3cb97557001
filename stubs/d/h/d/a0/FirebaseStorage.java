// Stands in for Firebase Storage's FirebaseStorage (b_2 is the same instance): files kept in
// memory, empty again whenever the seed is reloaded.
package d.h.d.a0;

import java.util.HashMap;
import java.util.Map;

import seed.Seed;

public class FirebaseStorage {

    private static final b_2 INSTANCE = new b_2();
    private static int generation = -1;
    private static final Map<String, byte[]> files = new HashMap<>();

    public static b_2 a() {
        return INSTANCE;
    }

    /** The root reference. */
    public i_2 c() {
        return new i_2("");
    }

    /** The stored files by path, for references. */
    static synchronized Map<String, byte[]> files() {
        if (generation != Seed.generation) {
            generation = Seed.generation;
            files.clear();
        }
        return files;
    }
}
