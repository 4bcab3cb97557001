// Stands in for Firebase Storage's StorageReference (i_2 is the same reference): a file path in
// the in-memory storage.
package d.h.d.a0;

import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.Map;

import d.h.a.b.m.i0;

public class StorageReference {

    public final String a;

    StorageReference(String path) {
        a = path;
    }

    /** A child at a relative path. */
    public i_2 f(String path) {
        return new i_2(a.isEmpty() ? path : a + "/" + path);
    }

    /** Uploads the bytes of a file Uri. */
    public a0 j(Uri file) {
        a0 task = new a0();
        try {
            byte[] bytes = Files.readAllBytes(new File(file.getPath()).toPath());
            Map<String, byte[]> files = FirebaseStorage.files();
            synchronized (FirebaseStorage.class) {
                files.put(a, bytes);
            }
            task.y((i_2) this);
        } catch (Exception e) {
            task.x(e);
        }
        return task;
    }

    /** The download URL of a stored file. */
    public i0<Uri> h() {
        i0<Uri> task = new i0<>();
        boolean stored;
        synchronized (FirebaseStorage.class) {
            stored = FirebaseStorage.files().containsKey(a);
        }
        if (stored) {
            task.y(Uri.parse(FirebaseStorage.DOWNLOAD_URL + Uri.encode(a) + "?alt=media"));
        } else {
            task.x(new FileNotFoundException("Object does not exist at location."));
        }
        return task;
    }
}
