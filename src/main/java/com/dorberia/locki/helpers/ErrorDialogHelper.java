/*
 * Builds a MessageDialogFragment whose arguments carry a title and a message, and shows it on the
 * fragment manager given at construction.
 */
package com.dorberia.locki.helpers;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.dialog.MessageDialogFragment;

/**
 * Shows a title and a message in a MessageDialogFragment on the given fragment manager.
 */
public class ErrorDialogHelper {

    public final FragmentManager fragmentManager;

    public ErrorDialogHelper(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Errors take the same path as plain messages, so both look alike.
     */
    public void showError(String title, String message) {
        showMessage(title, message);
    }

    public void showMessage(String title, String message) {
        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        arguments.putString("message", message);
        MessageDialogFragment dialog = new MessageDialogFragment();
        dialog.setArguments(arguments);
        // Every dialog uses the tag "message_dialog". show commits a fragment transaction, so it
        // must be called before the manager's state is saved.
        dialog.show(fragmentManager, "message_dialog");
    }
}
