// Stands in for FirebaseUI's AuthUI: signOut signs out of the FirebaseAuth stand-in.
package com.firebase.ui.auth;

import android.content.Context;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;

import d.h.a.b.m.i0;
import d.h.a.b.m.i_2;

public class AuthUI {

    private static final AuthUI INSTANCE = new AuthUI();

    public static AuthUI getInstance() {
        return INSTANCE;
    }

    public i_2<Void> signOut(Context context) {
        FirebaseAuth.getInstance().signOut();
        return new i0<>(Tasks.forResult(null));
    }
}
