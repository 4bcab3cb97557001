/*
 * Collects card details and a cardholder name, turns them into a Stripe card Source and attaches
 * it to the current customer. Saving starts from the menu's save item or from the keyboard's Done
 * action on any input field. onActionSave validates the input, builds the card, switches to the
 * busy state and sends the request, and its success callback hands the Source to
 * addSourceToCustomer. The static setDefaultSource and finishWithSource take an activity and a
 * Source, and finishWithSource returns the new id to the caller. The stripe_account extra set by
 * createIntent is passed to the Stripe instance that makes the request.
 */
package com.dorberia.locki.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorberia.locki.R;
import com.dorberia.locki.views.FormEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.stripe.android.CustomerSession;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.SourceCallback;
import com.stripe.android.Stripe;
import com.stripe.android.model.Card;
import com.stripe.android.model.Source;
import com.stripe.android.model.SourceParams;
import com.stripe.android.model.StripePaymentSource;
import com.stripe.android.view.CardMultilineWidget;
import com.stripe.android.view.CardNumberEditText;
import com.stripe.android.view.ExpiryDateEditText;
import com.stripe.android.view.StripeEditText;

import app.callbacks.AddCardCustomerListener;
import app.callbacks.AddCardSourceListener;
import app.callbacks.CardholderTextWatcher;
import app.callbacks.CardNumberTextWatcher;
import com.dorberia.locki.helpers.ErrorDialogHelper;
import core.base.main.input.DeleteEmptyListener;

public class AddCardActivity extends AppCompatActivity {

  @BindView(R.id.add_card_cardMultilineWidget) public CardMultilineWidget mCardMultilineWidget;
  @BindView(R.id.cardholder_textInputLayout) public TextInputLayout mCardholderTextInputLayout;
  @BindView(R.id.cardholder_formEditText) public FormEditText mCardholderFormEditText;
  @BindView(R.id.add_card_progress_bar) public ProgressBar progressBar;
  @BindView(R.id.et_add_source_card_number_ml) public CardNumberEditText mCardNumberEditText;
  @BindView(R.id.et_add_source_expiry_ml) public ExpiryDateEditText mExpiryDateEditText;
  @BindView(R.id.et_add_source_cvc_ml) public StripeEditText mCvcEditText;

  public String stripeAccount;
  public String cardholderName;
  public String sourceName;
  public ErrorDialogHelper errorDialogHelper;

