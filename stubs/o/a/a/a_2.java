// Stands in for EasyImage's Callbacks (not served): a cancelled, b failed, c picked files.
package o.a.a;

import java.io.File;
import java.util.List;

public interface a_2 {
    void a(ImageSource source, int type);

    void b(Exception error, ImageSource source, int type);

    void c(List<File> imageFiles, ImageSource source, int type);
}
