// Stand-in for Apollo Android 1.x's Query: an operation that reads data from the server.
package d.c.a.h;

public interface j_2 extends h_2 {
}
