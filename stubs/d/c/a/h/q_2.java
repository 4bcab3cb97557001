// Stand-in for Apollo Android 1.x's ScalarType: a custom scalar's GraphQL name and Java type.
package d.c.a.h;

public interface q_2 {
    String a();

    Class b();
}
