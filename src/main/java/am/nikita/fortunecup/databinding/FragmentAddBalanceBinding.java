/*
 * Gives typed access to the views of the fragment_add_balance layout: an amount field with its
 * TextInputLayout, a confirm button, a card list, titles and a toolbar. Either inflate overload
 * inflates the layout and passes the root to bind, which resolves the nine required children in a
 * fixed order and builds the instance through the private constructor. A missing child stops
 * binding with a NullPointerException that names its id, and the root must be a LinearLayout.
 */
package am.nikita.fortunecup.databinding;

import am.nikita.fortunecup.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentAddBalanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Here account_user_wallet is a MaterialCardView, while the account layout uses the same id name
   * for a LinearLayout; each binding casts to its own layout's class, so the two cannot be
   * swapped.
   */
  @NonNull
  public final MaterialCardView accountUserWallet;

  @NonNull
  public final EditText balanceInput;

  @NonNull
  public final TextInputLayout balanceInputLayout;

  @NonNull
  public final MaterialButton confirmButton;

  /**
   * This RecyclerView is only located here; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView creditCardRecycler;

  @NonNull
  public final TextView informationTitle;

  @NonNull
  public final TextView inputTitle;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Argument order in bind's return must match these parameters; the two adjacent TextView
   * parameters could be swapped without a compile error.
   */
  private FragmentAddBalanceBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView accountUserWallet, @NonNull EditText balanceInput,
      @NonNull TextInputLayout balanceInputLayout, @NonNull MaterialButton confirmButton,
      @NonNull RecyclerView creditCardRecycler, @NonNull TextView informationTitle,
      @NonNull TextView inputTitle, @NonNull LinearLayout linearLayout3,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.accountUserWallet = accountUserWallet;
    this.balanceInput = balanceInput;
    this.balanceInputLayout = balanceInputLayout;
    this.confirmButton = confirmButton;
    this.creditCardRecycler = creditCardRecycler;
    this.informationTitle = informationTitle;
    this.inputTitle = inputTitle;
    this.linearLayout3 = linearLayout3;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for LayoutParams; attaching is done below so that bind receives the
    // layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_add_balance, parent, false);
    // Requires a non-null parent when true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddBalanceBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported below.
    int id;
    // id tracks the lookup in progress so the error path can name it after a break;
    // account_user_wallet is checked first, so when it is absent nothing else is looked up.
    missingId: {
      id = R.id.account_user_wallet;
      MaterialCardView accountUserWallet = ViewBindings.findChildViewById(rootView, id);
      if (accountUserWallet == null) {
        break missingId;
      }

      id = R.id.balance_input;
      EditText balanceInput = ViewBindings.findChildViewById(rootView, id);
      if (balanceInput == null) {
        break missingId;
      }

      id = R.id.balance_input_layout;
      TextInputLayout balanceInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (balanceInputLayout == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.credit_card_recycler;
      RecyclerView creditCardRecycler = ViewBindings.findChildViewById(rootView, id);
      if (creditCardRecycler == null) {
        break missingId;
      }

      id = R.id.information_title;
      TextView informationTitle = ViewBindings.findChildViewById(rootView, id);
      if (informationTitle == null) {
        break missingId;
      }

      id = R.id.input_title;
      TextView inputTitle = ViewBindings.findChildViewById(rootView, id);
      if (inputTitle == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top element is not a LinearLayout, even after
      // all nine lookups succeed.
      return new FragmentAddBalanceBinding((LinearLayout) rootView, accountUserWallet, balanceInput,
          balanceInputLayout, confirmButton, creditCardRecycler, informationTitle, inputTitle,
          linearLayout3, toolbar);
    }
    // Example: a layout lacking confirm_button passes the first three lookups, breaks on the
    // fourth, and the exception message ends with id/confirm_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
