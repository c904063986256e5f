/*
 * Gives the pay request screen its one navigation move, to the payment web view, by forwarding the
 * payment intent, divinationId and isAuth flag unchanged to the shared
 * NestedNavigationTellerDirections factory.
 */
package am.nikita.fortunecup.ui.makedivination.paydivination;

import am.nikita.fortunecup.NestedNavigationTellerDirections;
import am.nikita.fortunecup.data.remote.PaymentIntent;

import androidx.annotation.NonNull;

public class PayRequestFragmentDirections {
  private PayRequestFragmentDirections() {
  }

  @NonNull
  public static NestedNavigationTellerDirections.ActionToPaymentWebViewFragment actionToPaymentWebViewFragment(
      @NonNull PaymentIntent intent, @NonNull String divinationId, boolean isAuth) {
    return NestedNavigationTellerDirections.actionToPaymentWebViewFragment(intent, divinationId, isAuth);
  }
}
