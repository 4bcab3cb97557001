// Stand-in for Apollo Android 1.x's ResponseReader (the generated mappers use its one
// implementation, d.c.a.m.n.a_2).
package d.c.a.h;

public interface o_2 {
}
