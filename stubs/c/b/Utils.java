// Stands in for ButterKnife's internal Utils under its half-shortened name; c_2 does the work.
package c.b;

public final class Utils extends c_2 {
    private Utils() {
    }
}
