/*
 * Keeps references to a plan card's views (two buttons, title and subtitle text and an
 * auto-fitting layout), with the CardView that getRoot returns as the root.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import me.grantland.widget.AutofitLayout;
import me.grantland.widget.AutofitTextView;

public final class PlanCardBinding implements app.holder.RootHolder {

    public final Button actionButton;

    public final AutofitLayout contentLayout;

    public final CardView rootCard;

    public final Button secondaryButton;

    public final AutofitTextView subtitleText;

    public final AutofitTextView titleText;

    /**
     * Every field is final and assigned once here, so a binding refers to the same views for as
     * long as it lives; no argument is checked for null.
     */
    public PlanCardBinding(CardView rootCard, AutofitLayout contentLayout, Button actionButton, LinearLayout textLayout, AutofitTextView titleText, AutofitTextView subtitleText, AutofitLayout layoutPowerConstraints, Button secondaryButton) {
        this.rootCard = rootCard;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.contentLayout = layoutPowerConstraints;
        this.secondaryButton = secondaryButton;
    }

    @Override
    public View getRoot() {
        return rootCard;
    }
}
