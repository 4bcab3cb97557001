/*
 * Bundles references to the home screen's views (floating action button, Lottie animation, button,
 * container, progress bar and RecyclerView) under the ConstraintLayout that getRoot returns, so
 * screen code reads them as fields rather than finding each by id.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class HomeScreenBinding implements app.holder.RootHolder {

    public final ExtendedFloatingActionButton fab;

    public final Button button;

    public final LinearLayout container;

    public final LottieAnimationView animationView;

    public final ConstraintLayout rootLayout;

    public final ProgressBar progressBar;

    public final RecyclerView recyclerView;

    /**
     * Each stored field is final and set once here from the matching argument, so the binding
     * refers to the same view objects for its whole lifetime; arguments are not null-checked.
     */
    public HomeScreenBinding(ConstraintLayout rootLayout, ExtendedFloatingActionButton fab, LottieAnimationView animationView, Button button, TextView emptyDataText, LinearLayout container, ImageView fragmentToolbarLogo, TextView fragmentToolbarText, ConstraintLayout includedBackground, ProgressBar progressBar, RecyclerView recyclerView) {
        this.rootLayout = rootLayout;
        this.fab = fab;
        this.animationView = animationView;
        this.button = button;
        this.container = container;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
