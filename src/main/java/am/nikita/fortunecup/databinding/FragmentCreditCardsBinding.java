package am.nikita.fortunecup.databinding;

import am.nikita.fortunecup.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

/**
 * Holds the views of R.layout.fragment_credit_cards; the included empty and loading views are
 * wrapped in their own bindings.
 */
public final class FragmentCreditCardsBinding implements ViewBinding {
  /**
   * Typed LinearLayout so getRoot returns it without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton addCard;

  @NonNull
  public final RecyclerView creditCardRecycler;

  /**
   * Holds the included empty layout's binding, not its root View.
   */
  @NonNull
  public final ViewEmptyBinding emptyLayout;

  @NonNull
  public final TextView informationTitle;

  /**
   * Holds the included loading layout's binding, not its root View.
   */
  @NonNull
  public final ViewLoadingBinding loadingLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, after all six arguments were found non-null.
   */
  private FragmentCreditCardsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton addCard, @NonNull RecyclerView creditCardRecycler,
      @NonNull ViewEmptyBinding emptyLayout, @NonNull TextView informationTitle,
      @NonNull ViewLoadingBinding loadingLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.addCard = addCard;
    this.creditCardRecycler = creditCardRecycler;
    this.emptyLayout = emptyLayout;
    this.informationTitle = informationTitle;
    this.loadingLayout = loadingLayout;
    this.toolbar = toolbar;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreditCardsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreditCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent still supplies layout params; attaching is done by hand, and
    // a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_credit_cards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreditCardsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Only descendants of rootView are searched; the root's own id is not matched.
      id = R.id.add_card;
      MaterialButton addCard = ViewBindings.findChildViewById(rootView, id);
      if (addCard == null) {
        break missingId;
      }

      id = R.id.credit_card_recycler;
      RecyclerView creditCardRecycler = ViewBindings.findChildViewById(rootView, id);
      if (creditCardRecycler == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      // Looked up as a plain View, since it is only handed on to ViewEmptyBinding.bind.
      View emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }
      // The included layout gets its own binding, reached through emptyLayout.
      ViewEmptyBinding binding_emptyLayout = ViewEmptyBinding.bind(emptyLayout);

      // Reached only if the empty binding returned; anything it throws escapes before this and
      // later ids are checked.
      id = R.id.information_title;
      TextView informationTitle = ViewBindings.findChildViewById(rootView, id);
      if (informationTitle == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      // Looked up as a plain View, since it is only handed on to ViewLoadingBinding.bind.
      View loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }
      // The included layout gets its own binding, reached through loadingLayout.
      ViewLoadingBinding binding_loadingLayout = ViewLoadingBinding.bind(loadingLayout);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout for this cast to pass.
      return new FragmentCreditCardsBinding((LinearLayout) rootView, addCard, creditCardRecycler,
          binding_emptyLayout, informationTitle, binding_loadingLayout, toolbar);
    }
    // id still holds the value set just before the failed lookup, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
