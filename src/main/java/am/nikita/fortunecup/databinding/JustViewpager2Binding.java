/*
 * Binds the just_viewpager2 layout, whose only view is a ViewPager2 root. bind makes no child
 * lookup: the root itself fills both getRoot and viewPagerInfinite.
 */
package am.nikita.fortunecup.databinding;

import am.nikita.fortunecup.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

public final class JustViewpager2Binding implements ViewBinding {
  @NonNull
  private final ViewPager2 rootView;

  /**
   * This is the same object as rootView, because bind assigns the single root to both fields.
   */
  @NonNull
  public final ViewPager2 viewPagerInfinite;

  private JustViewpager2Binding(@NonNull ViewPager2 rootView,
      @NonNull ViewPager2 viewPagerInfinite) {
    this.rootView = rootView;
    this.viewPagerInfinite = viewPagerInfinite;
  }

  @Override
  @NonNull
  public ViewPager2 getRoot() {
    return rootView;
  }

  @NonNull
  public static JustViewpager2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JustViewpager2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the ViewPager2 itself rather than the parent. It is attached
    // afterwards only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.just_viewpager2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JustViewpager2Binding bind(@NonNull View rootView) {
    // This null check is the only validation made. A root of any other type fails with
    // ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ViewPager2 viewPagerInfinite = (ViewPager2) rootView;

    return new JustViewpager2Binding((ViewPager2) rootView, viewPagerInfinite);
  }
}
