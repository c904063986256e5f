/*
 * Wraps the registration dialog layout, whose root is a LinearLayout. Both inflate overloads end
 * in bind, which looks up twenty views in turn under the root. If any is absent it throws a
 * NullPointerException naming the first missing id, so an instance always has every view set. The
 * text fields are held as plain EditText, so callers reach only EditText members on them without a
 * cast; their TextInputLayout wrappers carry the input-layout features such as error display.
 */
package am.nikita.fortunecup.databinding;

import am.nikita.fortunecup.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds the views of R.layout.dialog_fragment_registration: for each field an input layout, its
 * EditText and its title, plus the privacy box and the buttons.
 */
public final class DialogFragmentRegistrationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The TextInputLayout wrapper; the typed address is read from emailInput and the label sits in
   * emailTitle.
   */
  @NonNull
  public final TextInputLayout email;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final TextView emailTitle;

  @NonNull
  public final TextInputLayout firstName;

  @NonNull
  public final EditText firstNameInput;

  @NonNull
  public final TextView firstNameTitle;

  @NonNull
  public final TextInputLayout lastName;

  @NonNull
  public final EditText lastNameInput;

  @NonNull
  public final TextView lastNameTitle;

  @NonNull
  public final TextView login;

  @NonNull
  public final TextInputLayout password;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final TextView passwordTitle;

  /**
   * Held as a CheckBox, so isChecked is available directly.
   */
  @NonNull
  public final CheckBox privacyCheckBox;

  @NonNull
  public final TextView privacyTitle;

  @NonNull
  public final MaterialButton registerButton;

  @NonNull
  public final TextInputLayout repeatPassword;

  @NonNull
  public final EditText repeatPasswordInput;

  @NonNull
  public final TextView repeatPasswordTitle;

  /**
   * The AndroidX Toolbar, not the platform one; the layout must use the same class.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so bind is the only way to build one and every argument has passed its null check.
   */
  private DialogFragmentRegistrationBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout email, @NonNull EditText emailInput, @NonNull TextView emailTitle,
      @NonNull TextInputLayout firstName, @NonNull EditText firstNameInput,
      @NonNull TextView firstNameTitle, @NonNull TextInputLayout lastName,
      @NonNull EditText lastNameInput, @NonNull TextView lastNameTitle, @NonNull TextView login,
      @NonNull TextInputLayout password, @NonNull EditText passwordInput,
      @NonNull TextView passwordTitle, @NonNull CheckBox privacyCheckBox,
      @NonNull TextView privacyTitle, @NonNull MaterialButton registerButton,
      @NonNull TextInputLayout repeatPassword, @NonNull EditText repeatPasswordInput,
      @NonNull TextView repeatPasswordTitle, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.email = email;
    this.emailInput = emailInput;
    this.emailTitle = emailTitle;
    this.firstName = firstName;
    this.firstNameInput = firstNameInput;
    this.firstNameTitle = firstNameTitle;
    this.lastName = lastName;
    this.lastNameInput = lastNameInput;
    this.lastNameTitle = lastNameTitle;
    this.login = login;
    this.password = password;
    this.passwordInput = passwordInput;
    this.passwordTitle = passwordTitle;
    this.privacyCheckBox = privacyCheckBox;
    this.privacyTitle = privacyTitle;
    this.registerButton = registerButton;
    this.repeatPassword = repeatPassword;
    this.repeatPasswordInput = repeatPasswordInput;
    this.repeatPasswordTitle = repeatPasswordTitle;
    this.toolbar = toolbar;
  }

  /**
   * Returns the LinearLayout root, narrowing ViewBinding's View return type so callers need no
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Detached inflate with no parent, so the root's layout params from the XML are dropped.
   */
  @NonNull
  public static DialogFragmentRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent still supplies layout params; attaching is done by hand, and
    // a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so a missing view throws after the root is
    // already in parent.
    return bind(root);
  }

  @NonNull
  public static DialogFragmentRegistrationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Ids are tried in alphabetical order, email first and toolbar last, so with several views
      // missing the message names the earliest of them.
      id = R.id.email;
      TextInputLayout email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_input;
      // Declared as EditText, so a TextInputEditText in the layout also passes this lookup; a view
      // of another type throws ClassCastException instead of being reported missing.
      EditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.email_title;
      TextView emailTitle = ViewBindings.findChildViewById(rootView, id);
      if (emailTitle == null) {
        break missingId;
      }

      id = R.id.first_name;
      TextInputLayout firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.first_name_input;
      EditText firstNameInput = ViewBindings.findChildViewById(rootView, id);
      if (firstNameInput == null) {
        break missingId;
      }

      id = R.id.first_name_title;
      TextView firstNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (firstNameTitle == null) {
        break missingId;
      }

      id = R.id.last_name;
      TextInputLayout lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.last_name_input;
      EditText lastNameInput = ViewBindings.findChildViewById(rootView, id);
      if (lastNameInput == null) {
        break missingId;
      }

      id = R.id.last_name_title;
      TextView lastNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (lastNameTitle == null) {
        break missingId;
      }

      // login is a TextView, so a button-styled view under this id passes only if it is a TextView
      // subclass.
      id = R.id.login;
      TextView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      // R.id.password is one app-wide id also used by other layouts; the lookup stays under this
      // root, so only this layout's view can match.
      id = R.id.password;
      TextInputLayout password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password_input;
      EditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.password_title;
      TextView passwordTitle = ViewBindings.findChildViewById(rootView, id);
      if (passwordTitle == null) {
        break missingId;
      }

      // privacy_check_box and privacy_title are separate views, so the box and its text are bound
      // independently.
      id = R.id.privacy_check_box;
      CheckBox privacyCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (privacyCheckBox == null) {
        break missingId;
      }

      id = R.id.privacy_title;
      TextView privacyTitle = ViewBindings.findChildViewById(rootView, id);
      if (privacyTitle == null) {
        break missingId;
      }

      // A MaterialButton is required here; a plain Button under this id throws ClassCastException.
      id = R.id.register_button;
      MaterialButton registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      // repeat_password is checked after register_button, keeping the alphabetical order of the
      // ids.
      id = R.id.repeat_password;
      TextInputLayout repeatPassword = ViewBindings.findChildViewById(rootView, id);
      if (repeatPassword == null) {
        break missingId;
      }

      id = R.id.repeat_password_input;
      EditText repeatPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (repeatPasswordInput == null) {
        break missingId;
      }

      id = R.id.repeat_password_title;
      TextView repeatPasswordTitle = ViewBindings.findChildViewById(rootView, id);
      if (repeatPasswordTitle == null) {
        break missingId;
      }

      // The last lookup; passing it means all twenty views were found.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout for this cast to pass.
      return new DialogFragmentRegistrationBinding((LinearLayout) rootView, email, emailInput,
          emailTitle, firstName, firstNameInput, firstNameTitle, lastName, lastNameInput,
          lastNameTitle, login, password, passwordInput, passwordTitle, privacyCheckBox,
          privacyTitle, registerButton, repeatPassword, repeatPasswordInput, repeatPasswordTitle,
          toolbar);
    }
    // Reached only by a break, so id still holds the one not found; getResourceName gives the full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the id but not the layout, so a missing login view reads as a name ending
    // in id/login.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
