package am.nikita.fortunecup.databinding;

import am.nikita.fortunecup.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of R.layout.fragment_home; the included loading view is wrapped in its own
 * binding.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Set once by the constructor and returned by getRoot().
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView homeInformation;

  @NonNull
  public final RecyclerView homeRecycler;

  @NonNull
  public final ImageView homeSettings;

  @NonNull
  public final SwipeRefreshLayout homeSwipeRefresh;

  @NonNull
  public final ViewLoadingBinding loadingLayout;

  /**
   * Private, so instances come only from bind(), after every required view was found.
   */
  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull ImageView homeInformation,
      @NonNull RecyclerView homeRecycler, @NonNull ImageView homeSettings,
      @NonNull SwipeRefreshLayout homeSwipeRefresh, @NonNull ViewLoadingBinding loadingLayout) {
    this.rootView = rootView;
    this.homeInformation = homeInformation;
    this.homeRecycler = homeRecycler;
    this.homeSettings = homeSettings;
    this.homeSwipeRefresh = homeSwipeRefresh;
    this.loadingLayout = loadingLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no parent to turn them into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent still supplies layout params; attaching is done by hand, and
    // a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing only the first is named.
      id = R.id.home_information;
      ImageView homeInformation = ViewBindings.findChildViewById(rootView, id);
      if (homeInformation == null) {
        break missingId;
      }

      id = R.id.home_recycler;
      RecyclerView homeRecycler = ViewBindings.findChildViewById(rootView, id);
      if (homeRecycler == null) {
        break missingId;
      }

      id = R.id.home_settings;
      ImageView homeSettings = ViewBindings.findChildViewById(rootView, id);
      if (homeSettings == null) {
        break missingId;
      }

      id = R.id.home_swipe_refresh;
      SwipeRefreshLayout homeSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (homeSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      // Looked up as a plain View; ViewLoadingBinding.bind checks the included root's own type.
      View loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }
      // The included layout gets its own binding, reached through loadingLayout.
      ViewLoadingBinding binding_loadingLayout = ViewLoadingBinding.bind(loadingLayout);

      // The layout root must be a LinearLayout for this cast to pass.
      return new FragmentHomeBinding((LinearLayout) rootView, homeInformation, homeRecycler,
          homeSettings, homeSwipeRefresh, binding_loadingLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message reads like "Missing required view with ID:
    // am.nikita.fortunecup:id/home_recycler", the package:type/entry form from getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
