// Stands in for ButterKnife's DebouncingOnClickListener under a shortened name (a is doClick); extends the served one.
package c.b;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public abstract class b_2 extends DebouncingOnClickListener {
    public abstract void a(View view);

    @Override
    public final void doClick(View view) {
        a(view);
    }
}
