// Stands in for Merlin's Connectable (not served): a() runs when the device gets a network.
package d.k.a;

public interface c_2 {
    void a();
}
