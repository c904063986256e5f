/*
 * Provides the one navigation move from the pay request screen used without sign-in: the payment
 * web view. It passes the payment intent, divinationId and isAuth flag unchanged to the shared
 * NestedNavigationTellerDirections factory.
 */
package am.nikita.fortunecup.ui.makedivination.paydivination;

import am.nikita.fortunecup.NestedNavigationTellerDirections;
import am.nikita.fortunecup.data.remote.PaymentIntent;

import androidx.annotation.NonNull;

public class PayRequestUnAuthFragmentDirections {
  private PayRequestUnAuthFragmentDirections() {
  }

  @NonNull
  public static NestedNavigationTellerDirections.ActionToPaymentWebViewFragment actionToPaymentWebViewFragment(
      @NonNull PaymentIntent intent, @NonNull String divinationId, boolean isAuth) {
    return NestedNavigationTellerDirections.actionToPaymentWebViewFragment(intent, divinationId, isAuth);
  }
}
