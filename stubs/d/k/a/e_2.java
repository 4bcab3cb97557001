// Stands in for Merlin's Disconnectable (not served): b() runs when the device loses its network.
package d.k.a;

public interface e_2 {
    void b();
}
