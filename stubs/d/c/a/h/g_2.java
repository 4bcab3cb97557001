// Stand-in for Apollo Android 1.x's Mutation: an operation that changes data on the server.
package d.c.a.h;

public interface g_2 extends h_2 {
}
