// Stands in for Firebase Auth's FirebaseAuth: the accounts and test phone numbers of the seed's
// "auth" section, kept in memory; nobody is signed in at load. Like the real one it makes sure the
// served FirebaseApp is initialised (from the google_app_id settings in res/values/firebase.xml).
package com.google.firebase.auth;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import d.h.d.k.FirebaseUser;
import d.h.d.k.h0.c0;
import d.h.d.k.h0.y;
import d.h.d.k.j_2;
import d.h.d.k.r;
import seed.Seed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseAuth {

    private static FirebaseAuth instance;
    private static int generation = -1;

    /** The signed-in user, or null. */
    public FirebaseUser f;

    /** uid -> account: email, password, phone, displayName, photoUrl, emailVerified. */
    public final Map<String, Map<String, Object>> accounts;
    /** Test phone number -> the code that verifies it. */
    public final Map<String, Object> testPhoneNumbers;
    /** Verification id -> the phone number a code was sent to. */
    public final Map<String, String> sentCodes = new HashMap<>();
    /** Addresses a verification e-mail was sent to, in order. */
    public final List<String> sentVerificationEmails = new ArrayList<>();

    @SuppressWarnings("unchecked")
    private FirebaseAuth() {
        Map<String, Object> section = (Map<String, Object>) Seed.section("auth");
        accounts = section == null || section.get("users") == null
                ? new HashMap<>() : (Map<String, Map<String, Object>>) section.get("users");
        testPhoneNumbers = section == null || section.get("testPhoneNumbers") == null
                ? new HashMap<>() : (Map<String, Object>) section.get("testPhoneNumbers");
    }

    public static synchronized FirebaseAuth getInstance() {
        try {
            Object application = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (application != null) {
                FirebaseApp.initializeApp((Context) application);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // A change of Seed.generation replaces the instance, which drops the signed-in user and
        // any sent codes, unlike the library's lasting singleton.
        if (instance == null || generation != Seed.generation) {
            instance = new FirebaseAuth();
            generation = Seed.generation;
        }
        return instance;
    }

    /**
     * The app is ignored and every app shares one instance, unlike the library's per-app
     * instances.
     */
    public static FirebaseAuth getInstance(FirebaseApp app) {
        return getInstance();
    }

    /** Signs in with e-mail and password; the user is current as soon as this returns. */
    public Task<FirebaseUser> signInWithEmailAndPassword(String email, String password) {
        for (Map.Entry<String, Map<String, Object>> account : accounts.entrySet()) {
            if (email != null && email.equalsIgnoreCase((String) account.getValue().get("email"))) {
                if (!account.getValue().get("password").equals(password)) {
                    return Tasks.forException(new j_2(
                            "La contraseña no es válida o el usuario no tiene contraseña."));
                }
                f = new c0(new y(account.getKey(), account.getValue()));
                return Tasks.forResult(f);
            }
        }
        return Tasks.forException(new j_2(
                "No hay ningún usuario con este identificador. Puede que se haya eliminado."));
    }

    /** Signs in with a verified phone credential: the account with that number, or a new one. */
    public Task<FirebaseUser> signInWithCredential(d.h.d.k.y credential) {
        String phone = sentCodes.get(credential.a);
        if (phone == null || !credential.b.equals(testPhoneNumbers.get(phone))) {
            return Tasks.forException(new j_2(
                    "El código de verificación no es válido. Vuelve a enviar el código e inténtalo de nuevo."));
        }
        String uid = "phone:" + phone;
        for (Map.Entry<String, Map<String, Object>> account : accounts.entrySet()) {
            if (phone.equals(account.getValue().get("phone"))) {
                uid = account.getKey();
            }
        }
        accounts.computeIfAbsent(uid, k -> new HashMap<>()).put("phone", phone);
        f = new c0(new y(uid, accounts.get(uid)));
        return Tasks.forResult(f);
    }

    public void signOut() {
        // Only clears f; no auth-state listeners are told, unlike the library.
        f = null;
    }

    /** The id token of the signed-in user ("id-token:" and the uid). */
    public Task<r> i(FirebaseUser user, boolean forceRefresh) {
        if (user == null || user != f) {
            return Tasks.forException(new d.h.d.d_2("Inicia sesión antes de pedir un token."));
        }
        return Tasks.forResult(new r("id-token:" + ((c0) user).b.a));
    }
}
