/*
 * Wraps the views of the fragment_account layout so callers reach its children through typed final
 * fields instead of repeated id lookups. Either inflate overload builds the view tree and hands it
 * to bind, which finds every required child by id, wraps the included loading layout in its own
 * ViewLoadingBinding, and passes them all to the private constructor. If any listed id is missing,
 * bind throws a NullPointerException naming that id, so no field is null once an instance exists.
 * The layout's root must be a LinearLayout, because bind casts it to one.
 */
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Instances come only from bind, since the constructor is private; each field is assigned once
 * there and cannot change afterward.
 */
public final class FragmentAccountBinding implements ViewBinding {
  /**
   * Top-level view of the inflated layout, exposed only through getRoot as the ViewBinding
   * contract requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountBalanceAmount;

  @NonNull
  public final TextView accountBalanceId;

  @NonNull
  public final TextView accountBalanceTitle;

  @NonNull
  public final LinearLayout accountDeactivate;

  @NonNull
  public final TextView accountDeactivateText;

  @NonNull
  public final LinearLayout accountLogOut;

  @NonNull
  public final TextView accountLogOutText;

  @NonNull
  public final LinearLayout accountLogin;

  @NonNull
  public final TextView accountLoginText;

  @NonNull
  public final LinearLayout accountPaymentMethod;

  @NonNull
  public final LinearLayout accountSettings;

  @NonNull
  public final TextView accountSettingsText;

  @NonNull
  public final TextView accountTitle;

  @NonNull
  public final MaterialCardView accountUser;

  @NonNull
  public final LinearLayout accountUserInformation;

  @NonNull
  public final TextView accountUserInformationText;

  @NonNull
  public final TextView accountUserPaymentText;

  @NonNull
  public final LinearLayout accountUserWallet;

  @NonNull
  public final TextView accountUsername;

  @NonNull
  public final ImageView addBalance;

  /**
   * groupGuest and groupLogged are ConstraintLayout Group helpers: a Group draws nothing itself
   * but applies its visibility to the views it references, so changing one shows or hides a whole
   * set of children together.
   */
  @NonNull
  public final Group groupGuest;

  @NonNull
  public final Group groupLogged;

  @NonNull
  public final LinearLayout linear;

