// Stand-in for Apollo Android 1.x's ResponseWriter (the generated marshallers use its one
// implementation, d.c.a.m.n.b_2).
package d.c.a.h;

public interface p_2 {
}
