package am.nikita.fortunecup.databinding;

import am.nikita.fortunecup.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * Holds R.layout.view_no_internet, which names no views; callers only show or hide the root.
 */
public final class ViewNoInternetBinding implements ViewBinding {
  /**
   * Set once by the constructor and returned by getRoot().
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Private, so instances come only from bind().
   */
  private ViewNoInternetBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNoInternetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no parent to turn them into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNoInternetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent still supplies layout params; attaching is done by hand, and
    // a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.view_no_internet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNoInternetBinding bind(@NonNull View rootView) {
    // The layout names no views, so the root is the only thing to check.
    if (rootView == null) {
      // @NonNull is not checked at runtime, so a null from Java fails here with the message
      // "rootView".
      throw new NullPointerException("rootView");
    }

    // The root must be a FrameLayout, or this throws ClassCastException.
    return new ViewNoInternetBinding((FrameLayout) rootView);
  }
}
