/*
 * Shows the payments stored under one place and customer as a list that opens a detail screen on
 * tap. onCreate reads the place and clan ids and the PaymentPlace from the intent, tints and shows
 * the progress bar, and wires the RecyclerView to a ChargesRecyclerAdapter built over the entries
 * list. It then builds the payments query, registers a ChargesValueListener holding a
 * TaskCompletionSource, and waits on that source's task. On success onChargesLoaded fills entries,
 * reverses them and refreshes the adapter; on failure the progress bar is hidden and the empty
 * layout shown. onChargeSelected forwards the tapped payment, with the PaymentPlace taken from the
 * intent, to ChargeActivity.
 */
package com.dorberia.locki.activities;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorberia.locki.R;
import com.dorberia.locki.adapters.ChargesRecyclerAdapter;

import app.callbacks.ChargeEntry;
import app.callbacks.ChargesValueListener;
import billing.model.ChargeSummary;
import billing.model.PaymentPlace;
import com.dorberia.locki.utils.AppDatabases;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import d.h.d.m.a_2;
import d.h.d.m.FirebaseDatabase;
import d.h.d.m.m_2;
import d.h.d.m.x.l_2;
import d.h.d.m.x.y0.p_2;
import d.h.d.m.z.o_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChargesActivity extends AppCompatActivity implements ChargesRecyclerAdapter.ChargeClickListener {

    public static final String TAG = ChargesActivity.class.getSimpleName();

    @BindView(R.id.charges_progress_bar) public ProgressBar progressBar;
    @BindView(R.id.charges_recycler_view) public RecyclerView mRecyclerView;
    @BindView(R.id.empty_charges_linear_layout) public LinearLayout mEmptyLinearLayout;
    // Declare Firebase DB
    public FirebaseDatabase database;
    // Payment map data
    public String placeId;
    public String clanId;
    /**
     * Starts empty in onCreate and is only filled by onChargesLoaded, after the adapter has been
     * created with it.
     */
    public List<Map.Entry<String, ChargeSummary>> entries;

    public RecyclerView.Adapter adapter;
    public RecyclerView.LayoutManager layoutManager;
    /**
     * Received as a Serializable extra and passed on unchanged to every ChargeActivity this screen
     * opens.
     */
    public PaymentPlace paymentPlace;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charges);
        ButterKnife.bind(this);

        // placeId and clanId feed the h chain that builds the query below, so they must be read
        // before it.
        placeId = getIntent().getStringExtra("placeId");
        clanId = getIntent().getStringExtra("clanId");
        paymentPlace = (PaymentPlace) getIntent().getSerializableExtra("paymentPlace");

        entries = new ArrayList<>();
        Map<String, ChargeSummary> summaryMap = new HashMap<>();

        // Both branches tint the spinner with colorAccent; below Lollipop it goes through
        // DrawableCompat wrap, setTint and unwrap, and on later versions a SRC_IN colour filter is
        // set on the drawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Drawable wrappedDrawable = DrawableCompat.wrap(progressBar.getIndeterminateDrawable());
            DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(this, R.color.colorAccent));
            progressBar.setIndeterminateDrawable(DrawableCompat.unwrap(wrappedDrawable));
        } else {
            progressBar.getIndeterminateDrawable().setColorFilter(
                    ContextCompat.getColor(this, R.color.colorAccent),
                    PorterDuff.Mode.SRC_IN);
        }
        progressBar.setVisibility(View.VISIBLE);

        // Tells RecyclerView that content changes do not change its own size, so item updates skip
        // a full layout pass.
        mRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new ChargesRecyclerAdapter(entries);
        mRecyclerView.setAdapter(adapter);

        database = AppDatabases.getDatabase();
        // Only ChargesValueListener receives this source, so the success and failure listeners
        // below run when that listener completes its task.
        TaskCompletionSource<a_2> taskCompletionSource
                = new TaskCompletionSource<>();
        m_2 chargesQuery =
                database.a()
                        .h(getString(R.string.places_key))
                        .h(placeId)
                        .h("connected_account")
                        .h("customers")
                        .h(clanId)
                        .h("payments");

        chargesQuery.e(true);
        // Order the payments by their "created" child
        p_2.b("created");
        // The IllegalArgumentException is thrown when chargesQuery.d_4 is set, as its message
        // says, before any index is attached.
        if (chargesQuery.d_4) {
            throw new IllegalArgumentException("You can't combine multiple orderBy calls!");
        }
        l_2 createdPath = new l_2("created");
        // The guard rejects an empty path, whose size would be 0; "created" gives a non-empty one.
        if (createdPath.size() == 0) {
            throw new IllegalArgumentException("Can't use empty path, use orderByValue() instead!");
        }
        o_2 createdIndex = new o_2(createdPath);
        // The listener goes on a new m_2 made from chargesQuery's a and b, its c passed through
        // l(createdIndex), and true, not on chargesQuery itself.
        new m_2(chargesQuery.a, chargesQuery.b, chargesQuery.c.l(createdIndex), true)
                .b(new ChargesValueListener(this, taskCompletionSource));
        Task<a_2> task = taskCompletionSource.getTask();

        // Passing the activity scopes both listeners to it, so the Tasks API removes them when the
        // activity stops and no callback touches its views afterwards.
        task.addOnSuccessListener(this, this::onChargesLoaded);
        task.addOnFailureListener(this, ex -> {
            progressBar.setVisibility(View.INVISIBLE);
            mEmptyLinearLayout.setVisibility(View.VISIBLE);
            Log.w(TAG, "getChargesData: ", ex);
        });
    }

    /**
     * Called once the task succeeds; it only appends to entries, then reverses, refreshes and
     * picks which of the list or the empty layout to show.
     */
    public void onChargesLoaded(a_2 data) {
        // data is made up of payments, e.g., summaries and entries associated to paymentId keys
        if (data.a()) {
            // Map array of Payments DataSnapshots List to Summaries List
            for (a_2 paymentData : data.b()) {
                // Each child's raw value becomes a ChargeSummary, and its c() is the paymentId key
                // that ChargeEntry pairs with that summary.
                ChargeSummary summary = d.h.d.m.x.y0.q.a_2.b(paymentData.a.a.getValue(), ChargeSummary.class);
                String paymentId = paymentData.c();
                ChargeEntry chargeEntry = new ChargeEntry(this, paymentId, summary);
                entries.add(chargeEntry);
            }
        }
        // Switch the array content around so we can see the Summaries from most recent to least recent
        Collections.reverse(entries);
        progressBar.setVisibility(View.INVISIBLE);
        adapter.notifyDataSetChanged();
        // An empty result therefore looks the same as the failure listener in onCreate, which also
        // shows this layout.
        mEmptyLinearLayout.setVisibility(entries.isEmpty()
                ? View.VISIBLE
                : View.GONE);
    }

    /**
     * Sent by the adapter's ChargeClickListener; the extras "paymentId", "payment" and
     * "paymentPlace" are what the ChargeActivity started here receives.
     */
    @Override public void onChargeSelected(String paymentId, ChargeSummary summary) {
        Intent intent = new Intent(ChargesActivity.this, ChargeActivity.class);
        intent.putExtra("paymentId", paymentId);
        intent.putExtra("payment", summary);
        intent.putExtra("paymentPlace", paymentPlace);
        startActivity(intent);
    }
}
