// Stands in for Merlin's listener holders (not served): a disconnected, b bound, c connected.
package d.k.a;

public class d0 {
    public c0<e_2> a = new c0<>();
    public c0<o_2> b = new c0<>();
    public c0<c_2> c = new c0<>();
}
