// Stands in for a runtime-permission helper (not served): a(activity, permission, callback) asks for the
// permission through a headless fragment that hears the answer.
package o.b.a;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class a_2 extends Fragment {
    private static final int REQUEST = 4711;
    private String permission;
    private b_2 callback;

    public static void a(FragmentActivity activity, String permission, b_2 callback) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.b();
            return;
        }
        a_2 fragment = new a_2();
        fragment.permission = permission;
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, permission).commitNow();
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (callback == null) {
            // Recreated by the system without its caller: nothing to answer.
            getFragmentManager().beginTransaction().remove(this).commit();
            return;
        }
        requestPermissions(new String[]{permission}, REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST) {
            return;
        }
        getFragmentManager().beginTransaction().remove(this).commit();
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callback.b();
        } else {
            callback.a();
        }
    }
}
