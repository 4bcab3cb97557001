/*
 * A selectable row showing a card's brand icon, "brand ending-in last4" text and a check or
 * overflow icon. The constructor inflates the layout, binds three views, resolves colours and
 * their translucent variants, then sets the right-hand icon. setCard, setCustomerSource and
 * setSourceCardData fill brand and last4 and refresh the brand icon and text; setSelected stores
 * the flag and refreshes all three. The update methods share the brand, last4, selected and colour
 * fields, so these must be set before the methods run.
 */
package com.dorberia.locki.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorberia.locki.R;
import com.stripe.android.model.Card;
import com.stripe.android.model.CustomerSource;
import com.stripe.android.model.Source;
import com.stripe.android.model.SourceCardData;

import d.g.a.n.g_2;

import java.util.HashMap;
import java.util.Map;

public class CardView extends LinearLayout {
  /**
   * Keys must match the brand string exactly; any other brand leaves the brand icon as it was.
   */
  public static final Map<String, Integer> brandIcons = new HashMap<String, Integer>() {{
    put("American Express", R.drawable.ic_amex);
    put("Diners Club", R.drawable.ic_diners);
    put("Discover", R.drawable.ic_discover);
    put("JCB", R.drawable.ic_jcb);
    put("MasterCard", R.drawable.ic_mastercard);
    put("Visa", R.drawable.ic_visa);
    put("UnionPay", R.drawable.ic_unionpay);
    put("Unknown", R.drawable.ic_unknown);
  }};

  @BindView(R.id.card_icon_imageView) public ImageView mCardIconImageView;
  @BindView(R.id.card_info_textView) public TextView mCardInformationTextView;
  @BindView(R.id.icon_imageView) public ImageView mIconImageView;

  /**
   * Both stay null until a card is set, and updateInformationText needs both to be non-null.
   */
  public String brand;
  public String last4;
  public int checkedColor;
  public int uncheckedColor;
  public int primaryTextColor;
  public int secondaryTextColor;
  public int lightPrimaryTextColor;
  public int lightCheckedColor;
  public int lightSecondaryTextColor;
  /**
   * This holds the row's own selection flag; isSelected and setSelected are overridden to read and
   * write only this field.
   */
  public boolean selected;

  public CardView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflate(getContext(), R.layout.card_view, this);
    this.setOrientation(HORIZONTAL);
    this.setMinimumWidth(this.getResources()
        .getDimensionPixelSize(R.dimen.card_row_min_width));
    int pad = getContext().getResources()
        .getDimensionPixelSize(R.dimen.card_vertical_padding);
    setPadding(0, pad, 0, pad);

    // Binding must come after inflate so the ids exist in this view's hierarchy.
    ButterKnife.bind(this, this);

    primaryTextColor = getResources().getColor(R.color.primary_text);
    checkedColor = getResources().getColor(R.color.system_yellow);
    uncheckedColor = getResources().getColor(R.color.system_blue);
    secondaryTextColor = getResources().getColor(R.color.secondary_text);
    // When g_2.h0 returns true for a colour, a default colour resource replaces it.
    checkedColor = g_2.h0(checkedColor) ? ContextCompat.getColor(
        getContext(), R.color.accent_color_default) : checkedColor;
    uncheckedColor = g_2.h0(uncheckedColor) ? ContextCompat.getColor(
        getContext(), R.color.control_normal_color_default) : uncheckedColor;
    secondaryTextColor = g_2.h0(secondaryTextColor) ? ContextCompat.getColor(
        getContext(), R.color.color_text_secondary_default) : secondaryTextColor;
    // Light variants are partially transparent versions of the primary, checked and secondary colors.
    lightPrimaryTextColor = ColorUtils.setAlphaComponent(primaryTextColor,
        getResources().getInteger(R.integer.light_text_alpha_hex));
    lightCheckedColor = ColorUtils.setAlphaComponent(checkedColor,
        getResources().getInteger(R.integer.light_text_alpha_hex));
    lightSecondaryTextColor = ColorUtils.setAlphaComponent(secondaryTextColor,
        getResources().getInteger(R.integer.light_text_alpha_hex));

