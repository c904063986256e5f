/*
 * Wraps the country dialog layout: a LinearLayout root with a close button, a search field, a
 * RecyclerView and a SwipeRefreshLayout. Both inflate overloads finish in bind, which looks up
 * each of the four views under the root with ViewBindings.findChildViewById. It builds the binding
 * only when all four are found; otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package am.nikita.fortunecup.databinding;

import am.nikita.fortunecup.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of R.layout.dialog_fragment_country; every field is non-null once bind has
 * returned.
 */
public final class DialogFragmentCountryBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, whose LinearLayout return type narrows the ViewBinding one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RecyclerView countryRecycler;

  @NonNull
  public final SwipeRefreshLayout countrySwipeRefresh;

  @NonNull
  public final EditText searchTextInput;

  private DialogFragmentCountryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeButton, @NonNull RecyclerView countryRecycler,
      @NonNull SwipeRefreshLayout countrySwipeRefresh, @NonNull EditText searchTextInput) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.countryRecycler = countryRecycler;
    this.countrySwipeRefresh = countrySwipeRefresh;
    this.searchTextInput = searchTextInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent to supply layout params, the root's XML layout attributes are dropped; the
   * caller attaches the view itself.
   */
  @NonNull
  public static DialogFragmentCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent still supplies layout params; attaching is done by hand, and
    // a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_country, parent, false);
    // With attachToParent true and a null parent, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentCountryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.close_button;
      // The lookup order is fixed, so when several views are missing the error names the earliest,
      // close_button first.
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.country_recycler;
      RecyclerView countryRecycler = ViewBindings.findChildViewById(rootView, id);
      if (countryRecycler == null) {
        break missingId;
      }

      id = R.id.country_swipe_refresh;
      SwipeRefreshLayout countrySwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (countrySwipeRefresh == null) {
        break missingId;
      }

      id = R.id.search_text_input;
      EditText searchTextInput = ViewBindings.findChildViewById(rootView, id);
      if (searchTextInput == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout for this cast to pass.
      return new DialogFragmentCountryBinding((LinearLayout) rootView, closeButton, countryRecycler,
          countrySwipeRefresh, searchTextInput);
    }
    // Reached only through a break, so id still holds the id that was not found; getResourceName
    // turns it into its full package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