  /**
   * Holds the binding of the included loading layout rather than its root view; that sub-layout's
   * children are reached through this object's own fields.
   */
  @NonNull
  public final ViewLoadingBinding loadingLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * RoundedImageView comes from the makeramen library, so that dependency has to stay available
   * for this field and the layout to resolve.
   */
  @NonNull
  public final RoundedImageView tellerImage;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameter order must match the argument order in bind's return statement; many neighbours
   * share a type, such as the runs of TextView and LinearLayout, so a swapped pair would still
   * compile and silently put views in the wrong fields.
   */
  private FragmentAccountBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountBalanceAmount, @NonNull TextView accountBalanceId,
      @NonNull TextView accountBalanceTitle, @NonNull LinearLayout accountDeactivate,
      @NonNull TextView accountDeactivateText, @NonNull LinearLayout accountLogOut,
      @NonNull TextView accountLogOutText, @NonNull LinearLayout accountLogin,
      @NonNull TextView accountLoginText, @NonNull LinearLayout accountPaymentMethod,
      @NonNull LinearLayout accountSettings, @NonNull TextView accountSettingsText,
      @NonNull TextView accountTitle, @NonNull MaterialCardView accountUser,
      @NonNull LinearLayout accountUserInformation, @NonNull TextView accountUserInformationText,
      @NonNull TextView accountUserPaymentText, @NonNull LinearLayout accountUserWallet,
      @NonNull TextView accountUsername, @NonNull ImageView addBalance,
      @NonNull Group groupGuest, @NonNull Group groupLogged, @NonNull LinearLayout linear,
      @NonNull ViewLoadingBinding loadingLayout, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull RoundedImageView tellerImage, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.accountBalanceAmount = accountBalanceAmount;
    this.accountBalanceId = accountBalanceId;
    this.accountBalanceTitle = accountBalanceTitle;
    this.accountDeactivate = accountDeactivate;
    this.accountDeactivateText = accountDeactivateText;
    this.accountLogOut = accountLogOut;
    this.accountLogOutText = accountLogOutText;
    this.accountLogin = accountLogin;
    this.accountLoginText = accountLoginText;
    this.accountPaymentMethod = accountPaymentMethod;
    this.accountSettings = accountSettings;
    this.accountSettingsText = accountSettingsText;
    this.accountTitle = accountTitle;
    this.accountUser = accountUser;
    this.accountUserInformation = accountUserInformation;
    this.accountUserInformationText = accountUserInformationText;
    this.accountUserPaymentText = accountUserPaymentText;
    this.accountUserWallet = accountUserWallet;
    this.accountUsername = accountUsername;
    this.addBalance = addBalance;
    this.groupGuest = groupGuest;
    this.groupLogged = groupLogged;
    this.linear = linear;
    this.loadingLayout = loadingLayout;
    this.swipeRefresh = swipeRefresh;
    this.tellerImage = tellerImage;
    this.toolbar = toolbar;
  }

  /**
   * Returns the same LinearLayout that bind received and cast, which is also the view inflate
   * produced.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout_ attributes get no LayoutParams from a container
   * and the view is left detached for the caller to place.
   */
  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root's layout_ attributes become LayoutParams of that
    // parent's type; attaching is always false here because an attaching inflate would return the
    // parent, not the layout root that bind needs.
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    // A true attachToParent with a null parent fails with NullPointerException at addView, so
    // callers that attach must supply the container.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing id still throws even though the root has already
    // been added to the parent.
    return bind(root);
  }

  /**
   * Works on any view inflated from this layout, not only on one produced by inflate, as long as
   * every required id is present among its descendants.
   */
  @NonNull
  public static FragmentAccountBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported below.
    int id;
    // The labeled block lets a failed lookup jump straight past the constructor call to the error
    // path; id is reassigned before every lookup so that, when the block is left early, it still
    // holds the id that was not found.
    missingId: {
      id = R.id.account_balance_amount;
      // findChildViewById searches rootView's descendants and returns null when no view has the
      // id; the target type comes from the assignment, so a view of some other class would fail
      // with ClassCastException instead.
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

      id = R.id.account_deactivate;
      LinearLayout accountDeactivate = ViewBindings.findChildViewById(rootView, id);
      if (accountDeactivate == null) {
        break missingId;
      }

      id = R.id.account_deactivate_text;
      TextView accountDeactivateText = ViewBindings.findChildViewById(rootView, id);
      if (accountDeactivateText == null) {
        break missingId;
      }

      id = R.id.account_log_out;
      LinearLayout accountLogOut = ViewBindings.findChildViewById(rootView, id);
      if (accountLogOut == null) {
        break missingId;
      }

      id = R.id.account_log_out_text;
      TextView accountLogOutText = ViewBindings.findChildViewById(rootView, id);
      if (accountLogOutText == null) {
        break missingId;
      }

      id = R.id.account_login;
      LinearLayout accountLogin = ViewBindings.findChildViewById(rootView, id);
      if (accountLogin == null) {
        break missingId;
      }

      id = R.id.account_login_text;
      TextView accountLoginText = ViewBindings.findChildViewById(rootView, id);
      if (accountLoginText == null) {
        break missingId;
      }

      id = R.id.account_payment_method;
      LinearLayout accountPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (accountPaymentMethod == null) {
        break missingId;
      }

      id = R.id.account_settings;
      LinearLayout accountSettings = ViewBindings.findChildViewById(rootView, id);
      if (accountSettings == null) {
        break missingId;
      }

      id = R.id.account_settings_text;
      TextView accountSettingsText = ViewBindings.findChildViewById(rootView, id);
      if (accountSettingsText == null) {
        break missingId;
      }

      id = R.id.account_title;
      TextView accountTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountTitle == null) {
        break missingId;
      }

      id = R.id.account_user;
      MaterialCardView accountUser = ViewBindings.findChildViewById(rootView, id);
      if (accountUser == null) {
        break missingId;
      }

      id = R.id.account_user_information;
      LinearLayout accountUserInformation = ViewBindings.findChildViewById(rootView, id);
      if (accountUserInformation == null) {
        break missingId;
      }

      id = R.id.account_user_information_text;
      TextView accountUserInformationText = ViewBindings.findChildViewById(rootView, id);
      if (accountUserInformationText == null) {
        break missingId;
      }

      id = R.id.account_user_payment_text;
      TextView accountUserPaymentText = ViewBindings.findChildViewById(rootView, id);
      if (accountUserPaymentText == null) {
        break missingId;
      }

      id = R.id.account_user_wallet;
      LinearLayout accountUserWallet = ViewBindings.findChildViewById(rootView, id);
      if (accountUserWallet == null) {
        break missingId;
      }

      id = R.id.account_username;
      TextView accountUsername = ViewBindings.findChildViewById(rootView, id);
      if (accountUsername == null) {
        break missingId;
      }

      id = R.id.add_balance;
      ImageView addBalance = ViewBindings.findChildViewById(rootView, id);
      if (addBalance == null) {
        break missingId;
      }

      id = R.id.group_guest;
      Group groupGuest = ViewBindings.findChildViewById(rootView, id);
      if (groupGuest == null) {
        break missingId;
      }

      id = R.id.group_logged;
      Group groupLogged = ViewBindings.findChildViewById(rootView, id);
      if (groupLogged == null) {
        break missingId;
      }

      id = R.id.linear;
      LinearLayout linear = ViewBindings.findChildViewById(rootView, id);
      if (linear == null) {
        break missingId;
      }

      // Only the included layout's root is required here; its inner views are left to
      // ViewLoadingBinding.bind on the next line, and that wrapper, not the raw view, is what gets
      // stored.
      id = R.id.loading_layout;
      View loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }
      ViewLoadingBinding binding_loadingLayout = ViewLoadingBinding.bind(loadingLayout);

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.teller_image;
      RoundedImageView tellerImage = ViewBindings.findChildViewById(rootView, id);
      if (tellerImage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; a root of another class
      // throws ClassCastException here even when every child was found.
      return new FragmentAccountBinding((LinearLayout) rootView, accountBalanceAmount,
          accountBalanceId, accountBalanceTitle, accountDeactivate, accountDeactivateText,
          accountLogOut, accountLogOutText, accountLogin, accountLoginText, accountPaymentMethod,
          accountSettings, accountSettingsText, accountTitle, accountUser, accountUserInformation,
          accountUserInformationText, accountUserPaymentText, accountUserWallet, accountUsername,
          addBalance, groupGuest, groupLogged, linear, binding_loadingLayout, swipeRefresh,
          tellerImage, toolbar);
    }
    // Reached only by a break. getResourceName turns the numeric id into a readable name of the
    // form package:id/entry. Example: if account_title is absent, the first twelve lookups
    // succeed, the thirteenth breaks with id set to R.id.account_title, and the message ends in
    // id/account_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
