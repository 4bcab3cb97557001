// Stand-in for Apollo Android 1.x's Response: the operation, its mapped data and the server's
// error messages.
package d.c.a.h;

import java.util.List;

public final class k_2<T> {
    public final h_2 a;
    /** The data, as the operation wraps it; null when the server sent none. */
    public final T b_4;
    /** The messages of the server's errors; empty when there were none. */
    public final List<String> c;

    public k_2(h_2 operation, T data, List<String> errors) {
        this.a = operation;
        this.b_4 = data;
        this.c = errors;
    }
}
