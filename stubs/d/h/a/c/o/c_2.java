// Stands in for Material's BottomSheetDialogFragment under its shortened name; extends the served one.
package d.h.a.c.o;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class c_2 extends BottomSheetDialogFragment {
}