    // selected is still false here, so ic_done is tinted with the checked colour; updateCheckIcon
    // then replaces it at once with ic_more_vert tinted in the unchecked colour.
    applyIcon(R.drawable.ic_done, mIconImageView, true, true);
    updateCheckIcon();
  }

  public final void updateBrandIcon() {
    // A null or unmapped brand is skipped; with both flags false the brand icon is never tinted.
    if (brand != null && brandIcons.containsKey(brand)) {
      applyIcon(brandIcons.get(brand), mCardIconImageView, false, false);
    }
  }

  public final void updateInformationText() {
    // Only American Express is shortened to a resource string; other brands are shown as given.
    String brandText = "American Express".equals(brand) ?
        getResources().getString(R.string.amex_short) : brand;
    String endingInText = getResources().getString(R.string.ending_in);

    // Worked example: "Visa" (4 chars), ending text of length L, "4242" (4 chars) gives style
    // ranges [0,4), [4,4+L) and [4+L,8+L). EXCLUSIVE_EXCLUSIVE keeps text inserted at the edges
    // unstyled.
    int brandLength = brandText.length();
    int endingInLength = endingInText.length();
    int last4Length = last4.length();

    // Selected rows use the primary colour for brand and digits, and unselected rows use the
    // secondary one; the middle part always gets the matching light variant.
    int textColor = selected ? this.primaryTextColor : secondaryTextColor;
    int detailsColor = selected ? lightPrimaryTextColor : lightSecondaryTextColor;

    SpannableString spannable = new SpannableString(
        new StringBuilder(brandText).append(endingInText).append(last4).toString()
    );
    spannable.setSpan(
        new TypefaceSpan("sans-serif-medium"),
        0,
        brandLength,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannable.setSpan(
        new ForegroundColorSpan(textColor),
        0,
        brandLength,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannable.setSpan(
        new ForegroundColorSpan(detailsColor),
        brandLength,
        brandLength + endingInLength,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannable.setSpan(
        new TypefaceSpan("sans-serif-medium"),
        brandLength + endingInLength,
        brandLength + endingInLength + last4Length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannable.setSpan(
        new ForegroundColorSpan(textColor),
        brandLength + endingInLength,
        brandLength + endingInLength + last4Length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    mCardInformationTextView.setText(spannable);
  }

  public final void updateCheckIcon() {
    if (selected) {
      applyIcon(R.drawable.ic_done, mIconImageView, true, true);
    } else {
      applyIcon(R.drawable.ic_more_vert, mIconImageView, false, true);
    }
  }

  /**
   * The icon colour is the checked colour when the row is selected or accent is forced, else the
   * unchecked colour. The tint is only applied when alwaysUseDarkTheme is true; mutate() keeps it
   * from spreading to other uses of the same drawable.
   */
  public final void applyIcon(int drawableId, ImageView imageView,
                         boolean alwaysUseAccentedColors, boolean alwaysUseDarkTheme) {
    Drawable drawable = ContextCompat.getDrawable(getContext(), drawableId);
    int iconColor;
    if (selected || alwaysUseAccentedColors) {
      iconColor = checkedColor;
    } else {
      iconColor = uncheckedColor;
    }
    drawable = DrawableCompat.wrap(drawable);
    if (alwaysUseDarkTheme) {
      DrawableCompat.setTint(drawable.mutate(), iconColor);
    }

    imageView.setImageDrawable(drawable);
  }

  public String getCardBrand() {
    return brand;
  }

  public String getLast4() {
    return last4;
  }

  /**
   * Returns four colours in a fixed order: checked, light checked, secondary, light secondary.
   */
  public int[] getTextColorValues() {
    return new int[] {checkedColor, lightCheckedColor,
        secondaryTextColor, lightSecondaryTextColor};
  }

  @Override
  public boolean isSelected() {
    return selected;
  }

  public void setCard(Card card) {
    brand = card.getBrand();
    last4 = card.getLast4();
    updateBrandIcon();
    updateInformationText();
  }

  public void setCustomerSource(CustomerSource card) {
    // Prefers a card-type Source carrying SourceCardData and otherwise falls back to the legacy
    // Card; if neither applies, the view is left unchanged.
    Source source = card.asSource();
    if (source != null &&
        source.getSourceTypeModel() != null &&
        "card".equals(source.getType()) &&
        source.getSourceTypeModel() instanceof SourceCardData) {
      SourceCardData sourceCard = (SourceCardData) source.getSourceTypeModel();
      setSourceCardData(sourceCard);
    } else {
      Card legacyCard = card.asCard();
      if (legacyCard != null) {
        setCard(legacyCard);
      }
    }
  }

  @Override
  public void setSelected(boolean selected) {
    // The flag is stored first because all three updates read it; text refresh needs brand and
    // last4 already set.
    this.selected = selected;
    updateCheckIcon();
    updateBrandIcon();
    updateInformationText();
  }

  public void setSourceCardData(SourceCardData sourceCardData) {
    brand = sourceCardData.getBrand();
    last4 = sourceCardData.getLast4();
    updateBrandIcon();
    updateInformationText();
  }

}
