/*
 * Binds the email confirmation dialog layout, exposing its pin-style code field, confirm and
 * resend controls, profile image and toolbar as typed fields. inflate creates the layout and
 * passes the root to bind, which looks up all ten children in fixed order, so the failure message
 * names the earliest missing one. When every lookup succeeds the private constructor stores the
 * views once and getRoot returns the ConstraintLayout root.
 */
package am.nikita.fortunecup.databinding;

import am.nikita.fortunecup.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.poovam.pinedittextfield.SquarePinField;

public final class DialogFragmentConfirmEmailBinding implements ViewBinding {
  /**
   * The layout root; unlike every other field it is not found by id but taken from the view passed
   * to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cardNumber;

  @NonNull
  public final TextInputLayout code;

  /**
   * A SquarePinField from the pinedittextfield library, stored with its exact type so its own
   * methods are reachable without casting.
   */
  @NonNull
  public final SquarePinField codeInput;

  @NonNull
  public final TextView codeTitle;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final TextView informationTitle;

  @NonNull
  public final RoundedImageView profileImage;

  @NonNull
  public final TextView resend;

  @NonNull
  public final TextView resendSecond;

  @NonNull
  public final Toolbar toolbar;

  private DialogFragmentConfirmEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cardNumber, @NonNull TextInputLayout code,
      @NonNull SquarePinField codeInput, @NonNull TextView codeTitle,
      @NonNull MaterialButton confirmButton, @NonNull TextView informationTitle,
      @NonNull RoundedImageView profileImage, @NonNull TextView resend,
      @NonNull TextView resendSecond, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.cardNumber = cardNumber;
    this.code = code;
    this.codeInput = codeInput;
    this.codeTitle = codeTitle;
    this.confirmButton = confirmButton;
    this.informationTitle = informationTitle;
    this.profileImage = profileImage;
    this.resend = resend;
    this.resendSecond = resendSecond;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentConfirmEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentConfirmEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; when attachToParent is true the manual addView
    // needs a non-null parent or throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_fragment_confirm_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentConfirmEmailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    // Breaking out of this labeled block skips the constructor and leaves id at the failed lookup,
    // which the code after the block turns into the error.
    missingId: {
      id = R.id.card_number;
      TextView cardNumber = ViewBindings.findChildViewById(rootView, id);
      if (cardNumber == null) {
        break missingId;
      }

      id = R.id.code;
      // Typed as TextInputLayout, so the view with this id must be that class or a subclass;
      // otherwise the assignment from the generic lookup throws ClassCastException.
      TextInputLayout code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.code_input;
      SquarePinField codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.code_title;
      TextView codeTitle = ViewBindings.findChildViewById(rootView, id);
      if (codeTitle == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.information_title;
      TextView informationTitle = ViewBindings.findChildViewById(rootView, id);
      if (informationTitle == null) {
        break missingId;
      }

      id = R.id.profile_image;
      RoundedImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.resend;
      TextView resend = ViewBindings.findChildViewById(rootView, id);
      if (resend == null) {
        break missingId;
      }

      // Looked up after resend, so if both are missing the error names resend.
      id = R.id.resend_second;
      TextView resendSecond = ViewBindings.findChildViewById(rootView, id);
      if (resendSecond == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast without a check, so the layout's root must be a ConstraintLayout.
      return new DialogFragmentConfirmEmailBinding((ConstraintLayout) rootView, cardNumber, code,
          codeInput, codeTitle, confirmButton, informationTitle, profileImage, resend,
          resendSecond, toolbar);
    }
    // Turns the failing id into its package:type/entry resource name; the NullPointerException
    // reports a layout that lacks a required view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
