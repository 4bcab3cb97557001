// Stands in for Firebase Storage's FirebaseStorage: files kept in memory, starting again from the
// seed's "storage" section (path: base64 bytes) whenever the seed is reloaded. Its download URLs
// lead to the stored bytes, which com.bumptech.glide.GeneratedAppGlideModuleImpl has Glide load.
package d.h.d.a0;

import android.net.Uri;

import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import seed.Seed;

public class FirebaseStorage {

    /** Where the download URLs start; the encoded path follows. */
    static final String DOWNLOAD_URL = "https://firebasestorage.googleapis.com/v0/b/default-bucket/o/";

    private static final FirebaseStorage INSTANCE = new FirebaseStorage();
    private static int generation = -1;
    private static final Map<String, byte[]> files = new HashMap<>();
    /** The token of each upload to a path, which its download URL carries; a new upload replaces it. */
    static final Map<String, String> tokens = new HashMap<>();

    public static FirebaseStorage a() {
        return INSTANCE;
    }

    /** The root reference. */
    public StorageReference c() {
        return new StorageReference("");
    }

    /** The stored files by path, for references. */
    static synchronized Map<String, byte[]> files() {
        // Real Firebase Storage keeps files on its server; here they live in this map, which is
        // emptied and refilled from the seed whenever Seed.generation changes, so uploads are lost
        // on a seed reload.
        if (generation != Seed.generation) {
            generation = Seed.generation;
            files.clear();
            tokens.clear();
            Object seeded = Seed.section("storage");
            if (seeded instanceof Map) {
                for (Map.Entry<?, ?> file : ((Map<?, ?>) seeded).entrySet()) {
                    files.put((String) file.getKey(), Base64.getDecoder().decode((String) file.getValue()));
                }
            }
        }
        return files;
    }

    /** The stored bytes behind one of this storage's download URLs, or null. */
    public static synchronized byte[] download(String url) {
        return url != null && url.startsWith(DOWNLOAD_URL) ? files().get(Uri.parse(url).getLastPathSegment()) : null;
    }
}
