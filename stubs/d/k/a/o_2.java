// Stands in for Merlin's Bindable (not served): c(available) runs once bound, with the current status.
package d.k.a;

public interface o_2 {
    void c(boolean available);
}
