// Stand-in for Apollo Android 1.x's OperationName.
package d.c.a.h;

public interface i_2 {
    String a();
}
