// Stands in for a runtime-permission callback (not served): a() denied, b() granted.
package o.b.a;

public interface b_2 {
    void a();

    void b();
}
