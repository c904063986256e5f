/*
 * Binds the item_pager layout: a FrameLayout root with a single ImageView, item_pager_image.
 * inflate creates the tree, and bind looks up the image, throwing a NullPointerException with its
 * resource name if it is missing.
 */
package am.nikita.fortunecup.databinding;

import am.nikita.fortunecup.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemPagerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView itemPagerImage;

  private ItemPagerBinding(@NonNull FrameLayout rootView, @NonNull ImageView itemPagerImage) {
    this.rootView = rootView;
    this.itemPagerImage = itemPagerImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; the inflated root is what gets
    // returned. It is added to the parent afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPagerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.item_pager_image;
      ImageView itemPagerImage = ViewBindings.findChildViewById(rootView, id);
      if (itemPagerImage == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after the image is found. A root of another type
      // therefore raises ClassCastException instead of the missing-view error.
      return new ItemPagerBinding((FrameLayout) rootView, itemPagerImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
