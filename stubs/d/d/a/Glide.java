// Stands in for Glide under its half-shortened name (d.d.a); b_2 does the work.
package d.d.a;

public final class Glide extends b_2 {
    private Glide() {
    }
}
