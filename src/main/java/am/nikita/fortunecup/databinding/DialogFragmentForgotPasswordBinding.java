/*
 * Wraps the forgot-password dialog layout: a LinearLayout root holding a toolbar, a confirm button
 * and two password fields, each an input layout with its own text field. Both inflate overloads
 * end in bind, which looks up the six views one by one under the root. If any is absent it throws
 * a NullPointerException naming the first missing id, so a binding is never built with a view
 * missing.
 */
package am.nikita.fortunecup.databinding;

import am.nikita.fortunecup.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds the views of R.layout.dialog_fragment_forgot_password; every field is non-null once bind
 * has returned.
 */
public final class DialogFragmentForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton confirmButton;

  /**
   * The outer TextInputLayout; the text itself is read from passwordInput.
   */
  @NonNull
  public final TextInputLayout password;

  @NonNull
  public final TextInputEditText passwordInput;

  @NonNull
  public final TextInputLayout repeatPassword;

  @NonNull
  public final TextInputEditText repeatPasswordInput;

  @NonNull
  public final Toolbar toolbar;

  private DialogFragmentForgotPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton confirmButton, @NonNull TextInputLayout password,
      @NonNull TextInputEditText passwordInput, @NonNull TextInputLayout repeatPassword,
      @NonNull TextInputEditText repeatPasswordInput, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.password = password;
    this.passwordInput = passwordInput;
    this.repeatPassword = repeatPassword;
    this.repeatPasswordInput = repeatPasswordInput;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Detached inflate with no parent, so the root's own layout params from the XML are dropped.
   */
  @NonNull
  public static DialogFragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent still supplies layout params, then attached by hand below.
    View root = inflater.inflate(R.layout.dialog_fragment_forgot_password, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentForgotPasswordBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.confirm_button;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // password and password_input are separate ids: the TextInputLayout and the text field
      // inside it.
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

      id = R.id.repeat_password;
      TextInputLayout repeatPassword = ViewBindings.findChildViewById(rootView, id);
      if (repeatPassword == null) {
        break missingId;
      }

      id = R.id.repeat_password_input;
      TextInputEditText repeatPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (repeatPasswordInput == null) {
        break missingId;
      }

      // A view with this id that is not an AndroidX Toolbar throws ClassCastException here rather
      // than being reported missing.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout, or it throws ClassCastException.
      return new DialogFragmentForgotPasswordBinding((LinearLayout) rootView, confirmButton,
          password, passwordInput, repeatPassword, repeatPasswordInput, toolbar);
    }
    // Reached only by a break, so id is the one not found; getResourceName gives its readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
