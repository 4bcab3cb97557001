// Stand-in for Apollo Android 1.x's InputFieldWriter: receives each variable by name.
package d.c.a.h;

import java.io.IOException;

public interface e_2 {
    void a(String name, String value) throws IOException;
}
