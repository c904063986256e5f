/*
 * Binds the change-password screen layout to typed fields: a confirm button, a toolbar, and an
 * old-password and a new-password entry. Each entry is exposed as two fields, the outer
 * TextInputLayout and the TextInputEditText inside it. The two inflate overloads build the tree
 * from R.layout.fragment_change_password and hand it to bind. bind resolves all six ids under the
 * root and either returns a binding with every field set or throws a NullPointerException naming
 * the first absent id. Code that reads the typed text uses the input fields, while the layout
 * fields are where hint and error state sit.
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
 * Holds the views of R.layout.fragment_change_password; every field is non-null once bind has
 * returned.
 */
public final class FragmentChangePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final TextInputLayout newPassword;

  @NonNull
  public final TextInputEditText newPasswordInput;

  @NonNull
  public final TextInputLayout oldPassword;

  @NonNull
  public final TextInputEditText oldPasswordInput;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, which calls this after all six lookups have
   * succeeded.
   */
  private FragmentChangePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton confirmButton, @NonNull TextInputLayout newPassword,
      @NonNull TextInputEditText newPasswordInput, @NonNull TextInputLayout oldPassword,
      @NonNull TextInputEditText oldPasswordInput, @NonNull Toolbar toolbar) {
    // The root is kept private and reached through getRoot, while child views are public final
    // fields that callers use directly.
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.newPassword = newPassword;
    this.newPasswordInput = newPasswordInput;
    this.oldPassword = oldPassword;
    this.oldPasswordInput = oldPasswordInput;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null and the flag is false, so the root is left detached and without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater. Attaching is a separate addView step, so a true
    // attachToParent needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    // The order is confirm_button, new_password, new_password_input, old_password,
    // old_password_input, toolbar. For example, if old_password and toolbar are both absent, the
    // error names old_password.
    missingId: {
      id = R.id.confirm_button;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.new_password;
      TextInputLayout newPassword = ViewBindings.findChildViewById(rootView, id);
      if (newPassword == null) {
        break missingId;
      }

      // The edit text is looked up from the root, not from its TextInputLayout, so it only has to
      // sit somewhere under rootView with this id.
      id = R.id.new_password_input;
      TextInputEditText newPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordInput == null) {
        break missingId;
      }

      id = R.id.old_password;
      TextInputLayout oldPassword = ViewBindings.findChildViewById(rootView, id);
      if (oldPassword == null) {
        break missingId;
      }

      id = R.id.old_password_input;
      TextInputEditText oldPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (oldPasswordInput == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a LinearLayout. Any other root type throws
      // ClassCastException even when all ids are present.
      return new FragmentChangePasswordBinding((LinearLayout) rootView, confirmButton, newPassword,
          newPasswordInput, oldPassword, oldPasswordInput, toolbar);
    }
    // Only reached after a break, so id is the lookup that returned null. Its resource name forms
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
