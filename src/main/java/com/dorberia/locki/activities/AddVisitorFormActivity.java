/*
 * Collects a visitor's name, last name and phone, builds a PassMutation from them and the chosen
 * Member, and sends it through the app's GraphQL client. sendPass checks the name, shows a status
 * dialog, passes the result of d_2.h0 through ValueExtractor and hands it to sendMutation as the
 * token. Both the token step and the mutation run off the main thread, and the final answer
 * arrives on it at VisitorFormSubscriber. onCreate must run first, since sendPass reads place and
 * currentUser.
 */
package com.dorberia.locki.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorberia.locki.R;
import com.dorberia.locki.app.App;
import com.dorberia.locki.extensions.BaseActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;

import app.callbacks.ValueExtractor;
import app.callbacks.VisitorFormSubscriber;
import app.pass.PassMutation;
import billing.model.Member;

import d.c.a.h.c_2;
import d.h.a.c.a0.d_2;
import d.h.d.k.h0.c0;
import d.h.d.k.FirebaseUser;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Form for a visitor's pass to the place picked in CommunityListDialog. The pass names the place's
 * clan, the signed-in user as host, the place and the visitor; VisitorFormSubscriber reports the
 * answer and closes the form on success.
 */
public class AddVisitorFormActivity extends BaseActivity {

    public static final String TAG = AddVisitorFormActivity.class.getSimpleName();

    /**
     * Read from the "place" extra in onCreate; createIntent is what puts it there.
     */
    public Member place;
    public FirebaseUser currentUser;

    public TextInputLayout nameLayout;
    public EditText nameEditText;
    public EditText lastNameEditText;
    public EditText phoneEditText;

    public static Intent createIntent(Context context, Member place) {
        Intent intent = new Intent(context, AddVisitorFormActivity.class);
        intent.putExtra("place", place);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_visitor_form);
        setTitle(R.string.visitor_form_title);

        // The caller must put a Member under "place", as createIntent does, because
        // place.getName() is read a few lines below.
        place = getIntent().getParcelableExtra("place");
        // Kept for sendPass, which uses it both for the host id and for the token request.
        currentUser = FirebaseAuth.getInstance().f;

        nameLayout = findViewById(R.id.visitor_name_textInputLayout);
        nameEditText = findViewById(R.id.visitor_name_editText);
        lastNameEditText = findViewById(R.id.visitor_last_name_editText);
        phoneEditText = findViewById(R.id.visitor_phone_editText);
        ((TextView) findViewById(R.id.visitor_place_textView)).setText(place.getName());
        ((Button) findViewById(R.id.visitor_submit_button)).setOnClickListener(view -> sendPass());
    }

    /**
     * A visitor without a name is refused. Otherwise the mutation is sent with a fresh id token.
     */
    public void sendPass() {
        String visitorName = nameEditText.getText().toString().trim();
        // Only the name is required; an empty last name or phone is sent as an empty string after
        // trimming.
        if (visitorName.isEmpty()) {
            nameLayout.setError(getString(R.string.visitor_name_required));
            return;
        }
        // Clears the error from an earlier empty attempt before the request starts.
        nameLayout.setError(null);

        PassMutation.PassBuilder builder = PassMutation.builder();
        builder.clanId = c_2.b(place.getClan());
        // hostId is the same value KeychainActivity stores under "userUid".
        builder.hostId = c_2.b(((c0) currentUser).b.a);
        builder.placeId = c_2.b(place.getId());
        builder.visitorName = c_2.b(visitorName);
        builder.visitorLastName = c_2.b(lastNameEditText.getText().toString().trim());
        builder.visitorPhoneNumber = c_2.b(phoneEditText.getText().toString().trim());
        // The builder only holds values here; the mutation is built from its six fields in this
        // order.
        PassMutation mutation = new PassMutation(builder.clanId, builder.hostId, builder.placeId,
                builder.visitorName, builder.visitorLastName, builder.visitorPhoneNumber);

        showStatusDialog(90, getString(R.string.visitor_sending), "", null);
        // Chain order: the token step runs on io, its result comes to the main thread,
        // ValueExtractor unwraps it, and flatMap swaps in the mutation's Observable; an error from
        // either step reaches VisitorFormSubscriber.
        d_2.h0(currentUser, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(ValueExtractor.INSTANCE)
                .flatMap(token -> sendMutation(mutation, (String) token))
                .subscribe(new VisitorFormSubscriber(this));
    }

    /**
     * The call runs off the main thread and answers on it.
     */
    public Observable sendMutation(PassMutation mutation, String token) {
        // A client is asked of App for this token on every call, so each mutation is sent with the
        // token it was given.
        return ((App) getApplication()).createGraphqlClient(token).mutate(mutation)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
