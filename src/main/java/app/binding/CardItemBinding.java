/*
 * Holds direct references to one card item's views so callers reach them as fields instead of
 * repeated lookups; getRoot hands back the enclosing CardView.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import me.grantland.widget.AutofitTextView;

public final class CardItemBinding implements app.holder.RootHolder {

    public final Button actionButton;

    public final ImageView iconImage;

    public final AutofitTextView titleText;

    public final CardView rootCard;

    public final AutofitTextView subtitleText;

    public final AutofitTextView priceText;

    /**
     * Each argument is stored as given with no null checks, and every field is final, so a binding
     * keeps pointing at the same views.
     */
    public CardItemBinding(CardView rootCard, Button actionButton, AutofitTextView titleText, ImageView iconImage, LinearLayout textLayout, AutofitTextView subtitleText, AutofitTextView priceText) {
        this.rootCard = rootCard;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
    }

    /**
     * Satisfies RootHolder by returning the CardView passed as rootCard.
     */
    @Override
    public View getRoot() {
        return rootCard;
    }
}
