// Stands in for a compiler-made string helper: E starts a StringBuilder with a then b.
package d.b.a.a;

public final class a_2 {
    public static StringBuilder E(String a, String b) {
        return new StringBuilder(a).append(b);
    }

    private a_2() {
    }
}
