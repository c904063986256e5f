/*
 * Binds the rate-teller dialog layout to typed fields: a close image, a rate button, the teller's
 * name text and image, a ScaleRatingBar and a rate text. The two inflate overloads create the view
 * tree from R.layout.dialog_rate_teller and pass it to bind. bind can also be given an existing
 * tree. It resolves the six ids in a fixed order and either returns a complete binding or throws a
 * NullPointerException naming the first id it could not find. The object only reads views and
 * keeps no state beyond the references it captured.
 */
package am.nikita.fortunecup.databinding;

import am.nikita.fortunecup.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.willy.ratingbar.ScaleRatingBar;

/**
 * Holds the views of R.layout.dialog_rate_teller; every field is non-null once bind has returned.
 */
public final class DialogRateTellerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final MaterialButton rateButton;

  @NonNull
  public final TextView rateTellerName;

  @NonNull
  public final ImageView rateTellerNameImage;

  @NonNull
  public final ScaleRatingBar rateTellerRatingBar;

  @NonNull
  public final TextView tellerRate;

  /**
   * Private, so the only way to get an instance is through bind, which passes only views it has
   * already checked for null.
   */
  private DialogRateTellerBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton,
      @NonNull MaterialButton rateButton, @NonNull TextView rateTellerName,
      @NonNull ImageView rateTellerNameImage, @NonNull ScaleRatingBar rateTellerRatingBar,
      @NonNull TextView tellerRate) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.rateButton = rateButton;
    this.rateTellerName = rateTellerName;
    this.rateTellerNameImage = rateTellerNameImage;
    this.rateTellerRatingBar = rateTellerRatingBar;
    this.tellerRate = tellerRate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRateTellerBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes a null parent and false, so the root is returned unattached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRateTellerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent still supplies layout params; attaching is done by hand, and
    // a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_rate_teller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate path funnels into bind, so a layout missing any required id fails here just as
    // it would for a caller binding an existing view.
    return bind(root);
  }

  @NonNull
  public static DialogRateTellerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in declaration order: close_button, rate_button, rate_teller_name,
    // rate_teller_name_image, rate_teller_rating_bar, teller_rate. If several are missing, only
    // the earliest one is named. For example, if both rate_button and teller_rate are absent, the
    // error reports rate_button.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.rate_button;
      MaterialButton rateButton = ViewBindings.findChildViewById(rootView, id);
      if (rateButton == null) {
        break missingId;
      }

      id = R.id.rate_teller_name;
      TextView rateTellerName = ViewBindings.findChildViewById(rootView, id);
      if (rateTellerName == null) {
        break missingId;
      }

      id = R.id.rate_teller_name_image;
      ImageView rateTellerNameImage = ViewBindings.findChildViewById(rootView, id);
      if (rateTellerNameImage == null) {
        break missingId;
      }

      id = R.id.rate_teller_rating_bar;
      // The rating bar comes from the third-party ratingbar library. The lookup is typed by the
      // assignment, so a view with this id that is not a ScaleRatingBar fails with
      // ClassCastException instead of the missing-view error.
      ScaleRatingBar rateTellerRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (rateTellerRatingBar == null) {
        break missingId;
      }

      id = R.id.teller_rate;
      TextView tellerRate = ViewBindings.findChildViewById(rootView, id);
      if (tellerRate == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout for this cast to pass.
      return new DialogRateTellerBinding((LinearLayout) rootView, closeButton, rateButton,
          rateTellerName, rateTellerNameImage, rateTellerRatingBar, tellerRate);
    }
    // Reached only through a break, with id holding the failed lookup. getResourceName converts it
    // to a readable name such as the package-qualified id entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
