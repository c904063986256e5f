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

/**
 * Holds R.layout.view_snack_bar, the custom content of CustomSnackBar: a title, a message and a
 * close button.
 */
public final class ViewSnackBarBinding implements ViewBinding {
  /**
   * Set once by the constructor and returned by getRoot().
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView messageTitle;

  /**
   * Private, so instances come only from bind(), after all three views were found.
   */
  private ViewSnackBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton,
      @NonNull TextView message, @NonNull TextView messageTitle) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.message = message;
    this.messageTitle = messageTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSnackBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no parent to turn them into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSnackBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent still supplies layout params; attaching is done by hand, and
    // a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.view_snack_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSnackBarBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Looked up in this order, so if several ids are missing the close button is reported before
      // the texts.
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.message_title;
      TextView messageTitle = ViewBindings.findChildViewById(rootView, id);
      if (messageTitle == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout for this cast to pass.
      return new ViewSnackBarBinding((LinearLayout) rootView, closeButton, message, messageTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message reads like "Missing required view with ID:
    // am.nikita.fortunecup:id/message_title".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
