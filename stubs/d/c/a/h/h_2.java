// Stand-in for Apollo Android 1.x's Operation: a GraphQL operation with its document, variables
// and response mapper, and its inner Data and Variables types.
package d.c.a.h;

import java.util.Map;

public interface h_2 {
    /** The operation's name. */
    i_2 a();

    /** The operation's id (hash of its document). */
    String b();

    /** The mapper that reads the response data. */
    m_2 c();

    /** The GraphQL document. */
    String d();

    /** Wraps the mapped data as the caller sees it. */
    Object e(a_2 data);

    /** The variables. */
    b_2 f();

    /** The data of a response. */
    interface a_2 {
        n_2 a();
    }

    /** The variables of an operation. */
    abstract class b_2 {
        /** Writes the variables that are defined. */
        public abstract d_2 a();

        /** The defined variables by name. */
        public abstract Map<String, Object> b();
    }
}
