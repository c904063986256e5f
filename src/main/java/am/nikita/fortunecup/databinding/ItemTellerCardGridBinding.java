/*
 * Binds item_teller_card_grid: a FrameLayout root with an image, title, rating bar, online and
 * count icons, count text, a languages RecyclerView and barrier, plus a select-teller
 * ConstraintLayout and icon. inflate produces the tree, and bind resolves the ten children by id
 * in a fixed order, throwing a NullPointerException naming the first one it cannot find. It shares
 * most ids with ItemTellerCardBinding but has no country, language texts or select button, and its
 * root is a FrameLayout rather than a CardView.
 */
package am.nikita.fortunecup.databinding;

import am.nikita.fortunecup.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.willy.ratingbar.ScaleRatingBar;

public final class ItemTellerCardGridBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This field uses the same id as in ItemTellerCardBinding. Both layouts must keep
   * languages_start_barrier and rvLanguages for either binding to succeed.
   */
  @NonNull
  public final Barrier languagesStartBarrier;

  @NonNull
  public final RecyclerView rvLanguages;

  /**
   * This container is required like any leaf view. A layout variant without
   * select_teller_constraint makes bind throw before the remaining views are searched.
   */
  @NonNull
  public final ConstraintLayout selectTellerConstraint;

  @NonNull
  public final ImageView selectTellerIcon;

  @NonNull
  public final ImageView tellerCount;

  @NonNull
  public final TextView tellerCountText;

  @NonNull
  public final RoundedImageView tellerImage;

  @NonNull
  public final ImageView tellerOnline;

  @NonNull
  public final ScaleRatingBar tellerRatingBar;

  @NonNull
  public final TextView tellerTitle;

  private ItemTellerCardGridBinding(@NonNull FrameLayout rootView,
      @NonNull Barrier languagesStartBarrier, @NonNull RecyclerView rvLanguages,
      @NonNull ConstraintLayout selectTellerConstraint, @NonNull ImageView selectTellerIcon,
      @NonNull ImageView tellerCount, @NonNull TextView tellerCountText,
      @NonNull RoundedImageView tellerImage, @NonNull ImageView tellerOnline,
      @NonNull ScaleRatingBar tellerRatingBar, @NonNull TextView tellerTitle) {
    this.rootView = rootView;
    this.languagesStartBarrier = languagesStartBarrier;
    this.rvLanguages = rvLanguages;
    this.selectTellerConstraint = selectTellerConstraint;
    this.selectTellerIcon = selectTellerIcon;
    this.tellerCount = tellerCount;
    this.tellerCountText = tellerCountText;
    this.tellerImage = tellerImage;
    this.tellerOnline = tellerOnline;
    this.tellerRatingBar = tellerRatingBar;
    this.tellerTitle = tellerTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTellerCardGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTellerCardGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's FrameLayout itself, while a given parent still
    // supplies layout params. The manual addView below runs only for attachToParent true and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_teller_card_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTellerCardGridBinding bind(@NonNull View rootView) {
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

      id = R.id.select_teller_constraint;
      ConstraintLayout selectTellerConstraint = ViewBindings.findChildViewById(rootView, id);
      if (selectTellerConstraint == null) {
        break missingId;
      }

      id = R.id.select_teller_icon;
      ImageView selectTellerIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectTellerIcon == null) {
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

      id = R.id.teller_image;
      RoundedImageView tellerImage = ViewBindings.findChildViewById(rootView, id);
      if (tellerImage == null) {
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

      id = R.id.teller_title;
      TextView tellerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tellerTitle == null) {
        break missingId;
      }

      // The root cast comes after all ten lookups. A root that is not a FrameLayout therefore
      // raises ClassCastException only once every child has been found.
      return new ItemTellerCardGridBinding((FrameLayout) rootView, languagesStartBarrier,
          rvLanguages, selectTellerConstraint, selectTellerIcon, tellerCount, tellerCountText,
          tellerImage, tellerOnline, tellerRatingBar, tellerTitle);
    }
    // For example, with select_teller_constraint missing, the block exits right after rvLanguages
    // was found and the message names select_teller_constraint. tellerCount and the views after it
    // are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
