// Stands in for Firebase Realtime Database's Validation: b checks a path string.
package d.h.d.m.x.y0;

import d.h.d.m.DatabaseException;

public final class p_2 {

    private p_2() {
    }

    public static void b(String path) {
        if (path == null || path.matches(".*[.#$\\[\\]].*")) {
            throw new DatabaseException("Invalid Firebase Database path: " + path
                    + ". Firebase Database paths must not contain '.', '#', '$', '[', or ']'");
        }
    }
}
