/*
 * Holds typed references to the views of the fragment_pay_unauth layout: the amount texts, the
 * promo-code controls, the request button and the toolbar. Callers either inflate the layout
 * through one of the inflate methods or pass an existing view tree to bind. Both paths end in
 * bind, which looks up each required child by id and passes the results to the private
 * constructor. A missing child stops binding with a NullPointerException naming the first absent
 * id, so a returned instance has every field set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.poovam.pinedittextfield.SquarePinField;

public final class FragmentPayUnauthBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the root to LinearLayout, so a layout
   * whose root is another view class fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amountPrice;

  @NonNull
  public final TextView amountTitle;

  @NonNull
  public final ImageView onlineSelect;

  @NonNull
  public final TextInputLayout payPromo;

  @NonNull
  public final CheckBox payPromoCheckBox;

  @NonNull
  public final SquarePinField payPromoInput;

  @NonNull
  public final MaterialButton payRequestButton;

  @NonNull
  public final TextView paymentOneTimeText;

  @NonNull
  public final LinearLayout paymentOneTimeView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only through bind. It does no checking of its own and relies on
   * bind having rejected every null.
   */
  private FragmentPayUnauthBinding(@NonNull LinearLayout rootView, @NonNull TextView amountPrice,
      @NonNull TextView amountTitle, @NonNull ImageView onlineSelect,
      @NonNull TextInputLayout payPromo, @NonNull CheckBox payPromoCheckBox,
      @NonNull SquarePinField payPromoInput, @NonNull MaterialButton payRequestButton,
      @NonNull TextView paymentOneTimeText, @NonNull LinearLayout paymentOneTimeView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.amountPrice = amountPrice;
    this.amountTitle = amountTitle;
    this.onlineSelect = onlineSelect;
    this.payPromo = payPromo;
    this.payPromoCheckBox = payPromoCheckBox;
    this.payPromoInput = payPromoInput;
    this.payRequestButton = payRequestButton;
    this.paymentOneTimeText = paymentOneTimeText;
    this.paymentOneTimeView = paymentOneTimeView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPayUnauthBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPayUnauthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand below. The parent still supplies
    // layout params. With attachToParent true the parent must be non-null, since addView is called
    // on it.
    View root = inflater.inflate(R.layout.fragment_pay_unauth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPayUnauthBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // The labeled block runs the lookups in a fixed order. Each failed lookup leaves id holding
    // the searched id and jumps past the return, so only the first missing view is reported even
    // when several are absent.
    missingId: {
      id = R.id.amount_price;
      // findChildViewById is generic, so the target type comes from this assignment. A view with
      // this id but of another class throws ClassCastException here instead of breaking out.
      TextView amountPrice = ViewBindings.findChildViewById(rootView, id);
      if (amountPrice == null) {
        break missingId;
      }

      id = R.id.amount_title;
      TextView amountTitle = ViewBindings.findChildViewById(rootView, id);
      if (amountTitle == null) {
        break missingId;
      }

      id = R.id.online_select;
      ImageView onlineSelect = ViewBindings.findChildViewById(rootView, id);
      if (onlineSelect == null) {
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

      id = R.id.payment_one_time_text;
      TextView paymentOneTimeText = ViewBindings.findChildViewById(rootView, id);
      if (paymentOneTimeText == null) {
        break missingId;
      }

      id = R.id.payment_one_time_view;
      LinearLayout paymentOneTimeView = ViewBindings.findChildViewById(rootView, id);
      if (paymentOneTimeView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires the layout root to be a
      // LinearLayout.
      return new FragmentPayUnauthBinding((LinearLayout) rootView, amountPrice, amountTitle,
          onlineSelect, payPromo, payPromoCheckBox, payPromoInput, payRequestButton,
          paymentOneTimeText, paymentOneTimeView, toolbar);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
