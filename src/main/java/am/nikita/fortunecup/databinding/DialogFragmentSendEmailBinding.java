/*
 * Wraps the send-email dialog layout and exposes its root LinearLayout, a button, a toolbar, and a
 * text input layout with its edit text as typed fields. Both inflate overloads end in bind, and
 * callers that already hold the view tree can call bind directly. bind finds each view by id under
 * the given root and stops at the first one that is absent by throwing. A returned object
 * therefore always has all four views.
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
 * Holds the views of R.layout.dialog_fragment_send_email; every field is non-null once bind has
 * returned.
 */
public final class DialogFragmentSendEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton sendButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextInputLayout username;

  @NonNull
  public final TextInputEditText usernameInput;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so none of the
   * arguments reach here as null.
   */
  private DialogFragmentSendEmailBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton sendButton, @NonNull Toolbar toolbar,
      @NonNull TextInputLayout username, @NonNull TextInputEditText usernameInput) {
    this.rootView = rootView;
    this.sendButton = sendButton;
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
  public static DialogFragmentSendEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null and attachToParent is false, so the inflated root has no parent layout
    // params and is not added to any view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentSendEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, even when attachToParent is true. The root is added
    // to parent by hand afterwards, so a true flag with a null parent fails on addView.
    View root = inflater.inflate(R.layout.dialog_fragment_send_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentSendEmailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    // A break from this labelled block skips the return and lands on the error path, with id still
    // set to the lookup that failed. For example, if the toolbar is absent, id holds R.id.toolbar
    // when the message is built.
    missingId: {
      id = R.id.send_button;
      MaterialButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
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

      id = R.id.username_input;
      TextInputEditText usernameInput = ViewBindings.findChildViewById(rootView, id);
      if (usernameInput == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a LinearLayout.
      return new DialogFragmentSendEmailBinding((LinearLayout) rootView, sendButton, toolbar,
          username, usernameInput);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
