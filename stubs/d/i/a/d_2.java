// Stands in for the KProgressHUD progress dialog (not served): a dimmed, rounded panel holding a custom
// view (the Lottie animation) over a title and a subtitle, shown at once or after a delay h.
package d.i.a;

import android.animation.LayoutTransition;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

public class d_2 {
    /** The dialog. */
    public final a_2 a;
    /** Dim amount behind the dialog. */
    public float b;
    public final Context e;
    /** Delay before showing, in ms (0 shows at once). */
    public int h;
    /** Handler of the delayed show. */
    public Handler i;
    /** Finished: a pending delayed show is dropped. */
    public boolean j;

    public d_2(Context context) {
        e = context;
        a = new a_2(context);
    }

    public class a_2 extends Dialog {
        /** The custom view, title view, subtitle view. */
        public View c;
        public TextView d_4;
        public TextView e;
        /** Title and subtitle texts. */
        public String f;
        public String g;
        /** The panel, made in onCreate. */
        public LinearLayout j;
        /** In and out durations of the panel's content changes, in ms. */
        public int k;
        public int l;

        public a_2(Context context) {
            super(context);
        }

        /** Sets the custom view. */
        public void a(View view) {
            c = view;
        }

        /** Applies the in and out durations to the panel. */
        public void b() {
            LayoutTransition transition = new LayoutTransition();
            transition.setDuration(LayoutTransition.APPEARING, k);
            transition.setDuration(LayoutTransition.DISAPPEARING, l);
            j.setLayoutTransition(transition);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(d_2.this.b);

            float density = getContext().getResources().getDisplayMetrics().density;
            j = new LinearLayout(getContext());
            j.setOrientation(LinearLayout.VERTICAL);
            j.setGravity(Gravity.CENTER);
            int pad = (int) (16 * density);
            j.setPadding(pad, pad, pad, pad);
            GradientDrawable panel = new GradientDrawable();
            panel.setColor(0xCC000000);
            panel.setCornerRadius(10 * density);
            j.setBackground(panel);
            if (c != null) {
                int size = (int) (96 * density);
                j.addView(c, new LinearLayout.LayoutParams(size, size));
            }
            d_4 = text(f, 16);
            e = text(g, 13);
            setContentView(j);
            b();
        }

        private TextView text(String value, int sp) {
            TextView view = new TextView(getContext());
            view.setTextColor(Color.WHITE);
            view.setTextSize(sp);
            view.setGravity(Gravity.CENTER);
            view.setText(value);
            view.setVisibility(value != null ? View.VISIBLE : View.GONE);
            // The label takes the width of its text, so the panel is as wide as its widest part.
            j.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            return view;
        }
    }
}
