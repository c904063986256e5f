/*
 * Holds typed references to the views of the main activity layout so callers avoid repeated id
 * lookups. inflate builds the layout and hands the root to bind. bind looks up each required child
 * by id and wraps the nested no-internet view in its own binding. It then either returns a fully
 * populated binding or throws naming the first id it could not find. All fields are set once in
 * the private constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * The inflated layout root; getRoot returns it, and container below refers to this same view
   * object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout bottomNavigationMain;

  @NonNull
  public final RoundedImageView centerButtonBackground;

  @NonNull
  public final ImageView centerButtonImage;

  @NonNull
  public final TextView centerButtonText;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final FragmentContainerView navHostContainer;

  /**
   * A nested binding rather than a raw view, so the no-internet layout's own children are reached
   * through it.
   */
  @NonNull
  public final ViewNoInternetBinding noInternetView;

  @NonNull
  public final ConstraintLayout takePhotoButton;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout bottomNavigationMain, @NonNull RoundedImageView centerButtonBackground,
      @NonNull ImageView centerButtonImage, @NonNull TextView centerButtonText,
      @NonNull ConstraintLayout container, @NonNull Guideline guideline1,
      @NonNull Guideline guideline2, @NonNull FragmentContainerView navHostContainer,
      @NonNull ViewNoInternetBinding noInternetView, @NonNull ConstraintLayout takePhotoButton) {
    this.rootView = rootView;
    this.bottomNavigationMain = bottomNavigationMain;
    this.centerButtonBackground = centerButtonBackground;
    this.centerButtonImage = centerButtonImage;
    this.centerButtonText = centerButtonText;
    this.container = container;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.navHostContainer = navHostContainer;
    this.noInternetView = noInternetView;
    this.takePhotoButton = takePhotoButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout parameters are resolved against it, but attaching
    // is done separately; with attachToParent true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    // A break leaves this labeled block with id still holding the id that failed, skipping the
    // return and falling through to the error below.
    missingId: {
      id = R.id.bottom_navigation_main;
      TabLayout bottomNavigationMain = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationMain == null) {
        break missingId;
      }

      id = R.id.center_button_background;
      RoundedImageView centerButtonBackground = ViewBindings.findChildViewById(rootView, id);
      if (centerButtonBackground == null) {
        break missingId;
      }

      id = R.id.center_button_image;
      ImageView centerButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (centerButtonImage == null) {
        break missingId;
      }

      id = R.id.center_button_text;
      TextView centerButtonText = ViewBindings.findChildViewById(rootView, id);
      if (centerButtonText == null) {
        break missingId;
      }

      // Not a lookup: the root itself serves as container, so the layout's root must be a
      // ConstraintLayout or this cast throws ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.nav_host_container;
      FragmentContainerView navHostContainer = ViewBindings.findChildViewById(rootView, id);
      if (navHostContainer == null) {
        break missingId;
      }

      id = R.id.no_internet_view;
      // Looked up as a plain View because it is handed to ViewNoInternetBinding.bind on the next
      // step rather than stored directly.
      View noInternetView = ViewBindings.findChildViewById(rootView, id);
      if (noInternetView == null) {
        break missingId;
      }
      ViewNoInternetBinding binding_noInternetView = ViewNoInternetBinding.bind(noInternetView);

      id = R.id.take_photo_button;
      ConstraintLayout takePhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (takePhotoButton == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, bottomNavigationMain,
          centerButtonBackground, centerButtonImage, centerButtonText, container, guideline1,
          guideline2, navHostContainer, binding_noInternetView, takePhotoButton);
    }
    // getResourceName turns the numeric id into its full resource name, in the form
    // package:type/entry, for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
