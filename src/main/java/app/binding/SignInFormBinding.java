/*
 * Holds the views of a sign-in form: email and password inputs with their Material TextInputLayout
 * wrappers, a submit button and two more buttons, a progress bar and a LinearLayout container, all
 * reached from the LinearLayout that getRoot returns.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class SignInFormBinding implements app.holder.RootHolder {

    public final Button firstButton;

    public final Button secondButton;

    public final TextInputEditText emailInput;

    public final TextInputLayout emailLayout;

    public final Button submitButton;

    public final TextInputEditText passwordInput;

    public final TextInputLayout passwordLayout;

    public final ProgressBar progressBar;

    public final LinearLayout container;

    public final LinearLayout rootLayout;

    /**
     * Argument order matters: several parameters share the types LinearLayout, Button or
     * TextInputEditText, so swapping two of them still compiles but binds the wrong view to a
     * field.
     */
    public SignInFormBinding(LinearLayout rootLayout, LinearLayout formContainer, Button firstButton, Button secondButton, TextInputEditText emailInput, TextInputLayout emailLayout, Button submitButton, ScrollView textInputLayout4, TextInputEditText passwordInput, TextInputLayout passwordLayout, ProgressBar progressBar, LinearLayout textInputLayout) {
        this.rootLayout = rootLayout;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.emailInput = emailInput;
        this.emailLayout = emailLayout;
        this.submitButton = submitButton;
        this.passwordInput = passwordInput;
        this.passwordLayout = passwordLayout;
        this.progressBar = progressBar;
        this.container = textInputLayout;
    }

    /**
     * Returns the first constructor argument.
     */
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
