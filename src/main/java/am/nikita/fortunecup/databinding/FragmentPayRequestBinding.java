/*
 * Binds the pay request layout, which holds:
 */
package am.nikita.fortunecup.databinding;

import am.nikita.fortunecup.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.poovam.pinedittextfield.SquarePinField;

public final class FragmentPayRequestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountBalanceAmount;

  @NonNull
  public final TextView accountBalanceId;

  @NonNull
  public final TextView accountBalanceTitle;

  @NonNull
  public final LinearLayout accountUserWallet;

  @NonNull
  public final TextView addCard;

  @NonNull
  public final TextView amountPrice;

  @NonNull
  public final TextView amountTitle;

  @NonNull
  public final TextView cardTitle;

  /**
   * A ConstraintLayout Group; its visibility is applied to every view it references, so the wallet
   * views it covers can be shown or hidden together.
   */
  @NonNull
  public final Group groupWalletBinding;

  @NonNull
  public final ViewLoadingBinding loadingLayout;

  /**
   * Typed as a LinearLayout rather than a button, so click handling is set on the layout itself
   * and no button API is available through this field.
   */
  @NonNull
  public final LinearLayout payAddCardButton;

  @NonNull
  public final RecyclerView payCardRecycler;

  /**
   * This is the TextInputLayout wrapper. The square pin field below is bound as a separate child
   * with its own field.
   */
  @NonNull
  public final TextInputLayout payPromo;

  @NonNull
  public final CheckBox payPromoCheckBox;

  @NonNull
  public final SquarePinField payPromoInput;

  @NonNull
  public final MaterialButton payRequestButton;

  @NonNull
  public final TextView payTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView walletSelect;

  /**
   * Private, so callers can only obtain instances through bind, which supplies only views it
   * actually found.
   */
  private FragmentPayRequestBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountBalanceAmount, @NonNull TextView accountBalanceId,
      @NonNull TextView accountBalanceTitle, @NonNull LinearLayout accountUserWallet,
      @NonNull TextView addCard, @NonNull TextView amountPrice, @NonNull TextView amountTitle,
      @NonNull TextView cardTitle, @NonNull Group groupWalletBinding,
      @NonNull ViewLoadingBinding loadingLayout, @NonNull LinearLayout payAddCardButton,
      @NonNull RecyclerView payCardRecycler, @NonNull TextInputLayout payPromo,
      @NonNull CheckBox payPromoCheckBox, @NonNull SquarePinField payPromoInput,
      @NonNull MaterialButton payRequestButton, @NonNull TextView payTitle,
      @NonNull Toolbar toolbar, @NonNull ImageView walletSelect) {
    this.rootView = rootView;
    this.accountBalanceAmount = accountBalanceAmount;
    this.accountBalanceId = accountBalanceId;
    this.accountBalanceTitle = accountBalanceTitle;
    this.accountUserWallet = accountUserWallet;
    this.addCard = addCard;
    this.amountPrice = amountPrice;
    this.amountTitle = amountTitle;
    this.cardTitle = cardTitle;
    this.groupWalletBinding = groupWalletBinding;
    this.loadingLayout = loadingLayout;
    this.payAddCardButton = payAddCardButton;
    this.payCardRecycler = payCardRecycler;
    this.payPromo = payPromo;
    this.payPromoCheckBox = payPromoCheckBox;
    this.payPromoInput = payPromoInput;
    this.payRequestButton = payRequestButton;
    this.payTitle = payTitle;
    this.toolbar = toolbar;
    this.walletSelect = walletSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload: no parent, no attachment, so the root's layout params from the layout
   * file are not applied.
   */
  @NonNull
  public static FragmentPayRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPayRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false at inflation; the parent is used only to build the root's layout
    // params.
    View root = inflater.inflate(R.layout.fragment_pay_request, parent, false);
    // The caller must pass a non-null parent when asking to attach, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPayRequestBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view is reported by name.
    int id;
    // Every failed lookup breaks out of this block. Falling past it means construction was skipped
    // and an error must be raised.
    missingId: {
      id = R.id.account_balance_amount;
      TextView accountBalanceAmount = ViewBindings.findChildViewById(rootView, id);
      if (accountBalanceAmount == null) {
        break missingId;
      }

      id = R.id.account_balance_id;
      TextView accountBalanceId = ViewBindings.findChildViewById(rootView, id);
      if (accountBalanceId == null) {
        break missingId;
      }

      id = R.id.account_balance_title;
      TextView accountBalanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountBalanceTitle == null) {
        break missingId;
      }

      id = R.id.account_user_wallet;
      LinearLayout accountUserWallet = ViewBindings.findChildViewById(rootView, id);
      if (accountUserWallet == null) {
        break missingId;
      }

      id = R.id.add_card;
      TextView addCard = ViewBindings.findChildViewById(rootView, id);
      if (addCard == null) {
        break missingId;
      }

      id = R.id.amount_price;
      TextView amountPrice = ViewBindings.findChildViewById(rootView, id);
      if (amountPrice == null) {
        break missingId;
      }

      id = R.id.amount_title;
      TextView amountTitle = ViewBindings.findChildViewById(rootView, id);
      if (amountTitle == null) {
        break missingId;
      }

      id = R.id.card_title;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.group_wallet_binding;
      Group groupWalletBinding = ViewBindings.findChildViewById(rootView, id);
      if (groupWalletBinding == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      View loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }
      // Bound only after the null check above, so ViewLoadingBinding.bind never receives a missing
      // view.
      ViewLoadingBinding binding_loadingLayout = ViewLoadingBinding.bind(loadingLayout);

      id = R.id.pay_add_card_button;
      LinearLayout payAddCardButton = ViewBindings.findChildViewById(rootView, id);
      if (payAddCardButton == null) {
        break missingId;
      }

      id = R.id.pay_card_recycler;
      RecyclerView payCardRecycler = ViewBindings.findChildViewById(rootView, id);
      if (payCardRecycler == null) {
        break missingId;
      }

      id = R.id.pay_promo;
      TextInputLayout payPromo = ViewBindings.findChildViewById(rootView, id);
      if (payPromo == null) {
        break missingId;
      }

      id = R.id.pay_promo_check_box;
      CheckBox payPromoCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (payPromoCheckBox == null) {
        break missingId;
      }

      id = R.id.pay_promo_input;
      SquarePinField payPromoInput = ViewBindings.findChildViewById(rootView, id);
      if (payPromoInput == null) {
        break missingId;
      }

      id = R.id.pay_request_button;
      MaterialButton payRequestButton = ViewBindings.findChildViewById(rootView, id);
      if (payRequestButton == null) {
        break missingId;
      }

      id = R.id.pay_title;
      TextView payTitle = ViewBindings.findChildViewById(rootView, id);
      if (payTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This is the last lookup. If every earlier view exists but wallet_select does not, the
      // exception names wallet_select even though eighteen views were found.
      id = R.id.wallet_select;
      ImageView walletSelect = ViewBindings.findChildViewById(rootView, id);
      if (walletSelect == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; another root type throws
      // ClassCastException instead.
      return new FragmentPayRequestBinding((LinearLayout) rootView, accountBalanceAmount,
          accountBalanceId, accountBalanceTitle, accountUserWallet, addCard, amountPrice,
          amountTitle, cardTitle, groupWalletBinding, binding_loadingLayout, payAddCardButton,
          payCardRecycler, payPromo, payPromoCheckBox, payPromoInput, payRequestButton, payTitle,
          toolbar, walletSelect);
    }
    // id still holds the failing lookup's id at this point, and getResourceName converts it to a
    // readable package:type/entry name for the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
