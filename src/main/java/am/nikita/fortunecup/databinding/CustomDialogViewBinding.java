/*
 * Holds typed references to the views of the custom dialog layout. inflate creates the layout and
 * passes the root to bind, which finds the three required children by id and uses the root itself
 * as mainLayout, throwing with the resource name of the first child it cannot find.
 */
package am.nikita.fortunecup.databinding;

import am.nikita.fortunecup.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CustomDialogViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout backgroundLayout;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView dialogDescView;

  @NonNull
  public final FrameLayout mainLayout;

  private CustomDialogViewBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout backgroundLayout, @NonNull ImageView closeBtn,
      @NonNull TextView dialogDescView, @NonNull FrameLayout mainLayout) {
    this.rootView = rootView;
    this.backgroundLayout = backgroundLayout;
    this.closeBtn = closeBtn;
    this.dialogDescView = dialogDescView;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so layout parameters come from parent; attachToParent true with a
    // null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.custom_dialog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDialogViewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    // Each failed lookup breaks out of this block with id left at the failing value, for the
    // message after it.
    missingId: {
      id = R.id.background_layout;
      LinearLayout backgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLayout == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.dialog_desc_view;
      TextView dialogDescView = ViewBindings.findChildViewById(rootView, id);
      if (dialogDescView == null) {
        break missingId;
      }

      // mainLayout is the root view itself, so the layout's root must be a FrameLayout or this
      // cast fails with ClassCastException.
      FrameLayout mainLayout = (FrameLayout) rootView;

      return new CustomDialogViewBinding((FrameLayout) rootView, backgroundLayout, closeBtn,
          dialogDescView, mainLayout);
    }
    // The message carries the full resource name, in the form package:type/entry, rather than the
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
