// Stand-in for Apollo Android 1.x's ResolveDelegate: told of each step while a response is read.
// This one does nothing, as the client here keeps no normalized cache.
package d.c.a.m.n;

import d.c.a.h.h_2;
import d.c.a.h.l_2;

import java.util.List;

public class d_2<R> {
    public void a(int index) {
    }

    public void b() {
    }

    public void c(l_2 field, h_2.b_2 variables) {
    }

    public void d(l_2 field, h_2.b_2 variables) {
    }

    public void e(List list) {
    }

    public void f(l_2 field, d.c.a.h.s.d_2<R> object) {
    }

    public void g(l_2 field, d.c.a.h.s.d_2<R> object) {
    }

    public void h(Object value) {
    }

    public void i(int index) {
    }
}
