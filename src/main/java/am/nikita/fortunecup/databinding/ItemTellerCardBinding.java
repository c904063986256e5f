/*
 * Binds the item_teller_card layout, a CardView root holding the teller's image, title, country,
 * two language texts, a languages RecyclerView with a start barrier, online and count icons, a
 * count text, a rating bar and a select button. inflate builds the tree from the layout, and bind
 * resolves each of the twelve children by id, in declaration order, before constructing the
 * binding. A lookup returning null ends the search and throws a NullPointerException naming that
 * id, so a binding is only built with every field set.
 */
package am.nikita.fortunecup.databinding;

import am.nikita.fortunecup.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.makeramen.roundedimageview.RoundedImageView;
import com.willy.ratingbar.ScaleRatingBar;

public final class ItemTellerCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Barrier is a ConstraintLayout helper rather than a visible widget, but bind still requires it
   * under languages_start_barrier. ItemTellerCardGridBinding looks up this id and rvLanguages too.
   */
  @NonNull
  public final Barrier languagesStartBarrier;

  @NonNull
  public final RecyclerView rvLanguages;

  @NonNull
  public final ImageView tellerCount;

  @NonNull
  public final TextView tellerCountText;

  @NonNull
  public final TextView tellerCountry;

  @NonNull
  public final RoundedImageView tellerImage;

  @NonNull
  public final TextView tellerLanguage;

  @NonNull
  public final TextView tellerLanguage2;

  @NonNull
  public final ImageView tellerOnline;

  @NonNull
  public final ScaleRatingBar tellerRatingBar;

  @NonNull
  public final MaterialButton tellerSelectButton;

  @NonNull
  public final TextView tellerTitle;

  private ItemTellerCardBinding(@NonNull CardView rootView,
      @NonNull Barrier languagesStartBarrier, @NonNull RecyclerView rvLanguages,
      @NonNull ImageView tellerCount, @NonNull TextView tellerCountText,
      @NonNull TextView tellerCountry, @NonNull RoundedImageView tellerImage,
      @NonNull TextView tellerLanguage, @NonNull TextView tellerLanguage2,
      @NonNull ImageView tellerOnline, @NonNull ScaleRatingBar tellerRatingBar,
      @NonNull MaterialButton tellerSelectButton, @NonNull TextView tellerTitle) {
    this.rootView = rootView;
    this.languagesStartBarrier = languagesStartBarrier;
    this.rvLanguages = rvLanguages;
    this.tellerCount = tellerCount;
    this.tellerCountText = tellerCountText;
    this.tellerCountry = tellerCountry;
    this.tellerImage = tellerImage;
    this.tellerLanguage = tellerLanguage;
    this.tellerLanguage2 = tellerLanguage2;
    this.tellerOnline = tellerOnline;
    this.tellerRatingBar = tellerRatingBar;
    this.tellerSelectButton = tellerSelectButton;
    this.tellerTitle = tellerTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTellerCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTellerCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout's own CardView rather than the parent, which still
    // provides layout params. attachToParent true adds the view afterwards and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_teller_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTellerCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.languages_start_barrier;
      Barrier languagesStartBarrier = ViewBindings.findChildViewById(rootView, id);
      if (languagesStartBarrier == null) {
        break missingId;
      }

      id = R.id.rvLanguages;
      RecyclerView rvLanguages = ViewBindings.findChildViewById(rootView, id);
      if (rvLanguages == null) {
        break missingId;
      }

      id = R.id.teller_count;
      ImageView tellerCount = ViewBindings.findChildViewById(rootView, id);
      if (tellerCount == null) {
        break missingId;
      }

      id = R.id.teller_count_text;
      TextView tellerCountText = ViewBindings.findChildViewById(rootView, id);
      if (tellerCountText == null) {
        break missingId;
      }

      id = R.id.teller_country;
      TextView tellerCountry = ViewBindings.findChildViewById(rootView, id);
      if (tellerCountry == null) {
        break missingId;
      }

      id = R.id.teller_image;
      // findChildViewById returns the type inferred from the variable. A view of another class
      // under teller_image therefore fails with ClassCastException at this assignment instead of
      // returning null, and the same holds for the third-party RatingBar and button lookups.
      RoundedImageView tellerImage = ViewBindings.findChildViewById(rootView, id);
      if (tellerImage == null) {
        break missingId;
      }

      id = R.id.teller_language;
      TextView tellerLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tellerLanguage == null) {
        break missingId;
      }

      id = R.id.teller_language2;
      TextView tellerLanguage2 = ViewBindings.findChildViewById(rootView, id);
      if (tellerLanguage2 == null) {
        break missingId;
      }

      id = R.id.teller_online;
      ImageView tellerOnline = ViewBindings.findChildViewById(rootView, id);
      if (tellerOnline == null) {
        break missingId;
      }

      id = R.id.teller_rating_bar;
      ScaleRatingBar tellerRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (tellerRatingBar == null) {
        break missingId;
      }

      id = R.id.teller_select_button;
      MaterialButton tellerSelectButton = ViewBindings.findChildViewById(rootView, id);
      if (tellerSelectButton == null) {
        break missingId;
      }

      id = R.id.teller_title;
      TextView tellerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tellerTitle == null) {
        break missingId;
      }

      // By this point all twelve lookups have succeeded. The cast to CardView is the only check
      // made on the root's type.
      return new ItemTellerCardBinding((CardView) rootView, languagesStartBarrier, rvLanguages,
          tellerCount, tellerCountText, tellerCountry, tellerImage, tellerLanguage, tellerLanguage2,
          tellerOnline, tellerRatingBar, tellerSelectButton, tellerTitle);
    }
    // For example, a layout that lacks teller_language2 but holds every earlier view exits at that
    // check. id still holds R.id.teller_language2 for the message, and the later views are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