  /**
   * On Done, the keyboard is hidden only when the widget yields a card, but onActionSave runs
   * either way. Returning true consumes Done, and returning false leaves other actions to their
   * default handling.
   */
  public TextView.OnEditorActionListener editorActionListener =
      new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
          if(actionId == EditorInfo.IME_ACTION_DONE) {
            if(mCardMultilineWidget.getCard() != null) {
              ((InputMethodManager)
                  (AddCardActivity.this.getSystemService(INPUT_METHOD_SERVICE))).hideSoftInputFromWindow(
                  AddCardActivity.this.getWindow().getDecorView().getWindowToken(), 0);
            }
            onActionSave();
            return true;
          }
          return false;
        }
      };

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_add_card);

    ButterKnife.bind(this);

    if(getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    // Before Lollipop the indeterminate drawable is tinted through a DrawableCompat wrapper; on
    // later versions an SRC_IN color filter gives it the same accent color.
    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      Drawable wrapDrawable = DrawableCompat.wrap(progressBar.getIndeterminateDrawable());
      DrawableCompat.setTint(wrapDrawable, ContextCompat.getColor(this, R.color.colorAccent));
      progressBar.setIndeterminateDrawable(DrawableCompat.unwrap(wrapDrawable));
    } else {
      progressBar.getIndeterminateDrawable()
          .setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
    }

    // Starts idle, with the inputs enabled and the progress bar hidden.
    setCommunicatingProgress(false);

    errorDialogHelper = new ErrorDialogHelper(getSupportFragmentManager());

    final Intent intent = getIntent();
    // This is null if the starting intent lacks the extra; it is passed to setStripeAccount
    // unchanged.
    stripeAccount = intent.getStringExtra("stripe_account");

    sourceName = "Unknown";

    // All four fields share one listener, so pressing Done in any of them triggers a save.
    mCardNumberEditText.setOnEditorActionListener(editorActionListener);
    mExpiryDateEditText.setOnEditorActionListener(editorActionListener);
    mCvcEditText.setOnEditorActionListener(editorActionListener);

    mCardholderFormEditText.setOnEditorActionListener(editorActionListener);
    mCardholderFormEditText.addTextChangedListener(new CardholderTextWatcher(this));

    mCvcEditText.addTextChangedListener(new CardNumberTextWatcher(this));

    mCardholderFormEditText.setDeleteEmptyListener(new DeleteEmptyListener(mCvcEditText));
  }

  public static Intent createIntent(final Context context, String stripeAccount) {
    Intent intent = new Intent(context, AddCardActivity.class);
    intent.putExtra("stripe_account", stripeAccount);
    return intent;
  }

  /**
   * Returns without a message when the widget yields no card, and sets an error on the name layout
   * when the name is empty. The activity enters the busy state only after both checks pass.
   */
  public final void onActionSave() {
    // Here we decode the user's card entries and create a Stripe Source of type "card"
    cardholderName = mCardholderFormEditText.getText().toString();
    Card unvalidatedCard = mCardMultilineWidget.getCard();
    if(unvalidatedCard == null) {
      return;
    }

    if(TextUtils.isEmpty(cardholderName)) {
      mCardholderTextInputLayout.setError(getString(R.string.invalid_cardholder_name));
      return;
    }

    // The card is rebuilt from the widget's builder so that it carries the cardholder name.
    Card card = mCardMultilineWidget.getCardBuilder().name(cardholderName).build();

    Stripe stripe = new Stripe(this, PaymentConfiguration.getInstance().getPublishableKey());
    stripe.setStripeAccount(stripeAccount);

    SourceParams params = SourceParams.createCardParams(card);

    setCommunicatingProgress(true);

    // Tell Stripe you're creating a Source and wait for callback
    stripe.createSource(params, new SourceCallback() {
      // The error path clears the busy state and shows the message with an empty title. The
      // success path leaves the busy state set for the later customer steps.
      @Override public void onError(Exception error) {
        setCommunicatingProgress(false);
        errorDialogHelper.showError("", error.getLocalizedMessage());
      }

      @Override public void onSuccess(Source source) {
        addSourceToCustomer(AddCardActivity.this, source);
      }
    });
  }

  /**
   * The type sent with the id is the Source's own type, "card" for a Card, and "unknown" for
   * anything else. For example, a Card with id x is added as (x, "card").
   */
  public static void addSourceToCustomer(AddCardActivity activity, StripePaymentSource source) {
    AddCardSourceListener addCardSourceCallback = new AddCardSourceListener(activity);

    String sourceType;
    if(source instanceof Source) {
      Source src = (Source) source;
      sourceType = src.getType();
    } else if(source instanceof Card) {
      sourceType = "card";
    } else {
      sourceType = "unknown";
    }

    CustomerSession.getInstance()
        .addCustomerSource(source.getId(), sourceType, addCardSourceCallback);
  }

  /**
   * Makes the given Source the customer's default, using its id and its own type.
   */
  public static void setDefaultSource(AddCardActivity activity, Source source) {
    AddCardCustomerListener listener = new AddCardCustomerListener(activity, source);
    CustomerSession.getInstance()
        .setCustomerDefaultSource(source.getId(), source.getType(), listener);
  }

  /**
   * Clears the busy state first, then returns the source id under "new_card" with RESULT_OK and
   * closes the activity.
   */
  public static void finishWithSource(AddCardActivity activity, Source source) {
    activity.setCommunicatingProgress(false);
    Intent result = new Intent();
    result.putExtra("new_card", source.getId());
    activity.setResult(RESULT_OK, result);
    activity.finish();
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.save_menu, menu);
    return true;
  }

  /**
   * The home arrow enabled in onCreate goes through onBackPressed, so it leaves the screen the
   * same way the back key does.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch(item.getItemId()) {
      case R.id.action_save:
        onActionSave();
        return true;
      case android.R.id.home:
        onBackPressed();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  /**
   * Builds a plain cancelable dialog whose OK button only dismisses it, separate from
   * errorDialogHelper.
   */
  public static void showErrorDialog(AddCardActivity activity, String header, String message) {
    AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
    dialog.setTitle(header);
    dialog.setMessage(message);
    dialog.setCancelable(true);

    dialog.setPositiveButton(android.R.string.ok, (d, which) -> d.dismiss());
    dialog.create().show();
  }

  /**
   * Disables the name field and the widget and shows the progress bar while a request is pending.
   * The widget check guards against a null field, and the options menu is asked to rebuild.
   */
  public void setCommunicatingProgress(boolean communicating) {
    mCardholderFormEditText.setEnabled(!communicating);
    if(mCardMultilineWidget != null) {
      mCardMultilineWidget.setEnabled(!communicating);
    }
    progressBar.setVisibility(communicating ? View.VISIBLE : View.GONE);
    supportInvalidateOptionsMenu();
  }
}
