package am.nikita.fortunecup.ui.account.profile.creditcards;

import am.nikita.fortunecup.NestedNavigationTellerDirections;
import am.nikita.fortunecup.data.remote.PaymentIntent;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

/**
 * Only action from the credit cards screen: the payment web view of the account graph, under the
 * same action id and with the same three arguments as the nested teller graph's action.
 */
public class CreditCardsFragmentDirections {
  private CreditCardsFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionToPaymentWebViewFragment(@NonNull PaymentIntent intent,
      @NonNull String paymentHtml, boolean isAuthorized) {
    // Delegates to the teller graph's action, so changing that action's arguments changes this one
    // too.
    return NestedNavigationTellerDirections.actionToPaymentWebViewFragment(intent, paymentHtml, isAuthorized);
  }
}
