// Stand-in for Apollo Android 1.x's InputFieldMarshaller: writes an operation's variables.
package d.c.a.h;

import java.io.IOException;

public interface d_2 {
    void a(e_2 writer) throws IOException;
}
