// Stands in for Firebase Realtime Database's ChildKey: h(key) makes one.
package d.h.d.m.z;

public final class b_2 {

    public final String a;

    private b_2(String key) {
        a = key;
    }

    public static b_2 h(String key) {
        return new b_2(key);
    }

    @Override
    public String toString() {
        return a;
    }
}
