/*
 * Exercises the billing screens' validation and error paths under Robolectric, reusing the launch,
 * typing and view-text helpers of BillingScreensTest. Each test starts from the stub seed, drives
 * the screens through taps, typed card fields and activity results passed back by hand, then
 * asserts on visible texts, visibilities or adapter counts. Tests that change data do it before
 * the customer screen opens, either from an edited copy of the seed file or by writing into the
 * database.
 */
package com.dorberia.locki.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.PopupMenu;

import com.dorberia.locki.R;
import com.dorberia.locki.activities.AddCardActivity;
import com.dorberia.locki.activities.ChargesActivity;
import com.dorberia.locki.activities.CustomerActivity;
import com.dorberia.locki.activities.PaymentMethodActivity;
import com.dorberia.locki.activities.PaymentsActivity;
import com.dorberia.locki.utils.AppDatabases;
import com.stripe.android.Stripe;

import billing.model.Clan;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import seed.Seed;

import static com.dorberia.locki.billing.BillingScreensTest.ana;
import static com.dorberia.locki.billing.BillingScreensTest.beto;
import static com.dorberia.locki.billing.BillingScreensTest.dialogs;
import static com.dorberia.locki.billing.BillingScreensTest.endTest;
import static com.dorberia.locki.billing.BillingScreensTest.idle;
import static com.dorberia.locki.billing.BillingScreensTest.launch;
import static com.dorberia.locki.billing.BillingScreensTest.lottieOnMainThread;
import static com.dorberia.locki.billing.BillingScreensTest.row;
import static com.dorberia.locki.billing.BillingScreensTest.saveCard;
import static com.dorberia.locki.billing.BillingScreensTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules and error paths the billing screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class BillingRulesTest {

    /**
     * Runs before every test, so each one starts from the stub seed with Lottie work running
     * inline.
     */
    @Before
    public void setUp() {
        Seed.load("stubs/seed.json");
        lottieOnMainThread();
    }

    @After
    public void tearDown() {
        // Shared with BillingScreensTest, so both classes leave the main looper in the same state
        // between tests.
        endTest();
    }

    @Test
    public void addCardShowsTheDeclineMarksEachInvalidFieldAndAsksForTheName() {
        CustomerActivity customer = ana();

        // No accepting flag has been set yet in this test, so the first save ends in the decline
        // dialog and the progress bar is hidden again.
        AddCardActivity addCard = saveCard("4242424242424242", "12/30", "Ana López");
        assertTrue(dialogs().contains("Tu tarjeta fue rechazada."));
        assertEquals(View.GONE, addCard.progressBar.getVisibility());

        // From here on, card creation is accepted, so the remaining failures come only from field
        // validation.
        Stripe.setAccepting(true);
        // Number, expiry and CVC are all malformed but a name is present, so exactly the three
        // card fields get errors and the cardholder layout gets none.
        saveCard(addCard, "42424242", "01/20", "12", "Ana López");
        assertFalse(addCard.isFinishing());
        assertEquals("El número de la tarjeta no es válido.", addCard.mCardNumberEditText.getError().toString());
        assertEquals("La fecha de vencimiento no es válida.", addCard.mExpiryDateEditText.getError().toString());
        assertEquals("El código de seguridad no es válido.", addCard.mCvcEditText.getError().toString());
        assertNull(addCard.mCardholderTextInputLayout.getError());

        // Valid card data with an empty name clears the earlier number error, sets only the
        // cardholder error and keeps the form open.
        saveCard(addCard, "4242424242424242", "12/30", "123", "");
        assertFalse(addCard.isFinishing());
        assertNull(addCard.mCardNumberEditText.getError());
        assertEquals("Escribe el nombre del titular", addCard.mCardholderTextInputLayout.getError().toString());

        // Reloading the customer shows that none of the failed saves attached a card: there is no
        // default source and the source list is empty.
        customer.refreshCustomerData();
        idle();
        assertNull(customer.customer.getDefaultSource());
        assertTrue(customer.customer.getSources().isEmpty());
    }

    @Test
    public void aNewSubscriptionsPeriodLastsItsPlansIntervalCount() throws Exception {
        JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/seed.json")), StandardCharsets.UTF_8));
        // With interval_count set to 3, the monthly plan's period should span three months, which
        // the final assertion checks.
        seed.getJSONObject("billing").getJSONObject("plans").getJSONObject("plan_mensual").put("interval_count", 3);
        // The edited seed is written to a temp file and loaded from there, replacing what setUp
        // loaded without changing the shared file.
        File quarterly = File.createTempFile("seed", ".json");
        Files.write(quarterly.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        Seed.load(quarterly.getPath());
        // Both setAccepting calls come before the pay tap, so the flow reaches the subscription
        // row in one pass.
        Stripe.setAccepting(true);
        d.h.d.q.g_2.setAccepting(true);
        CustomerActivity customer = ana();

        // Pay with no card opens PaymentMethodActivity for a result. The new card's id is passed
        // back as selected_payment_method so the payment can continue.
        customer.findViewById(R.id.pay_button).performClick();
        ShadowActivity.IntentForResult methods = shadowOf(customer).getNextStartedActivityForResult();
        String card = shadowOf(saveCard("4242424242424242", "12/30", "Ana López")).getResultIntent().getStringExtra("new_card");
        shadowOf(customer).receiveResult(methods.intent, Activity.RESULT_OK, new Intent().putExtra("selected_payment_method", card));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        Calendar end = Calendar.getInstance();
        // formatDate takes seconds, hence the division by 1000. The same instant plus three months
        // gives the expected end; for example, a start in January gives an end in April.
        String start = AppDatabases.formatDate(end.getTimeInMillis() / 1000, false);
        end.add(Calendar.MONTH, 3);
        // The pipes on both sides make the match cover a whole TextView's text as texts() joins
        // it.
        assertTrue(texts(row(customer.mRecyclerView, 0)).contains(
                "|" + start + " a " + AppDatabases.formatDate(end.getTimeInMillis() / 1000, false) + "|"));
    }

    @Test
    public void theDefaultCardCannotBeDeletedAnotherIsDeletedWithAMessage() {
        // beto() has two saved cards, and the first one is the default.
        CustomerActivity customer = beto();
        customer.findViewById(R.id.payment_method).performClick();
        PaymentMethodActivity methods = launch(PaymentMethodActivity.class,
                shadowOf(customer).getNextStartedActivityForResult().intent);

        deleteRow(methods, 0);
        assertTrue(texts(methods.getWindow().getDecorView()).contains("No puedes eliminar tu método de pago predeterminado"));
        assertEquals(2, methods.adapter.getItemCount());

        // Row 1 is not the default, so it is removed and only the Visa source is left.
        deleteRow(methods, 1);
        assertTrue(texts(methods.getWindow().getDecorView()).contains("Tarjeta MasterCard terminada en 4444 eliminada"));
        assertEquals(1, methods.adapter.getItemCount());
        assertEquals("src_beto_visa", methods.adapter.sources.get(0).getId());

        methods.findViewById(R.id.add_card).performClick();
        ShadowActivity.IntentForResult addCard = shadowOf(methods).getNextStartedActivityForResult();
        assertEquals(AddCardActivity.class.getName(), addCard.intent.getComponent().getClassName());
        // The connected account travels through PaymentMethodActivity to AddCardActivity, so for
        // this customer it is acct_cedros rather than the acct_robles used by ana().
        assertEquals("acct_cedros", addCard.intent.getStringExtra("stripe_account"));
    }

    /**
     * Opens the row's popup menu from its icon and calls the listener for the first menu item
     * directly. idle() then lets the list update after the delete.
     */
    private static void deleteRow(PaymentMethodActivity methods, int position) {
        row(methods.mRecyclerView, position).findViewById(R.id.icon_imageView).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        idle();
    }

    @Test
    public void paymentMethodsWithoutADefaultCardOpenAddCardAtOnce() {
        CustomerActivity customer = ana();
        customer.findViewById(R.id.payment_method).performClick();
        PaymentMethodActivity methods = launch(PaymentMethodActivity.class,
                shadowOf(customer).getNextStartedActivityForResult().intent);

        // ana() starts with no cards, so the list is empty and AddCardActivity is already the next
        // started activity without any tap.
        assertEquals(0, methods.adapter.getItemCount());
        assertEquals(AddCardActivity.class.getName(),
                shadowOf(methods).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void payWithoutAMonthlyPlanAsksForAPlanFirst() {
        // A HashMap is used because it accepts a null value for plan_mensual.
        Map<String, Object> noMonthly = new HashMap<>();
        noMonthly.put("plan_mensual", null);
        AppDatabases.getDatabase().a().h("places").h("place-robles").h("connected_account").h("billing")
                .h("products").h("prod_acceso").h("plans").k(noMonthly, null);
        // Draining the looper before ana() makes any main-thread work queued by the write run
        // before the customer screen opens.
        idle();

        CustomerActivity customer = ana();
        customer.findViewById(R.id.pay_button).performClick();
        idle();
        // Instead of starting a payment, the tap shows the plan picker under the tag "dialog".
        assertTrue(customer.getSupportFragmentManager().findFragmentByTag("dialog").isAdded());
    }

    @Test
    public void aPaidRecordForThisMonthShowsTheUpToDatePanel() {
        Map<String, Object> paid = new HashMap<>();
        paid.put("amount", 29900);
        paid.put("paid", true);
        // The record's key is the current month, written as a two-digit month, a dash and a
        // four-digit year, under the clan's periods.
        AppDatabases.getDatabase().a().h("places").h("place-robles").h("connected_account").h("customers")
                .h("clan-robles").h("periods").h(DateFormat.format("MM-yyyy", Calendar.getInstance()).toString())
                .k(paid, null);
        idle();

        CustomerActivity customer = ana();

        // A paid record for the current month makes the up-to-date panel replace both the products
        // and the subscriptions sections.
        assertEquals(View.VISIBLE, customer.upToDate.getVisibility());
        assertEquals(View.GONE, customer.billingProducts.getVisibility());
        assertEquals(View.GONE, customer.subscriptions.getVisibility());
    }

    @Test
    public void emptyListsShowTheirEmptyViews() {
        HashMap<String, Clan> clans = new HashMap<>();
        clans.put("place-pinos", new Clan("clan-pinos"));
        // place-pinos is the only clan passed, and it has no connected account, so the list has no
        // rows. The empty view shows and the progress bar is INVISIBLE rather than GONE.
        PaymentsActivity payments = launch(PaymentsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PaymentsActivity.class).putExtra("hashMap", clans));
        assertEquals(0, payments.adapter.getItemCount());
        assertEquals(View.VISIBLE, payments.mEmptyLinearLayout.getVisibility());
        assertEquals(View.INVISIBLE, payments.progressBar.getVisibility());

        CustomerActivity customer = beto();
        // beto() has no charges, so the history opened from its customer screen is empty too.
        customer.findViewById(R.id.payment_history).performClick();
        ChargesActivity charges = launch(ChargesActivity.class, shadowOf(customer).getNextStartedActivity());
        assertEquals(0, charges.adapter.getItemCount());
        assertEquals(View.VISIBLE, charges.mEmptyLinearLayout.getVisibility());
    }
}
