/*
 * Exposes the views of the fragment_camera layout, including the camera and select_from_gallery
 * images, several text views and a toolbar, through typed final fields. inflate builds the view
 * tree and delegates to bind, which looks up each of the nine required children and passes them to
 * the private constructor. A missing child makes bind throw a NullPointerException naming that id,
 * so a constructed instance never has a null field.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Created only through bind, as the constructor is private; fields never change after
 * construction.
 */
public final class FragmentCameraBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView camera;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final ImageView selectFromGallery;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final Toolbar toolbar;

  /**
   * bind must pass arguments in this order; the neighbouring ImageView and TextView parameters
   * would accept a swap silently.
   */
  private FragmentCameraBinding(@NonNull LinearLayout rootView, @NonNull ImageView camera,
      @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull TextView pageTitle,
      @NonNull ImageView selectFromGallery, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView textView4, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.camera = camera;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.pageTitle = pageTitle;
    this.selectFromGallery = selectFromGallery;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the check below adds the root itself so bind always gets the
    // layout root. A true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported below.
    int id;
    // id is set before each lookup so a break leaves it naming the child that was not found.
    missingId: {
      id = R.id.camera;
      ImageView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.page_title;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.select_from_gallery;
      ImageView selectFromGallery = ViewBindings.findChildViewById(rootView, id);
      if (selectFromGallery == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting the root assumes a LinearLayout top element; another root class throws
      // ClassCastException here.
      return new FragmentCameraBinding((LinearLayout) rootView, camera, imageView, imageView2,
          pageTitle, selectFromGallery, textView2, textView3, textView4, toolbar);
    }
    // Example: toolbar is looked up last, so a layout missing only the toolbar passes eight
    // lookups and then reports a name ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
