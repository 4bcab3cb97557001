// Stands in for androidx's DialogFragment; extends the served one.
package b.m.a;

import androidx.fragment.app.DialogFragment;

public class c_2 extends DialogFragment {
}
