// Stands in for Firebase Storage's StorageReference: a file path in the in-memory storage.
package d.h.d.a0;

import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.Map;
import java.util.UUID;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class StorageReference {

    public final String a;

    StorageReference(String path) {
        a = path;
    }

    /** A child at a relative path. */
    public StorageReference f(String path) {
        return new StorageReference(a.isEmpty() ? path : a + "/" + path);
    }

    /** Uploads the bytes of a file Uri. */
    public UploadTask j(Uri file) {
        UploadTask task = new UploadTask();
        try {
            // The file is read and stored synchronously on the calling thread, so the task is
            // already complete when returned, unlike Firebase's putFile, which uploads in the
            // background.
            byte[] bytes = Files.readAllBytes(new File(file.getPath()).toPath());
            Map<String, byte[]> files = FirebaseStorage.files();
            synchronized (FirebaseStorage.class) {
                files.put(a, bytes);
                FirebaseStorage.tokens.put(a, UUID.randomUUID().toString());
            }
            task.source.setResult(this);
        } catch (Exception e) {
            task.source.setException(e);
        }
        return task;
    }

    /** The download URL of a stored file, with the token of its last upload. */
    public Task<Uri> h() {
        boolean stored;
        String token;
        synchronized (FirebaseStorage.class) {
            stored = FirebaseStorage.files().containsKey(a);
            token = FirebaseStorage.tokens.get(a);
        }
        // A missing object fails with FileNotFoundException here, where Firebase fails with a
        // StorageException.
        return stored
                ? Tasks.forResult(Uri.parse(FirebaseStorage.DOWNLOAD_URL + Uri.encode(a) + "?alt=media"
                        + (token == null ? "" : "&token=" + token)))
                : Tasks.forException(new FileNotFoundException("Object does not exist at location."));
    }
}
