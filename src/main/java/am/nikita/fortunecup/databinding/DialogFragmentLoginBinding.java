/*
 * Wraps the login dialog layout: a LinearLayout root with a toolbar, a login button, two TextViews
 * named forgotPassword and register, and username and password fields, each an input layout with
 * its text field. Both inflate overloads end in bind, which looks up all eight views in a fixed
 * order under the root. If any is absent it throws a NullPointerException naming the first missing
 * id, so no binding exists with a view missing.
 */
package am.nikita.fortunecup.databinding;

import am.nikita.fortunecup.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds the views of R.layout.dialog_fragment_login; every field is non-null once bind has
 * returned.
 */
public final class DialogFragmentLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView forgotPassword;

  @NonNull
  public final MaterialButton loginButton;

  @NonNull
  public final TextInputLayout password;

  @NonNull
  public final TextInputEditText passwordInput;

  @NonNull
  public final TextView register;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The TextInputLayout wrapper; the typed name is read from usernameInput.
   */
  @NonNull
  public final TextInputLayout username;

  @NonNull
  public final TextInputEditText usernameInput;

  private DialogFragmentLoginBinding(@NonNull LinearLayout rootView,
      @NonNull TextView forgotPassword, @NonNull MaterialButton loginButton,
      @NonNull TextInputLayout password, @NonNull TextInputEditText passwordInput,
      @NonNull TextView register, @NonNull Toolbar toolbar, @NonNull TextInputLayout username,
      @NonNull TextInputEditText usernameInput) {
    this.rootView = rootView;
    this.forgotPassword = forgotPassword;
    this.loginButton = loginButton;
    this.password = password;
    this.passwordInput = passwordInput;
    this.register = register;
    this.toolbar = toolbar;
    this.username = username;
    this.usernameInput = usernameInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent, so the root's layout params from the XML are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent still supplies layout params, then attached by hand below.
    View root = inflater.inflate(R.layout.dialog_fragment_login, parent, false);
    // A true attachToParent with a null parent makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentLoginBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      // Ids are tried in alphabetical order, so with both forgot_password and toolbar missing the
      // message names forgot_password.
      id = R.id.forgot_password;
      TextView forgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      id = R.id.login_button;
      MaterialButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      // R.id.password is one app-wide id shared with other layouts; the lookup stays under this
      // root, so only this layout's view can match.
      id = R.id.password;
      TextInputLayout password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password_input;
      TextInputEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.register;
      TextView register = ViewBindings.findChildViewById(rootView, id);
      if (register == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.username;
      TextInputLayout username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // A view with this id that is not a TextInputEditText throws ClassCastException here instead
      // of being reported missing.
      id = R.id.username_input;
      TextInputEditText usernameInput = ViewBindings.findChildViewById(rootView, id);
      if (usernameInput == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new DialogFragmentLoginBinding((LinearLayout) rootView, forgotPassword, loginButton,
          password, passwordInput, register, toolbar, username, usernameInput);
    }
    // Reached only by a break, so id still holds the one not found; getResourceName turns it into
    // a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
