// Stands in for Firebase Realtime Database's DatabaseReference: a path in the in-memory tree.
package d.h.d.m;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

import d.h.d.m.x.Repo;
import d.h.d.m.x.l_2;
import d.h.d.m.x.y0.QueryParams;
import d.h.d.m.x.y0.p_2;

public class DatabaseReference extends m_2 {

    public interface CompletionListener {
        void a(b_2 error, DatabaseReference reference);
    }

    public DatabaseReference(Repo repo, l_2 path) {
        super(repo, path, new QueryParams(), false);
    }

    /** A child at a relative path. */
    public DatabaseReference h(String path) {
        p_2.b(path);
        return new DatabaseReference(a, b.child(path));
    }

    /** The parent, or null at the root. */
    public DatabaseReference j() {
        l_2 parent = b.parent();
        return parent == null ? null : new DatabaseReference(a, parent);
    }

    /** updateChildren: each key (a relative path) gets its value; null removes it. */
    public Task<Void> k(Map<String, Object> values, CompletionListener listener) {
        // Keys are not checked with p_2 here, unlike Firebase, whose updateChildren throws
        // DatabaseException for an invalid path.
        a.update(b, values);
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.a(null, this));
        }
        return Tasks.forResult(null);
    }

    /** The last key, or null at the root. */
    public String key() {
        return b.last();
    }
}
